/*
 * Horizontal tile picker built from three parts. GallerySelectorLayoutManager sizes the centered
 * tile, CenterSnapHelper snaps a tile to the middle, and an item decoration pads both ends so the
 * first and last tiles can reach the center. The chosen tile is tracked by identifier: clicks and
 * setSelectedImageId scroll and set it at once, while a settled scroll posts a delayed update from
 * the snapped tile. Callers pass items through setElements and get selections through
 * setOnTileSelected.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views.gallery

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.logging2.loggerOf
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr

class GallerySelectorRecyclerView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attr, defStyleAttr) {

    private val adapter = GalleryAdapter(::onItemClick)
    private val layoutManager = GallerySelectorLayoutManager(context)
    private val snapHelper = CenterSnapHelper()

    /**
     * Identifier of the chosen tile, null until a click, setSelectedImageId or a settled scroll
     * sets it.
     */
    private var selectedId: String? = null
    private val itemSpacing = resources.getDimensionPixelSize(R.dimen.space_xs)
    private val verticalSpacing =
        resources.getDimensionPixelSize(R.dimen.space_xs)
    private var horizontalPadding = 0
    private val backgroundColorAttr = R.attr.backgroundColor
    private var pendingScrollRunnable: Runnable? = null

    init {
        computeHorizontalPadding(context)
        setUpRecyclerView()
        addScrollListener()
        addSpacingDecoration()
    }

    private fun computeHorizontalPadding(context: Context) {
        if (horizontalPadding != 0) {
            // don't calculate twice
            return
        }
        val size = GallerySizeCalculator.calculateTileSize(context, isSelected = true)
        // Space left on each side of a centered selected tile. A 1080 px screen at density 3 gives
        // a 144 px tile and (1080 - 144) / 2 = 468 px.
        horizontalPadding = (context.resources.displayMetrics.widthPixels - size.first) / 2
    }

    private fun updateSelectionOnScroll(immediate: Boolean = false) {
        snapHelper.findSnapView(layoutManager)?.let { snapView ->
            val adapterPosition = layoutManager.getPosition(snapView)
            when {
                // When nothing is chosen yet or the snapped tile differs from the chosen one, a
                // runnable records the snapped identifier after 100 ms, or at once when immediate
                // is set. It is kept in pendingScrollRunnable so a later scroll can cancel it.
                // Nothing is posted while handler is null, which is the case while the view is
                // detached.
                selectedId == null -> scheduleScrollUpdate(adapterPosition).also { runnable ->
                    pendingScrollRunnable = runnable
                    handler?.postDelayed(
                        runnable, if (immediate) 0 else 100
                    )
                }
                adapterPosition == adapter.indexOfImage(selectedId!!) -> {
                    // all good - already selected
                }
                else -> scheduleScrollUpdate(adapterPosition).also { runnable ->
                    pendingScrollRunnable = runnable
                    handler?.postDelayed(
                        runnable, if (immediate) 0 else 100
                    )
                }
            }
        }
    }

    private fun isFirstItem(position: Int): Boolean {
        return position == 0
    }

    private fun isLastItem(position: Int): Boolean {
        // A single item counts only as first, so it gets horizontalPadding on the left and
        // itemSpacing on the right.
        return adapter.itemCount > 1
                && position == adapter.itemCount - 1
    }

    private fun onItemClick(position: Int) {
        val id = adapter.getImageIdAt(position)
        // Positions with no identifier or an empty one are only logged.
        if (!id.isNullOrEmpty()) {
            selectImageById(id, false)
        } else {
            loggerOf(this).debug("Clicked on an item for which not adapter item was found.")
        }
    }

    private fun scheduleScrollUpdate(position: Int): Runnable {
        return Runnable {
            val items = adapter.items
            // The bounds check runs when the runnable fires, because the item list may have
            // changed during the delay.
            if (position >= 0 && position < items.size) {
                selectedId = items[position].identifier
            }
        }
    }

    private fun setUpRecyclerView() {
        setAdapter(adapter)
        setLayoutManager(layoutManager)
        overScrollMode = View.OVER_SCROLL_NEVER
        val background = ShapeDrawable().apply {
            paint.color = ColorAppValueAttr(backgroundColorAttr).extract(context) ?: Color.WHITE
        }
        this.background = background
        this@GallerySelectorRecyclerView.setScrollingTouchSlop(TOUCH_SLOP_PAGING)
        // keep up to 4 off-screen item views cached
        this@GallerySelectorRecyclerView.setItemViewCacheSize(4)
        snapHelper.attachToRecyclerView(this)
    }

    private fun addScrollListener() {
        this.addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    SCROLL_STATE_IDLE -> updateSelectionOnScroll()
                    else -> if (pendingScrollRunnable != null) {
                        // A new drag or fling cancels a pending delayed selection so that it
                        // cannot overwrite a later one.
                        handler?.removeCallbacks(pendingScrollRunnable!!)
                    }
                }
            }
        })
    }

    private fun addSpacingDecoration() {
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: State
            ) {
                val position = parent.getChildAdapterPosition(view)
                outRect.left = when (isFirstItem(position)) {
                    true -> horizontalPadding
                    else -> itemSpacing
                }
                outRect.right = when (isLastItem(position)) {
                    true -> horizontalPadding
                    else -> itemSpacing
                }
                outRect.bottom = verticalSpacing
                outRect.top = verticalSpacing
            }
        })
    }

    private fun selectImageById(id: String, smoothScroll: Boolean = false) {
        val itemPosition = adapter.indexOfImage(id)
        selectedId = id
        if (!smoothScroll) {
            // The offset applies to the item's decorated start, which includes the itemSpacing
            // left offset, so the tile itself starts at horizontalPadding. With padding 468 and
            // spacing 8 the offset is 460, and a 144 px tile spans 468 to 612, centered on 1080.
            val offset = horizontalPadding - itemSpacing
            layoutManager.scrollToPositionWithOffset(itemPosition, offset)
        } else {
            // The smooth path only scrolls when the target tile is currently attached, yet
            // selectedId has already been updated either way.
            layoutManager.findViewByPosition(itemPosition)?.let { snapView ->
                snapHelper.calculateDistanceToFinalSnap(layoutManager, snapView)?.let { offsets ->
                    if (offsets[0] != 0 || offsets[1] != 0) {
                        smoothScrollBy(offsets[0], offsets[1])
                    }
                }
            }
        }
    }

    fun setElements(list: List<GallerySelectorItemModel>) {
        // Compares lists with data class equality to skip adapter updates when the contents are
        // unchanged.
        if (adapter.items != list) {
            adapter.updateItems(list)
        }
    }

    fun setOnTileSelected(onTileSelected: ((imageId: String) -> Unit)?) {
        // Receives the selected child's index among attached views and looks it up through
        // getImageIdAt. Passing null still installs a listener, one that does nothing.
        layoutManager.onItemSelected = { position ->
            val imageId = adapter.getImageIdAt(position)
            if (imageId != null) onTileSelected?.invoke(imageId)
        }
    }

    fun setSelectedImageId(imageId: String) {
        // Skips the call when the id is already chosen, and otherwise always scrolls without
        // animation.
        if (imageId == selectedId) return
        selectImageById(imageId)
    }
}
