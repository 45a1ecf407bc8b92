/*
 * Shows the pairing step where the user chooses how to connect an appliance (SAP, WPS or LAN), and
 * moves to whatever screen matches the step the view model picks next. On each resume, view-model
 * streams and properties are bound to the visibility of the view groups and to the toggle text;
 * values are handled on the computation scheduler and applied on the main thread. The buttons call
 * the view model's start actions. navigateToStep turns a PairingSteps value into a generated
 * navigation direction, passing the vib and pseudoVib nav arguments along, and navigates only when
 * a direction exists.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.SetupConnectionMethodBinding
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.PairingStepAware
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SetupConnectionMethodFragment(
    private val restClient: RestClient,
    viewModelProviderFactory: SetupConnectionMethodViewModelFactory? = null
) : BaseFragment(contentLayoutId = R.layout.fragment_setup_connection_method), PairingStepAware<PairingSteps>,
    PairingProgressProvider {

    override fun isBackButtonEnabled(): Boolean = false

    private val binding: SetupConnectionMethodBinding by viewBinding(SetupConnectionMethodBinding::bind)

    private val navArgs: SetupConnectionMethodFragmentArgs by navArgs()

    /**
     * An injected factory takes precedence. Otherwise a factory is built from the rest client and
     * the nav arguments, so the fragment's arguments must be readable when the view model is first
     * accessed.
     */
    override val stepBaseViewModel: SetupConnectionMethodViewModel by viewModels {
        viewModelProviderFactory
            ?: SetupConnectionMethodViewModelFactory(
                restClient, navArgs.vib, navArgs.pseudoVib,
                navArgs.instructionCategories
            )
    }

    override val title: String
        get() {
        return "Setup.ChooseConnectionMethod"
    }

    // Lifecycle callback of the fragment; binds the views each time it runs.
    override fun onResume() {
        super.onResume()

        bindViews()
    }

    private fun bindViews() {
        // While loading, the progress group replaces the scroll layout, so the two always have
        // opposite visibility: visible=true gives progress VISIBLE and scroll GONE.
        resumeSubscriptions.subscribeBindingOn(stepBaseViewModel.observeLoading().asObservableWithDefaults(), { visible ->
            binding.progressGroup.visibility = if (visible) View.VISIBLE else View.GONE
            binding.scrollLayout.visibility = if (visible) View.GONE else View.VISIBLE
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        // A method group shows only when the alternatives are expanded and its availability flag
        // is exactly true; null counts as unavailable. The WPS and LAN flags are read only when
        // this property emits, so a change to those flags alone does not update the groups.
        resumeSubscriptions.bindPropertyOnAndThen(stepBaseViewModel.alternativeMethodsVisible, { visible ->
            binding.wpsGroup.visibility =
                if (visible && stepBaseViewModel.wpsAvailable.get() == true) View.VISIBLE
                else View.GONE

            binding.lanGroup.visibility =
                if (visible && stepBaseViewModel.lanAvailable.get() == true) View.VISIBLE
                else View.GONE
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        // Hides the whole alternatives section, toggle included, when no alternative method is
        // offered.
        resumeSubscriptions.subscribeBindingOn(
            stepBaseViewModel.observeAlternativeMethodsAvailable(),
            { available ->
                binding.altMethodsGroup.visibility = if (available) View.VISIBLE else View.GONE
            },
            Schedulers.computation(), AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.subscribeBindingOn(
            stepBaseViewModel.observeAlternativeMethodsTitle(),
            { value ->
                binding.altMethodsToggleButton.text = value?.extract(requireContext())
            },
            Schedulers.computation(), AndroidSchedulers.mainThread()
        )

        resumeSubscriptions.bindPropertyOnAndThen(stepBaseViewModel.sapAvailable, { visible ->
            binding.sapGroup.visibility = if (visible) View.VISIBLE else View.GONE
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        // setOnClickListener replaces any earlier listener, so setting the listeners again on
        // every resume does not stack handlers.
        binding.altMethodsToggleButton.setOnClickListener {
            stepBaseViewModel.toggleAlternativeMethodsVisible()
        }

        binding.sapButton.setOnClickListener {
            stepBaseViewModel.startSapPairing()
        }

        binding.wpsButton.setOnClickListener {
            stepBaseViewModel.startWpsPairing()
        }

        binding.lanButton.setOnClickListener {
            stepBaseViewModel.startLanPairing()
        }
    }

    /**
     * Yields null when the view model has no current step, and navigateToStep then does nothing.
     * Location permission returns to the current step on success and to the method choice on
     * failure. Bluetooth is followed only when the current step is BT_CONNECT_TO_APPLIANCE.
     */
    private fun createSapConnectionDirections() = stepBaseViewModel.currentStep?.let { currentStep ->
        PairingFragmentDirections3.actionToSetupLocationPermission(
            navArgs.vib,
            navArgs.pseudoVib,
            nextStepSuccess = currentStep,
            nextStepFail = PairingSteps.SAP_CONNECTION_METHOD,
            followBluetooth = currentStep == PairingSteps.BT_CONNECT_TO_APPLIANCE,
            pairingProgress = pairingProgress
        )
    }

    /**
     * Each branch yields a direction or null. Unlisted steps fall to the else branch and cause no
     * navigation. The fallback guidance directions take no arguments.
     */
    override fun navigateToStep(nextStep: PairingSteps?) {
        when (nextStep) {
            PairingSteps.SAP_PAIRING -> PairingFragmentDirections3.actionToSetupSapGuidanceScrollable(
                navArgs.vib,
                navArgs.pseudoVib
            )

            PairingSteps.SAP_PAIRING_FALLBACK -> PairingFragmentDirections3.actionToSetupSapGuidanceFallback()

            PairingSteps.WPS_PAIRING -> PairingFragmentDirections3.actionToSetupWpsGuidanceScrollable(
                navArgs.vib,
                navArgs.pseudoVib
            )

            PairingSteps.WPS_PAIRING_FALLBACK -> PairingFragmentDirections3.actionToSetupWpsGuidanceFallback()

            PairingSteps.LAN_PAIRING -> PairingFragmentDirections3.actionToSetupLanGuidanceScrollable(
                navArgs.vib,
                navArgs.pseudoVib
            )

            PairingSteps.LAN_PAIRING_FALLBACK -> PairingFragmentDirections3.actionToSetupLanGuidanceFallback()

            PairingSteps.NO_INSTALLATION_MANUAL -> PairingFragmentDirections3.actionToSetupNoInstallationManual(
                navArgs.vib,
                navArgs.pseudoVib,
                stepBaseViewModel.hotlineContactData,
                pairingProgress
            )

            PairingSteps.BT_CONNECT_TO_APPLIANCE -> PairingFragmentDirections3.actionToSetupBtConnectToAppliance(
                navArgs.vib,
                navArgs.pseudoVib
            )

            // This is the only branch whose success target is not fixed; it depends on the view
            // model's current step.
            PairingSteps.LOCATION_PERMISSION -> createSapConnectionDirections()

            // The Bluetooth permission and turn-on branches both lead to BT_CONNECT_TO_APPLIANCE
            // on success and back to SAP_CONNECTION_METHOD on failure.
            PairingSteps.BLUETOOTH_PERMISSION -> PairingFragmentDirections3.actionToSetupBluetoothPermission(
                navArgs.vib,
                navArgs.pseudoVib,
                nextStepSuccess = PairingSteps.BT_CONNECT_TO_APPLIANCE,
                nextStepFail = PairingSteps.SAP_CONNECTION_METHOD,
                followBluetooth = true,
                pairingProgress = pairingProgress
            )

            PairingSteps.BLUETOOTH_TURN_ON -> PairingFragmentDirections3.actionToSetupBluetoothTurnOn(
                navArgs.vib,
                navArgs.pseudoVib,
                nextStepSuccess = PairingSteps.BT_CONNECT_TO_APPLIANCE,
                nextStepFail = PairingSteps.SAP_CONNECTION_METHOD,
                pairingProgress = pairingProgress
            )

            else -> null
        }?.also {
            // When findNavController returns null, the direction is dropped without navigating.
            findNavController()?.navigateWithOptions(it)
        }
    }
}
