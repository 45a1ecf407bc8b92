package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.view.NestedScrollingParent
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Propagates vertical nested scrolls between a scrolling child view and this recycler view.
 */
class ControlsRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), NestedScrollingParent {

    private var items: List<ControlItem>? = null
    private var nestedScrollTarget: View? = null
    private var nestedScrollHandled = false
    private var unconsumedNestedScroll = false
    /**
     * True only while the first pass of dispatchTouchEvent runs with a tracked target;
     * onInterceptTouchEvent returns false during that pass.
     */
    private var isDispatchingTouch = false

    init {
        layoutManager = object : LinearLayoutManager(context, VERTICAL, false) {
            override fun supportsPredictiveItemAnimations() = true
        }
        itemAnimator = DefaultItemAnimator().apply {
            // Changed items are rebound in place instead of running a change animation.
            supportsChangeAnimations = false
        }
        overScrollMode = OVER_SCROLL_NEVER
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // While a nested scroll target is tracked, keep this view from intercepting the first dispatch
        val isDispatchingTouchEvent = nestedScrollTarget != null
        if (isDispatchingTouchEvent) {
            isDispatchingTouch = true
        }

        // First pass: with interception blocked, the child under the finger gets the event.
        var handled = super.dispatchTouchEvent(ev)

        if (isDispatchingTouchEvent) {
            isDispatchingTouch = false
            // If the event was not handled or the target could not scroll, dispatch again with interception allowed
            val shouldTryTarget = !handled || unconsumedNestedScroll
            if (shouldTryTarget) {
                // The same event is sent again with interception allowed, so this list can scroll
                // when the nested target could not.
                handled = super.dispatchTouchEvent(ev)
            }
        }

        return handled
    }

    fun setItems(items: List<ControlItem>?, commitCallback: Runnable? = null) {
        val adapter = adapter
        // With any other adapter type nothing is applied and commitCallback is never run.
        if (adapter !is ControlsRecyclerAdapter) {
            return
        }
        if (itemAnimator == null) {
            adapter.updateItems(items, commitCallback)
        } else {
            // Remembers the newest list so the deferred apply can tell whether a later setItems
            // call replaced it.
            this.items = items
            // The listener runs once the running animations finish, or at once if none are
            // running.
            itemAnimator?.isRunning {
                applyItemsAfterAnimation(items, adapter, commitCallback)
            }
        }
    }

    // Applies the items only if they are still the latest ones once the running animations have finished
    private fun applyItemsAfterAnimation(
        items: List<ControlItem>?,
        adapter: RecyclerView.Adapter<*>,
        commitCallback: Runnable?
    ) {
        val lastItems = this@ControlsRecyclerView.items
        run {
            // List equality compares elements, so an equal new list still counts as the latest. A
            // superseded call applies nothing and its commitCallback is not run.
            val isSameLastItems = lastItems == items
            if (isSameLastItems) {
                (adapter as ControlsRecyclerAdapter).updateItems(lastItems, commitCallback)
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Blocking interception during the first pass keeps this view from taking the gesture
        // before the nested child can scroll.
        return !isDispatchingTouch && super.onInterceptTouchEvent(e)
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int
    ) {
        // Check if we're dealing with the target we're tracking and it has not scrolled itself yet
        if (target == nestedScrollTarget && !nestedScrollHandled) {
            // If the target scrolled itself
            if (dyConsumed != 0) {
                // Don't try delegating, as it was handled
                nestedScrollHandled = true
                // Cleared so dispatchTouchEvent does not make a second pass for a scroll the
                // target has handled.
                unconsumedNestedScroll = false
            } else if (dyConsumed == 0 && dyUnconsumed != 0) {

                // The target couldn't scroll, mark the scroll as unconsumed
                unconsumedNestedScroll = true

                // Allow the target's parent to intercept touch events again
                val parent = target.parent
                // The target's direct parent may not be this view, so the request goes to that
                // parent.
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
    }

    override fun onNestedScrollAccepted(
        child: View,
        target: View,
        axes: Int
    ) {
        // Are we dealing with a vertical scroll?
        if (axes and SCROLL_AXIS_VERTICAL != 0) {
            // Keep track of the target
            nestedScrollTarget = target

            // Mark that no nested scroll was consumed by the target
            nestedScrollHandled = false
            // Reset on each new vertical scroll so state from an earlier gesture cannot trigger a
            // second dispatch.
            unconsumedNestedScroll = false
        }

        // Propagate the call to accept in this part of the ancestors chain too
        super.onNestedScrollAccepted(child, target, axes)
    }

    override fun onStartNestedScroll(
        child: View,
        target: View,
        nestedScrollAxes: Int
    ): Boolean {
        // Only accept vertical nested scrolls
        return nestedScrollAxes and SCROLL_AXIS_VERTICAL != 0
    }

    /**
     * With the target cleared, dispatchTouchEvent makes only one pass.
     */
    override fun onStopNestedScroll(child: View) {
        // Mark the current tracking target invalid
        nestedScrollTarget = null
        nestedScrollHandled = false
        unconsumedNestedScroll = false
    }
}
