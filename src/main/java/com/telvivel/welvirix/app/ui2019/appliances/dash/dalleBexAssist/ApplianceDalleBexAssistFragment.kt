/*
 * Shows a cooking-assist screen for the appliance named by the navigation argument: a control, a
 * description, an error hint and an apply button, each bound to a stream from the view model.
 * Bindings are set up on every resume through resumeSubscriptions, with each given the computation
 * scheduler and the Android main-thread scheduler. The apply button only forwards the tap to the
 * view model. Title and analytics data are read straight from the view model.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.dalleBexAssist

import analytics.AnalyticsDataProvider
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.dash.dalleBexAssist.viewmodels.ApplianceDalleBexAssistVMImpl
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.utils.view.viewBinding
import app.ui.binding.DalleBexAssistBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ApplianceDalleBexAssistFragment :
    BaseFragment(R.layout.fragment_appliance_meat_probe_assist), ViewModelOwner {

    private val binding by viewBinding(DalleBexAssistBinding::bind)
    private val args by navArgs<ApplianceDalleBexAssistFragmentArgs>()

    /**
     * The view model is built by Koin with the appliance identifier from the navigation arguments
     * as its parameter, so the arguments must be present when the view model is first read.
     */
    private val dalleBexAssistViewModel: ApplianceDalleBexAssistVMImpl by viewModel {
        parametersOf(args.haIdentifier)
    }

    override fun onResume() {
        super.onResume()
        initBindings()
    }

    private fun initBindings() {
        binding.applianceDalleBexAssistApplyButton.setOnClickListener { dalleBexAssistViewModel.applyAction() }

        resumeSubscriptions.subscribeBindingOn(dalleBexAssistViewModel.dalleBexControlState, { viewState ->
            binding.applianceDalleBexAssistControl.setupControl(viewState)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        // distinctUntilChanged means the button's enabled state is only set again when the
        // selection flag actually flips.
        resumeSubscriptions.subscribeBindingOn(dalleBexAssistViewModel.observeIsProgramSelected().distinctUntilChanged(), { enabled ->
            binding.applianceDalleBexAssistApplyButton.isEnabled = enabled
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        resumeSubscriptions.subscribeBindingOn(dalleBexAssistViewModel.pickedDalleBexLabel(), { description ->
            binding.applianceDalleBexAssistDescription.text = description
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        // The error info replaces the separator and the description
        resumeSubscriptions.subscribeBindingOn(dalleBexAssistViewModel.observeIsSelectable().distinctUntilChanged(), { enabled ->
            binding.run {
                // When the flag is true, the error text shows, the separator hides and the
                // description is removed from layout (GONE, not just invisible); false restores
                // the separator and description.
                applianceDalleBexAssistErrorInfoText.isVisible = enabled
                applianceDalleBexAssistSeparator.isVisible = !enabled
                applianceDalleBexAssistDescription.isGone = enabled
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
    }

    /**
     * Delegates to the view model's own provider, which may be null.
     */
    override val viewModel: AnalyticsDataProvider? get() = dalleBexAssistViewModel.viewModel

    override val title: String get() = dalleBexAssistViewModel.title

}
