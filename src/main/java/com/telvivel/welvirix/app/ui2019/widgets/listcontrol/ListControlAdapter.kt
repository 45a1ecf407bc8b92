/*
 * A ListAdapter that shows one kind of item row, chosen by the holder class passed in, plus an
 * optional tailing row after the caller's models. submitList appends the tailing model before the
 * diff runs, and the tailingItemTextId setter rebuilds the current list whenever the value
 * changes. The submitting and pendingTailingUpdate flags order these two paths: a tailing change
 * that arrives while a diff is running is held back and replayed once that list commits. View
 * types only tell item rows from tailing rows, and the holder class then decides how each model is
 * cast and bound.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ApplianceListItemViewHolder
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ApplianceVideoTileItemModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ApplianceVideoTileViewHolder
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.CheckableItemViewHolder
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.CheckableListItemViewHolder
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.InventoryItemViewHolder
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListControlApplianceListItemModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListControlEasyListItemModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListControlInventoryListItemModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListControlPlayListItemModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListControlPresetItemModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListControlProgramAdjustmentItemModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListControlProgramTileItemViewHolder
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListControlTailingListItemModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListControlTaskPlanningListItemModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListItemModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.PlayListItemViewHolder
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.PresetItemViewHolder
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ProgramTileEntryModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.TailingListItemViewHolder
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.TaskPlanningItemViewHolder
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.TextItemViewHolder
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.TipItemModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.TipTileViewHolder
import kotlin.reflect.KClass

/**
 *  This adapter provides following functionality:
 *  - submits given model list and injects view of specific view types
 *  - extends given model list with optionally given tailing text item
 *  - manages update mechanism depending on state of awaited list submission so view is instantly updated
 */
class ListControlAdapter(private val itemType: KClass<out RecyclerView.ViewHolder>?) :
    ListAdapter<ListItemModel, RecyclerView.ViewHolder>(ListItemDiffCallback()) {

    /**
     * Changing the value rebuilds the visible list: the current list is copied, a tailing model at
     * its end is dropped, and the rest is resubmitted so that submitList appends the new tailing
     * item, or none when the value is null. For example, [A, B, Tail(x)] set to y becomes [A, B]
     * and then [A, B, Tail(y)]. An empty current list is left alone, so the tailing row first
     * appears with the next submitList call.
     */
    var tailingItemTextId: Int? = null
        set(value) {
            field = value
            if (!submitting) {
                currentList.toMutableList().takeIf { it.isNotEmpty() }
                    ?.let { list ->
                        list.apply {
                            // current list has already a tailing item model
                            if (last()::class == ListControlTailingListItemModel::class) {
                                list.removeAt(
                                    list.lastIndex
                                )
                            }
                        }
                        submitList(list.toList())
                    }
            } else {
                // While a diff is still running, currentList does not yet hold the new list, so
                // the rebuild waits for the commit callback in submitList.
                pendingTailingUpdate = true
            }
        }

    /**
     * This flag is true from the start of submitList until the list commits, and the
     * tailingItemTextId setter reads it to decide whether to defer.
     */
    private var submitting = false
    /**
     * This flag is set when the tailing value changes during a submission and is cleared when the
     * commit callback replays that submission.
     */
    private var pendingTailingUpdate = false

    /**
     * Submits a list of models to be displayed and usage of ListAdapter to calculate diff load upfront in background thread.
     *
     * @param [list] passed list gets a tailing item in case [tailingItemTextId] is set
     *
     * note: tailing item is passed as new instance so current list will always differ from old list.
     * therefore we need to check on each submit && [tailingItemTextId] is given anyway
     *
     * note: resubmission could trigger an additional submission (when changes happen in the meantime)
     * so we need to double check that and resubmit it if so.
     */
    override fun submitList(list: List<ListItemModel>?) {
        submitting = true
        // With a tailing id, the caller's list is copied and a tailing model is appended. Without
        // one, or when the list is null, the list passes through unchanged, so null still clears
        // the adapter.
        val extendedList = tailingItemTextId?.let {
            list?.toMutableList()?.apply {
                add(ListControlTailingListItemModel(it))
            }
        } ?: list
        // The commit callback runs once the new list is in place. It replays the caller's original
        // list rather than extendedList, so the tailing model is rebuilt from the latest
        // tailingItemTextId instead of being added twice.
        super.submitList(extendedList) {
            submitting = false
            if (pendingTailingUpdate) {
                pendingTailingUpdate = false
                submitList(list)
            }
        }
    }

    /**
     * Only the last row can be a tailing row, and only when it holds a tailing model. Every other
     * position uses the single item type, so one adapter creates at most two kinds of holder.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == itemCount - 1 && getItem(position) is ListControlTailingListItemModel)
            ListControlViewTypes.TAILING_VIEW_TYPE
        else
            ListControlViewTypes.ITEM_VIEW_TYPE


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class decides which model type the item is cast to, so a model that does not
        // match the configured holder fails with a ClassCastException at bind time. A holder type
        // not listed here is left unbound. Both tailing holders receive the same tailing model.
        when (holder) {
            is InventoryItemViewHolder -> holder.bind(getItem(position) as ListControlInventoryListItemModel)
            is CheckableListItemViewHolder -> holder.bind(getItem(position) as ListControlEasyListItemModel)
            is PlayListItemViewHolder -> holder.bind(getItem(position) as ListControlPlayListItemModel)
            is TaskPlanningItemViewHolder -> holder.bind(getItem(position) as ListControlTaskPlanningListItemModel)
            is ApplianceListItemViewHolder -> holder.setApplianceListItemDataToView(getItem(position) as ListControlApplianceListItemModel)
            is ListControlProgramTileItemViewHolder -> holder.bind(getItem(position) as ProgramTileEntryModel)
            is TailingListItemViewHolder -> holder.bind(getItem(position) as ListControlTailingListItemModel)
            is ApplianceVideoTileViewHolder -> holder.bind(getItem(position) as ApplianceVideoTileItemModel)
            is TextItemViewHolder -> holder.bind(getItem(position) as ListControlTailingListItemModel)
            is CheckableItemViewHolder -> holder.bind(getItem(position) as ListControlProgramAdjustmentItemModel)
            is PresetItemViewHolder -> holder.bind(getItem(position) as ListControlPresetItemModel)
            is TipTileViewHolder -> holder.bind(getItem(position) as TipItemModel)
        }
    }

    /**
     * Only the two values returned by getItemViewType arrive here, and any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        ListControlViewTypes.ITEM_VIEW_TYPE -> createItemViewHolder(parent)
        ListControlViewTypes.TAILING_VIEW_TYPE -> createTailingViewHolder(parent)
        else -> throw Exception("No ViewHolder implementation found for given type")
    }

    /**
     * The configured holder class is matched to its factory. A null class, which comes from an
     * unmapped layout type, or any unlisted class throws here.
     */
    private fun createItemViewHolder(parent: ViewGroup) = when (itemType) {
        InventoryItemViewHolder::class -> InventoryItemViewHolder.createViewHolder(parent)
        CheckableListItemViewHolder::class -> CheckableListItemViewHolder.createViewHolder(
            parent
        )
        PlayListItemViewHolder::class -> PlayListItemViewHolder.createViewHolder(parent)
        TaskPlanningItemViewHolder::class -> TaskPlanningItemViewHolder.createViewHolder(
            parent
        )
        ApplianceListItemViewHolder::class -> ApplianceListItemViewHolder.createViewHolder(
            parent
        )
        ListControlProgramTileItemViewHolder::class -> ListControlProgramTileItemViewHolder.Companion.createViewHolder(
            parent
        )
        ApplianceVideoTileViewHolder::class -> ApplianceVideoTileViewHolder.createViewHolder(
            parent
        )
        CheckableItemViewHolder::class -> CheckableItemViewHolder.Companion.createViewHolder(parent)
        PresetItemViewHolder::class -> PresetItemViewHolder.createViewHolder(parent)
        TipTileViewHolder::class -> TipTileViewHolder.createViewHolder(parent)
        else -> throw Exception("No ViewHolder implementation found for given type")
    }

    /**
     * Video tile lists use TextItemViewHolder for the tailing row, and all other lists use
     * TailingListItemViewHolder.
     */
    private fun createTailingViewHolder(parent: ViewGroup) = when (itemType) {
        ApplianceVideoTileViewHolder::class -> TextItemViewHolder.createViewHolder(parent)
        else -> TailingListItemViewHolder.createViewHolder(parent)
    }
}
