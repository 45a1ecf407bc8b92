/*
 * Builds the navigation actions leaving the pairing fallback screen used when no guidance is
 * available, to a no-installation-manual screen, a guidance fallback screen and a new
 * synchronization screen. Each companion method wraps its arguments in a private data class whose
 * actionId names the navigation-graph action and whose arguments getter packs the values into a
 * fresh Bundle under fixed keys the destination reads back. Object-typed values are stored as
 * Parcelable or Serializable according to which interface their declared class implements, checked
 * by reflection each time arguments is read.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.pairing.utils.HotlineContactData
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

class PairingNavigationDirections2 private constructor() {
    companion object {
        /**
         * hotlineContactData and pairingProgress default to null so callers may omit them; a null
         * is still written under its key when the class check in the arguments getter passes.
         */
        fun toNoInstallationManual(
            vib: String?,
            pseudoVib: String?,
            hotlineContactData: HotlineContactData? = null,
            pairingProgress: PairingProgress? = null
        ): NavDirections {
            return ActionSetupPairingNoGuidanceFallbackFragmentToSetupNoInstallationManualFragment(
                vib,
                pseudoVib,
                hotlineContactData,
                pairingProgress
            )
        }
        /**
         * Called with no argument, the destination receives a null discoveryResult, written only
         * if the class passes the Parcelable or Serializable check.
         */
        fun toGuidanceFallback(discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections {
            return ActionSetupPairingNoGuidanceFallbackFragmentToSetupPairingGuidanceFallbackFragment(discoveryResult)
        }
        /**
         * discoveryResult is required here, unlike the guidance fallback action, and isBluetooth
         * is always written as a plain boolean.
         */
        fun toSynchronizationNew(
            discoveryResult: HomeApplianceDiscoveryResult,
            isBluetooth: Boolean,
            pseudoVib: String?
        ): NavDirections {
            return ActionSetupPairingNoGuidanceFallbackFragmentToSetupPairingSynchronizationNewFragment(
                discoveryResult,
                isBluetooth,
                pseudoVib
            )
        }
    }

    /**
     * Equality and hashCode come from the data class, so two actions with the same four values
     * compare equal.
     */
    private data class ActionSetupPairingNoGuidanceFallbackFragmentToSetupNoInstallationManualFragment(
        val vib: String?,
        val pseudoVib: String?,
        val hotlineContactData: HotlineContactData? = null,
        val pairingProgress: PairingProgress? = null
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_setupPairingNoGuidanceFallbackFragment_to_setupNoInstallationManualFragment

        /**
         * Strings are written first and unconditionally; the two object values depend on the class
         * checks that follow.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("vib", vib)
                result.putString("pseudoVib", pseudoVib)
                // The check is made on the declared class, not the runtime value: Parcelable wins
                // over Serializable, and a class implementing neither is left out of the Bundle
                // without any error.
                if (Parcelable::class.java.isAssignableFrom(HotlineContactData::class.java)) {
                    result.putParcelable("hotlineContactData", hotlineContactData as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(HotlineContactData::class.java)) {
                    result.putSerializable("hotlineContactData", hotlineContactData as Serializable?)
                }
                // Same rule as hotlineContactData, applied independently, so one value can be
                // stored while the other is skipped.
                if (Parcelable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                    result.putParcelable("pairingProgress", pairingProgress as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PairingProgress::class.java)) {
                    result.putSerializable("pairingProgress", pairingProgress as Serializable?)
                }
                return result
            }
    }

    /**
     * A single optional value; an action built without it still navigates, with discoveryResult
     * absent or null depending on the class check.
     */
    private data class ActionSetupPairingNoGuidanceFallbackFragmentToSetupPairingGuidanceFallbackFragment(
        val discoveryResult: HomeApplianceDiscoveryResult? = null
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_setupPairingNoGuidanceFallbackFragment_to_setupPairingGuidanceFallbackFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // As in the no-installation-manual action, a class implementing neither interface
                // means no discoveryResult key at all.
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putParcelable("discoveryResult", discoveryResult as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putSerializable("discoveryResult", discoveryResult as Serializable?)
                }
                return result
            }
    }

    /**
     * discoveryResult is non-null here, so the casts in the arguments getter use non-null
     * Parcelable and Serializable types.
     */
    private data class ActionSetupPairingNoGuidanceFallbackFragmentToSetupPairingSynchronizationNewFragment(
        val discoveryResult: HomeApplianceDiscoveryResult,
        val isBluetooth: Boolean,
        val pseudoVib: String?
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_setupPairingNoGuidanceFallbackFragment_to_setupPairingSynchronizationNewFragment

        /**
         * The discoveryResult check runs before isBluetooth and pseudoVib are written, so a failed
         * check stops the getter before any other key is added.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putParcelable("discoveryResult", discoveryResult as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putSerializable("discoveryResult", discoveryResult as Serializable)
                } else {
                    // Here a class implementing neither interface makes reading arguments throw,
                    // whereas the other two actions silently omit such a value.
                    throw UnsupportedOperationException(
                        HomeApplianceDiscoveryResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                result.putBoolean("isBluetooth", isBluetooth)
                result.putString("pseudoVib", pseudoVib)
                return result
            }
    }
}
