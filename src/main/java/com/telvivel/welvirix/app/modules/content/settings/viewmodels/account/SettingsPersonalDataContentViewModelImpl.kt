/*
 * Supplies the personal-data section of the settings screen. Its title and subheader come from one
 * string resource, its description is empty, and it is visible only for a present, registered
 * account. Items are not built here: loadItemsSource passes its collaborators, a one-row header
 * list and an injected migration-card view model to SettingsAccountUserDataViewModel, then returns
 * that object's item stream.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.account

import android.content.Context
import app.devsettings.DeveloperSettings
import app.properties.BaseProperty
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.BaseSettingsViewModel
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.services.filemanagement.FileManager
import com.telvivel.welvirix.app.services.localization.Localization
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.localization.multihub.HubManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.widgets.ciammigrationcard.CiamMigrationCardViewModel
import com.telvivel.welvirix.app.utils.CommunicationProxyWrapperImpl
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.extensions.isRegistered
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * Only restClient through trackAnalyticsStateUC are stored here. daoImpl, resourceHelper, context,
 * backendService and backgroundScheduler go straight to BaseSettingsViewModel, and userSettings is
 * both stored and forwarded.
 */
class SettingsPersonalDataContentViewModelImpl(
    daoImpl: DaoManager,
    resourceHelper: ResourceHelper,
    context: Context,
    backendService: HubBackendStore,
    private val restClient: RestClient,
    private val eventBus: EventBus,
    private val localization: Localization,
    private val hubManager: HubManager,
    private val fileManager: FileManager,
    private val account: BaseProperty<Account>,
    private val secureKeyValueStore: SecureKeyValueStore,
    private val userSettings: DeveloperSettings,
    private val clearTrackingPageNameUC: TrackPageUC,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val trackAnalyticsStateUC: TrackStateUC,
    backgroundScheduler: Scheduler = Schedulers.computation()
) : BaseSettingsViewModel(daoImpl, resourceHelper, userSettings, context, backendService, backgroundScheduler),
    KoinComponent {

    companion object {
        const val FILTER_ACCOUNT_DATA = "SETTING_FILTER_ACCOUNT_DATA"
    }

    /**
     * Created on first access and then kept, so every load passes the same header instance.
     */
    private val accountDataSectionItemViewModel: ValueItemViewModel by lazy {
        ValueItemViewModel(
            FILTER_ACCOUNT_DATA,
            resourceHelper.getString(R.string.settings_user_title_label)
        )
    }

    /**
     * Resolved from Koin on first access with the single parameter false, and this property keeps
     * that first instance.
     */
    private val ciamMigrationCardViewModel by inject<CiamMigrationCardViewModel> {
        parametersOf(
            false
        )
    }

    override fun getSubheader(): Observable<String> =
        Observable.just(resourceHelper.getString(R.string.settings_user_title_label))

    /**
     * Builds a new SettingsAccountUserDataViewModel on each call and returns only its settingItems
     * stream; the builder itself is not stored.
     */
    override fun loadItemsSource(): Observable<List<SettingItem2>> {
        return SettingsAccountUserDataViewModel(
            context,
            resourceHelper,
            dao,
            restClient,
            eventBus,
            localization,
            hubManager,
            fileManager,
            account,
            listOf(accountDataSectionItemViewModel),
            observeHcaVisible(),
            secureKeyValueStore,
            clearTrackingPageNameUC,
            trackAnalyticsActionUC,
            trackAnalyticsStateUC,
            ciamMigrationCardViewModel,
            CommunicationProxyWrapperImpl,
            resultHolder
        ).settingItems
    }

    /**
     * An empty string is still emitted, so subscribers receive one value rather than none.
     */
    override fun getDescription(): Observable<String> =
        Observable.just("")

    /**
     * Uses the same resource as getSubheader, so title and subheader always show the same text.
     */
    override fun getTitle(): Observable<String> =
        Observable.just(resourceHelper.getString(R.string.settings_user_title_label))

    /**
     * Emits again on each account change, so a null or unregistered account gives false, and the
     * same account gives true once it is registered.
     */
    override fun isVisible(): Observable<Boolean> = account.observe().map { acc ->
        acc != null && acc.isRegistered
    }
}
