/*
 * Builds the preset list screen model for a list-type appliance control by combining the list's
 * live values, free slots, preset tile data, the AI selection flag and writability into one
 * PresetListModel stream. Every emission rebuilds all item models, their swipe and more actions,
 * and the create button. Custom presets get delete and edit actions; these navigate to the
 * appliance control screen or hand deletion to the PresetSelectionHandler. Free slots are the
 * possible entries whose USED sub model reports false. They are hidden from the list, and the
 * first one becomes the target of the create button.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.prf

import android.view.View
import androidx.navigation.findNavController
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent
import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.BooleanModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.ButtonModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.ListEntry
import com.telvivel.welvirix.app.hcappliancecontrol.data.ListModel
import com.telvivel.welvirix.app.hcappliancecontrol.fragments.ApplianceControlFragmentDirections
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.ApplianceControlItemVMImpl
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListControlPresetItemModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe.SwipeLeftModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe.SwipeRightModel
import com.telvivel.welvirix.app.utils.combineLatestTyped
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueTinted
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceControl
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceFeature
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceFeatures
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ChangeValueMode
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import app.eventbus2.EventPublisher
import app.appvalues.toPlainString
import app.presets.model.PresetListModel
import preset.list.ListWritabilityRepository
import preset.list.PresetSelectionHandler
import kotlin.reflect.KClass
import kotlin.reflect.safeCast
import rx.Observable

/**
 * PRFPresetListVM represents the list of PRF presets
 *
 * @param deletePRFPresetUC                             the delete preset use case to delete user presets
 */
internal class PRFPresetListVMImpl(
    private val getPrfPresetInfoVM: PresetListSource,
    private val areCustomPresetsAvailableUC: ListWritabilityRepository,
    private val deletePRFPresetUC: PresetSelectionHandler,
    private val postEventUC: EventPublisher,
    private val resourceHelperProvider: ResourceHelperProvider,
    private val eventBusProvider: EventBusProvider,
    private val listControlModel: ApplianceControlModel<*>,
    private val aiSelectedModel: BooleanModel? = null,
    getFeatureKeyTitleUC: GetFeatureKeyTitleUC
) :
    ApplianceControlItemVMImpl<PresetListModel>(listControlModel, getFeatureKeyTitleUC), CameraPresetListSource {

    /**
     * Emits null when the wrapped model is not a ListModel, so callers must handle a null list.
     */
    override fun buildModel(): Observable<PresetListModel?> {
        return when (val model = listControlModel.model) {
            is ListModel -> {
                // switchMap drops the previous combination whenever the set of possible values
                // changes, because the free slot lookup and the writability query both depend on
                // that set; combineLatest emits only after all seven sources have emitted at least
                // once.
                model.possibleValues.switchMap { possibleValues ->
                    Observable.combineLatest(
                        model.currentValue,
                        model.writeable,
                        observeFeatureTitle(model.haId, model.fmfKey),
                        getFreeSlots(possibleValues),
                        getPrfPresetInfoVM.observePresets(model, aiSelectedModel),
                        aiSelectedModel?.currentValue ?: (null as Boolean?).toObservable(),
                        areCustomPresetsAvailableUC.observeWritable(
                            model.haId,
                            possibleValues.map { it.id }
                        ).asObservableWithDefaults()
                    ) { currentValue, writable, title, freeEntries, tileData, aiSelected, customPresetsAvailable ->
                        // tiles that belong to a free slot are not listed
                        val filteredPresets = tileData.filter { info ->
                            val entry = info.listEntry
                            // Example: with possible values A, B and C, where only C's USED model
                            // is false, freeEntries is [C], so only the tiles for A and B stay in
                            // the list.
                            freeEntries.map { it.id }.contains(entry.id).not()
                        }

                        // An item counts as selected when its id equals the current value's id. It
                        // is marked AI selected only if it is also not custom and the AI flag is
                        // true; a null flag counts as false.
                        val presetModels = filteredPresets.map { info ->
                            val selected = info.listEntry.id == currentValue?.id
                            ListControlPresetItemModel(
                                swipeLeftModel = createDeleteSwipeItem(
                                    model,
                                    info.listEntry,
                                    currentValue?.id,
                                    info.isCustom
                                ),
                                swipeRightModel = createEditSwipeItem(model, info.listEntry, info.isCustom),
                                itemId = info.listEntry.id,
                                title = info.text,
                                presetIcon = info.presetIcon,
                                temperature = info.temperature,
                                humidity = info.humidity,
                                humidityIcon = info.humidityIcon,
                                aiSelectedIcon = info.aiIcon,
                                accessibilityDescription = buildAccessibilityLabel(info),
                                enabled = writable,
                                selected = selected,
                                aiSelected = selected && !info.isCustom && (aiSelected ?: false),
                                clickAction = { listControlModel.onSelect(info.listEntry.id) },
                                moreAction = getMoreAction(model, currentValue?.id, info)
                            )
                        }

                        // Only the first free slot is offered for creating a new preset, even when
                        // several are free.
                        val alternativeFreeSlot = freeEntries.firstOrNull()
                        // The button exists only when custom presets are writable. If no slot is
                        // free, it still appears, but disabled, with an empty id and no click
                        // action.
                        PresetListModel(
                            id = listControlModel.info.combinedKey,
                            title = title,
                            listItemModels = presetModels,
                            buttonModel = if (customPresetsAvailable) ButtonModel(
                                id = alternativeFreeSlot?.id ?: "",
                                enabled = alternativeFreeSlot != null,
                                clickAction = if (alternativeFreeSlot != null) createPresetAction(
                                    model.haId,
                                    alternativeFreeSlot,
                                    title = StringAppValueRes(R.string.refrigeration_custom_preset_create_title)
                                ) else null
                            ) else null
                        )
                    }
                }
            }
            else -> rx.Observable.just(null)
        }
    }

    /**
     * Joins the tile text, temperature and formatted humidity with single spaces into one argument
     * of the accessibility format string; missing text or temperature becomes an empty string.
     */
    private fun buildAccessibilityLabel(data: PresetListSource.Info): StringAppValue =
        StringAppValueWithArgs.ofRes(
            R.string.preset_item_format_accessibility_label,
            StringAppValueWithArgs.ofPlain(
                "%s %s %s",
                data.text.orEmpty(),
                data.temperature.orEmpty(),
                data.humidity?.let {
                    // Humidity is wrapped in its own label format only when present, otherwise the
                    // third placeholder is filled with an empty value.
                    StringAppValueWithArgs.ofRes(R.string.refrigeration_accessibility_humidity_label_format, it)
                } ?: StringAppValueEmpty
            )
        )

    private fun createDeleteSwipeItem(
        listModel: ListModel,
        listEntry: ListEntry,
        currentValueId: String?,
        custom: Boolean
    ): SwipeLeftModel? {
        // No swipe-left item is shown unless a delete action can be built (custom preset with a
        // USED model and a current value).
        val deleteAction = getDeleteAction(listModel, listEntry, currentValueId, custom) ?: return null
        return SwipeLeftModel(
            swipeBackgroundColor = ColorAppValueAttr(R.attr.errorColor),
            swipeBackgroundDrawable = DrawableAppValueRes(R.drawable.red_left_corners_rounded),
            swipeAction = deleteAction,
            swipeIcon = DrawableAppValueTinted(
                DrawableAppValueRes(R.drawable.delete_small_icon),
                ColorAppValueAttr(R.attr.backgroundColor)
            ),
            swipeAccessibilityDescription = StringAppValueEmpty,
        )
    }

    /**
     * Builds the swipe-right rename item, which exists only for custom presets.
     */
    private fun createEditSwipeItem(
        listModel: ListModel,
        listEntry: ListEntry,
        custom: Boolean
    ): SwipeRightModel? {
        val editAction = getEditAction(listModel, listEntry, custom) ?: return null
        return SwipeRightModel(
            swipeBackgroundColor = ColorAppValueAttr(R.attr.neutralColor),
            swipeBackgroundDrawable = DrawableAppValueRes(R.drawable.petrol_right_corners_rounded),
            swipeAction = editAction,
            swipeIcon = DrawableAppValueTinted(
                DrawableAppValueRes(R.drawable.rename_small_icon),
                ColorAppValueAttr(R.attr.backgroundColor)
            ),
            swipeAccessibilityDescription = StringAppValueEmpty
        )
    }

    /**
     * Returns a delete callback only when the entry is custom, has a BooleanModel USED sub model,
     * and a current value exists. The callback ignores the completion function it receives.
     */
    private fun getDeleteAction(
        listModel: ListModel,
        listEntry: ListEntry,
        currentValueId: String?,
        custom: Boolean
    ): (((Boolean) -> Unit) -> Unit)? {
        val usedModel = findUsedModel(listEntry)
        return if (custom && usedModel != null && currentValueId != null) {
            {
                // Passes the current selection id and the entry's USED model so the handler can
                // act on the deleted slot relative to the selection.
                deletePRFPresetUC.onPresetSelected(listModel, currentValueId, listEntry.id, usedModel)
            }
        } else {
            null
        }
    }

    /**
     * The returned action ignores its completion callback and uses only the view to navigate to
     * the edit screen.
     */
    private fun getEditAction(
        listModel: ListModel,
        listEntry: ListEntry,
        custom: Boolean
    ): ((((Boolean) -> Unit), View) -> Unit)? {
        return if (custom) {
            { _, view ->
                openPresetScreen(
                    listModel.haId,
                    listEntry,
                    StringAppValueRes(R.string.refrigeration_custom_preset_edit_title),
                    view,
                    ApplianceControl.PRF_PRESET_EDIT
                )
            }
        } else {
            null
        }
    }

    /**
     * Only custom presets get a more action; it opens a dialog offering edit and delete for that
     * tile.
     */
    private fun getMoreAction(
        listModel: ListModel,
        currentValueId: String?,
        tile: PresetListSource.Info
    ): ((View) -> Unit)? {
        return if (tile.isCustom) {
            { view ->
                val text: StringAppValue =
                    tile.text?.let { it.toPlainString() } ?: StringAppValueEmpty
                // The tile text is shown as plain text, or empty when missing. Delete rebuilds the
                // action at click time with custom forced true, so nothing happens if no USED
                // model or current value exists.
                val actionDialog = ActionDialogVM(
                    resourceHelperProvider,
                    eventBusProvider,
                    dialogTitle = text,
                    editButtonClickAction = {
                        openPresetScreen(
                            listModel.haId,
                            tile.listEntry,
                            StringAppValueRes(R.string.refrigeration_custom_preset_edit_title),
                            view,
                            ApplianceControl.PRF_PRESET_EDIT
                        )
                    },
                    deleteButtonClickAction = {
                        getDeleteAction(listModel, tile.listEntry, currentValueId, custom = true)?.invoke {}
                    }
                )
                // The dialog is shown indirectly by publishing an event rather than by this class.
                postEventUC.publish(ShowControlDialogEvent(actionDialog))
            }
        } else {
            null
        }
    }

    /**
     * Used for both creation and editing. The applianceControl argument selects the mode, and
     * freeEntry is the slot whose sub models become the edited features.
     */
    private fun openPresetScreen(
        haId: String,
        freeEntry: ListEntry,
        title: StringAppValue?,
        view: View,
        applianceControl: ApplianceControl
    ) {
        // Each sub model of the entry becomes its own ApplianceFeature with a single fmf key,
        // using the sub model's haId rather than the haId argument.
        val entries = freeEntry.list.map { entry ->
            ApplianceFeature(haId = entry.haId, fmfKeys = listOf(entry.fmfKey))
        }
        // The title is resolved against the view's context; a null title becomes an empty string.
        // Changes are requested in asynchronous mode.
        view.findNavController().navigateWithOptions(
            ApplianceControlFragmentDirections.toApplianceControl(
                title = title?.extract(view.context) ?: "",
                haIdentifier = haId,
                features = ApplianceFeatures(entries),
                changeValueMode = ChangeValueMode.ASYNCHRONOUS,
                applianceControl = applianceControl
            )
        )
    }

    /**
     * Returns a click handler rather than navigating immediately, so navigation happens only when
     * the button is pressed with a view.
     */
    private fun createPresetAction(haId: String, freeEntry: ListEntry, title: StringAppValue) = { view: View ->
        openPresetScreen(haId, freeEntry, title, view, ApplianceControl.PRF_PRESET_CREATION)
    }

    /**
     * For each possible entry, maps its USED BooleanModel value to the entry when false and to
     * null otherwise; the combined list keeps only the non-null entries. Example: USED values
     * [true, false, null] give a list holding just the second entry.
     */
    private fun getFreeSlots(possibleValues: List<ListEntry>): Observable<List<ListEntry>> =
        combineLatestTyped(possibleValues.map { entry ->
            findEntryByKey(entry, ListKey.USED, BooleanModel::class)?.currentValue?.map { isUsed ->
                if (isUsed == false) {
                    entry
                } else {
                    // A null or true USED value both mean the slot is not free.
                    null
                }
            }
        }) { it.filterNotNull() }

    // first sub model whose id contains the key, if it is of the requested type
    private fun <T : Any> findEntryByKey(listEntry: ListEntry, listKey: ListKey, classType: KClass<T>): T? =
        classType.safeCast(listEntry.list.firstOrNull { it.id.contains(listKey.value) })

    /**
     * Same lookup as findEntryByKey with the USED key: the first sub model whose id contains that
     * key, or null if it is not a BooleanModel.
     */
    private fun findUsedModel(selectedEntry: ListEntry): BooleanModel? =
        BooleanModel::class.safeCast(selectedEntry.list.firstOrNull { it.id.contains(ListKey.USED.value) })
}
