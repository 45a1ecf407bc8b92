/*
 * Drives swipe gestures for a RecyclerView whose rows may carry a left and a right swipe model.
 * Movement flags are worked out per row from which models exist, so a row only swipes toward an
 * action it has. While a row moves, onChildDraw passes the canvas to the left or right renderer,
 * chosen by the sign of dX. When a swipe completes, the matching model's action runs. Unless the
 * action reports true, the row is redrawn on the main looper.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe

import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R

abstract class SwipeCallback(
    private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    ) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    /**
     * Adapter notifications from action results go through this handler, so they run on the main
     * looper whatever thread reports the result.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Indexed directly by adapter positions, so it must stay in the same order as the adapter's
     * rows.
     */
    abstract fun getItems(): List<SwipeModelProvider>

    // Resolved from resources on the first draw
    private var margin : Float = Float.MIN_VALUE

    private val leftRenderer = LeftSwipeRenderer()
    private val rightRenderer = RightSwipeRenderer()

    private fun hasLeftAction(adapterPosition: Int) = getItems()[adapterPosition].swipeLeftModel != null

    private fun hasRightAction(adapterPosition: Int) = getItems()[adapterPosition].swipeRightModel != null

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Reordering by drag is not supported.
        return false
    }

    private fun invokeLeftSwipeAction(viewHolder: RecyclerView.ViewHolder) {
        // The posted block reads the position again when it runs, so it redraws wherever the row
        // is at that moment.
        getItems()[viewHolder.adapterPosition].swipeLeftModel?.swipeAction?.invoke { result ->
            handler.post {
                // Redraw the row in place when the action was not carried out
                if(result != true)
                    getAdapter().notifyItemChanged(viewHolder.adapterPosition)
            }
        }
    }

    private fun invokeRightSwipeAction(viewHolder: RecyclerView.ViewHolder) {
        // Unlike the left action, the right action also receives the swiped row's view.
        getItems()[viewHolder.adapterPosition].swipeRightModel?.swipeAction?.invoke({ result ->
            handler.post {
                if(result != true)
                    getAdapter().notifyItemChanged(viewHolder.adapterPosition)
            }
        }, viewHolder.itemView)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // A holder that is no longer bound to an adapter position has no item to act on.
        if(viewHolder.adapterPosition == RecyclerView.NO_POSITION)
            return
        when (direction) {
            ItemTouchHelper.LEFT -> invokeLeftSwipeAction(viewHolder)
            ItemTouchHelper.RIGHT -> invokeRightSwipeAction(viewHolder)
        }
    }

    private fun getMovementFlagsForPosition(adapterPosition: Int, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // With both actions, the constructor's default flags apply. Otherwise the row swipes only
        // towards its one action, or not at all; the drag directions stay as set.
        return if (hasLeftAction(adapterPosition) && hasRightAction(adapterPosition)) {
            super.getMovementFlags(recyclerView, viewHolder)
        } else {
            ItemTouchHelper.Callback.makeMovementFlags(getDragDirs(recyclerView, viewHolder), when {
                hasLeftAction(adapterPosition) -> ItemTouchHelper.LEFT
                hasRightAction(adapterPosition) -> ItemTouchHelper.RIGHT
                else -> 0
            })
        }
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val adapterPosition = viewHolder.adapterPosition
        return if(adapterPosition == RecyclerView.NO_POSITION)
            // Without a position there is no item to inspect, so the constructor's LEFT and RIGHT
            // swipe flags apply.
            super.getMovementFlags(recyclerView, viewHolder)
        else {
            getMovementFlagsForPosition(adapterPosition, recyclerView, viewHolder)
        }
    }

    open fun getAdapter() = adapter

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        // The row must travel 80% of its width before it counts as swiped. For example, a 1000 px
        // row needs 800 px.
        return 0.8f
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {

        val adapterPosition = viewHolder.adapterPosition
        if (adapterPosition != RecyclerView.NO_POSITION){
            val items = getItems()
            // Skips painting when the position is past the end of the current items, for example
            // after the list shrank.
            if(items.size > adapterPosition) {
                if(margin == Float.MIN_VALUE)
                    margin = recyclerView.resources.getDimension(R.dimen.space_m)
                val item = items[adapterPosition]
                // A negative dX exposes the row's right side and uses the left model. A positive
                // dX uses the right model. A dX of 0 paints nothing.
                if(dX < 0)
                    leftRenderer.drawContent(c, dX, dY, viewHolder.itemView, margin, item.swipeLeftModel)
                else if(dX > 0)
                    rightRenderer.drawContent(c, dX, dY, viewHolder.itemView, margin, item.swipeRightModel)
            }
        }
        // Called whether or not anything was painted, so the base class still applies the row's
        // offset.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

}
