/*
 * Abstract pairing-step screen that shows a progress label while a step runs and swaps in an
 * error-solution panel whenever the view model's bottomButtons stream emits a non-null value.
 * Subclasses supply the view model and the navigation, and goToStep hands the requested step to
 * navigateToStep. The screen's lifecycle callbacks, refresh and both buttons are forwarded to
 * view-model methods. The view bindings are built in onStart, so they only run while the fragment
 * is started.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.view.View
import com.telvivel.welvirix.android.release.R
import app.ui.binding.SetupHcLoaderWithErrorSolutionBinding
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Refreshable
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryStateProvider
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.utilities.extensions.not as negate
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

abstract class SetupHcLoaderWithErrorSolutionFragment : BaseFragment(R.layout.fragment_setup_hc_loader_with_error_solution),
    PairingDiscoveryStateProvider<PairingSteps>, Refreshable, PairingProgressProvider {

    abstract val stepBaseViewModel: BasePairingStepViewModel

    abstract fun navigateToStep(nextStep: PairingSteps?)

    override fun goToStep(nextStep: PairingSteps) = navigateToStep(nextStep)

    private val binding by viewBinding(SetupHcLoaderWithErrorSolutionBinding::bind)

    override fun createEmptyObservable(): Observable<Boolean> {
        // Repeated equal values from observeNotRunning are dropped before the not extension
        // (imported as negate) is applied, so subscribers only see changes.
        return stepBaseViewModel.observeNotRunning().distinctUntilChanged().negate()
    }


    override fun onStop() {
        stepBaseViewModel.onContinue()
        super.onStop()
    }

    override fun onPause() {
        stepBaseViewModel.onBackPressed()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Bindings are created on each start rather than in onViewCreated, so they write into the
        // view that exists at that point.
        initBindings()
        stepBaseViewModel.onContinueClicked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons only forward their clicks to the view model; what the screen shows changes
        // only through the streams bound below.
        binding.actionButton.setOnClickListener(::onFirstButtonClick)
        binding.bottomContinueButton.setOnClickListener(::onSecondButtonClick)
        stepBaseViewModel.onSkip()
    }

    /**
     * This screen always reports its back button as disabled.
     */
    override fun isBackButtonEnabled(): Boolean =
        false

    override fun refresh() {
        stepBaseViewModel.performStepAction()
    }

    // --- Bindings ---

    private fun initBindings() {
        // Each binding is given Schedulers.computation() and AndroidSchedulers.mainThread(); the
        // lambdas touch views, which Android requires on the main thread.
        resumeSubscriptions.subscribeBindingOn(
            stepBaseViewModel.observeProgressLabel(),
            { binding.progressText.setText(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.subscribeBindingOn(
            stepBaseViewModel.title,
            { binding.errorSolutionTitle.setText(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.subscribeBindingOn(
            stepBaseViewModel.bottomButtons,
            {
                // A non-null value shows the error-solution panel and hides the progress group,
                // and null does the reverse, so exactly one of the two is visible.
                if (it != null) {
                    binding.errorSolutionView.setViewModel(it)
                    binding.errorSolutionScrollView.visibility = View.VISIBLE
                    binding.progressGroup.visibility = View.GONE
                } else {
                    binding.errorSolutionScrollView.visibility = View.GONE
                    binding.progressGroup.visibility = View.VISIBLE
                }
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            stepBaseViewModel.observeActionButtonText(),
            {
                // A null label hides the action button, so that button appears only while the view
                // model supplies text for it.
                binding.actionButton.visibility = if (it != null) View.VISIBLE else View.GONE
                binding.actionButton.setText(it)
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            stepBaseViewModel.observeBottomContinueButtonVisible(),
            { visible ->
                binding.bottomContinueButton.visibility =
                    if (visible) View.VISIBLE else View.GONE
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

    }

    // --- Events ---

    private fun onFirstButtonClick(view: View) {
        stepBaseViewModel.onStart()
    }

    private fun onSecondButtonClick(view: View) {
        stepBaseViewModel.onStop()
    }
}
