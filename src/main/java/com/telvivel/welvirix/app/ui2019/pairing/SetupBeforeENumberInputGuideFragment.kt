/*
 * Shows a setup step that reads vib and pseudoVib from its navigation arguments and passes them on
 * in two ways. It exposes them as analytics parameters through an anonymous AnalyticsDataProvider.
 * When Continue is tapped, it records an action and forwards both values to the E-number input
 * guide. The bottom bar is hidden and the back button is disabled.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.android.release.R
import app.ui.binding.FragmentSetupBeforeENumberInputGuideBinding
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.utils.buildVibParams
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.navigation.navigateWithOptions

class SetupBeforeENumberInputGuideFragment(
    private val trackAnalyticsActionUC: TrackActionUC,
) : BaseFragment(R.layout.fragment_setup_before_e_number_input_guide), PairingProgressProvider,
    ViewModelOwner {

    private val binding by viewBinding(FragmentSetupBeforeENumberInputGuideBinding::bind)

    private val navArgs: SetupBeforeENumberInputGuideFragmentArgs by navArgs()

    override val title = "Setup.ENumberInputGuide"
    override fun isBottomBarHidden(): Boolean = true
    override fun isBackButtonEnabled() = false

    /**
     * The provider reads navArgs only when toAnalyticsMap is called, not when the fragment is
     * constructed, so the arguments must be attached by then.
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

        binding.continueButton.setOnClickListener(::onContinueClicked)
    }

    private fun onContinueClicked(view: View) {
        trackAnalyticsActionUC.execute("Tap.Button.Continue")

        // When findNavController returns null, the safe call skips navigation without any error,
        // although the tap has already been tracked above.
        findNavController()?.navigateWithOptions(
            BeforeENumberInputGuideNavigationDirections.toENumberInputGuide(
                navArgs.vib,
                navArgs.pseudoVib
            )
        )
    }
}
