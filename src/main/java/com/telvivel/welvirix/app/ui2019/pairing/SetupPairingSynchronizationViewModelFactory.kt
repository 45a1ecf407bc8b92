/*
 * Builds SetupPairingSynchronizationNewViewModel from the values given to this factory's
 * constructor, together with services looked up through Koin at creation time. The Application
 * comes from the CreationExtras, a new PairingBluetoothController is made for each view model, and
 * AnalyticsTrackingImpl is passed as a singleton object. Any other requested class makes create
 * throw.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.btm_gateway.usecases.AddBtmApplianceIdUC
import com.telvivel.welvirix.app.btm_gateway.usecases.StopBtmScanUC
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.appliances.ApplianceDiscoveryManager
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.pairing.onetimepairingtoken.usecases.OneTimePairingTokenUseCase
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.factories.ErrorFactory
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.modules.manager.HomeApplianceModuleManager
import app.toggles.FeatureToggleChecker
import app.tracking5.AdjustTrackingManager
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class SetupPairingSynchronizationViewModelFactory(
  private val resourceHelper: ResourceHelper,
  private val restClient: RestClient,
  private val secureKeyValueStore: SecureKeyValueStore,
  private val homeApplianceManager: ApplianceDiscoveryManager,
  private val moduleManager: HomeApplianceModuleManager,
  private val account: Account?,
  private val eventBus: EventBus,
  private val homeApplianceDiscoveryResult: HomeApplianceDiscoveryResult,
  private val pseudoVib: String?,
  private val isBluetooth: Boolean,
  private val attributionTrackManager: AdjustTrackingManager,
) : ViewModelProvider.Factory, KoinComponent {
  /**
   * The Application is taken from APPLICATION_KEY in the extras, and checkNotNull throws
   * IllegalStateException when the provider did not supply it.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
    // This branch is taken when the requested class is SetupPairingSynchronizationNewViewModel or
    // a subclass of it.
    if (SetupPairingSynchronizationNewViewModel::class.java.isAssignableFrom(modelClass)) {
      @Suppress("UNCHECKED_CAST")
      return SetupPairingSynchronizationNewViewModel(
        checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]),
        resourceHelper,
        restClient,
        get<TrackActionUC>(),
        secureKeyValueStore,
        homeApplianceManager,
        moduleManager,
        account,
        eventBus,
        get<FeatureToggleChecker>(),
        get<OneTimePairingTokenUseCase>(),
        get<AddBtmApplianceIdUC>(),
        get<StopBtmScanUC>(),
        AnalyticsTrackingImpl,
        get<ErrorFactory>(),
        PairingBluetoothController(),
        pseudoVib,
        homeApplianceDiscoveryResult,
        isBluetooth,
        attributionTrackManager
      ) as T
    }

    // This is reached for every class the check above does not match.
    throw RuntimeException("ViewModel not Found")
  }
}
