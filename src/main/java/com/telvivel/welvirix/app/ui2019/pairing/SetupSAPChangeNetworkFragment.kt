/*
 * Fragment for a pairing step that walks the user through switching Wi-Fi network. It shows two
 * explanation lists and a hint when the SSID read permission is missing, and keeps the continue
 * button's enabled state in step with the view model. Wi-Fi monitoring starts when the view is
 * created and stops when the view model requests a step. SAP_CONNECT_TO_HA forwards vib, pseudoVib
 * and the previously connected SSID, while EXIT_PAIRING leaves the whole pairing graph.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.SetupSapChangeNetworkBinding
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.PairingStepAware
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigate
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * When no factory is passed in, one is built from the navigation arguments.
 */
class SetupSAPChangeNetworkFragment(
        private val resourceHelper: ResourceHelper,
        viewModelProviderFactory: SetupSapChangeNetworkViewModelFactory? = null
) :
        BaseFragment(R.layout.fragment_setup_sap_change_network),
        PairingStepAware<PairingSteps>,
        PairingProgressProvider {

    private val args: SetupSAPChangeNetworkFragmentArgs by navArgs()
    private val binding by viewBinding(SetupSapChangeNetworkBinding::bind)

    /**
     * Created lazily on first use, so the navigation arguments must be present by then.
     */
    override val stepBaseViewModel by viewModels<SetupSAPChangeNetworkViewModel> {
        viewModelProviderFactory
                ?: SetupSapChangeNetworkViewModelFactory(args.vib, args.pseudoVib)
    }

    override val title: String
        get() = "Setup.SAPSettingsInfo"

    override fun isBackButtonEnabled() = false

    override fun onResume() {
        super.onResume()

        // Rechecked on every resume, so the hint updates after the user returns from elsewhere,
        // such as system settings.
        binding.permissionHint.visibility =
                if (stepBaseViewModel.isSsidReadPermissionMissing()) View.VISIBLE else View.GONE

        // The stream is observed on the computation scheduler, and the button is updated on the
        // main thread.
        resumeSubscriptions.subscribeBindingOn(
                stepBaseViewModel.continueButtonEnabled,
                { binding.continueButton.isEnabled = it },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        )
        // The SSID is read again on every resume, after the button subscription is in place.
        stepBaseViewModel.readCurrentSsid()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            permissionHint.setTextColor(resourceHelper.getThemeColor(R.attr.onBackgroundColor1))
            permissionHint.setIcon(resourceHelper.getDrawableById(R.drawable.warning_icon))
            permissionHint.text =
                    resourceHelper
                            .getString(R.string.setup_sap_change_network_modal_view_content_view_permission_hint)
            explanationListTop.setItemViewModels(stepBaseViewModel.getStepOneWidgets())
            explanationListBottom.setItemViewModels(stepBaseViewModel.getStepTwoWidgets())
            openSettingsButton.setOnClickListener { stepBaseViewModel.onGoToWifiSettingsClicked() }
            continueButton.setOnClickListener { stepBaseViewModel.onNextClicked() }
        }

        // Monitoring is stopped only in navigateToStep.
        stepBaseViewModel.startWifiMonitoring()
    }

    override fun navigateToStep(nextStep: PairingSteps?) {
        // This runs before the controller check, so monitoring stops even when nothing navigates,
        // including for ignored steps.
        stepBaseViewModel.stopWifiMonitoring()
        val navigator = findNavController() ?: return
        when (nextStep) {
            PairingSteps.SAP_CONNECT_TO_HA -> {
                // The SSID recorded by the view model is passed on to the connect step.
                val previousSsid = stepBaseViewModel.previousConnectedSSID
                val step = SetupSAPChangeNetworkFragmentDirections.createAction(
                        args.vib,
                        args.pseudoVib,
                        previousSsid
                )
                navigate(navigator, step)
            }
            // With inclusive set to true, the pairing graph itself is popped along with its
            // destinations.
            PairingSteps.EXIT_PAIRING -> navigator.popBackStack(R.id.pairingNavGraph, true)
            else -> Unit
        }
    }
}
