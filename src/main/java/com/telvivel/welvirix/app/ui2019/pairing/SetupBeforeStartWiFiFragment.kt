/*
 * Shows a pairing setup screen with one continue button and back navigation turned off. Tapping
 * continue records a "Tap.Button.Next" action, then moves to the proximity setup screen, passing
 * along the vib and pseudoVib arguments this screen received. The same two arguments feed the
 * analytics map exposed through viewModel.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.SetupBeforeStartWifiBinding
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.utils.buildVibParams
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import analytics.AnalyticsDataProvider

class SetupBeforeStartWiFiFragment(private val trackAnalyticsActionUC: TrackActionUC) : BaseFragment(R.layout.fragment_setup_before_start_wifi), PairingProgressProvider, ViewModelOwner {
    private val binding by viewBinding(SetupBeforeStartWifiBinding::bind)
    private val navArgs by navArgs<SetupBeforeStartWiFiFragmentArgs>()

    override fun isBackButtonEnabled() = false

    override val viewModel = object : AnalyticsDataProvider {
        // navArgs is read only when the map is requested, not when the object is built, so the
        // arguments come from the fragment's bundle at that time.
        override fun toAnalyticsMap() = buildVibParams(navArgs.vib, navArgs.pseudoVib) as Map<String, Any>
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.continueButton.setOnClickListener { onNextClicked() }
    }

    private fun onNextClicked() {
        // The action is tracked first, so it is still recorded when findNavController() returns
        // null and the ?. call skips navigation.
        trackAnalyticsActionUC.execute("Tap.Button.Next")
        findNavController()?.navigateWithOptions(
            SetupBeforeStartWiFiFragmentDirections.actionToSetupBeforeStartProximityFragment(
                navArgs.vib, navArgs.pseudoVib
            )
        )
    }

    override val title = "Setup.GetWifiCredentials"
}
