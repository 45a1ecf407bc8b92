/*
 * Shows the pairing flow's requirement-check step and turns each next step chosen by its view
 * model into a navigation action. The view model is created lazily on first access, either from an
 * injected factory or from a default factory built out of the navigation arguments and two
 * developer settings read at that moment. The same view model also serves as the step state, so it
 * must implement PairingDiscoveryInfo<PairingSteps>. Navigation needs a controller; without one,
 * step changes are silently ignored.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryInfo
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.navigation.navigate
import app.devsettings.DeveloperSettings

/**
 * The constructor takes its collaborators directly, so the fragment must be built by a factory
 * that supplies them rather than by a no-argument constructor.
 */
class SetupRequirementCheckFragment(
    private val resourceHelper: ResourceHelper,
    private val restClient: RestClient,
    private val userSettings: DeveloperSettings,
    viewModelProviderFactory: SetupRequirementCheckViewModelFactory? = null
) : SetupHcLoaderWithErrorSolutionFragment() {

    override val title: String
        get() = "Setup.RequirementsCheck"
    private val navArgs: SetupRequirementCheckFragmentArgs by navArgs()
    /**
     * The factory lambda runs only when no view model exists yet in the store, so later changes to
     * the settings or arguments do not affect an existing view model.
     */
    override val stepBaseViewModel: SetupRequirementCheckViewModel by viewModels {
        // An injected factory takes precedence; the default one captures the navigation arguments
        // and the current values of both developer settings.
        viewModelProviderFactory ?: SetupRequirementCheckViewModelFactory(
            resourceHelper,
            restClient,
            navArgs.vib,
            navArgs.pseudoVib,
            navArgs.instructionCategories,
            userSettings.useNrfBluetoothLibraryPairingProperty.get(),
            userSettings.logLevelProperty.get()
        )
    }

    /**
     * Exposes the view model itself as the step state rather than a separate object.
     */
    override val stepState: PairingDiscoveryInfo<PairingSteps>
        get() {
        return stepBaseViewModel
    }

    /**
     * Passing null or any step not listed below leaves the screen unchanged.
     */
    override fun navigateToStep(nextStep: PairingSteps?) {
        val navControler = findNavController()
        // When no controller is found, the whole step is dropped rather than deferred.
        if (navControler != null) {
            when (nextStep) {
                // Uses the view model's instruction categories, not the ones from the arguments,
                // so any changes it made to them are passed on.
                PairingSteps.APPLIANCES_LIST -> navControler.navigate(
                    PairingNavDirections.toSetupAppliancesList(
                        navArgs.vib,
                        navArgs.pseudoVib,
                        stepBaseViewModel.instructionCategories
                    )
                )
                PairingSteps.BEFORE_QR_SCANNER_BRANCHING -> navControler.navigate(
                    PairingNavDirections.toSetupBeforeQrScanner(
                        navArgs.vib,
                        navArgs.pseudoVib
                    )
                )
                PairingSteps.BT_CONNECT_TO_APPLIANCE -> navControler.navigate(
                    PairingNavDirections.toSetupBtConnectToAppliance(
                        navArgs.vib,
                        navArgs.pseudoVib,
                        stepBaseViewModel.selectedAppliance
                    )
                )
                PairingSteps.LOCATION_PERMISSION -> {
                    // Prefers the selected appliance's vib and falls back to the argument's vib,
                    // for example when nothing has been selected yet.
                    val vib = stepBaseViewModel.selectedAppliance?.vib ?: navArgs.vib
                    navControler.navigate(
                        PairingNavDirections.toSetupLocationPermission(
                            vib,
                            navArgs.pseudoVib,
                            PairingSteps.BT_CONNECT_TO_APPLIANCE,
                            PairingSteps.REQUIREMENT_CHECK,
                            false,
                            true,
                            null,
                            null,
                            pairingProgress
                        )
                    )
                }
                // Passes the same two return steps and flags as the location permission case.
                PairingSteps.BLUETOOTH_PERMISSION -> {
                    val vib = stepBaseViewModel.selectedAppliance?.vib ?: navArgs.vib
                    navControler.navigate(
                        PairingNavDirections.toSetupBluetoothPermission(
                            vib,
                            navArgs.pseudoVib,
                            PairingSteps.BT_CONNECT_TO_APPLIANCE,
                            PairingSteps.REQUIREMENT_CHECK,
                            false,
                            true,
                            null,
                            null,
                            pairingProgress
                        )
                    )
                }
                // The call differs from the permission calls by having one boolean argument fewer.
                PairingSteps.BLUETOOTH_TURN_ON -> {
                    val vib = stepBaseViewModel.selectedAppliance?.vib ?: navArgs.vib
                    navControler.navigate(
                        PairingNavDirections.toSetupBluetoothTurnOn(
                            vib,
                            navArgs.pseudoVib,
                            PairingSteps.BT_CONNECT_TO_APPLIANCE,
                            PairingSteps.REQUIREMENT_CHECK,
                            false,
                            null,
                            null,
                            pairingProgress
                        )
                    )
                }
                // Passes the selected appliance even when it is null.
                PairingSteps.PAIRING_GUIDANCE_WEB -> navControler.navigate(
                    PairingNavDirections.toSetupPairingGuidanceWebView(
                        navArgs.vib,
                        navArgs.pseudoVib,
                        stepBaseViewModel.selectedAppliance
                    )
                )
                // Synchronization cannot start without an appliance, so when none is selected the
                // whole pairing graph is popped, inclusive.
                PairingSteps.PAIRING_SYNCHRONIZATION -> stepBaseViewModel.selectedAppliance
                    ?.let { discoverableAppliance ->
                        navControler.navigate(
                            PairingNavDirections.toSetupPairingSynchronization(
                                discoverableAppliance,
                                false,
                                null
                            )
                        )
                    } ?: navControler.popBackStack(R.id.pairingNavGraph, true)
                // Passes the view model's instruction categories, as the appliance list case does.
                PairingSteps.SAP_CONNECTION_METHOD -> navControler.navigate(
                    PairingNavDirections.toSetupConnectionMethod(
                        navArgs.vib,
                        navArgs.pseudoVib,
                        stepBaseViewModel.instructionCategories
                    )
                )
                // Pops only the top entry.
                PairingSteps.REQUIREMENT_CHECK -> navControler.popBackStack()
                // Leaves the pairing flow by removing every entry up to and including the pairing
                // graph.
                PairingSteps.EXIT_PAIRING -> navControler.popBackStack(R.id.pairingNavGraph, true)
                else -> {
                }
            }
        }
    }
}
