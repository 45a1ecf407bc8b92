/*
 * Shows the firmware-installation screen for the appliance whose identifier arrives as a
 * navigation argument. Koin builds the view model with that identifier. onViewCreated wires the
 * notes list and the confirm button once. onResume subscribes to the view model's icon, notes and
 * button-text streams and pushes each value into the views on the main thread. Pressing the button
 * leaves the whole firmware update flow, and the screen title and analytics data are also read
 * from the view model.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.update

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import app.quickactions.ui.QuickActionsAdapter
import app.quickactions.ui.SpacingItemDecoration
import com.telvivel.welvirix.android.release.R
import app.ui.binding.FirmwareUpdateInstallingBinding
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import analytics.AnalyticsDataProvider
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FirmwareUpdateInstallingFragment : BaseFragment(R.layout.fragment_firmware_update_installing), ViewModelOwner {

    private val binding by viewBinding(FirmwareUpdateInstallingBinding::bind)
    private val navArgs: FirmwareUpdateInstallingFragmentArgs by navArgs()

    /**
     * Koin passes navArgs.haIdentifier as the view model's constructor parameter, so the arguments
     * must be readable when the view model is first accessed.
     */
    private val installingViewModel: FirmwareUpdateInstallingViewModel by viewModel(parameters = { parametersOf(navArgs.haIdentifier) })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // adapter is initialized when the fragment is constructed, so it already exists here
            // even though it is declared further down.
            firmwareUpdateInstallingNotes.adapter = adapter
            firmwareUpdateInstallingNotes.addItemDecoration(SpacingItemDecoration())

            firmwareUpdateInstallingConfirmButton.setOnClickListener {
                // Popping inclusively removes the firmware update graph itself as well as this
                // screen; if no controller is found, the click does nothing.
                findNavController()?.popBackStack(R.id.firmwareUpdateNavGraph, true)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Each stream is subscribed on the computation scheduler and observed on the main thread,
        // because every callback touches views and resolves resources with requireContext().
        resumeSubscriptions.subscribeBindingOn(
            installingViewModel.statusIcon(),
            { value: DrawableAppValue -> binding.firmwareUpdateInstallingImage.setImageDrawable(value.extract(requireContext())) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            installingViewModel.infoItems(),
            { items: List<app.quickactions.ui.NoteListItem> -> adapter.submitList(items) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            installingViewModel.buttonText(),
            { value: StringAppValueRes -> binding.firmwareUpdateInstallingConfirmButton.setText(value.extract(requireContext())) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    private val adapter = QuickActionsAdapter()

    override val title: String get() {
        // For an appliance type of Oven the title is Firmware.UPDATE.Oven.Installing; a null type
        // yields an empty string.
        return installingViewModel.applianceType?.let { "Firmware.UPDATE.$it.Installing" } ?: ""
    }

    /**
     * Analytics data for this screen comes from the view model's tracking provider.
     */
    override val viewModel: AnalyticsDataProvider get() = installingViewModel.trackingData
}
