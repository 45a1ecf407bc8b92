/*
 * Runs the share-credentials pairing step. The fragment builds its view model from the injected
 * services and the navigation arguments, then turns each pairing step the view model reports into
 * a navigation action. navigateToStep is the single entry point for these moves, and it hands two
 * cases to the helpers at the end. The view model is created lazily on first access, so the
 * fragment's navigation arguments must be readable by then.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.appliances.ApplianceDiscoveryManager
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.error.Reason
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryInfo
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.navigation.navigate
import org.greenrobot.eventbus.EventBus

class SetupShareCredentialsNewFragment(
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val homeApplianceManager: ApplianceDiscoveryManager,
    private val homeApplianceDiscovery: HomeApplianceDiscovery,
    private val account: Account?,
    viewModelProviderFactory: SetupShareCredentialsViewModelFactory? = null
) : SetupHcLoaderWithErrorSolutionFragment() {

    private val navArgs: SetupShareCredentialsNewFragmentArgs by navArgs()

    /**
     * A factory passed to the constructor replaces the default one, so that factory must carry its
     * own discovery and network data, because navArgs is then never read here.
     */
    override val stepBaseViewModel: SetupShareCredentialsNewViewModel by viewModels {
        viewModelProviderFactory ?: SetupShareCredentialsViewModelFactory(
            resourceHelper,
            eventBus,
            homeApplianceManager,
            homeApplianceDiscovery,
            account,
            navArgs.discoveryResult,
            navArgs.pseudoVib,
            navArgs.isBluetooth,
            navArgs.ssid,
            navArgs.password,
            navArgs.ipv4Address,
            navArgs.ipv6Address,
        )
    }

    /**
     * Exposes the same view model instance to the base class through its PairingDiscoveryInfo
     * type.
     */
    override val stepState: PairingDiscoveryInfo<PairingSteps> get() = stepViewModel

    val stepViewModel: SetupShareCredentialsNewViewModel get() = stepBaseViewModel

    override val title: String
        get() = "Setup.ShareCredentials"

    override fun navigateToStep(nextStep: PairingSteps?) {
        // With no controller the requested step is dropped silently, and steps that no branch
        // matches are ignored too.
        val navController = findNavController() ?: return
        when (nextStep) {
            PairingSteps.SHARE_CREDENTIALS -> navigateToApplianceConnection(navController)
            PairingSteps.BT_CONNECT_FALLBACK -> {
                val reason = Reason.REASON_BT_LOST
                // The fallback receives the vib from the discovery result in the arguments, not
                // from the view model's effective result.
                navController.navigate(
                    ShareCredentialsNewFragmentDirections.actionToBTConnectionFallback(
                        navArgs.discoveryResult.vib,
                        navArgs.pseudoVib,
                        reason,
                    )
                )
            }
            // Passing false keeps the Bluetooth connect screen and pops only what sits above it.
            PairingSteps.BT_CONNECT_TO_APPLIANCE -> navController.popBackStack(
                R.id.setupBTConnectToApplianceFragment,
                false
            )
            PairingSteps.SAP_CHANGE_NETWORK -> navController.popBackStack(
                R.id.setupSAPChangeNetworkFragment,
                false
            )
            // Pops only this screen, returning to whatever opened it.
            PairingSteps.NETWORK_CREDENTIALS_INPUT -> navController.popBackStack()
            PairingSteps.PAIRING_GUIDANCE_WEB -> navigateToSummary(navController)
            PairingSteps.PAIRING_SYNCHRONIZATION -> {
                // Takes the view model's effective discovery result rather than the one in the
                // arguments.
                val discoveryResult = stepViewModel.effectiveDiscoveryResult
                navController.navigate(
                    ShareCredentialsNewFragmentDirections.actionToPairingSynchronization(
                        discoveryResult,
                        navArgs.isBluetooth,
                        navArgs.pseudoVib
                    )
                )
            }
            // Passing true removes the whole pairing graph, ending the flow.
            PairingSteps.EXIT_PAIRING -> navController
                .popBackStack(destinationId = R.id.pairingNavGraph, inclusive = true)
            else -> {}
        }
    }

    private fun navigateToSummary(navController: NavController) {
        val newResult = stepViewModel.effectiveDiscoveryResult
        // The web view gets no vib, only the pseudo vib and the effective discovery result.
        val action = ShareCredentialsNewFragmentDirections.actionToPairingGuidanceWebViewScrollable(
            vib = null,
            pseudoVib = navArgs.pseudoVib,
            discoveryResult = newResult
        )
        navController.navigate(action)
    }

    private fun navigateToApplianceConnection(navController: NavController) {
        // The Bluetooth path pops inclusively, which removes the connect screen itself. On the
        // other path the || short-circuits, so the scrollable guidance screen is tried only when
        // the fallback one is absent.
        if (navArgs.isBluetooth) {
            navController.popBackStack(R.id.setupBTConnectToApplianceFragment, inclusive = true)
        } else {
            // Fall back to leaving the pairing graph when neither SAP guidance screen is on the back stack
            if (!navController.popBackStack(R.id.setupSAPGuidanceFallbackFragment, false) &&
                !navController.popBackStack(R.id.setupSAPGuidanceScrollableFragment, false)
            ) {
                navController.popBackStack(R.id.pairingNavGraph, inclusive = true)
            }
        }
    }
}
