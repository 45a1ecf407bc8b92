/*
 * Binds one inventory list entry model onto an inflated item layout for a RecyclerView. The
 * companion factory inflates the layout and builds the holder, and bind then fills in the title,
 * optional description, icon, colour marker, progress bar and the two click targets. bind sets
 * each view's visibility on every call because holders are reused across rows.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items

import ui.adapter.ViewHolderFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.app.widgets.progress.ProgressViewState
import app.ui.binding.RefreshedControlListInventoryItemBinding

/**
 * The constructor is private, so holders can only be made through the companion factory.
 */
class InventoryItemViewHolder private constructor(private val binding: RefreshedControlListInventoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(model: ListControlInventoryListItemModel) {
        with(binding) {
            itemTitle.setText(model.title)

            itemDescription.apply {
                val description = model.description
                if (description != null) {
                    text = description
                }
                // Visibility is assigned in both branches, so a reused row that showed a
                // description before hides it when the new model has none.
                visibility = if (description != null) View.VISIBLE else View.GONE
            }

            // The icon keeps its layout space when there is nothing to show
            itemImage.visibility = model.icon?.let {
                itemImage.setImageDrawable(it)
                View.VISIBLE
            } ?: View.INVISIBLE

            colorCircle.apply {
                val color = model.colorHalfCircle
                if (color != null) {
                    setColorFilter(color)
                }
                visibility = if (color != null) View.VISIBLE else View.GONE
            }

            // Progress is only shown while running or paused
            progressBar.apply {
                val state = model.progressState
                // Any other state, including null, hides the bar; for example, a paused item shows
                // the bar with the paused state applied.
                if (state != null && (state == ProgressViewState.PROGRESS_VIEW_STATE_RUNNING
                                || state == ProgressViewState.PROGRESS_VIEW_STATE_PAUSED)) {
                    setState(state)
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }

            model.progressIndetermined?.let { progressBar.setIndeterminateModeActive(it) }

            // The listener is set on every bind; when the action is null, the row is still
            // clickable but a tap does nothing.
            root.setOnClickListener { model.itemClickAction?.call() }

            itemImageRight.apply {
                val clickAction = model.contextMenuClickAction
                if (clickAction != null) {
                    setOnClickListener { clickAction.call() }
                }
                visibility = if (clickAction != null) View.VISIBLE else View.GONE
            }
        }
    }

    companion object : ViewHolderFactory<InventoryItemViewHolder> {
        override fun createViewHolder(parent: ViewGroup): InventoryItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because the RecyclerView adds the row view itself, while the
            // parent still supplies the layout params.
            return InventoryItemViewHolder(RefreshedControlListInventoryItemBinding.inflate(inflater, parent, false))
        }
    }
}
