/*
 * Adapter for a list of color items that also tracks which position shows the check mark. Each
 * bind passes the click callback to the holder and installs a row click listener. That listener
 * moves the check mark and rebinds both the old and new rows.
 */
package com.telvivel.welvirix.app.ui2019.widgets.colorselector

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class ColorSelectorItemViewAdapter(
    private val itemClick: (Int) -> Unit
) : ListAdapter<ColorSelectorItemModel, ColorSelectorItemViewHolder>(ColorSelectorDiffCallback()) {

    /**
     * Position that shows the check mark; -1 means none. Also set from outside by the view.
     */
    var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorSelectorItemViewHolder {
        return ColorSelectorItemViewHolder.createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ColorSelectorItemViewHolder, position: Int) {
        // The row counts as checked only when its position equals selectedPosition at bind time.
        holder.bind(getItem(position), itemClick, selectedPosition == position)
        // Uses the holder's current adapter position. The view holder's click handler triggers this
        // listener.
        holder.itemView.setOnClickListener {
            val current = holder.adapterPosition
            if (current != RecyclerView.NO_POSITION) selectItem(current, it)
        }
    }

    /**
     * Stores the new position first, then rebinds the old and new rows so one check mark clears
     * and the other appears.
     */
    private fun selectItem(position: Int, view: View) {
        val previouslySelected = selectedPosition
        selectedPosition = position
        notifyItemChanged(previouslySelected)
        notifyItemChanged(position)
    }

}
