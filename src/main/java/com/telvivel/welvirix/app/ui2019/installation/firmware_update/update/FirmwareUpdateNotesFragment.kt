/*
 * Shows firmware update notes for one appliance, whose haIdentifier comes from the navigation
 * arguments and is passed to the Koin view model. When the view is created, the notes list and the
 * hints are filled once. On each resume, two subscriptions to firmwareUpdateConfirmedOnHA are set
 * up on the computation scheduler and delivered on the main thread; they switch between the notes
 * and error views and enable the confirm button. The confirm button calls stepState.confirm(), and
 * goToStep turns a FirmwareUpdateSteps value into a navigation action.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.update

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import app.ui.binding.FirmwareUpdateNotesBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import analytics.AnalyticsDataProvider
import app.quickactions.ui.QuickActionsAdapter
import app.quickactions.ui.SpacingItemDecoration

class FirmwareUpdateNotesFragment : BaseFragment(R.layout.fragment_firmware_update_notes),
        StepController<FirmwareUpdateSteps>, ViewModelOwner {

    private val navArgs by navArgs<FirmwareUpdateNotesFragmentArgs>()
    private val binding by viewBinding(FirmwareUpdateNotesBinding::bind)
    /**
     * The view model is created lazily with haIdentifier as its parameter, so the fragment's
     * arguments must be present by the time stepState is first read.
     */
    override val stepState by viewModel<FirmwareUpdateNotesViewModel> {
        parametersOf(navArgs.haIdentifier)
    }
    /**
     * An applianceType of "Oven", for example, gives "Firmware.UPDATE.Oven.Notes", and a null
     * applianceType gives an empty title.
     */
    override val title: String
        get() = stepState.applianceType?.let { step -> "Firmware.UPDATE.$step.Notes" }
                ?: ""

    override val viewModel: AnalyticsDataProvider
        get() = stepState.getAnalyticsDataProvider()

    private val stepAdapter: QuickActionsAdapter = QuickActionsAdapter()

    override fun onResume() {
        super.onResume()
        // A true value shows the notes and hides the error group, and a false value does the
        // reverse, so exactly one of the two groups is visible.
        resumeSubscriptions.subscribeBindingOn(stepState.firmwareUpdateConfirmedOnHA, { shouldShowNotes ->
            binding.firmwareUpdateNotesViewGroup.isVisible = shouldShowNotes
            binding.firmwareUpdateNotesErrorViewGroup.isVisible = !shouldShowNotes
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
        // This reads the same stream as above, so the button is enabled only while the update is
        // confirmed on the appliance.
        resumeSubscriptions.subscribeBindingOn(stepState.firmwareUpdateConfirmedOnHA, { binding.firmwareUpdateNotesConfirmButton.isEnabled = it },
                Schedulers.computation(), AndroidSchedulers.mainThread())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.firmwareUpdateNotesList.run {
            adapter = stepAdapter
            addItemDecoration(SpacingItemDecoration())
        }
        // noteItems is read only once here, so later changes to it do not reach the adapter unless
        // they are submitted again.
        stepAdapter.submitList(stepState.noteItems)
        binding.firmwareUpdateNotesNotPossibleHints.setItemViewModels(stepState.hintItems())
        binding.firmwareUpdateNotesConfirmButton.setOnClickListener(::onContinueClicked)
    }

    private fun onContinueClicked(view: View) {
        stepState.confirm()
    }

    override fun goToStep(nextStep: FirmwareUpdateSteps) {
        // If no NavController is found, the safe call skips navigation entirely.
        findNavController()?.run {
            when (nextStep) {
                // Each forward route passes the same haIdentifier, so the next screen addresses
                // the same appliance.
                FirmwareUpdateSteps.CONFIRM -> navigateWithOptions(FirmwareUpdateNotesFragmentDirections.actionToFirmwareUpdateConfirmFragment(navArgs.haIdentifier))
                FirmwareUpdateSteps.INSTALLING -> navigateWithOptions(FirmwareUpdateNotesFragmentDirections.actionToFirmwareUpdateInstallingFragment(navArgs.haIdentifier))
                FirmwareUpdateSteps.NOT_POSSIBLE -> navigateWithOptions(FirmwareUpdateNotesFragmentDirections.actionToFirmwareUpdateNotPossibleFragment(navArgs.haIdentifier))
                // Passing true pops the whole firmware update graph as well, so the user leaves
                // the update flow.
                FirmwareUpdateSteps.NO_UPDATE -> popBackStack(R.id.firmwareUpdateNavGraph, true)
                // ignore if step is null
                else -> {}
            }
        }
    }
}
