/*
 * Shows a fixed explanation during pairing when the discovered appliance has no pairing guidance,
 * and turns pairing steps into navigation. Its step state comes from a view model built from the
 * navigation argument's discovery result, unless a factory is passed in. Each resume sets up the
 * pairing handler again, and its steps arrive at goToStep: synchronization moves on, while exit,
 * any other step or a missing discovery result pops the whole pairing graph.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.android.release.R
import app.ui.binding.SetupPairingGuidanceFallbackBinding
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import app.modules.manager.HomeApplianceModuleManager
import app.properties.BaseProperty

/**
 * Fallback screen shown when no pairing guidance is available for the discovered appliance.
 */
class SetupPairingGuidanceFallbackFragment(
    private val resourceHelper: ResourceHelper,
    private val account: BaseProperty<Account>,
    private val moduleManager: HomeApplianceModuleManager,
    private val homeApplianceDiscovery: HomeApplianceDiscovery,
    viewModelProviderFactory: SetupPairingGuidanceFallbackViewModelFactory? = null
) : BaseFragment(R.layout.fragment_setup_pairing_guidance_fallback),
    StepController<PairingSteps>,
    PairingProgressProvider,
    ViewModelOwner {

    private val binding by viewBinding(SetupPairingGuidanceFallbackBinding::bind)
    private val args by navArgs<SetupPairingGuidanceFallbackFragmentArgs>()
    /**
     * Created lazily on first access; an injected factory wins, otherwise the default one reads
     * the discovery result from the navigation arguments.
     */
    override val stepState by viewModels<SetupPairingGuidanceFallbackViewModel> {
        viewModelProviderFactory ?: SetupPairingGuidanceFallbackViewModelFactory(
            account,
            moduleManager,
            homeApplianceDiscovery,
            resumeSubscriptions,
            args.discoveryResult
        )
    }

    override val title: String
        get() = "Setup.WaitForPairingCustomerServiceFallback"

    override fun isBackButtonEnabled() = false

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the pairing handler is set up again each time the screen
        // returns, using the discovery result held at that moment.
        stepState.setupPairingHandler()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.descriptionLabel.text = resourceHelper.getSpannedById(R.string.setup_pairing_no_guidance_explanation)
    }

    override fun goToStep(nextStep: PairingSteps) {
        findNavController()?.run {
            // Without a discovery result there is nothing to synchronize, so the inclusive pop
            // removes the pairing graph itself and the requested step is dropped.
            val discoveryResult = stepState.discoveryResult ?: run {
                popBackStack(
                    R.id.pairingNavGraph, true
                )
                return
            }

            val handled = when (nextStep) {
                PairingSteps.PAIRING_SYNCHRONIZATION -> {
                    // Continues to synchronization with the stored discovery result, marked as not
                    // Bluetooth and with no pseudoVib.
                    navigateWithOptions(
                        SetupPairingGuidanceFallbackFragmentDirections.actionToSynchronization(
                            discoveryResult, isBluetooth = false, pseudoVib = null
                        )
                    )
                    true
                }
                PairingSteps.EXIT_PAIRING -> {
                    popBackStack(R.id.pairingNavGraph, true)
                    true
                }
                else -> false
            }

            // Steps other than synchronization and exit also leave pairing entirely rather than
            // staying on this screen.
            if (!handled) {
                popBackStack(R.id.pairingNavGraph, true)
            }
        }
    }

    override val viewModel = object : AnalyticsDataProvider {
        // Reads the view model at call time, so tracking data reflects any discovery result the
        // pairing handler has written back.
        override fun toAnalyticsMap() = this@SetupPairingGuidanceFallbackFragment.stepState.toAnalyticsMap()
    }
}
