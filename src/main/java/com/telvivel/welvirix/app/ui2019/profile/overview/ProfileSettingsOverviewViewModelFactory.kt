/*
 * Builds ProfileSettingsOverviewVM instances for the Android ViewModel machinery from a fixed set
 * of injected services. On each request for a matching class, create reads the Application from
 * the CreationExtras, wraps most of the held services in a new
 * ProfileSettingsContentViewModelFactory, and resolves TrackActionUC from Koin. It then hands all
 * of these to the view model. Any other requested class makes create throw, so this factory serves
 * only the one view model family.
 */
package com.telvivel.welvirix.app.ui2019.profile.overview

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.devsettings.DeveloperSettings
import app.modules.manager.HomeApplianceModuleManager
import app.properties.BaseProperty
import app.tracking5.AdjustTrackingManager
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.services.filemanagement.FileManager
import com.telvivel.welvirix.app.services.localization.Localization
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.localization.multihub.HubManager
import com.telvivel.welvirix.app.services.notifications.remote.RemoteNotificationManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.documents.ApplianceDocumentsHelperProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.profile.ProfileSettingsContentViewModelFactory
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * All constructor values except attributionTrackManager go into the inner content factory;
 * eventBus, account and userSettings are also passed straight to the view model.
 */
class ProfileSettingsOverviewViewModelFactory @JvmOverloads constructor(
	private val resourceHelper: ResourceHelper,
	private val dao: DaoManager,
	private val eventBus: EventBus,
	private val account: BaseProperty<Account>,
	private val hubManager: HubManager,
	private val localization: Localization,
	private val fileManager: FileManager,
	private val backendService: HubBackendStore,
	private val moduleManager: HomeApplianceModuleManager,
	private val remoteNotificationManager: RemoteNotificationManager,
	private val actionManager: NotificationActionRouter,
	private val restClient: RestClient,
	private val secureKeyValueStore: SecureKeyValueStore,
	private val keyValueStore: KeyValueStore,
	private val userSettings: DeveloperSettings,
	private val homeApplianceModelRepo: HomeApplianceModelRepo,
	private val applianceDocumentsHelperFactory: ApplianceDocumentsHelperProvider,
	private val attributionTrackManager: AdjustTrackingManager) : ViewModelProvider.Factory, KoinComponent {

	/**
	 * The unchecked cast to T relies on the branch being entered only when modelClass is
	 * ProfileSettingsOverviewVM or a subclass of it.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
		if (ProfileSettingsOverviewVM::class.java.isAssignableFrom(modelClass)) {
			// The Application comes from the extras rather than the constructor, and if it is
			// absent, creation fails with IllegalStateException instead of building a view model
			// without one.
			val application: Application = extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]
					?: throw IllegalStateException("Required value was null.")

			// A fresh content factory is built on every create call and given to the view model,
			// which then creates its content view models itself.
			val underlyingViewModelFactory = ProfileSettingsContentViewModelFactory(
				application,
				resourceHelper,
				dao,
				eventBus,
				account,
				hubManager,
				localization,
				fileManager,
				backendService,
				moduleManager,
				remoteNotificationManager,
				actionManager,
				restClient,
				secureKeyValueStore,
				keyValueStore,
				userSettings,
				homeApplianceModelRepo,
				applianceDocumentsHelperFactory)

			// TrackActionUC is resolved from Koin at creation time, so Koin must already hold a
			// definition for it, or get throws.
			val trackActionUC = get<TrackActionUC>()

			return ProfileSettingsOverviewVM(
				application,
				eventBus,
				account,
				trackActionUC,
				userSettings,
				underlyingViewModelFactory,
				attributionTrackManager = attributionTrackManager) as T
		} else {
			// Requesting any unrelated ViewModel class through this factory ends here with a
			// RuntimeException.
			throw RuntimeException("ViewModel not Found")
		}
	}
}
