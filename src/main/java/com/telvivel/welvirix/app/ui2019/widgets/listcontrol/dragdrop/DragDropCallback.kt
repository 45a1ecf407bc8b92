/*
 * Extends the swipe callback so list rows can also be reordered by dragging, and forwards each
 * move and the end of each drag to a DragDropListener. onMove records where the drag started and
 * where it last landed, then hands the reorder to the listener. clearView restores the row's look,
 * reports the recorded from/to pair, and then clears it. onChildDraw lifts and enlarges the row
 * being dragged, and on a swipe frame it stores the drag directions and drops any recorded
 * positions. Swipe items are read from the adapter's current list.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.dragdrop

import android.graphics.Canvas
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe.SwipeCallback
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe.SwipeModelProvider
import com.telvivel.welvirix.app.utils.extensions.dpToPx

class DragDropCallback(
    private val dragDropAdapter: ListControlDragDropAdapter,
    private val dragDropListener: DragDropListener
) : SwipeCallback(dragDropAdapter) {

    /**
     * Filled on the first active drag frame from the drag elevation dimension, so the resource is
     * read once per callback instance.
     */
    private var dragElevation: Float? = null

    // Drag directions stored while swiping, restored in clearView.
    private var savedDragDirs: Int? = null
    private var fromPosition = RecyclerView.NO_POSITION
    private var toPosition = RecyclerView.NO_POSITION

    private fun updatePositions(viewHolder: ViewHolder, target: ViewHolder) {
        val fromIndex = viewHolder.bindingAdapterPosition
        val toIndex = target.bindingAdapterPosition
        // Only the first move of a drag sets fromPosition, while toPosition follows every target,
        // so moving a row from 2 to 3 and then to 4 gives from 2, to 4.
        fromPosition = if (fromPosition == RecyclerView.NO_POSITION) fromIndex else fromPosition
        toPosition = toIndex
    }

    private fun resetPositions() {
        fromPosition = RecyclerView.NO_POSITION
        toPosition = RecyclerView.NO_POSITION
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: ViewHolder,
        target: ViewHolder
    ): Boolean {
        // Positions are read from the holders before the listener reorders the list.
        updatePositions(viewHolder, target)
        dragDropListener.onMove(viewHolder, target, recyclerView)
        // Always true, so the listener's own result never reaches ItemTouchHelper.
        return true
    }

    override fun setDefaultDragDirs(defaultDragDirs: Int) {
        savedDragDirs = if (savedDragDirs != null) defaultDragDirs else savedDragDirs
        super.setDefaultDragDirs(defaultDragDirs)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getItems(): List<SwipeModelProvider> =
        dragDropAdapter.currentList as List<SwipeModelProvider>

    override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
        val view = viewHolder.itemView
        ViewCompat.setElevation(view, 0f)
        view.scaleX = 1f
        view.scaleY = 1f

        // Both positions are NO_POSITION when no onMove happened during this interaction, such as
        // a drag dropped in place or a swipe.
        dragDropListener.onDragFinished(recyclerView, viewHolder, fromPosition, toPosition)

        // Resetting after the report lets the next drag's first move set fromPosition again.
        resetPositions()

        savedDragDirs?.let { setDefaultDragDirs(it) }
        // Cleared so a later swipe captures the drag directions again in onChildDraw.
        savedDragDirs = null
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        // Only the first swipe frame with nothing saved stores the directions; dropping the
        // positions keeps a swipe from reporting a move in clearView.
        if (savedDragDirs == null && actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            savedDragDirs = getDragDirs(recyclerView, viewHolder)
            resetPositions()
        } else if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            val view = viewHolder.itemView

            // Lift and scale apply only while the row is held; clearView sets elevation back to 0
            // and scale back to 1.
            if (isCurrentlyActive) {
                val floatValue =
                    dragElevation ?: view.resources.getDimension(R.dimen.list_item_drag_elevation)
                        .also { dragElevation = it }
                view.elevation = floatValue

                view.scaleX = 1.05f
                view.scaleY = 1.05f
            }
        }
    }
}
