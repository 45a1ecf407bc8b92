/*
 * Supplies the ViewModelProvider with PairingViewModel2 instances, built from the account, event
 * bus, reason, identifiers and discovery result held by this factory. It adds the Application
 * taken from the creation extras, a TrackActionUC resolved through Koin, the AnalyticsTrackingImpl
 * object and a new PairingBluetoothHelper2 for every create call.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.ui2019.pairing.error.Reason
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class PairingViewModelFactory4(
  private val account: Account?,
  private val eventBus: EventBus,
  private val reason: Reason?,
  private val vib: String?,
  private val pseudoVib: String?,
  private val discoveryResult: HomeApplianceDiscoveryResult?
) : ViewModelProvider.Factory, KoinComponent {

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
    // The check passes only when modelClass is PairingViewModel2 or a subclass of it.
    return if (PairingViewModel2::class.java.isAssignableFrom(modelClass)) {
      // checkNotNull throws IllegalStateException when the extras carry no Application, so
      // creation fails before the view model is built.
      val application: Application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
      PairingViewModel2(
        application,
        account,
        eventBus,
        get<TrackActionUC>(),
        reason,
        vib,
        pseudoVib,
        discoveryResult,
        AnalyticsTrackingImpl,
        PairingBluetoothHelper2()
      ) as T
    } else {
      // Any other requested class is rejected with a RuntimeException.
      throw RuntimeException("ViewModel not Found")
    }
  }

}
