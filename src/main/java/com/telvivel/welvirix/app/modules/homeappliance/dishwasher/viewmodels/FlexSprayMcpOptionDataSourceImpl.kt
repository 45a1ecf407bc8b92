/*
 * Adapts a set of option data sources for the dishwasher FlexSpray widget, picking each one by its
 * property key from the dataSources list. The type option drives the type stream, the selected
 * chip index and slot selection. Each of the four slot options feeds one tile, built from its
 * availability, enablement, value and icon. Chips and slot indices share the order of
 * flexSprayTypeKeys, so an index from one side names the same type on the other. The info button
 * appears only when the header view toggle is on and an asset link exists, and clicking it sends
 * that link's URI to the notification action router.
 */
package com.telvivel.welvirix.app.modules.homeappliance.dishwasher.viewmodels

import android.net.Uri
import android.view.View
import app.properties.ReadableProperty
import app.properties.ValueProperty
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.AbstractCompositeViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.ui2019.widgets.flexspray.FlexSprayTileData
import com.telvivel.welvirix.app.ui2019.widgets.flexspray.FlexSprayType
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.chipcontrol.ChipTileData
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import com.welvirix.app.widgets.controls.McpDataSource
import com.welvirix.app.widgets.controls.ValueControl
import rx.Observable

/**
 * Aggregates the value of the FlexSpray type as well as the FlexSpray slots (Front / Back, left/right)
 * and provides them for the FlexSpray widget. The feature toggle use case and the other assets
 * determine whether the info button is visible.
 */
class FlexSprayMcpOptionDataSourceImpl(resourceHelper: ResourceHelper, private val dataSources: List<McpDataSource>?, homeApplianceViewModel: HomeApplianceViewModel?,
                                       val isFeatureToggleEnabledUC: FeatureToggleChecker,
                                       val actionManager: NotificationActionRouter,
                                       val getOtherAssetsUC: GetOtherAssetsUC) : AbstractCompositeViewModel(resourceHelper, homeApplianceViewModel, dataSources), FlexSprayMcpOptionDataSource {

    /**
     * Option keys here are matched against each data source's propertyKey, while the EnumType keys
     * are the string values that the type option takes.
     */
    companion object {
        private const val KEY_OPTION_FLEX_SPRAY_FRONT_LEFT = "Dishcare.Dishwasher.Option.FlexSpray.FrontLeft"
        private const val KEY_OPTION_FLEX_SPRAY_FRONT_RIGHT = "Dishcare.Dishwasher.Option.FlexSpray.FrontRight"
        private const val KEY_OPTION_FLEX_SPRAY_BACK_LEFT = "Dishcare.Dishwasher.Option.FlexSpray.BackLeft"
        private const val KEY_OPTION_FLEX_SPRAY_BACK_RIGHT = "Dishcare.Dishwasher.Option.FlexSpray.BackRight"
        private const val KEY_OPTION_FLEX_SPRAY_TYPE = "Dishcare.Dishwasher.Option.FlexSpray.Type"

        private const val KEY_FLEX_SPRAY_TYPE_VALUE_FRONT = "Dishcare.Dishwasher.EnumType.FlexSpray.Type.Front"
        private const val KEY_FLEX_SPRAY_TYPE_VALUE_BACK = "Dishcare.Dishwasher.EnumType.FlexSpray.Type.Back"
        private const val KEY_FLEX_SPRAY_TYPE_VALUE_CUSTOM = "Dishcare.Dishwasher.EnumType.FlexSpray.Type.Custom"
        private const val KEY_FLEX_SPRAY_TYPE_VALUE_INDIVIDUAL = "Dishcare.Dishwasher.EnumType.FlexSpray.Type.Individual"

        private const val KEY_FEATURE_FLEX_SPRAY_TYPE_LINK = "Feature.Dishcare.Dishwasher.Option.FlexSpray.Type.ActionHandlerLink"
    }

    override fun getPropertyKey(): String? = KEY_OPTION_FLEX_SPRAY_TYPE

    /**
     * This order fixes both the chip positions and the slot indices: Front is 0, Back is 1 and
     * Custom is 2. Individual is left out, so an Individual type maps to index -1 and has no chip.
     */
    private val flexSprayTypeKeys = listOf(
            KEY_FLEX_SPRAY_TYPE_VALUE_FRONT,
            KEY_FLEX_SPRAY_TYPE_VALUE_BACK,
            KEY_FLEX_SPRAY_TYPE_VALUE_CUSTOM
    )

    /**
     * The same toggle is the first condition of isInfoButtonVisible.
     */
    override fun isHeaderViewEnabled(): Observable<Boolean> {
        return isFeatureToggleEnabledUC.observeToggle(FeatureToggle.CLS_HEADER_VIEW)
    }

    /**
     * The top row shows the Back slots and the bottom row the Front slots, as FlexSprayView draws
     * them: top-left is BackLeft, bottom-left is FrontLeft.
     */
    override fun observeTopLeftTile(): Observable<FlexSprayTileData> {
        return getFlexSprayTileData(KEY_OPTION_FLEX_SPRAY_BACK_LEFT)
    }

    override fun observeBottomLeftTile(): Observable<FlexSprayTileData> {
        return getFlexSprayTileData(KEY_OPTION_FLEX_SPRAY_FRONT_LEFT)
    }

    /**
     * The right column: top-right is BackRight, bottom-right is FrontRight.
     */
    override fun observeTopRightTile(): Observable<FlexSprayTileData> {
        return getFlexSprayTileData(KEY_OPTION_FLEX_SPRAY_BACK_RIGHT)
    }

    override fun observeBottomRightTile(): Observable<FlexSprayTileData> {
        return getFlexSprayTileData(KEY_OPTION_FLEX_SPRAY_FRONT_RIGHT)
    }

    private fun getFlexSprayTileData(key: String): Observable<FlexSprayTileData> {
        // A missing key, a source that is not a ValueControl or a null dataSources list all lead
        // to a single null tile.
        val flexSprayTypeVM = dataSources?.firstOrNull { it.propertyKey == key }
        return if (flexSprayTypeVM is ValueControl) {
            // Each input drops repeated values so that an unchanged re-emission does not rebuild
            // the tile.
            val unlocked = flexSprayTypeVM.isAvailable.distinctUntilChanged()
            val enabled = flexSprayTypeVM.isUiEnabled.distinctUntilChanged()
            val selected = flexSprayTypeVM.value.distinctUntilChanged()
            val icon = flexSprayTypeVM.icon.distinctUntilChanged()
            // combineLatest emits nothing until all four streams have emitted once, and after that
            // it rebuilds the tile on any change.
            Observable.combineLatest(unlocked, enabled, selected, icon) { visible, enabled, value, flexSprayIcon ->
                val title = parent?.getFeatureKeyTitle(value)
                // Cycles to the next valid FlexSpray type, based on the current one
                val onClickAction: (View) -> Unit = {
                    val supportedFlexSpraySlots = flexSprayTypeVM.optionList.get().toList()
                    if (supportedFlexSpraySlots.contains(value)) {
                        // The option list is read when the tile is clicked, not when it is built.
                        // Example: with options [A, B, C] and value C, the index is 2 and (2 + 1)
                        // % 3 wraps to 0, which selects A. A value that is not in the list makes
                        // the click do nothing.
                        val currentIdx = supportedFlexSpraySlots.indexOf(value)
                        val nextIdx = (currentIdx + 1) % supportedFlexSpraySlots.size
                        flexSprayTypeVM.setSelectedIndex(nextIdx)
                    }
                }
                FlexSprayTileData(visible, enabled, title, flexSprayIcon, onClickAction)
            }
        } else {
            Observable.just(null)
        }
    }

    /**
     * Looks up a resource id by the name of the type option key.
     */
    override fun getLayoutIdentifier(): Int =
        resourceHelper.getIdByName(propertyKey)

    override fun getDescription(): String? = parent?.getFeatureKeyDescription(propertyKey)

    override fun getTitle(): String? = parent?.getFeatureKeyTitle(propertyKey)

    private fun findFlexSprayTypeViewModel(): McpDataSource? {
        return dataSources?.firstOrNull { it.propertyKey == KEY_OPTION_FLEX_SPRAY_TYPE }
    }

    override fun observeType(): Observable<FlexSprayType> {
        val flexSprayTypeVM = dataSources?.firstOrNull { it.propertyKey == KEY_OPTION_FLEX_SPRAY_TYPE }
        // A type source that is missing or is not a ValueControl emits a single null. Values that
        // are not among the four type keys also map to null.
        return (if (flexSprayTypeVM is ValueControl) {
            flexSprayTypeVM.value.map { value ->
                when (value) {
                    KEY_FLEX_SPRAY_TYPE_VALUE_FRONT -> FlexSprayType.FRONT
                    KEY_FLEX_SPRAY_TYPE_VALUE_BACK -> FlexSprayType.BACK
                    KEY_FLEX_SPRAY_TYPE_VALUE_CUSTOM -> FlexSprayType.CUSTOM
                    KEY_FLEX_SPRAY_TYPE_VALUE_INDIVIDUAL -> FlexSprayType.INDIVIDUAL
                    else -> null
                }
            }
        } else {
            Observable.just(null)
        }) as Observable<FlexSprayType>
    }

    private fun selectFlexSprayType(value: String) {
        val flexSprayTypeVM = findFlexSprayTypeViewModel()
        // Only a ValueControl type source is written to; otherwise the call does nothing.
        if (flexSprayTypeVM is ValueControl) {
            flexSprayTypeVM.setValue(value)
        }
    }

    override fun selectedFlexSpraySlotIndex(): Observable<Int> {
        val flexSprayTypeVM = findFlexSprayTypeViewModel()
        return if (flexSprayTypeVM is ValueControl) {
            // The result is the value's position in flexSprayTypeKeys. A value outside that list,
            // such as Individual, gives -1, and a missing type source gives -1 as well.
            flexSprayTypeVM.value.map { value: String ->
                flexSprayTypeKeys.indexOf(value)
            }
        } else {
            Observable.just(-1)
        }
    }

    override fun selectSlot(indexToSelect: Int) {
        // Indexes outside 0 to 2 are ignored, so the -1 from selectedFlexSpraySlotIndex never
        // writes a value.
        if (indexToSelect >= 0 && indexToSelect < flexSprayTypeKeys.size) {
            selectFlexSprayType(flexSprayTypeKeys[indexToSelect])
        }
    }

    override fun getChipItems(): Observable<List<ChipTileData>> {
        // Each chip carries the title from the parent, which is null when there is no parent,
        // along with the type key itself.
        val chipItems = flexSprayTypeKeys.map { key ->
            ChipTileData(parent?.getFeatureKeyTitle(key), key)
        }
        return chipItems.toObservable()
    }

    /**
     * Always returns an empty, read-only keyword list.
     */
    override fun zenraRioKeywords(): ReadableProperty<List<String>> {
        return ValueProperty.create(emptyList<String>()).readOnlyProperty()
    }

    override fun isInfoButtonVisible(): Observable<Boolean> {
        // Visible only when the header view toggle is on and the asset lookup for the link key
        // returns a non-empty list. If allTrue returns null, a stream of false is used instead.
        return ObservableUtils.allTrue(
                isFeatureToggleEnabledUC.observeToggle(FeatureToggle.CLS_HEADER_VIEW),
                getOtherAssetsUC.executeRx(KEY_FEATURE_FLEX_SPRAY_TYPE_LINK).map { it.isNotEmpty() }
        ) ?: Observable.just(false)
    }

    override fun hasDescription(): Boolean {
        // False when the description is null or empty.
        return !description.isNullOrEmpty()
    }

    override fun onInfoButtonClicked() {
        // This lookup is synchronous. Only the first asset's data is parsed as a URI, and it is
        // executed only when the router reports that it can handle it.
        val actionUri = getOtherAssetsUC.execute(KEY_FEATURE_FLEX_SPRAY_TYPE_LINK)
        if (actionUri.isNotEmpty() && actionManager.canHandleUri(Uri.parse(actionUri.first().data))) {
            actionManager.executeUri(Uri.parse(actionUri.first().data))
        }
    }
}
