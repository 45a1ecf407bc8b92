/*
 * A horizontal strip of key visuals that snaps page by page, with a page indicator, built on
 * KeyVisualAdapter. The host sets the items and the selected haId; each scrolls the list to the
 * matching index and updates the indicator. When a swipe settles on a different item, the
 * selected-item callback receives that item's haId. During scrolling, the indicator follows the
 * snapped view. The content alpha is stored so that it can be applied again to child views after
 * the selection changes.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.keyvisual

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.telvivel.welvirix.android.release.R
import app.ui.binding.SwipeableKeyvisualPagerBinding

class SwipeableKeyVisualPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = SwipeableKeyvisualPagerBinding.inflate(LayoutInflater.from(context), this, true)
    private val keyVisualAdapter by lazy { KeyVisualAdapter(context) }
    private var itemSelectedAction: ((String?) -> Unit)? = null
    /**
     * Local copy of the submitted list, used to map a snapped position back to a haId.
     */
    private var items: List<SwipeableKeyVisualViewState> = listOf()
    private var contentAlpha: Float = 1f
    /**
     * Also acts as a gate: no selection callback fires while it is null.
     */
    private var selectedHaId: String? = null

    init {
        binding.keyVisualRecycler.adapter = keyVisualAdapter
        val linearLayoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            override fun supportsPredictiveItemAnimations(): Boolean = true
        }
        binding.keyVisualRecycler.layoutManager = linearLayoutManager
        val snapHelper = PagerSnapHelper()
        // Snaps one item to the centre after each drag or fling, giving pager behaviour.
        snapHelper.attachToRecyclerView(binding.keyVisualRecycler)
        binding.keyVisualRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Report the snapped item once scrolling has settled
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val centerView = snapHelper.findSnapView(linearLayoutManager)
                    centerView?.let {
                        val pos = linearLayoutManager.getPosition(it)
                        val itemHaId = items.getOrNull(pos)?.haId
                        // This skips settling on the item that is already selected. itemHaId is
                        // null if the position is beyond items.
                        if (selectedHaId != null && itemHaId != selectedHaId) {
                            itemSelectedAction?.invoke(itemHaId)
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val centerView = snapHelper.findSnapView(linearLayoutManager)
                centerView?.let {
                    val pos = linearLayoutManager.getPosition(it)
                    // Updates the indicator on every scroll step, not only once the list is idle.
                    binding.pageIndicator.activePage.set(pos)
                }
            }
        })
    }

    fun forwardTouchEvent(event: MotionEvent?) {
        binding.keyVisualRecycler.onTouchEvent(event)
    }

    fun setContentAlpha(alpha: Float) {
        contentAlpha = alpha
        // Only the child views attached right now receive the alpha.
        updateChildAlpha(alpha)
    }

    fun setItemSelectedAction(action: ((String?) -> Unit)) {
        itemSelectedAction = action
    }

    fun setItems(items: List<SwipeableKeyVisualViewState>) {
        this.items = items
        // Returns -1 when selectedHaId is null or not in the list.
        val selectedIndex = items.indexOfFirst { it.haId == selectedHaId }
        keyVisualAdapter.submitList(items)
        binding.keyVisualRecycler.scrollToPosition(selectedIndex)
        binding.pageIndicator.setPageCount(items.size)
        binding.pageIndicator.activePage.set(selectedIndex)
        // The indicator is hidden for zero or one item.
        binding.pageIndicator.visibility = if (items.size <= 1) GONE else VISIBLE
    }

    fun setSelectedItem(haId: String?) {
        // Stored first, so that later idle scroll events compare against the new selection.
        selectedHaId = haId
        val selectedIndex = items.indexOfFirst { it.haId == haId }
        binding.keyVisualRecycler.scrollToPosition(selectedIndex)
        binding.pageIndicator.activePage.set(selectedIndex)
        // Reapplies the stored alpha after the selection changes.
        updateChildAlpha(contentAlpha)
    }

    /**
     * Looks up each overlay view inside every attached child; a view that is missing is skipped by
     * the safe call.
     */
    private fun updateChildAlpha(alpha: Float) = binding.keyVisualRecycler.children.forEach {
        it.findViewById<View>(R.id.swipeable_keyVisual_title)?.alpha = alpha
        it.findViewById<View>(R.id.swipeable_keyVisual_navigation_icon)?.alpha = alpha
        it.findViewById<View>(R.id.swipeable_keyVisual_state_text)?.alpha = alpha
        it.findViewById<View>(R.id.swipeable_keyVisual_demo_badge_text)?.alpha = alpha
        it.findViewById<View>(R.id.swipeable_keyVisual_brand_logo)?.alpha = alpha
    }
}
