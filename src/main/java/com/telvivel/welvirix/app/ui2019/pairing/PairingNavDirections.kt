package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

/**
 * Only the companion builds these directions, and the action classes stay private, so callers only
 * ever see NavDirections.
 */
class PairingNavDirections private constructor() {
    companion object ActionFactory {
        /**
         * By default discoveryResult is null and guideNotAvailable is false. The destination reads
         * both as ordinary arguments.
         */
        fun toNoGuidanceFallbackAction(vib: String?, pseudoVib: String?, discoveryResult: HomeApplianceDiscoveryResult? = null, guideNotAvailable: Boolean = false):  NavDirections = GuidanceWebViewToNoGuidanceFallbackAction(vib, pseudoVib, discoveryResult, guideNotAvailable)

        fun toSynchronizationAction(discoveryResult: HomeApplianceDiscoveryResult, isBluetooth: Boolean, pseudoVib: String?):  NavDirections  = GuidanceWebViewToSynchronizationAction(discoveryResult, isBluetooth, pseudoVib)

    }

    /**
     * As a data class, two actions with equal arguments compare equal.
     */
    private data class GuidanceWebViewToNoGuidanceFallbackAction(
        val vib: String?,
        val pseudoVib: String?,
        val discoveryResult: HomeApplianceDiscoveryResult? = null,
        val guideNotAvailable: Boolean = false
    ) : NavDirections {

        /**
         * This action id only resolves while the current destination defines it.
         */
        override val actionId: Int = R.id.action_setupPairingGuidanceWebViewScrollableFragment_to_setupPairingNoGuidanceFallbackFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is checked first, so a type that is both is stored as Parcelable. A
                // null discoveryResult is still stored under its key, as null.
                if (Parcelable::class.java.isAssignableFrom(
                        HomeApplianceDiscoveryResult::class.java
                    )
                ) {
                    result.putParcelable("discoveryResult", this.discoveryResult)
                } else if (Serializable::class.java.isAssignableFrom(
                        HomeApplianceDiscoveryResult::class.java
                    )
                ) {
                    result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
                }
                // The key strings have to match the argument names the destination declares.
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                result.putBoolean("guideNotAvailable", this.guideNotAvailable)
                return result
            }
        override fun toString(): String {
            return "ActionSetupPairingGuidanceWebViewScrollableFragmentToSetupPairingNoGuidanceFallbackFragment(vib=$vib, pseudoVib=$pseudoVib, discoveryResult=$discoveryResult, guideNotAvailable=$guideNotAvailable)"
        }
    }

    private data class GuidanceWebViewToSynchronizationAction(
        val discoveryResult: HomeApplianceDiscoveryResult,
        val isBluetooth: Boolean,
        val pseudoVib: String?
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_setupPairingGuidanceWebViewScrollableFragment_to_setupPairingSynchronizationNewFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(
                        HomeApplianceDiscoveryResult::class.java
                    )
                ) {
                    result.putParcelable("discoveryResult", this.discoveryResult as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(
                        HomeApplianceDiscoveryResult::class.java
                    )
                ) {
                    result.putSerializable("discoveryResult", this.discoveryResult as Serializable)
                } else {
                    // This is thrown when arguments is read during navigation, not when the action
                    // is created.
                    throw UnsupportedOperationException(
                        HomeApplianceDiscoveryResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                result.putBoolean("isBluetooth", this.isBluetooth)
                result.putString("pseudoVib", this.pseudoVib)
                return result
            }

        override fun toString(): String {
            return "ActionSetupPairingGuidanceWebViewScrollableFragmentToSetupPairingSynchronizationNewFragment(discoveryResult=$discoveryResult, isBluetooth=$isBluetooth, pseudoVib=$pseudoVib)"
        }
    }

}
