/*
 * Builds the navigation actions that leave the share-credentials screen: the Bluetooth connection
 * fallback, the scrollable pairing guidance web view and pairing synchronization. Each private
 * data class pairs a fixed action id with a Bundle that is rebuilt every time arguments is read,
 * with each value stored under a fixed string key. Callers can only get these actions through the
 * companion functions, which return them typed as plain NavDirections.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.pairing.error.Reason
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; only its companion functions are
 * used.
 */
@Suppress("ClassName")
class ShareCredentialsNewFragmentDirections private constructor() {  
    /**
     * With only vib and pseudoVib given, this action carries REASON_WRONG_FIRMWARE and a null
     * discovery result.
     */
    private data class ActionToBTConnectionFallback(
        val vib: String?,
        val pseudoVib: String?,
        val reason: Reason = Reason.REASON_WRONG_FIRMWARE,
        val discoveryResult: HomeApplianceDiscoveryResult? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_setupShareCredentialsNewFragment_to_setupBTConnectionFallbackFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The put method is chosen from the Reason class rather than from the value. If
                // Reason is neither Parcelable nor Serializable, the "reason" key is left out with
                // no error.
                if (Parcelable::class.java.isAssignableFrom(Reason::class.java)) {
                    result.putParcelable("reason", this.reason as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Reason::class.java)) {
                    result.putSerializable("reason", this.reason as Serializable)
                }
                // A null vib or pseudoVib is still stored, as a null value under its key.
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                // The nullable cast lets a null discoveryResult be stored as null under
                // "discoveryResult" rather than omitted.
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
                }
                return result
            }

        override fun toString(): String =
            "ActionSetupShareCredentialsNewFragmentToSetupBTConnectionFallbackFragment(vib=$vib, pseudoVib=$pseudoVib, reason=$reason, discoveryResult=$discoveryResult)"
    }

    /**
     * Unlike the fallback action, this one carries no reason, and only discoveryResult may be left
     * at its default.
     */
    private data class ActionToPairingGuidanceWebViewScrollable(
        val vib: String?,
        val pseudoVib: String?,
        val discoveryResult: HomeApplianceDiscoveryResult? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_setupShareCredentialsNewFragment_to_setupPairingGuidanceWebViewScrollableFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // This follows the same class-based choice as the fallback action: a type that is
                // neither Parcelable nor Serializable silently drops the key.
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
                }
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                return result
            }

        override fun toString(): String =
            "ActionSetupShareCredentialsNewFragmentToSetupPairingGuidanceWebViewScrollableFragment(vib=$vib, pseudoVib=$pseudoVib, discoveryResult=$discoveryResult)"
    }

    /**
     * discoveryResult is non-null here, so this action always has a discovery result to pass on.
     */
    private data class ActionToPairingSynchronization(
        val discoveryResult: HomeApplianceDiscoveryResult,
        val isBluetooth: Boolean,
        val pseudoVib: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_setupShareCredentialsNewFragment_to_setupPairingSynchronizationNewFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    // The cast is non-null because the field cannot hold null.
                    result.putParcelable("discoveryResult", this.discoveryResult as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putSerializable("discoveryResult", this.discoveryResult as Serializable)
                } else {
                    // Only this action fails on an unsupported type, and it fails when arguments
                    // is read, not when the action is created.
                    throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // isBluetooth is always written, so false is passed explicitly rather than left
                // absent.
                result.putBoolean("isBluetooth", this.isBluetooth)
                result.putString("pseudoVib", this.pseudoVib)
                return result
            }

        override fun toString(): String =
            "ActionSetupShareCredentialsNewFragmentToSetupPairingSynchronizationNewFragment(discoveryResult=$discoveryResult, isBluetooth=$isBluetooth, pseudoVib=$pseudoVib)"
    }

    /**
     * These functions are the only way to build the private action classes, and they hide the
     * concrete type behind NavDirections.
     */
    public companion object {  
        /**
         * The defaults repeat those of ActionToBTConnectionFallback, so omitting reason still
         * means REASON_WRONG_FIRMWARE.
         */
        public fun actionToBTConnectionFallback(
            vib: String?,
            pseudoVib: String?,
            reason: Reason = Reason.REASON_WRONG_FIRMWARE,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections = ActionToBTConnectionFallback(vib,
                pseudoVib, reason, discoveryResult)

        public fun actionToPairingGuidanceWebViewScrollable(
            vib: String?,
            pseudoVib: String?,
            discoveryResult: HomeApplianceDiscoveryResult? = null
        ): NavDirections = ActionToPairingGuidanceWebViewScrollable(vib,
                pseudoVib, discoveryResult)

        /**
         * There are no defaults here, so the caller must supply the discovery result, the
         * Bluetooth flag and pseudoVib.
         */
        public fun actionToPairingSynchronization(
            discoveryResult: HomeApplianceDiscoveryResult,
            isBluetooth: Boolean,
            pseudoVib: String?
        ): NavDirections = ActionToPairingSynchronization(discoveryResult,
                isBluetooth, pseudoVib)
    }
}
