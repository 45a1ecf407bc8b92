/*
 * Supplies the firmware update group for the settings screen. Its title and subheader show the
 * firmware update group label, it is always visible, and its description is empty. To load items,
 * it builds a one-entry update filter and passes it to a new FirmwareUpdateViewModel, along with
 * the event bus, REST client and account property. That view model's settingItems stream becomes
 * this group's items.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.information

import android.content.Context
import app.devsettings.DeveloperSettings
import app.properties.BaseProperty
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.BaseSettingsViewModel
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * The REST client and account property are only forwarded to FirmwareUpdateViewModel; the nullable
 * eventBus is forwarded unchanged.
 */
class SoftwareUpdateSettingsViewModel(
    daoImpl: DaoManager,
    resourceHelper: ResourceHelper,
    userSettings: DeveloperSettings,
    context: Context,
    backendService: HubBackendStore,
    private val eventBus: EventBus?,
    private val restClient: RestClient,
    private val account: BaseProperty<Account>,
    scheduler: Scheduler = Schedulers.computation(),
) : BaseSettingsViewModel(
    daoImpl,
    resourceHelper,
    userSettings,
    context,
    backendService,
    scheduler
) {

    /**
     * Subheader and title resolve the same firmware update label, each as a single emission.
     */
    override fun getSubheader(): Observable<String> {
        return Observable.just(resourceHelper.getString(R.string.settings_app_settings_firmwareupdategroup_label))
    }

    override fun getTitle(): Observable<String> {
        return Observable.just(resourceHelper.getString(R.string.settings_app_settings_firmwareupdategroup_label))
    }

    /**
     * Always visible: emits true once and completes.
     */
    public override fun isVisible(): Observable<Boolean> =
        Observable.just(true)

    override fun getDescription(): Observable<String> {
        return Observable.just("")
    }

    /**
     * A new FirmwareUpdateViewModel is built on every call, so no item state is kept in this
     * class.
     */
    override fun loadItemsSource(): Observable<List<SettingItem2>> {

        // A single filter entry that pairs UPDATE_FILTER_KEY with the localized group label.
        val updateFilter = listOf(
            ValueItemViewModel(
                UPDATE_FILTER_KEY,
                resourceHelper.getString(R.string.settings_app_settings_firmwareupdategroup_label)
            )
        )
        return FirmwareUpdateViewModel(resourceHelper, eventBus, restClient, account, updateFilter).settingItems
    }

    /**
     * The key is private to this class and is read only when the update filter entry is built.
     */
    companion object {
        private const val UPDATE_FILTER_KEY = "SETTING_FILTER_INFORMATION_UPDATE"
    }
}
