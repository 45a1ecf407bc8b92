/*
 * Builds the profile detail settings view model from dependencies supplied by the caller. `create`
 * checks the requested class and reads the `Application` from the creation extras. It wraps the
 * application and most services in a `ProfileSettingsContentViewModelFactory`, then passes that
 * factory to `ProfileDetailSettingsVM` together with the selected setting type and appliance
 * identifier. A request for any class outside that hierarchy fails with a `RuntimeException`. Each
 * successful `create` call builds a new content factory, so content view models made for one
 * screen do not share that factory with another.
 */
package com.telvivel.welvirix.app.ui2019.profile.details

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import androidx.lifecycle.viewmodel.CreationExtras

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
import com.telvivel.welvirix.app.ui2019.profile.ProfileSettingsType
import com.telvivel.welvirix.app.utils.ResourceHelper

import app.devsettings.DeveloperSettings

import app.modules.manager.HomeApplianceModuleManager

import org.greenrobot.eventbus.EventBus

import app.properties.BaseProperty

/**
 * [ViewModelProvider.Factory] used for creating [ProfileDetailSettingsVM].
 */
class ProfileDetailSettingsViewModelFactory(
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
    private val selectedSettingType: ProfileSettingsType,
    private val haIdentifier: String?,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val applianceDocumentsHelperFactory: ApplianceDocumentsHelperProvider
) : ViewModelProvider.Factory {
    /**
     * The unchecked cast on the return is what this suppression covers.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // The check passes when `modelClass` is `ProfileDetailSettingsVM` or a subtype of it.
        if (ProfileDetailSettingsVM::class.java.isAssignableFrom(modelClass)) {
            // `checkNotNull` throws `IllegalStateException` when the extras hold no
            // `APPLICATION_KEY` entry, so this factory needs a provider that fills in the
            // application extra.
            val application =
                checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]) as Application
            // Every constructor dependency except `selectedSettingType` and `haIdentifier` goes
            // into this nested factory, because those two are handed straight to the view model
            // below.
            val profileFactory = ProfileSettingsContentViewModelFactory(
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
                applianceDocumentsHelperFactory
            )
            // `haIdentifier` may be null here and is passed on unchanged.
            return ProfileDetailSettingsVM(
                application,
                profileFactory,
                selectedSettingType,
                haIdentifier
            ) as T
        }
        // Reached for every class that fails the check above.
        throw RuntimeException("ViewModel not Found")
    }
}
