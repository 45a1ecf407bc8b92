/*
 * Shows a setup step with two exits, and both carry the vib and pseudoVib navigation arguments
 * forward. Continue leads to the connection-method screen, while the "don't have" button leads to
 * the web guide screen. Each handler records its own analytics action before it navigates. The
 * same two arguments also fill the analytics map that the anonymous AnalyticsDataProvider exposes.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.android.release.R
import app.ui.binding.FragmentSetupBeforeManualGuideBinding
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.utils.buildVibParams
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.navigation.navigateWithOptions

class SetupBeforeManualGuideFragment(
    private val trackAnalyticsActionUC: TrackActionUC,
) : BaseFragment(R.layout.fragment_setup_before_manual_guide), PairingProgressProvider,
    ViewModelOwner {
    private val binding by viewBinding(FragmentSetupBeforeManualGuideBinding::bind)
    private val navArgs: SetupBeforeManualGuideFragmentArgs by navArgs()
    override fun isBackButtonEnabled() = false

    override val title = "Setup.GetManualGuide"

    /**
     * This is built as an object whose body runs lazily, so navArgs is read only when analytics
     * asks for the map and not at construction.
     */
    override val viewModel: AnalyticsDataProvider = object : AnalyticsDataProvider {
        override fun toAnalyticsMap(): Map<String, Any> {
            return buildVibParams(navArgs.vib, navArgs.pseudoVib) as Map<String, Any>
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.setupContinueButton.setOnClickListener(::onContinueClicked)
        binding.setupDontHaveButton.setOnClickListener(::onNoInstallationGuideClicked)
    }

    private fun onContinueClicked(view: View) {
        trackAnalyticsActionUC.execute("Tap.Button.Continue")
        findNavController()?.navigateWithOptions(
            SetupBeforeManualGuideDirections.actionToSetupConnectionMethodFragment(
                navArgs.vib,
                navArgs.pseudoVib
            )
        )
    }

    /**
     * Records Tap.NoInstallationGuide, which differs from the Continue action, so analytics can
     * tell the two exits apart; when no controller is found, navigation is skipped.
     */
    private fun onNoInstallationGuideClicked(view: View) {
        trackAnalyticsActionUC.execute("Tap.NoInstallationGuide")
        findNavController()?.navigateWithOptions(
            SetupBeforeManualGuideDirections.actionToSetupGetWebGuideFragment(
                navArgs.vib,
                navArgs.pseudoVib
            )
        )
    }
}
