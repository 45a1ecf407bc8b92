/*
 * Contract for the drag helper. onItemMoved decides whether a move is accepted.
 */
package app.dragdrop

import androidx.recyclerview.widget.RecyclerView

interface DragListener {
    fun onItemMoved(
        fromViewHolder: RecyclerView.ViewHolder,
        toViewHolder: RecyclerView.ViewHolder,
        recyclerView: RecyclerView,
    ): Boolean

    /**
     * Receives the drag's first source position, its last target position and whether it counted
     * as moved.
     */
    fun onDragFinished(
        recyclerView: RecyclerView,
        lastInteractedViewHolder: RecyclerView.ViewHolder,
        fromPosition: Int,
        toPosition: Int,
        moved: Boolean,
    )
}
