/*
 * Builds the home appliances section of the settings screen. The title and subheader come from the
 * same string resource. Visibility follows the repository's paired-appliance stream. Items are
 * delegated to an AccountSettingsViewModel, and a new one is created each time the items are
 * loaded. The init block listens to the same stream as isVisible, so a false emission both hides
 * the section and posts this view model to resultHolder.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.appliances

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.BaseSettingsViewModel
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.account.AccountSettingsViewModel
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.devsettings.DeveloperSettings
import org.greenrobot.eventbus.EventBus
import app.properties.BaseProperty
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

@StabilityInferred(parameters = 0)
@RuntimeAnnotation
class ApplianceSectionViewModel(
    dao: DaoManager,
    resourceHelper: ResourceHelper,
    userSettings: DeveloperSettings,
    context: Context,
    backendService: HubBackendStore,
    private val eventBus: EventBus?,
    private val restClient: RestClient,
    private val account: BaseProperty<Account>,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    scheduler: Scheduler = Schedulers.computation()

) : BaseSettingsViewModel(
    dao,
    resourceHelper,
    userSettings,
    context,
    backendService,
    scheduler
) {

    companion object {
        /**
         * Used as the filter id of the appliance value item built in loadItemsSource.
         */
        const val APPLIANCES_FILTER_KEY = "SETTING_FILTER_APPLIANCES_DATA"
    }

    init {
        // Hand this section over once the repository reports no appliances
        binder.subscribeBinding(homeApplianceModelRepo.observeAppliancesPaired()) { available ->
            if (!available) {
                // This posts once for every false emission, since nothing removes repeated values,
                // and a true emission posts nothing.
                resultHolder.post(this)
            }
        }
    }

    override fun getTitle(): Observable<String> = Observable.just(resourceHelper.getString(R.string.profile_section_my_home_appliances))

    /**
     * Always the not_implemented string, whatever the appliance state.
     */
    override fun getDescription(): Observable<String> = Observable.just(resourceHelper.getString(R.string.not_implemented))

    override fun getSubheader(): Observable<String> =
        Observable.just(resourceHelper.getString(R.string.profile_section_my_home_appliances))

    /**
     * The section is visible exactly while the repository's stream emits true.
     */
    override fun isVisible(): Observable<Boolean> = homeApplianceModelRepo.observeAppliancesPaired()

    override fun loadItemsSource(): Observable<List<SettingItem2>> {

        // The section filter that links the delegated items to this section's key and its
        // localized label.
        val applianceItemViewModel = ValueItemViewModel(
            APPLIANCES_FILTER_KEY,
            resourceHelper.getString(R.string.settings_appliances_title_label)
        )
        // A new AccountSettingsViewModel is built on every load and given both the inherited
        // allSettingsFilter and the appliance filter as its section items. Its getSettingItems
        // stream becomes this section's item source.
        return AccountSettingsViewModel(
            context,
            resourceHelper,
            eventBus,
            restClient,
            account,
            dao,
            trackAnalyticsActionUC,
            listOf(allSettingsFilter, applianceItemViewModel),
            observeHcaVisible(),
            homeApplianceModelRepo
        ).getSettingItems()
    }

}
