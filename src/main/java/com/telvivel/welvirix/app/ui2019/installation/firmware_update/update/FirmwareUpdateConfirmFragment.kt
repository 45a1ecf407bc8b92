/*
 * Shows the confirmation step of the firmware update flow for one appliance and moves the user out
 * of it. The appliance id from the navigation arguments is handed to the view model, and goToStep
 * turns the view model's step values into navigation: either leaving the whole firmware update
 * graph or opening the not-possible screen. The title and the analytics data come from the same
 * view model, and the confirm button closes the flow.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.update

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.FirmwareUpdateConfirmFragmentBinding
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import analytics.AnalyticsDataProvider
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FirmwareUpdateConfirmFragment :
    BaseFragment(R.layout.fragment_firmware_update_confirm),
    StepController<FirmwareUpdateSteps>,
    ViewModelOwner {

    private val binding by viewBinding(FirmwareUpdateConfirmFragmentBinding::bind)
    private val args by navArgs<FirmwareUpdateConfirmFragmentArgs>()
    /**
     * Koin creates this with the appliance id as its parameter, so the navigation args must be
     * readable when this is first accessed.
     */
    override val stepState: FirmwareUpdateConfirmViewModel by viewModel<FirmwareUpdateConfirmViewModel>(
        parameters = {
            parametersOf(args.haIdentifier)
        }
    )

    override fun goToStep(nextStep: FirmwareUpdateSteps) {
        // When no navigation controller is found, the step is dropped without any navigation.
        findNavController()?.let { navController ->
            when (nextStep) {
                // Only NO_UPDATE and NOT_POSSIBLE navigate; any other step leaves the screen as it
                // is.
                FirmwareUpdateSteps.NO_UPDATE -> {
                    // The inclusive pop also removes the firmware update graph itself, so the user
                    // returns to the screen that opened the flow.
                    navController.popBackStack(R.id.firmwareUpdateNavGraph, true)
                }
                FirmwareUpdateSteps.NOT_POSSIBLE -> {
                    navController.navigateWithOptions(
                        FirmwareUpdateConfirmFragmentDirections.actionToFirmwareUpdateNotPossibleFragment(args.haIdentifier)
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Returns the key string itself rather than looked-up text. For appliance type T this gives
     * "Firmware.UPDATE.T.ConfirmInstallation", and while the type is null the title is empty.
     */
    override val title: String get() {
        stepState.applianceType?.let {
            "Firmware.UPDATE.$it.ConfirmInstallation".let { key ->
                return key
            }
        }
        return ""
    }

    override val viewModel: AnalyticsDataProvider get() {
        return stepState.trackingContext
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping confirm ends the flow the same way as a NO_UPDATE step.
        binding.confirmButton.setOnClickListener(this::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        findNavController()?.let { navController ->
            navController.popBackStack(R.id.firmwareUpdateNavGraph, true)
        }
    }
}
