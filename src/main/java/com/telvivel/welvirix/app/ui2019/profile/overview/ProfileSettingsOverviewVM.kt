/*
 * Builds the profile overview's list of settings sections from the account's registration state
 * and the developer presentation mode, and turns it into item models for the screen.
 * getSettingContentViewModels rebuilds a full section list whenever any input changes, and the
 * first binding stores it in activeContentViewModels, which shuts down sections dropped from the
 * new list. The second binding follows that stored list, keeps only sections whose isVisible last
 * emitted true, and writes them to settingContentViewModelsSubject. settingContentViewModels
 * exposes that subject, and profileSettingsModels pairs each section's subheader with the
 * presentation mode. onCleared empties both properties so leftover sections are shut down.
 */
package com.telvivel.welvirix.app.ui2019.profile.overview

import android.app.Application
import com.telvivel.welvirix.app.event_bus.LocalOnlyEvent
import com.telvivel.welvirix.app.event_bus.ResultAction
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.SettingsListViewModel
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.account.SettingsMobileDevicesContentViewModelImpl
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.account.SettingsPersonalDataContentViewModelImpl
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.account.SettingsPersonalizationContentViewModelImpl
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.appliances.ApplianceSectionViewModel
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.debug.SettingsDebugViewModel
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.feature_toggles.FeatureTogglesViewModel
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.information.PrivacySettingsViewModel
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.information.SettingsWelviRixInformationContentViewModelImpl
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.information.SettingsLegalInformationContentViewModelImpl
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.information.SoftwareUpdateSettingsViewModel
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.integrated_services.IntegratedServicesContentViewModel
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.notifications.SettingsNotificationContentViewModelImpl
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.profile.ProfileSettingsContentViewModelFactory
import com.telvivel.welvirix.app.ui2019.profile.ProfileSettingsType
import com.telvivel.welvirix.app.utils.DefaultAppFeatureFlags
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.extensions.isRegisteredObservable
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.devsettings.DeveloperSettings
import org.greenrobot.eventbus.EventBus
import app.properties.BaseProperty
import app.properties.ValueProperty
import app.profilesettings.ProfileSettingsOverviewItemModel
import rx.Observable
import rx.Scheduler
import rx.functions.Action0
import rx.schedulers.Schedulers
import app.tracking5.AdjustTrackingManager

/**
 * Profile Settings Overview VM manages the list of different settings section view models.
 * View models are dependent on various events:
 *
 * Debug and Feature Toggle view models depend on "presentation mode"
 *
 * Create/Recreate all the settings section on following events:
 * Presentation Mode changes
 * Account logs in and out
 */
@Suppress("MaxLineLength")
class ProfileSettingsOverviewVM(
    application: Application,
    private val eventBus: EventBus?,
    private val account: BaseProperty<Account>,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val userSettings: DeveloperSettings,
    private val settingsContentViewModelFactory: ProfileSettingsContentViewModelFactory,
    private val backgroundScheduler: Scheduler = Schedulers.computation(),
    private val attributionTrackManager: AdjustTrackingManager,
) : BaseViewModel(application) {

    // Shuts down the view models that are no longer part of the new list.
    class ActiveContentViewModelList(value: List<SettingsListViewModel>) : ValueProperty<List<SettingsListViewModel>>(value) {
        /**
         * Old sections are matched against the new list with contains, so equals decides survival.
         * For example, going from [A, B] to [B, C] shuts down A only. The shutdown runs before
         * super.set, so observers never see a list holding a section that is still running after
         * removal.
         */
        override fun set(value: List<SettingsListViewModel>) {
            get().forEach {
                if (!value.contains(it)) {
                    it.shutdown()
                }
            }
            super.set(value)
        }
    }

    /**
     * Starts empty, so the first set has nothing to shut down.
     */
    private val activeContentViewModels = ActiveContentViewModelList(emptyList())
    private val settingContentViewModelsSubject: ValueProperty<List<SettingsListViewModel>> = ValueProperty.create()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so both properties
     * above must stay declared before this block or initBinding would touch null fields.
     */
    init {
        initBinding()
    }

    /**
     * The order here becomes the display order. Types for which the factory returns null are
     * dropped by filterNotNull, and each call asks the factory for fresh instances.
     */
    private fun createLoggedInContentViewModels(): List<SettingsListViewModel> {
        return listOf(
            ProfileSettingsType.MY_HOME_APPLIANCES,
            ProfileSettingsType.PERSONAL_DATA,
            ProfileSettingsType.PERSONALIZATION,
            ProfileSettingsType.SOFTWARE_UPDATE,
            ProfileSettingsType.NOTIFICATION,
            ProfileSettingsType.MOBILE_DEVICES,
            ProfileSettingsType.INTEGRATED_SERVICES,
            ProfileSettingsType.HOME_CONNECT_INFORMATION,
            ProfileSettingsType.PRIVACY_AND_DATA_USAGE,
            ProfileSettingsType.LEGAL_INFORMATION,
        ).map {
            settingsContentViewModelFactory.getSettingsContentViewModelForType(it)
        }.filterNotNull()
    }

    /**
     * The logged-out set has five types and its own order.
     */
    private fun createLoggedOutContentViewModels(): List<SettingsListViewModel> {
        return listOf(
            ProfileSettingsType.MY_HOME_APPLIANCES,
            ProfileSettingsType.HOME_CONNECT_INFORMATION,
            ProfileSettingsType.LEGAL_INFORMATION,
            ProfileSettingsType.PRIVACY_AND_DATA_USAGE,
            ProfileSettingsType.NOTIFICATION
        ).map {
            settingsContentViewModelFactory.getSettingsContentViewModelForType(it)
        }.filterNotNull()
    }

    /**
     * Outside app-store builds, every presentation-mode emission asks the factory for a new
     * DEBUGGING section when the mode is off, or yields null when it is on. App-store builds emit
     * a single null, so the combineLatest below still gets a value from this source and can emit.
     */
    private fun getDebugContentViewModelObservable(): Observable<SettingsListViewModel?> {
        return if (!DefaultAppFeatureFlags.isAppStoreBuild) {
            userSettings.presentationModeProperty.observe().map { presentationMode ->
                if (!presentationMode) {
                    settingsContentViewModelFactory.getSettingsContentViewModelForType(ProfileSettingsType.DEBUGGING)
                } else {
                    null
                }
            }
        } else {
            Observable.just(null)
        }
    }

    /**
     * Same scheme as the debug section, for FEATURE_TOGGLES.
     */
    private fun getFeatureTogglesContentViewModelObservable(): Observable<SettingsListViewModel?> {
        return if (!DefaultAppFeatureFlags.isAppStoreBuild) {
            userSettings.presentationModeProperty.observe().map { presentationMode ->
                if (!presentationMode) {
                    settingsContentViewModelFactory.getSettingsContentViewModelForType(ProfileSettingsType.FEATURE_TOGGLES)
                } else {
                    null
                }
            }
        } else {
            Observable.just(null)
        }
    }

    private fun getFilteredContentViewModels(): Observable<List<SettingsListViewModel>> {
        // switchMap drops the visibility subscriptions of the previous list once a new list
        // arrives. distinct removes repeated entries, and any isVisible value other than true maps
        // the section to null, which is later filtered out.
        return activeContentViewModels.observe().switchMap { settingContentViewModels ->
            settingContentViewModels.distinct().map { settingContentViewModel ->
                settingContentViewModel.isVisible.distinctUntilChanged()
                    .map { visible ->
                        if (visible == true) {
                            settingContentViewModel
                        } else {
                            null
                        }
                    }
            }.combineContentObservables()
        }
    }

    private fun List<Observable<SettingsListViewModel?>>.combineContentObservables(): Observable<List<SettingsListViewModel>> {
        // An empty input emits an empty list right away, so subscribers still get a value when no
        // section is active, for example after onCleared.
        return if (isNotEmpty()) {
            ObservableUtils.combineAs(this, ::filterNonNullContentViewModels)
        } else {
            Observable.just(emptyList())
        }
    }

    private fun filterNonNullContentViewModels(list: List<SettingsListViewModel?>): List<SettingsListViewModel> {
        return list.filterNotNull()
    }

    /**
     * The checks run top to bottom and the first matching class wins. Any class not listed maps to
     * UNDEFINED.
     */
    private fun resolveProfileSettingsType(profileSettingsContentViewModel: SettingsListViewModel): ProfileSettingsType {
        return when (profileSettingsContentViewModel) {
            is SettingsNotificationContentViewModelImpl -> ProfileSettingsType.NOTIFICATION
            is SettingsDebugViewModel -> ProfileSettingsType.DEBUGGING
            is FeatureTogglesViewModel -> ProfileSettingsType.FEATURE_TOGGLES
            is IntegratedServicesContentViewModel -> ProfileSettingsType.INTEGRATED_SERVICES
            is SettingsWelviRixInformationContentViewModelImpl -> ProfileSettingsType.HOME_CONNECT_INFORMATION
            is ApplianceSectionViewModel -> ProfileSettingsType.MY_HOME_APPLIANCES
            is SettingsLegalInformationContentViewModelImpl -> ProfileSettingsType.LEGAL_INFORMATION
            is PrivacySettingsViewModel -> ProfileSettingsType.PRIVACY_AND_DATA_USAGE
            is SettingsMobileDevicesContentViewModelImpl -> ProfileSettingsType.MOBILE_DEVICES
            is SettingsPersonalDataContentViewModelImpl -> ProfileSettingsType.PERSONAL_DATA
            is SettingsPersonalizationContentViewModelImpl -> ProfileSettingsType.PERSONALIZATION
            is SoftwareUpdateSettingsViewModel -> ProfileSettingsType.SOFTWARE_UPDATE
            is EmptyProfileOverviewViewModel -> ProfileSettingsType.LOG_OUT_BUTTON
            else -> ProfileSettingsType.UNDEFINED
        }
    }

    private fun getSettingContentViewModels(): Observable<List<SettingsListViewModel>> {
        // switchMap follows only the current account's registration stream and drops the stream of
        // an account that was replaced.
        val accountRegistrationObservable = account.observe().switchMap { account ->
            account.isRegisteredObservable
        }
        val debugContentViewModelObservable = getDebugContentViewModelObservable()
        val featureTogglesContentViewModelObservable = getFeatureTogglesContentViewModelObservable()
        // Any emission from the three sources rebuilds the whole list. With a registered account,
        // a non-app-store build and presentation mode off, the result is the logged-in sections,
        // then debugging, then feature toggles, then the log-out button. Toggling presentation
        // mode therefore asks the factory for every section again.
        return Observable.combineLatest(
            accountRegistrationObservable,
            debugContentViewModelObservable,
            featureTogglesContentViewModelObservable
        ) { isRegistered, debugContentViewModel, featureTogglesContentViewModel ->
            mutableListOf<SettingsListViewModel>().apply {
                if (isRegistered) {
                    addAll(createLoggedInContentViewModels())
                } else {
                    addAll(createLoggedOutContentViewModels())
                }
                debugContentViewModel?.let { add(it) }
                featureTogglesContentViewModel?.let { add(it) }
                if (isRegistered) {
                    // Only registered accounts get the log-out entry, and it is always appended
                    // last.
                    settingsContentViewModelFactory.getSettingsContentViewModelForType(ProfileSettingsType.LOG_OUT_BUTTON)?.let {
                        add(it)
                    }
                }
            }
        }
    }

    private fun initBinding() {
        // This binding feeds activeContentViewModels and so triggers the shutdown of removed
        // sections. The binding below reacts to that property, so both run on backgroundScheduler.
        bindings.subscribeBindingOn(
            getSettingContentViewModels(),
            { activeContentViewModels.set(it) },
            backgroundScheduler,
            backgroundScheduler
        )
        bindings.subscribeBindingOn(
            getFilteredContentViewModels(),
            { settingContentViewModelsSubject.set(it) },
            backgroundScheduler,
            backgroundScheduler
        )
    }

    /**
     * The lazy delegate builds ProfileOverviewActions at the first unregistered emission and
     * reuses it for later ones within the observable returned by this call. Each call gets its own
     * instance. Registered accounts map to null, and distinctUntilChanged skips repeated emissions
     * of the same account.
     */
    fun loginRegistrationViewModel(): Observable<ProfileOverviewActions?> {
        val loginRegistrationActionsVM by lazy {
            ProfileOverviewActions(
                trackAnalyticsActionUC,
                eventBus,
                attributionTrackManager,
                ResultAction.Ignore
            )
        }

        return account.observe().distinctUntilChanged().switchMap { account ->
            account.isRegisteredObservable.map { isRegistered ->
                if (isRegistered) {
                    null
                } else {
                    loginRegistrationActionsVM
                }
            }
        }
    }

    /**
     * The returned action posts LocalOnlyEvent(false) each time it is called. With a null eventBus
     * it does nothing.
     */
    fun getLogoutAction(): Action0 {
        return Action0 {
            eventBus?.post(LocalOnlyEvent(false))
        }
    }

    /**
     * switchMap drops the item streams of the previous section list. Each item uses the section's
     * identifier as a string together with its resolved type, and is re-emitted whenever the
     * presentation mode or that section's subheader changes.
     */
    fun profileSettingsModels(): Observable<List<ProfileSettingsOverviewItemModel>> {
        return settingContentViewModels().switchMap { settingContentViewModels ->
            if (!settingContentViewModels.isNullOrEmpty()) {
                val observables = settingContentViewModels.map { settingContentViewModel ->
                    Observable.combineLatest(
                        userSettings.presentationModeProperty.observe().distinctUntilChanged(),
                        settingContentViewModel.subheader
                    ) { presentationMode, title ->
                        ProfileSettingsOverviewItemModel(
                            identifier = settingContentViewModel.identifier.toString(),
                            type = resolveProfileSettingsType(settingContentViewModel),
                            title = title,
                            isPresentationMode = presentationMode,
                        )
                    }
                }
                // combineLatest hands the values over untyped, so each one is cast back. An empty
                // list takes the else branch, as RxJava 1 would complete here without emitting.
                Observable.combineLatest(observables) { cellDataList ->
                    cellDataList.map { it as ProfileSettingsOverviewItemModel }
                }
            } else {
                // A null or empty section list maps to an empty item list.
                Observable.just(emptyList())
            }
        }
    }

    /**
     * The visible list is cleared first, and then clearing the active list shuts down every
     * section still held.
     */
    override fun onCleared() {
        super.onCleared()
        settingContentViewModelsSubject.set(emptyList())
        activeContentViewModels.set(emptyList())
    }

    fun settingContentViewModels(): Observable<List<SettingsListViewModel>> {
        // Under a fixed key, repeated calls can get the same observable back from observableCache
        // instead of a new one.
        return observableCache.cache("SettingsViewModel.settingContentViewModels") {
            settingContentViewModelsSubject.observe()
        }
    }
}
