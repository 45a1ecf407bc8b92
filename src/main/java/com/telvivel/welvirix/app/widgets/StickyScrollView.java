/*
 * Hosts a header, a scrolling body and a footer. The header is shifted down by however much of the
 * top spacer still shows beyond the header's own height, so it moves with the content until it
 * reaches the top of the scroll view and then stays put. Spacers in the scroll content reserve the
 * header and footer heights plus their offsets around the main view container. Layout-change
 * listeners on header, footer, container and main view, plus every scroll event, all call
 * updateLayout, which recomputes spacer heights, header translation and container or main-view
 * heights. When a size differs, updateLayout posts one LayoutRestorer that reapplies the params,
 * requests a layout and notifies registered ScrollListeners.
 */
package com.telvivel.welvirix.app.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.listeners.ScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StickyScrollView extends RelativeLayout implements ScrollListener {
    /**
     * Default duration in milliseconds for smoothScrollToTop and smoothScrollToBottom.
     */
    private static final int SCROLL_DURATION_MS = 300;
    private static final Logger LOG = LoggerFactory.getLogger(StickyScrollView.class);
    private final ResourceHelper resourceHelper = AppContainer.getInstance().getResourceHelper();
    private ViewGroup header;
    private ViewGroup footer;
    private ScrollView scrollView;
    private FrameLayout mainViewContainer;
    private View topSpacer;
    private View bottomSpacer;
    private View mainView;
    /**
     * Pending params for the main view, reapplied by LayoutRestorer on its next run.
     */
    private ViewGroup.LayoutParams mainLayoutParams;
    /**
     * Pending params for the main view container; updateLayout edits this object in place and
     * LayoutRestorer reapplies it.
     */
    private ViewGroup.LayoutParams containerLayoutParams;
    /**
     * When true, the main view's height is set to the on-screen gap between header and footer;
     * when false, it keeps its natural measured height.
     */
    private boolean adjustMainHeight = false;
    private boolean disableSmoothScroll = false;
    /**
     * When true, the container is kept at least as tall as the space left under the header and
     * footer.
     */
    private boolean minHeightEnabled = true;
    /**
     * Extra space reserved above the header inside the scroll content; it is added to the top
     * spacer height and becomes the header's initial downward translation.
     */
    private int headerOffset = 0;
    /**
     * Extra space reserved below the footer inside the scroll content; it is added to the bottom
     * spacer height and subtracted from the container's minimum height.
     */
    private int footerOffset = 0;

    /**
     * Listeners get each scroll event and each layout-change notification in the order they were
     * added; the list allows the same listener twice.
     */
    private final List<ScrollListener> scrollViewListeners = new ArrayList<>();
    /**
     * A single animator is reused by every animateScrollTo call, so a new smooth scroll cancels
     * the running one.
     */
    private final ValueAnimator scrollAnimator = new ValueAnimator();
    /**
     * Bound to the looper of the constructing thread, normally the UI thread, so posted restorers
     * run there.
     */
    private final Handler handler = new Handler();
    private final LayoutRestorer layoutRestorer = new LayoutRestorer();
    /**
     * True while a LayoutRestorer post is queued, so several updateLayout calls in one pass
     * produce only one post.
     */
    private boolean layoutPending = false;

    public StickyScrollView(Context context) {
        super(context);
        initViews();
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Inflates the fixed internal layout into this view and wires it up; the casts below require
     * those ids to have the matching view types in that layout.
     */
    private void initViews() {
        inflate(getContext(), R.layout.widgets_sticky_scroll_view, this);

        header = (ViewGroup) findViewById(R.id.widgets_sticky_scroll_view_header);
        footer = (ViewGroup) findViewById(R.id.widgets_sticky_scroll_view_footer);
        scrollView = (ScrollView) findViewById(R.id.widgets_sticky_scroll_view_scroll_view);
        mainViewContainer = (FrameLayout) findViewById(R.id.widgets_sticky_scroll_view_main_view_container);
        topSpacer = findViewById(R.id.widgets_sticky_scroll_view_top_spacer);
        bottomSpacer = findViewById(R.id.widgets_sticky_scroll_view_bottom_spacer);

        // These bounds listeners rerun updateLayout only when bounds really move, so the relayout
        // that updateLayout itself requests stops once sizes settle.
        header.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (isLayoutChanged(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)) {
                updateLayout();
            }
        });

        footer.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (isLayoutChanged(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)) {
                updateLayout();
            }
        });

        mainViewContainer.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (isLayoutChanged(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)) {
                updateLayout();
            }
        });

        // Routes the inner scroll view's scroll and layout callbacks to onScrollChanged and
        // scrollViewLayoutChanged below.
        scrollView.setScrollViewListener(this);

    }

    public void setDisableSmoothScroll(boolean disableSmoothScroll) {
        this.disableSmoothScroll = disableSmoothScroll;
    }

    /**
     * Takes effect on the next updateLayout; turning it off leaves the container's last computed
     * height in place.
     */
    public void setMainViewContainerMinHeightEnabled(boolean enabled) {
        this.minHeightEnabled = enabled;
    }

    public int getHeaderOffset() {
        return headerOffset;
    }

    public int getFooterOffset() {
        return footerOffset;
    }

    /**
     * Turning it off resets the main view's params object to full width and wrapped height in
     * place, so the next layout pass uses the natural height; turning it on changes nothing until
     * the next updateLayout.
     */
    public void setAdjustMainHeight(boolean adjustMainHeight) {
        this.adjustMainHeight = adjustMainHeight;
        if (!this.adjustMainHeight && mainView != null) {
            mainLayoutParams = mainView.getLayoutParams();
            if (mainLayoutParams != null) {
                mainLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mainLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
    }

    /**
     * A null view only empties the container; the mainView field keeps its previous reference.
     */
    public void setMainView(final View mainView) {
        this.mainViewContainer.removeAllViews();
        if (mainView != null) {
            final ViewParent parent = mainView.getParent();
            // A view can have only one parent, so it is detached first; addView would otherwise
            // throw.
            if (parent != null) {
                ((ViewGroup) parent).removeView(mainView);
            }
            this.mainView = mainView;
            // No bounds check here: the listener fires on every layout of the main view, and
            // updateLayout posts a relayout only when some height differs.
            this.mainView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                updateLayout();
            });
            // Added at full width and wrapped height; updateLayout later sets the container height
            // and, with adjustMainHeight, the main view's own height.
            this.mainViewContainer.addView(this.mainView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            updateLayout();
        }
    }

    public View inflateMainView(@LayoutRes int layoutResource) {
        View view = inflate(getContext(), layoutResource, null);
        setMainView(view);
        return view;
    }

    /**
     * Keeps the view's existing params, or uses full width and wrapped height when it has none.
     */
    public void setHeaderView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setHeaderView(view, lp);
    }

    public View inflateHeaderView(@LayoutRes int layoutResource) {
        View view = inflate(getContext(), layoutResource, null);
        setHeaderView(view);
        return view;
    }

    /**
     * The header is cleared first, so a null view leaves it empty.
     */
    public void setHeaderView(View view, ViewGroup.LayoutParams layoutParams) {
        header.removeAllViews();
        if (view != null) {
            final ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
            header.addView(view, layoutParams);
            updateLayout();
        }
    }

    /**
     * A null view is ignored and the current footer stays; otherwise the params are stored on the
     * view so the one-argument overload picks them up.
     */
    public void setFooterView(View view, ViewGroup.LayoutParams layoutParams) {
        if (view != null) {
            view.setLayoutParams(layoutParams);
            setFooterView(view);
        }
    }

    public View inflateFooterView(@LayoutRes int layoutResource) {
        View view = inflate(getContext(), layoutResource, null);
        setFooterView(view);
        return view;
    }

    /**
     * The footer is cleared first, so a null view leaves it empty; the view's own params are kept,
     * defaulting to full width and wrapped height.
     */
    public void setFooterView(View view) {
        footer.removeAllViews();
        if (view != null) {
            final ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            footer.addView(view, layoutParams);
            updateLayout();
        }
    }

    /**
     * Equal values are skipped to avoid a needless layout pass; a new offset resizes the top
     * spacer and shifts the header.
     */
    public void setHeaderOffset(int offset) {
        if (headerOffset != offset) {
            this.headerOffset = offset;
            updateLayout();
        }
    }

    public void setFooterOffset(int offset) {
        if (footerOffset != offset) {
            this.footerOffset = offset;
            updateLayout();
        }
    }

    /**
     * Takes a color value; the Res variant below resolves a color resource id first.
     */
    public void setMainBackGroundColor(int color) {
        this.mainViewContainer.setBackgroundColor(color);
    }

    public void setMainBackGroundColorRes(@ColorRes int color) {
        int c=this.resourceHelper.getColor(color);
        this.mainViewContainer.setBackgroundColor(c);
    }
    public void setFooterBackGroundColor(@ColorInt int color) {
        this.footer.setBackgroundColor(color);
    }

    public void setFooterBackGroundColorRes(@ColorRes int color) {
        int c=this.resourceHelper.getColor(color);
        this.footer.setBackgroundColor(c);
    }

    public void addScrollListener(ScrollListener listener) {
        this.scrollViewListeners.add(listener);
    }

    public void removeScrollListener(ScrollListener listener) {
        this.scrollViewListeners.remove(listener);
    }

    /**
     * Jumps without animation, regardless of disableSmoothScroll.
     */
    public void scrollToTop() {
        scrollView.scrollTo(0, 0);
    }

    public void scrollToBottom() {
        scrollView.scrollTo(0, getBottomScrollOffset());
    }

    public void smoothScrollToBottom() {
        smoothScrollToBottomFor(SCROLL_DURATION_MS);
    }

    public void smoothScrollToBottomFor(long duration) {
        animateScrollTo(getBottomScrollOffset(), duration);
    }

    public void smoothScrollToTop() {
        smoothScrollToTopFor(SCROLL_DURATION_MS);
    }

    public void smoothScrollToTopFor(long duration) {
        animateScrollTo(0, duration);
    }

    /**
     * When disableSmoothScroll is set the call does nothing, so none of the smooth-scroll methods
     * move the view; scrollToTop and scrollToBottom still jump.
     */
    public void animateScrollTo(int scrollTo, long duration) {
        if (!disableSmoothScroll) {
            // Earlier update listeners are removed before a new one is added, so only the current
            // animation's listener runs.
            scrollAnimator.cancel();
            scrollAnimator.removeAllUpdateListeners();

            // Starts from the current scroll position, so a cancelled animation is picked up from
            // wherever it stopped; each frame sets the scroll Y directly.
            scrollAnimator.setIntValues(scrollView.getScrollY(), scrollTo);
            scrollAnimator.setDuration(duration);
            scrollAnimator.addUpdateListener(animation -> scrollView.scrollTo(0, (Integer) animation.getAnimatedValue()));
            scrollAnimator.start();
        }
    }

    /**
     * Scrolls only when the view sits above the current scroll position or its bottom lies past
     * the bottom of the visible area; the view's top is placed just below the header.
     */
    public void scrollToView(View view) {
        if (view != null) {
            // Example: a view 900 px into the scroll content with height 80 and a 100 px header
            // gives a target of 800 and an end of 980; at scroll 200 with a 600 px viewport, 800
            // is less than 980, so it scrolls to 800.
            int topOffset = getTopOffset(view);
            int targetPosition = topOffset - getHeaderHeight();
            int endPoint = topOffset + view.getHeight();
            int scrollViewHeight = scrollView.getHeight();
            if (scrollView.getScrollY() > targetPosition) {
                scrollView.smoothScrollTo(0, targetPosition);
            } else if (scrollView.getScrollY() + scrollViewHeight < endPoint) {
                scrollView.smoothScrollTo(0, targetPosition);
            }
        }
    }

    /**
     * Returns the header's Y on screen, which includes its current sticky translation.
     */
    public int getOffsetPosition() {
        int[] position = new int[2];
        header.getLocationOnScreen(position);
        return position[1];
    }

    public int getHeaderHeight() {
        return header != null ? header.getHeight() : 0;
    }

    public int getFooterHeight() {
        return footer != null ? footer.getHeight() : 0;
    }

    /**
     * Height of this view less the header and footer heights, without their offsets.
     */
    public int getContentHeight() {
        return getHeight() - getHeaderHeight() - getFooterHeight();
    }

    @Override
    public void onScrollChanged(ScrollView sender, int l, int t, int oldl, int oldt) {
        // Updates on real movement, and also when the sender reports clamping even if the position
        // did not change.
        if (l != oldl || t != oldt || sender.isClamped()) {
            updateLayout();
        }
        // Listeners run after updateLayout, so they see the header translation for the new
        // position.
        if (scrollViewListeners != null && scrollViewListeners.size() > 0) {
            for (ScrollListener scrollViewListener : scrollViewListeners) {
                scrollViewListener.onScrollChanged(sender, l, t, oldl, oldt);
            }
        }
    }

    @Override
    public void scrollViewLayoutChanged() {
        notifyScrollViewLayoutChanged();
    }

    /**
     * Sum of the scroll content parts minus the viewport, the scroll Y that puts the content end
     * at the viewport bottom; e.g. offsets 40 and 0, header 100, container 800, footer 60 and
     * viewport 600 give 400.
     */
    private int getBottomScrollOffset() {
        return headerOffset + header.getHeight() + mainViewContainer.getHeight() + footerOffset + footer.getHeight() - scrollView.getHeight();
    }

    /**
     * Sums getTop up the parent chain until the scroll view, giving the view's Y within the scroll
     * content; for a view outside the scroll view it sums up to the root.
     */
    private int getTopOffset(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        int top = view.getTop();
        if (parent != null && parent != scrollView) {
            top += getTopOffset(parent);
        }
        return top;
    }

    private void updateLayout() {
        // Spacer heights include the offsets, e.g. offset 40 plus a 100 px header gives a 140 px
        // top spacer.
        int headerHeight = headerOffset + header.getMeasuredHeight();
        int footerHeight = footerOffset + footer.getMeasuredHeight();
        int minLayoutHeight = getMeasuredHeight();
        // Must run before updateHeaderTranslation, which reads the top spacer's new params height
        // rather than its laid-out height.
        boolean needLayoutUpdate = updateSpacers(headerHeight, footerHeight);
        updateHeaderTranslation();
        if (minHeightEnabled) {
            // Example: this view 1000 px tall, header 100, footer offset 20 and footer 80 give
            // 800; a main view measuring 500 gets an 800 px container, one measuring 1200 gets
            // 1200.
            int matchHeight = minLayoutHeight - header.getMeasuredHeight() - footerHeight;
            int mainHeight = 0;
            if (mainView != null) {
                if (!adjustMainHeight) {
                    // Measures at the current width with unbounded height to get the natural
                    // content height, independent of the container's size.
                    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mainView.getWidth(), View.MeasureSpec.EXACTLY);
                    int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    mainView.measure(widthMeasureSpec, heightMeasureSpec);
                }
                mainHeight = mainView.getMeasuredHeight();
            }
            int minHeight = Math.max(matchHeight, mainHeight);
            containerLayoutParams = mainViewContainer.getLayoutParams();
            // The params object is edited in place and only applied by LayoutRestorer, so a change
            // here just flags a relayout.
            if (containerLayoutParams.height != minHeight) {
                containerLayoutParams.height = minHeight;
                needLayoutUpdate = true;
            }
        }
        if (mainView != null && adjustMainHeight) {
            needLayoutUpdate |= updateMainHeight();
        }
        // Posting defers setLayoutParams and requestLayout until the current layout pass has
        // finished, since that pass often triggered this call through a layout listener.
        if (needLayoutUpdate && !layoutPending) {
            handler.post(layoutRestorer);
            layoutPending = true;
        }
    }

    /**
     * Replaces a spacer's params only when missing or of a different height and reports whether
     * either changed; the casts require both spacers to sit in a LinearLayout.
     */
    private boolean updateSpacers(int headerHeight, int footerHeight) {
        boolean needLayoutUpdate = false;
        LinearLayout.LayoutParams top = (LinearLayout.LayoutParams) topSpacer.getLayoutParams();
        if (top == null || top.height != headerHeight) {
            topSpacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
            needLayoutUpdate = true;
        }
        LinearLayout.LayoutParams bottom = (LinearLayout.LayoutParams) bottomSpacer.getLayoutParams();
        if (bottom == null || bottom.height != footerHeight) {
            bottomSpacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, footerHeight));
            needLayoutUpdate = true;
        }
        return needLayoutUpdate;
    }

    private void updateHeaderTranslation() {
        int[] scrollViewPosition = new int[2];
        int[] spacePosition = new int[2];
        scrollView.getLocationOnScreen(scrollViewPosition);
        topSpacer.getLocationOnScreen(spacePosition);
        int headerSpaceOffset = spacePosition[1] + topSpacer.getLayoutParams().height;
        // Example: header offset 40, header 100, spacer 140, scroll view top at 200 on screen;
        // unscrolled, the spacer ends at 340, giving 40; after scrolling 30 it gives 10; after 60
        // it clamps to 0, so the header stays at the top.
        int headerToScroll = Math.max(0, headerSpaceOffset - scrollViewPosition[1] - header.getMeasuredHeight());
        header.setTranslationY(headerToScroll);
    }

    private boolean updateMainHeight() {
        boolean needLayoutUpdate = false;
        int[] headerPosition = new int[2];
        int[] footerPosition = new int[2];
        header.getLocationOnScreen(headerPosition);
        footer.getLocationOnScreen(footerPosition);
        // Gap between the header's bottom edge and the footer's top on screen, with the header
        // position including its translation; e.g. header top 200, height 100 and footer top 1100
        // give 800.
        int matchHeight = footerPosition[1] - headerPosition[1] - header.getMeasuredHeight();

        mainLayoutParams = mainView.getLayoutParams();
        // A new params object already has the target height, so it is not flagged; it is stored
        // for LayoutRestorer to apply.
        if (mainLayoutParams == null) {
            mainLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, matchHeight);
        }

        if (mainLayoutParams.height != matchHeight) {
            mainLayoutParams.height = matchHeight;
            needLayoutUpdate = true;
        }

        return needLayoutUpdate;
    }

    private void notifyScrollViewLayoutChanged() {
        if (scrollViewListeners != null) {
            for (ScrollListener scrollViewListener : scrollViewListeners) {
                scrollViewListener.scrollViewLayoutChanged();
            }
        }
    }

    private boolean isLayoutChanged(int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        return left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom;
    }

    // Applies the pending layout params after the current layout pass.
    private class LayoutRestorer implements Runnable {
        @Override
        public void run() {
            // Setting the params again makes each view request a new layout with the heights that
            // updateLayout edited in place.
            if (mainView != null && mainLayoutParams != null) {
                mainView.setLayoutParams(mainLayoutParams);
            }

            if (mainViewContainer != null && containerLayoutParams != null) {
                mainViewContainer.setLayoutParams(containerLayoutParams);
            }

            requestLayout();

            notifyScrollViewLayoutChanged();

            // Cleared last, so updateLayout calls made synchronously by listeners during this run
            // do not post again; changes from the requested relayout can post a fresh run.
            layoutPending = false;
        }
    }

}
