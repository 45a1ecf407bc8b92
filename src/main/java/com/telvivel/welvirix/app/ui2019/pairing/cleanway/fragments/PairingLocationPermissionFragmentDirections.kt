/*
 * Provides one factory per outgoing navigation action from the location permission screen. Each
 * factory returns an ActionOnlyNavDirections holding a fixed R action id and an empty argument
 * set. The private constructor leaves the companion methods as the only entry points. Each result
 * is passed to a NavController's navigate, which resolves the id against the current destination;
 * an action id unknown there fails at navigation time, not here.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.fragments

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R

@StabilityInferred(parameters = 0)
public class PairingLocationPermissionFragmentDirections private constructor() {
    public companion object {
        /**
         * Builds a new directions object on each call; none of these factories take or attach
         * arguments.
         */
        public fun actionToSetupBluetoothTurnOnFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_pairingLocationPermissionFragment_to_setupBluetoothTurnOnFragment)

        public fun actionToSetupBTConnectToApplianceFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_pairingLocationPermissionFragment_to_setupBTConnectToApplianceFragment)

        public fun actionToSetupSAPConnectToHomeApplianceFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_pairingLocationPermissionFragment_to_setupSAPConnectToHomeApplianceFragment)

        public fun actionToSetupSAPGuidanceScrollableFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_pairingLocationPermissionFragment_to_setupSAPGuidanceScrollableFragment)

        public fun actionToSetupSAPGuidanceFallbackFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_pairingLocationPermissionFragment_to_setupSAPGuidanceFallbackFragment)

        public fun actionToSetupRequirementCheckFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_pairingLocationPermissionFragment_to_setupRequirementCheckFragment)
    }
}
