/*
 * Shows a pairing guidance screen with two lists of explanation items from the view model and a
 * continue button whose click is passed to the view model. goToStep turns a pairing step into
 * navigation: it either moves on to the network change screen or leaves the pairing graph.
 * Analytics parameters are read from the view model through a provider object exposed as
 * viewModel.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.android.release.R
import app.ui.binding.FragmentSetupGuidanceSapFallbackBinding
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigateWithOptions

/**
 * When no factory is passed, a default AnalyticsViewModelFactory is built when the view model is
 * first created.
 */
class SetupSAPGuidanceFallbackFragment(viewModelProviderFactory: AnalyticsViewModelFactory? = null) :
    BaseFragment(R.layout.fragment_setup_guidance_sap_fallback),
    StepController<PairingSteps>, PairingProgressProvider, ViewModelOwner {
    private val binding by viewBinding(FragmentSetupGuidanceSapFallbackBinding::bind)
    override val stepState: PairingSapGuidanceViewModel by viewModels {
        viewModelProviderFactory ?: AnalyticsViewModelFactory()
    }

    /**
     * getAnalyticsParams runs on each toAnalyticsMap call, so the map reflects the view model's
     * state at that moment.
     */
    private val analyticsDataProvider = object : AnalyticsDataProvider {
        override fun toAnalyticsMap() = stepState.getAnalyticsParams()
    }

    override val title = "Setup.SAPNoDigitalLeaflet"

    override fun isBackButtonEnabled() = false

    private fun onContinueClicked(view: View) {
        stepState.onNextClicked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            explanationItemsViewTop.setItemViewModels(stepState.guidanceStep1Items)
            explanationItemsViewBottom.setItemViewModels(stepState.guidanceStep2Items)
            guidanceFallbackContinueButton.setOnClickListener(::onContinueClicked)
        }
    }

    override fun goToStep(nextStep: PairingSteps) {
        // When findNavController returns null, or the step is neither of the two handled ones,
        // nothing happens.
        findNavController()?.let { nav ->
            when (nextStep) {
                PairingSteps.SAP_CHANGE_NETWORK -> {
                    nav.navigateWithOptions(PairingNavDirections.create(null, null))
                }
                PairingSteps.EXIT_PAIRING -> {
                    // Passing true also pops pairingNavGraph itself, so the whole pairing flow
                    // leaves the back stack.
                    nav.popBackStack(R.id.pairingNavGraph, true)
                }
                else -> {}
            }
        }
    }

    /**
     * Callers get the analytics provider, not the step view model.
     */
    override val viewModel: AnalyticsDataProvider get() = analyticsDataProvider
}
