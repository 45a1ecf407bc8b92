/*
 * A pairing-flow screen that asks for Bluetooth permission and leaves the decision logic to a view
 * model built from its navigation arguments. Each resume and each button click is handed to the
 * view model. The view model reports the next step back through StepController, and goToStep turns
 * that step into a navigation action or a back-stack pop. Forward destinations always receive vib
 * and pseudoVib, and the Bluetooth turn-on screen also receives the remaining routing arguments.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.SetupBluetoothPermissionBinding
import com.telvivel.welvirix.app.services.permissions.PermissionManager
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.utils.NavAnimations
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import org.greenrobot.eventbus.EventBus
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Fragment used to request the bluetooth permission.
 * Shows two buttons: allow or skip, where skip is only visible when enabled by the navigation arguments.
 * Allow will request the permission through the view model.
 */
class SetupBluetoothPermissionFragment(
    private val permissionHandler: PermissionManager,
    private val eventBus: EventBus,
    backgroundScheduler: Scheduler = Schedulers.computation(),
    mainScheduler: Scheduler = AndroidSchedulers.mainThread(),
    viewModelProviderFactory: SetupBluetoothPermissionViewModelFactory? = null
) : BaseFragment(R.layout.fragment_setup_bluetooth_permission, backgroundScheduler, mainScheduler),
    StepController<PairingSteps>, PairingProgressProvider {

    private val navArgs: SetupBluetoothPermissionFragmentArgs by navArgs()
    private val binding by viewBinding(SetupBluetoothPermissionBinding::bind)

    /**
     * An injected factory takes precedence; otherwise one is built from the navigation arguments.
     * The lambda runs only when viewModel is first accessed, so the arguments must be attached by
     * then.
     */
    private val viewModel by viewModels<SetupBluetoothPermissionViewModel>(
        factoryProducer = {
            viewModelProviderFactory
                ?: SetupBluetoothPermissionViewModelFactory(
                    permissionHandler,
                    eventBus,
                    navArgs.nextStepSuccess,
                    navArgs.nextStepFail,
                    navArgs.enableSkip,
                    navArgs.followBluetooth,
                    navArgs.vib,
                    navArgs.pseudoVib,
                    navArgs.discoveryResult
                )
        }
    )

    /**
     * Exposes the view model as the step state required by StepController.
     */
    override val stepState: SetupBluetoothPermissionViewModel get() = viewModel
    /**
     * Progress is read straight from the arguments and forwarded again in navigateToProgress.
     */
    override val pairingProgress: PairingProgress? get() = navArgs.pairingProgress

    val title: String get() = "Setup.AllowBluetooth"

    /**
     * Back is reported as disabled, so moving on from this screen goes through goToStep.
     */
    override fun isBackButtonEnabled(): Boolean = false

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the check repeats when the screen regains focus, for example
        // after the system permission dialog closes.
        viewModel.checkBluetoothAndProceed()
    }

    /**
     * Restricts this method to API level 31 (Android 12) and above.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // The skip button stays hidden unless the enableSkip argument is true.
            setupBluetoothPermissionSkipButton.isGone = !navArgs.enableSkip
            setupBluetoothPermissionAllowButton.setOnClickListener {
                // The view model gets both the fragment and its activity for the permission
                // request.
                viewModel.onAllowButtonClicked(this@SetupBluetoothPermissionFragment, requireActivity())
            }
            setupBluetoothPermissionSkipButton.setOnClickListener {
                viewModel.onSkipClicked()
            }
        }
    }

    override fun goToStep(nextStep: PairingSteps) {
        // If no NavController is found, the requested step is silently dropped.
        findNavController()?.run {
            when (nextStep) {
                null -> Unit
                PairingSteps.REQUIREMENT_CHECK -> navigateToProximity(this)
                PairingSteps.BT_CONNECT_TO_APPLIANCE -> navigateToBtConnect(this)
                PairingSteps.BLUETOOTH_TURN_ON -> navigateToProgress(this)
                // EXIT_PAIRING pops the whole pairing graph inclusively, while unlisted steps pop
                // only this screen.
                PairingSteps.EXIT_PAIRING -> popBackStack(R.id.pairingNavGraph, true)
                else -> popBackStack()
            }
        }
    }

    private fun navigateToBtConnect(navController: NavController) {
        val action = PairingDirections2.actionSetupBTConnectToAppliance(
            vib = navArgs.vib,
            pseudoVib = navArgs.pseudoVib
        )
        navController.navigateWithOptions(action)
    }

    private fun navigateToProgress(navController: NavController) {
        // Passes on the success and fail steps, skip flag, discovery result and progress, so the
        // turn-on screen can continue the same routing.
        val action = PairingDirections2.actionSetupBluetoothTurnOn(
            vib = navArgs.vib,
            pseudoVib = navArgs.pseudoVib,
            nextStepSuccess = navArgs.nextStepSuccess,
            nextStepFail = navArgs.nextStepFail,
            enableSkip = navArgs.enableSkip,
            discoveryResult = navArgs.discoveryResult,
            pairingProgress = pairingProgress
        )

        navController.navigateWithOptions(action)
    }

    private fun navigateToProximity(navController: NavController) {
        val action = PairingDirections2.actionSetupRequirementCheck(
            vib = navArgs.vib,
            pseudoVib = navArgs.pseudoVib
        )
        // Without Bluetooth, navigation uses pop-up options keyed to
        // setupBeforeStartProximityFragment; with Bluetooth available, it uses default options.
        if (!viewModel.isBluetoothAvailable()) {
            navController.navigateWithOptions(
                action,
                NavAnimations.popUpNavOptions(R.id.setupBeforeStartProximityFragment)
            )
        } else {
            navController.navigateWithOptions(action)
        }
    }
}
