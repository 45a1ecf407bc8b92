/*
 * Shows the synchronization step of pairing: a progress bar with title and description, an
 * indeterminate spinner, a hint and a checkmark, each driven by a view model stream.
 * getContentView inflates the layout into binding. On attach, the view first asks the view model
 * to start pairing and only then subscribes the streams, computed on the computation scheduler and
 * applied on the main thread. Every setter writes through binding, so getContentView must run
 * before attachment.
 */
package com.telvivel.welvirix.app.modal_views.ha2ha

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.HaPairingSynchronizationStepBinding
import com.telvivel.welvirix.app.modal_views.ModalViewContentView
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Silences the lint warning about a custom view that lacks the standard constructors, because this
 * view is always built in code with a resource helper and a view model.
 */
@SuppressLint("ViewConstructor")
class Ha2HaPairingSynchronizationModalContentView(context: Context,
                                                  resourceHelper: ResourceHelper,
                                                  modalViewContentViewModel: PairingIntroViewModel?
) :
    ModalViewContentView<PairingIntroViewModel>(context,
        resourceHelper,
        modalViewContentViewModel) {

    private lateinit var binding: HaPairingSynchronizationStepBinding

    private fun acceptSpinnerVisibility(value: Boolean) {
        // INVISIBLE keeps the bar's space in the layout, so hiding it does not shift the views
        // around it; the other setters use GONE, which removes the space.
        binding.progressBar.visibility = if (value) View.VISIBLE else View.INVISIBLE
    }

    private fun acceptIndeterminateVisibility(value: Boolean) {
        binding.indeterminateProgressBar.visibility = if (value) View.VISIBLE else View.GONE
    }

    private fun acceptHintVisibility(value: Boolean) {
        binding.hintView.visibility = if (value) View.VISIBLE else View.GONE
    }

    private fun acceptHintText(value: StringAppValue?) {
        // A null value is passed on as null rather than skipped, so a missing hint clears whatever
        // text was shown before.
        binding.hintView.setText(value?.extract(context))
    }

    private fun acceptCheckmarkVisibility(value: Boolean) {
        binding.checkmarkImage.visibility = if (value) View.VISIBLE else View.GONE
    }

    private fun beginPairing() {
        viewModel.startPairing()
    }

    private fun setUpBinders() {
        subscriptions.subscribeBindingOn(viewModel.progressBarTitle,
            ::acceptTitle,
            Schedulers.computation(),
            AndroidSchedulers.mainThread())
        subscriptions.subscribeBindingOn(viewModel.progressBarDescription,
            ::acceptSubtitle,
            Schedulers.computation(),
            AndroidSchedulers.mainThread())
        // Each emitted percentage goes unchanged to the progress bar's setProgress, with no
        // conversion in between.
        subscriptions.subscribeBindingOn(viewModel.progressPercentage,
            binding.progressBar::setProgress,
            Schedulers.computation(),
            AndroidSchedulers.mainThread())
        subscriptions.subscribeBindingOn(viewModel.isProgressBarVisible,
            ::acceptSpinnerVisibility,
            Schedulers.computation(),
            AndroidSchedulers.mainThread())
        subscriptions.subscribeBindingOn(viewModel.isIndeterminateProgressBarVisible,
            ::acceptIndeterminateVisibility,
            Schedulers.computation(),
            AndroidSchedulers.mainThread())
        subscriptions.subscribeBindingOn(viewModel.isHintViewVisible,
            ::acceptHintVisibility,
            Schedulers.computation(),
            AndroidSchedulers.mainThread())
        subscriptions.subscribeBindingOn(viewModel.hintViewText,
            ::acceptHintText,
            Schedulers.computation(),
            AndroidSchedulers.mainThread())
        subscriptions.subscribeBindingOn(viewModel.isCheckMarkVisible,
            ::acceptCheckmarkVisibility,
            Schedulers.computation(),
            AndroidSchedulers.mainThread())
    }

    private fun acceptTitle(value: StringAppValue) {
        binding.progressBarTitle.text = value.extract(context)
    }

    private fun acceptSubtitle(value: StringAppValue?) {
        // As with the hint, a null subtitle clears the description instead of keeping the previous
        // text.
        binding.progressBarDescription.text = value?.extract(context)
    }

    override fun getContentView(): View {
        binding = HaPairingSynchronizationStepBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pairing starts before any binding exists, and each new attach calls startPairing again.
        beginPairing()
        setUpBinders()
    }
}
