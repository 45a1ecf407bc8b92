/*
 * Adapter backed by an AsyncListDiffer, which works out list changes in the background and
 * forwards them to the RecyclerView, except while preventUpdates returns true, when they are
 * dropped so that a drag can drive the row moves itself. Every position maps to one view type,
 * which is built only when itemType is ListControlProgramTileItemViewHolder, and each bound item
 * is cast to ProgramTileEntryModel. Items count as the same row when their itemId matches, and as
 * unchanged when they are equal.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.dragdrop

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListControlProgramTileItemViewHolder
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListItemModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ProgramTileEntryModel
import kotlin.reflect.KClass

class ListControlDragDropAdapter(
    private val itemType: KClass<out ViewHolder>?,
    private val preventUpdates: (() -> Boolean)? = null,
) : Adapter<ViewHolder>() {

    /**
     * preventUpdates is checked on every call; when it is null or returns false, the notification
     * goes through.
     */
    private val listUpdateCallback: ListUpdateCallback = object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            if (preventUpdates?.invoke() != true)
                notifyItemRangeInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            if (preventUpdates?.invoke() != true)
                notifyItemRangeRemoved(position, count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            if (preventUpdates?.invoke() != true)
                notifyItemMoved(fromPosition, toPosition)
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            if (preventUpdates?.invoke() != true)
                notifyItemRangeChanged(position, count, payload)
        }
    }

    private val differ = AsyncListDiffer(
        listUpdateCallback,
        AsyncDifferConfig.Builder(ItemDiffCallback()).build()
    )

    /**
     * Holds the last committed list, so right after submitList it can still hold the old items
     * until the diff is done.
     */
    val currentList: List<ListItemModel>
        get() = differ.currentList

    fun submitList(list: List<ListItemModel>?, commitCallback: (() -> Unit)? = null) {
        // The differ runs the callback once this list is committed, which can happen after
        // submitList returns.
        differ.submitList(list, commitCallback?.let { callback -> Runnable { callback() } })
    }

    private fun getItem(position: Int) = differ.currentList[position]

    override fun getItemCount() = differ.currentList.size

    // Only the program tile view type is supported.
    override fun getItemViewType(position: Int) = 420

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            // Any other view type throws; since getItemViewType always returns 420, only this
            // branch is reached.
            420 -> createProgramTileViewHolder(parent)
            else -> throw Exception("No ViewHolder implementation found for given type")

        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when {
            // Holders of any other class are left unbound, and the cast throws if an item is not a
            // ProgramTileEntryModel.
            holder is ListControlProgramTileItemViewHolder -> holder.bind(getItem(position) as ProgramTileEntryModel)
        }
    }

    private fun createProgramTileViewHolder(parent: ViewGroup): ViewHolder {
        // itemType is compared as a class, so a null value or any other holder class makes
        // creation throw.
        return if (itemType == ListControlProgramTileItemViewHolder::class)
            ListControlProgramTileItemViewHolder.createViewHolder(parent)
        else
            throw Exception("No ViewHolder implementation found for given type")
    }

    /**
     * areItemsTheSame matches rows by itemId, which lets the differ report moves;
     * areContentsTheSame uses equals to decide whether a matched row gets a change notification.
     */
    class ItemDiffCallback : DiffUtil.ItemCallback<ListItemModel>() {
        override fun areContentsTheSame(oldItem: ListItemModel, newItem: ListItemModel): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: ListItemModel, newItem: ListItemModel): Boolean {
            return oldItem.itemId == newItem.itemId
        }
    }
}
