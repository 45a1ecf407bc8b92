/*
 * Defines one navigation action, from the web guide setup screen to the no-installation manual
 * screen. A caller gets a NavDirections from the companion factory. Its actionId names the
 * navigation graph action, and its arguments getter packs the two identifier strings and the two
 * optional objects into a Bundle.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.pairing.utils.HotlineContactData
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import java.io.Serializable

@StabilityInferred(parameters = 0)
class PairingGuidanceDirections private constructor() {
    private data class ActionSetupGetWebGuideFragmentToSetupNoInstallationManualFragment(
        val vib: String?,
        val pseudoVib: String?,
        val hotlineContactData: HotlineContactData? = null,
        val pairingProgress: PairingProgress? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_setupGetWebGuideFragment_to_setupNoInstallationManualFragment

        /**
         * A new Bundle is built on every read of arguments, so changing a returned Bundle does not
         * affect later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Both strings are written even when null, so the destination still finds the keys
                // present.
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                // The check decides at run time how HotlineContactData is stored: as a Parcelable
                // if it implements Parcelable, otherwise as a Serializable. If it implements
                // neither, the "hotlineContactData" key is left out. A null value is still written
                // under the key whenever the type qualifies.
                if (Parcelable::class.java.isAssignableFrom(HotlineContactData::class.java)) {
                    result.putParcelable("hotlineContactData", this.hotlineContactData as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(HotlineContactData::class.java)) {
                    result.putSerializable("hotlineContactData", this.hotlineContactData as Serializable?)
                }
                // Uses the same Parcelable-then-Serializable choice for PairingProgress under
                // "pairingProgress".
                if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                    result.putParcelable("pairingProgress", this.pairingProgress as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                    result.putSerializable("pairingProgress", this.pairingProgress as Serializable?)
                }
                return result
            }
    }

    companion object {
        /**
         * vib and pseudoVib must always be passed, though either can be null. The two objects
         * default to null when left out.
         */
        fun actionSetupGetWebGuideFragmentToSetupNoInstallationManualFragment(
            vib: String?,
            pseudoVib: String?,
            hotlineContactData: HotlineContactData? = null,
            pairingProgress: PairingProgress? = null
        ): NavDirections =
            ActionSetupGetWebGuideFragmentToSetupNoInstallationManualFragment(vib, pseudoVib, hotlineContactData, pairingProgress)
    }
}
