/*
 * Displays firmware release notes for one home appliance and lets the user continue to the
 * download confirmation. The view model comes from an injected factory or, when none is given,
 * from one built with the constructor dependencies and the appliance identifier from the
 * navigation arguments. While resumed, the fragment subscribes to five view model streams,
 * computed on the computation scheduler and applied to the bound views on the main thread.
 * onViewCreated fills in the appliance name and wires the confirm button to open the confirm
 * screen for the same identifier.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.download

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import app.ui.binding.FragmentFirmwareDownloadReleaseNotesBinding
import app.modules.manager.HomeApplianceModuleManager
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.toggles.FeatureToggleChecker

internal class FirmwareDownloadReleaseNotesFragment(
    private val resourceHelper: ResourceHelper,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    moduleManager: HomeApplianceModuleManager,
    restClient: RestClient,
    viewModelProviderFactory: FirmwareDownloadReleaseNotesViewModelFactory? = null
) : BaseFragment(R.layout.fragment_firmware_download_release_notes), ViewModelOwner {

    private val binding by viewBinding(FragmentFirmwareDownloadReleaseNotesBinding::bind)
    private val navArgs: FirmwareDownloadReleaseNotesFragmentArgs by navArgs()
    /**
     * The factory lambda reads navArgs, so the view model needs the fragment's arguments to be set
     * on first access; a non-null injected factory skips building the default one.
     */
    private val firmwareDownloadViewModel: FirmwareDownloadReleaseNotesViewModel by viewModels {
        viewModelProviderFactory
            ?: FirmwareDownloadReleaseNotesViewModelFactory(
                resourceHelper,
                moduleManager,
                restClient,
                navArgs.haIdentifier
            )
    }

    /**
     * If the appliance id is "X1", the title is "Firmware.Download.X1.ReleaseNotes"; a null id
     * gives an empty title.
     */
    override val title: String
        get() = firmwareDownloadViewModel.getApplianceId()?.let { "Firmware.Download.$it.ReleaseNotes" } ?: ""

    override fun onResume() {
        super.onResume()
        with(binding) {
            // These subscriptions are registered again on every resume through resumeSubscriptions
            // rather than once in onViewCreated.
            resumeSubscriptions.subscribeBindingOn(
                firmwareDownloadViewModel.getReleaseNotesVersion(),
                { versionText ->
                    version.text = versionText
                    // An empty version string hides the whole transaction group, not just the
                    // version text.
                    transactionGroup.visibility =
                        if (versionText.isNotEmpty()) View.VISIBLE else View.GONE
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            )

            resumeSubscriptions.subscribeBindingOn(
                firmwareDownloadViewModel.getFormattedReleaseNotesSize(),
                { sizeText ->
                    size.text = sizeText
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            )
            resumeSubscriptions.subscribeBindingOn(
                firmwareDownloadViewModel.getReleaseNotesDescription(),
                { text ->
                    releaseNotesDescription.getWidgetsWebViewWebView()?.loadData(text, "text/html; charset=UTF-8", null)
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            )

            resumeSubscriptions.subscribeBindingOn(
                firmwareDownloadViewModel.getReleaseNotesError(),
                { errorText ->
                    if (errorText != null) {
                        releaseNotesDescription.showNotice(errorText)
                    }
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            )

            resumeSubscriptions.subscribeBindingOn(
                firmwareDownloadViewModel.getConfirmButtonEnabled(),
                { isEnabled ->
                    confirmButton.isEnabled = isEnabled
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // showStatusOnly hides the button only when this toggle is on; with the toggle off,
            // the button keeps its layout visibility.
            if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.RELEASE_NOTES_OPTIMIZATION)) {
                confirmButton.visibility =
                    if (navArgs.showStatusOnly) View.GONE else View.VISIBLE
            }
            moduleDescriptor.text = firmwareDownloadViewModel.getApplianceName()
            confirmButton.setOnClickListener {
                // If no nav controller is found, the click does nothing.
                findNavController()?.navigateWithOptions(
                    FirmwareDownloadReleaseNotesFragmentDirections.actionToFirmwareDownloadConfirm(
                        navArgs.haIdentifier
                    )
                )
            }
        }
    }

    /**
     * The owner's viewModel is the appliance tracking object from the view model, not the release
     * notes view model itself.
     */
    override val viewModel get() = firmwareDownloadViewModel.getApplianceTracking()
}
