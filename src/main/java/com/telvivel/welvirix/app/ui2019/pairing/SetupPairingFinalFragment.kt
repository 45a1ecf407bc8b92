/*
 * Shows the final pairing-success screen. It plays an animation, shows a success text, gives a
 * confirmation haptic and offers a continue button whose click goes to the view model. The view
 * model comes from the injected factory, or else from a factory built from the navigation args.
 * The fragment hands that same view model out as its step state. The view model then drives
 * goToStep, which navigates to basic settings or leaves the pairing graph for appliance
 * onboarding.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryInfo
import android.os.Build
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.SetupPairingFinalBinding
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryStateProvider
import com.telvivel.welvirix.app.utils.NavAnimations
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import rx.Observable

class SetupPairingFinalFragment(
    private val resourceHelper: ResourceHelper,
    viewModelProviderFactory: BluetoothPairingViewModelFactory? = null,
) : BaseFragment(R.layout.fragment_setup_pairing_final),
    PairingDiscoveryStateProvider<PairingSteps>,
    PairingProgressProvider {

    /**
     * The factory lambda runs lazily on first access, so args must already be readable then. An
     * injected factory takes precedence over one built from args.
     */
    val stepBaseViewModel by viewModels<PairingSuccessViewModel> {
        viewModelProviderFactory ?: BluetoothPairingViewModelFactory(
            resourceHelper,
            args.discoveryResult,
            args.pseudoVib,
            args.isBluetooth
        )
    }

    private val args: SetupPairingFinalFragmentArgs by navArgs()

    /**
     * The binding is only usable once the view exists, which is why it is first touched in
     * onViewCreated.
     */
    private val binding: SetupPairingFinalBinding by viewBinding(SetupPairingFinalBinding::bind)

    override fun isBackButtonEnabled(): Boolean =
        false

    /**
     * This emits a single true and then completes.
     */
    override fun createEmptyObservable(): Observable<Boolean> {
        return Observable.just(true)
    }

    override fun goToStep(nextStep: PairingSteps) {
        // When no controller is found, the requested step is dropped without navigating.
        findNavController()?.let { controller ->
            when (nextStep) {
                PairingSteps.FIRST_BASIC_SETTINGS -> controller.navigateWithOptions(
                    SetupPairingFinalFragmentDirections.createAction(
                        args.discoveryResult,
                        args.pseudoVib
                    )
                )
                // Popping up to pairingNavGraph with inclusive true removes every pairing screen
                // from the back stack. Onboarding then opens with the discovery result's
                // identifier and type.
                PairingSteps.EXIT_PAIRING -> {
                    controller.navigateWithOptions(
                        NavGraphDirections.navigateToApplianceOnboarding(
                            args.discoveryResult.identifier,
                            args.discoveryResult.type,
                            args.discoveryResult
                        ),
                        NavAnimations.popUpNavOptions(R.id.pairingNavGraph, true),
                    )
                }
                else -> {}
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            finalButton.setOnClickListener { stepBaseViewModel.onContinueClick() }
            additionalImage.run {
                setAnimation(stepBaseViewModel.getAnimationPath())
                playAnimation()
            }
            additionalText.text = stepBaseViewModel.getSuccessText()
        }
        // HapticFeedbackConstants.CONFIRM exists only from API 30 (R), so older devices fall back
        // to CONTEXT_CLICK. FLAG_IGNORE_VIEW_SETTING plays feedback even if the view has haptics
        // disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            view.performHapticFeedback(HapticFeedbackConstants.CONFIRM, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING)
        } else {
            view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING)
        }
    }

    /**
     * The title is returned as this literal string and is not passed through resourceHelper here.
     */
    override val title: String
        get() = "Setup.HASuccessfullyPaired"

    /**
     * Returning the view model itself requires PairingSuccessViewModel to implement
     * PairingDiscoveryInfo<PairingSteps>. Reading this property can trigger the view model's
     * creation.
     */
    override val stepState: PairingDiscoveryInfo<PairingSteps>
        get() = stepBaseViewModel
}
