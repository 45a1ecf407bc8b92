/*
 * Shows a "before you start" pairing screen with a continue button, and moves to whichever pairing
 * step the view model asks for. The view model is built lazily from the nav args vib and
 * pseudoVib, unless a factory is injected. While the fragment is resumed, loader visibility from
 * the view model swaps a progress group for the content group. A continue click goes to the view
 * model, and goToStep turns the chosen step into a navigation action that carries the ids,
 * requirement flags and setup instructions.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDeviceInfo
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.SetupBeforeStartProximityBinding
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDeviceStateProvider
import com.telvivel.welvirix.app.utils.NavAnimations
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SetupBeforeStartProximityFragment(
    private val restClient: RestClient,
    private val homeApplianceDiscovery: HomeApplianceDiscovery,
    private val account: Account?,
    private val backgroundScheduler: Scheduler = Schedulers.computation(),
    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread(),
    viewModelProviderFactory: PairingViewModelFactory3? = null
) : BaseFragment(R.layout.fragment_setup_before_start_proximity, backgroundScheduler, mainScheduler),
    PairingProgressProvider, PairingDeviceStateProvider<PairingSteps> {

    private val binding: SetupBeforeStartProximityBinding by viewBinding(SetupBeforeStartProximityBinding::bind)

    private val navArgs: SetupBeforeStartProximityFragmentArgs by navArgs()

    /**
     * Built on first access, so navArgs must already hold vib and pseudoVib by then; an injected
     * viewModelProviderFactory skips the default PairingViewModelFactory3 entirely.
     */
    val stepBaseViewModel: PairingViewModel by viewModels(factoryProducer = {
        viewModelProviderFactory ?: PairingViewModelFactory3(
            restClient,
            homeApplianceDiscovery,
            account,
            navArgs.vib,
            navArgs.pseudoVib
        )
    })

    override val title: String get() = "Setup.GetApplianceProximity"

    /**
     * Back is disabled, so the only way off this screen is through goToStep.
     */
    override fun isBackButtonEnabled(): Boolean = false

    override fun onResume() {
        super.onResume()
        // Subscribed again on every resume through resumeSubscriptions, observed on
        // backgroundScheduler and applied on mainScheduler; a true value shows the progress group
        // and hides the content group, and false does the reverse.
        resumeSubscriptions.subscribeBindingOn(stepBaseViewModel.observeLoaderVisible(), { loaderVisible ->
            binding.setupBeforeYouStartProgressGroup.isVisible = loaderVisible
            binding.setupBeforeYouStartGroup.isGone = loaderVisible
        }, backgroundScheduler, mainScheduler)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click only informs the view model; any navigation comes back through goToStep.
        binding.setupBeforeYouStartContinue.setOnClickListener { stepBaseViewModel.onNextClicked() }
    }

    override fun goToStep(nextStep: PairingSteps) {
        // When no nav controller can be found, the step request is dropped silently.
        val navController = findNavController() ?: return
        when (nextStep) {
            // The animation is chosen at navigation time: a fade while the loader is still
            // showing, and a slide once it is hidden.
            PairingSteps.REQUIREMENT_CHECK -> navController.navigateWithOptions(
                SetupBeforeStartProximityFragmentDirections.actionToSetupRequirementCheck(navArgs.vib, navArgs.pseudoVib, stepBaseViewModel.setupInstructions),
                if (stepBaseViewModel.isLoaderVisible()) NavAnimations.fadeNavOptions() else NavAnimations.slideInNavOptions()
            )

            // REQUIREMENT_CHECK is passed in both step slots, and pairingProgress comes from
            // PairingProgressProvider; this call and the two below pass no nav options.
            PairingSteps.BLUETOOTH_TURN_ON -> navController.navigateWithOptions(
                SetupBeforeStartProximityFragmentDirections.actionToSetupBluetoothTurnOn(
                    navArgs.vib,
                    navArgs.pseudoVib,
                    PairingSteps.REQUIREMENT_CHECK,
                    PairingSteps.REQUIREMENT_CHECK,
                    stepBaseViewModel.isBluetoothRequired,
                    stepBaseViewModel.setupInstructions,
                    pairingProgress = pairingProgress
                )
            )
            PairingSteps.BLUETOOTH_PERMISSION -> navController.navigateWithOptions(
                SetupBeforeStartProximityFragmentDirections.actionToSetupBluetoothPermission(
                    navArgs.vib,
                    navArgs.pseudoVib,
                    PairingSteps.REQUIREMENT_CHECK,
                    PairingSteps.REQUIREMENT_CHECK,
                    stepBaseViewModel.isBluetoothRequired,
                    stepBaseViewModel.isLocationRequired,
                    stepBaseViewModel.setupInstructions,
                    pairingProgress = pairingProgress,
                )
            )
            // Steps other than the four handled here fall to the empty else branch and cause no
            // navigation.
            PairingSteps.LOCATION_PERMISSION -> navController.navigateWithOptions(
                SetupBeforeStartProximityFragmentDirections.actionToSetupLocationPermission(
                    navArgs.vib,
                    navArgs.pseudoVib,
                    PairingSteps.REQUIREMENT_CHECK,
                    PairingSteps.REQUIREMENT_CHECK,
                    stepBaseViewModel.isBluetoothRequired,
                    stepBaseViewModel.isLocationRequired,
                    stepBaseViewModel.setupInstructions,
                    pairingProgress = pairingProgress,
                )
            )
            else -> {}
        }
    }

    /**
     * Returns the same view model instance that drives this screen, so state read through
     * PairingDeviceStateProvider matches what goToStep uses.
     */
    override val stepState: PairingDeviceInfo<PairingSteps>
        get() = stepBaseViewModel
}
