/*
 * Horizontal one-notification-per-page carousel with a page indicator and timed auto-advance.
 * setNotifications hands lists to the adapter. The data observer then moves the active page on
 * inserts and removals, refreshes the indicator count and reschedules auto-scroll. PagerSnapHelper
 * snaps scrolling to single items, and the scroll listener copies the snapped position into the
 * indicator. Every page change restarts a 5 s timer, which fades the list out, jumps to the next
 * page (wrapping to 0) and fades it back in. The timer runs only with more than one item, while
 * collapsed, and with touch exploration off. Each reschedule removes the previous runnable, so at
 * most one is pending.
 */
package com.telvivel.welvirix.app.hclocalnotifications.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.ui.binding.AppliancesNotificationsViewBinding
import app.notifications.alerts.NotificationItemModel

/**
 * Wait after the last page change or reschedule before advancing automatically.
 */
private const val AUTO_SCROLL_DELAY_MS = 5000L

/**
 * A composite view that displays a list of [NotificationItemModel]
 * using a [RecyclerView].
 */
class NotificationRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Read once at construction. Turning touch exploration on or off later does not change
     * auto-scroll behaviour.
     */
    private val touchExplorationEnabled =
        (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.isTouchExplorationEnabled == true
    private var expandRunnable: Runnable? = null
    private var autoScrollRunnable: Runnable? = null
    private val binding = AppliancesNotificationsViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter: NotificationAdapter
    private var isExpanded = false
    private val layoutManager: LinearLayoutManager

    init {
        val notificationRecycler = binding.notificationRecycler
        adapter = NotificationAdapter()
        notificationRecycler.adapter = adapter
        layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            override fun supportsPredictiveItemAnimations(): Boolean = true
        }
        notificationRecycler.layoutManager = layoutManager
        // With no item animator, inserts and removals show no item animations, only the scroll
        // jumps made by the observer.
        notificationRecycler.itemAnimator = null
        notificationRecycler.overScrollMode = RecyclerView.OVER_SCROLL_NEVER

        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(notificationRecycler)

        notificationRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // onScrolled fires for every scroll step. Only a change of the snapped page
                // updates the indicator and restarts the timer, so dragging within one page leaves
                // the countdown running.
                val snapView = snapHelper.findSnapView(layoutManager)
                snapView?.let {
                    val newPage = layoutManager.getPosition(it)
                    if (binding.pageIndicator.activePage.get() != newPage) {
                        binding.pageIndicator.activePage.set(newPage)
                        scheduleAutoScroll()
                    }
                }
            }
        })

        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Jumps to the first inserted item. Example: inserting one item at 0 into two sets
                // page 0 and count 3, and restarts the timer.
                binding.pageIndicator.activePage.set(positionStart)
                setUpItemsCount()
                scheduleAutoScroll()
                notificationRecycler.scrollToPosition(positionStart)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                // A missing active page is treated as 0.
                val oldPosition = binding.pageIndicator.activePage.get() ?: 0
                setUpItemsCount()
                scheduleAutoScroll()
                // An item at or before the active page was removed, so move the active page back
                if (positionStart <= oldPosition) {
                    // Example: active page 3 and removal at 1 gives page 0. Removal at 0 gives 0.
                    // Removal at 4 is after page 3, so the page stays.
                    val newPosition = if (positionStart > 0) {
                        positionStart - 1
                    } else {
                        0
                    }
                    binding.pageIndicator.activePage.set(newPosition)
                    notificationRecycler.scrollToPosition(newPosition)
                }
            }
        })
    }

    /**
     * Cancels any pending advance first, then posts a new one only if there are at least two
     * items, the view is collapsed and touch exploration is off.
     */
    private fun scheduleAutoScroll() {
        autoScrollRunnable?.let { removeCallbacks(it) }
        if (adapter.itemCount > 1 && !isExpanded && !touchExplorationEnabled) {
            autoScrollRunnable = Runnable { animateToNextPage() }
            postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY_MS)
        }
    }

    private fun animateToNextPage() {
        val notificationRecycler = binding.notificationRecycler
        // Two 500 ms fades played in sequence, so the page jump at the end of fadeOut happens
        // while the list is invisible.
        val fadeOut = ObjectAnimator.ofFloat(notificationRecycler, ALPHA, 1f, 0f).setDuration(500)
        val fadeIn = ObjectAnimator.ofFloat(notificationRecycler, ALPHA, 0f, 1f).setDuration(500)
        fadeOut.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Do nothing
            }

            override fun onAnimationEnd(animation: Animator) {
                // Checked again because the view may have been expanded during the fade.
                // scrollToPosition leads to onScrolled after layout, which updates activePage and
                // schedules the next advance.
                if (!isExpanded) {
                    val currentPage = binding.pageIndicator.activePage.get()
                    // Example: page 2 of 3 items wraps to 0. A null page also starts at 0.
                    val nextPage = if (currentPage != null && currentPage < adapter.itemCount - 1) currentPage + 1 else 0
                    notificationRecycler.scrollToPosition(nextPage)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                // Do nothing
            }

            override fun onAnimationRepeat(animation: Animator) {
                // Do nothing
            }
        })
        val animatorSet = AnimatorSet()
        animatorSet.playSequentially(fadeOut, fadeIn)
        animatorSet.start()
    }

    private fun setUpItemsCount() {
        val pageCount = adapter.itemCount
        // A single item gives the indicator 0 pages. It is visible only while expanded with at
        // least two items.
        val notificationPageCount = if (pageCount > 1) pageCount else 0
        val pageIndicator = binding.pageIndicator
        pageIndicator.setPageCount(notificationPageCount)
        pageIndicator.visibility = if (isExpanded && notificationPageCount != 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Sets whether the view is expanded. The page indicator is shown only while expanded
     * and when there is more than one notification; auto-scrolling is rescheduled afterwards.
     *
     * @param expanded indicates, whether the view is expanded.
     */
    fun setExpanded(expanded: Boolean) {
        // Set at once so scheduleAutoScroll and the fade callback see the new state. The indicator
        // update is deferred 50 ms when expanding and posted without delay when collapsing, and
        // any still-pending update is cancelled first.
        isExpanded = expanded
        expandRunnable?.let { removeCallbacks(it) }
        expandRunnable = Runnable {
            binding.pageIndicator.visibility = if (isExpanded && adapter.itemCount > 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
            scheduleAutoScroll()
        }
        postDelayed(expandRunnable, if (expanded) 50 else 0)
    }

    fun setNotifications(notificationItems: List<NotificationItemModel>) {
        // ListAdapter diffs the new list against the current one, and the resulting insert and
        // remove callbacks drive the page and timer updates above.
        adapter.submitList(notificationItems)
    }
}
