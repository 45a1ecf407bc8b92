/*
 * Supplies the privacy group for the settings screen. Its title and subheader both show the
 * privacy group label, it is always visible, and its description is empty. To load items, it
 * builds a single privacy filter entry and passes it to a new PrivacyInformationViewModel, along
 * with the event bus, developer settings and the analytics and tracking use cases. That view
 * model's settingItems stream becomes this group's items. The remaining constructor arguments go
 * straight to BaseSettingsViewModel, which defaults to the computation scheduler.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.information

import android.content.Context
import app.devsettings.DeveloperSettings
import app.tracking2.TrackingEnabler
import app.tracking2.TrackingState
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.BaseSettingsViewModel
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import com.telvivel.welvirix.shared.analytics.usecase.AnalyticsPermissionStatusUC
import com.telvivel.welvirix.shared.analytics.usecase.UpdateAnalyticsPermissionUC
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * The four analytics and tracking use cases are only held so they can be forwarded on each item
 * load; this class never calls them itself.
 */
class PrivacySettingsViewModel(dao: DaoManager,
                               resourceHelper: ResourceHelper,
                               context: Context,
                               backendService: HubBackendStore,
                               private val eventBus: EventBus?,
                               private val userSettings: DeveloperSettings,
                               private val enableAnalyticsUC: UpdateAnalyticsPermissionUC,
                               private val enableTrackingUC: TrackingEnabler,
                               private val isAnalyticsEnabledUC: AnalyticsPermissionStatusUC,
                               private val isTrackingEnabledUC: TrackingState,
                               scheduler: Scheduler = Schedulers.computation()) :
    BaseSettingsViewModel(dao, resourceHelper, userSettings, context, backendService, scheduler
    ) {

    /**
     * Emits one label, looked up when the method is called; getTitle resolves the same resource.
     */
    override fun getSubheader(): Observable<String> {
        return Observable.just(resourceHelper.getString(R.string.settings_app_settings_privacygroup_label))
    }

    override fun getTitle(): Observable<String> {
        return Observable.just(resourceHelper.getString(R.string.settings_app_settings_privacygroup_label))
    }

    /**
     * The group is never hidden: this emits true once and then completes.
     */
    public override fun isVisible(): Observable<Boolean> =
        Observable.just(true)

    /**
     * Emits an empty string rather than null or no item at all.
     */
    override fun getDescription(): Observable<String> {
        return Observable.just("")
    }

    /**
     * Creates a new PrivacyInformationViewModel on every call rather than keeping one around.
     */
    override fun loadItemsSource(): Observable<List<SettingItem2>> {

        // A one-element filter list, where the key names the privacy filter and the value is the
        // localized group label.
        val informationFilter = listOf(
            ValueItemViewModel("SETTING_FILTER_INFORMATION_PRIVACY",
                resourceHelper.getString(R.string.settings_app_settings_privacygroup_label)))
        // eventBus may be null and is passed on unchanged.
        return PrivacyInformationViewModel(resourceHelper, eventBus, informationFilter, userSettings,
            enableAnalyticsUC, enableTrackingUC, isAnalyticsEnabledUC, isTrackingEnabledUC).settingItems
    }
}
