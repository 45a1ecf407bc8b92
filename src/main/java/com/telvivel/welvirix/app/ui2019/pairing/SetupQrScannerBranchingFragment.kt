/*
 * Shows the pairing step where the user chooses between scanning a QR code and going on without an
 * installation guide. Button taps go to the view model, which picks the next PairingSteps value,
 * and navigateToStep turns that value into a navigation action. On every resume the fragment
 * starts a device search and shows or hides the progress group from the view model's loading
 * stream. The permission and Bluetooth steps receive the vib, the serial number, the step to go to
 * next and this branching step.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.FragmentSetupQrScannerBranchingBinding
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.QrScannerBranchingFragmentDirections.Companion.actionToQrScannerFragment
import com.telvivel.welvirix.app.ui2019.pairing.QrScannerBranchingFragmentDirections.Companion.actionToSetupBTConnectToApplianceFragment
import com.telvivel.welvirix.app.ui2019.pairing.QrScannerBranchingFragmentDirections.Companion.actionToSetupBeforeENumberInputGuideFragment
import com.telvivel.welvirix.app.ui2019.pairing.QrScannerBranchingFragmentDirections.Companion.actionToSetupBluetoothPermissionFragment
import com.telvivel.welvirix.app.ui2019.pairing.QrScannerBranchingFragmentDirections.Companion.actionToSetupBluetoothTurnOnFragment
import com.telvivel.welvirix.app.ui2019.pairing.QrScannerBranchingFragmentDirections.Companion.actionToSetupConnectionMethodFragment
import com.telvivel.welvirix.app.ui2019.pairing.QrScannerBranchingFragmentDirections.Companion.actionToSetupLocationPermissionFragment
import com.telvivel.welvirix.app.ui2019.pairing.PairingStepAware
import com.telvivel.welvirix.app.ui2019.pairing.utils.startDeviceSearch
import com.telvivel.welvirix.app.utils.view.viewBinding
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.devsettings.DeveloperSettings as UserSettings

class SetupQrScannerBranchingFragment(
    private val eventBus: EventBus,
    private val restClient: RestClient,
    private val userSettings: UserSettings,
    viewModelProviderFactory: SetupQrScannerBranchingViewModelFactory? = null
) : BaseFragment(R.layout.fragment_setup_qr_scanner_branching), PairingStepAware<PairingSteps>, PairingProgressProvider {

    /**
     * Read only for BEFORE_E_NUMBER_INPUT_GUIDE, which forwards the incoming vib and pseudoVib
     * instead of the view model's values.
     */
    private val args by navArgs<SetupQrScannerBranchingFragmentArgs>()

    private val binding by viewBinding(FragmentSetupQrScannerBranchingBinding::bind)

    override val stepBaseViewModel: SetupQrScannerBranchingViewModel by viewModels {
        // An injected factory takes precedence; without one, a default factory is built from the
        // same eventBus and restClient.
        viewModelProviderFactory ?: SetupQrScannerBranchingViewModelFactory(eventBus, restClient)
    }

    override fun isBottomBarHidden(): Boolean = true
    /**
     * Back is disabled, so the user can leave this screen only through one of the two buttons.
     */
    override fun isBackButtonEnabled(): Boolean = false

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not once, so returning to this screen starts the search again;
        // both settings are read at that moment, so changes take effect on the next resume.
        startDeviceSearch(requireActivity(), userSettings.useNrfBluetoothLibraryPairingProperty.get(), userSettings.logLevelProperty.get())

        // Upstream work runs on the computation scheduler and results are delivered on the main
        // thread, so the view can be touched safely; false maps to GONE, not INVISIBLE, so the
        // group takes no layout space.
        resumeSubscriptions.subscribeBindingOn(stepBaseViewModel.loadingSubject, { visible ->
            binding.progressGroup.visibility = if (visible) View.VISIBLE else View.GONE
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Neither button navigates directly; the view model decides the step, and navigateToStep
        // performs the move.
        binding.scanButton.setOnClickListener {
            stepBaseViewModel.onQrScanTapped()
        }

        binding.noGuideButton.setOnClickListener {
            stepBaseViewModel.onNoInstallationGuideTapped()
        }
    }

    override val title: String
        get() = "Setup.QrScannerBranching"

    /**
     * When no NavController is found, or nextStep is null or not listed below, nothing happens.
     */
    override fun navigateToStep(nextStep: PairingSteps?) {
        findNavController()?.let {
            when (nextStep) {
                // Hands the view model's QR validator to the scanner together with two flags that
                // are both set to true.
                PairingSteps.QR_SCANNER -> it.navigateWithOptions(actionToQrScannerFragment(stepBaseViewModel.qrScannerValidator, true, true))
                PairingSteps.BT_CONNECT_TO_APPLIANCE -> it.navigateWithOptions(actionToSetupBTConnectToApplianceFragment(stepBaseViewModel.vib, stepBaseViewModel.serialNumber))
                // The two step arguments give BT_CONNECT_TO_APPLIANCE as the next step and this
                // branching step as the other, and skipping is allowed.
                PairingSteps.LOCATION_PERMISSION -> it.navigateWithOptions(
                    actionToSetupLocationPermissionFragment(
                        stepBaseViewModel.vib,
                        stepBaseViewModel.serialNumber,
                        PairingSteps.BT_CONNECT_TO_APPLIANCE,
                        PairingSteps.QR_SCANNER_BRANCHING,
                        enableSkip = true,
                        pairingProgress = getPairingProgress()
                    )
                )
                PairingSteps.BLUETOOTH_PERMISSION -> it.navigateWithOptions(
                    actionToSetupBluetoothPermissionFragment(
                        stepBaseViewModel.vib,
                        stepBaseViewModel.serialNumber,
                        PairingSteps.BT_CONNECT_TO_APPLIANCE,
                        PairingSteps.QR_SCANNER_BRANCHING,
                        enableSkip = true,
                        pairingProgress = getPairingProgress()
                    )
                )
                // Unlike the two permission steps, this one does not pass enableSkip.
                PairingSteps.BLUETOOTH_TURN_ON -> it.navigateWithOptions(
                    actionToSetupBluetoothTurnOnFragment(
                        stepBaseViewModel.vib,
                        stepBaseViewModel.serialNumber,
                        PairingSteps.BT_CONNECT_TO_APPLIANCE,
                        PairingSteps.QR_SCANNER_BRANCHING,
                        pairingProgress = getPairingProgress()
                    )
                )
                // The serial number goes in as pseudoVib, and the view model's instruction
                // categories are passed along.
                PairingSteps.SAP_CONNECTION_METHOD -> it.navigateWithOptions(
                    actionToSetupConnectionMethodFragment(
                        vib = stepBaseViewModel.vib,
                        pseudoVib = stepBaseViewModel.serialNumber,
                        instructionCategories = stepBaseViewModel.setupInstructionCategories
                    )
                )
                PairingSteps.BEFORE_E_NUMBER_INPUT_GUIDE -> it.navigateWithOptions(
                    actionToSetupBeforeENumberInputGuideFragment(args.vib, args.pseudoVib)
                )
                else -> {
                    // nothing
                }
            }
        }
    }
}
