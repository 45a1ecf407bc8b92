/*
 * Shows the firmware download progress for one appliance by binding an image, a list of notes and
 * a button label to three view model streams. The view model is built lazily by Koin from
 * navArgs.haIdentifier, so the nav arguments must already be set when it is first touched.
 * onViewCreated attaches the notes list to the adapter, wires the release notes entry behind a
 * feature toggle, and makes the button leave the download graph. Every onResume registers the
 * three bindings on resumeSubscriptions; each one does its work on the computation scheduler and
 * delivers on the main thread.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.download

import android.os.Bundle
import android.view.View
import analytics.AnalyticsDataProvider
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import app.ui.binding.FragmentFirmwareDownloadRunningBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.quickactions.ui.QuickActionsAdapter
import app.quickactions.ui.SpacingItemDecoration
import resolver.drawable
import resolver.resolve
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.toggles.FeatureToggleChecker

/**
 * Progress screen for a firmware download on appliance navArgs.haIdentifier. The icon, notes and button
 * text all come from view model streams that switch once the download has completed.
 */
class FirmwareDownloadRunningFragment(private val isFeatureToggleEnabledUC: FeatureToggleChecker) :
    BaseFragment(R.layout.fragment_firmware_download_running), ViewModelOwner {
    private val binding by viewBinding(FragmentFirmwareDownloadRunningBinding::bind)
    private val navArgs by navArgs<FirmwareDownloadRunningFragmentArgs>()
    /**
     * Lazy and scoped to this fragment; parametersOf hands haIdentifier to the view model as its
     * haId constructor argument.
     */
    private val runningViewModel by viewModel<FirmwareDownloadRunningViewModel> {
        parametersOf(navArgs.haIdentifier)
    }
    /**
     * One adapter per fragment instance. onViewCreated attaches it to binding.notes, and the
     * getInfoItems stream fills it.
     */
    private val adapter = QuickActionsAdapter()

    override val title: String
        get() {
            val applianceType = runningViewModel.getApplianceType()
            // For example, an appliance type of Oven gives "Firmware.Download.Oven.Running". A
            // null type gives an empty title.
            return if (applianceType != null) "Firmware.Download.$applianceType.Running" else ""
        }

    /**
     * This is the analytics provider, not the Android view model. It returns the same tracking
     * object on every read.
     */
    override val viewModel: AnalyticsDataProvider get() = runningViewModel.getTrackingData()

    override fun onResume() {
        super.onResume()
        // If the drawable cannot be resolved, the image keeps whatever it showed before.
        resumeSubscriptions.subscribeBindingOn(
            runningViewModel.getStatusIcon(),
            { requireContext().drawable(it)?.let(binding.downloadImage::setImageDrawable) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        // submitList replaces the whole list: one note after completion, three while downloading.
        resumeSubscriptions.subscribeBindingOn(
            runningViewModel.getInfoItems(),
            { this.adapter.submitList(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        // A null from resolve leaves the previous button text in place.
        resumeSubscriptions.subscribeBindingOn(
            runningViewModel.getButtonText(),
            { requireContext().resolve(it)?.let(binding.confirmButton::setText) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the toggle off, the release notes layout is left exactly as the layout file defines
        // it, with no listener.
        if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.RELEASE_NOTES_OPTIMIZATION)) {
            binding.releaseNotesLayout.apply {
                // The release notes entry is shown only in status-only mode.
                visibility = if (navArgs.showStatusOnly) View.VISIBLE else View.GONE
                setOnClickListener {
                    findNavController()?.apply {
                        // Forwards the same haIdentifier and showStatusOnly values to the release
                        // notes screen.
                        navigateWithOptions(FirmwareDownloadRunningFragmentDirections.actionFirmwareDownloadRunningFragmentToFirmwareDownloadReleaseNotesFragment(navArgs.haIdentifier, navArgs.showStatusOnly))
                    }
                }
            }
        }
        binding.notes.apply {
            setAdapter(this@FirmwareDownloadRunningFragment.adapter)
            addItemDecoration(SpacingItemDecoration())
        }
        binding.confirmButton.setOnClickListener {
            // Leave the whole firmware download graph
            findNavController()?.popBackStack(R.id.firmwareDownloadNavGraph, true)
        }
    }
}
