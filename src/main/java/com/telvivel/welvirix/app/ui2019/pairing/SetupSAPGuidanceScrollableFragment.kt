/*
 * Shows a pairing setup step as scrollable web guidance, keeping a loading indicator until the
 * guidance arrives and then moving to the next screen based on a step chosen by the view model.
 * One view model instance serves three roles: the title source, the step state and the holder of
 * analytics parameters. Tapping continue tracks an action and resets the view model's next-step
 * subject, and goToStep maps the resulting step to a destination.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDeviceInfo
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDeviceStateProvider
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingTitled
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingWebGuidanceScrollableFragmentBase
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.navigation.navigate
import org.greenrobot.eventbus.EventBus

class SetupSAPGuidanceScrollableFragment(private val trackAnalyticsActionUC: TrackActionUC,
                                         private val restClient: RestClient,
                                         eventBus: EventBus,
                                         viewModelProviderFactory: PairingViewModelFactory2? = null): PairingWebGuidanceScrollableFragmentBase(eventBus),
    PairingDeviceStateProvider<PairingSteps>, PairingProgressProvider {
    private val navArgs by navArgs<SetupSAPGuidanceScrollableFragmentArgs>()

    /**
     * Created lazily on first access. An injected factory takes precedence; otherwise one is built
     * from the REST client and the vib and pseudoVib nav args, so those args must be present by
     * then.
     */
    val stepBaseViewModel: PairingInstructionsViewModel by viewModels {
        viewModelProviderFactory ?: PairingViewModelFactory2(restClient, navArgs.vib, navArgs.pseudoVib)
    }

    /**
     * Both supertypes supply this member, so the interface's version is chosen explicitly.
     */
    override val pairingProgress: PairingProgress?
        get() = super<PairingProgressProvider>.pairingProgress

    fun showsCloseButton(): Boolean = false

    /**
     * Replaces the progress group with the scroll layout once the guidance has loaded.
     */
    override fun onGuidanceLoaded() {
        binding.progressGroup.visibility = View.GONE
        binding.scrollLayout.visibility = View.VISIBLE
    }

    override val title: String
        get() = "Setup.SAPDigitalLeaflet"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            headline.setText(R.string.setup_sap_start_ha_wifi_subtitle)
            continueButton.setOnClickListener {
                // The action is tracked before the reset, so the parameters reflect the view
                // model's current state.
                trackAnalyticsActionUC.execute("Tap.Button.Next", stepBaseViewModel.toParameters())
                stepBaseViewModel.resetNextStepSubject()
            }
        }
    }

    override fun getViewModel(): PairingTitled {
        return stepBaseViewModel
    }

    override fun goToStep(nextStep: PairingSteps) {
        // Nothing happens if no nav controller is found. Only two steps lead forward; every other
        // step pops the back stack.
        findNavController()?.let {  nav -> when(nextStep) {
                PairingSteps.NO_INSTALLATION_MANUAL -> nav.navigate(SapGuidanceFragmentDirections.createNoInstallationManualAction(
                    navArgs.vib, navArgs.pseudoVib, stepBaseViewModel.getHotlineContactData(), pairingProgress))
                PairingSteps.SAP_CHANGE_NETWORK -> nav.navigate(SapGuidanceFragmentDirections.createChangeNetworkAction(navArgs.vib, navArgs.pseudoVib))
                else -> nav.popBackStack()
            }
        }
    }

    /**
     * Returns the same view model instance that getViewModel returns.
     */
    override val stepState: PairingDeviceInfo<PairingSteps>
        get() = stepBaseViewModel
}
