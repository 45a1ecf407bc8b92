/*
 * Supplies the settings content for the mobile devices section of the account area. Subheader and
 * title use the same localized string, and the description is always empty. The section is visible
 * only while the observed account is non-null and registered. Its items come from an
 * EndDevicesSettingsViewModel built from the current account, the REST client, the event bus, a
 * single filter entry and the hca visibility stream.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.account

import android.content.Context
import app.devsettings.DeveloperSettings
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.BaseSettingsViewModel
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.extensions.isRegistered
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import org.greenrobot.eventbus.EventBus
import app.properties.BaseProperty
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * View model for the mobile devices settings content
 */
class SettingsMobileDevicesContentViewModelImpl
/**
 * The scheduler defaults to the computation pool and is passed to the base view model; tests can
 * supply another one.
 */
constructor(daoImpl: DaoManager,
            resourceHelper: ResourceHelper,
            userSettings: DeveloperSettings,
            context: Context,
            backendService: HubBackendStore,
            private val account: BaseProperty<Account?>,
            private val restClient: RestClient,
            private val eventBus: EventBus?,
            scheduler: Scheduler = Schedulers.computation()) : BaseSettingsViewModel(daoImpl, resourceHelper, userSettings, context, backendService, scheduler) {


    companion object {
        /**
         * Key of the single filter entry handed to the end devices view model.
         */
        const val SMART_DEVICES_FILTER_KEY = "SETTING_FILTER_SMART_DEVICES_DATA"
    }

    override fun getSubheader(): Observable<String> =
        Observable.just(resourceHelper.getString(R.string.profile_section_mobile_device_title))

    override fun getTitle(): Observable<String> =
        Observable.just(resourceHelper.getString(R.string.profile_section_mobile_device_title))

    override fun getDescription(): Observable<String> =
        Observable.just("")

    // Re-evaluated on every account emission, so signing out or changing registration hides or
    // shows the section; a null account maps to false.
    override fun isVisible(): Observable<Boolean> =
        account.observe()
                .map { account -> account != null && account.isRegistered }

    protected override fun loadItemsSource(): Observable<MutableList<SettingItem2>> {


        // Filter entry pairs the key with the section title as its label.
        val smartDevicesData: ValueItemViewModel = ValueItemViewModel(SMART_DEVICES_FILTER_KEY, resourceHelper.getString(R.string.profile_section_mobile_device_title))
        // account.get() takes the account once per load, unlike isVisible, which follows changes;
        // each call builds a new EndDevicesSettingsViewModel.
        return EndDevicesSettingsViewModel(resourceHelper, account.get(), restClient, eventBus, listOf(smartDevicesData), observeHcaVisible()).settingItems
    }

}
