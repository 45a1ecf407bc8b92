/*
 * Shows a splash screen for the firmware download flow, holds that flow's view model and sends the
 * user to the next step's screen on request. The view model comes from an injected factory when
 * one is given, otherwise from the account and the showStatusOnly navigation argument. stepState
 * hands that same instance to callers, which then drive navigation through goToStep.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.download

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.shared.navigation.navigateWithOptions

class FirmwareDownloadSplashFragment(account: Account?,
                                     viewModelProviderFactory: FirmwareDownloadViewModelFactory? = null) : BaseFragment(R.layout.fragment_empty_splash), StepController<FirmwareDownloadSteps> {

    private val navArgs: FirmwareDownloadSplashFragmentArgs by navArgs()

    /**
     * The factory lambda runs only on first access, so navArgs is read then and the fragment's
     * arguments must already be set.
     */
    private val stepBaseViewModel by viewModels<FirmwareDownloadViewModel> {
        viewModelProviderFactory ?: FirmwareDownloadViewModelFactory(account = account, showStatusOnly = navArgs.showStatusOnly)
    }

    override val stepState: FirmwareDownloadViewModel get() = stepBaseViewModel


    override fun goToStep(nextStep: FirmwareDownloadSteps) {
        // When findNavController() yields null the step request is dropped, and any step other
        // than these three does nothing.
        findNavController()?.let { navController ->
            when(nextStep) {
                // Every destination receives the same haIdentifier from this fragment's
                // arguments.
                FirmwareDownloadSteps.UPDATE_SETTINGS -> navController.navigateWithOptions(
                    directions = FirmwareDownloadSplashFragmentDirections.actionToFirmwareDownloadUpdateSettings(navArgs.haIdentifier)
                )
                FirmwareDownloadSteps.RELEASE_NOTES -> navController.navigateWithOptions(
                    directions = FirmwareDownloadSplashFragmentDirections.actionToFirmwareDownloadReleaseNotes(
                        haIdentifier = navArgs.haIdentifier
                    )
                )
                // Unlike the other destinations, RUNNING also gets a fixed true as its second
                // argument.
                FirmwareDownloadSteps.RUNNING -> navController.navigateWithOptions(
                    directions = FirmwareDownloadSplashFragmentDirections.actionToFirmwareDownloadRunning(navArgs.haIdentifier, true)
                )
                else -> {}
            }
        }
    }
}
