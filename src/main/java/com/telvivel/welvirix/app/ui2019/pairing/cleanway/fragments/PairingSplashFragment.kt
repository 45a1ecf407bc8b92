/*
 * Acts as an empty splash entry point for pairing. It reads its navigation arguments, hands them
 * to PairingStepsViewModel as Koin parameters, and exposes that view model as stepState. goToStep
 * maps each PairingSteps value to a navigation action that starts at the splash destination.
 * Synchronization depends on whether a discovery result was passed in. Any step without its own
 * branch falls back to navigating up.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.fragments

import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.PairingSteps
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.base.BaseScopePairingFragment
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.viewmodels.PairingStepsViewModel
import com.telvivel.welvirix.shared.navigation.navigate
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PairingSplashFragment(
    backgroundScheduler: Scheduler = Schedulers.computation(),
    mainScheduler: Scheduler = AndroidSchedulers.mainThread()
) : BaseScopePairingFragment(R.layout.fragment_empty_splash, backgroundScheduler, mainScheduler),
    StepController<PairingSteps> {

    private val navArgs by navArgs<PairingSplashFragmentArgs>()
    /**
     * The five nav arguments are passed by position, so their order must match the order expected
     * by the view model's Koin definition. The arguments are read only when the view model is
     * first created.
     */
    private val viewModel: PairingStepsViewModel by viewModel {
        parametersOf(
            navArgs.discoveryResult, navArgs.vib, navArgs.pseudoVib, navArgs.skipDemoAppliances, navArgs.goingBackFromWebGuide
        )
    }

    override val stepState: PairingStepsViewModel
        get() = viewModel

    override fun shouldOverrideNavigationIcon(): Boolean = true

    override fun goToStep(nextStep: PairingSteps) {
        // When no nav controller can be found, the requested step is dropped without any
        // navigation.
        findNavController()?.let { navController ->
            when (nextStep) {
                PairingSteps.SETUP_DEMO_APPLIANCE_SELECTION -> navController.navigate(
                    PairingSplashFragmentDirections.actionPairingSplashFragmentToPairingDemoQuareTixFragment()
                )
                PairingSteps.BEFORE_YOU_START_WIFI -> navController.navigate(
                    PairingSplashFragmentDirections.actionPairingSplashFragmentToPairingBeforeStartWiFiFragment()
                )
                PairingSteps.SAP_CONNECT_TO_HA -> navController.navigate(
                    PairingSplashFragmentDirections.actionPairingSplashFragmentToSetupSAPConnectToHomeApplianceFragment()
                )
                PairingSteps.BT_CONNECT_TO_APPLIANCE -> navController.navigate(
                    PairingSplashFragmentDirections.actionPairingSplashFragmentToSetupBTConnectToApplianceFragment()
                )
                PairingSteps.SAP_CONNECTION_METHOD -> navController.navigate(
                    PairingSplashFragmentDirections.actionPairingSplashFragmentToSetupConnectionMethodFragment()
                )
                // The location permission screen always receives the same fixed pair of steps as
                // arguments, SAP_CONNECT_TO_HA then EXIT_PAIRING, whatever the current state.
                PairingSteps.LOCATION_PERMISSION -> navController.navigate(
                    PairingSplashFragmentDirections.actionPairingSplashFragmentToPairingLocationPermissionFragment(
                        PairingSteps.SAP_CONNECT_TO_HA, PairingSteps.EXIT_PAIRING
                    )
                )
                // Synchronization moves forward only when a discovery result came in the nav args.
                // Otherwise the splash is popped off the back stack instead.
                PairingSteps.PAIRING_SYNCHRONIZATION -> if (navArgs.discoveryResult != null) {
                    navController.navigate(
                        PairingSplashFragmentDirections.actionPairingSplashFragmentToSetupPairingSynchronizationNewFragment()
                    )
                } else {
                    navController.popBackStack()
                }
                else -> navController.navigateUp()
            }
        }
    }
}
