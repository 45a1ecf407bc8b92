/*
 * Binds a playlist row model onto its inflated layout for a RecyclerView. The companion factory
 * creates the holders, and bind sets the icon, name, options, end icon, status, progress and
 * action button. The model's enabled flag dims or disables most of these views, and optional parts
 * are shown or hidden on every call because holders are reused across rows.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items

import ui.adapter.ViewHolderFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PlaylistEntryViewBinding

class PlayListItemViewHolder private constructor(private val binding: PlaylistEntryViewBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(model: ListControlPlayListItemModel) {
        with(binding) {
            // Disabled entries are dimmed
            beverageIcon.apply {
                alpha = if (model.enabled) 1.0f else 0.5f
                setImageDrawable(model.beverageIcon)
            }
            beverageTitle.apply {
                isEnabled = model.enabled
                text = model.nameLabel
            }
            beverageOptions.apply {
                isEnabled = model.enabled
                text = model.optionsLabel
            }
            endIcon.apply {
                isEnabled = model.enabled
                alpha = if (model.enabled) 1.0f else 0.5f
                val endIconModel = model.endIcon
                if (endIconModel != null) {
                    // The action is nullable, so tapping an end icon that has no action does
                    // nothing.
                    val action = endIconModel.third
                    setImageDrawable(endIconModel.first)
                    contentDescription = endIconModel.second
                    setOnClickListener { action?.call() }
                }
                // Visibility is set in both cases, so a reused row drops an end icon left over
                // from a previous model.
                visibility = if (endIconModel != null) View.VISIBLE else View.GONE
            }
            statusLabel.apply {
                isEnabled = model.enabled
                val status = model.statusLabel
                if (status != null) {
                    text = status
                }
                visibility = if (status != null) View.VISIBLE else View.GONE
            }
            // The progress bar keeps its layout space when there is no progress
            progressBar.visibility = model.progressValue?.let {
                // The value is measured against the bar's max, which bind does not set; with the
                // default max of 100, a value of 40 fills two fifths of the bar.
                progressBar.progress = it
                View.VISIBLE
            } ?: View.INVISIBLE
            actionButton.apply {
                val actionButtonModel = model.actionButton
                if (actionButtonModel != null) {
                    // The triple is destructured in the order label, enabled flag, action; the
                    // button's enabled state comes from this flag, not from model.enabled.
                    val (label, isButtonEnabled, action) = actionButtonModel
                    text = label
                    isEnabled = isButtonEnabled
                    setOnClickListener { action.call() }
                }
                visibility = if (actionButtonModel != null) View.VISIBLE else View.GONE
            }
        }
    }

    companion object : ViewHolderFactory<PlayListItemViewHolder> {
        override fun createViewHolder(parent: ViewGroup): PlayListItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // The row is inflated unattached because the RecyclerView attaches it itself.
            return PlayListItemViewHolder(PlaylistEntryViewBinding.inflate(inflater, parent, false))
        }
    }
}
