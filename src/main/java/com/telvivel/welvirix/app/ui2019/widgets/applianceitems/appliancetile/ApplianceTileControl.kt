/*
 * Shows appliance tiles in a horizontal RecyclerView and lets the user reorder them by drag and
 * drop. ItemTouchHelper, driven by DragAndDropCallback, calls onItemMoved for each step of a drag,
 * which reorders the adapter list. It calls onDragFinished once at the end, which reports the new
 * order through updateApplianceOrderAction. The dragging flag is shared with the adapter and with
 * setItemModels, which holds back incoming models while a drag runs. moveInFlight blocks further
 * steps until the adapter has committed the previous reordered list.
 */
package com.telvivel.welvirix.app.ui2019.widgets.applianceitems.appliancetile

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.utils.extensions.performHaptic
import app.dragdrop.DragAndDropCallback
import app.dragdrop.DragListener

class ApplianceTileControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), DragListener {

    /**
     * The adapter reads dragging through this lambda, so it sees the current value at each call
     * rather than the value at construction.
     */
    private val tileAdapter = ApplianceTileAdapter { dragging }
    private val dragCallback = DragAndDropCallback(this)
    private val itemTouchHelper = ItemTouchHelper(dragCallback)
    private var dragging = false
    private var pendingModels: List<ApplianceTileModel>? = null
    private var moveInFlight = false
    var updateApplianceOrderAction: ((String, String) -> Unit)? = null

    init {
        adapter = tileAdapter

        val tileLayoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
            override fun supportsPredictiveItemAnimations(): Boolean = true
        }
        layoutManager = tileLayoutManager

        addItemDecoration(
            ApplianceTileItemDecoration(
                resources.getDimension(R.dimen.space_m).toInt(),
                resources.getDimension(R.dimen.space_s).toInt(),
                resources.getDimension(R.dimen.space_m).toInt(),
                resources.getDimension(R.dimen.space_m).toInt()
            )
        )

        itemAnimator = object : DefaultItemAnimator() {
            // Loading tiles are removed at once: dispatching the finished removal and returning
            // true skips the fade-out for them.
            override fun animateRemove(holder: RecyclerView.ViewHolder?): Boolean {
                return when (holder) {
                    is LoadingTileViewHolder -> {
                        dispatchRemoveFinished(holder)
                        true
                    }
                    else -> super.animateRemove(holder)
                }
            }
        }.apply {
            supportsChangeAnimations = false
        }

        overScrollMode = OVER_SCROLL_NEVER

        itemTouchHelper.attachToRecyclerView(this)
    }

    fun detachTouchHelper() {
        itemTouchHelper.attachToRecyclerView(null)
    }

    private fun invokeOrderAction(toPosition: Int, fromPosition: Int) {
        // After the drop, base is the moved item and other is its neighbour on the side it came
        // from. For example, a move from 4 to 1 uses the items at 1 and 2, and a move from 1 to 4
        // uses those at 4 and 3. Nothing is reported if either identifier is null.
        val base = tileAdapter.getIdentifier(toPosition)
        val other = if (fromPosition > toPosition) {
            tileAdapter.getIdentifier(toPosition + 1)
        } else {
            tileAdapter.getIdentifier(toPosition - 1)
        }

        if (other != null && base != null) {
            updateApplianceOrderAction?.invoke(base, other)
        }

    }

    private fun focusDroppedItem(lastInteractedViewHolder: RecyclerView.ViewHolder, moved: Boolean) {
        // A drag that ends without moving is treated as a long click, with haptic feedback only
        // when the adapter handles it.
        if (!moved) {
            if (tileAdapter.performLongClick(lastInteractedViewHolder.bindingAdapterPosition)) {
                lastInteractedViewHolder.itemView.performHaptic()
            }
        }
    }

    private fun isValidMove(fromPosition: Int, toPosition: Int): Boolean {
        return fromPosition != NO_POSITION && toPosition != NO_POSITION && fromPosition != toPosition
    }

    private fun moveItem(fromViewHolder: RecyclerView.ViewHolder, toViewHolder: RecyclerView.ViewHolder) {
        val applianceModels = tileAdapter.currentList.toMutableList()
        val itemToMove = applianceModels.removeAt(fromViewHolder.bindingAdapterPosition)
        applianceModels.add(toViewHolder.bindingAdapterPosition, itemToMove)
        // Cleared by the submitList commit callback, so onItemMoved rejects further steps until
        // this reordered list is in place.
        moveInFlight = true
        tileAdapter.submitList(applianceModels) { moveInFlight = false }
        tileAdapter.notifyItemMoved(fromViewHolder.bindingAdapterPosition, toViewHolder.bindingAdapterPosition)

    }

    override fun onItemMoved(
        fromViewHolder: RecyclerView.ViewHolder,
        toViewHolder: RecyclerView.ViewHolder,
        recyclerView: RecyclerView
    ): Boolean {
        dragging = true
        // Returning false tells the touch helper this step was not taken, so the held item stays
        // where it is for now.
        if (moveInFlight) return false
        moveItem(fromViewHolder, toViewHolder)
        return true
    }

    override fun onDragFinished(
        recyclerView: RecyclerView,
        lastInteractedViewHolder: RecyclerView.ViewHolder,
        fromPosition: Int,
        toPosition: Int,
        moved: Boolean
    ) {
        dragging = false
        moveInFlight = false
        // On a real reorder, models held back during the drag are dropped and only the order is
        // reported. Otherwise they are applied, and the drop may count as a long click.
        if (isValidMove(fromPosition, toPosition)) {
            invokeOrderAction(toPosition, fromPosition)
        } else {
            pendingModels?.let {
                (adapter as ApplianceTileAdapter).submitList(it)
            }
            focusDroppedItem(lastInteractedViewHolder, moved)
        }
        pendingModels = null
    }

    // Models arriving while a drag is in progress are applied when the drag ends
    fun setItemModels(applianceTileModels: List<ApplianceTileModel>) {
        if (dragging) {
            pendingModels = applianceTileModels
        } else {
            (adapter as ApplianceTileAdapter).submitList(applianceTileModels)
        }
    }
}
