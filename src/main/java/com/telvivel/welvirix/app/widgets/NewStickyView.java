/*
 * Hosts a toolbar container, a header container and a main view container from its inflated
 * layout, and turns one scroll value into two effects: shrinking the toolbar's layout height
 * between expandedToolbarHeight and minToolbarHeight, and scrolling the main content. Finger
 * drags, Scroller flings, Scroller smooth scrolls and ValueAnimator scrolls all end in scrollTo.
 * scrollTo sends the change to scrollContent or resizeToolbar, depending on adjustMainHeight, and
 * then tells listeners that the scroll changed or settled. getScroll reads the combined position
 * back from the toolbar's layout height and the container's scrollY. The toolbar heights are only
 * set by updateLayoutOnPreDraw, so the collapse range stays 0 until it has run.
 */
package com.telvivel.welvirix.app.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.telvivel.welvirix.android.release.R;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NewStickyView extends LinearLayout {

    private static final Logger LOG = LoggerFactory.getLogger(NewStickyView.class);
    private static final int SCROLL_ANIMATION_DURATION = 300;  // milliseconds

    /**
     * Maps t in [0,1] to 1 + (t-1)^5, which starts fast and eases into 1; e.g. t=0.5 gives 1 -
     * 0.03125 = 0.96875, so almost all of the distance is covered in the first half of a fling or
     * smooth scroll.
     */
    private static final Interpolator SCROLL_INTERPOLATOR = new Interpolator() {

        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1;  // ease out quint
        }
    };
    private final int touchSlop;
    private final Scroller scroller;
    private final List<StickyScrollListener> scrollListeners;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Last recorded touch x and y; it is updated on every drag move, so onTouchEvent can compute
     * the delta of each event rather than the distance from the first down.
     */
    private final float[] touchDownPosition;
    private final ValueAnimator scrollAnimator;
    /**
     * Height of mainViewContainer measured with no height limit; it is only refreshed in onMeasure
     * while mainViewWrapContent is set, and scrollContent uses it to find the bottom edge of the
     * content.
     */
    private int mainViewMeasuredHeight;
    private VelocityTracker velocityTracker;
    private ScrollView mainScrollView;
    private ViewGroup adjustContainer;
    private ViewGroup toolbarContainer;
    private ViewGroup headerContainer;
    private ViewGroup mainViewContainer;
    /**
     * View whose layout height is the collapsing toolbar height; it starts as the toolbar
     * container and is replaced by setToolbarHeaderView.
     */
    View toolbarView;
    private boolean touchDisabled;
    private boolean dragging;
    /**
     * Set by a down event while no fling is running and cleared by any drag, so only a plain tap
     * ends in performClick.
     */
    private boolean clickPending;
    /**
     * True between the start and stop of an accepted vertical nested scroll; while it is set,
     * onInterceptTouchEvent leaves touches to the child.
     */
    private boolean nestedScrolling;
    private boolean adjustMainHeight;
    private boolean mainViewWrapContent = false;
    /**
     * Both toolbar heights stay 0 until updateLayoutOnPreDraw runs, so the collapse range, which
     * is their difference, is empty before then.
     */
    int expandedToolbarHeight = 0;
    int minToolbarHeight = 0;
    /**
     * Last scroll value reported to listeners; scrollTo compares the new value against it to tell
     * movement apart from a settled scroll.
     */
    private int lastScrollY = 0;

    public NewStickyView(Context context) {
        this(context, null);
    }

    public NewStickyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewStickyView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(LinearLayout.VERTICAL);

        inflate(getContext(), R.layout.widgets_new_sticky_scroll_view, this);

        final ViewConfiguration configuration = ViewConfiguration.get(context);

        touchDownPosition = new float[]{0, 0};
        dragging = false;
        clickPending = false;

        scrollAnimator = new ValueAnimator();
        scrollListeners = new ArrayList<>();

        scroller = new Scroller(context, SCROLL_INTERPOLATOR);

        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        mainScrollView = (ScrollView) findViewById(R.id.new_sticky_scroll_container);
        adjustContainer = (ViewGroup) findViewById(R.id.new_sticky_adjust_container);
        toolbarContainer = (ViewGroup) findViewById(R.id.new_sticky_toolbar_container);
        headerContainer = (ViewGroup) findViewById(R.id.new_sticky_header_container);
        mainViewContainer = (ViewGroup) findViewById(R.id.new_sticky_main_view_container);

        // Until a custom toolbar is set, the container itself is the view that collapses.
        toolbarView = toolbarContainer;

        // Starts in scroll mode, with mainScrollView shown and adjustContainer hidden.
        setAdjustMainHeight(false);
    }

    /**
     * Waits for the next pre-draw, when the toolbar has been laid out, and then captures its
     * current layout height as the expanded height and its minimum height as the collapsed height.
     * Writing the height back fixes it as a pixel value that scrollContent and resizeToolbar then
     * change. Returning false cancels that one drawing pass.
     */
    public void updateLayoutOnPreDraw(){
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first, so each call captures the heights only once.
                getViewTreeObserver().removeOnPreDrawListener(this);

                expandedToolbarHeight = getToolbarHeight();
                minToolbarHeight = toolbarView.getMinimumHeight();
                toolbarView.getLayoutParams().height = expandedToolbarHeight;

                notifyContentChanged();

                return false;
            }
        });
    }

    public interface StickyScrollListener {

        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onScrollSettled();

        void onContentChanged();
    }

    public void addScrollListener(StickyScrollListener listener) {
        scrollListeners.add(listener);

        // Reports the current scroll as both the new and the old value at once, so a new listener
        // can set its state without waiting for movement.
        listener.onScrollChanged(0, getScroll(), 0, getScroll());
    }

    public void removeScrollListener(StickyScrollListener listener) {
        scrollListeners.remove(listener);
    }

    public void setTouchDisabled(boolean disabled) {
        touchDisabled = disabled;
    }

    /**
     * In adjust mode the main view sits in adjustContainer and scrolling only resizes the toolbar.
     * Otherwise it sits in mainScrollView and the content scrolls once the toolbar has collapsed.
     * Only one of the two containers is visible at a time.
     */
    public void setAdjustMainHeight(boolean adjustMainHeight) {
        this.adjustMainHeight = adjustMainHeight;

        mainScrollView.setVisibility(adjustMainHeight ? GONE : VISIBLE);
        adjustContainer.setVisibility(adjustMainHeight ? VISIBLE : GONE);
    }

    public boolean getAdjustMainHeight() {
        return adjustMainHeight;
    }

    public void setMainView(View view) {
        // Both containers are cleared, so the view ends up only in the one getContainer picks now;
        // a null view just empties both. Changing adjustMainHeight later does not move the view to
        // the other container.
        mainScrollView.removeAllViews();
        adjustContainer.removeAllViews();

        if (view != null) {
            getContainer().addView(view);
        }

        notifyContentChanged();
    }

    public View inflateMainView(@LayoutRes int layoutRes) {
        View view = inflate(getContext(), layoutRes, null);

        setMainView(view);

        return view;
    }

    public void setMainViewWrapContent(boolean wrapContent) {
        // Applies the same height mode to all three main containers; with wrap content, onMeasure
        // also measures the main container with no height limit, so scrollContent knows where its
        // real bottom edge is.
        mainViewWrapContent = wrapContent;

        int height = wrapContent ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
        ViewGroup.LayoutParams layoutParams;

        // mainViewContainer layoutParams
        layoutParams = mainViewContainer.getLayoutParams();
        layoutParams.height = height;
        mainViewContainer.setLayoutParams(layoutParams);

        // mainScrollView layoutParams
        layoutParams = mainScrollView.getLayoutParams();
        layoutParams.height = height;
        mainScrollView.setLayoutParams(layoutParams);

        // adjustContainer layoutParams
        layoutParams = adjustContainer.getLayoutParams();
        layoutParams.height = height;
        adjustContainer.setLayoutParams(layoutParams);
    }

    public void setHeaderView(View view) {
        headerContainer.removeAllViews();
        headerContainer.addView(view);

        notifyContentChanged();
    }

    public View inflateHeaderView(@LayoutRes int layoutRes) {
        View view = inflate(getContext(), layoutRes, null);

        setHeaderView(view);

        return view;
    }

    /**
     * Replaces the collapsing view and captures its expanded and minimum heights again at the next
     * pre-draw.
     */
    public void setToolbarHeaderView(View view) {
        toolbarContainer.removeAllViews();
        toolbarContainer.addView(view);

        toolbarView = view;

        updateLayoutOnPreDraw();
    }

    public View inflateToolbarView(@LayoutRes int layoutRes) {
        View view = inflate(getContext(), layoutRes, null);

        setToolbarHeaderView(view);

        return view;
    }

    public void scrollToTop() {
        scroller.abortAnimation();
        scrollTo(0, 0);
    }

    /**
     * Immediately scroll to bottom.
     */
    public void scrollToEnd() {
        scroller.abortAnimation();
        // The target is the content height plus the toolbar collapse range; e.g. content 2000,
        // expanded 200 and minimum 56 give 2144.
        scrollTo(0, getContentScrollHeight() + expandedToolbarHeight - minToolbarHeight
        );
    }

    /**
     * Immediately scroll to just below the toolbar.
     */
    public void scrollToHeader() {
        scroller.abortAnimation();
        // A scroll equal to the collapse range means the toolbar is fully collapsed and the
        // content is at its top; e.g. expanded 200 and minimum 56 give 144.
        scrollTo(0, expandedToolbarHeight - minToolbarHeight);
    }

    /**
     * Smoothly scroll to just below the toolbar.
     */
    public void smoothScrollToHeader() {
        animateToHeader(SCROLL_ANIMATION_DURATION);
    }

    public void animateToHeader(long duration) {
        animateScrollTo(expandedToolbarHeight - minToolbarHeight, duration);
    }

    /**
     * Smoothly scroll to bottom.
     */
    public void animateToEnd(long duration) {
        animateScrollTo(getContentScrollHeight() +
                expandedToolbarHeight - minToolbarHeight, duration);
    }

    /**
     * Smoothly scroll to the top.
     */
    public void smoothScrollToTop() {
        animateToTop(SCROLL_ANIMATION_DURATION);
    }

    public void animateToTop(long duration) {
        animateScrollTo(0, duration);
    }

    public void animateScrollTo(int scrollTo, long duration) {
        // Any running fling or smooth scroll is aborted first, so the Scroller and the animator
        // don't both drive scrollTo; each animated frame goes through scrollTo, so listeners see
        // every step.
        scroller.abortAnimation();
        // The same animator is reused, and each call replaces the earlier update listener.
        scrollAnimator.cancel();
        scrollAnimator.removeAllUpdateListeners();
        scrollAnimator.setIntValues(getScroll(), scrollTo);
        scrollAnimator.setDuration(duration);
        scrollAnimator.addUpdateListener(animator -> {
            scrollTo(0, (Integer) animator.getAnimatedValue());
        });

        scrollAnimator.start();
    }

    public void ensureViewVisible(View view) {
        // Does nothing in adjust mode, since the main content does not scroll there.
        if (view == null || adjustMainHeight) {
            return;
        }

        final int scroll = getScroll();
        // top is the view's offset inside the content of mainScrollView, found by walking up its
        // parents.
        final int top = offsetWithin(view, mainScrollView);
        final int height = view.getHeight();

        // Adding the collapse range to top gives the scroll that puts the view's top just under a
        // collapsed toolbar; e.g. expanded 200, minimum 56, top 500 and scroll 100 give delta 544.
        final int delta = expandedToolbarHeight + top -  minToolbarHeight - scroll;

        final int viewBoundsBottom = mainScrollView.getHeight();

        // Scrolls when the view lies above that position (negative delta) or its bottom lies past
        // the scroll view's height; smoothScrollBy rejects a delta of zero, hence the inner check.
        if (delta < 0 || viewBoundsBottom < top + height) {
            if (delta != 0) {  // Don't bother scrolling when no difference.
                smoothScrollBy(delta);
            }
        }
    }

    /**
     * The offset of the header into which the main view will scroll.
     */
    public int getHeaderOffset() {
        return expandedToolbarHeight - minToolbarHeight;
    }

    public int getScroll() {
        // How far the toolbar is collapsed plus the scroll offset of the content container.
        return expandedToolbarHeight - getToolbarHeight() + getContainer().getScrollY();
    }

    @Override
    public void computeScroll() {
        // Drives flings and smoothScrollBy: each frame applies the Scroller's position through
        // scrollTo and asks for another frame until computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());

            if (!awakenScrollBars()) {
                postInvalidateOnAnimation();
            }
        }
    }

    /**
     * This layout's own scroll offsets are never changed: y is taken as the target combined scroll
     * and split between the toolbar and the content, and x is passed on but not used by either
     * helper.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (!adjustMainHeight) {
            scrollContent(x, y);
        } else {
            resizeToolbar(x, y);
        }

        int scroll = getScroll();

        // If the scroll did not change, a limit was reached or the target equals the current
        // value. A running fling is then stopped and listeners hear that the scroll settled. This
        // is the only stop for flings, since their vertical bounds are open.
        if (scroll != lastScrollY) {  // If there's actually a change.
            notifyScrollChanged(scroll, lastScrollY);
            lastScrollY = scroll;
        } else {
            scroller.abortAnimation();
            notifyScrollSettled();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!touchDisabled && !nestedScrolling) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);

            return handleTouch(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDisabled) {
            return false;
        } else {
            final int action = event.getAction();

            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);

            // Before a drag, handleTouch may start one; an up event with a pending click and no
            // drag becomes a click.
            if (!dragging) {
                if (handleTouch(event)) {
                    return true;
                } else if (action == MotionEvent.ACTION_UP && clickPending) {
                    clickPending = false;
                    return performClick();
                }
            } else {
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        // The old y minus the new y gives a positive delta when the finger moves
                        // up, which increases the scroll; e.g. 400 then 380 gives +20.
                        float currentTouchPosY = touchDownPosition[1];
                        recordTouchPosition(event);
                        int delta = (int) (currentTouchPosY - touchDownPosition[1]);

                        scrollTo(0, getScroll() + delta);
                        clickPending = false;
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // A cancel stops without a fling; an up may fling with the release
                        // velocity.
                        stopDragging(action == MotionEvent.ACTION_CANCEL);
                        clickPending = false;
                        break;
                }
            }

            // The event is always consumed, so the later events of the gesture keep coming here.
            return true;
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts only nested scrolls whose axes are exactly vertical; while one is accepted,
        // intercepting is turned off.
        nestedScrolling = nestedScrollAxes == View.SCROLL_AXIS_VERTICAL;

        return nestedScrolling;
    }

    @Override
    public void onStopNestedScroll(View target) {
        nestedScrolling = false;
    }

    /**
     * Gets the height of the toolbar view.
     */
    protected int getToolbarHeight() {
        return toolbarView.getLayoutParams().height;
    }

    protected void notifyContentChanged() {
        for (StickyScrollListener listener : scrollListeners) {
            listener.onContentChanged();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mainViewWrapContent) {
            // First measure distinct mainViewContainer height since its parent will have the same
            // height because of WRAP_CONTENT.

            int desiredHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // Exactly the parent's width and an unspecified height, so the container reports the
            // natural height of its content whatever this view's bounds are.
            int desiredWidthSpec = MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);

            mainViewContainer.measure(desiredWidthSpec, desiredHeightSpec);
            mainViewMeasuredHeight = mainViewContainer.getMeasuredHeight();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void scrollContent(int x, int y) {
        // Scrolling up first collapses the sticky toolbar down to its minimum height and
        // passes the remaining delta to the main scroll view. Scrolling down first scrolls
        // the main scroll view back and then expands the toolbar with the rest.
        int deltaY = y - getScroll();

        if (deltaY > 0) {  // Scrolling up.
            ViewGroup.LayoutParams toolbarLayout = toolbarView.getLayoutParams();
            int oldToolbarHeight = toolbarLayout.height;
            boolean hasRoomForToolbarScroll = false;

            // With wrap content the main container moves up as the toolbar shrinks, so whether the
            // toolbar may collapse is judged by the container's bottom edge rather than by the
            // toolbar's minimum height.
            if (mainViewWrapContent) {
                int mainViewContainerBottom = ((int) mainViewContainer.getY())
                        + mainViewMeasuredHeight;

                // The toolbar may only collapse while the bottom of mainViewContainer
                // lies below the bottom of this view.
                if (mainViewContainerBottom > getHeight()) {
                    hasRoomForToolbarScroll = true;
                }

                int resultingMainViewBottom = mainViewContainerBottom - deltaY;

                // Keep the bottom of mainViewContainer from moving above the bottom of
                // this view.
                if (resultingMainViewBottom - getHeight() < 0) {
                    // E.g. bottom 1100, view height 1000 and delta 150 would leave 950, so delta
                    // is cut to 100.
                    deltaY = mainViewContainerBottom - getHeight();
                }
            } else {
                // The toolbar may only collapse while it is above its minimum height.
                hasRoomForToolbarScroll = oldToolbarHeight > minToolbarHeight;
            }

            if (hasRoomForToolbarScroll) {
                // Collapse the toolbar, at most down to its minimum height.
                ViewGroup.LayoutParams params = toolbarView.getLayoutParams();
                // E.g. toolbar 200, minimum 56, delta 50 gives height 150 and nothing left for the
                // content; delta 200 gives height 56, and the 144 collapsed leaves 56 for the
                // content.
                params.height = Math.max(params.height - deltaY, minToolbarHeight);

                toolbarView.setLayoutParams(params);

                // Scroll the main view with the remaining delta.
                deltaY -= oldToolbarHeight - params.height;
            }

            // Scroll the main view with whatever delta is left.
            mainScrollView.scrollBy(0, deltaY);
        } else {  // deltaY <= 0, scrolling down.

            if (mainScrollView.getScrollY() > 0) {
                // Scroll the main view back first and keep the part it could not consume.
                int mainViewScroll = mainScrollView.getScrollY();
                mainScrollView.scrollBy(0, deltaY);
                // scrollReduceBy is the negative amount actually scrolled, so subtracting it
                // leaves what the content could not take; if the content only moves back by 30, a
                // delta of -100 leaves -70 for the toolbar.
                int scrollReduceBy = mainScrollView.getScrollY() - mainViewScroll;

                deltaY -= scrollReduceBy;
            }

            // Expand the toolbar.
            ViewGroup.LayoutParams layoutParams = toolbarView.getLayoutParams();
            // Growth is capped at the captured expanded height; e.g. 120 with a delta of -70
            // becomes 190, and with -100 it stops at 200.
            if (layoutParams.height < expandedToolbarHeight) {
                layoutParams.height -= deltaY;
                layoutParams.height = Math.min(layoutParams.height, expandedToolbarHeight);
                toolbarView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Adjust-mode counterpart of scrollContent: the whole delta goes to the toolbar's height, kept
     * between the minimum and expanded heights, and any delta beyond those limits is dropped
     * instead of scrolling content.
     */
    private void resizeToolbar(int x, int y) {
        int deltaY = y - getScroll();

        if (deltaY > 0) {  // Scrolling up.
            ViewGroup.LayoutParams params = toolbarView.getLayoutParams();

            // Resize toolbar up to minimal height.
            if (params.height > minToolbarHeight) {
                params.height -= deltaY;
                params.height = Math.max(params.height, minToolbarHeight);

                toolbarView.setLayoutParams(params);
            }
        } else {  // deltaY <= 0, scrolling down.

            // Resize toolbar down to desired expanded height.
            ViewGroup.LayoutParams layoutParams = toolbarView.getLayoutParams();
            if (layoutParams.height < expandedToolbarHeight) {
                layoutParams.height -= deltaY;
                layoutParams.height = Math.min(layoutParams.height, expandedToolbarHeight);
                toolbarView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Decides when a gesture becomes a drag. A down while a fling runs catches the fling at once.
     * A move farther than the touch slop from the last recorded point starts a normal drag. Any
     * other down only marks a possible click.
     */
    private boolean handleTouch(MotionEvent event) {
        if (dragging) {  // Dragging handled in onTouchEvent.
            dragging = false;
            return false;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    recordTouchPosition(event);

                    if (!scroller.isFinished()) {
                        startDragging();
                        return true;
                    } else {
                        clickPending = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isVerticalDrag(event)) {
                        // The position is recorded again when the drag starts, so the slop
                        // distance is not applied as a jump on the first move.
                        recordTouchPosition(event);
                        startDragging();

                        return true;
                    }
                    break;
            }

            return false;
        }
    }

    private void startDragging() {
        dragging = true;

        scroller.abortAnimation();
    }

    private void recordTouchPosition(MotionEvent event) {
        touchDownPosition[0] = event.getX();
        touchDownPosition[1] = event.getY();
    }

    private boolean isVerticalDrag(MotionEvent event) {
        float deltaY = event.getY() - touchDownPosition[1];

        return deltaY > touchSlop || deltaY < -touchSlop;
    }

    /**
     * Flings only when the release speed is above the platform minimum. Velocity is negated
     * because a finger moving down (positive y velocity) must lower the scroll. The tracker is
     * recycled on every stop, so each gesture starts a fresh one.
     */
    private void stopDragging(boolean immediately) {
        dragging = false;

        if (!immediately && getChildCount() > 0) {
            final float velocity = getCurrentVelocity();
            if ((velocity > minFlingVelocity) || (velocity < -minFlingVelocity)) {
                fling(-velocity);
            }
        }

        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private float getCurrentVelocity() {
        if (velocityTracker == null) {
            return 0;
        } else {
            // Pixels per second (1000 ms), capped at the platform maximum fling speed.
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            return velocityTracker.getYVelocity();
        }
    }

    private void fling(float velocityY) {
        // Vertically unbounded; scrollTo stops the scroller once the scroll no longer changes.
        scroller.fling(0, getScroll(), 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE,
                Integer.MAX_VALUE);

        invalidate();
    }

    private void smoothScrollBy(int dy) {
        if (dy == 0) {
            throw new IllegalArgumentException(
                    "Smooth scrolling by delta=0 is pointless and harmful");
        }

        // Runs over the Scroller's default duration; invalidate leads to computeScroll, which
        // applies each frame through scrollTo.
        scroller.startScroll(0, getScroll(), 0, dy);

        invalidate();
    }

    private ViewGroup getContainer() {
        // The container that holds the main view in the current mode, and whose scrollY getScroll
        // adds.
        return adjustMainHeight
                ? adjustContainer
                : mainScrollView;
    }

    private int getContentScrollHeight() {
        // Height of the scroll view's first child, or 0 in adjust mode or when it is empty; it
        // gives the scroll-to-end targets.
        return !getAdjustMainHeight() && mainScrollView.getChildCount() > 0
                ? mainScrollView.getChildAt(0).getHeight()
                : 0;
    }

    private void notifyScrollChanged(int newScroll, int oldScroll) {
        for (StickyScrollListener listener : scrollListeners) {
            listener.onScrollChanged(0, newScroll, 0, oldScroll);
        }
    }

    private void notifyScrollSettled() {
        for (StickyScrollListener listener : scrollListeners) {
            listener.onScrollSettled();
        }
    }

    /**
     * Adds up getTop through the parent chain until within is reached, giving the view's top
     * inside within's content; if within is not an ancestor, the sum runs up to the top of the
     * hierarchy.
     */
    private static int offsetWithin(View view, ViewGroup within) {
        ViewGroup viewParent = (ViewGroup) view.getParent();
        int offset = view.getTop();

        if (viewParent != null && viewParent != within) {
            offset += offsetWithin(viewParent, within);
        }

        return offset;
    }
}
