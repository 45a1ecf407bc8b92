/*
 * Contract through which DragDropCallback passes each drag move, and the drag's first source and
 * last target positions, to the component that owns the list data.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.dragdrop

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

interface DragDropListener {
    fun onMove(fromViewHolder: ViewHolder, toViewHolder: ViewHolder, recyclerView: RecyclerView): Boolean
    fun onDragFinished(
        recyclerView: RecyclerView,
        lastInteractedViewHolder: ViewHolder,
        fromPosition: Int,
        toPosition: Int
    )
}
