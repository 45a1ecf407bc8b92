/*
 * Drives horizontal drag-and-drop reordering in a RecyclerView and reports it to a DragListener.
 * onMove records the first source and latest target positions, rolling them back if the listener
 * rejects the move. onChildDraw lifts and enlarges the dragged item and flags the drag as moved
 * once it passes a small horizontal distance. When the gesture ends, clearView restores the scale,
 * hands the positions and moved flag to the listener, then resets state for the next drag. Spoken
 * announcements accompany drag start and each move.
 */
package app.dragdrop

import android.graphics.Canvas
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.utils.extensions.dpToPx
import com.telvivel.welvirix.app.utils.extensions.performHaptic
import kotlin.math.abs

class DragAndDropCallback(private val touchHelperListener: DragListener) : ItemTouchHelper.Callback() {

    /**
     * -1 means no drag is in progress. Otherwise it holds the source position from the first
     * onMove of the current drag.
     */
    private var fromPosition = -1
    /**
     * Latest target position of the current drag, or -1 when there is none.
     */
    private var toPosition = -1
    /**
     * Loaded from resources on the first active draw, then reused.
     */
    private var dragElevation: Float? = null
    /**
     * Set by onChildDraw and reported in clearView, then cleared by resetState.
     */
    private var moved = false

    companion object {
        /**
         * Converted to pixels with dpToPx before it is compared with dX.
         */
        private const val SWIPE_THRESHOLD_DP = 8
    }

    private fun recordPositions(viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) {
        val currentViewHolderPosition = viewHolder.bindingAdapterPosition
        val currentTargetPosition = target.bindingAdapterPosition

        // Keeps the original start across successive moves. Moving from 2 to 3, then 3 to 4, ends
        // with fromPosition 2 and toPosition 4.
        if (fromPosition == -1) {
            fromPosition = currentViewHolderPosition
        }
        toPosition = currentTargetPosition
    }

    private fun resetState() {
        fromPosition = -1
        toPosition = -1
        moved = false
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        // Snapshot so that a rejected move leaves the recorded positions as they were.
        val previousFromPosition = fromPosition
        val previousToPosition = toPosition
        recordPositions(viewHolder, target)

        if (!touchHelperListener.onItemMoved(viewHolder, target, recyclerView)) {
            fromPosition = previousFromPosition
            toPosition = previousToPosition
            return false
        }

        // Haptic feedback is given only for accepted moves.
        viewHolder.itemView.performHaptic()
        return true
    }

    override fun onMoved(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        fromPos: Int,
        target: RecyclerView.ViewHolder,
        toPos: Int,
        x: Int,
        y: Int,
    ) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
        // Positions are zero-based, so +1 gives the numbers users hear. A move from 0 to 1 is
        // announced as 1 to 2.
        val announcement = recyclerView.resources.getString(
            R.string.appliance_drag_and_drop_item_moved_accessibility_announcement,
            fromPos + 1,
            toPos + 1,
        )

        viewHolder.itemView.announceForAccessibility(announcement)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)

        // Announced only when a drag begins, not for swipe or idle states.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            val announcement = viewHolder?.itemView?.resources?.getString(R.string.appliance_drag_and_drop_long_press_accessibility_announcement)

            viewHolder?.itemView?.announceForAccessibility(announcement)
        }
    }

    /**
     * Swiping is enabled, but a completed swipe only rebinds the item so it returns to place.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Skips the rebind when the holder has no adapter position.
        val position = viewHolder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            viewHolder.bindingAdapter?.notifyItemChanged(position)
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Undoes the 1.05 scale applied in onChildDraw.
        viewHolder.itemView.apply {
            scaleX = 1.0f
            scaleY = 1.0f
        }

        // Must run before resetState, which clears these values.
        touchHelperListener.onDragFinished(recyclerView, viewHolder, fromPosition, toPosition, moved)
        resetState()
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Drag is horizontal only. LEFT/RIGHT are absolute, while swipe uses START/END, which
        // follow the layout direction.
        val dragFlags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        val swipeFlags = ItemTouchHelper.START or ItemTouchHelper.END
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    /**
     * A drag must be started explicitly, for example with ItemTouchHelper.startDrag.
     */
    override fun isLongPressDragEnabled() = false

    override fun isItemViewSwipeEnabled() = true

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        // super applies the dX/dY translation. This override adds elevation and scale on top of
        // it.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        viewHolder.itemView.apply {
            // Applies only while the user is touching, not during the settle animation after
            // release.
            if (isCurrentlyActive) {
                elevation = dragElevation ?: recyclerView.resources.getDimension(R.dimen.list_item_drag_elevation)
                    .also { dragElevation = it }
                scaleX = 1.05f
                scaleY = 1.05f

                // Count the drag as a move once it exceeds the threshold horizontally
                if (abs(dX) > SWIPE_THRESHOLD_DP.dpToPx()) {
                    moved = true
                }
            }
        }
    }
}
