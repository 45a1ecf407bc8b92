/*
 * Turns a list of downtime messages into one notification list row for the home controls recycler,
 * where each message becomes a notification with two feedback actions. The companion's factory
 * builds the holder, and `getItemType` reports that same factory's hash code so the adapter can
 * match holder and item. `bindView` maps each message to a model. It pushes the shared `expanded`
 * flag to both the view and every model, so all messages expand or collapse together through the
 * one toggle callback.
 */
package com.telvivel.welvirix.app.ui2019.home.controlsrecycler.items

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hclocalnotifications.views.NotificationRecyclerView
import com.telvivel.welvirix.app.notifications.NotificationLevel
import com.telvivel.welvirix.app.notifications.getLevelIcon
import com.telvivel.welvirix.app.services.downtimeinfo.data.DowntimeMessage
import com.telvivel.welvirix.app.services.downtimeinfo.data.DowntimeType
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ViewHolderFactory
import com.telvivel.welvirix.app.utils.ResourceHelper
import app.notifications.alerts.NotificationItemModel

data class HomeDowntimeInfoViewItem(
    private val expanded: Boolean,
    private val toggleExpandedCallback: () -> Unit,
    private val feedbackInterestingCallback: (String) -> Unit,
    private val feedbackBoringCallback: (String) -> Unit,
    private val resourceHelper: ResourceHelper,
    private val messages: List<DowntimeMessage>
) : ControlItem {

    class DowntimeViewHolder(val view: NotificationRecyclerView) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * The row type is the identity hash of this single object, so every instance of this item
         * shares one view type and one holder factory.
         */
        private val VIEW_TYPE = object : ViewHolderFactory {
            override fun getItemViewType(): Int = hashCode()

            override fun createViewHolder(parent: ViewGroup) =
                NotificationRecyclerView(parent.context).apply {
                    // Full width and content height, with a top margin taken from `space_l` to
                    // separate the row from the item above.
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = resources.getDimensionPixelSize(R.dimen.space_l)
                    }
                }.let { DowntimeViewHolder(it) }
        }

        val viewType: ViewHolderFactory get() = VIEW_TYPE
    }

    override fun getItemType(): Int = VIEW_TYPE.getItemViewType()

    /**
     * Data-class equality compares every constructor property, including the three lambdas and
     * `resourceHelper`. Items rebuilt with new lambda instances therefore count as different items
     * even when the messages match.
     */
    override fun isSameItem(itemToCompare: ControlItem) =
        itemToCompare is HomeDowntimeInfoViewItem && this == itemToCompare

    override fun bindView(holder: RecyclerView.ViewHolder, defaultId: Int) {
        super.bindView(holder, defaultId)
        // `super.bindView` still runs for a foreign holder; only the downtime-specific binding is
        // skipped.
        if (holder !is DowntimeViewHolder) { return }

        val resources = holder.view.resources
        val feedbackInterestingText = resources.getString(R.string.downtime_feedback_interesting)
        val feedbackBoringText = resources.getString(R.string.downtime_feedback_boring)
        val questionText = resources.getString(R.string.downtime_feedback_question)

        holder.view.setExpanded(expanded)
        // The strings are resolved once per bind and reused for every message. An empty `messages`
        // list sets an empty notification list.
        holder.view.setNotifications(
            messages.map { message ->
                val type = message.type.toNotificationLevel()
                NotificationItemModel(
                    identifier = message.id,
                    title = message.headline,
                    description = message.description + "\n\n" + questionText,
                    level = type,
                    icon = type.getLevelDrawable(),
                    isExpanded = expanded,
                    toggleViewAction = toggleExpandedCallback,
                    actions = listOf(
                        Pair(feedbackInterestingText) {
                            // Each action passes the message's id to its callback and returns
                            // `false` as the action's result.
                            feedbackInterestingCallback(message.id); false },
                        Pair(feedbackBoringText) {
                            feedbackBoringCallback(message.id); false }
                    )
                )
            }
        )
    }

    /**
     * Any two items of this class count as having the same content, so content changes are not
     * detected here.
     */
    override fun hasSameContent(itemToCompare: ControlItem) =
        itemToCompare is HomeDowntimeInfoViewItem

    private fun NotificationLevel.getLevelDrawable(): Drawable =
        getLevelIcon(resourceHelper, this)

    /**
     * Only `DOWNTIME_WARNING` maps to `WARNING`; every other downtime type is shown as `INFO`.
     */
    private fun DowntimeType.toNotificationLevel() = when (this) {
        DowntimeType.DOWNTIME_WARNING -> NotificationLevel.WARNING
        else -> NotificationLevel.INFO
    }
}
