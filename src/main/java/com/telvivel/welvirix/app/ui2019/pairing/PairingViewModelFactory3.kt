/*
 * Builds PairingViewModel instances for a ViewModelProvider. It combines the services and
 * identifiers passed to its constructor with values it gets at creation time. The Application
 * comes from the CreationExtras and TrackActionUC from Koin. The factory itself supplies a new
 * permission checker, a main-thread Handler and the executor returned by the app Application
 * class's getExecutor. Requests for any other class fail.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * Pairing view model factory providing a view model and injecting required services
 */
@RuntimeAnnotation
open class PairingViewModelFactory3(
  private val restClient: RestClient,
  private val homeApplianceDiscovery: HomeApplianceDiscovery,
  private val account: Account?,
  private val vib: String?,
  private val pseudoVib: String?
) : ViewModelProvider.Factory, KoinComponent {

  /**
   * The unchecked cast to T is suppressed because the class check below has already matched
   * PairingViewModel.
   */
  @Suppress("UNCHECKED_CAST")
  @OptIn(org.koin.core.annotation.KoinInternalApi::class)
  override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
    // Passes for PairingViewModel or any subclass of it, but the object built is always exactly
    // PairingViewModel.
    if (PairingViewModel::class.java.isAssignableFrom(modelClass)) {

      // Requires the provider to pass the Application in the extras; if it is missing, error()
      // throws IllegalStateException.
      val application: Application =
        extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]
          ?: error("Required value was null.")

      // A subclass that is also a KoinScopeComponent resolves TrackActionUC from its own scope;
      // otherwise the Koin root scope is used, with no qualifier and no parameters.
      val trackActionUC: TrackActionUC =
        (if (this is KoinScopeComponent) {
          scope
        } else {
          getKoin().scopeRegistry.rootScope
        }).get(TrackActionUC::class, null, null)


      // A new checker is made on every create call, so no checker state is shared between view
      // models.
      val permissionChecker = DefaultPermissionChecker()

      // Argument order must match the PairingViewModel constructor; the Handler is bound to the
      // main looper, so posted work runs on the UI thread.
      return PairingViewModel(
        application,
        restClient,
        trackActionUC,
        homeApplianceDiscovery,
        account,
        vib,
        pseudoVib,
        permissionChecker,
        Handler(Looper.getMainLooper()),
        com.telvivel.welvirix.app.Application.getExecutor()
      ) as T
    }
    // Reached for every model class that is not PairingViewModel or a subclass of it.
    throw RuntimeException("ViewModel not Found")
  }

  /**
   * Declares nothing of its own, so it behaves exactly as the members PairingChecks itself
   * implements.
   */
  internal class DefaultPermissionChecker : PairingChecks

}
