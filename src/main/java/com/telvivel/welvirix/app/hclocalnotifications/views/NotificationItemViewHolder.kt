/*
 * Builds one notification row from a NotificationItemModel: icon, title, description,
 * screen-reader text, expand arrow, expanded area and up to three action buttons. The companion
 * factory inflates the binding. bindNotificationItemViewHolder then sets every view's state on
 * each bind. It has to, because recycled holders keep whatever the last item set. Layout depends
 * on itemCount: with one notification and no actions, the expanded area takes the small height and
 * unused action buttons collapse to GONE. Tapping the row only calls the model's toggleViewAction;
 * visible expansion follows from isExpanded on the next bind.
 */
package com.telvivel.welvirix.app.hclocalnotifications.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.animation.ObjectAnimator
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.notifications.NotificationLevel
import app.ui.binding.NotificationItemBinding
import app.notifications.alerts.NotificationItemModel
import app.ui.extensions.setPaddingBottom
import ui.adapter.ViewHolderFactory

class NotificationItemViewHolder private constructor(
    private val binding: NotificationItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object : ViewHolderFactory<NotificationItemViewHolder> {
        override fun createViewHolder(parent: ViewGroup): NotificationItemViewHolder {
            val binding = NotificationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return NotificationItemViewHolder(binding)
        }
    }

    fun bindNotificationItemViewHolder(itemModel: NotificationItemModel, itemCount: Int, position: Int) = with(binding) {
        applianceDashNotificationItemIcon.setImageDrawable(itemModel.icon)
        applianceDashNotificationItemTitle.text = itemModel.title
        root.apply {
            accessibilityDelegate = createAccessibilityDelegate(itemModel.isExpanded)
            // Example: position 0 of 3 fills the count string with 1 and 3, then adds the level's
            // voice-over text, then the title.
            contentDescription =
                "${notificationCountText(position, itemCount)} " +
                    "${NotificationLevel.getVoiceOverText(itemModel.level, itemView.context)} " +
                    itemModel.title
            setOnClickListener {
                itemModel.toggleViewAction()
            }
        }
        // Called on every bind. It animates only when the arrow's current rotation differs from
        // the target.
        animateArrow(applianceDashNotificationItemArrowIcon, itemModel)
        with(applianceDashNotificationExtendedLayout) {
            visibility = if (itemModel.isExpanded) View.VISIBLE else View.GONE
            setPaddingBottom(resources.getDimensionPixelSize(R.dimen.space_m).takeIf { itemCount > 1 } ?: 0)
        }
        // Example: 1 item with no actions gives the small height. 1 item with an action, or 3
        // items, gives the normal height.
        val isExpandViewHeightSmall = itemCount < 2 && itemModel.actions.isEmpty()
        applianceDashNotificationExtendedLayout.layoutParams.height =
            binding.root.resources.getDimensionPixelSize(
                if (isExpandViewHeightSmall) {
                    R.dimen.notification_item_expand_view_height_small
                } else {
                    R.dimen.notification_item_expand_view_height
                }
            )
        applianceDashNotificationItemDescriptionScrollView.setPaddingBottom(
            binding.root.resources.getDimensionPixelSize(R.dimen.space_m).takeIf { itemCount < 2 } ?: 0
        )
        // A null description falls back to the title, so the expanded area is never left without
        // text.
        applianceDashNotificationItemDescription.text = itemModel.description ?: itemModel.title
        setupActions(itemModel, isExpandViewHeightSmall)
    }

    /**
     * Relabels the click action with the close text when expanded and the open text when
     * collapsed. Screen readers then announce what a tap will do.
     */
    private fun createAccessibilityDelegate(expanded: Boolean) = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.addAction(
                AccessibilityNodeInfo.AccessibilityAction(
                    AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.id,
                    expandedStateText(expanded)
                )
            )
        }
    }

    private fun animateArrow(arrowImage: View, itemModel: NotificationItemModel) {
        val newRotation = if (itemModel.isExpanded) 180f else 0f
        // Skipping the animation when the arrow already sits at 0 or 180 degrees stops a rebind of
        // an unchanged row from spinning it again. A real change animates over 150 ms from the
        // current angle.
        if (arrowImage.rotation != newRotation) {
            ObjectAnimator.ofFloat(arrowImage, View.ROTATION, arrowImage.rotation, newRotation).apply {
                duration = 150L
            }.start()
        }
    }

    private fun expandedStateText(expanded: Boolean) = itemView.context.getString(
        if (expanded) R.string.accessibility_close_text else R.string.accessibility_open_text
    )

    /**
     * position is zero-based, so the first row reads as 1 of itemCount.
     */
    private fun notificationCountText(position: Int, itemCount: Int) =
        itemView.context.getString(
            R.string.accessibility_local_notifications_number_of_notifications,
            position + 1,
            itemCount
        )

    /**
     * Maps actions[0..2] onto three fixed buttons; any action past the third is never shown. Each
     * action is a label paired with a callback. A missing first or second action becomes
     * INVISIBLE, keeping its space, unless the small height is in use, when it becomes GONE. A
     * missing third action is always GONE.
     */
    private fun setupActions(
        itemModel: NotificationItemModel,
        isExpandViewHeightSmall: Boolean
    ) {
        val actions = itemModel.actions
        with(binding.applianceDashNotificationItemAction1) {
            if (actions.isNotEmpty()) {
                text = actions[0].first
                // The listener captures this bind's list, and the next bind replaces it, so a
                // recycled row never triggers an earlier item's action.
                setOnClickListener {
                    actions[0].second()
                }
                visibility = View.VISIBLE
            } else {
                visibility = if (isExpandViewHeightSmall) View.GONE else View.INVISIBLE
            }
        }
        with(binding.applianceDashNotificationItemAction2) {
            if (actions.size > 1) {
                text = actions[1].first
                setOnClickListener {
                    actions[1].second()
                }
                visibility = View.VISIBLE
            } else {
                visibility = if (isExpandViewHeightSmall) View.GONE else View.INVISIBLE
            }
        }
        with(binding.applianceDashNotificationItemAction3) {
            if (actions.size > 2) {
                text = actions[2].first
                setOnClickListener {
                    actions[2].second()
                }
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }
}
