/*
 * Builds the navigation actions that lead from the SAP guidance screen to the
 * no-installation-manual screen and to the SAP change-network screen. Callers get only
 * NavDirections from the companion functions. The private data classes supply the action id and
 * turn their fields into a Bundle under fixed keys each time arguments is read, so the receiving
 * screens must read the same keys.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.pairing.utils.HotlineContactData
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import java.io.Serializable

/**
 * The private constructor leaves the companion functions as the only entry point.
 */
class SapGuidanceFragmentDirections private constructor()
{
    private data class ActionSetupSAPGuidanceScrollableFragmentToSetupNoInstallationManualFragment(
        val vib: String?,
        val pseudoVib: String?,
        val hotlineContactData: HotlineContactData? = null,
        val pairingProgress: PairingProgress? = null
    ) : NavDirections
    {
        override val actionId: Int =
            R.id.action_setupSAPGuidanceScrollableFragment_to_setupNoInstallationManualFragment

        // A fresh Bundle is built on every read, so changes to a returned Bundle do not carry
        // over.
        override val arguments: Bundle
            get()
            {
                val result = Bundle()
                result.putString("vib", vib)
                result.putString("pseudoVib", pseudoVib)
                // The check is on the declared class, not on the value, so the branch is fixed per
                // type. A null value is still stored under the key. If the type were neither
                // Parcelable nor Serializable, the key would be left out, unlike the WPS
                // directions, which throw.
                if (Parcelable::class.java.isAssignableFrom(HotlineContactData::class.java))
                {
                    result.putParcelable("hotlineContactData", hotlineContactData as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(HotlineContactData::class.java))
                {
                    result.putSerializable("hotlineContactData", hotlineContactData as Serializable?)
                }
                // Same class-based choice as for hotlineContactData, applied to pairingProgress.
                if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java))
                {
                    result.putParcelable("pairingProgress", pairingProgress as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java))
                {
                    result.putSerializable("pairingProgress", pairingProgress as Serializable?)
                }
                return result
            }
    }

    /**
     * Carries only the two identifier strings, stored under the same keys as in the manual action.
     */
    private data class ActionSetupSAPGuidanceScrollableFragmentToSetupSAPChangeNetworkFragment(val vib: String?, val pseudoVib: String?) :
        NavDirections
    {
        override val actionId: Int =
            R.id.action_setupSAPGuidanceScrollableFragment_to_setupSAPChangeNetworkFragment

        override val arguments: Bundle
            get()
            {
                val result = Bundle()
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                return result
            }
    }

    companion object
    {
        // The null defaults let callers leave out the contact data and progress, which are then
        // put into the Bundle as null.
        fun createNoInstallationManualAction(
            vib: String?,
            pseudoVib: String?,
            hotlineContactData: HotlineContactData? = null,
            pairingProgress: PairingProgress? = null
        ): NavDirections =
            ActionSetupSAPGuidanceScrollableFragmentToSetupNoInstallationManualFragment(vib, pseudoVib, hotlineContactData, pairingProgress)

        fun createChangeNetworkAction(vib: String?, pseudoVib: String?): NavDirections =
            ActionSetupSAPGuidanceScrollableFragmentToSetupSAPChangeNetworkFragment(vib, pseudoVib)
    }
}
