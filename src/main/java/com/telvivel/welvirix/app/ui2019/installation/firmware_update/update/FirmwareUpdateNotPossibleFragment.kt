/*
 * Shows the screen saying a firmware update can't be done, and leaves the whole firmware update
 * navigation graph when the user confirms or when the view model reports NO_UPDATE. The view model
 * is created with the appliance identifier from the navigation arguments. It supplies the step
 * stream that goToStep reacts to, the analytics data, and the appliance type used for the title.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.update

import android.os.Bundle
import android.view.View
import analytics.AnalyticsDataProvider
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.FirmwareUpdateNotPossibleBinding
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.view.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FirmwareUpdateNotPossibleFragment :
    BaseFragment(R.layout.fragment_firmware_update_not_possible),
    StepController<FirmwareUpdateSteps>, ViewModelOwner {

    private val binding by viewBinding(FirmwareUpdateNotPossibleBinding::bind)
    private val navArgs: FirmwareUpdateNotPossibleFragmentArgs by navArgs()

    /**
     * Koin creates the view model lazily on first access and passes the identifier as its
     * constructor parameter, so the navigation arguments must already be set by then.
     */
    override val stepState: FirmwareUpdateNotPossibleViewModel by viewModel {
        parametersOf(navArgs.haIdentifier)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.confirmButton.setOnClickListener {
            // The inclusive pop removes the graph's own entry as well as every screen inside it,
            // so the user exits the flow. If no controller is found, the click does nothing.
            findNavController()?.popBackStack(R.id.firmwareUpdateNavGraph, true)
        }
    }

    override fun goToStep(nextStep: FirmwareUpdateSteps) {
        findNavController()?.let { navController ->
            when (nextStep) {
                // Other steps leave this screen in place.
                FirmwareUpdateSteps.NO_UPDATE -> navController.popBackStack(R.id.firmwareUpdateNavGraph, true)
                else -> Unit
            }
        }
    }

    /**
     * Hands out the view model's provider, so the analytics map is built from it on each request.
     */
    override val viewModel: AnalyticsDataProvider get() {
        return stepState.trackingContext
    }

    /**
     * Builds the title key from the appliance type, e.g. "Firmware.UPDATE.X.NotPossible" for a type
     * X. An unknown type gives an empty title.
     */
    override val title get() = stepState.applianceType?.let { "Firmware.UPDATE.$it.NotPossible" }.orEmpty()
}
