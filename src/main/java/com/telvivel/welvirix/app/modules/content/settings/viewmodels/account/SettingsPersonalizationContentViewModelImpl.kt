/*
 * Supplies the personalization section of settings: a title and subheader from one string
 * resource, an empty description and no items. Whether it appears depends on the current account
 * and on the profile from an injected provider, joined into one stream.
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
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.extensions.isRegistered
import org.koin.java.KoinJavaComponent
import personalization.PersonalizationProfileProvider
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

class SettingsPersonalizationContentViewModelImpl(
    daoImpl: DaoManager,
    resourceHelper: ResourceHelper,
    context: Context,
    backendService: HubBackendStore,
    private val account: BaseProperty<Account>,
    userSettings: DeveloperSettings,
    backgroundScheduler: Scheduler = Schedulers.computation(),
) : BaseSettingsViewModel(daoImpl, resourceHelper, userSettings, context, backendService, backgroundScheduler) {
    /**
     * Looked up lazily through Koin, so the provider is first resolved when isVisible first runs.
     */
    val personalizationProfileProvider: PersonalizationProfileProvider by KoinJavaComponent.inject(PersonalizationProfileProvider::class.java)

    override fun getSubheader(): Observable<String> =
        Observable.just(resourceHelper.getString(R.string.profile_section_personalization_title))

    // This section has no items of its own
    override fun loadItemsSource(): Observable<List<SettingItem2>> {
        // The anonymous object only supplies the settingsItems property read below. Its shutdown
        // does nothing because the object holds nothing to release.
        return object : ContentSettingsViewModel {
            /**
             * Emits one empty list and completes, so subscribers receive zero items.
             */
            override fun getSettingItems(): Observable<List<SettingItem2>> =
                Observable.just(mutableListOf())

            override fun shutdown() = Unit
        }.settingItems
    }

    override fun getDescription(): Observable<String> =
        Observable.just("")

    override fun getTitle(): Observable<String> =
        Observable.just(resourceHelper.getString(R.string.profile_section_personalization_title))

    /**
     * combineLatest emits nothing until both streams have emitted once, then re-evaluates whenever
     * either changes. For example, a registered account with a null profile gives false, and a
     * later non-null profile turns it true.
     */
    override fun isVisible(): Observable<Boolean> =
        Observable.combineLatest(
            account.observe(),
            personalizationProfileProvider.observeProfile(),
        ) { account, profile ->
            account != null && account.isRegistered && profile != null
        }
}
