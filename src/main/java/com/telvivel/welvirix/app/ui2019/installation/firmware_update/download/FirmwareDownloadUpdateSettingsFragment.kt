/*
 * Shows a radio group of firmware update preferences, restores the stored choice and lets the user
 * confirm it. Option texts and the selected index come from the view model, and radio children are
 * matched to options purely by their position in the group. Confirming calls applySelectedOption
 * on the view model, and goToStep turns a step into navigation that carries the appliance
 * identifier from the navigation arguments. The analytics view model and the screen title are also
 * read from the view model.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.download

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import analytics.AnalyticsDataProvider
import app.modules.manager.HomeApplianceModuleManager
import app.ui.binding.FirmwareDownloadUpdateSettingsBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigate

class FirmwareDownloadUpdateSettingsFragment internal constructor(
    private val resourceHelper: ResourceHelper,
    moduleManager: HomeApplianceModuleManager,
    restClient: RestClient,
    account: Account?,
    viewModelProviderFactory: FirmwareDownloadUpdateSettingsViewModelFactory? = null
) : BaseFragment(R.layout.fragment_firmware_download_update_settings), StepController<FirmwareDownloadSteps>,
    ViewModelOwner {

    private val binding by viewBinding(FirmwareDownloadUpdateSettingsBinding::bind)
    private val navArgs by navArgs<FirmwareDownloadUpdateSettingsFragmentArgs>()

    /**
     * Lazy, so navArgs.haIdentifier is only read on first access, after the fragment's arguments
     * are available.
     */
    override val stepState: FirmwareDownloadUpdateSettingsViewModel by viewModels {
        // An injected factory takes precedence; otherwise one is built from the constructor
        // dependencies and the appliance identifier argument.
        viewModelProviderFactory ?: FirmwareDownloadUpdateSettingsViewModelFactory(
            resourceHelper,
            moduleManager,
            restClient,
            account,
            navArgs.haIdentifier
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val selectedIndex = stepState.getSelectedIndex()
        // A negative index means no stored choice matched an option, so nothing is checked and
        // confirm stays disabled until the user picks one.
        if (selectedIndex >= 0) {
            (binding.preferenceGroup.getChildAt(selectedIndex) as? RadioButton)?.isChecked = true
        }
        binding.confirmButton.isEnabled = selectedIndex >= 0

        // Texts are assigned by position, so the i-th option text lands on the i-th child of the
        // group; children that are not RadioButtons are skipped.
        stepState.getOptionTexts().forEachIndexed { idx, text ->
            (binding.preferenceGroup.getChildAt(idx) as? RadioButton)?.text = text
        }
        binding.preferenceGroup.setOnCheckedChangeListener { radioGroup: RadioGroup, i: Int ->
            val child = radioGroup.findViewById<View>(i) as? RadioButton
            val index = radioGroup.indexOfChild(child)
            // Only a changed index is written to the view model and updates the button state.
            if (index != stepState.getSelectedIndex()) {
                stepState.setSelectedIndex(index)
                binding.confirmButton.isEnabled = index >= 0
            }
        }
        binding.confirmButton.setOnClickListener {
            stepState.applySelectedOption()
        }
    }


    /**
     * Maps each handled step to its navigation action, forwarding haIdentifier; other steps are
     * ignored, and nothing happens when no nav controller is found.
     */
    override fun goToStep(nextStep: FirmwareDownloadSteps) {
        findNavController()?.run {
            when (nextStep) {
                FirmwareDownloadSteps.RELEASE_NOTES -> navigate(
                    FirmwareDownloadUpdateSettingsFragmentDirections.actionFirmwareDownloadUpdateSettingsFragmentToFirmwareDownloadReleaseNotesFragment(
                        navArgs.haIdentifier
                    )
                )
                FirmwareDownloadSteps.RUNNING -> navigate(
                    FirmwareDownloadUpdateSettingsFragmentDirections.actionFirmwareDownloadUpdateSettingsFragmentToFirmwareDownloadRunningFragment(
                        navArgs.haIdentifier
                    )
                )
                else -> {
                }
            }
        }
    }

    override val viewModel: AnalyticsDataProvider? get() = stepState.getViewModel()

    /**
     * For example, an applianceId of abc gives Firmware.Download.abc.UpdateSettings; without an id
     * the title is empty.
     */
    override val title: String get() {
        val applianceId = stepState.getApplianceId()
        return if (applianceId != null) {
            "Firmware.Download.$applianceId.UpdateSettings"
        } else {
            ""
        }
    }
}
