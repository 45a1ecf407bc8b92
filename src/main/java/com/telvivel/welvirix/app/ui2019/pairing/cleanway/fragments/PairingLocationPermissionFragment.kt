/*
 * Runs the location-permission step of the pairing flow. It shows texts from the view model's
 * state flow, and sends Allow and Skip taps to the view model. Permission results come back
 * through a PermissionListener, which is created in onCreate and added to the fragment's
 * lifecycle. That listener routes the outcomes to stepState, passing follow-up actions: running
 * the injected ActivityAction on grant, or opening app settings on denial. The view model then
 * picks the next PairingSteps value, and goToStep turns it into navigation.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.fragments

import activity.ActivityAction
import analytics.AnalyticsDataProvider
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.SetupLocationPermissionFragmentBinding
import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.PairingProgressProvider
import com.telvivel.welvirix.app.ui2019.pairing.PairingSteps
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.base.BaseScopePairingFragment
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.viewmodels.PairingLocationPermissionViewModel
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingProgress
import com.telvivel.welvirix.app.utils.NavAnimations
import com.telvivel.welvirix.app.utils.factories.PermissionLifecycleObserverFactory
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.appvalues.spanned.SpannedAppValueHtml
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import permissions2.PermissionListener
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.settings2.AppSettingsLauncher
import resolver.resolve

/**
 * The two schedulers go only to the base class; defaultDispatcher is used only by flowOn in
 * onViewCreated.
 */
class PairingLocationPermissionFragment(
  backgroundScheduler: Scheduler = Schedulers.computation(),
  mainScheduler: Scheduler = AndroidSchedulers.mainThread(),
  private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseScopePairingFragment(R.layout.fragment_setup_location_permission, backgroundScheduler, mainScheduler), StepController<PairingSteps>, ViewModelOwner,
  PairingProgressProvider {

  private val binding by viewBinding(SetupLocationPermissionFragmentBinding::bind)
  private val navArgs: PairingLocationPermissionFragmentArgs by navArgs()
  private val permissionObserverFactory: PermissionLifecycleObserverFactory by inject()
  private val permissionRequester: ActivityAction by inject()
  private val errorHandler: AppSettingsLauncher by inject()
  /**
   * parametersOf is positional, so this order must match what the view model definition expects.
   * navArgs is read on first access to stepState.
   */
  override val stepState: PairingLocationPermissionViewModel by viewModel {
    parametersOf(
      navArgs.nextStepSuccess,
      navArgs.nextStepFail,
      navArgs.enableSkip,
      navArgs.followBluetooth
    )
  }
  /**
   * Assigned in onCreate, which runs before onViewCreated, so the Allow click handler always finds
   * it set.
   */
  private lateinit var permissionObserver: PermissionListener
  /**
   * Every toAnalyticsMap call gets the tracking context function from stepState and invokes it, so
   * the map holds the values present at call time.
   */
  override val viewModel: AnalyticsDataProvider = object : AnalyticsDataProvider {
    override fun toAnalyticsMap(): Map<String, Any> {
      return stepState.getPairingTrackingContext().invoke() as Map<String, Any>
    }
  }
  /**
   * Read from the navigation arguments on each access; it is null when the arguments carry no
   * progress.
   */
  override val pairingProgress: PairingProgress? get() = navArgs.pairingProgress

  override val title: String get() = "Setup.AllowLocation"

  override fun isBackButtonEnabled(): Boolean = false

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The same enableSkip argument is also passed to the view model, so the button and the view
    // model see one flag.
    binding.skipButton.isVisible = navArgs.enableSkip

    binding.allowButton.setOnClickListener {
      // The view model decides whether to call this lambda, and hands its argument on to the
      // listener's denial handling.
      stepState.requestLocationPermission {
        permissionObserver.onPermissionDenied(it)
      }
    }

    binding.skipButton.setOnClickListener {
      stepState.onSkip()
    }

    // Collection stops when the lifecycle drops below STARTED and restarts on start. flowOn only
    // moves the upstream flow to defaultDispatcher; collect runs in the view's lifecycleScope, so
    // the binding writes stay on the main thread.
    viewLifecycleOwner.lifecycleScope.launch {
      stepState.locationPermissionFragmentState()
          .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
          .flowOn(defaultDispatcher)
          .collect { state ->
            binding.title.text = resolve(
              requireContext(), state.locationTitleText
            )
            binding.description.text = resolve(
              requireContext(),
              state.locationDescriptionText
            )
            binding.allowButton.text =
              resolve(requireContext(), state.locationButtonText)
          }
    }
  }

  override fun goToStep(nextStep: PairingSteps) {
    // Without a NavController the step change is dropped and nothing happens.
    val navController = findNavController() ?: return
    when (nextStep) {
      PairingSteps.REQUIREMENT_CHECK -> navController.navigateRequirementCheck()
      PairingSteps.SAP_CONNECT_TO_HA -> navController.navigateWithOptions(
        PairingLocationPermissionFragmentDirections.actionToSetupSAPConnectToHomeApplianceFragment()
      )
      PairingSteps.BT_CONNECT_TO_APPLIANCE -> navController.navigateBtConnectToAppliance()
      PairingSteps.SAP_PAIRING -> navController.navigateSapPairing()
      PairingSteps.SAP_PAIRING_FALLBACK -> navController.navigateSapPairingFallback()
      PairingSteps.BLUETOOTH_TURN_ON -> navController.navigateBluetoothTurnOn()
      // Pops the whole cleanPairingNavGraph inclusive, so every pairing destination leaves the
      // back stack at once.
      PairingSteps.EXIT_PAIRING -> navController.popBackStack(
        R.id.cleanPairingNavGraph, true
      )

      else -> navController.popBackStack()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The onGranted and onDenied callbacks only forward to stepState; each follow-up lambda runs
    // only if the view model calls it.
    permissionObserver = permissionObserverFactory.create(
      activity = requireActivity(),
      onGranted = {
        stepState.onPermissionGranted {
          permissionRequester.perform(requireActivity())
        }
      },
      onDenied = {
        stepState.onPermissionDenied(it) {
          errorHandler.openAppSettings(requireActivity())
        }
      }
    )

    // Registering the listener lets it receive the fragment's lifecycle events for as long as the
    // fragment lives.
    lifecycle.addObserver(permissionObserver)
  }

  private fun NavController.navigateBluetoothTurnOn() {
    navigateWithOptions(PairingLocationPermissionFragmentDirections.actionToSetupBluetoothTurnOnFragment())
  }

  private fun NavController.navigateBtConnectToAppliance() {
    navigateWithOptions(PairingLocationPermissionFragmentDirections.actionToSetupBTConnectToApplianceFragment())
  }

  /**
   * With the read-SSID permission, the pop-up options for setupBeforeStartProximityFragment trim
   * the back stack; without it, the plain navigation keeps the current stack.
   */
  private fun NavController.navigateRequirementCheck() {
    val directions = PairingLocationPermissionFragmentDirections.actionToSetupRequirementCheckFragment()
    if (stepState.hasReadSsidPermission()) {
      navigateWithOptions(directions, NavAnimations.popUpNavOptions(R.id.setupBeforeStartProximityFragment))
    } else {
      navigateWithOptions(directions)
    }
  }

  /**
   * Same rule as the requirement check, but the pop-up target is setupConnectionMethodFragment.
   */
  private fun NavController.navigateSapPairingFallback() {
    val directions = PairingLocationPermissionFragmentDirections.actionToSetupSAPGuidanceFallbackFragment()
    if (stepState.hasReadSsidPermission()) {
      navigateWithOptions(directions, NavAnimations.popUpNavOptions(R.id.setupConnectionMethodFragment))
    } else {
      navigateWithOptions(directions)
    }
  }

  private fun NavController.navigateSapPairing() {
    // Same rule as the fallback: the stack is trimmed back to setupConnectionMethodFragment only
    // when hasReadSsidPermission is true.
    val directions = PairingLocationPermissionFragmentDirections.actionToSetupSAPGuidanceScrollableFragment()
    if (stepState.hasReadSsidPermission()) {
      navigateWithOptions(directions, NavAnimations.popUpNavOptions(R.id.setupConnectionMethodFragment))
    } else {
      navigateWithOptions(directions)
    }
  }
}
