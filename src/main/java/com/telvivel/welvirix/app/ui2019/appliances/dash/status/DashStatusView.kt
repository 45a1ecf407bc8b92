/*
 * Lays out dash status items in a ConstraintLayout, with left-aligned items chained from the start
 * edge and right-aligned items chained from the end edge. setStatusItems drops the previous item
 * views, builds a view for each model and attaches it. attachStatusItemView then rebuilds a
 * ConstraintSet from the current children for every item, so items must be attached one at a time,
 * in list order. The two id lists are shared state linking these calls: their last entries decide
 * what each new item attaches to, and their sizes set the final horizontal weights.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.status

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.binding.StatusViewBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.itemviews.DashStatusAnimatedBatteryItemView
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.itemviews.DashStatusBatteryItemView
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.itemviews.StatusIconTextItemView

class DashStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated directly into this layout, so its views are the children that setStatusItems keeps
     * while item views come and go.
     */
    var binding: StatusViewBinding = StatusViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Zero means the side has no items yet; View.generateViewId never returns 0, so a real id
     * can't be mistaken for the empty case.
     */
    var lastLeftGeneratedViewId = 0
    var lastRightGeneratedViewId = 0
    /**
     * Ids in attach order; the last entry is always the item nearest the middle, because each new
     * item is chained inward from the previous one.
     */
    var leftItemIds = mutableListOf<Int>()
    var rightItemIds = mutableListOf<Int>()

    private fun attachStatusItemView(statusItemView: View, alignment: DashStatusItemViewAlignment) {
        // The id must be set before clone below, since ConstraintSet.clone rejects children
        // without ids.
        statusItemView.id = View.generateViewId()
        statusItemView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        this.addView(statusItemView)
        val constraintSet = ConstraintSet()
        // Snapshot taken before the new item is recorded, so these hold the neighbours it must
        // link to.
        lastLeftGeneratedViewId = if (leftItemIds.isEmpty()) 0 else leftItemIds.last()
        lastRightGeneratedViewId = if (rightItemIds.isEmpty()) 0 else rightItemIds.last()
        constraintSet.clone(this)
        constraintSet.constrainWidth(statusItemView.id, LayoutParams.WRAP_CONTENT)
        constraintSet.constrainedWidth(statusItemView.id, true)
        constraintSet.setHorizontalChainStyle(statusItemView.id, ConstraintSet.CHAIN_PACKED)
        constraintSet.setVerticalChainStyle(statusItemView.id, ConstraintSet.CHAIN_PACKED)
        // Any other alignment leaves the view without horizontal links and out of both id lists,
        // so it also gets no weight later.
        when (alignment) {
            DashStatusItemViewAlignment.ALIGN_LEFT -> constrainLeftAligned(constraintSet, statusItemView)
            DashStatusItemViewAlignment.ALIGN_RIGHT -> constrainRightAligned(constraintSet, statusItemView)
            else -> Unit
        }
        constraintSet.applyTo(this)
    }

    private fun constrainLeftAligned(constraintSet: ConstraintSet, statusItemView: View) {
        constraintSet.setHorizontalBias(statusItemView.id, 0f)
        // The first left item anchors to the parent start; later ones chain after the previous
        // innermost left item.
        if (lastLeftGeneratedViewId == 0) {
            constraintSet.connect(statusItemView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
            if (lastRightGeneratedViewId == 0) {
                constraintSet.connect(
                    statusItemView.id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    0
                )
            } else {
                constrainItemPair(constraintSet, statusItemView.id, lastRightGeneratedViewId)
            }
        } else {
            // For example, with left items A then B, B's start sits space_l after A's end.
            constraintSet.connect(
                statusItemView.id,
                ConstraintSet.START,
                lastLeftGeneratedViewId,
                ConstraintSet.END,
                resources.getDimension(R.dimen.space_l).toInt()
            )
            // Reconnecting A's end to B replaces A's earlier link to the parent end or the
            // guideline, so only the innermost item reaches toward the middle.
            constraintSet.connect(lastLeftGeneratedViewId, ConstraintSet.END, statusItemView.id, ConstraintSet.START, 0)
            if (lastRightGeneratedViewId == 0) {
                constraintSet.connect(
                    statusItemView.id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    0
                )
            } else {
                constrainItemPair(constraintSet, statusItemView.id, lastRightGeneratedViewId)
            }
        }
        leftItemIds.add(statusItemView.id)
    }

    /**
     * Mirrors constrainLeftAligned: bias 1, the chain grows from the parent end toward the start,
     * and each new item becomes the innermost right item.
     */
    private fun constrainRightAligned(constraintSet: ConstraintSet, statusItemView: View) {
        constraintSet.setHorizontalBias(statusItemView.id, 1f)
        if (lastRightGeneratedViewId == 0) {
            constraintSet.connect(
                statusItemView.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                0
            )
            if (lastLeftGeneratedViewId == 0) {
                constraintSet.connect(
                    statusItemView.id,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    0
                )
            } else {
                constrainItemPair(constraintSet, lastLeftGeneratedViewId, statusItemView.id)
            }
        } else {
            constraintSet.connect(
                statusItemView.id,
                ConstraintSet.END,
                lastRightGeneratedViewId,
                ConstraintSet.START,
                resources.getDimension(R.dimen.space_l).toInt()
            )
            // Replaces the previous right item's start link, which pointed at the parent start or
            // the guideline.
            constraintSet.connect(lastRightGeneratedViewId, ConstraintSet.START, statusItemView.id, ConstraintSet.END, 0)
            if (lastLeftGeneratedViewId == 0) {
                constraintSet.connect(
                    statusItemView.id,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    0
                )
            } else {
                constrainItemPair(constraintSet, lastLeftGeneratedViewId, statusItemView.id)
            }
        }
        rightItemIds.add(statusItemView.id)
    }

    /**
     * Links the innermost left and right items to the guideline from both directions, each side
     * kept space_xs away from it, so the two groups meet at the guideline instead of at the parent
     * edges.
     */
    private fun constrainItemPair(constraintSet: ConstraintSet, leftItemId: Int, rightItemId: Int) {
        constraintSet.connect(
            leftItemId,
            ConstraintSet.END,
            binding.guideline.id,
            ConstraintSet.START,
            resources.getDimension(R.dimen.space_xs).toInt()
        )
        constraintSet.connect(binding.guideline.id, ConstraintSet.START, leftItemId, ConstraintSet.END, 0)
        constraintSet.connect(
            rightItemId,
            ConstraintSet.START,
            binding.guideline.id,
            ConstraintSet.END,
            resources.getDimension(R.dimen.space_xs).toInt()
        )
        constraintSet.connect(binding.guideline.id, ConstraintSet.END, rightItemId, ConstraintSet.START, 0)
    }

    /**
     * The when has no else branch, so it compiles only because these branches cover every
     * DashStatusItemModel subtype; a new subtype needs a branch here.
     */
    private fun createItemView(statusItemModel: DashStatusItemModel): ViewGroup {
        return when (statusItemModel) {
            is DashStatusActiveZonesItemModel -> StatusIconTextItemView(context).apply {
                setText(statusItemModel.zoneText)
                setIcon(statusItemModel.icon)
            }
            is DashStatusNozzleItemModel -> StatusIconTextItemView(context).apply {
                setText(statusItemModel.nozzleName)
                // Only the nozzle model's icon is optional; when it is null the view keeps
                // whatever icon it shows by default.
                statusItemModel.icon?.let { setIcon(it) }
            }
            is DashStatusBatteryItemModel -> DashStatusBatteryItemView(context).apply {
                setBatteryLevel(statusItemModel.batteryLevel)
                setPowerSupplyConnected(statusItemModel.batteryConnected)
            }
            is DashStatusTemperatureItemModel -> StatusIconTextItemView(context).apply {
                setText(statusItemModel.temperature)
                setIcon(statusItemModel.icon)
            }
            is DashStatusAnimatedBatteryItemModel -> DashStatusAnimatedBatteryItemView(context).apply {
                setBatteryContainerData(
                    batteryLevel = statusItemModel.batteryLevel,
                    isChargingIndicatorVisible = statusItemModel.isChargingIndicatorVisible,
                    batteryImage = statusItemModel.batteryImage
                )
            }
        }
    }

    /**
     * Rebuilds all item views from scratch on every call instead of updating existing ones.
     */
    fun setStatusItems(statusItemModels: List<DashStatusItemModel>) {
        // Remove previously added item views, keeping the first two children
        this.removeViews(2, this.childCount - 2)
        // Clearing the lists keeps ids of removed views from being used as chain anchors for the
        // new items.
        leftItemIds.clear()
        rightItemIds.clear()

        statusItemModels.forEach {
            val view = createItemView(it)
            attachStatusItemView(view, it.dashStatusItemViewAlignment)
        }
        // Each side gets half of the total weight when both sides have items, otherwise the one
        // side present gets all of it.
        val totalWeight = if (leftItemIds.isNotEmpty() && rightItemIds.isNotEmpty()) 0.5f else 1f

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        // Weight is split evenly within a side: with 2 left items and 1 right item, each left item
        // gets 0.25 and the right item gets 0.5; with 3 left items only, each gets 1/3.
        leftItemIds.forEach { viewId -> constraintSet.setHorizontalWeight(viewId, totalWeight / leftItemIds.size) }
        rightItemIds.forEach { viewId -> constraintSet.setHorizontalWeight(viewId, totalWeight / rightItemIds.size) }
        constraintSet.applyTo(this)
    }
}
