/*
 * A pairing screen where the user types a number into an edit field while a Bluetooth device
 * search runs in the background. Input text and taps on continue, keyboard done and "cannot find"
 * go into the view model. Its streams come back as the button's enabled state, error text, a
 * loading group and an error solution panel that takes the place of the main content. The view
 * model picks the next PairingSteps value, and navigateToStep turns it into a navigation direction
 * carrying the selected vib and the pairing progress.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.PairingNavDirections2.Companion.toBeforeManualGuide
import com.telvivel.welvirix.app.ui2019.pairing.PairingNavDirections2.Companion.toBluetoothPermission
import com.telvivel.welvirix.app.ui2019.pairing.PairingNavDirections2.Companion.toBluetoothTurnOn
import com.telvivel.welvirix.app.ui2019.pairing.PairingNavDirections2.Companion.toBtConnectToAppliance
import com.telvivel.welvirix.app.ui2019.pairing.PairingNavDirections2.Companion.toConnectionMethod
import com.telvivel.welvirix.app.ui2019.pairing.PairingNavDirections2.Companion.toLocationPermission
import com.telvivel.welvirix.app.ui2019.pairing.PairingNavDirections2.Companion.toNoInstallationManual
import com.telvivel.welvirix.app.ui2019.pairing.PairingStepAware
import com.telvivel.welvirix.app.ui2019.pairing.utils.startDeviceSearch
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.app.widgets.viewmodels.ItemDetailsViewModel
import app.ui.binding.SetupENumberInputGuideBinding
import app.devsettings.DeveloperSettings
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * When viewModelProviderFactory is null, a default factory is built from the other dependencies
 * and the navigation arguments the first time the view model is used.
 */
class SetupENumberInputGuideFragment(
    private val restClient: RestClient,
    private val resourceHelper: ResourceHelper,
    private val userSettings: DeveloperSettings,
    viewModelProviderFactory: SetupENumberInputGuideViewModelFactory? = null
) : BaseFragment(R.layout.fragment_setup_e_number_input_guide), PairingStepAware<PairingSteps>, PairingProgressProvider {

    override fun isBottomBarHidden(): Boolean {
        return true
    }

    override fun isBackButtonEnabled(): Boolean {
        return false
    }

    private val binding by viewBinding(SetupENumberInputGuideBinding::bind)
    private val args: SetupENumberInputGuideFragmentArgs by navArgs()
    /**
     * The factory lambda runs only on first access, so args.vib and args.pseudoVib are read then,
     * once the fragment's arguments are available.
     */
    override val stepBaseViewModel: SetupENumberInputGuideViewModel by viewModels {
        viewModelProviderFactory ?: SetupENumberInputGuideViewModelFactory(restClient, resourceHelper, args.vib, args.pseudoVib)
    }

    /**
     * Runs on every start, so the device search is started again and all bindings are subscribed
     * again each time the screen comes back into view; by then onViewCreated has run, so binding
     * is ready.
     */
    override fun onStart() {
        super.onStart()

        val activity = requireActivity()
        // Both settings are read on each start, so a changed setting takes effect the next time
        // the screen starts.
        val useNRFLibrary: Boolean = userSettings.useNrfBluetoothLibraryPairingProperty.get()
        val loggingLevel: Int = userSettings.logLevelProperty.get()
        startDeviceSearch(activity, useNRFLibrary, loggingLevel)

        initBindings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The view model gets the edit field's text state, so the enabled state and the error
            // text it sends back are based on the live input.
            stepBaseViewModel.setInputText(editText.textState)
            submitButton.setOnClickListener { stepBaseViewModel.onContinueClicked() }
            // The keyboard done action and the submit button call the same handler, so both paths
            // go through the same checks.
            editText.setDoneAction { stepBaseViewModel.onContinueClicked() }
            cannotFindButton.setOnClickListener { stepBaseViewModel.onNoInstallationGuideTapped() }
        }
    }

    private fun initBindings() {
        // Each stream is subscribed on the computation scheduler and observed on the main thread,
        // because the view writes in the callbacks must happen on the main thread.
        resumeSubscriptions.subscribeBindingOn(stepBaseViewModel.getContinueEnabled(), { binding.submitButton.isEnabled = it }, Schedulers.computation(), AndroidSchedulers.mainThread())
        resumeSubscriptions.subscribeBindingOn(stepBaseViewModel.eNumberError(), { binding.editText.setErrorText(it) }, Schedulers.computation(), AndroidSchedulers.mainThread())
        resumeSubscriptions.subscribeBindingOn(stepBaseViewModel.getLoadingSubject().asObservable(), { binding.progressGroup.isVisible = it }, Schedulers.computation(), AndroidSchedulers.mainThread())
        resumeSubscriptions.subscribeBindingOn(stepBaseViewModel.errorSolutionTitle(), { binding.errorSolutionTitle.text = it }, Schedulers.computation(), AndroidSchedulers.mainThread())
        // The error group and the main group are never visible together. A non-null model shows
        // the error panel with that model and hides the input, and null brings the input back.
        resumeSubscriptions.subscribeBindingOn(stepBaseViewModel.getErrorSolutionViewModel(), { viewModel: ItemDetailsViewModel? ->
            with(binding) {
                if (viewModel != null) {
                    errorGroup.isVisible = true
                    group.isVisible = false
                    errorSolutionView.setViewModel(viewModel)
                } else {
                    errorGroup.isVisible = false
                    group.isVisible = true
                }
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
    }

    override val title: String
        get() = "Setup.ENumber"

    /**
     * Nothing happens when the nav controller is null or the step is null or not listed. Every
     * branch except the two at the end uses the vib currently selected in the view model.
     */
    override fun navigateToStep(nextStep: PairingSteps?) {
        findNavController()?.let { navController ->
            when (nextStep) {
                PairingSteps.BT_CONNECT_TO_APPLIANCE -> {
                    val vib = stepBaseViewModel.getSelectedVib()
                    navController.navigateWithOptions(toBtConnectToAppliance(vib, null))
                }
                PairingSteps.LOCATION_PERMISSION -> {
                    val vib = stepBaseViewModel.getSelectedVib()
                    // Passes BT_CONNECT_TO_APPLIANCE and E_NUMBER_INPUT_GUIDE along with
                    // followBluetooth set to true, the same as the Bluetooth permission branch
                    // below.
                    navController.navigateWithOptions(toLocationPermission(
                        vib,
                        null,
                        PairingSteps.BT_CONNECT_TO_APPLIANCE,
                        PairingSteps.E_NUMBER_INPUT_GUIDE,
                        followBluetooth = true,
                        pairingProgress = pairingProgress
                    ))
                }
                PairingSteps.BLUETOOTH_PERMISSION -> {
                    val vib = stepBaseViewModel.getSelectedVib()
                    navController.navigateWithOptions(toBluetoothPermission(
                        vib,
                        null,
                        PairingSteps.BT_CONNECT_TO_APPLIANCE,
                        PairingSteps.E_NUMBER_INPUT_GUIDE,
                        followBluetooth = true,
                        pairingProgress = pairingProgress
                    ))
                }
                PairingSteps.BLUETOOTH_TURN_ON -> {
                    val vib = stepBaseViewModel.getSelectedVib()
                    // Same two steps as the permission branches, but without followBluetooth.
                    navController.navigateWithOptions(toBluetoothTurnOn(
                        vib,
                        null,
                        PairingSteps.BT_CONNECT_TO_APPLIANCE,
                        PairingSteps.E_NUMBER_INPUT_GUIDE,
                        pairingProgress = pairingProgress
                    ))
                }
                PairingSteps.SAP_CONNECTION_METHOD -> {
                    val vib = stepBaseViewModel.getSelectedVib()
                    val categories = stepBaseViewModel.getSetupCategories()
                    // Only this branch also passes the setup categories from the view model.
                    navController.navigateWithOptions(toConnectionMethod(vib, null, categories))
                }
                // Uses the original navigation arguments, vib and pseudoVib, and not the vib
                // selected in the view model.
                PairingSteps.BEFORE_MANUAL_GUIDE -> navController.navigateWithOptions(toBeforeManualGuide(args.vib, args.pseudoVib))
                // No vib is passed here, only the pairing progress.
                PairingSteps.NO_INSTALLATION_MANUAL -> navController.navigateWithOptions(toNoInstallationManual(null, null, pairingProgress = pairingProgress))
                else -> {
                }
            }
        }
    }
}
