/*
 * Turns a list of notification center entries into RecyclerView rows of five kinds: date headers,
 * notification items, a footer with a button and loading spinner, a delete-all button and a
 * go-to-top button. The numeric type of each entry is its view type; onCreateViewHolder picks the
 * holder and layout from it, and onBindViewHolder fills that holder from the entry at the same
 * position. A feature toggle, read once when the adapter is built, selects redesigned footer and
 * item layouts. In item holders it also turns on read styling, expandable details and a button
 * layout that depends on font scale. Button clicks invoke the action lambdas carried by the
 * entries, and ListAdapter with NotificationCenterDiffCallback works out row changes when a new
 * list is submitted.
 */
package com.telvivel.welvirix.app.ui2019.notificationcenter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.toggles.FeatureToggleChecker
import app.ui.binding.WidgetRoundButtonViewItemBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe.SwipeLeftModel
import com.telvivel.welvirix.app.widgets.ActivitySpinner

/**
 * Takes the toggle checker only to read one toggle at construction; the checker itself is not
 * kept.
 */
class NotificationCenterListAdapter(
    isFeatureToggleEnabledUC: FeatureToggleChecker
) : ListAdapter<NotificationCenterItem, RecyclerView.ViewHolder>(NotificationCenterDiffCallback()) {

    /**
     * Read once, so every holder this adapter creates shares the same layout choice and feature
     * set; a toggle change takes effect only in a new adapter.
     */
    private val featureToggleEnabled =
        isFeatureToggleEnabledUC.isEnabled(FeatureToggle.NOTIFICATION_CENTER_UI_IMPROVEMENT)
    /**
     * The returned value must equal one of the constants matched in onCreateViewHolder; any other
     * value produces an item holder.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch checks both the holder kind and the entry class. If they disagree, the inner
        // when matches nothing and the row keeps whatever it showed before it was recycled.
        when (holder) {
            is HeaderViewHolder -> when (val listItem = getItem(position)) {
                is NotificationCenterGroupHeader -> holder.dateText.text = listItem.header
            }

            is ItemViewHolder -> when (val listItem = getItem(position)) {
                is NotificationCenterGroupItem -> holder.bind(listItem)
            }

            is FooterViewHolder -> when (val listItem = getItem(position)) {
                is NotificationCenterFooterItem -> {
                    // The listener is set again on every bind, so a recycled footer invokes the
                    // action of the entry it now shows rather than an older one.
                    holder.button.setOnClickListener { onFooterClick(listItem, it) }
                    // While loading, the spinner runs and the button is removed from layout;
                    // otherwise the spinner stops and the button is shown.
                    holder.spinner.setSpinning(listItem.loading)
                    holder.button.visibility = if (listItem.loading) View.GONE else View.VISIBLE
                }
            }

            is DeleteAllViewHolder -> when (val listItem = getItem(position)) {
                is DeleteAllNotificationItem -> {
                    // Rebound each time for the same reason as the footer: a recycled row must
                    // call its current entry's action.
                    holder.button.setOnClickListener { onDeleteAllClick(listItem, it) }
                }
            }

            is GoToTopViewHolder -> when (val listItem = getItem(position)) {
                is NotificationCenterGoToTopItem -> {
                    // The holder fills its own binding, including text, icon and click listener.
                    holder.bind(listItem)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Header, footer, delete-all and go-to-top types are matched explicitly; everything else,
        // including the item type, falls to the item holder.
        return when (viewType) {
            NotificationCenterGroupType.TYPE_HEADER.type ->
                createHeaderViewHolder(parent)

            NotificationCenterGroupType.TYPE_FOOTER.type ->
                createFooterViewHolder(parent)

            NotificationCenterGroupType.TYPE_DELETE_ALL.type ->
                createDeleteAllViewHolder(parent)

            NotificationCenterGroupType.TYPE_GO_TO_TOP.type ->
                createGoToTopViewHolder(parent)

            else ->
                createItemViewHolder(parent)
        }
    }

    private fun createHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        val headerView = LayoutInflater.from(parent.context).inflate(
            R.layout.notification_center_group_list_header_view,
            parent, false
        )
        return HeaderViewHolder(headerView)
    }

    private fun createFooterViewHolder(parent: ViewGroup): FooterViewHolder {
        // With the toggle on, the redesigned footer layout is used; both layouts must contain the
        // button and spinner ids that FooterViewHolder looks up.
        val layout = if (featureToggleEnabled) {
            R.layout.notification_center_group_list_footer_view_redesigned
        } else {
            R.layout.notification_center_group_list_footer_view
        }
        val footerView = LayoutInflater.from(parent.context).inflate(
            layout,
            parent, false
        )

        return FooterViewHolder(footerView)
    }

    private fun createDeleteAllViewHolder(parent: ViewGroup): DeleteAllViewHolder {
        val deleteAllView = LayoutInflater.from(parent.context).inflate(
            R.layout.notification_center_group_list_delete_all_view,
            parent, false
        )
        return DeleteAllViewHolder(deleteAllView)
    }

    private fun createGoToTopViewHolder(parent: ViewGroup): GoToTopViewHolder {
        return GoToTopViewHolder(
            WidgetRoundButtonViewItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    private fun createItemViewHolder(parent: ViewGroup): ItemViewHolder {
        // The same toggle picks the item layout, which must provide every non-null id that
        // ItemViewHolder requires.
        val layout =
            if (featureToggleEnabled)
                R.layout.notification_center_group_list_redesigned_item_view
            else
                R.layout.notification_center_group_list_item_view

        val itemView = LayoutInflater.from(parent.context).inflate(
            layout,
            parent, false
        )
        // The toggle is passed on so the holder enables read styling, expansion and the
        // font-dependent button layout only with the redesigned layout.
        return ItemViewHolder(itemView, featureToggleEnabled)
    }

    /**
     * The cast cannot fail here because it is only called from the footer branch, where the entry
     * is already known to be a NotificationCenterFooterItem.
     */
    private fun onFooterClick(listItem: NotificationCenterItem, view: View) {
        (listItem as NotificationCenterFooterItem).action.invoke()
    }

    /**
     * Called only from the delete-all branch, so the cast matches the entry's actual class.
     */
    private fun onDeleteAllClick(listItem: NotificationCenterItem, view: View) {
        (listItem as DeleteAllNotificationItem).action.invoke()
    }

    class HeaderViewHolder(headerView: View) : RecyclerView.ViewHolder(headerView) {
        /**
         * The !! makes inflating a layout without this id fail straight away, instead of failing
         * later at bind time.
         */
        val dateText: TextView = headerView.findViewById(R.id.notificationCenterGroupHeaderDate)!!
    }

    class FooterViewHolder(footerView: View) : RecyclerView.ViewHolder(footerView) {
        val button: AppCompatButton =
            footerView.findViewById(R.id.notificationCenterGroupFooterButton)!!
        val spinner: ActivitySpinner =
            footerView.findViewById(R.id.notificationCenterGroupFooterSpinner)!!
    }

    class DeleteAllViewHolder(deleteAllView: View) : RecyclerView.ViewHolder(deleteAllView) {
        val button: AppCompatButton = deleteAllView.findViewById(
            R.id.notificationCenterGroupDeleteAllButton
        )!!
    }

    class GoToTopViewHolder(private val binding: WidgetRoundButtonViewItemBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            /**
             * Only forwards to the entry's action; the clicked view is not needed.
             */
            private fun onClick(itemModel: NotificationCenterGoToTopItem, view: View) {
                itemModel.action.invoke()
            }
        }

        fun bind(itemModel: NotificationCenterGoToTopItem) {
            // The text is resolved against the row's context once and used both as the visible
            // label and as the button's content description, so screen readers announce the same
            // words.
            val subText = itemModel.subText.extract(binding.root.context)
            binding.subText.text = subText
            binding.button.contentDescription = subText
            binding.button.setImageDrawable(itemModel.icon.extract(binding.root.context))
            binding.button.setOnClickListener { view -> onClick(itemModel, view) }
        }
    }

    class ItemViewHolder(
        itemView: View,
        private val isUnreadNotificationFeatureEnabled: Boolean
    ) : RecyclerView.ViewHolder(itemView) {
        companion object {
            // Above this font scale the action buttons are stacked vertically
            private const val FONT_SCALE_THRESHOLD = 1.3

            /**
             * The tracking action runs before the click action. Either may be null, and a null one
             * is simply skipped.
             */
            private fun onActionClick(action: NotificationCenterActionData, view: View) {
                action.trackingAction?.invoke()
                action.clickAction?.invoke()
            }

            private fun onDetailsToggleClick(
                holder: ItemViewHolder,
                listItem: NotificationCenterGroupItem,
                view: View
            ) {
                // When the layout has no details group this does nothing, and the entry is not
                // notified.
                val detailsLayout = holder.detailsLayout
                if (detailsLayout != null) {
                    detailsLayout.visibility =
                        if (detailsLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    // Reports the new state after toggling: true when the details have just become
                    // visible, false when they are now hidden.
                    listItem.onExpandCollapse.invoke(detailsLayout.visibility == View.VISIBLE)
                }
            }
        }

        val layout: ViewGroup =
            itemView.findViewById(R.id.notificationCenterGroupListItemLayout)!!
        val titleText: TextView = itemView.findViewById(
            R.id.notificationCenterGroupItemTitle
        )!!
        val originText: TextView = itemView.findViewById(
            R.id.notificationCenterGroupItemOrigin
        )!!
        val dateText: TextView = itemView.findViewById(
            R.id.notificationCenterGroupItemDate
        )!!
        val descriptionText: TextView = itemView.findViewById(
            R.id.notificationCenterGroupItemDescription
        )!!
        val iconView: ImageView = itemView.findViewById(
            R.id.notificationCenterGroupItemIcon
        )!!
        val levelIconView: ImageView = itemView.findViewById(
            R.id.notificationCenterGroupItemLevelIcon
        )!!
        /**
         * Unlike the other views this lookup is not forced, so a layout may lack the details
         * group; every use below is null-guarded.
         */
        val detailsLayout: ConstraintLayout? = itemView.findViewById(
            R.id.notificationCenterGroupListItemDetailsGroupLayout
        )
        val action1Button: AppCompatButton = itemView.findViewById(
            R.id.notificationCenterGroupItemAction1
        )!!
        val action2Button: AppCompatButton = itemView.findViewById(
            R.id.notificationCenterGroupItemAction2
        )!!
        val action3Button: AppCompatButton = itemView.findViewById(
            R.id.notificationCenterGroupItemAction3
        )!!

        // Fills the action buttons in order and hides the ones left over
        private fun bindActions(actions: List<NotificationCenterActionData>) {
            // A fresh mutable list is built on each bind, and each action consumes the button at
            // its front. With two actions, buttons 1 and 2 get titles and listeners and button 3
            // is hidden. With five actions only the first three are shown. With none, all three
            // are hidden.
            val actionButtons = mutableListOf(
                action1Button,
                action2Button,
                action3Button
            )
            actions.forEach { action ->
                if (actionButtons.isNotEmpty()) {
                    actionButtons.first().visibility = View.VISIBLE
                    actionButtons.first().text = action.title
                    actionButtons.first().setOnClickListener { view ->
                        onActionClick(action, view)
                    }
                    actionButtons.removeAt(0)
                }
            }
            // Hiding the leftovers matters on recycled rows, where a button may still be visible
            // from an entry that had more actions.
            actionButtons.forEach { it.visibility = View.GONE }
        }

        // Exposes the swipe action as a long-click accessibility action
        private fun addAccessibilityDelegate(
            layout: ViewGroup,
            swipeModel: SwipeLeftModel?
        ) {
            // The delegate is replaced on every bind, so it always closes over the current entry's
            // swipe model.
            layout.accessibilityDelegate = object : View.AccessibilityDelegate() {

                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfo
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    // The long-click action is labelled with the swipe model's description;
                    // without a swipe model the label is null.
                    info.addAction(
                        AccessibilityNodeInfo.AccessibilityAction(
                            AccessibilityNodeInfo.ACTION_LONG_CLICK,
                            swipeModel?.swipeAccessibilityDescription?.extract(layout.context)
                        )
                    )
                    // The long-click listener is installed from inside node-info initialisation,
                    // so it exists only after accessibility has queried this view. It returns
                    // true, consuming the long click, even when there is no swipe model.
                    host.setOnLongClickListener {
                        // The swipe action receives an empty callback, so nothing runs after it
                        // completes.
                        swipeModel?.swipeAction?.invoke { }
                        true
                    }
                }
            }
        }

        /**
         * Stacks the buttons vertically in the order 3, 2, 1, each spanning the full width of the
         * details group. They form a chain from the bottom of the description to the bottom of the
         * group, with a small top margin on each and a bottom margin on the last.
         */
        private fun applyLargeFontConstraints(constraintSet: ConstraintSet, resources: Resources) {
            val smallSpace = resources.getDimensionPixelSize(R.dimen.space_s)

            constraintSet.connect(
                R.id.notificationCenterGroupItemAction3,
                ConstraintSet.START,
                R.id.notificationCenterGroupListItemDetailsGroupLayout,
                ConstraintSet.START
            )
            constraintSet.connect(
                R.id.notificationCenterGroupItemAction3,
                ConstraintSet.END,
                R.id.notificationCenterGroupListItemDetailsGroupLayout,
                ConstraintSet.END
            )
            constraintSet.connect(
                R.id.notificationCenterGroupItemAction3,
                ConstraintSet.TOP,
                R.id.notificationCenterGroupItemDescription,
                ConstraintSet.BOTTOM
            )
            constraintSet.connect(
                R.id.notificationCenterGroupItemAction3,
                ConstraintSet.BOTTOM,
                R.id.notificationCenterGroupItemAction2,
                ConstraintSet.TOP
            )
            // Same small spacing above the first stacked button as between the others.
            constraintSet.setMargin(R.id.notificationCenterGroupItemAction3, ConstraintSet.TOP, smallSpace)

            constraintSet.connect(
                R.id.notificationCenterGroupItemAction2,
                ConstraintSet.START,
                R.id.notificationCenterGroupListItemDetailsGroupLayout,
                ConstraintSet.START
            )
            constraintSet.connect(
                R.id.notificationCenterGroupItemAction2,
                ConstraintSet.END,
                R.id.notificationCenterGroupListItemDetailsGroupLayout,
                ConstraintSet.END
            )
            constraintSet.connect(
                R.id.notificationCenterGroupItemAction2,
                ConstraintSet.TOP,
                R.id.notificationCenterGroupItemAction3,
                ConstraintSet.BOTTOM
            )
            constraintSet.connect(
                R.id.notificationCenterGroupItemAction2,
                ConstraintSet.BOTTOM,
                R.id.notificationCenterGroupItemAction1,
                ConstraintSet.TOP
            )
            constraintSet.setMargin(R.id.notificationCenterGroupItemAction2, ConstraintSet.TOP, smallSpace)

            constraintSet.connect(
                R.id.notificationCenterGroupItemAction1,
                ConstraintSet.START,
                R.id.notificationCenterGroupListItemDetailsGroupLayout,
                ConstraintSet.START
            )
            constraintSet.connect(
                R.id.notificationCenterGroupItemAction1,
                ConstraintSet.END,
                R.id.notificationCenterGroupListItemDetailsGroupLayout,
                ConstraintSet.END
            )
            constraintSet.connect(
                R.id.notificationCenterGroupItemAction1,
                ConstraintSet.TOP,
                R.id.notificationCenterGroupItemAction2,
                ConstraintSet.BOTTOM
            )
            constraintSet.connect(
                R.id.notificationCenterGroupItemAction1,
                ConstraintSet.BOTTOM,
                R.id.notificationCenterGroupListItemDetailsGroupLayout,
                ConstraintSet.BOTTOM
            )
            constraintSet.setMargin(R.id.notificationCenterGroupItemAction1, ConstraintSet.TOP, smallSpace)
            constraintSet.setMargin(R.id.notificationCenterGroupItemAction1, ConstraintSet.BOTTOM, smallSpace)
        }

        /**
         * Places button 3 between the guideline and the end, directly below the description.
         * Buttons 2 and 1 share the next row: button 2 runs from the start to the guideline and
         * button 1 from the guideline to the end, both with their tops on button 3's bottom.
         */
        private fun applyDefaultFontConstraints(constraintSet: ConstraintSet, resources: Resources) {
            val smallSpace = resources.getDimensionPixelSize(R.dimen.space_s)

            constraintSet.connect(
                R.id.notificationCenterGroupItemAction3,
                ConstraintSet.START,
                R.id.guideline,
                ConstraintSet.START
            )
            constraintSet.connect(
                R.id.notificationCenterGroupItemAction3,
                ConstraintSet.END,
                R.id.notificationCenterGroupListItemDetailsGroupLayout,
                ConstraintSet.END
            )
            constraintSet.connect(
                R.id.notificationCenterGroupItemAction3,
                ConstraintSet.TOP,
                R.id.notificationCenterGroupItemDescription,
                ConstraintSet.BOTTOM
            )
            constraintSet.setMargin(R.id.notificationCenterGroupItemAction3, ConstraintSet.TOP, smallSpace)

            constraintSet.connect(
                R.id.notificationCenterGroupItemAction2,
                ConstraintSet.START,
                R.id.notificationCenterGroupListItemDetailsGroupLayout,
                ConstraintSet.START
            )
            constraintSet.connect(
                R.id.notificationCenterGroupItemAction2,
                ConstraintSet.END,
                R.id.guideline,
                ConstraintSet.END
            )
            constraintSet.connect(
                R.id.notificationCenterGroupItemAction2,
                ConstraintSet.TOP,
                R.id.notificationCenterGroupItemAction3,
                ConstraintSet.BOTTOM
            )
            // Zero top margins on buttons 2 and 1 keep the two buttons of the shared row level
            // with each other, right under button 3.
            constraintSet.setMargin(R.id.notificationCenterGroupItemAction2, ConstraintSet.TOP, 0)

            constraintSet.connect(
                R.id.notificationCenterGroupItemAction1,
                ConstraintSet.START,
                R.id.guideline,
                ConstraintSet.START
            )
            constraintSet.connect(
                R.id.notificationCenterGroupItemAction1,
                ConstraintSet.END,
                R.id.notificationCenterGroupListItemDetailsGroupLayout,
                ConstraintSet.END
            )
            constraintSet.connect(
                R.id.notificationCenterGroupItemAction1,
                ConstraintSet.TOP,
                R.id.notificationCenterGroupItemAction3,
                ConstraintSet.BOTTOM
            )
            constraintSet.setMargin(R.id.notificationCenterGroupItemAction1, ConstraintSet.TOP, 0)
        }

        fun bind(
            listItem: NotificationCenterGroupItem
        ) {
            titleText.text = listItem.title
            descriptionText.text = listItem.description
            // The origin line is removed from layout rather than left blank when it should not
            // show; its text is set either way.
            originText.visibility = if (listItem.originVisible) View.VISIBLE else View.GONE
            originText.text = listItem.origin
            dateText.text = listItem.date
            // A missing icon id becomes 0, which leaves the image view with no drawable, so a
            // recycled row does not keep the previous entry's icon.
            levelIconView.setImageResource(listItem.levelIconId ?: 0)
            iconView.setImageResource(listItem.iconId ?: 0)
            bindActions(listItem.actions)
            addAccessibilityDelegate(layout, listItem.swipeLeftModel)

            // With the toggle off, the title style, details visibility, click listener and button
            // constraints are left as the layout defines them.
            if (isUnreadNotificationFeatureEnabled) {
                // Read notifications use the body text style and unread ones the heavier title3
                // style.
                titleText.setTextAppearance(
                    if (listItem.isMarkedAsRead) R.style.font_body else R.style.font_title3
                )
                // Visibility comes from the entry's stored expanded state, so a rebound or
                // recycled row shows the state the entry was last in rather than the view's
                // leftover state.
                detailsLayout?.visibility =
                    if (listItem.isExpanded.value) View.VISIBLE else View.GONE
                // A tap anywhere on the row toggles the details and reports the new state back
                // through the entry.
                layout.setOnClickListener { onDetailsToggleClick(this, listItem, it) }

                detailsLayout?.apply {
                    val constraintSet = ConstraintSet()
                    // The constraints are cloned from the group's current state, adjusted, and
                    // written back by applyTo at the end. Connections that neither path sets keep
                    // whatever value they already had.
                    constraintSet.clone(this)

                    // Strictly greater: a font scale of 1.5 stacks the buttons, while exactly 1.3
                    // keeps the shared-row layout.
                    if (context.resources.configuration.fontScale > FONT_SCALE_THRESHOLD) {
                        applyLargeFontConstraints(constraintSet, context.resources)
                        action1Button.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        // Stacked full-width buttons are centred with their padding cleared, so
                        // their text sits in the middle of the row.
                        action1Button.setPadding(0, 0, 0, 0)
                        action2Button.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        action2Button.setPadding(0, 0, 0, 0)
                        action3Button.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        action3Button.setPadding(0, 0, 0, 0)
                    } else {
                        applyDefaultFontConstraints(constraintSet, context.resources)
                        val smallSpace = context.resources.getDimensionPixelSize(
                            R.dimen.space_s
                        )
                        // In the shared-row layout, the buttons beside the guideline get small
                        // padding on their inner side, and their text is aligned toward the end or
                        // start to match.
                        action1Button.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                        action1Button.setPadding(smallSpace, 0, 0, 0)
                        action2Button.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                        action2Button.setPadding(0, 0, smallSpace, 0)
                        action3Button.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                        action3Button.setPadding(smallSpace, 0, 0, 0)
                    }
                    constraintSet.applyTo(this)
                }
            }
        }
    }
}
