/*
 * Supplies the navigation action from the SAP connect screen to the network credentials input
 * screen. The companion's factory builds a private data class and returns it only as
 * NavDirections, which exposes the destination action id and an argument Bundle. The private
 * constructor keeps the outer class from being instantiated.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

@StabilityInferred(parameters = 0)
public class SetupSAPConnectToHomeApplianceFragmentDirections private constructor() {
    /**
     * discoveryResult is required and non-null, while pseudoVib and previousConnectedSSID may be
     * null; as a data class, two actions with equal arguments compare equal.
     */
    private data class ActionSetupSAPConnectToHomeApplianceFragmentToSetupNetworkCredentialsInputFragment(
        public val discoveryResult: HomeApplianceDiscoveryResult,
        public val isBluetooth: Boolean,
        public val pseudoVib: String?,
        public val previousConnectedSSID: String? = null
    ) : NavDirections {
        public override val actionId: Int =
                R.id.action_setupSAPConnectToHomeApplianceFragment_to_setupNetworkCredentialsInputFragment

        /**
         * The getter builds a new Bundle on every read, so changes to one returned bundle do not
         * affect later ones.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // Because discoveryResult is mandatory, a class that is neither Parcelable nor
                // Serializable throws here instead of being skipped; Parcelable is preferred when
                // both apply.
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putParcelable("discoveryResult", this.discoveryResult as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putSerializable("discoveryResult", this.discoveryResult as Serializable)
                } else {
                    throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("isBluetooth", this.isBluetooth)
                // The nullable strings are written even when null, so their keys are always
                // present in the bundle.
                result.putString("previousConnectedSSID", this.previousConnectedSSID)
                result.putString("pseudoVib", this.pseudoVib)
                return result
            }
    }

    public companion object {
        /**
         * Returning NavDirections keeps the private implementation class away from callers;
         * previousConnectedSSID may be omitted and then defaults to null.
         */
        public fun actionSetupSAPConnectToHomeApplianceFragmentToSetupNetworkCredentialsInputFragment(
            discoveryResult: HomeApplianceDiscoveryResult,
            isBluetooth: Boolean,
            pseudoVib: String?,
            previousConnectedSSID: String? = null,
        ): NavDirections =
                ActionSetupSAPConnectToHomeApplianceFragmentToSetupNetworkCredentialsInputFragment(discoveryResult, isBluetooth, pseudoVib,
                        previousConnectedSSID)
    }
}
