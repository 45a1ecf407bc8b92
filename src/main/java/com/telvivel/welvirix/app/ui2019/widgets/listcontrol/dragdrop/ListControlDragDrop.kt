/*
 * A RecyclerView that shows program tile rows through its own ListControlDragDropAdapter and lets
 * the user reorder them by dragging. It serves as the DragDropListener for its DragDropCallback.
 * On each move it swaps the two rows in a copy of the list and submits that copy, while the
 * dragging flag makes the adapter drop the differ's notifications. When the drag ends it clears
 * both flags and reports a single from/to move through replaceOrderAction. The layout manager, the
 * animator and the decorations are chosen from styled attributes in init.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.dragdrop

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.UiThread
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.android.release.R as AppR
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.ListDividerDecoration
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListControlProgramTileItemViewHolder
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListItemModel
import app.logging2.loggerOf
import ui.spacing.ItemSpacingDecoration

class ListControlDragDrop @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs), DragDropListener {

    /**
     * True from the first onMove until onDragFinished; the adapter reads it through preventUpdates
     * to suppress its range notifications.
     */
    private var dragging = false
    /**
     * Set when a swapped list is submitted and cleared by the differ's commit callback or when the
     * drag ends; while it is set, further moves are refused.
     */
    private var moveInFlight = false

    /**
     * Called once per finished drag with the first source and the last target position, only when
     * they differ and neither is -1.
     */
    var replaceOrderAction: ((fromPosition: Int, toPosition: Int) -> Unit)? = null

    private val _listControlAdapter = ListControlDragDropAdapter(
        itemType = ListControlProgramTileItemViewHolder::class,
        preventUpdates = { dragging }
    )
    private val dragCallback = DragDropCallback(_listControlAdapter, this)
    private val itemTouchHelper = ItemTouchHelper(dragCallback)

    init {
        this.adapter = _listControlAdapter
        itemTouchHelper.attachToRecyclerView(this)

        // Index 1 holds the layout style; the value 5 selects the spaced layout.
        val isSpaced =
            context.theme.obtainStyledAttributes(attrs, AppR.styleable.ListControlDragDrop, 0, 0)
                .getInteger(1, 0) == 5

        // Predictive item animations are turned off for the spaced layout, which adds a spacing
        // decoration further down.
        this.layoutManager = object : LinearLayoutManager(context) {
            override fun supportsPredictiveItemAnimations(): Boolean {
                return !isSpaced
            }
        }

        val itemAnimator = DefaultItemAnimator()
        // Without change animations, rows updated in place are rebound rather than cross-faded.
        itemAnimator.supportsChangeAnimations = false
        this.itemAnimator = itemAnimator

        // Attribute index 0 defaults to false, so a divider is drawn unless the layout sets it.
        val hideDivider =
            context.theme.obtainStyledAttributes(attrs, AppR.styleable.ListControlDragDrop, 0, 0)
                .getBoolean(0, false)
        if (!hideDivider) {
            ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.medium_grey_divider,
                context.theme
            )?.let { addItemDecoration(ListDividerDecoration(it)) }
        }

        if (isSpaced) {
            addItemDecoration(
                ItemSpacingDecoration(
                    resources.getDimension(R.dimen.space_s).toInt(),
                    resources.getDimension(R.dimen.space_s).toInt(),
                    resources.getDimension(R.dimen.space_m).toInt(),
                    resources.getDimension(R.dimen.space_m).toInt(),
                )
            )
        }

        isEnabled = false
    }

    override fun onMove(
        fromViewHolder: ViewHolder,
        toViewHolder: ViewHolder,
        recyclerView: RecyclerView
    ): Boolean {
        // Set before the in-flight check, so even a refused move keeps the adapter's diff
        // notifications suppressed.
        dragging = true
        // The callback ignores this result and has already recorded the target, so a refused move
        // still counts toward the final toPosition.
        if (moveInFlight) return false
        swapItems(fromViewHolder, toViewHolder)
        return true
    }

    @UiThread
    fun setDragEnabled(isEnabled: Boolean) {
        // UP or DOWN allows vertical reordering only, and 0 turns dragging off; both go through
        // DragDropCallback.setDefaultDragDirs.
        dragCallback.setDefaultDragDirs(if (isEnabled) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0)
    }

    override fun onDragFinished(
        recyclerView: RecyclerView,
        lastInteractedViewHolder: ViewHolder,
        fromPosition: Int,
        toPosition: Int
    ) {
        dragging = false
        moveInFlight = false
        // A drag that ends where it began, for example from 2 to 2, or that never moved (-1),
        // reports nothing.
        if (isValidMove(fromPosition, toPosition)) {
            notifyReplaceOrder(toPosition, fromPosition)
        }
    }

    private fun notifyReplaceOrder(toPosition: Int, fromPosition: Int) {
        replaceOrderAction?.invoke(fromPosition, toPosition)
    }

    private fun isValidMove(fromPosition: Int, toPosition: Int): Boolean {
        return fromPosition != -1 && toPosition != -1 && fromPosition != toPosition
    }

    private fun swapItems(fromViewHolder: ViewHolder, toViewHolder: ViewHolder) {
        val list = _listControlAdapter.currentList.toMutableList()
        val fromIndex = fromViewHolder.bindingAdapterPosition
        val toIndex = toViewHolder.bindingAdapterPosition
        if (fromIndex < list.size && toIndex < list.size) {
            // Removing and then inserting at toIndex moves the row: [A,B,C,D] moved from 1 to 3
            // becomes [A,C,D,B].
            list.add(toIndex, list.removeAt(fromIndex))
            moveInFlight = true
            // Because dragging is true, the differ's own notifications for this list are dropped,
            // so the notifyItemMoved below is what moves the row on screen.
            _listControlAdapter.submitList(list) { moveInFlight = false }
            _listControlAdapter.notifyItemMoved(fromViewHolder.bindingAdapterPosition, toViewHolder.bindingAdapterPosition)
        } else {
            loggerOf(this).warn("currentList changed while swapping is in action, due to position outOfBounds ignore swapping")
        }
    }

    @UiThread
    fun setItemModels(listControlListItemModel: List<ListItemModel>) =
        (adapter as ListControlDragDropAdapter).submitList(listControlListItemModel)
}
