/*
 * Builds the notification settings list for one appliance, with a push section and an in-app
 * section that are built the same way from separate caches and resources. Each section loads its
 * categories and shows a header and a description. Below them comes an empty-state item, a single
 * category toggle, or a master toggle, a separator and one toggle per category. Toggle view models
 * are cached per section and reused on reload. The isChildToggle and isMasterToggle flags stop
 * master and category toggles from writing each other's updates back, and failed writes reset the
 * switches and may post an alert dialog.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.notifications

import android.content.Context
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceAliasUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsDemoApplianceUC
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.BasicSettingItem
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.DescriptionItemViewModel2
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SpacedSectionViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ToggleItemViewModel
import app.notification.category.NotificationCategory
import com.telvivel.welvirix.app.services.error.ErrorThrowable
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.notifications.remote.RemoteNotificationManager
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.ErrorAlertDialogData
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.providers.DrawableHelper
import app.devsettings.DeveloperSettings
import app.toggles.FeatureToggleChecker
import app.modules.manager.HomeApplianceModuleManager
import app.notifications.categories.CategoryDeleter
import app.notifications.categories.CategoryFetcher
import app.notifications.categories.CategoryLookup
import app.notifications.categories.CategoryWriter
import app.notifications.categories.NotificationDataHandler
import org.greenrobot.eventbus.EventBus
import app.properties.AccessorProperty
import app.properties.BaseProperty
import rx.Observable
import rx.Scheduler
import rx.functions.Action1
import rx.functions.Func0
import rx.schedulers.Schedulers

/**
 * Base-class dependencies are passed straight through, and the push section's bulk and single
 * update functions are wired to the deleteCategories and deleteCategory methods of
 * updatePushNotificationCategoriesUC.
 */
@RuntimeAnnotation
class SettingsNotificationCategoriesVMImpl(
    dao: DaoManager,
    resourceHelper: ResourceHelper,
    userSettings: DeveloperSettings,
    context: Context,
    backendService: HubBackendStore,
    remoteNotificationManager: RemoteNotificationManager,
    moduleManager: HomeApplianceModuleManager,
    private val haIdentifier: String,
    private val getApplianceInAppNotificationCategoriesUC: CategoryLookup,
    private val getAppliancePushNotificationCategoriesUC: CategoryFetcher,
    private val updateInAppNotificationCategoriesUC: CategoryWriter,
    private val updatePushNotificationCategoriesUC: CategoryDeleter,
    isDemoApplianceUC: IsDemoApplianceUC,
    private val getApplianceAliasUC: GetApplianceAliasUC,
    private val shallShowUnlocalizedNotificationCategoriesUC: NotificationDataHandler,
    private val eventBus: EventBus,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    backgroundScheduler: Scheduler = Schedulers.computation()
) : BaseNotificationSettingsViewModel(
    dao, resourceHelper, userSettings, context, backendService, remoteNotificationManager,
    moduleManager, backgroundScheduler
) {

    /**
     * Mutable state for one section that lives as long as the view model. categoriesToItemVM is
     * keyed by category name, so a category with the same name on a later load reuses its item.
     * masterToggleValue backs the master toggle's getter and setter.
     */
    private class CategoryCache(
        val categoriesToItemVM: MutableMap<String, ToggleItemViewModel> = LinkedHashMap(),
        var masterToggleItemVM: ToggleItemViewModel? = null,
        var masterToggleValue: Boolean? = null,
        // Set while category toggles are restored from a master toggle update
        var isMasterToggle: Boolean = false,
        // Set while a category toggle pushes its value to the master toggle
        var isChildToggle: Boolean = false,
        // Categories of the latest load, used by the master toggle's bulk update
        var latestCategories: List<NotificationCategory> = emptyList()
    )

    /**
     * Resource ids for one section. emptyStateTitle holds an R.id value that becomes the
     * empty-state item's identifier, not a string.
     */
    private class SectionResources(
        val title: Int,
        val description: Int,
        val descriptionResId: Int,
        val superToggleTitle: Int,
        val viewIdentifier: Int,
        val emptyStateTitle: Int
    )

    /**
     * Resource names are built from the lowercased category name, so a category "Door" looks up
     * "pushnotificationgroup_door_name". Both sections use these push-group formats.
     */
    private val pushGroupTitleFormat = "pushnotificationgroup_%s_name"
    private val pushGroupDescriptionFormat = "pushnotificationgroup_%s_description"

    /**
     * True only when the appliance is not a demo (null counts as not demo), the HCA-visible flag
     * is exactly true and there is no Play Services status label. It emits nothing until all three
     * sources have emitted once.
     */
    private val areSettingsEnabled = Observable.combineLatest(
        observeHcaVisible(),
        playServicesStatusLabel,
        isDemoApplianceUC.observeDemoAppliance(haIdentifier)
    ) { hcaInstalled, playStatus, isDemo ->
        isDemo != true && hcaInstalled == true && playStatus == null
    }

    /**
     * Each section has its own cache, so push and in-app toggles never share items or guard flags.
     */
    private val pushCache = CategoryCache()
    private val pushResources = SectionResources(
        title = R.string.notification_settings_appliance_push_notifications_title,
        description = R.string.notification_settings_appliance_push_notifications_description,
        descriptionResId = R.id.pushNotificationCategoriesDescriptionItem,
        superToggleTitle = R.string.notification_settings_appliance_push_notifications_super_toggle_title,
        viewIdentifier = R.id.pushNotificationCategoriesSwitchItem,
        emptyStateTitle = R.id.noPushNotificationCategoriesItem
    )

    private val inAppCache = CategoryCache()
    private val inAppResources = SectionResources(
        title = R.string.notification_settings_appliance_in_app_notifications_title,
        description = R.string.notification_settings_appliance_in_app_notifications_description,
        descriptionResId = R.id.inAppNotificationCategoriesDescriptionItem,
        superToggleTitle = R.string.notification_settings_appliance_in_app_notifications_super_toggle_title,
        viewIdentifier = R.id.inAppNotificationCategoriesSwitchItem,
        emptyStateTitle = R.id.noInAppNotificationCategoriesItem
    )

    /**
     * Creates the master toggle on the first call and stores it in the cache. Later calls reuse
     * it, so its listener stays bound to this cache.
     */
    private fun createMasterToggleItem(
        cache: CategoryCache,
        categories: List<NotificationCategory>,
        updateUseCase: (List<NotificationCategory>) -> Observable<Any>,
        getFunction: (String) -> Observable<List<NotificationCategory>>,
        titleResId: Int,
        viewIdentifier: Int
    ): ToggleItemViewModel {
        // A cached item keeps its original listener and only has its switch state resynced. The
        // listener reads the category list of the latest load from the cache.
        cache.latestCategories = categories
        // When the item is reused, its switch is set to true if any category is enabled. For
        // example, [A off, B on] gives true.
        return cache.masterToggleItemVM?.also {
            val isEnabled = categories.any { category -> category.enabled }
            applySwitchState(it.valueProperty, isEnabled)
        } ?: ToggleItemViewModel(
            emptyList(),
            Observable.just(resourceHelper.getString(titleResId) ?: ""),
            Observable.just(null),
            Observable.just(null),
            areSettingsEnabled,
            isFeatureToggleEnabledUC.observeToggle(FeatureToggle.NOTIFICATION_SUPER_TOGGLE),
            createMasterSwitchListener(cache, updateUseCase, getFunction),
            viewIdentifier
        ).also { cache.masterToggleItemVM = it }
    }

    /**
     * Pushes one category's value onto the master switch without starting a bulk update.
     */
    private fun applyMasterSwitchState(
        enabled: Boolean?,
        cache: CategoryCache
    ) {
        // The flag must be set before the call and cleared after it. The master listener's set
        // returns early while it is true, and without it every category would be rewritten.
        cache.isChildToggle = true
        cache.masterToggleItemVM?.let { item ->
            item.valueProperty?.set(enabled)
        }
        cache.isChildToggle = false
    }

    /**
     * Returns null when no description resource exists for the category.
     */
    private fun formatPushGroupDescription(category: String): String? {
        val fmt = String.format(pushGroupDescriptionFormat, category.lowercase())
        return resourceHelper.getStringByName(fmt)
    }

    /**
     * Falls back to the raw category name when no localized title exists.
     */
    private fun formatPushGroupTitle(category: String): String {
        val fmt = String.format(pushGroupTitleFormat, category.lowercase())
        return resourceHelper.getStringByName(fmt) ?: category
    }

    /**
     * A category is shown when unlocalized categories are allowed, or when a localized title
     * resource exists for it.
     */
    private fun isCategoryVisible(category: String): Boolean {
        val groupTitle = String.format(pushGroupTitleFormat, category.lowercase())
        val localizedTitle = resourceHelper.getStringByName(groupTitle)
        return shallShowUnlocalizedNotificationCategoriesUC.execute() || localizedTitle != null
    }

    /**
     * Only acts on AccessorProperty instances, and emits only when the value differs, so a resync
     * with an unchanged value emits nothing.
     */
    private fun applySwitchState(property: BaseProperty<Boolean?>, targetValue: Boolean) {
        (property as? AccessorProperty<Boolean?>)?.let {
            if (it.get() != targetValue) it.emit(targetValue)
        }
    }

    /**
     * Builds one section's items from a fresh category list on every emission of getFunction.
     */
    private fun createItemsWithFeatureToggle(
        cache: CategoryCache,
        resources: SectionResources,
        getFunction: (String) -> Observable<List<NotificationCategory>>,
        updateAllFunction: (List<NotificationCategory>) -> Observable<Any>,
        updateFunction: (NotificationCategory) -> Observable<Any>
    ): Observable<List<SettingItem2>> {
        // Header items are created once per call and reused in every emission of the mapped
        // stream.
        val headerItems = createHeaderItems(
            resources.title,
            resources.description,
            resources.descriptionResId
        )
        return getFunction(haIdentifier).map { list ->
            val filteredCategories = list.filter { isCategoryVisible(it.name) }
            val categoryItems = filteredCategories.map { createCategoryToggleItem(cache, updateFunction, it, resources.viewIdentifier) }
            // Set before the master item is built, so the new master listener's getter already
            // returns the current value.
            cache.masterToggleValue = filteredCategories.any { it.enabled }
            buildList {
                addAll(headerItems)
                // With zero visible categories the section is header, description and empty state
                // (3 items). With one it is header, description and that toggle (3). With three it
                // is header, description, master, separator and three toggles (7).
                when (categoryItems.size) {
                    0 -> add(createEmptyStateItem(resources.emptyStateTitle))
                    1 -> addAll(categoryItems)
                    else -> {
                        add(createMasterToggleItem(cache, filteredCategories, updateAllFunction, getFunction, resources.superToggleTitle, resources.viewIdentifier))
                        add(createSeparatorItem())
                        addAll(categoryItems)
                    }
                }
            }
        }
    }

    /**
     * Receives the same NOTIFICATION_SUPER_TOGGLE observable as the master toggle, so the
     * separator follows that feature toggle.
     */
    private fun createSeparatorItem(): SettingItem2 = SpacedSectionViewModel(
        emptyList(),
        isFeatureToggleEnabledUC.observeToggle(FeatureToggle.NOTIFICATION_SUPER_TOGGLE),
        R.id.setting_google_push_service_warning_separator
    )

    /**
     * Master switch property whose value is stored in cache.masterToggleValue.
     */
    private fun createMasterSwitchListener(
        cache: CategoryCache,
        updateUseCase: (List<NotificationCategory>) -> Observable<Any>,
        getFunction: (String) -> Observable<List<NotificationCategory>>
    ): AccessorProperty<Boolean?> = object : AccessorProperty<Boolean?>(Func0<Boolean?> {
        cache.masterToggleValue
    }, Action1<Boolean?> { newValue ->
        cache.masterToggleValue = newValue
    }) {
        // The value is stored first, then written to every category of the latest load in one
        // call.
        override fun set(value: Boolean?) {
            super.set(value)
            // Values coming from a single category toggle are not written back
            if (cache.isChildToggle || value == null) return
            // Marks every category of the latest load locally before the bulk update is sent.
            cache.latestCategories.forEach { it.enabled = value }
            // On failure the stored categories are reloaded. Each visible category's cached toggle
            // is set back to its stored value while isMasterToggle is true, so those toggles do
            // not send updates of their own.
            updateUseCase(cache.latestCategories).subscribe({ }, { e ->
                // Reload the stored categories and reset all toggles to them
                getFunction(haIdentifier).map { categoryList ->
                    cache.isMasterToggle = true
                    val visibleCategories = categoryList.filter { isCategoryVisible(it.name) }
                    val restoredCategories = visibleCategories.map { category ->
                        cache.categoriesToItemVM[category.name]?.valueProperty?.set(category.enabled)
                        category
                    }
                    // super.set stores the master value without re-entering this override, so the
                    // reset triggers no new bulk update.
                    super.set(restoredCategories.any { it.enabled })
                    cache.isMasterToggle = false
                }.subscribe()
                // Only ErrorThrowable failures show a dialog, and other errors only cause the
                // reset.
                if (e is ErrorThrowable) {
                    eventBus.post(ShowAlertDialogEvent(ErrorAlertDialogData(e.error)))
                }
            })
        }
    }

    /**
     * Info item shown when a section has no visible categories, with an information icon tinted in
     * onBackgroundColor2.
     */
    private fun createEmptyStateItem(itemId: Int): SettingItem2 {
        val infoIcon = resourceHelper.getDrawableById(R.drawable.information_small_icon)
        val themeColor = resourceHelper.getThemeColor(R.attr.onBackgroundColor2)
        val iconColor = DrawableHelper().tintDrawable(infoIcon, themeColor)
        return DescriptionItemViewModel2(
            emptyList(),
            Observable.just(resourceHelper.getString(R.string.notification_settings_appliance_notifications_no_category_available_description)),
            Observable.just(true),
            Observable.just(true),
            Observable.just(iconColor),
            Observable.just(resourceHelper.getThemeColor(R.attr.onBackgroundColor2)),
            Observable.just(R.style.font_caption1),
            itemId
        )
    }

    /**
     * Category switch property that reads and writes the enabled field of the captured category
     * object.
     */
    private fun createSwitchListener(
        cache: CategoryCache,
        category: NotificationCategory,
        updateCategoryFunction: (NotificationCategory) -> Observable<Any>
    ): AccessorProperty<Boolean> = object : AccessorProperty<Boolean>(Func0<Boolean> {
        category.enabled
    }, Action1<Boolean> { newValue ->
        category.enabled = newValue
    }) {
        override fun set(value: Boolean?) {
            // Captured before the new value is stored, so it can be restored if the write fails.
            val previous = get()
            super.set(value)
            // Values restored after a failed master toggle update are not written back
            if (cache.isMasterToggle) return
            // Sends only this category.
            updateCategoryFunction(category).subscribe({ }, { e ->
                // Reset this toggle and the master toggle to the stored value
                super.set(previous)
                applyMasterSwitchState(previous as Boolean?, cache)
                if (e is ErrorThrowable) {
                    eventBus.post(ShowAlertDialogEvent(ErrorAlertDialogData(e.error)))
                }
            })
        }
    }

    /**
     * The item is keyed by category name. A reused item keeps the title, description and listener
     * from when it was created, and only its switch is resynced.
     */
    private fun createCategoryToggleItem(
        cache: CategoryCache,
        updateCategoryFunction: (NotificationCategory) -> Observable<Any>,
        category: NotificationCategory,
        viewIdentifier: Int
    ): ToggleItemViewModel {
        val categoryKey = category.name
        return cache.categoriesToItemVM[categoryKey]?.also {
            applySwitchState(it.valueProperty, category.enabled)
        } ?: ToggleItemViewModel(
            emptyList(),
            Observable.just(formatPushGroupTitle(category.name)),
            Observable.just(null),
            Observable.just(if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.NOTIFICATION_DESCRIPTION)) formatPushGroupDescription(category.name) else ""),
            areSettingsEnabled,
            Observable.just(true),
            createSwitchListener(cache, category, updateCategoryFunction),
            viewIdentifier
        ).also { cache.categoriesToItemVM[categoryKey] = it }
    }

    /**
     * Returns exactly two items: the section title and its caption-styled description.
     */
    private fun createHeaderItems(
        title: Int,
        description: Int,
        descriptionResId: Int
    ): List<SettingItem2> {
        val header = HeaderItemViewModel(
            emptyList(),
            Observable.just(resourceHelper.getString(title) ?: ""),
            Observable.just(null),
            Observable.just(true)
        )

        val headerDescription = DescriptionItemViewModel2(
            emptyList(),
            Observable.just(resourceHelper.getString(description) ?: ""),
            Observable.just(true),
            Observable.just(true),
            Observable.just(null),
            Observable.just(resourceHelper.getThemeColor(R.attr.onBackgroundColor2)),
            Observable.just(R.style.font_caption1),
            descriptionResId
        )

        return listOf(header, headerDescription)
    }

    /**
     * Push items come before in-app items. combineLatest waits until both sections have emitted,
     * then rebuilds the whole list whenever either one reloads.
     */
    override fun loadItemsSource(): Observable<List<SettingItem2>> {
        val pushItems = createItemsWithFeatureToggle(
            pushCache,
            pushResources,
            getAppliancePushNotificationCategoriesUC::fetchCategories,
            updatePushNotificationCategoriesUC::deleteCategories,
            updatePushNotificationCategoriesUC::deleteCategory
        )

        val inAppItems = createItemsWithFeatureToggle(
            inAppCache,
            inAppResources,
            getApplianceInAppNotificationCategoriesUC::getCategories,
            updateInAppNotificationCategoriesUC::saveCategories,
            updateInAppNotificationCategoriesUC::saveCategory
        )

        // For example, 3 push items and 7 in-app items give a list of 10.
        return Observable.combineLatest(pushItems, inAppItems) { push, inApp -> push + inApp }
    }

    /**
     * The screen title follows the appliance alias.
     */
    override fun getTitle(): Observable<String> = getApplianceAliasUC.observeAlias(haIdentifier)
    
    override fun isVisible(): Observable<Boolean> = Observable.just(true)
}
