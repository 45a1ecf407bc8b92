/*
 * Presents the network-credentials step of appliance pairing and turns its view model's state into
 * view updates and navigation. The view model is created lazily from the navigation arguments
 * unless a factory was passed in. onViewCreated wires the settings list and the two buttons.
 * onResume binds the model's Rx streams to views and then resumes the model, while onPause stops
 * it first. goToStep maps each PairingSteps value to a back-stack pop or a forward navigation, and
 * refresh rewinds to a Bluetooth or guidance start point.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryInfo
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.SetupNetworkCredentialsInputBinding
import com.telvivel.welvirix.app.services.appliances.ApplianceDiscoveryManager
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Refreshable
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.error.Reason
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDiscoveryStateProvider
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.app.widgets.viewmodels.ItemDetailsViewModel
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Besides being a fragment, it serves the pairing step contract through goToStep and stepState,
 * and serves Refreshable through refresh.
 */
class SetupNetworkCredentialsInputFragment(
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val homeApplianceManager: ApplianceDiscoveryManager,
    viewModelProviderFactory: SmartDeviceEntry? = null,
) : BaseFragment(R.layout.fragment_setup_network_credentials_input),
    PairingDiscoveryStateProvider<PairingSteps>,
    PairingProgressProvider,
    Refreshable {

    /**
     * Only usable while the view exists, which is why it is touched only in onViewCreated and the
     * onResume callbacks.
     */
    private val binding by viewBinding(SetupNetworkCredentialsInputBinding::bind)

    /**
     * The view model factory, goToStep and refresh all read these arguments.
     */
    private val args by navArgs<SetupNetworkCredentialsInputFragmentArgs>()

    // Falls back to a factory built from the navigation arguments when none is injected.
    val stepBaseViewModel: SetupNetworkCredentialsInputViewModel by viewModels {
        // The factory is consulted only when viewModels first creates the model for this fragment.
        // requireActivity throws if the fragment is not attached, so the first access must come
        // after attachment.
        viewModelProviderFactory ?: SmartDeviceEntry(
            requireActivity(),
            resourceHelper,
            eventBus,
            homeApplianceManager,
            args.discoveryResult,
            args.isBluetooth,
            args.previousConnectedSSID,
            args.pseudoVib
        )
    }

    override val title: String
        get() = "Setup.CredentialInput"

    /**
     * Reports the back button as disabled for this step.
     */
    override fun isBackButtonEnabled(): Boolean =
        false

    /**
     * Stops the model before the base class pauses, the reverse of onResume, where the model
     * resumes last.
     */
    override fun onPause() {
        stepBaseViewModel.onStop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Every binding in this method passes a computation scheduler and the main-thread
        // scheduler, and each callback writes to views.
        resumeSubscriptions.subscribeBindingOn(stepBaseViewModel.continueButtonEnabled(), { enabled: Boolean ->
            binding.fragmentSetupCredentialInputContinueButton.isEnabled = enabled
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        resumeSubscriptions.subscribeBindingOn(stepBaseViewModel.isSettingItemViewVisible(), { visible: Boolean ->
            binding.fragmentSetupCredentialInputSettingsItemsView.visibility = if (visible) View.VISIBLE else View.GONE
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        resumeSubscriptions.subscribeBindingOn(stepBaseViewModel.isProgressContainerVisible(), { visible: Boolean ->
            binding.fragmentSetupCredentialInputProgressGroup.visibility = if (visible) View.VISIBLE else View.GONE
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        // A null value clears the title text.
        resumeSubscriptions.subscribeBindingOn(stepBaseViewModel.getErrorSolutionTitle(), { value: String? ->
            binding.fragmentSetupCredentialInputErrorSolutionTitle.text = value
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        // With a non-null model, the solution layout shows and the description hides. A later null
        // restores the description.
        resumeSubscriptions.subscribeBindingOn(stepBaseViewModel.getErrorSolutionViewModel(), { viewModel: ItemDetailsViewModel? ->
            with(binding) {
                // An error solution replaces the description while present.
                if (viewModel != null) {
                    fragmentSetupCredentialInputErrorSolutionLayout.visibility = View.VISIBLE
                    fragmentSetupCredentialInputDescription.visibility = View.GONE
                    fragmentSetupCredentialInputErrorSolutionView.setViewModel(viewModel)
                } else {
                    fragmentSetupCredentialInputErrorSolutionLayout.visibility = View.GONE
                    fragmentSetupCredentialInputDescription.visibility = View.VISIBLE
                }
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        // Runs after all five bindings are registered, so emissions caused by resuming already
        // have subscribers.
        stepBaseViewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The settings list model is attached once per view creation, and its visibility is
            // driven later from onResume.
            fragmentSetupCredentialInputSettingsItemsView.setSettingsItemsViewViewModel(stepBaseViewModel.getSettingItemListViewModel())
            fragmentSetupCredentialInputCancelButton.setOnClickListener { stepBaseViewModel.onCancelClicked() }
            fragmentSetupCredentialInputContinueButton.setOnClickListener { stepBaseViewModel.onContinueClicked() }
        }
    }

    /**
     * If findNavController yields null, nothing happens. Step values not listed below are ignored.
     */
    override fun goToStep(nextStep: PairingSteps) {
        findNavController()?.apply {
            when (nextStep) {
                PairingSteps.BT_CONNECT_TO_APPLIANCE -> {
                    popBackStack(R.id.setupBTConnectToApplianceFragment, false)
                }
                PairingSteps.BT_CONNECT_FALLBACK -> {
                    // The fallback is told the Bluetooth link was lost and receives the appliance
                    // identifiers from the arguments.
                    navigateWithOptions(PairingNavigationDirections.btConnectionFallbackAction(args.discoveryResult.vib, args.pseudoVib, Reason.REASON_BT_LOST))
                }
                PairingSteps.SAP_CONNECTION_METHOD -> {
                    // popBackStack returns false when the destination is not on the stack. For
                    // example, if the connection-method screen was never visited, the whole
                    // pairing graph is popped instead.
                    val popped = popBackStack(R.id.setupConnectionMethodFragment, false)
                    if (!popped) {
                        popBackStack(R.id.pairingNavGraph, true)
                    }
                }
                PairingSteps.SHARE_CREDENTIALS -> {
                    // The SSID, password and IP addresses are read from the model at the moment of
                    // navigation, so the next screen gets the latest input.
                    navigateWithOptions(PairingNavigationDirections.shareCredentialsAction(args.discoveryResult, args.isBluetooth, stepBaseViewModel.getSsidName(), stepBaseViewModel.getPassword(), args.pseudoVib, stepBaseViewModel.getIpv4Address(), stepBaseViewModel.getIpv6Address()))
                }
                PairingSteps.SAP_CHANGE_NETWORK -> {
                    popBackStack(R.id.setupSAPChangeNetworkFragment, false)
                }
                PairingSteps.EXIT_PAIRING -> {
                    popBackStack(R.id.pairingNavGraph, true)
                }
                else -> Unit
            }
        }
    }

    override fun refresh() {
        findNavController()?.apply {
            if (args.isBluetooth) {
                // Pops the connect screen itself, being inclusive, and only then disconnects the
                // appliance.
                popBackStack(R.id.setupBTConnectToApplianceFragment, true)
                stepBaseViewModel.disconnectAppliance()
            } else {
                // Return to the first guidance screen still on the back stack, else leave pairing.
                val popped = popBackStack(R.id.setupSAPGuidanceFallbackFragment, false)
                if (!popped) {
                    // Tried only when the fallback guidance screen is not on the stack.
                    val popped2 = popBackStack(R.id.setupSAPGuidanceScrollableFragment, false)
                    if (!popped2) {
                        popBackStack(R.id.pairingNavGraph, true)
                    }
                }
            }
        }
    }


    /**
     * The view model itself serves as the step state, so callers observe the same object that
     * drives this screen.
     */
    override val stepState: PairingDiscoveryInfo<PairingSteps>
        get() = stepBaseViewModel
}
