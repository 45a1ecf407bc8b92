/*
 * Shows an empty splash layout and routes the user onward in the firmware update flow. The step
 * view model is obtained through Koin with the appliance identifier and the `showStatusOnly` flag
 * from the navigation arguments. `goToStep` turns each step into a navigation action that carries
 * the same identifier.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.update

import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FirmwareUpdateSplashFragment : BaseFragment(R.layout.fragment_empty_splash),
    StepController<FirmwareUpdateSteps> {
    private val args: FirmwareUpdateSplashFragmentArgs by navArgs()
    /**
     * The order of the parameters passed to `parametersOf` must match what the view model's Koin
     * definition expects.
     */
    override val stepState: FirmwareUpdateSplashViewModel by viewModel { parametersOf(args.haIdentifier, args.showStatusOnly) }

    override fun goToStep(nextStep: FirmwareUpdateSteps) {
        // If no navigation controller is found, the step is ignored.
        findNavController()?.run {
            when (nextStep) {
                FirmwareUpdateSteps.NOT_POSSIBLE -> navigateWithOptions(FirmwareUpdateSplashFragmentDirections.actionToFirmwareUpdateNotPossibleFragment(args.haIdentifier))
                FirmwareUpdateSteps.CONFIRM -> navigateWithOptions(FirmwareUpdateSplashFragmentDirections.actionToFirmwareUpdateConfirmFragment(args.haIdentifier))
                FirmwareUpdateSteps.NOTES -> navigateWithOptions(FirmwareUpdateSplashFragmentDirections.actionToFirmwareUpdateNotesFragment(args.haIdentifier))
                FirmwareUpdateSteps.INSTALLING -> navigateWithOptions(FirmwareUpdateSplashFragmentDirections.actionToFirmwareUpdateInstallingFragment(args.haIdentifier))
                // NO_UPDATE pops the whole firmware update graph, inclusive, which leaves the flow
                // instead of opening a screen.
                FirmwareUpdateSteps.NO_UPDATE -> popBackStack(R.id.firmwareUpdateNavGraph, true)
                else -> {}
            }
        }
    }
}
