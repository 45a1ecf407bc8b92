/*
 * A dashboard quick action that groups one or more boolean appliance settings under one tile.
 * Visibility requires the appliance to be connected and at least one key to be available, and the
 * tile is enabled when at least one key is writable. The bottom indicator, content color and state
 * text all come from isActive, which is true when any key's current value is true. A click is
 * tracked and then either toggles the single available boolean property or posts an event that
 * opens a dialog listing every available one.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import android.view.View
import app.homeappliance.HaBooleanSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.control_dialogs.viewmodels.SettingsControlDialogViewModel
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.BooleanPropertySettingViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.GenericProperty
import com.telvivel.welvirix.hcpservice.ValueType
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import drawables.DrawableConverter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import org.koin.core.component.KoinComponent
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceValueWriter
import rx.Observable

/**
 * titleValue, when given, takes priority over the feature-key title in both the tile and the
 * dialog; descriptionValue is only passed to the dialog.
 */
open class BoolSettingsQuickActionsVM(
    protected open val resourceHelperProvider: ResourceHelperProvider,
    protected open val eventBusProvider: EventBusProvider,
    protected open val homeApplianceModel: ApplianceModel,
    protected open val boolFeatureKeys: List<String>,
    protected open val isApplianceConnectedUC: HaBooleanSource,
    protected open val isPropertyAvailableUC: ApplianceAvailabilityReader,
    protected open val isPropertyWritableUC: ApplianceStateReader,
    protected open val getPropertyValueUC: ApplianceTypedReader,
    protected open val changePropertyValueUC: ApplianceValueWriter,
    protected open val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    protected open val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    protected open val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    protected open val trackActionUC: TrackActionUC,
    private val titleValue: StringAppValue? = null,
    private val descriptionValue: StringAppValue? = null
): DashQuickActionItemVM, KoinComponent {
    /**
     * Identifier of the appliance, passed as the first argument to every use case call in this
     * class.
     */
    protected open val applianceKey: String = homeApplianceModel.applianceInformation.identifier

    /**
     * Keyed store for the isActive observable; performAction calls unsubscribeAll on it.
     */
    private val observableCache = ObservableCache()

    /**
     * Each read builds a fresh observable from the properties that are available at that moment.
     */
    override val title: Observable<StringAppValue> get() = titleObservable(boolFeatureKeys)

    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean = true

    override fun visible(): Observable<Boolean> {
        // Example: key A unavailable and key B available gives true, because any() needs only one
        // available key.
        val visibleFlow: Flow<Boolean> = combine(
            boolFeatureKeys.map { key -> isPropertyAvailableUC.observeAvailability(applianceKey, key) }
        ) { it.any { it } }

        // Both the connection flag and the availability check must be true; the Flow result is
        // converted to an Rx Observable for the tile.
        return isApplianceConnectedUC.observeFlag(applianceKey)
            .combine(visibleFlow) { connected, visible -> connected && visible }
            .asObservableWithDefaults()
    }

    /**
     * Only clears the cached subscriptions; the toggle and the dialog are handled by clickAction.
     */
    override fun performAction() {
        observableCache.unsubscribeAll()
    }

    override fun enabled(): Observable<Boolean> {
        // The tile is enabled when at least one key is writable, even if the others are read-only.
        return combine(boolFeatureKeys.map { isPropertyWritableUC.observeState(applianceKey, it) }) { it.any { it } }
            .asObservableWithDefaults()
    }

    override val identifier: String get() {
        // Concatenates the keys with no separator, so ["a", "bc"] gives "abc".
        return boolFeatureKeys.fold("") { acc, elem -> acc + elem  }
    }

    // Several available settings open a dialog; a single one is toggled directly.
    private val _clickAction: (View) -> Unit = {
        getApplianceTrackingContextDataUC.getTrackingData(applianceKey).let {
            // Tracking runs before the branch, so it happens on every click, including one where
            // nothing is toggled.
            trackAction(trackActionUC, it)
        }

        val availableKeys = filterAvailableBoolProperties(boolFeatureKeys)

        if (availableKeys.count() > 1) {
            // The dialog uses the same snapshot of available properties for both its title and its
            // rows.
            val dialog = SettingsControlDialogViewModel(
                resourceHelperProvider.getResourceHelper(),
                eventBusProvider.getEventBus(),
                createTitle(availableKeys),
                descriptionValue,
                toSettingsItems(availableKeys)
            )
            eventBusProvider.getEventBus().post(
                ShowControlDialogEvent(dialog))
        } else {
            // With zero available keys, neither a dialog nor a write happens.
            availableKeys.firstOrNull()?.let {
                // A null value counts as false, so the first toggle writes true.
                val current = it.value()?.get() ?: false
                changePropertyValueUC.writeValue(applianceKey, it.key, !current)
            }
        }
    }

    /**
     * Returns the same lambda instance on every read.
     */
    override val clickAction: (View) -> Unit get() {
        return _clickAction
    }

    override val bottomIndicatorVisible: Observable<Boolean> get() = isActive()

    /**
     * Only the first key's icon is used; with an empty key list the lookup uses an empty key, and
     * a null icon maps to null.
     */
    override val icon: Observable<DrawableAppValue?> get() =
        getFeatureKeyIconUC.executeRx(applianceKey, boolFeatureKeys.firstOrNull() ?: "")
            .map {
                it?.let { DrawableAppValuePlain.ofDrawable(DrawableConverter.convert(it)) }
            }

    /**
     * Uses the primary color while any setting is on, and onSurfaceColor1 otherwise.
     */
    override val contentColor: Observable<ColorAppValue> get() = isActive()
        .map {
            ColorAppValueAttr.attrValue(
                if(it) R.attr.primaryColor else R.attr.onSurfaceColor1
            )
        }

    /**
     * Requires a non-empty key list, because index 0 throws otherwise.
     */
    override val actionName get() = boolFeatureKeys[0]

    override val stateText: Observable<StringAppValue> get() = isActive().map { isActive ->
        StringAppValueRes.of(
            if(isActive) R.string.appliance_quickaction_bool_on else R.string.appliance_quickaction_bool_off
        )
    }

    /**
     * One-time snapshot: a key is kept only if its property exists, is available right now and has
     * the BOOLEAN value type.
     */
    private fun filterAvailableBoolProperties(keys: List<String>): List<GenericProperty<Boolean>> {
        return keys.mapNotNull {
            homeApplianceModel.applianceModel.getProperty<Any>(it).let {
                if(it?.available()?.get() == true && it.valueType == ValueType.BOOLEAN) {
                    @Suppress("UNCHECKED_CAST")
                    it as? GenericProperty<Boolean>
                } else null
            }
        }
    }

    /**
     * Reactive version of the filter above: it emits a new list whenever a property's availability
     * changes.
     */
    private fun availablePropertiesObservable(keys: List<String>): Observable<List<GenericProperty<Boolean>>> {
        return ObservableUtils.combineToList(
            keys.map {
                val property = homeApplianceModel.applianceModel.getProperty<Any>(it)
                // Missing or non-boolean properties become a constant null and are dropped by
                // filterNotNull.
                if(property == null || property.valueType != ValueType.BOOLEAN) {
                    Observable.just(null)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    (property as GenericProperty<Boolean>).let { prop ->
                        prop.available().observe().map { if(it) prop else null }
                    }
                }
            }
        ).map { it.filterNotNull() }
    }

    /**
     * Each row is a BooleanPropertySettingViewModel that gets null as its first argument and
     * shares the appliance view model.
     */
    private fun toSettingsItems(list: List<GenericProperty<Boolean>>): List<SettingItem2> {
        val applianceViewModel: HomeApplianceViewModel = homeApplianceModel.homeApplianceViewModel
        return list
            .filter { it.valueType == ValueType.BOOLEAN }
            .map {
                BooleanPropertySettingViewModel(
                    null,
                    applianceViewModel,
                    it,
                    resourceHelperProvider.getResourceHelper(),
                    eventBusProvider.getEventBus()
                )
            }
    }

    /**
     * Order of choice: titleValue first, then the title for the first property's key, then
     * StringAppValueEmpty if there is no property or no title.
     */
    private fun createTitle(list: List<GenericProperty<Boolean>>): StringAppValue {
        return titleValue ?: list.firstOrNull()?.key?.let {
            getFeatureKeyTitleUC.getTitle(applianceKey, it)
        }?.let(StringAppValuePlain::create) ?: StringAppValueEmpty
    }

    private fun isActive(): Observable<Boolean> {
        // Stored under a fixed key, so repeated calls can reuse the cached observable instead of
        // building a new one.
        return observableCache.cache("BoolSettingsQuickActionsVM.isActive") {
            ObservableUtils.combineAs<Boolean, Boolean>(
                boolFeatureKeys.map {
                    // Values that are not Boolean, such as null, count as false.
                    getPropertyValueUC.observe(applianceKey, it, Any::class).map {
                        (it as? Boolean) ?: false
                    }
                }
            ) { it.any { it } }
        }
    }

    /**
     * The parameter shadows the field of the same name; title passes in that field.
     */
    private fun titleObservable(boolFeatureKeys: List<String>): Observable<StringAppValue> {
        return availablePropertiesObservable(boolFeatureKeys).map(::createTitle)
    }
}
