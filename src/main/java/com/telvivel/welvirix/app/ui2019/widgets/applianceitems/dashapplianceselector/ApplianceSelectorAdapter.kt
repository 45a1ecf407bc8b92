/*
 * Shows appliance tiles from a list that AsyncListDiffer diffs off the main thread. Rows bind
 * through ApplianceItemViewHolder, which passes back the adapter position on a click and the
 * appliance identifier on a long press. Each change notification first checks updatesBlocked, so a
 * caller can stop the adapter from being told about a change while the list itself is still
 * replaced.
 */
package com.telvivel.welvirix.app.ui2019.widgets.applianceitems.dashapplianceselector

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

class ApplianceSelectorAdapter(
    private val itemClick: (Int) -> Unit,
    private val longClick: ((String) -> Unit)?
) : RecyclerView.Adapter<ApplianceItemViewHolder>() {

    /**
     * While this returns true, diff results are dropped. The differ's current list still changes,
     * so getItemCount and the shown rows can fall out of step until the view is refreshed.
     */
    var updatesBlocked: (() -> Boolean)? = null

    private val updateCallback: ListUpdateCallback = object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            if (updatesBlocked?.invoke() == true) return
            notifyItemRangeInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            if (updatesBlocked?.invoke() == true) return
            notifyItemRangeRemoved(position, count)
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            if (updatesBlocked?.invoke() == true) return
            notifyItemRangeChanged(position, count, payload)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            if (updatesBlocked?.invoke() == true) return
            notifyItemMoved(fromPosition, toPosition)
        }
    }

    /**
     * Items are matched by ApplianceItemDiffCallback, and currentList always holds the last
     * committed list.
     */
    private val differ: AsyncListDiffer<DashApplianceSelectorItemModel> =
        AsyncListDiffer(
            updateCallback,
            AsyncDifferConfig.Builder(ApplianceItemDiffCallback()).build()
        )

    private fun itemAt(position: Int) = differ.currentList[position]

    fun getApplianceId(position: Int): String? {
        // Any index outside the list, such as -1, gives null rather than throwing.
        return if (position in 0 until differ.currentList.size) itemAt(position).identifier else null
    }

    /**
     * A linear scan that returns the first matching index, or -1 when nothing matches or the list
     * is empty.
     */
    fun indexOfAppliance(applianceId: String): Int {
        items.forEachIndexed { index, applianceSelectorItem ->
            if (applianceSelectorItem.identifier == applianceId) {
                return index
            }
        }
        return -1
    }

    override fun onBindViewHolder(holder: ApplianceItemViewHolder, position: Int) {
        holder.bind(itemAt(position), itemClick, longClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApplianceItemViewHolder {
        return ApplianceItemViewHolder.createViewHolder(parent)
    }

    val items: List<DashApplianceSelectorItemModel> get() = differ.currentList

    /**
     * Submitting null empties the list. The optional callback is wrapped as a Runnable and runs
     * once the differ has committed the new list.
     */
    fun submitList(
        list: MutableList<DashApplianceSelectorItemModel>?,
        commitCallback: (() -> Unit)? = null
    ) {
        differ.submitList(list, commitCallback?.let {
            Runnable {
                it()
            }
        })
    }

    override fun getItemCount() = differ.currentList.size
}
