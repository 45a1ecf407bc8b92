/*
 * Custom tablet footer that stacks a border strip, a complex container and an item section, with a
 * progress view and a hint view drawn above its own top edge. onMeasure sizes the footer from the
 * item section plus the border only and derives the progress and hint widths from a three-column
 * split. It also records complexHiddenOffset, the translation that lifts the complex container
 * above the footer. onLayout places every child by hand, and animateComplexVisibility moves the
 * complex container by that offset, so a measure pass must happen before the offset is nonzero.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.services.hints.Hint;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.ProgramHintView;
import com.telvivel.welvirix.app.widgets.progress.ProgressView;

import java.util.List;

public class McpSectionTabletFooterView extends ViewGroup {
    private static final int ANIMATION_DURATION = 300;
    private static final int HIDE_DELAY = 295;
    private final ResourceHelper resourceHelper = AppContainer.getInstance().getResourceHelper();
    private ProgressView progressView;
    private ProgramHintView programHintView;
    private FrameLayout complexContainer;
    private LinearLayout itemSectionContainer;
    private View complexBottomBorder;
    private int spaceMedium;
    private int spaceLarge;
    private FrameLayout programItemContainer;
    private LinearLayout optionItemsContainer;
    private FrameLayout commandsContainer;
    private int complexHiddenOffset = 0;

    public McpSectionTabletFooterView(Context context) {
        super(context);
        initView(context);
    }

    public McpSectionTabletFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public McpSectionTabletFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Clipping is off because onLayout puts the progress and hint views at negative tops, outside
     * this view's bounds, and the complex container is translated there as well.
     */
    private void initView(Context context) {
        inflate(context, R.layout.widgets_mcp_section_tablet_footer_view, McpSectionTabletFooterView.this);
        spaceMedium = resourceHelper.getDimension(R.dimen.space_m);
        spaceLarge = resourceHelper.getDimension(R.dimen.space_l);
        progressView = findViewById(R.id.mcp_section_footer_view_progress_view);
        programHintView = findViewById(R.id.mcp_section_footer_view_program_hint_view);
        complexContainer = findViewById(R.id.mcp_section_footer_view_complex_container);
        itemSectionContainer = findViewById(R.id.mcp_section_footer_view_item_section_container);
        complexBottomBorder = findViewById(R.id.mcp_section_footer_view_complex_bottom_border);
        programItemContainer = findViewById(R.id.widgets_multi_control_panel_program_item_container);
        optionItemsContainer = findViewById(R.id.widgets_multi_control_panel_items_container);
        commandsContainer = findViewById(R.id.widgets_multi_control_panel_button_container);
        setClipChildren(false);
        setClipToPadding(false);
    }

    public ProgressView getProgressView() {
        return progressView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // All three main children are measured against the parent's full specs with no used space.
        // The complex container's height is then left out of the footer's own height, since it is
        // shown by translation rather than by taking space.
        measureChildWithMargins(complexContainer, widthMeasureSpec, 0, heightMeasureSpec, 0);
        measureChildWithMargins(complexBottomBorder, widthMeasureSpec, 0, heightMeasureSpec, 0);
        measureChildWithMargins(itemSectionContainer, widthMeasureSpec, 0, heightMeasureSpec, 0);
        final int selfWidth = itemSectionContainer.getMeasuredWidth();
        final int selfHeight = itemSectionContainer.getMeasuredHeight() + complexBottomBorder.getMeasuredHeight();
        setMeasuredDimension(selfWidth, selfHeight);
        // Splits the width into three columns after one large and two medium gaps, using integer
        // division. With a width of 1000, spaceLarge 32 and spaceMedium 16, (1000 - 32 - 32) / 3 =
        // 312, so the progress view gets exactly 624 and the hint view gets 312.
        final int supposedItemWidth = ((selfWidth - spaceLarge - (2 * spaceMedium)) / 3);
        final int twoItemsWidthMeasureSpec = MeasureSpec.makeMeasureSpec(2 * supposedItemWidth, MeasureSpec.EXACTLY);
        progressView.measure(twoItemsWidthMeasureSpec, heightMeasureSpec);
        final int itemWidthMeasureSpec = MeasureSpec.makeMeasureSpec(supposedItemWidth, MeasureSpec.EXACTLY);
        programHintView.measure(itemWidthMeasureSpec, heightMeasureSpec);
        // Negative offset equal to border plus complex height minus toPixels(1); with a 2 px
        // border, a 400 px container and toPixels(1) of 3, it is -(2 + 400 - 3) = -399. It stays 0
        // until the first measure.
        complexHiddenOffset = -(complexBottomBorder.getMeasuredHeight() + complexContainer.getMeasuredHeight() - resourceHelper.toPixels(1));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top;
        int left;
        int measuredWidth;
        int measuredHeight;
        ViewGroup.MarginLayoutParams layoutParams;
        // PROGRESS
        measuredHeight = progressView.getMeasuredHeight();
        measuredWidth = progressView.getMeasuredWidth();
        left = spaceMedium;
        // The negative top places the progress view spaceLarge above the footer's top edge,
        // left-aligned at spaceMedium.
        top = -spaceLarge - measuredHeight;
        progressView.layout(left, top, left + measuredWidth, top + measuredHeight);
        // HINT VIEW
        measuredHeight = programHintView.getMeasuredHeight();
        measuredWidth = programHintView.getMeasuredWidth();
        // Right-aligns the hint view spaceMedium from the right edge, at the same raised top as
        // the progress view.
        left = (r - l) - spaceMedium - measuredWidth;
        top = -spaceLarge - measuredHeight;
        programHintView.layout(left, top, left + measuredWidth, top + measuredHeight);
        // BORDER
        layoutParams = (TabletFooterLayoutParams) complexBottomBorder.getLayoutParams();
        left = layoutParams.leftMargin;
        top = 0;
        measuredHeight = complexBottomBorder.getMeasuredHeight();
        int right = left + complexBottomBorder.getMeasuredWidth();
        int bottom = top + measuredHeight;
        complexBottomBorder.layout(left, top, right, bottom);
        // COMPLEX
        layoutParams = (TabletFooterLayoutParams) complexContainer.getLayoutParams();
        // The complex container and the item section both start at the border's bottom, so they
        // share one top; only the translation from animateComplexVisibility separates them.
        top = bottom;
        left = layoutParams.leftMargin;
        measuredWidth = complexContainer.getMeasuredWidth();
        measuredHeight = complexContainer.getMeasuredHeight();
        complexContainer.layout(left, top, left + measuredWidth, top + measuredHeight);
        // ITEMS SECTION
        layoutParams = (TabletFooterLayoutParams) itemSectionContainer.getLayoutParams();
        top = bottom;
        left = layoutParams.leftMargin;
        measuredWidth = itemSectionContainer.getMeasuredWidth();
        measuredHeight = itemSectionContainer.getMeasuredHeight();
        itemSectionContainer.layout(left, top, left + measuredWidth, top + measuredHeight);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof TabletFooterLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new TabletFooterLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new TabletFooterLayoutParams(p);
    }

    /**
     * Replaces the complex content with the item's tail view and starts the slide by the offset
     * computed in onMeasure.
     */
    public void setComplexView(final McpItem mcpItem) {
        complexContainer.removeAllViews();
        complexContainer.addView(mcpItem.getTailView());
        animateComplexVisibility(true);
    }

    public void hideComplexView() {
        animateComplexVisibility(false);
    }

    public void setProgramsItemView(final View programsItemView) {
        programItemContainer.removeAllViews();
        if (programsItemView != null) {
            programItemContainer.addView(programsItemView);
            programItemContainer.setVisibility(VISIBLE);
        } else {
            programItemContainer.setVisibility(GONE);
        }
    }

    /**
     * Unlike the program and commands setters, this never changes the container's visibility, so a
     * null or empty list only leaves it empty.
     */
    public void setOptionItemsViews(final List<View> optionItemViews) {
        optionItemsContainer.removeAllViews();
        if (optionItemViews != null && !optionItemViews.isEmpty()) {
            for (final View view : optionItemViews) {
                optionItemsContainer.addView(view);
            }
        }
    }

    public void setCommandsItemView(final View commandsItemView) {
        commandsContainer.removeAllViews();
        if (commandsItemView != null) {
            commandsContainer.addView(commandsItemView);
            commandsContainer.setVisibility(VISIBLE);
        } else {
            commandsContainer.setVisibility(GONE);
        }
    }

    public void setProgramHints(final List<Hint> hints) {
        programHintView.setHints(hints);
    }

    public void setProgramHintsVisible(boolean visible) {
        programHintView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Showing slides the complex container by complexHiddenOffset and makes the border opaque at
     * once. Hiding slides the container back to 0 and, through duration 0, turns the border
     * transparent instantly after a 295 ms delay. The container animation sets no duration or
     * delay of its own.
     */
    private void animateComplexVisibility(boolean visible) {
        final int translationY;
        final int alpha;
        final int startDelay;
        if (visible) {
            alpha = 1;
            translationY = complexHiddenOffset;
            startDelay = 0;
        } else {
            alpha = 0;
            translationY = 0;
            startDelay = HIDE_DELAY;
        }
        complexContainer.animate()
                .translationY(translationY)
                .start();
        complexBottomBorder.animate()
                .alpha(alpha).setStartDelay(startDelay).setDuration(0)
                .start();
    }

    /**
     * Requests a layout only when the height actually changes, so repeated calls with the same
     * value do nothing.
     */
    public void setComplexHeight(int height) {
        TabletFooterLayoutParams layoutParams = (TabletFooterLayoutParams) complexContainer.getLayoutParams();
        if (layoutParams.height != height) {
            layoutParams.height = height;
            complexContainer.requestLayout();
        }
    }

    /**
     * Margin-only layout params that onLayout reads leftMargin from; the constructors mirror
     * MarginLayoutParams, so both XML attributes and existing params convert.
     */
    public static class TabletFooterLayoutParams extends MarginLayoutParams {

        public TabletFooterLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public TabletFooterLayoutParams(int width, int height) {
            super(width, height);
        }

        public TabletFooterLayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public TabletFooterLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
