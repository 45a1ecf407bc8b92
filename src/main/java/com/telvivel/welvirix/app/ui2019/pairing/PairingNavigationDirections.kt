/*
 * Builds the NavDirections for two navigation actions that leave the network credentials input
 * screen: one to the Bluetooth fallback screen and one to the share credentials screen. Each
 * private data class holds that action's arguments. It packs them into a fresh Bundle each time
 * arguments is read, choosing putParcelable or putSerializable from a runtime check of whether the
 * argument's class implements Parcelable or Serializable. The companion factories are the only way
 * to get these objects, and they return them typed as NavDirections.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.pairing.error.Reason
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.hcpservice.NetworkAddress
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated. Only its companion object is
 * used.
 */
class PairingNavigationDirections private constructor() {
    /**
     * The defaults match the btConnectionFallbackAction factory: wrong-firmware reason and no
     * discovery result.
     */
    private data class NetworkCredentialsToBtFallbackAction(
        val vib: String?,
        val pseudoVib: String?,
        val reason: Reason = Reason.REASON_WRONG_FIRMWARE,
        val discoveryResult: HomeApplianceDiscoveryResult? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_setupNetworkCredentialsInputFragment_to_setupBTConnectionFallbackFragment

        override val arguments: Bundle
            get() {
                // Bundle keys are plain strings. Whatever reads these arguments must use exactly
                // "reason", "vib", "pseudoVib" and "discoveryResult".
                val bundle = Bundle()
                // If Reason implements neither interface, no "reason" entry is written at all.
                // This differs from the share action, which throws in that case.
                if (Parcelable::class.java.isAssignableFrom(Reason::class.java)) {
                    bundle.putParcelable("reason", this.reason as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Reason::class.java)) {
                    bundle.putSerializable("reason", this.reason as Serializable)
                }
                bundle.putString("vib", this.vib)
                bundle.putString("pseudoVib", this.pseudoVib)
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    // discoveryResult may be null here, so the key can be stored with a null
                    // value.
                    bundle.putParcelable("discoveryResult", this.discoveryResult)
                } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    bundle.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
                }
                return bundle
            }

        /**
         * The text names the full action, not the shorter class name.
         */
        override fun toString(): String =
                "ActionSetupNetworkCredentialsInputFragmentToSetupBTConnectionFallbackFragment(vib=${this.vib}, pseudoVib=${this.pseudoVib}, reason=${this.reason}, discoveryResult=${this.discoveryResult})"
    }

    private data class NetworkCredentialsToShareCredentialsAction(
        val discoveryResult: HomeApplianceDiscoveryResult,
        val isBluetooth: Boolean,
        val ssid: String,
        val password: String,
        val pseudoVib: String?,
        val ipv4Address: NetworkAddress? = null,
        val ipv6Address: NetworkAddress? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_setupNetworkCredentialsInputFragment_to_setupShareCredentialsNewFragment

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // discoveryResult is non-null in this action, so the casts here are non-null
                // casts.
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    bundle.putParcelable("discoveryResult", this.discoveryResult as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    bundle.putSerializable("discoveryResult", this.discoveryResult as Serializable)
                } else {
                    // Thrown on every read of arguments when HomeApplianceDiscoveryResult supports
                    // neither serialization mechanism, because this argument is mandatory.
                    throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                bundle.putBoolean("isBluetooth", this.isBluetooth)
                bundle.putString("ssid", this.ssid)
                // The password goes into the Bundle as a plain string alongside the ssid.
                bundle.putString("password", this.password)
                // The same interface check is repeated for each address. Either address may be
                // null, which stores a null entry under its key.
                if (Parcelable::class.java.isAssignableFrom(NetworkAddress::class.java)) {
                    bundle.putParcelable("ipv4Address", this.ipv4Address as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(NetworkAddress::class.java)) {
                    bundle.putSerializable("ipv4Address", this.ipv4Address as Serializable?)
                }
                if (Parcelable::class.java.isAssignableFrom(NetworkAddress::class.java)) {
                    bundle.putParcelable("ipv6Address", this.ipv6Address as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(NetworkAddress::class.java)) {
                    bundle.putSerializable("ipv6Address", this.ipv6Address as Serializable?)
                }
                bundle.putString("pseudoVib", this.pseudoVib)
                return bundle
            }

        /**
         * The output includes the ssid and password values as they are.
         */
        override fun toString(): String =
                "ActionSetupNetworkCredentialsInputFragmentToSetupShareCredentialsNewFragment(discoveryResult=${this.discoveryResult}, isBluetooth=${this.isBluetooth}, ssid=${this.ssid}, password=${this.password}, pseudoVib=${this.pseudoVib}, ipv4Address=${this.ipv4Address}, ipv6Address=${this.ipv6Address})"
    }

    companion object {
        /**
         * Calling it with only vib and pseudoVib produces reason REASON_WRONG_FIRMWARE and a null
         * discovery result.
         */
        fun btConnectionFallbackAction(vib: String?, pseudoVib: String?, reason:
        Reason = Reason.REASON_WRONG_FIRMWARE, discoveryResult: HomeApplianceDiscoveryResult? = null): NavDirections =
                NetworkCredentialsToBtFallbackAction(vib,
                pseudoVib, reason, discoveryResult)

        /**
         * Only the two addresses have defaults. The discovery result, transport flag, ssid and
         * password must always be passed.
         */
        fun shareCredentialsAction(discoveryResult: HomeApplianceDiscoveryResult, isBluetooth: Boolean,
                                   ssid: String, password: String, pseudoVib: String?, ipv4Address:
                                   NetworkAddress? = null, ipv6Address: NetworkAddress? = null):
                NavDirections = NetworkCredentialsToShareCredentialsAction(discoveryResult,
                isBluetooth, ssid, password, pseudoVib, ipv4Address, ipv6Address)
    }
}
