/*
 * Serves the legal and licence information settings page by handing the work to a
 * LegalInfoViewModel that is built lazily. Some constructor arguments go to BaseSettingsViewModel.
 * The others feed a DocumentAssetLoader and the delegate. loadItemsSource and observeActions read
 * the same lazy instance, so whichever runs first triggers construction and both then share that
 * object. Title and subheader use the same string resource, the description is empty and the page
 * is always visible. shutdown stops the base class first and then the delegate.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.information

import android.content.Context
import app.devsettings.DeveloperSettings
import app.properties.BaseProperty
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.BaseSettingsViewModel
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.services.filemanagement.DocumentAssetLoader
import com.telvivel.welvirix.app.services.filemanagement.FileManager
import com.telvivel.welvirix.app.services.http.HttpServiceImpl
import com.telvivel.welvirix.app.services.localization.Localization
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.documents.ApplianceDocumentsHelperProvider
import com.telvivel.welvirix.app.ui2019.base.SnackBarEvent
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.providers.ContextInfoProviderImpl
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

class SettingsLegalInformationContentViewModelImpl(
    dao: DaoManager,
    resourceHelper: ResourceHelper,
    context: Context,
    backendService: HubBackendStore,
    private val eventBus: EventBus?,
    private val account: BaseProperty<Account>,
    private val restClient: RestClient,
    private val fileManager: FileManager,
    private val clearTrackingPageNameUC: TrackPageUC,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val trackAnalyticsStateUC: TrackStateUC,
    private val localization: Localization,
    private val secureKeyValueStore: SecureKeyValueStore,
    private val userSettings: DeveloperSettings,
    private val applianceDocumentsHelperFactory: ApplianceDocumentsHelperProvider,
    scheduler: Scheduler = Schedulers.computation()
) : BaseSettingsViewModel(dao, resourceHelper, userSettings, context,backendService, scheduler) {

    /**
     * Kotlin's default lazy is synchronized, so the delegate and its loader are created once even
     * if items and actions are requested from different threads.
     */
    private val settingsLegalViewModel: LegalInfoViewModel by lazy {
        // The delegate receives a one-element filter list, keyed
        // "SETTING_FILTER_INFORMATION_LEGAL" and labelled with the licence information title.
        val filterItem = ValueItemViewModel("SETTING_FILTER_INFORMATION_LEGAL",resourceHelper.getString(R.string.settings_licenceinformation_title_label))
        // The loader gets a fresh HttpServiceImpl and ContextInfoProviderImpl built here rather
        // than injected. eventBus is nullable and is passed through unchanged.
        val documentAssetLoader = DocumentAssetLoader(
            context,
            resourceHelper,
            eventBus,
            account,
            fileManager,
            secureKeyValueStore,
            HttpServiceImpl(),
            ContextInfoProviderImpl()
        )
        // dao is passed twice: once as its session's globalAssetDao and once as the whole manager.
        LegalInfoViewModel(
            context,
            dao.daoSession.globalAssetDao,
            eventBus,
            restClient,
            resourceHelper,
            account,
            documentAssetLoader,
            clearTrackingPageNameUC,
            trackAnalyticsActionUC,
            trackAnalyticsStateUC,
            dao,
            localization,
            listOf(filterItem),
            applianceDocumentsHelperFactory
        )
    }

    /**
     * Same resource as getTitle, so subheader and title always match.
     */
    override fun getSubheader(): Observable<String> =
        Observable.just(resourceHelper.getString(R.string.settings_app_settings_licenceinformation_title_label))

    /**
     * The first call here builds the lazy delegate if observeActions has not already done so.
     */
    override fun loadItemsSource(): Observable<List<SettingItem>> {
        return settingsLegalViewModel.settingItems
    }

    /**
     * Progress events from the delegate are exposed directly as snackbar events for this page.
     */
    override fun observeActions(): Observable<SnackBarEvent> {
        return settingsLegalViewModel.observeProgress()
    }

    /**
     * Empty string, so this page shows no description text.
     */
    override fun getDescription(): Observable<String> = Observable.just("")

    override fun getTitle(): Observable<String> =
        Observable.just(resourceHelper.getString(R.string.settings_app_settings_licenceinformation_title_label))

    /**
     * Constant true: the page is never hidden by state.
     */
    override fun isVisible(): Observable<Boolean> = Observable.just(true)

    override fun shutdown() {
        super.shutdown()
        // Reading the lazy property here builds the delegate if it was never used, so this call
        // always reaches an instance.
        settingsLegalViewModel.shutdown()
    }


}
