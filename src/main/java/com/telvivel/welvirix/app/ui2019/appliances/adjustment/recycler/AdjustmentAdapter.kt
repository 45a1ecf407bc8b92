/*
 * Drives the adjustment dialog's reorderable list from its own copy of the row models. setItems
 * replaces that copy and animates the difference with DiffUtil. A drag started from a row's handle
 * moves an entry inside the copy, and the move is shown before it is passed on. The
 * ItemTouchHelper is attached and detached together with the RecyclerView, so it only ever serves
 * the view the adapter is attached to.
 */
package com.telvivel.welvirix.app.ui2019.appliances.adjustment.recycler

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AdjustmentDialogItemViewBinding
import com.telvivel.welvirix.android.release.R

/**
 * The adjustment dialog's list. A row is dragged by its sort handle; each move is shown at once and
 * reported to [onItemMoved] (from, to). The visibility toggle calls the row model's action; a row
 * without a visibility state shows no toggle.
 */
class AdjustmentAdapter(private val onItemMoved: (Int, Int) -> Unit) :
    RecyclerView.Adapter<AdjustmentAdapter.AdjustmentViewHolder>() {

    /**
     * The adapter owns this list. Drags change it in place and setItems replaces it, so it can
     * differ from the caller's list until the caller sends a new one.
     */
    private val items = mutableListOf<AdjustmentItemModel>()

    /**
     * Only vertical drags are allowed. A swipe direction of 0 turns swiping off.
     */
    private val touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val from = viewHolder.bindingAdapterPosition
            val to = target.bindingAdapterPosition
            // A holder can report NO_POSITION while the layout is changing. The move is refused
            // then, so removeAt and add are never called with -1.
            if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return false
            // With items [A, B, C], moving from 0 to 2 removes A, leaving [B, C], then inserts it
            // at 2, giving [B, C, A]. A drag over several rows arrives as several one-step calls.
            items.add(to, items.removeAt(from))
            notifyItemMoved(from, to)
            // Called after the list and the view are updated, with adapter positions from before
            // the move.
            onItemMoved(from, to)
            return true
        }

        // Never called, because no swipe direction is enabled.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

        // Rows move only from their handle.
        override fun isLongPressDragEnabled(): Boolean = false
    })

    /**
     * The diff must be computed while items still holds the old rows. Only after that may the list
     * be replaced and the updates dispatched, or the callback would compare the new list with
     * itself.
     */
    fun setItems(newItems: List<AdjustmentItemModel>) {
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = items.size
            override fun getNewListSize() = newItems.size
            // Rows match by id, and only text and isVisible count as changed content, so a row
            // that differs only in its action is not rebound.
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                items[oldPosition].id == newItems[newPosition].id
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                items[oldPosition].text == newItems[newPosition].text &&
                    items[oldPosition].isVisible == newItems[newPosition].isVisible
        })
        items.clear()
        items.addAll(newItems)
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The touch helper follows the adapter's RecyclerView, so dragging works only while the
     * adapter is attached.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        touchHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Detaching the helper first removes its listeners from the RecyclerView before the adapter
     * lets go of it.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        touchHelper.attachToRecyclerView(null)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdjustmentViewHolder =
        AdjustmentViewHolder(
            AdjustmentDialogItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: AdjustmentViewHolder, position: Int) {
        // Every bind sets each field and listener, because recycled holders still carry the
        // previous row's state.
        val model = items[position]
        holder.binding.apply {
            contentTextView.text = model.text.extract(root.context)
            val visible = model.isVisible
            // With no visibility state the toggle is INVISIBLE rather than GONE, so it keeps its
            // space and the row's text lines up with the others.
            visibilityButton.visibility = if (visible == null) View.INVISIBLE else View.VISIBLE
            // Only false shows the hidden icon. Both true and null show the visible one.
            visibilityButton.setImageResource(
                if (visible == false) R.drawable.adjustment_item_hidden else R.drawable.adjustment_item_visible
            )
            visibilityButton.setOnClickListener { model.visibilityButtonAction(model.id) }
            // Hidden rows (false) are dimmed to half opacity, while null and true stay fully
            // opaque.
            contentTextView.alpha = if (visible == false) 0.5f else 1f
            // A drag starts as soon as the handle is pressed, because long-press dragging is off.
            // Returning false leaves the event unconsumed for the rest of the handle's touch
            // handling.
            sortImageView.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) touchHelper.startDrag(holder)
                false
            }
        }
    }

    class AdjustmentViewHolder(val binding: AdjustmentDialogItemViewBinding) :
        RecyclerView.ViewHolder(binding.root)
}
