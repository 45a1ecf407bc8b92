/*
 * Fragment for the pairing step shown before the appliance proximity check. The Continue button
 * hands control to the Koin-provided step view model. `goToStep` turns a `PairingSteps` value into
 * a navigation action. The view model's ready flow switches between the progress group and the
 * content group while the fragment is resumed. The same view model supplies the analytics map.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.fragments

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.telvivel.welvirix.android.release.R
import app.ui.binding.SetupBeforeStartProximityBinding
import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.PairingProgressProvider
import com.telvivel.welvirix.app.ui2019.pairing.getPairingProgress
import com.telvivel.welvirix.app.ui2019.pairing.PairingSteps
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.base.BaseScopePairingFragment
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.viewmodels.PairingBeforeStartProximityViewModel
import com.telvivel.welvirix.app.utils.NavAnimations
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigate
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import analytics.AnalyticsDataProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The two Rx schedulers go only to the base class. The coroutine dispatcher is used only for
 * `flowOn` on the ready flow. The defaults can be replaced by passing other values to the
 * constructor.
 */
class PairingBeforeStartProximityFragment constructor(
        backgroundScheduler: Scheduler = Schedulers.computation(),
        mainScheduler: Scheduler = AndroidSchedulers.mainThread(),
        private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseScopePairingFragment(
        R.layout.fragment_setup_before_start_proximity,
        backgroundScheduler,
        mainScheduler
), StepController<PairingSteps>, PairingProgressProvider, ViewModelOwner {

    private val binding by viewBinding(SetupBeforeStartProximityBinding::bind)

    /**
     * Returns false, so the back button is disabled on this step.
     */
    override fun isBackButtonEnabled(): Boolean =
        false

    override val title: String
        get() = "Setup.GetApplianceProximity"

    /**
     * Single view model instance shared by the click handler, the navigation branches, the
     * analytics provider and the visibility collector.
     */
    override val stepState: PairingBeforeStartProximityViewModel by viewModel()

    override fun goToStep(nextStep: PairingSteps) {
        // If no nav controller is found, the call does nothing.
        findNavController()?.also { navController ->
            when (nextStep) {
                PairingSteps.REQUIREMENT_CHECK -> {
                    // The transition depends on the ready flow's current value: true gives fade
                    // options, false gives slide-in options.
                    navController.navigateWithOptions(
                            PairingBeforeStartProximityFragmentDirections.toSetupRequirementCheckFragment(),
                            (
                                    if (stepState.getReadyFlow().value) NavAnimations.fadeNavOptions()
                                    else NavAnimations.slideInNavOptions()
                                    )
                    )
                }
                PairingSteps.BLUETOOTH_TURN_ON -> {
                    navController.navigate(PairingBeforeStartProximityFragmentDirections.toSetupBluetoothTurnOnFragment())
                }
                PairingSteps.BLUETOOTH_PERMISSION -> {
                    navController.navigate(PairingBeforeStartProximityFragmentDirections.toSetupBluetoothPermissionFragment())
                }
                PairingSteps.LOCATION_PERMISSION -> {
                    // Passes `REQUIREMENT_CHECK` in both step slots, the view model's two pending
                    // flags, null, and the current pairing progress, in that order.
                    navController.navigate(
                            PairingBeforeStartProximityFragmentDirections.actionToPairingLocationPermissionFragment(
                                    PairingSteps.REQUIREMENT_CHECK,
                                    PairingSteps.REQUIREMENT_CHECK,
                                    stepState.isRequirementCheckPending(),
                                    stepState.isProximityCheckPending(),
                                    null,
                                    getPairingProgress()
                            )

                    )
                }
                else -> {}
            }
        }
    }

    /**
     * The `viewModel` member is only an analytics adapter and is separate from `stepState`. Each
     * call reads the tracking context use case again and casts its result to a map.
     */
    override val viewModel: AnalyticsDataProvider = object : AnalyticsDataProvider {
        override fun toAnalyticsMap(): Map<String, Any> = stepState.pairingTrackingContextUseCase.invoke() as Map<String, Any>
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setupBeforeYouStartContinue.setOnClickListener {
            stepState.onNextClicked()
        }
        // Show the progress group while ready, the content group otherwise
        viewLifecycleOwner.lifecycleScope.launch {
            // `flowWithLifecycle` collects only while the lifecycle is at least RESUMED, and
            // restarts collection on each resume. `flowOn` moves only the upstream work to
            // `defaultDispatcher`. `collect` stays in `lifecycleScope`, so the view changes happen
            // on the main thread.
            stepState.getReadyFlow()
                    .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                    .flowOn(defaultDispatcher).collect {
                        binding.apply {
                            // The two assignments are complementary, so exactly one group is
                            // visible at any time.
                            setupBeforeYouStartProgressGroup.isVisible = it
                            setupBeforeYouStartGroup.isVisible = !it
                        }
                    }
        }
    }
}
