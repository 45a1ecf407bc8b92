/*
 * A RecyclerView that reads one integer item type from its layout attributes during construction
 * and uses it to choose the view holder class, the scroll behaviour and the divider and spacing
 * decorations. The chosen holder class is handed to a ListControlAdapter, which owns the displayed
 * list. Callers push models through setItemModels and an optional tailing text through
 * setTailingItemText, both on the main thread. Swipe gestures are routed to the same adapter
 * through an ItemTouchHelper.
 */
package com.telvivel.welvirix.app.ui2019.widgets.listcontrol

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.android.release.R as AppR
import com.telvivel.welvirix.app.model.easy_start.EasyStartItemDecoration
import com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.adjustment.AdjustmentDividerDecoration
import com.telvivel.welvirix.app.ui2019.appliances.media.MediaDividerDecoration
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ApplianceListItemViewHolder
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ApplianceVideoTileViewHolder
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.CheckableItemViewHolder
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.CheckableListItemViewHolder
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.InventoryItemViewHolder
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListControlProgramTileItemViewHolder
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListItemModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.PlayListItemViewHolder
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.PresetItemViewHolder
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.TaskPlanningItemViewHolder
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.TipTileViewHolder
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe.AdapterSwipeCallback
import kotlin.reflect.KClass
import ui.spacing.ItemSpacingDecoration

/**
 * This is a view including a list and a scroll and only responsible for managing the presentation of data and
 * delegating commands.
 *
 * Given list is remapped by Android List adapter internals. Refer [ListItemDiffCallback] to get more details.
 */
class ListControl @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /**
     * Offers functionality:
     * - submitting a new list to be displayed [setItemModels]
     * - set a tailing item to be shown after (last) item of the list
     */
    private val adapter: ListControlAdapter

    /**
     * Keys are the integer item type read from the layout, and each value decides which holder
     * class the adapter builds for every non-tailing row. A key missing from this map yields null,
     * and the adapter then throws as soon as it creates its first item view.
     */
    private val viewHolderTypes = hashMapOf<Int, KClass<out RecyclerView.ViewHolder>>(
        0 to InventoryItemViewHolder::class,
        1 to CheckableListItemViewHolder::class,
        2 to PlayListItemViewHolder::class,
        3 to TaskPlanningItemViewHolder::class,
        4 to ApplianceListItemViewHolder::class,
        5 to ListControlProgramTileItemViewHolder::class,
        6 to ApplianceVideoTileViewHolder::class,
        7 to CheckableItemViewHolder::class,
        8 to PresetItemViewHolder::class,
        9 to TipTileViewHolder::class
    )

    /**
     * Every flag below is read from the same attribute at index 1, so the flags exclude each
     * other. For example, type 1 selects the checkable holder and the easy-start divider, 5 turns
     * off vertical scrolling and adds spacing, 6 selects the media divider, 7 the adjustment
     * divider, and 8 adds spacing only.
     */
    init {

        // attribute index 1 holds the item type, index 0 switches the divider off
        val itemType : Int = context.theme.obtainStyledAttributes(
            attrs, AppR.styleable.ListControl, 0, 0
        ).getInteger(1, 0)

        // The holder class is looked up by item type. For example, type 5 resolves to
        // ListControlProgramTileItemViewHolder, which is the same type the nonScrollable flag
        // tests for below.
        adapter = ListControlAdapter(viewHolderTypes[itemType])
        setAdapter(adapter)
        val isEasyStart = context.theme.obtainStyledAttributes(
            attrs, AppR.styleable.ListControl, 0, 0
        ).getInteger(1, 0) == 1

        val nonScrollable = context.theme.obtainStyledAttributes(
            attrs, AppR.styleable.ListControl, 0, 0
        ).getInteger(1, 0) == 5

        val isMedia = context.theme.obtainStyledAttributes(
            attrs, AppR.styleable.ListControl, 0, 0
        ).getInteger(1, 0) == 6

        val isAdjustment = context.theme.obtainStyledAttributes(
            attrs, AppR.styleable.ListControl, 0, 0
        ).getInteger(1, 0) == 7

        val hasSpacing = context.theme.obtainStyledAttributes(
            attrs, AppR.styleable.ListControl, 0, 0
        ).getInteger(1, 0) == 8

        // canScrollVertically returns the flag captured here, so a type-5 list never scrolls
        // vertically by itself, and this cannot change after construction.
        layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically() = !nonScrollable
        }
        // With change animations off, a changed row is rebound in place instead of cross-fading
        // between an old and a new holder.
        itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }

        // A divider is added only while the boolean at index 0 is false, which is its default. At
        // most one divider decoration is chosen, checked in the order easy-start, media,
        // adjustment, then the plain ListDividerDecoration.
        if (!context.theme.obtainStyledAttributes(
                attrs, AppR.styleable.ListControl, 0, 0
            ).getBoolean(0, false)
        ) {
            // If the drawable resolves to null, no divider decoration is added at all.
            ResourcesCompat.getDrawable(context.resources, R.drawable.medium_grey_divider, context.theme)?.let {
                if (isEasyStart) {
                    addItemDecoration(EasyStartItemDecoration(it))
                } else if (isMedia) {
                    addItemDecoration(MediaDividerDecoration(it))
                } else if (isAdjustment) {
                    addItemDecoration(AdjustmentDividerDecoration(it))
                } else {
                    addItemDecoration(ListDividerDecoration(it))
                }
            }
        }

        // Type 5 and type 8 lists get an ItemSpacingDecoration built from the space_s and space_m
        // dimensions, each truncated to whole pixels by toInt.
        if (nonScrollable || hasSpacing) {
            addItemDecoration(
                ItemSpacingDecoration(
                    resources.getDimension(R.dimen.space_s).toInt(),
                    resources.getDimension(
                        R.dimen.space_s
                    ).toInt(), resources.getDimension(R.dimen.space_m).toInt(),
                    resources.getDimension(R.dimen.space_m).toInt()
                )
            )
        }

        // attachToRecyclerView registers the helper on this view, so swipe events reach the
        // adapter through AdapterSwipeCallback.
        val swipeCallback = AdapterSwipeCallback(adapter)
        val touchHelper = ItemTouchHelper(swipeCallback)
        touchHelper.attachToRecyclerView(this)

        // The view finishes construction disabled, and nothing in this class enables it again.
        isEnabled = false
    }

    /**
     * @see [ListControlAdapter.submitList]
     */
    @MainThread
    fun setItemModels(listControlListItemModel: List<ListItemModel>) {
        // The adapter appends the current tailing item, if any, before diffing, so callers pass
        // only their own models.
        adapter.submitList(listControlListItemModel)
    }

    /**
     * @see [ListControlAdapter.tailingItemTextId]
     */
    @MainThread
    fun setTailingItemText(@StringRes tailingItemTextId: Int?) {
        // Setting the text resubmits the current list at once, or after an in-flight submission
        // commits. A null value removes the tailing row.
        adapter.tailingItemTextId = tailingItemTextId
    }

}
