package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter of the controls lists: shows a list of [ControlItem]s, each of the view type its item
 * reports, with view holders made by the [ViewHolderFactory] registered for that type. Lists are
 * diffed in the background: hasSameContent tells the same row (its id), isSameItem an unchanged one
 * (the whole model), as the items implement them.
 */
open class ControlsRecyclerAdapter(vararg factories: ViewHolderFactory) :
    ListAdapter<ControlItem, RecyclerView.ViewHolder>(ControlItemDiff) {

    private val factories: Map<Int, ViewHolderFactory> =
        factories.associateBy { it.getItemViewType() }

    /** The list shown now. */
    val items: List<ControlItem>
        get() = currentList

    override fun getItemViewType(position: Int): Int = getItem(position).getItemType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val factory = factories[viewType]
            ?: throw IllegalStateException("No view holder factory registered for view type $viewType")
        return factory.createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position).bindView(holder)
    }

    /**
     * Shows [items] (null clears the list); [commitCallback] runs once the new list is shown.
     */
    fun updateItems(items: List<ControlItem>?, commitCallback: Runnable? = null) {
        submitList(items, commitCallback)
    }

    fun setItems(items: List<ControlItem>?) {
        submitList(items)
    }

    private object ControlItemDiff : DiffUtil.ItemCallback<ControlItem>() {
        override fun areItemsTheSame(oldItem: ControlItem, newItem: ControlItem): Boolean =
            oldItem.getItemType() == newItem.getItemType() && oldItem.hasSameContent(newItem)

        override fun areContentsTheSame(oldItem: ControlItem, newItem: ControlItem): Boolean =
            oldItem.isSameItem(newItem)
    }
}
