/*
 * Serves the app information settings page, whose items come from a ContactInformationViewModel.
 * loadItemsSource builds a new filter item and a new delegate on each call and returns only the
 * delegate's item stream. Title and subheader share one string resource, the description is empty
 * and the page is always visible. The last delegate argument is resolved through Koin, which is
 * why the class implements KoinComponent.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.information

import android.content.Context
import app.devsettings.DeveloperSettings
import app.modules.manager.HomeApplianceModuleManager
import app.properties.BaseProperty
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.BaseSettingsViewModel
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.localization.multihub.HubManager
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.providers.VersionInfoProvider
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

class SettingsWelviRixInformationContentViewModelImpl(
    dao: DaoManager,
    resourceHelper: ResourceHelper,
    userSettings: DeveloperSettings,
    context: Context,
    backendService: HubBackendStore,
    private val account: BaseProperty<Account>,
    private val hubManager: HubManager,
    private val moduleManager: HomeApplianceModuleManager,
    scheduler: Scheduler = Schedulers.computation(),
    private val eventBus: EventBus
) : BaseSettingsViewModel(dao, resourceHelper, userSettings, context ,backendService, scheduler), KoinComponent {

    /**
     * With no body, this compiles only because VersionInfoProvider leaves no abstract members to
     * implement. Every call to it uses the interface defaults.
     */
    class DefaultPageNameProvider : VersionInfoProvider

    override fun getSubheader(): Observable<String> =
        Observable.just(resourceHelper.getString(R.string.settings_app_hcinformation_title))


    /**
     * No delegate is cached, so two subscriptions made through two calls get independent delegates
     * and item lists.
     */
    override fun loadItemsSource(): Observable<List<SettingItem>> {
        // Keep this literal equal to welviRixFilterKey in SettingFilterKeys.
        val filterItem = ValueItemViewModel("SETTING_FILTER_INFORMATION_HOME_CONNECT",resourceHelper.getString(R.string.settings_app_hcinformation_title))
        // get() infers the type of the ninth parameter and looks it up in Koin. If no definition
        // is registered, the lookup throws here, when items are loaded.
        val contactInformationViewModel = ContactInformationViewModel(
            resourceHelper,
            hubManager,
            moduleManager,
            account,
            context,
            DefaultPageNameProvider(),
            listOf(filterItem),
            eventBus,
            get()
        )
        // Only the item stream leaves this method, and the delegate itself is not kept.
        return contactInformationViewModel.settingItems
    }

    override fun getDescription(): Observable<String> = Observable.just("")

    override fun getTitle(): Observable<String> =
        Observable.just(resourceHelper.getString(R.string.settings_app_hcinformation_title))

    /**
     * Constant true: this page is always shown.
     */
    override fun isVisible(): Observable<Boolean> = Observable.just(true)

}
