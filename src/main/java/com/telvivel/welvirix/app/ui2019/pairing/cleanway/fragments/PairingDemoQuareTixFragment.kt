/*
 * Shows the pairing entry screen, hands the user's taps on the new-appliance and invitation cards
 * to the view model, and redraws the demo section from the view model's UI state stream. Rendering
 * is one-way: each emitted state sets the visibility of the demo section, its description and the
 * error overlay, and replaces the recycler's tile models. Navigation happens in goToStep, which
 * maps a PairingSteps value to a nav action.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.fragments

import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.telvivel.welvirix.android.release.R
import app.ui.binding.SetupAddApplianceBinding
import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.ui2019.base.Titled
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.PairingSteps
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.base.BaseScopePairingFragment
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.viewmodels.PairingDemoQuareTixViewModel
import com.telvivel.welvirix.app.utils.view.viewBinding
import pairing.demo.demoDescriptionVisible
import pairing.demo.errorOverlayVisible
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Pairing screen in which the user is able to choose either:
 * 1. a 'real' appliance to pair with
 * 2. a demo appliance
 * 3. an invitation from another user
 *
 * If loading the demo appliances fails an error is shown.
 */
class PairingDemoQuareTixFragment(
    backgroundScheduler: Scheduler = Schedulers.computation(),
    mainScheduler: Scheduler = AndroidSchedulers.mainThread(),
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseScopePairingFragment(
    R.layout.fragment_setup_add_appliance,
    backgroundScheduler,
    mainScheduler,
),
    StepController<PairingSteps>,
    Titled {

    /**
     * Bound from the fragment's root view, so it is only usable between onViewCreated and view
     * destruction.
     */
    private val binding: SetupAddApplianceBinding by viewBinding(SetupAddApplianceBinding::bind)

    /**
     * Resolved through Koin and exposed as the StepController's state, so the card clicks and the
     * uiState stream both go through this one object.
     */
    override val stepState: PairingDemoQuareTixViewModel by viewModel()

    override val title: String
        get() = "Setup.DemoQuareTix"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.newApplianceCard.setOnClickListener(::onPrimaryButtonClick)
        binding.invitationCard.setOnClickListener(::onSecondaryButtonClick)
        binding.demoRecycler.detachTouchHelper()

        // The coroutine is tied to the view lifecycle, and flowWithLifecycle collects only while
        // the fragment is RESUMED, restarting collection on each resume.
        viewLifecycleOwner.lifecycleScope.launch {
            // flowOn moves only the upstream work to defaultDispatcher, while the collect block
            // stays on the main dispatcher of lifecycleScope, so view updates remain on the UI
            // thread.
            stepState.uiState
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .flowOn(defaultDispatcher)
                .collect { uiState ->
                    binding.demoSection.isVisible = uiState.demoApplianceSectionVisible
                    binding.demoDescription.isVisible = uiState.demoDescriptionVisible()
                    binding.demoErrorScreen.isVisible = uiState.errorOverlayVisible()
                    // The error data is set on every emission, even while the overlay is hidden.
                    binding.demoErrorScreen.setData(uiState.errorOverlayData)
                    binding.demoRecycler.setItemModels(uiState.demoApplianceTileModelItems)
                }
        }
    }

    private fun onPrimaryButtonClick(view: View) {
        stepState.onAddApplianceClicked()
    }

    private fun onSecondaryButtonClick(view: View) {
        stepState.emitInvitationFromAnotherUser()
    }

    /**
     * Only three steps lead anywhere, and any other step is ignored. Without a nav controller
     * nothing happens.
     */
    override fun goToStep(nextStep: PairingSteps) {
        findNavController()?.let { navController ->
            when (nextStep) {
                PairingSteps.BEFORE_YOU_START_WIFI -> navController.navigateWithOptions(
                    PairingDemoQuareTixFragmentDirections.toPairingBeforeStartWiFiFragment()
                )

                PairingSteps.INVITATION_FROM_ANOTHER_USER -> navController.navigateWithOptions(
                    PairingDemoQuareTixFragmentDirections.toPairingInvitationFromAnotherUserFragment()
                )

                // inclusive is true, so the whole cleanPairingNavGraph is popped as well, which
                // leaves the pairing flow entirely.
                PairingSteps.EXIT_PAIRING -> navController.popBackStack(
                    R.id.cleanPairingNavGraph,
                    true
                )

                else -> Unit
            }
        }
    }
}
