/*
 * Builds NotificationCenterVM instances for ViewModelProvider. It combines services injected
 * through the constructor with use cases looked up from Koin when the view model is created. Each
 * create call rejects unsupported classes and takes the Application from the creation extras. It
 * then resolves a Koin scope and builds a new settings view model and a new
 * NotificationManagerImpl, which go into a new notification center view model. Nothing is cached
 * between calls.
 */
package com.telvivel.welvirix.app.ui2019.notificationcenter

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.notifications.categories.CategoryObserver
import app.notifications.categories.CategoryUpdater
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.ApplianceExistsUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceAliasUC
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.notifications.SettingsNotificationContentViewModelImpl
import com.telvivel.welvirix.app.notifications.NotificationRepository
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.notifications.manager.NotificationManagerImpl
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.notifications.remote.RemoteNotificationManager
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.devsettings.DeveloperSettings
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope
import app.toggles.FeatureToggleChecker

@Injectable
class NotificationCenterViewModelFactory(
    private val dao: DaoManager,
    private val backendService: HubBackendStore,
    private val remoteNotificationManager: RemoteNotificationManager,
    private val moduleManager: HomeApplianceModuleManager,
    private val notificationHistoryDataSource: NotificationRepository,
    private val resourceHelper: ResourceHelper,
    private val userSettings: DeveloperSettings,
    private val actionManager: NotificationActionRouter,
    private val eventBus: EventBus,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
) : ViewModelProvider.Factory, KoinComponent {
    @Suppress("UNCHECKED_CAST")
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Only NotificationCenterVM or a class derived from it passes; any other requested class
        // ends in a RuntimeException before anything is built.
        if (!NotificationCenterVM::class.java.isAssignableFrom(modelClass)) {
            throw RuntimeException("This view model factory can't create the provided class.")
        }
        // A new manager instance is made for each view model instead of being taken from Koin.
        var categoryProviderManager = NotificationManagerImpl()
        // If the extras hold no Application under APPLICATION_KEY, checkNotNull throws
        // IllegalStateException, so creation stops here instead of passing null on.
        val app = checkNotNull(extras.get(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY)) as Application
        // As declared, this class is not a KoinScopeComponent, so the as? cast gives null and
        // every lookup below uses Koin's root scope.
        val scope: Scope = (this as? KoinScopeComponent)?.scope ?: getKoin().scopeRegistry.rootScope

        // The settings view model is built by hand. Its marketing category and analytics use cases
        // come from the scope, and it gets no categories factory.
        val settingVM = SettingsNotificationContentViewModelImpl(
            dao,
            resourceHelper,
            userSettings,
            app,
            backendService,
            remoteNotificationManager,
            moduleManager,
            eventBus,
            getMarketingPushNotificationCategoriesUC = scope.get<CategoryObserver>(),
            updateMarketingPushNotificationCategoryUC = scope.get<CategoryUpdater>(),
            categoriesVMFactory = null,
            trackAnalyticsActionUC = scope.get<TrackActionUC>(),
            isFeatureToggleEnabledUC = isFeatureToggleEnabledUC
        )

        // The alias, appliance-existence and feature toggle use cases are resolved from the scope
        // rather than taken from the constructor, and the settings view model built above is
        // passed by name.
        return NotificationCenterVM(
            app,
            categoryProviderManager,
            resourceHelper,
            actionManager,
            scope.get<TrackActionUC>(),
            notificationHistoryDataSource,
            eventBus,
            settingVM = settingVM,
            getApplianceAliasUC = scope.get<GetApplianceAliasUC>(),
            applianceExistsUC = scope.get<ApplianceExistsUC>(),
            featureToggleUseCase = scope.get<FeatureToggleChecker>(),
        ) as T
    }
}
