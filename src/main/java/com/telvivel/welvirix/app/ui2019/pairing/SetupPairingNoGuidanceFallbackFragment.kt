/*
 * Shows an explanation screen for pairing when no installation guide is available, and turns the
 * next step chosen by its view model into navigation. The view model is created lazily, from an
 * injected factory or from the navigation arguments, and is exposed as stepState for the pairing
 * interfaces. A tap on the link button and refresh both call into stepState. goToStep maps each
 * PairingSteps value to a destination or to leaving the pairing graph.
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
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Refreshable
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryStateProvider
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import app.ui.binding.SetupPairingFallbackBinding
import app.modules.manager.HomeApplianceModuleManager
import app.properties.BaseProperty

class SetupPairingNoGuidanceFallbackFragment(
    private val resourceHelper: ResourceHelper,
    private val account: BaseProperty<Account>,
    private val moduleManager: HomeApplianceModuleManager,
    private val homeApplianceDiscovery: HomeApplianceDiscovery,
    viewModelProviderFactory: SetupPairingNoGuidanceFallbackViewModelFactory? = null
) : BaseFragment(R.layout.fragment_setup_pairing_no_guidance_fallback), PairingDiscoveryStateProvider<PairingSteps>,
    PairingProgressProvider, Refreshable {

    private val binding by viewBinding(SetupPairingFallbackBinding::bind)
    private val args by navArgs<SetupPairingNoGuidanceFallbackFragmentArgs>()
    /**
     * Created on first access. An injected factory takes precedence; otherwise the arguments are
     * read at that moment, so a view model built this way needs the fragment's navigation
     * arguments to be present.
     */
    private val stepBaseViewModel: SetupPairingNoGuidanceFallbackViewModel
            by viewModels {
                viewModelProviderFactory ?: SetupPairingNoGuidanceFallbackViewModelFactory(
                    account,
                    homeApplianceDiscovery,
                    resumeSubscriptions,
                    moduleManager,
                    args.guideNotAvailable,
                    args.vib,
                    args.pseudoVib,
                    args.discoveryResult
                )
            }

    /**
     * Reports to the view model that the user confirmed there is no installation guide.
     */
    private fun onContinueClicked(view: View) {
        stepState.onNoInstallationGuideTapped()
    }

    /**
     * The toolbar is hidden for this screen.
     */
    fun shouldShowToolbar() = false

    override fun refresh() {
        // Back is handled here (BaseFragment routes it to refresh): the view model restarts pairing.
        stepState.startPairing()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Uses spanned text so that the formatting in the string resource is kept.
            descriptionLabel.text = resourceHelper.getSpannedById(R.string.setup_pairing_no_guidance_explanation)
            linkButton.setOnClickListener { onContinueClicked(it) }
        }
    }

    /**
     * Reading stepState creates the view model on first use.
     */
    override val stepState: SetupPairingNoGuidanceFallbackViewModel get() = stepBaseViewModel

    /**
     * A fixed key string, not a localized title.
     */
    override val title: String
        get() = "Setup.WaitForPairingNoGuidance"

    override fun goToStep(nextStep: PairingSteps) {
        // If no nav controller is found, the requested step is silently dropped.
        findNavController()?.let { navController ->
            when (nextStep) {
                PairingSteps.PAIRING_SYNCHRONIZATION -> {
                    // The result is copied to a local value so that the null check and the call
                    // below use the same value.
                    val result = stepState.discoveryResult
                    if (result != null) {
                        navController.navigateWithOptions(
                            PairingNavigationDirections2.toSynchronizationNew(
                                result,
                                false,
                                args.pseudoVib
                            )
                        )
                    } else {
                        // Without a discovery result, synchronization cannot start, so the entire
                        // pairing graph is left, just as for EXIT_PAIRING.
                        navController.popBackStack(R.id.pairingNavGraph, true)
                    }
                }
                PairingSteps.PAIRING_GUIDANCE_FALLBACK -> {
                    // The discovery result is passed even when it is null.
                    navController.navigateWithOptions(
                        PairingNavigationDirections2.toGuidanceFallback(
                            stepState.discoveryResult
                        )
                    )
                }
                PairingSteps.NO_INSTALLATION_MANUAL -> {
                    // The manual screen gets the hotline contact data built by the view model and
                    // the current pairing progress.
                    navController.navigateWithOptions(
                        PairingNavigationDirections2.toNoInstallationManual(
                            args.vib,
                            args.pseudoVib,
                            stepState.buildHotlineContactData(),
                            getPairingProgress()
                        )
                    )
                }
                PairingSteps.EXIT_PAIRING -> {
                    // Passing true for inclusive also removes the pairing graph's own entry, so
                    // the user leaves pairing entirely.
                    navController.popBackStack(R.id.pairingNavGraph, true)
                }
                else -> Unit
            }
        }
    }
}
