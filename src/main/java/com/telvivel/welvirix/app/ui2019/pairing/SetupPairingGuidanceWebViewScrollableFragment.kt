/*
 * Shows a scrollable web pairing guide and moves the user to the next pairing screen whenever its
 * view model reports a new step. The view model is built from the navigation arguments and the
 * injected services. The pairing handler is set up again on every resume. The scroll layout
 * replaces the progress group once the guide has loaded. goToStep turns each PairingSteps value
 * into a navigation action or a pop of the pairing graph, and stepState hands the view model out
 * as the step source.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.modules.manager.HomeApplianceModuleManager
import app.properties.BaseProperty
import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryInfo
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryStateProvider
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingWebGuidanceScrollableFragmentBase
import com.telvivel.welvirix.shared.navigation.navigate
import org.greenrobot.eventbus.EventBus

class SetupPairingGuidanceWebViewScrollableFragment(
    private val accountProvider: BaseProperty<Account>,
    private val homeApplianceDiscovery: HomeApplianceDiscovery,
    private val restClient: RestClient,
    private val moduleManager: HomeApplianceModuleManager,
    eventBus: EventBus,
    viewModelProviderFactory: SetupPairingGuidanceWebViewScrollableViewModelFactory? = null,
) : PairingWebGuidanceScrollableFragmentBase(eventBus),
    PairingDiscoveryStateProvider<PairingSteps>, PairingProgressProvider {

    /**
     * Read lazily through the delegate, so it is only usable once the fragment's arguments are
     * present.
     */
    private val navArgs: SetupPairingGuidanceWebViewScrollableFragmentArgs by navArgs()

    /**
     * Created on first access and kept by viewModels; an injected factory wins, otherwise one is
     * built from discoveryResult, vib and pseudoVib in the navigation arguments.
     */
    val stepBaseViewModel: SetupPairingGuidanceWebViewScrollableViewModel by viewModels {
        viewModelProviderFactory ?: SetupPairingGuidanceWebViewScrollableViewModelFactory(
            accountProvider, homeApplianceDiscovery, resumeSubscriptions, restClient,
            moduleManager,
            navArgs.discoveryResult, navArgs.vib, navArgs.pseudoVib
        )
    }

    // Overridden functions
    override fun isBackButtonEnabled(): Boolean = false

    /**
     * We have to re-establish the pairing handler again after resuming.
     */
    override fun onResume() {
        super.onResume()
        // Runs after super.onResume, so the handler is registered again after each pause.
        stepBaseViewModel.setupPairingHandler()
    }

    override fun getViewModel(): SetupPairingGuidanceWebViewScrollableViewModel = stepBaseViewModel

    /**
     * Called when the guide has loaded: the progress indicator gives way to the scrollable
     * content.
     */
    override fun onGuidanceLoaded() {
        with(binding) {
            progressGroup.visibility = View.GONE
            scrollLayout.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base class handles the view first; this screen then hides the headline and continue
        // button.
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            headline.visibility = View.GONE
            continueButton.visibility = View.GONE
        }
    }

    // Pairing functions

    override val pairingProgress: PairingProgress?
        get() = super<PairingProgressProvider>.pairingProgress

    /**
     * Both supertypes supply a default for viewModel, so the PairingDiscoveryStateProvider one is
     * picked explicitly, as pairingProgress does with PairingProgressProvider.
     */
    override val viewModel: AnalyticsDataProvider
        get() = super<PairingDiscoveryStateProvider>.viewModel

    /**
     * A fixed key string rather than text derived from the appliance.
     */
    override val title: String
        get() = "Setup.WaitForPairingGuidance"

    override fun goToStep(nextStep: PairingSteps) {
        // Does nothing if no nav controller is found; steps other than the three below are
        // ignored.
        findNavController()?.run {
            when (nextStep) {
                PairingSteps.PAIRING_SYNCHRONIZATION -> {
                    // Synchronization needs a discovery result; if none is known yet, the whole
                    // pairing graph is popped, inclusive, instead.
                    stepBaseViewModel.discoveryResult?.let {
                        navigate(PairingNavDirections.toSynchronizationAction(
                            discoveryResult = it,
                            isBluetooth = false,
                            pseudoVib = navArgs.pseudoVib
                        ))
                    } ?: run { popBackStack(R.id.pairingNavGraph, true) }
                }
                PairingSteps.PAIRING_NO_GUIDANCE_FALLBACK -> {
                    // Passed as it is, even when null, with guideNotAvailable set because this
                    // step follows a failed guide load.
                    val discoveryResult = stepBaseViewModel.discoveryResult
                    navigate(PairingNavDirections.toNoGuidanceFallbackAction(
                        vib = navArgs.vib,
                        pseudoVib = navArgs.pseudoVib,
                        discoveryResult = discoveryResult,
                        guideNotAvailable = true
                    ))
                }
                PairingSteps.EXIT_PAIRING -> {
                    // Leaves pairing by popping the pairing graph including its own entry.
                    popBackStack(R.id.pairingNavGraph, true)
                }
                else -> {}
            }
        }
    }

    /**
     * The view model serves as the step source, so goToStep reacts to its observeCurrentStep
     * stream.
     */
    override val stepState: PairingDiscoveryInfo<PairingSteps>
        get() = stepBaseViewModel

}
