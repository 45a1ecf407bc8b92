/*
 * Fragment for a pairing step shown before Wi-Fi setup: it inflates its layout, sends Continue
 * clicks to a Koin-provided view model, and moves to the proximity step when asked through
 * goToStep. It turns off the back button and reports analytics from the view model's tracking
 * context.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.fragments

import android.os.Bundle
import android.view.View
import app.ui.binding.SetupBeforeStartWifiBinding
import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.PairingProgressProvider
import com.telvivel.welvirix.app.ui2019.pairing.PairingSteps
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.base.BaseScopePairingFragment
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.viewmodels.BeforeYouStartViewModel
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import org.koin.androidx.viewmodel.ext.android.viewModel
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Background work runs on the computation scheduler by default and results on the Android main
 * thread; both schedulers go to the base fragment.
 */
class PairingBeforeStartWiFiFragment(
    backgroundScheduler: Scheduler = Schedulers.computation(),
    mainScheduler: Scheduler = AndroidSchedulers.mainThread()
) : BaseScopePairingFragment(R.layout.fragment_setup_before_start_wifi, backgroundScheduler, mainScheduler), StepController<PairingSteps>, PairingProgressProvider, ViewModelOwner {

    private val binding by viewBinding(SetupBeforeStartWifiBinding::bind)
    override val stepState: BeforeYouStartViewModel by viewModel()

    // Supplies the view model's current analytics data on demand
    override val viewModel: AnalyticsDataProvider = object : AnalyticsDataProvider {
        // The map is rebuilt on each call: the view model returns a function, which is invoked
        // here and its result cast to a string-keyed map, so it reflects the state at that moment.
        override fun toAnalyticsMap(): Map<String, Any> = stepState.getPairingTrackingContext().invoke() as Map<String, Any>
    }

    override fun isBackButtonEnabled() = false

    override fun goToStep(nextStep: PairingSteps) {
        when (nextStep) {
            // If no nav controller is found, the step change is dropped without error.
            PairingSteps.BEFORE_YOU_START_PROXIMITY -> (findNavController() ?: return).navigateWithOptions(
                PairingBeforeStartWiFiFragmentDirections.toPairingBeforeStartProximityFragment()
            )
            else -> return
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is set after the base setup. It only hands the click to the view model and
        // does not navigate on its own.
        binding.continueButton.setOnClickListener(::onContinueClicked)
    }

    private fun onContinueClicked(view: View) {
        stepState.onNextClicked()
    }

    override val title get() = "Setup.GetWifiCredentials"
}
