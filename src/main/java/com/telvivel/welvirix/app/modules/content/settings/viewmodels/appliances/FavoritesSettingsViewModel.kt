/*
 * Builds the favorites settings items. The favorites sort-order setting becomes a button that
 * opens a modal for reordering favorite programs, and all other settings go to
 * ApplianceSettingsViewModel. The appliance model is optional because the home appliance view
 * model may be null, and without it every setting is handed to the base class. The button's
 * enabled state combines the setting's own enabled stream with the remote-control-active flag.
 * Pressing it posts a one-step modal sequence on the event bus, whose content receives the
 * tracking use cases and the favorite programs provider.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.appliances

import android.content.Context
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent
import com.telvivel.welvirix.app.modal_views.ModalViewSequence
import com.telvivel.welvirix.app.modal_views.favorites_sort_order.FavoritesSortOrderModalViewContentViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import org.koin.java.KoinJavaComponent
import app.presence.ObservableStateSource
import rx.Observable
import app.toggles.FeatureToggleChecker
import app.bindings.android.ViewEnabledBinder

/**
 * clearTrackingPageName and favoriteProgramsProvider are kept as properties only for building the
 * modal. All other arguments go to the base constructor by position.
 */
class FavoritesSettingsViewModel(
    allSettingsSectionItemViewModel: ValueItemViewModel,
    resourceHelper: ResourceHelper,
    homeApplianceViewModel: HomeApplianceViewModel?,
    binder: ViewEnabledBinder,
    context: Context,
    eventBus: EventBus,
    isFeatureToggleEnabledUC: FeatureToggleChecker,
    hcaAvailable: Observable<Boolean>,
    areSettingsWithServerInteractionEnabled: Observable<Boolean>,
    restClient: RestClient,
    moduleManager: HomeApplianceModuleManager,
    settingsJson: String,
    dao: DaoManager,
    private val clearTrackingPageName: TrackPageUC,
    private val favoriteProgramsProvider: FavoriteProgramsProvider,
) : ApplianceSettingsViewModel<HomeApplianceViewModel>(allSettingsSectionItemViewModel, resourceHelper, homeApplianceViewModel, binder, context, eventBus, isFeatureToggleEnabledUC, hcaAvailable, areSettingsWithServerInteractionEnabled, restClient, settingsJson, dao, moduleManager) {

    /**
     * Null when there is no home appliance view model, and also when the module manager finds no
     * module for its identifier.
     */
    private val applianceModel = homeApplianceViewModel?.let {
        moduleManager.getModuleByHaId(homeApplianceViewModel.homeApplianceIdentifier)?.homeApplianceModel
    }

    /**
     * The argument is ignored. A new modal content view model is built on every press, and
     * TrackStateUC is fetched from Koin at that moment rather than injected, so Koin must have it
     * defined before the button is tapped.
     */
    private fun showSortOrderModal(successMessage: Any?) =
        let {
            // The sequence holds a single content view model, so the modal shows one step. The
            // possibly null applianceModel is passed on as it is.
            val modalViewSequence = ModalViewSequence(listOf(
                FavoritesSortOrderModalViewContentViewModel(
                    context,
                    resourceHelper,
                    applianceModel,
                    clearTrackingPageName,
                    KoinJavaComponent.get(TrackStateUC::class.java),
                    favoriteProgramsProvider,
                ),
            ))
            eventBus.post(ShowModalViewEvent(modalViewSequence))
            // Returns an empty Observable after posting, so no value flows back to the button's
            // state source.
            Observable.empty<Boolean>()
        }

    override fun createItem(
        setting: Map<String, Any>?,
        sectionItemViewModels: List<ValueItemViewModel>?
    ): SettingItem2? {
        // The cast is nullable: a missing key yields null and falls to the else branch of the
        // when, while a non-String value throws ClassCastException.
        val settingKey = setting?.get("key") as String?
        return if (applianceModel != null && isItemSupported(setting)) {
            when {
                "BSH.Common.Setting.Favorites.SortOrder" == settingKey -> {
                    // Unlike the dishwasher FlexSpray button, enabled here combines observeEnabled
                    // for the sort-order setting with the BSH.Common.Status.RemoteControlActive
                    // flag through ObservableUtils.allTrue. Visibility still follows
                    // observeAvailable alone.
                    SimpleButtonItemViewModel(
                        null,
                        Observable.just(applianceModel.applianceInformation.getFeatureName("BSH.Common.Setting.Favorites.SortOrder")),
                        Observable.just(null),
                        Observable.just(applianceModel.applianceInformation.getFeatureText("BSH.Common.Setting.Favorites.SortOrder")),
                        ObservableUtils.allTrue(
                            applianceModel.applianceModel.observeEnabled("BSH.Common.Setting.Favorites.SortOrder"),
                            applianceModel.applianceModel.observeFlag("BSH.Common.Status.RemoteControlActive")
                        ),
                        applianceModel.applianceModel.observeAvailable("BSH.Common.Setting.Favorites.SortOrder"),
                        Observable.just(resourceHelper.getString(R.string.settings_favorites_sortorder_change_button)),
                        ObservableStateSource({ k -> showSortOrderModal(k) }, Observable.just(true)),
                        SettingButtonItemViewModel.ButtonType.ENUM,
                        R.id.setting_favorites_sort_order,
                        null
                    )
                }
                else -> super.createItem(setting, sectionItemViewModels)
            }
        } else {
            // Unlike the dishwasher and laundry variants, a missing model or an unsupported
            // setting still goes to the base class instead of returning null, so the base decides
            // whether an item appears.
            super.createItem(setting, sectionItemViewModels)
        }
    }
}
