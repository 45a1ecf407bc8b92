/*
 * Shows the WPS guidance step of the pairing flow. A progress group stays visible until
 * onGuidanceLoaded swaps in the scrollable content. The view model is built lazily from the vib
 * and pseudoVib navigation arguments and the injected services, and it also serves as the step
 * state. The continue button tracks an analytics action and then calls resetNextStepSubject on the
 * view model. navigateToStep maps a PairingSteps value to a navigation destination, forwarding the
 * navigation arguments and the view model's discovery result.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.PairingStepAware
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDeviceInfo
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingWebGuidanceScrollableFragmentBase
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import app.properties.BaseProperty

class SetupWPSGuidanceScrollableFragment(
    private val trackAnalyticsActionUC: TrackActionUC,
    private val restClient: RestClient,
    private val homeApplianceDiscovery: HomeApplianceDiscovery,
    private val account: BaseProperty<Account>,
    private val moduleManager: HomeApplianceModuleManager,
    eventBus: EventBus,
    viewModelProviderFactory: SetupPairingViewModelFactory? = null
) : PairingWebGuidanceScrollableFragmentBase(eventBus),
    PairingStepAware<PairingSteps>, PairingProgressProvider {
    /**
     * Read lazily from the fragment arguments. The default view-model factory needs these values,
     * so the view model can only be built once arguments are attached.
     */
    private val navArgs: SetupWPSGuidanceScrollableFragmentArgs by navArgs()

    override fun isBackButtonEnabled() = false

    /**
     * A supplied factory replaces the default one entirely, in which case the injected services
     * and navigation arguments are not used to build the view model. Creation happens on first
     * access, scoped to this fragment.
     */
    override val stepBaseViewModel: SetupLanWpsGuidanceViewModel by viewModels {
        viewModelProviderFactory ?: SetupPairingViewModelFactory(
            restClient,
            homeApplianceDiscovery,
            resumeSubscriptions,
            account,
            moduleManager,
            navArgs.vib,
            navArgs.pseudoVib
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs after the base class resume work, every time the screen returns to the foreground.
        stepBaseViewModel.onScreenResumed()
    }

    override fun getViewModel(): SetupLanWpsGuidanceViewModel = stepBaseViewModel

    override fun onGuidanceLoaded() {
        binding.progressGroup.visibility = View.GONE
        binding.scrollLayout.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.headline.setText(R.string.setup_wps_activate_ha_wps_subtitle)

        // continue button
        binding.continueButton.setOnClickListener {
            onNextButtonClick(it)
        }
    }

    override val title: String
        get() = "Setup.WPSDigitalLeaflet"

    /**
     * Returns the same view-model instance, so step state and view model never diverge.
     */
    override val stepState: PairingDeviceInfo<PairingSteps>
        get() = stepBaseViewModel

    override fun navigateToStep(nextStep: PairingSteps?) {
        // Without a NavController the requested step is dropped silently.
        val navController = findNavController() ?: return
        // A null step, or any step not listed below, reaches the empty else branch and does
        // nothing.
        when (nextStep) {
            PairingSteps.PAIRING_SYNCHRONIZATION -> {
                // Synchronization needs a discovery result. When it is null, the whole pairing
                // graph is popped inclusively instead, which leaves the flow.
                stepBaseViewModel.discoveryResult?.let {
                    val direction: NavDirections =
                        SetupWpsGuidanceFragmentDirections.toSynchronizationNewFragment(it, false, navArgs.pseudoVib)
                    navController.navigateWithOptions(direction)
                } ?: navController.popBackStack(R.id.pairingNavGraph, true)
            }
            PairingSteps.PAIRING_GUIDANCE_WEB -> {
                // The discovery result is forwarded here even when it is null.
                val direction: NavDirections =
                    SetupWpsGuidanceFragmentDirections.toPairingGuidanceWebViewFragment(
                        navArgs.vib,
                        navArgs.pseudoVib,
                        stepBaseViewModel.discoveryResult
                    )
                navController.navigateWithOptions(direction)
            }
            PairingSteps.PAIRING_NO_GUIDANCE_FALLBACK -> {
                val direction: NavDirections =
                    SetupWpsGuidanceFragmentDirections.toNoGuidanceFallbackFragment(
                        navArgs.vib,
                        navArgs.pseudoVib,
                        stepBaseViewModel.discoveryResult,
                        false
                    )
                navController.navigateWithOptions(direction)
            }
            PairingSteps.NO_INSTALLATION_MANUAL -> {
                // Also forwards the hotline contact data and this fragment's pairingProgress to
                // the no-manual screen.
                val direction: NavDirections =
                    SetupWpsGuidanceFragmentDirections.toNoInstallationManualFragment(navArgs.vib,
                        navArgs.pseudoVib,
                        stepBaseViewModel.getHotlineContactData(),
                        pairingProgress)
                navController.navigateWithOptions(direction)
            }
            PairingSteps.EXIT_PAIRING -> {
                // Pops up to and including the pairing graph, removing every pairing screen from
                // the back stack.
                navController.popBackStack(R.id.pairingNavGraph, true)
            }
            else -> {
            }
        }
    }

    private fun onNextButtonClick(it: View?) {
        // The tap is tracked with the view model's parameters first, and only afterwards is
        // resetNextStepSubject called.
        trackAnalyticsActionUC.execute("Tap.Button.Next", stepBaseViewModel.toParameters())
        stepBaseViewModel.resetNextStepSubject()
    }
}
