/*
 * Drives the pairing step that joins the appliance's SAP hotspot, turning the step chosen by the
 * view model into back-stack pops or a forward navigation. The view model comes from the injected
 * factory when one is given, otherwise from one built on the constructor services plus the vib and
 * pseudoVib navigation arguments. navigateToStep does nothing when no navigation controller is
 * found.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.services.appliances.ApplianceDiscoveryManager
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryInfo
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.navigation.navigate
import org.greenrobot.eventbus.EventBus

class SetupSAPConnectToHomeApplianceFragment(
    private val resourceHelper: ResourceHelper,
    private val homeApplianceDiscovery: HomeApplianceDiscovery,
    private val homeApplianceManager: ApplianceDiscoveryManager,
    private val eventBus: EventBus,
    viewModelProviderFactory: SetupSAPConnectToHomeApplianceViewModelFactory? = null
) : SetupHcLoaderWithErrorSolutionFragment() {

    /**
     * Read lazily from the fragment arguments, so it is only valid once the fragment has them;
     * both the fallback view model factory and the forward navigation read it.
     */
    private val navArgs: SetupSAPConnectToHomeApplianceFragmentArgs by navArgs()

    override val stepBaseViewModel: SetupSAPConnectToHomeApplianceViewModel by viewModels {
        // Runs when the view model is first requested; a supplied factory takes precedence, and
        // the fallback factory is built only when it is null.
        viewModelProviderFactory ?: SetupSAPConnectToHomeApplianceViewModelFactory(
            resourceHelper,
            homeApplianceDiscovery,
            homeApplianceManager,
            eventBus,
            navArgs.vib,
            navArgs.pseudoVib
        )
    }

    override val title = "Setup.SAPConnectToHotspot"
    override val stepState: PairingDiscoveryInfo<PairingSteps>
        get() = stepBaseViewModel

    override fun navigateToStep(nextStep: PairingSteps?) {
        findNavController()?.let { navController ->
            when (nextStep) {
                PairingSteps.SAP_CONNECTION_METHOD -> {
                    // popBackStack returns false when the connection-method screen is not on the
                    // back stack, and then a single screen is popped instead.
                    if (!navController.popBackStack(R.id.setupConnectionMethodFragment, false)) {
                        navController.popBackStack()
                    }
                }
                PairingSteps.SAP_CHANGE_NETWORK -> {
                    navController.popBackStack()
                }
                PairingSteps.SAP_CONNECT_TO_HA -> {
                    // Once the SAP is connected, the change-network screen is popped too
                    // (inclusive), so going back skips it; otherwise only this screen is popped.
                    if (stepBaseViewModel.isSapConnected()) {
                        navController.popBackStack(R.id.setupSAPChangeNetworkFragment, true)
                    } else {
                        navController.popBackStack()
                    }
                }
                PairingSteps.NETWORK_CREDENTIALS_INPUT -> {
                    // With a discovery result the flow moves on to credential input, carrying that
                    // result and the previous SSID; without one the whole pairing graph is popped,
                    // leaving the pairing flow.
                    stepBaseViewModel.discoveryResult?.let { homeApplianceDiscovery ->
                        navController.navigate(
                            SetupSAPConnectToHomeApplianceFragmentDirections.actionSetupSAPConnectToHomeApplianceFragmentToSetupNetworkCredentialsInputFragment(
                                homeApplianceDiscovery,
                                false,
                                pseudoVib = navArgs.pseudoVib,
                                previousConnectedSSID = navArgs.previousConnectedSSID
                            )
                        )
                    } ?: navController.popBackStack(
                        R.id.pairingNavGraph,
                        inclusive = true
                    )
                }
                else -> {}
            }
        }
    }
}
