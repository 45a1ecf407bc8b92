/*
 * Shows a confirmation screen before a firmware download. While the fragment is resumed, it binds
 * the view model's streams to the view: whether the confirm button is enabled, the error text,
 * possible solutions, the notes list and error visibility. The confirm button hands control to the
 * view model, which serves as the step state. goToStep then moves to the running screen. The
 * haIdentifier from the navigation arguments goes both to the view model and to the next screen.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.download

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.FirmwareDownloadConfirmFragmentBinding
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigate
import app.quickactions.ui.QuickActionsAdapter
import app.quickactions.ui.SpacingItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FirmwareDownloadConfirmFragment : BaseFragment(R.layout.fragment_firmware_download_confirm),
    StepController<FirmwareDownloadSteps>, ViewModelOwner {

    private val binding by viewBinding(FirmwareDownloadConfirmFragmentBinding::bind)
    private val navArgs by navArgs<FirmwareDownloadConfirmFragmentArgs>()

    private val adapter = QuickActionsAdapter()

    /**
     * The view model is built lazily with navArgs.haIdentifier as its parameter, so its first
     * access needs the fragment's arguments to be present.
     */
    private val confirmViewModel by viewModel<FirmwareDownloadConfirmViewModel> {
        parametersOf(navArgs.haIdentifier)
    }

    override fun onResume() {
        super.onResume()

        // Each binding does its upstream work on the computation scheduler and delivers on the
        // main thread, because every callback writes view properties.
        resumeSubscriptions.subscribeBindingOn(confirmViewModel.isSoftwareDownloadAllowed(), {
            binding.confirmButton.isEnabled = it
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        resumeSubscriptions.subscribeBindingOn(confirmViewModel.getTextForErrorView(), {
            binding.errorTextView.text = it.extract(requireContext())
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        resumeSubscriptions.subscribeBindingOn(confirmViewModel.getPossibleSolutions(), {
            binding.possibleSolution.setItemViewModels(it)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        resumeSubscriptions.subscribeBindingOn(confirmViewModel.getNotesList(), {
            adapter.submitList(it)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        // The flag switches two groups in opposite directions: true shows only the error group,
        // and false shows only the main content.
        resumeSubscriptions.subscribeBindingOn(confirmViewModel.getErrorViewVisible(), {
            binding.viewGroup.visibility = if (it) View.GONE else View.VISIBLE
            binding.errorViewGroup.visibility = if (it) View.VISIBLE else View.GONE
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            confirmNotes.run {
                // Inside run, a bare adapter would mean the RecyclerView's own property, so the
                // qualified this picks the fragment's field that onResume fills through
                // submitList.
                adapter = this@FirmwareDownloadConfirmFragment.adapter
                addItemDecoration(SpacingItemDecoration())
            }
            confirmButton.setOnClickListener { stepState.confirm() }
        }
    }

    override val stepState: FirmwareDownloadConfirmViewModel
        get() = confirmViewModel

    override val viewModel get() = stepState.trackingContextProvider

    /**
     * Only RUNNING navigates, and nothing happens at all when findNavController() returns null.
     */
    override fun goToStep(nextStep: FirmwareDownloadSteps) {
        findNavController()?.apply {
            when (nextStep) {
                FirmwareDownloadSteps.RUNNING ->
                    navigate(FirmwareDownloadConfirmFragmentDirections.actionFirmwareDownloadConfirmFragmentToFirmwareDownloadRunningFragment(navArgs.haIdentifier))
                else -> {
                    // NOOP
                }
            }
        }
    }

    /**
     * The screen title is the view model's confirmNotesKey value, returned as it is.
     */
    override val title: String get() =
        stepState.confirmNotesKey
}
