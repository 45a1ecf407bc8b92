/*
 * Shows the Ethernet connection guidance step of appliance pairing and sends the user on to the
 * next pairing screen. The view model is built lazily, either from an injected factory or from one
 * assembled from the vib and pseudoVib navigation arguments. Each resume lets the view model set
 * up pairing. The Continue button logs an analytics action and asks the view model to publish the
 * next step. navigateToStep maps that step to a navigation action and carries the discovery result
 * and arguments along.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDeviceInfo
import com.telvivel.welvirix.app.ui2019.pairing.PairingStepAware
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingWebGuidanceScrollableFragmentBase
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import app.properties.BaseProperty

/**
 * Only eventBus goes to the base class; the other constructor values feed the view model factory
 * or analytics.
 */
class SetupLANGuidanceScrollableFragment(
    private val trackAnalyticsActionUC: TrackActionUC,
    private val restClient: RestClient,
    private val homeApplianceDiscovery: HomeApplianceDiscovery,
    private val account: BaseProperty<Account?>,
    private val moduleManager: HomeApplianceModuleManager,
    eventBus: EventBus,
    // When null, the factory is built from the fragment's navigation arguments.
    viewModelProviderFactory: LanPairingGuidanceViewModelFactory? = null
) : PairingWebGuidanceScrollableFragmentBase(eventBus),
    PairingStepAware<PairingSteps>,
    PairingProgressProvider {

    /**
     * Created on first access, when the factoryProducer also reads navArgs, so the later
     * declaration of navArgs is fine because both delegates are lazy. The account cast only
     * changes the type argument, which is erased and so not checked at runtime.
     */
    override val stepBaseViewModel: LanPairingGuidanceViewModel by viewModels(
        factoryProducer = {
            viewModelProviderFactory
                ?: LanPairingGuidanceViewModelFactory(
                    restClient = restClient,
                    binder = resumeSubscriptions,
                    homeApplianceDiscovery = homeApplianceDiscovery,
                    account = account as BaseProperty<Account>,
                    moduleManager = moduleManager,
                    vib = navArgs.vib,
                    pseudoVib = navArgs.pseudoVib
                )
        }
    )
    /**
     * Read from the fragment's arguments on first use; vib and pseudoVib go to the view model and
     * to every outgoing navigation action.
     */
    private val navArgs: SetupLANGuidanceScrollableFragmentArgs by navArgs()

    private fun onNextClicked(view: View) {
        // Logged before the step is published, using the view model's current parameters.
        trackAnalyticsActionUC.execute(
            "Tap.Button.Next",
            stepBaseViewModel.toParameters()
        )
        // Publishes the next step, or the no-guidance fallback when vib and serial number are both
        // missing.
        stepBaseViewModel.resetNextStepSubject()
    }

    override fun getViewModel(): LanPairingGuidanceViewModel = stepBaseViewModel
    override fun isBackButtonEnabled(): Boolean = false

    override val title: String
        get() = "Setup.LANDigitalLeaflet"

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the pairing handler is set up again each time, using whatever
        // discovery result is stored at that moment.
        stepBaseViewModel.onScreenResumed()
    }

    override fun onGuidanceLoaded() {
        // Swaps the loading indicator for the scrollable guidance once the base reports the
        // content as loaded.
        binding.progressGroup.visibility = View.GONE
        binding.scrollLayout.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.headline.setText(R.string.setup_lan_connect_ha_ethernet_subtitle)
        binding.continueButton.setOnClickListener(::onNextClicked)
    }

    override fun navigateToStep(nextStep: PairingSteps?) {
        // If no NavController is found, nothing happens and the step is ignored.
        findNavController()?.let { navController ->
            when (nextStep) {
                PairingSteps.PAIRING_SYNCHRONIZATION -> {
                    // Synchronization needs a discovery result; without one, the pairing graph
                    // itself is popped because the pop is inclusive, which leaves pairing.
                    stepBaseViewModel.discoveryResult?.let { discoveryResult ->
                        navController.navigateWithOptions(
                            LanGuidanceFragmentDirections.actionToPairingSynchronizationNew(
                                discoveryResult,
                                false,
                                navArgs.pseudoVib
                            )
                        )
                    } ?: navController.popBackStack(R.id.pairingNavGraph, true)
                }

                PairingSteps.PAIRING_GUIDANCE_WEB -> {
                    // May be null; it is passed on unchanged.
                    val discoveryResult = stepBaseViewModel.discoveryResult

                    navController.navigateWithOptions(
                        LanGuidanceFragmentDirections.actionToPairingGuidanceWebView(
                            navArgs.vib,
                            navArgs.pseudoVib,
                            discoveryResult
                        )
                    )
                }

                PairingSteps.PAIRING_NO_GUIDANCE_FALLBACK -> {
                    val discoveryResult = stepBaseViewModel.discoveryResult
                    navController.navigateWithOptions(
                        LanGuidanceFragmentDirections.actionToPairingNoGuidanceFallback(
                            vib = navArgs.vib,
                            pseudoVib = navArgs.pseudoVib,
                            discoveryResult = discoveryResult,
                            false
                        )
                    )
                }

                PairingSteps.NO_INSTALLATION_MANUAL -> {
                    // Sends the view model's hotline data and this fragment's current pairing
                    // progress.
                    navController.navigateWithOptions(
                        LanGuidanceFragmentDirections.actionToNoInstallationManual(
                            vib = navArgs.vib,
                            pseudoVib = navArgs.pseudoVib,
                            hotlineContactData = stepBaseViewModel.getHotlineContactData(),
                            pairingProgress = getPairingProgress()
                        )
                    )
                }

                PairingSteps.EXIT_PAIRING -> {
                    navController.popBackStack(R.id.pairingNavGraph, true)
                }

                else -> {
                    // nothing to navigate
                }
            }
        }
    }

    /**
     * The view model itself serves as the step state.
     */
    override val stepState: PairingDeviceInfo<PairingSteps>
        get() = stepBaseViewModel
}
