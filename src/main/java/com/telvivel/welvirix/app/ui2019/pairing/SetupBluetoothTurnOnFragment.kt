/*
 * Shows the pairing step that asks the user to turn on Bluetooth. Navigation arguments configure a
 * step view model, which is built by a factory unless one is passed in. The two buttons and every
 * resume forward to that view model. The view model also serves as this screen's step state, and
 * goToStep turns the step it reports into a navigation action.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryInfo
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.ui.binding.SetupBluetoothTurnOnBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryStateProvider
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import com.telvivel.welvirix.app.utils.BluetoothHelperImpl
import com.telvivel.welvirix.app.utils.NavAnimations
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigate
import com.telvivel.welvirix.shared.navigation.navigateWithOptions

/**
 * A factory passed here is used instead of one built from the navigation arguments.
 */
class SetupBluetoothTurnOnFragment(viewModelProviderFactory: PairingStepViewModelFactory? = null) :
    BaseFragment(R.layout.fragment_setup_bluetooth_turn_on), PairingDiscoveryStateProvider<PairingSteps>,
    PairingProgressProvider {

    private val binding by viewBinding(SetupBluetoothTurnOnBinding::bind)

    private val navArgs: PairingStepArgs by navArgs<PairingStepArgs>()

    /**
     * The factory lambda runs only when the view model is first created, so navArgs is read then
     * and not at construction.
     */
    public val stepBaseViewModel by viewModels<PairingBluetoothViewModel> {
        viewModelProviderFactory ?: PairingStepViewModelFactory(
            navArgs.nextStepSuccess,
            navArgs.nextStepFail,
            navArgs.enableSkip,
            navArgs.vib,
            navArgs.pseudoVib,
            navArgs.discoveryResult
        )
    }

    /**
     * The progress value is passed through unchanged from the navigation arguments, and it may be
     * null.
     */
    override val pairingProgress: PairingProgress?
            get() = navArgs.pairingProgress

    override val title: String
            get() = "Setup.TurnOnBluetooth"

    override fun isBackButtonEnabled(): Boolean =
        false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.skipButton.apply {
            // GONE rather than INVISIBLE, so a hidden skip button takes no layout space.
            visibility = if (navArgs.enableSkip) View.VISIBLE else View.GONE
            setOnClickListener {
                stepBaseViewModel.onSkipClick()
            }
        }
        binding.allowButton.setOnClickListener {
            // Inside this lambda, this refers to the fragment, so the fragment itself is handed to
            // the view model.
            stepBaseViewModel.onBluetoothButtonClick(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not just the first, so the view model re-evaluates each time
        // the screen returns to the foreground.
        stepBaseViewModel.onPermissionResult()
    }

    override fun goToStep(nextStep: PairingSteps) {
        // When no controller is found, the requested step is silently dropped.
        findNavController()?.apply {
            when(nextStep) {
                PairingSteps.BLUETOOTH_PERMISSION -> {
                    val directions = SetupBluetoothTurnOnFragmentDirections.toSetupBluetoothPermissionFragment(
                        navArgs.vib,
                        navArgs.pseudoVib,
                        navArgs.nextStepSuccess,
                        navArgs.nextStepFail,
                        navArgs.enableSkip,
                        true,
                        navArgs.instructionCategories,
                        navArgs.discoveryResult,
                        pairingProgress
                    )
                    // With Bluetooth already on, the proximity screen is popped off the back stack
                    if(BluetoothHelperImpl.isBluetoothOn() == true) navigateWithOptions(directions, NavAnimations.popUpNavOptions(R.id.setupBeforeStartProximityFragment)) else navigate(directions)
                }

                PairingSteps.REQUIREMENT_CHECK -> {
                    val directions = SetupBluetoothTurnOnFragmentDirections.toSetupRequirementCheckFragment(
                            navArgs.vib,
                            navArgs.pseudoVib,
                            navArgs.instructionCategories
                        )
                    // The same rule as for the permission step applies: the proximity screen is
                    // popped only when Bluetooth reports on.
                    if(BluetoothHelperImpl.isBluetoothOn() == true) navigateWithOptions(directions, NavAnimations.popUpNavOptions(R.id.setupBeforeStartProximityFragment)) else navigate(directions)
                }

                // This step keeps the whole back stack.
                PairingSteps.BT_CONNECT_TO_APPLIANCE -> navigate(SetupBluetoothTurnOnFragmentDirections.toSetupBTConnectToApplianceFragment(
                    navArgs.vib,
                    navArgs.pseudoVib
                ))

                // EXIT_PAIRING pops the entire pairing graph inclusively, while any other step
                // just pops this screen.
                PairingSteps.EXIT_PAIRING -> popBackStack(R.id.pairingNavGraph, true)
                else -> popBackStack()
            }
        }
    }

    /**
     * Exposes the view model as the discovery state read through PairingDiscoveryStateProvider.
     */
    override val stepState: PairingDiscoveryInfo<PairingSteps>
        get() = stepBaseViewModel
}
