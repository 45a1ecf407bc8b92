/*
 * Shows a pairing step screen where the continue button only tells the shared PairingViewModel3,
 * and navigateToStep turns a PairingSteps value into a back-stack pop or a forward navigation. The
 * view model is created lazily, either from an injected factory or from one built with the vib and
 * pseudoVib nav arguments, so navArgs must be readable when stepBaseViewModel is first touched.
 * refresh asks the same view model to start pairing again.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.SetupBeforeQrScannerBranchingBinding
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Refreshable
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.PairingStepAware
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigate

class SetupBeforeQrScannerBranchingFragment(viewModelProviderFactory: SetupBeforeQrScannerBranchingViewModelProviderFactory? = null) :
    BaseFragment(R.layout.fragment_setup_before_qr_scanner_branching), PairingStepAware<PairingSteps>,
    PairingProgressProvider, Refreshable {

    private val binding: SetupBeforeQrScannerBranchingBinding by viewBinding(SetupBeforeQrScannerBranchingBinding::bind)
    private val navArgs: SetupBeforeQrScannerBranchingFragmentArgs by navArgs()
    /**
     * A factory passed to the constructor takes precedence; without one, the default factory reads
     * navArgs, which fails if the fragment has no arguments yet.
     */
    override val stepBaseViewModel: PairingViewModel3 by viewModels {
        viewModelProviderFactory ?: SetupBeforeQrScannerBranchingViewModelProviderFactory(navArgs.vib, navArgs.pseudoVib)
    }

    private fun onContinueClicked(btn: View) {
        stepBaseViewModel.onContinueTapped()
    }

    override fun isBottomBarHidden(): Boolean {
        return true
    }

    override fun isBackButtonEnabled(): Boolean {
        return false
    }

    /**
     * A null step or any step not listed falls into the empty else and leaves navigation as is; a
     * null navController makes every branch do nothing.
     */
    override fun navigateToStep(nextStep: PairingSteps?) {

        val navController = this.findNavController()

        when (nextStep) {
            PairingSteps.BEFORE_QR_SCANNER_BRANCHING -> navController?.popBackStack()
            PairingSteps.BEFORE_YOU_START_PROXIMITY -> {
                // Return to the proximity screen if it is on the back stack, otherwise pop once.
                if (navController?.popBackStack(R.id.setupBeforeStartProximityFragment, false) == false) {
                    // popBackStack with an id returns false when that destination is not on the
                    // stack, and a null controller yields null rather than false, so this single
                    // pop only runs with a real controller.
                    navController.popBackStack()
                }
            }
            // The same vib and pseudoVib are forwarded, so the next screen works on the same
            // appliance identifiers.
            PairingSteps.QR_SCANNER_BRANCHING ->
                navController?.navigate(
                    SetupBeforeQrScannerBranchingFragmentDirections.actionToSetupQrScannerBranchingFragment(
                        navArgs.vib,
                        navArgs.pseudoVib,
                    )
                )
            else -> {
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click does not navigate by itself; any move comes through navigateToStep.
        binding.continueButton.setOnClickListener { onContinueClicked(it) }
    }

    override val title: String
        get() {
        // Returns a raw key string, not translated display text.
        return "Setup.LetsIdentifyYourAppliance"
    }

    override fun refresh() {
        stepBaseViewModel.onPairingStartRequested()
    }
}
