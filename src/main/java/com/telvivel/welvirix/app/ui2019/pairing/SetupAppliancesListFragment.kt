/*
 * Lists the appliances found by a device search during pairing and sends the user on to the next
 * pairing screen. A view model is built from the navigation arguments, or from an injected
 * factory. On resume the fragment keeps the screen on, starts the device search and binds the view
 * model's streams to views. Work for each binding runs on the computation scheduler and is
 * delivered on the main thread. On pause it lets the screen sleep again and calls restartSearch.
 * navigateToStep turns a PairingSteps value into a navigation action, passing vib, pseudoVib and
 * the selected discovery result onward.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.SetupApplianceListBinding
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Refreshable
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.PairingStepAware
import com.telvivel.welvirix.app.ui2019.pairing.utils.startDeviceSearch
import com.telvivel.welvirix.app.utils.DeviceUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.devsettings.DeveloperSettings as UserSettings

/**
 * When viewModelProviderFactory is null, a default factory is built from resourceHelper and the
 * navigation arguments.
 */
class SetupAppliancesListFragment(
    private val resourceHelper: ResourceHelper,
    private val userSettings: UserSettings,
    viewModelProviderFactory: SetupAppliancesListViewModelFactory? = null,
) : BaseFragment(R.layout.fragment_setup_appliances_list),
    PairingStepAware<PairingSteps>,
    PairingProgressProvider,
    Refreshable {

    private val binding: SetupApplianceListBinding by viewBinding(SetupApplianceListBinding::bind)
    private val args: SetupAppliancesListFragmentArgs by navArgs()
    /**
     * The viewModels delegate is lazy, so the factory lambda and its args reads run only on first
     * access of stepState, which must come after the fragment's arguments are available.
     */
    override val stepState by viewModels<SetupAppliancesListViewModel> {
        viewModelProviderFactory ?: SetupAppliancesListViewModelFactory(
            resourceHelper,
            args.vib,
            args.pseudoVib,
            args.instructionCategories,
        )
    }

    override fun isBackButtonEnabled(): Boolean =
        false

    override fun onPause() {
        // Screen keep-on is cleared and the search restarted before super.onPause, while the
        // activity is still reachable.
        DeviceUtils.setKeepScreenOn(activity, false)
        stepState.restartSearch()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        DeviceUtils.setKeepScreenOn(activity, true)

        // The search restarts on every resume, reading the Bluetooth-library flag and log level
        // fresh from user settings each time so changes take effect on the next resume.
        startDeviceSearch(
            requireActivity(),
            userSettings.useNrfBluetoothLibraryPairingProperty.get(),
            userSettings.logLevelProperty.get().toInt(),
        )

        // Views may only be touched on the main thread, so each stream is observed there while its
        // upstream work runs on the computation scheduler.
        resumeSubscriptions.subscribeBindingOn(
            stepState.getApplianceItems2(),
            { binding.listControl.setItemModels(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread(),
        )

        // The Boolean stream maps true to VISIBLE and false to GONE, so a hidden label takes no
        // layout space.
        resumeSubscriptions.subscribeBindingOn(
            stepState.isSearchingApplianceTextVisible(),
            { binding.searchingText.visibility = if (it) View.VISIBLE else View.GONE },
            Schedulers.computation(),
            AndroidSchedulers.mainThread(),
        )

        resumeSubscriptions.subscribeBindingOn(
            stepState.isNoApplianceHintVisible(),
            { binding.timeoutText.visibility = if (it) View.VISIBLE else View.GONE },
            Schedulers.computation(),
            AndroidSchedulers.mainThread(),
        )

        // The emitted value is passed straight to setTailingItemText; going by the getter's name
        // it is treated as a string resource id.
        resumeSubscriptions.subscribeBindingOn(
            stepState.getSearchingForMoreTextId(),
            { binding.listControl.setTailingItemText(it) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread(),
        )

        // Called after every binding is registered, so views are already subscribed when the view
        // model's resume work begins.
        stepState.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.addAnotherButton.setOnClickListener {
            stepState.onSetupClick()
        }
    }

    override fun navigateToStep(nextStep: PairingSteps?) {
        // With no nav controller found, no step is taken and the call returns silently.
        val navController = findNavController() ?: return
        when (nextStep) {
            PairingSteps.BT_CONNECT_TO_APPLIANCE -> {
                navController.navigateWithOptions(
                    PairingFragmentDirections4.actionToBtConnectToAppliance(
                        args.vib,
                        args.pseudoVib,
                        stepState.getSelectedDiscoveryResult(),
                    ),
                )
            }

            PairingSteps.SAP_CONNECTION_METHOD -> {
                navController.navigateWithOptions(
                    PairingFragmentDirections4.actionToConnectionMethod(
                        args.vib,
                        args.pseudoVib,
                        args.instructionCategories,
                    ),
                )
            }

            // Without a selected discovery result this step cannot proceed, so the whole pairing
            // graph is popped, inclusive, ending pairing.
            PairingSteps.PAIRING_SYNCHRONIZATION -> {
                stepState.getSelectedDiscoveryResult()?.let {
                    navController.navigateWithOptions(
                        PairingFragmentDirections4.actionToPairingSynchronizationNew(
                            it,
                            false,
                            null,
                        ),
                    )
                } ?: navController.popBackStack(R.id.pairingNavGraph, true)
            }

            PairingSteps.PAIRING_GUIDANCE_WEB -> {
                // Unlike the synchronization branch, a null result is passed on unchanged rather
                // than ending pairing.
                val discoveryResult = stepState.getSelectedDiscoveryResult()
                navController.navigateWithOptions(
                    PairingFragmentDirections4.actionToPairingGuidanceWebView(
                        args.vib,
                        args.pseudoVib,
                        discoveryResult,
                    ),
                )
            }

            PairingSteps.LOCATION_PERMISSION -> {
                // The selected result's vib takes precedence and args.vib is the fallback. The
                // same two step values, followBluetooth and the current pairingProgress are handed
                // to the permission screen.
                navController.navigateWithOptions(
                    PairingFragmentDirections4.actionToLocationPermission(
                        stepState.getSelectedDiscoveryResult()?.vib ?: args.vib,
                        args.pseudoVib,
                        PairingSteps.BT_CONNECT_TO_APPLIANCE,
                        PairingSteps.APPLIANCES_LIST,
                        followBluetooth = true,
                        pairingProgress = pairingProgress,
                    ),
                )
            }

            PairingSteps.BLUETOOTH_PERMISSION -> {
                navController.navigateWithOptions(
                    PairingFragmentDirections4.actionToBluetoothPermission(
                        stepState.getSelectedDiscoveryResult()?.vib ?: args.vib,
                        args.pseudoVib,
                        PairingSteps.BT_CONNECT_TO_APPLIANCE,
                        PairingSteps.APPLIANCES_LIST,
                        followBluetooth = true,
                        pairingProgress = pairingProgress,
                    ),
                )
            }

            PairingSteps.BLUETOOTH_TURN_ON -> {
                // Same arguments as the permission branches, but without followBluetooth.
                navController.navigateWithOptions(
                    PairingFragmentDirections4.actionToBluetoothTurnOn(
                        stepState.getSelectedDiscoveryResult()?.vib ?: args.vib,
                        args.pseudoVib,
                        PairingSteps.BT_CONNECT_TO_APPLIANCE,
                        PairingSteps.APPLIANCES_LIST,
                        pairingProgress = pairingProgress,
                    ),
                )
            }

            // APPLIANCES_LIST is this screen's own step, so moving to it just navigates up.
            PairingSteps.APPLIANCES_LIST -> {
                navController.navigateUp()
            }

            PairingSteps.EXIT_PAIRING -> {
                // Passing true removes the pairing graph itself along with everything above it.
                navController.popBackStack(R.id.pairingNavGraph, true)
            }

            PairingSteps.BEFORE_QR_SCANNER_BRANCHING -> {
                navController.navigateWithOptions(
                    PairingFragmentDirections4.actionToBeforeQrScannerBranching(
                        vib = args.vib,
                        pseudoVib = args.pseudoVib,
                    ),
                )
            }

            else -> {
                // nothing to do here
            }
        }
    }

    /**
     * A fixed key string is returned as the title, not a localized resource.
     */
    override val title: String
        get() = "Setup.HASearch"

    /**
     * Refresh is routed to the view model's back handling rather than reloading the list.
     */
    override fun refresh() {
        stepState.onBackClick()
    }
}
