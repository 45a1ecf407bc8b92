/*
 * Shows the location-permission step of appliance pairing, with its texts and button handling
 * supplied by SetupLocationPermissionViewModel. The view model is built from this screen's
 * navigation arguments unless a factory is injected. Each resume re-checks location state and
 * binds three text streams to the title, description and allow button. Button taps go to the view
 * model, and goToStep turns a PairingSteps value into a navigation action, forwarding vib and
 * pseudoVib and, on some routes, further arguments. Routes that use popUpNavOptions do so only
 * when the view model reports location as enabled.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.SetupLocationPermissionFragmentBinding
import com.telvivel.welvirix.app.services.permissions.PermissionManager
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryStateProvider
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import com.telvivel.welvirix.app.utils.NavAnimations
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigate
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import org.greenrobot.eventbus.EventBus
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The two schedulers default to computation and the Android main thread. They go both to
 * BaseFragment and to each text binding in onResume, so tests can replace them in one place.
 */
class SetupLocationPermissionFragment(
    private val permissionHandler: PermissionManager,
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val backgroundScheduler: Scheduler = Schedulers.computation(),
    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread(),
    viewModelProviderFactory: SetupLocationPermissionViewModelFactory? = null
) : BaseFragment(R.layout.fragment_setup_location_permission, backgroundScheduler, mainScheduler),
    PairingDiscoveryStateProvider<PairingSteps>,
    PairingProgressProvider {

    private val binding: SetupLocationPermissionFragmentBinding by viewBinding(SetupLocationPermissionFragmentBinding::bind)

    private val navArgs: SetupLocationPermissionFragmentArgs by navArgs()

    /**
     * The factory lambda runs only when the view model is first created for this fragment.
     * Navigation arguments are therefore read at that point, and an injected factory bypasses them
     * entirely.
     */
    override val stepState: SetupLocationPermissionViewModel by viewModels {
        // Use the injected VM Factory or create a default factory with the same args
        viewModelProviderFactory ?: SetupLocationPermissionViewModelFactory(
            permissionHandler = permissionHandler,
            resourceHelper = resourceHelper,
            eventBus = eventBus,
            nextStepSuccess = navArgs.nextStepSuccess,
            nextStepFail = navArgs.nextStepFail,
            enableSkip = navArgs.enableSkip,
            followBluetooth = navArgs.followBluetooth,
            vib = navArgs.vib,
            pseudoVib = navArgs.pseudoVib,
            discoveryResult = navArgs.discoveryResult
        )
    }

    override val title: String
        get() = "Setup.AllowLocation"

    override val pairingProgress: PairingProgress?
        get() = navArgs.pairingProgress

    /**
     * Back navigation is disabled on this screen, so leaving it depends on the skip button or on
     * goToStep.
     */
    override fun isBackButtonEnabled(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, before the text bindings below are added.
        stepState.checkLocationState()

        with(binding) {
            // Each binding is given both schedulers along with its stream, and the setter writes
            // directly into the bound view.
            resumeSubscriptions.subscribeBindingOn(
                stepState.locationTitleText(), title::setText, backgroundScheduler, mainScheduler
            )

            resumeSubscriptions.subscribeBindingOn(
                stepState.locationDescriptionText(), description::setText, backgroundScheduler, mainScheduler
            )

            resumeSubscriptions.subscribeBindingOn(
                stepState.locationButtonText(), allowButton::setText, backgroundScheduler, mainScheduler
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // GONE removes the skip button from layout entirely, so it takes no space unless
        // enableSkip is true.
        binding.skipButton.visibility = if (navArgs.enableSkip) View.VISIBLE else View.GONE

        binding.allowButton.setOnClickListener {
            // The view model receives both this fragment and its activity, so it can act on behalf
            // of either.
            stepState.onAllowButtonClicked(this, requireActivity())
        }

        binding.skipButton.setOnClickListener {
            stepState.onSkipButtonClicked()
        }
    }

    /**
     * Forwards the full argument set, plus the current pairingProgress, to the screen that asks
     * for Bluetooth to be turned on.
     */
    private fun navigateToDeviceSetup(navController: NavController) {
        val args = SetupLocationPermissionFragmentDirections.actionToSetupBluetoothTurnOnFragment(
            vib = navArgs.vib,
            pseudoVib = navArgs.pseudoVib,
            nextStepSuccess = navArgs.nextStepSuccess,
            nextStepFail = navArgs.nextStepFail,
            enableSkip = navArgs.enableSkip,
            instructionCategories = navArgs.instructionCategories,
            discoveryResult = navArgs.discoveryResult,
            pairingProgress = pairingProgress
        )

        navigate(navController, args)
    }

    /**
     * Only vib and pseudoVib are passed on; the other arguments do not reach the Bluetooth connect
     * screen.
     */
    private fun navigateToBluetoothConnect(navController: NavController) {
        val args = SetupLocationPermissionFragmentDirections.actionToSetupBTConnectToApplianceFragment(
            vib = navArgs.vib,
            pseudoVib = navArgs.pseudoVib
        )

        navigate(navController, args)
    }

    private fun navigateToProximitySetup(navController: NavController) {
        val args = SetupLocationPermissionFragmentDirections.actionToSetupRequirementCheckFragment(
            vib = navArgs.vib,
            pseudoVib = navArgs.pseudoVib,
            instructionCategories = navArgs.instructionCategories
        )

        // With location enabled, the navigation uses popUpNavOptions bound to
        // setupBeforeStartProximityFragment; otherwise it uses plain navigate with default
        // options.
        if (stepState.isLocationEnabled()) {
            val boundPopUpTarget = R.id.setupBeforeStartProximityFragment

            navController.navigateWithOptions(args, NavAnimations.popUpNavOptions(boundPopUpTarget))
        } else {
            navigate(navController, args)
        }
    }

    /**
     * This route always targets the guidance fallback screen and passes it no arguments.
     */
    private fun navigateToConnectionMethod(navController: NavController) {
        val args = SetupLocationPermissionFragmentDirections.actionToSetupSAPGuidanceFallbackFragment()

        if (stepState.isLocationEnabled()) {
            val boundPopUpTarget = R.id.setupConnectionMethodFragment

            navController.navigateWithOptions(args, NavAnimations.popUpNavOptions(boundPopUpTarget))
        } else {
            navigate(navController, args)
        }
    }

    private fun navigateToSapPairing(navController: NavController) {
        // The elvis operator binds tighter than ==, so this reads (vib ?: pseudoVib) == null and
        // holds only when both are null. For example, vib null and pseudoVib set gives the
        // scrollable guidance screen, while both null gives the fallback.
        val args: NavDirections = if (navArgs.vib ?: navArgs.pseudoVib == null) {
            SetupLocationPermissionFragmentDirections.actionToSetupSAPGuidanceFallbackFragment()
        } else {
            SetupLocationPermissionFragmentDirections.actionToSetupSAPGuidanceScrollableFragment(
                vib = navArgs.vib,
                pseudoVib = navArgs.pseudoVib
            )
        }

        // Uses the same pop target as navigateToConnectionMethod, so either guidance screen gets
        // identical back-stack handling.
        if (stepState.isLocationEnabled()) {
            val boundPopUpTarget = R.id.setupConnectionMethodFragment

            navController.navigateWithOptions(args, NavAnimations.popUpNavOptions(boundPopUpTarget))
        } else {
            navigate(navController, args)
        }
    }

    @Suppress("ComplexMethod")
    override fun goToStep(nextStep: PairingSteps) {
        // If no NavController is found, the requested step is dropped silently.
        findNavController()?.let { navController ->
            when (nextStep) {
                PairingSteps.SAP_CONNECT_TO_HA -> {
                    // previousConnectedSSID is always null from this screen.
                    navigate(
                        navController,
                        SetupLocationPermissionFragmentDirections.actionToSetupSAPConnectToHomeApplianceFragment(
                            vib = navArgs.vib,
                            pseudoVib = navArgs.pseudoVib,
                            previousConnectedSSID = null
                        )
                    )
                }

                PairingSteps.BT_CONNECT_TO_APPLIANCE -> {
                    navigateToBluetoothConnect(navController)
                }

                PairingSteps.REQUIREMENT_CHECK -> {
                    navigateToProximitySetup(navController)
                }

                PairingSteps.SAP_PAIRING -> {
                    navigateToSapPairing(navController)
                }

                PairingSteps.SAP_PAIRING_FALLBACK -> {
                    navigateToConnectionMethod(navController)
                }

                PairingSteps.BLUETOOTH_TURN_ON -> {
                    navigateToDeviceSetup(navController)
                }

                PairingSteps.EXIT_PAIRING -> {
                    // Inclusive pop of the pairing graph, which leaves the pairing flow entirely
                    // instead of only this screen.
                    navController.popBackStack(R.id.pairingNavGraph, true)
                }

                // No step given: stay on this screen
                null -> {}

                else -> {
                    // Any other step just returns to the previous destination.
                    navController.popBackStack()
                }
            }
        }
    }
}
