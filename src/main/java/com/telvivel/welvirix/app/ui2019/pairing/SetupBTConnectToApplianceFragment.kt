/*
 * Runs the Bluetooth connection step of pairing: while resumed, it binds its view model's loader,
 * error-solution and action-button streams to the shared loader layout, and it turns the steps the
 * view model emits into navigation. Unless a factory is injected, the view model is built once
 * from the navigation args and the developer settings, and it serves as the stepState that drives
 * goToStep. Lifecycle callbacks are forwarded to it: onResume resumes it, onPause stops its
 * Bluetooth client, and activity and permission results reach it unchanged.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.ui.binding.SetupHcLoaderWithErrorSolutionBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.services.appliances.ApplianceDiscoveryManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.error.Reason
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryInfo
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryStateProvider
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.devsettings.DeveloperSettings as UserSettings

/**
 * Finds the appliance over Bluetooth and connects to it: while the view model scans and connects
 * the loader is shown, a failure shows its error solutions, and the step the view model reaches
 * (synchronization, Wi-Fi credentials, fallback, hotline) decides where the pairing goes on.
 */
class SetupBTConnectToApplianceFragment(
    private val restClient: RestClient,
    private val resourceHelper: ResourceHelper,
    private val homeApplianceManager: ApplianceDiscoveryManager,
    private val settingsDataStore: UserSettings,
    private val eventBus: EventBus,
    viewModelProviderFactory: SetupBTConnectToApplianceViewModelFactory? = null,
) : BaseFragment(R.layout.fragment_setup_hc_loader_with_error_solution),
    PairingDiscoveryStateProvider<PairingSteps>, PairingProgressProvider {

    private val binding by viewBinding(SetupHcLoaderWithErrorSolutionBinding::bind)

    /**
     * Supplies vib, pseudoVib and discoveryResult both to the factory and to the navigation
     * targets.
     */
    private val args by navArgs<SetupBTConnectToApplianceFragmentArgs>()

    /**
     * An injected factory wins; otherwise one is built from the navigation args and the developer
     * settings for the Bluetooth library, read on first access.
     */
    private val stepViewModel by viewModels<SetupBTConnectToApplianceViewModel> {
        // The factory is used only when the view model store holds no instance yet, so the args
        // and settings are read once per view model; the fragment is handed over as the lambda {
        // this }.
        viewModelProviderFactory ?: SetupBTConnectToApplianceViewModelFactory(
            restClient,
            resourceHelper,
            homeApplianceManager,
            { this },
            args.vib,
            args.pseudoVib,
            args.discoveryResult,
            settingsDataStore.useNrfBluetoothLibraryPairingProperty.get(),
            settingsDataStore.logLevelProperty.get()
        )
    }

    /**
     * The view model is the step source, so the steps it emits arrive in goToStep.
     */
    override val stepState: PairingDiscoveryInfo<PairingSteps>
        get() = stepViewModel

    override val title: String
        get() = "Setup.BTConnectToAppliance"

    override fun isBackButtonEnabled(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shared layout's continue button is not used here; the action button is the only
        // control.
        binding.bottomContinueButton.visibility = View.GONE
        // The action button restarts the search after an error has been shown.
        binding.actionButton.setOnClickListener { stepViewModel.startBluetoothSearch() }
    }

    override fun onResume() {
        super.onResume()
        // The view model is resumed before any binding subscribes.
        stepViewModel.onResume()
        // Each stream is subscribed on the computation scheduler and observed on the main thread,
        // so the views are only touched on the main thread; all subscriptions belong to
        // resumeSubscriptions.
        resumeSubscriptions.subscribeBindingOn(
            stepViewModel.progressLoaderVisible(),
            { visible -> binding.progressGroup.visibility = if (visible) View.VISIBLE else View.GONE },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.subscribeBindingOn(
            stepViewModel.progressLoaderText(),
            { textRes -> binding.progressText.setText(textRes) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.subscribeBindingOn(
            stepViewModel.progressLoaderSecondTextVisible(),
            { visible -> binding.progressSecondText.visibility = if (visible) View.VISIBLE else View.GONE },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.subscribeBindingOn(
            stepViewModel.errorSolutionTitle(),
            { title -> binding.errorSolutionTitle.text = title },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.subscribeBindingOn(
            stepViewModel.getErrorSolutionViewModel(),
            { solutions ->
                // Error solutions and the loader are never shown together.
                if (solutions != null) {
                    binding.errorSolutionView.setViewModel(solutions)
                    binding.errorSolutionScrollView.visibility = View.VISIBLE
                } else {
                    binding.errorSolutionScrollView.visibility = View.GONE
                }
            },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        resumeSubscriptions.subscribeBindingOn(
            stepViewModel.actionButtonEnabled(),
            { enabled -> binding.actionButton.isEnabled = enabled },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    override fun onPause() {
        // Stopped before super.onPause, each time the screen leaves the foreground.
        stepViewModel.stopBluetoothClient()
        super.onPause()
    }

    @Deprecated("Forwards the answer of the Bluetooth enable request to the view model")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after super with request code, result and data unchanged.
        stepViewModel.onBluetoothEnableResult(requestCode, resultCode, data)
    }

    @Deprecated("Forwards the answer of the permission request to the view model")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passed on unchanged after super.
        stepViewModel.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun goToStep(nextStep: PairingSteps) {
        // Without a nav controller the step is dropped.
        val navController = findNavController() ?: return
        when (nextStep) {
            // Navigates only when the view model holds a discovery result; without one, this step
            // and the credentials step below do nothing.
            PairingSteps.PAIRING_SYNCHRONIZATION -> stepViewModel.discoveryResultForError?.let { found ->
                navController.navigateWithOptions(PairingDirections.actionToPairingSynchronizationNew(found, true, args.pseudoVib))
            }
            PairingSteps.NETWORK_CREDENTIALS_INPUT -> stepViewModel.discoveryResultForError?.let { found ->
                navController.navigateWithOptions(PairingDirections.actionToNetworkCredentialsInput(found, true, args.pseudoVib))
            }
            // A view model without a pairing reason sends REASON_WRONG_FIRMWARE; the discovery
            // result passed along may be null.
            PairingSteps.BT_CONNECT_FALLBACK -> navController.navigateWithOptions(
                PairingDirections.actionToBTConnectionFallback(
                    args.vib,
                    args.pseudoVib,
                    stepViewModel.pairingReason ?: Reason.REASON_WRONG_FIRMWARE,
                    stepViewModel.discoveryResultForError
                )
            )
            // pairingProgress comes from PairingProgressProvider: this class name is listed under
            // BT_CONNECT_TO_APPLIANCE, so the manual screen gets the connection group at position
            // 4.
            PairingSteps.NO_INSTALLATION_MANUAL -> navController.navigateWithOptions(
                PairingDirections.actionToNoInstallationManual(args.vib, args.pseudoVib, stepViewModel.hotlineContact, pairingProgress)
            )
            // The view model asks for this screen again after a reset: the search starts over.
            PairingSteps.BT_CONNECT_TO_APPLIANCE -> stepViewModel.startBluetoothSearch()
            // Pops the whole pairing graph, the graph itself included, which leaves the pairing
            // flow.
            PairingSteps.EXIT_PAIRING -> navController.popBackStack(R.id.pairingNavGraph, true)
            else -> {}
        }
    }
}
