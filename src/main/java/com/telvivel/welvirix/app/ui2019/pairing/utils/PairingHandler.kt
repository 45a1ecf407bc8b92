package com.telvivel.welvirix.app.ui2019.pairing.utils

import android.os.Handler
import android.os.Looper
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import app.logging2.loggerOf
import app.modules.manager.HomeApplianceModuleManager
import app.properties.BaseProperty
import rx.Subscription
import ui.bindings.BindingManager

/**
 * [PairingHandler] subscribes to the [HomeApplianceDiscovery.observeResults] and provides callbacks to wait for relevant changes in the discovery data.
 */
@RuntimeAnnotation
class PairingHandler(
  private val binder: BindingManager,
  private val homeApplianceDiscovery: HomeApplianceDiscovery,
  private val account: BaseProperty<Account>,
  private val moduleManager: HomeApplianceModuleManager,
  private val mainLooperHandler: Handler = Handler(Looper.getMainLooper())
) {
  interface PairingCallback {
    fun onFoundResult(result: HomeApplianceDiscoveryResult)
    fun onAlreadyPaired()
  }

  /**
   * The result given to setup, or null when setup got none.
   */
  private var pendingResult: HomeApplianceDiscoveryResult? = null

  private var subscription: Subscription? = null

  // Restarts the discovery and schedules the next restart while waiting for the register flag.
  private val timeoutRunnable = Runnable {
    homeApplianceDiscovery.restartDiscovery()
    scheduleTimeout()
  }


  /**
   *
   * Adds necessary listeners and subscriptions to catch changes in the actual process for [callback]
   *
   * @see [HomeApplianceDiscoveryResult.isRegisterFlag]
   * @param callback notified when relevant changes happened in the discovery result.
   * @param result optional data that shall be used as input from a previous step. If this is [null] or has no register flag set, this handler will subscribe to the discovery to look for this step.
   */
  fun setup(callback: PairingCallback, result: HomeApplianceDiscoveryResult? = null) {
    // Set first, because isAlreadyPaired and the discovery checks below read pendingResult.
    pendingResult = result

    // Drop any earlier subscription and queued restart so repeated setup calls don't stack them.
    subscription?.let(binder::unbind)
    mainLooperHandler.removeCallbacks(timeoutRunnable)

    // Check whether the appliance is already in the account's appliance list.
    if (isAlreadyPaired()) {
      loggerOf(this).info("HomeAppliance already paired. Executing alreadyPaired callback.")
      callback.onAlreadyPaired()
      return
    }

    if (result?.isRegisterFlag == true) { // The register flag is already set. Continue with foundResultWithRegisterFlag step.
      loggerOf(this).info("The registerFlag is set. executing foundResultWithRegisterFlag callback.")
      // Reported at once. No discovery restart or subscription happens in this branch.
      callback.onFoundResult(result)
    } else {
      // The register flag is not set yet. Wait for a change to homeApplianceDiscovery to proceed.
      loggerOf(this).info("Register flag not yet set, binding to change of homeApplianceDiscovery.")
      homeApplianceDiscovery.restartDiscovery()
      subscription = binder.subscribeBinding(
        HomeApplianceDiscovery.observeResults()
          .doOnSubscribe { scheduleTimeout() }
          .doOnUnsubscribe { mainLooperHandler.removeCallbacks(timeoutRunnable) }
      ) { eventArgs ->
        handleDiscoveryResult(callback, eventArgs.value)
      }
    }
  }

  private fun handleDiscoveryResult(pairingCallback: PairingCallback, discoveryResult: HomeApplianceDiscoveryResult) {
    loggerOf(this).info("HomeApplianceDiscoveryResult changed")

    val discoveryResultIdentifier = discoveryResult.identifier

    // A result without an identifier is logged and ignored.
    if (discoveryResultIdentifier == null) {
      loggerOf(this).warn("No identifier in HomeApplianceDiscoveryResult. Can not pair.")
      return
    }

    // Counts as already paired only when a module exists for this identifier and it equals the
    // pending result's identifier. Without a pending result this never holds.
    if (discoveryResultIdentifier?.let { moduleManager.getModuleByHaId(it) } != null && discoveryResultIdentifier == pendingResult?.identifier) {
      loggerOf(this).info("HomeAppliance already paired. Finish Setup Process.")

      pairingCallback.onAlreadyPaired()
      mainLooperHandler.removeCallbacks(timeoutRunnable)
      return
    }

    if (isReadyForPairing(discoveryResult)) {
      loggerOf(this).info("HomeAppliance set to pairing mode, continue with the foundResultWithRegisterFlag step")

      // Unbind before notifying so later results can't report onFoundResult a second time.
      subscription?.let(binder::unbind)
      pairingCallback.onFoundResult(discoveryResult)
      mainLooperHandler.removeCallbacks(timeoutRunnable)
    }
  }

  private fun scheduleTimeout() {
    // The runnable re-posts itself, so discovery restarts every 15 seconds until its callbacks are
    // removed.
    mainLooperHandler.postDelayed(timeoutRunnable, 15000L)
  }

  private fun isReadyForPairing(result: HomeApplianceDiscoveryResult): Boolean {
    // Without a pending result, a result from any appliance qualifies and only the register flag
    // decides.
    val correctResult = if (pendingResult != null) {
      val eq = result.identifier == pendingResult?.identifier
      if (!eq) {
        loggerOf(this).warn("The changed HomeApplianceDiscoveryResult is not of the homeAppliance that shall be paired")
      }
      eq
    } else {
      true
    }
    val pairingMode = result.isRegisterFlag
    if (!pairingMode) {
      loggerOf(this).warn("The changed HomeApplianceDiscoveryResult does not have registerFlag set.")
    }
    return correctResult && pairingMode
  }

  private fun isAlreadyPaired(): Boolean {
    // False when no account is set.
    return account.get()?.run {
      val appliances: List<HomeAppliance2> = homeAppliances()
      appliances.any {
        it.category == pendingResult?.identifier
      }
    } ?: false
  }
}
