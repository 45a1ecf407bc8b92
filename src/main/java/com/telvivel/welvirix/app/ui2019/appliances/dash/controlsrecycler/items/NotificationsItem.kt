/*
 * Puts a list of notification models and an expanded flag into one row of the controls recycler.
 * The companion factory builds a NotificationRecyclerView holder that spans the full width, wraps
 * its height and has a space_m bottom margin only. bindView sets the list and then the expanded
 * state on that view. The item type and the factory's view type are the same value.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hclocalnotifications.views.NotificationRecyclerView
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import app.notifications.alerts.NotificationItemModel

class NotificationsItem(private val expanded: Boolean, val notifications: List<NotificationItemModel>) :
    ControlItem {
    override fun getItemType(): Int {
        return viewType.getItemViewType()
    }

    override fun isSameItem(itemToCompare: ControlItem): Boolean =
        itemToCompare is NotificationsItem && expanded == itemToCompare.expanded && notifications == itemToCompare.notifications

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        // Binds with the notification list's own id rather than defaultId.
        super.bindView(holder, R.id.dash_appliance_notification_recycler_view)

        if (holder is NotificationsViewHolder) {
            with(holder) {
                // Both the list and the flag are set on every bind, so a reused view never keeps
                // state from an earlier item.
                view.setNotifications(notifications)
                view.setExpanded(expanded)
            }
        }
    }

    override fun hasSameContent(itemToCompare: ControlItem): Boolean =
        itemToCompare is NotificationsItem

    companion object {
        val viewType: ViewHolderFactory = object :
            ViewHolderFactory {
            override fun getItemViewType(): Int {
                // The value is the identity hash of this factory singleton, which is common to
                // every NotificationsItem.
                return hashCode()
            }

            override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                return NotificationsViewHolder(
                    NotificationRecyclerView(parent.context)
                ).apply {
                    view.layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Only the bottom is inset, so the list itself spans edge to edge.
                        bottomMargin = view.resources.getDimensionPixelSize(R.dimen.space_m)
                    }
                }
            }
        }
    }

    class NotificationsViewHolder(val view: NotificationRecyclerView) : RecyclerView.ViewHolder(view)
}
