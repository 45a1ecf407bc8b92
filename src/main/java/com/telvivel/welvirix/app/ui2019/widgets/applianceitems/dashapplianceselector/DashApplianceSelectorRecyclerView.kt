/*
 * A horizontal strip of appliance tiles in which the tile centred on screen is the selected one,
 * and tiles can be dragged into a new order. The adapter and the snap helper each hold a lambda
 * that reads isDragging, so drag state reaches both. Taps, drops and scroll settling all end in a
 * selection held in selectedApplianceId, and applySelection also scrolls that tile to the centre.
 * A drag reorders the local list as it goes, and onDragFinished either reports the new order or
 * handles the drop as a tap or long press.
 */
package com.telvivel.welvirix.app.ui2019.widgets.applianceitems.dashapplianceselector

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.dragdrop.DragAndDropCallback
import app.dragdrop.DragListener
import app.logging2.loggerOf
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.extensions.performHaptic

@RuntimeAnnotation
class DashApplianceSelectorRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), DragListener {

    /**
     * The lambda reads isDragging each time it is called, so the adapter sees the current drag
     * state rather than a value captured at construction.
     */
    private val applianceAdapter = ApplianceSelectorAdapter(createItemClickAction(), createSelectionCallback()).apply {
        updatesBlocked = { isDragging }
    }
    private val layoutManager = DashApplianceSelectorLayoutManager(context)
    private val snapHelper = LockableSnapHelper().apply {
        snapDisabledCheck = { !isDragging }
    }
    /**
     * This is half of what is left of the screen width after one tile. For example, a width of
     * 1080 and a tile width of 600 give 240, which lets the first and last tiles sit in the
     * centre.
     */
    private var sidePadding = 0
    private var isDragging = false
    /**
     * This is true from the moment a reordered list is submitted until its diff commits. While it
     * is true, onItemMoved refuses further moves, so each move reads positions from a settled
     * list.
     */
    private var moveInFlight = false

    private var selectedApplianceId: String? = null
    private var snapRunnable: Runnable? = null

    var onTileSelected: ((String) -> Unit)? = null
    var onSelectedTilePressed: ((String, View) -> Unit)? = null
    var onLongClick: ((String) -> Unit)? = null
    var updateApplianceOrderAction: ((String, String) -> Unit)? = null

    init {
        computeSidePadding(context)
        setupRecyclerView()
        setupItemTouchHelper()
        addScrollListener()
        addItemOffsetDecoration()
    }

    /**
     * increasedData is true when the list grows, false when it shrinks and null when the size is
     * unchanged. After the commit, the selection is applied again because its position may have
     * shifted. The first tile and a tile at the end are rebound because the decoration pads by
     * position. For example, growing from 4 to 5 rebinds index 3, the old last tile, so it loses
     * its right padding; shrinking from 5 to 4 rebinds index 3, the new last tile, so it gains it.
     */
    fun setElements(elements: List<DashApplianceSelectorItemModel>) {
        if (applianceAdapter.items != elements) {
            val increasedData: Boolean? = when {
                elements.size > applianceAdapter.itemCount -> true
                elements.size < applianceAdapter.itemCount -> false
                else -> null
            }
            applianceAdapter.submitList(elements.toMutableList()) {
                selectedApplianceId?.let {
                    applySelection(it)
                }
                increasedData?.let {
                    applianceAdapter.notifyItemChanged(0, null)
                    val offset = if (it) 2 else 1
                    if (applianceAdapter.itemCount > offset) {
                        applianceAdapter.notifyItemChanged(applianceAdapter.itemCount - offset, null)
                    }
                }
            }
        }
    }

    /**
     * Returning early avoids a repeated scroll and a duplicate onTileSelected call.
     */
    fun setSelectedApplianceId(applianceId: String) {
        if (applianceId == selectedApplianceId) return
        applySelection(applianceId)
    }

    /**
     * isDragging is set even when the move is refused.
     */
    override fun onItemMoved(fromViewHolder: RecyclerView.ViewHolder, toViewHolder: RecyclerView.ViewHolder, recyclerView: RecyclerView): Boolean {
        isDragging = true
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
        isDragging = false
        moveInFlight = false

        // A drop that changed position reports the order. Otherwise the drop is handled as a press
        // on the tile.
        if (isValidMove(fromPosition, toPosition)) {
            notifyOrderChanged(toPosition, fromPosition)
        } else {
            onItemReleased(lastInteractedViewHolder, moved)
        }
    }

    /**
     * The tile is removed and then inserted at the target index. For example, moving from 1 to 3
     * in [A,B,C,D] gives [A,C,D,B].
     */
    private fun moveItem(from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder) {
        val updatedElements = applianceAdapter.items.toMutableList().apply {
            add(to.bindingAdapterPosition, removeAt(from.bindingAdapterPosition))
        }
        moveInFlight = true
        applianceAdapter.submitList(updatedElements) { moveInFlight = false }
        applianceAdapter.notifyItemMoved(from.bindingAdapterPosition, to.bindingAdapterPosition)
    }

    private fun isValidMove(from: Int, to: Int): Boolean = from != to && from != RecyclerView.NO_POSITION && to != RecyclerView.NO_POSITION

    /**
     * A release without movement counts as a long press, which triggers haptic feedback and
     * onLongClick. In both cases the tile is then selected and smoothly centred.
     */
    private fun onItemReleased(viewHolder: RecyclerView.ViewHolder, moved: Boolean) {
        val modelId = applianceAdapter.getApplianceId(viewHolder.bindingAdapterPosition) ?: return
        if (!moved) {
            viewHolder.itemView.performHaptic()
            onLongClick?.invoke(modelId)
        }
        applySelection(modelId, smoothScroll = true)
    }

    /**
     * The target is the neighbour the moved tile now sits beside. For example, moving 3 to 1 in
     * [A,B,C,D] gives [A,D,B,C]; oldPos is greater than newPos, so the target is B at index 2.
     */
    private fun notifyOrderChanged(newPos: Int, oldPos: Int) {
        applianceAdapter.getApplianceId(newPos)?.let { movedApplianceId ->
            applianceAdapter.getApplianceId(if (oldPos > newPos) newPos + 1 else newPos - 1)?.let { targetApplianceId ->
                updateApplianceOrderAction?.invoke(movedApplianceId, targetApplianceId)
                applySelection(movedApplianceId, smoothScroll = true)
            }
        }
    }

    /**
     * Tapping the tile that is already selected reports it together with this view. Tapping any
     * other tile selects it and centres it with a smooth scroll.
     */
    private fun createItemClickAction(): (Int) -> Unit = { selectedPosition ->
        when (val applianceId = applianceAdapter.getApplianceId(selectedPosition)) {
            selectedApplianceId -> selectedApplianceId?.let { onSelectedTilePressed?.invoke(it, this) }
            null,
            "" -> loggerOf(this).debug("Clicked on an item for which not adapter item was found.")
            else -> applySelection(applianceId, smoothScroll = true)
        }
    }

    private fun createSelectionCallback(): ((String) -> Unit)? = null

    /**
     * The guard keeps the padding once it has been computed.
     */
    private fun computeSidePadding(context: Context) {
        if (sidePadding != 0) return
        with(context.resources.displayMetrics) {
            sidePadding = (widthPixels - calculateItemSize(context).first) / 2
        }
    }

    private fun setupRecyclerView() {
        adapter = applianceAdapter
        setLayoutManager(layoutManager)
        overScrollMode = OVER_SCROLL_NEVER
        setScrollingTouchSlop(TOUCH_SLOP_PAGING)
        setItemViewCacheSize(4)
        snapHelper.attachToRecyclerView(this@DashApplianceSelectorRecyclerView)
    }

    private fun setupItemTouchHelper() {
        val touchHelper = DragAndDropCallback(this)
        ItemTouchHelper(touchHelper).attachToRecyclerView(this)
    }

    /**
     * Any state other than idle cancels a pending snap runnable, so a tile that passes the centre
     * during a scroll is not adopted.
     */
    private fun addScrollListener() {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) {
                    updateSnapPosition()
                } else {
                    snapRunnable?.let { handler?.removeCallbacks(it) }
                }
            }
        })
    }

    // Pads the first and last item so that they can be scrolled to the center
    private fun addItemOffsetDecoration() {
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                with(parent.getChildAdapterPosition(view)) {
                    outRect.left = if (this == 0) sidePadding else 0
                    // With a single item, that item gets only the left padding.
                    outRect.right = if (applianceAdapter.itemCount > 1 && this == applianceAdapter.itemCount - 1) sidePadding else 0
                    outRect.bottom = 0
                    outRect.top = view.resources.getDimensionPixelSize(R.dimen.space_m)
                }
            }
        })
    }

    /**
     * A tile is scheduled only when there is no selection yet or the centred tile differs from the
     * selected one. By default it runs after 100 ms, which gives a new scroll time to cancel it.
     */
    private fun updateSnapPosition(delayed: Boolean = true) {
        snapHelper.findSnapView(layoutManager)?.let { centralView ->
            val currentPosition = layoutManager.getPosition(centralView)
            val selectedId = selectedApplianceId
            if (selectedId == null || currentPosition != applianceAdapter.indexOfAppliance(selectedId)) {
                scheduleSnapToPosition(currentPosition)
                snapRunnable?.let { handler?.postDelayed(it, if (delayed) 100L else 0L) }
            }
        }
    }

    // Selects the tile at the given position once the snap has settled
    private fun scheduleSnapToPosition(position: Int) {
        // The bounds check covers a list that changed before the runnable ran. onTileSelected
        // fires only when a selection already existed, so the first settle records the starting
        // tile without a callback.
        snapRunnable = Runnable {
            val items = applianceAdapter.items
            if (position in items.indices) {
                val applianceId = items[position].identifier
                if (selectedApplianceId != null) {
                    onTileSelected?.invoke(applianceId)
                }
                selectedApplianceId = applianceId
            }
        }
    }

    /**
     * selectedApplianceId is updated before either scroll path runs. Without smooth scrolling, the
     * offset equal to sidePadding places the tile's left edge so that the tile is centred. With
     * smooth scrolling, nothing scrolls and no callback fires when the tile is not laid out or is
     * already centred.
     */
    private fun applySelection(applianceId: String, smoothScroll: Boolean = false) {
        val selectedPosition = applianceAdapter.indexOfAppliance(applianceId)

        val changeApplianceId = selectedApplianceId != applianceId

        selectedApplianceId = applianceId
        if (!smoothScroll) {
            if (changeApplianceId) {
                onTileSelected?.invoke(applianceId)
            }
            layoutManager.scrollToPositionWithOffset(selectedPosition, sidePadding)
        } else {
            layoutManager.findViewByPosition(selectedPosition)?.let { selectedItem ->
                snapHelper.calculateDistanceToFinalSnap(layoutManager, selectedItem)?.takeIf { distances -> distances[0] != 0 || distances[1] != 0 }?.run {
                    if (changeApplianceId) {
                        onTileSelected?.invoke(applianceId)
                    }
                    smoothScrollBy(this[0], this[1])
                }
            }
        }
    }
}
