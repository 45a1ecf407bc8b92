/*
 * Shows an empty splash layout and acts as the step controller for pairing. A
 * PairingStepsViewModel built from this fragment's navigation arguments holds the step state.
 * goToStep turns each requested PairingSteps value into a navigation action carrying the matching
 * arguments. Steps without their own branch navigate up, and when findNavController returns null
 * no navigation happens.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.ui2019.navigation.findNavController

/**
 * When a factory is passed in, it replaces the one built from the navigation arguments.
 */
class PairingSplashFragment(
    viewModelProviderFactory: PairingStepsViewModelFactory? = null
) : BaseFragment(R.layout.fragment_empty_splash), StepController<PairingSteps> {
    private val args by navArgs<PairingSplashFragmentArgs>()

    /**
     * The factory lambda runs only when the view model is first created, so the arguments are read
     * lazily and must be set by then.
     */
    private val viewModel by viewModels<PairingStepsViewModel> {
        viewModelProviderFactory ?: PairingStepsViewModelFactory(
            args.discoveryResult,
            args.vib,
            args.pseudoVib,
            args.skipDemoAppliances,
            args.goingBackFromWebGuide
        )
    }

    override fun shouldOverrideNavigationIcon(): Boolean =
        true

    /**
     * Exposes the fragment's own view model, so StepController callers and this fragment share one
     * state instance.
     */
    override val stepState: PairingStepsViewModel
        get() = viewModel

    /**
     * Each branch goes through navigateWithOptions on the found controller; the when is evaluated
     * only if the controller is non-null.
     */
    override fun goToStep(nextStep: PairingSteps) {
        findNavController()?.apply {
            when (nextStep) {
                PairingSteps.SETUP_DEMO_APPLIANCE_SELECTION -> navigateWithOptions(
                    PairingSplashFragmentDirections.toSetupDemoQuareTixFragment()
                )

                PairingSteps.BEFORE_YOU_START_WIFI -> navigateWithOptions(
                    PairingSplashFragmentDirections.toSetupBeforeStartWiFiFragment(
                        args.vib, args.pseudoVib
                    )
                )

                // Takes the vib from the discovery result rather than args.vib, so it is null
                // when no discovery result was passed.
                PairingSteps.SAP_CONNECT_TO_HA -> navigateWithOptions(
                    PairingSplashFragmentDirections.toSetupSAPConnectToHomeApplianceFragment(
                        args.discoveryResult?.vib,
                        null,
                        null
                    )
                )

                PairingSteps.BT_CONNECT_TO_APPLIANCE -> navigateWithOptions(
                    PairingSplashFragmentDirections.toSetupBTConnectToApplianceFragment(
                        args.vib,
                        args.pseudoVib,
                        args.discoveryResult
                    )
                )

                // Passes the vib and pseudo vib from the arguments, with null as the third
                // argument.
                PairingSteps.SAP_CONNECTION_METHOD -> navigateWithOptions(
                    PairingSplashFragmentDirections.toSetupConnectionMethodFragment(
                        args.vib,
                        args.pseudoVib,
                        null
                    )
                )

                // Passes SAP_CONNECT_TO_HA and EXIT_PAIRING as the two follow-up steps for the
                // permission screen to use.
                PairingSteps.LOCATION_PERMISSION -> navigateWithOptions(
                    PairingSplashFragmentDirections.toSetupLocationPermissionFragment(
                        args.discoveryResult?.vib,
                        null,
                        PairingSteps.SAP_CONNECT_TO_HA,
                        PairingSteps.EXIT_PAIRING
                    )
                )

                PairingSteps.PAIRING_SYNCHRONIZATION -> {
                    // Copied into a local so the null check smart-casts; the delegated args
                    // property cannot be smart-cast.
                    val discoveryResult = args.discoveryResult
                    if (discoveryResult != null) {
                        navigateWithOptions(
                            PairingSplashFragmentDirections.toSetupPairingSynchronizationNewFragment(
                                discoveryResult,
                                false,
                                null
                            )
                        )
                    } else {
                        // The synchronization screen needs a discovery result, so without one this
                        // falls back to popBackStack.
                        this.popBackStack()
                    }
                }

                else -> this.navigateUp()
            }
        }
    }

}
