/*
 * Hosts one pairing step, appliance synchronization, and turns each requested next step into a
 * navigation action. The view model is created lazily from the navigation arguments and the
 * injected services, and it also serves as the step state. A requested step is mapped either to a
 * forward navigation carrying discovery data or to a pop back to an earlier screen or out of the
 * pairing graph.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import com.telvivel.welvirix.app.NavGraphDirections
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.appliances.ApplianceDiscoveryManager
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.error.Reason
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryInfo
import com.telvivel.welvirix.app.ui2019.pairing.utils.isOutsidePairingFlow
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import app.modules.manager.HomeApplianceModuleManager
import app.tracking5.AdjustTrackingManager
import org.greenrobot.eventbus.EventBus

/**
 * The constructor takes the tracking manager and the optional factory as plain parameters, not
 * properties; only the view model factory lambda reads them.
 */
class SetupPairingSynchronizationNewFragment(
    private val resourceHelper: ResourceHelper,
    private val restClient: RestClient,
    private val secureKeyValueStore: SecureKeyValueStore,
    private val homeApplianceManager: ApplianceDiscoveryManager,
    private val moduleManager: HomeApplianceModuleManager,
    private val account: Account?,
    private val eventBus: EventBus,
    attributionTrackManager: AdjustTrackingManager,
    viewModelProviderFactory: SetupPairingSynchronizationViewModelFactory? = null
) : SetupHcLoaderWithErrorSolutionFragment() {

    private val args: SetupPairingSynchronizationNewFragmentArgs by navArgs()

    /**
     * A supplied factory takes precedence; otherwise a default one is built from the services and
     * the navigation arguments. The lambda runs only when the view model is first created, so the
     * arguments are read at that point rather than at construction.
     */
    override val stepBaseViewModel: SetupPairingSynchronizationNewViewModel by viewModels {
        viewModelProviderFactory ?: SetupPairingSynchronizationViewModelFactory(
            resourceHelper, restClient, secureKeyValueStore, homeApplianceManager, moduleManager,
            account, eventBus, args.discoveryResult, args.pseudoVib, args.isBluetooth,
            attributionTrackManager
        )
    }

    /**
     * Returns the same view model instance, so step state and step logic share one object.
     */
    override val stepState: PairingDiscoveryInfo<PairingSteps> get() = stepBaseViewModel
    override val title: String
        get() = "Setup.HASynchronisation"

    override fun navigateToStep(nextStep: PairingSteps?) {
        // If no navigation controller is found, the requested step is silently dropped.
        findNavController()?.let { navController ->
            when (nextStep) {
                PairingSteps.BT_CONNECT_FALLBACK -> {
                    // The fallback screen receives the vib from the discovery result together with
                    // the Bluetooth-lost reason.
                    navController.navigateWithOptions(PairingFragmentDirections.toBtConnectionFallbackAction(
                        vib = args.discoveryResult.vib,
                        pseudoVib = args.pseudoVib,
                        reason = Reason.REASON_BT_LOST
                    ))
                }
                PairingSteps.BT_CONNECT_TO_APPLIANCE -> {
                    // An inclusive pop removes the Bluetooth connect screen too, landing on
                    // whatever precedes it.
                    navController.popBackStack(R.id.setupBTConnectToApplianceFragment, true)
                }
                PairingSteps.PAIRING_FINAL -> {
                    navController.navigateWithOptions(PairingFragmentDirections.toSetupPairingFinalAction(
                        discoveryResult = args.discoveryResult,
                        isBluetooth = args.isBluetooth,
                        pseudoVib = args.pseudoVib
                    ))
                }
                PairingSteps.PAIRING_GUIDANCE_WEB -> {
                    // Return to the connection method selection, or leave the pairing flow if it is not on the back stack
                    navController.run {
                        // A non-inclusive pop keeps the selection screen visible; false means that
                        // destination was not on the back stack.
                        if (!popBackStack(R.id.setupConnectionMethodFragment, false)) {
                            isOutsidePairingFlow()
                        }
                    }
                }
                PairingSteps.NO_INSTALLATION_MANUAL -> {
                    // The hotline screen is keyed by the discovery result's identifier.
                    navController.navigateWithOptions(NavGraphDirections.navigateToApplianceHotline(args.discoveryResult.identifier))
                }
                PairingSteps.EXIT_PAIRING -> {
                    // An inclusive pop of the pairing graph removes every pairing screen at once.
                    navController.popBackStack(R.id.pairingNavGraph, true)
                }
                else -> {

                }
            }
        }
    }
}
