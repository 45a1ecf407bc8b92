/*
 * Shows a horizontally scrolling row of tabs built from ValueItemViewModel objects, with an accent
 * view that slides and resizes under the selected tab. Selection goes through selectedKey, whose
 * setter marks each tab selected or not on the main looper; the matching tab becomes selectedItem.
 * Setting selectedItem either scrolls the strip so the tab clears the faded edge, with the accent
 * animation following when the scroll ends, or animates the accent directly. Scroll changes
 * reposition the accent, pinning it beside an edge when the selected tab is out of view. Each tab
 * subscribes to its model's streams for label, enabled state, visibility and badge.
 */
package com.telvivel.welvirix.app.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import java.util.List;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Receives scroll callbacks from its own scroll view so the accent can follow the selected tab.
 */
public class TabBar extends RelativeLayout implements HorizontalScrollView.ScrollListener {

    /**
     * The same LayoutParams object as the wrapper's own; updateAccentPosition mutates its margins
     * and reassigns it.
     */
    private RelativeLayout.LayoutParams scrollWrapperParams;
    private LinearLayout scrollWrapper;
    private LinearLayout itemContainer;
    /**
     * Shared by every updateSelectionIndicator call, which starts the width and x animators
     * together on it.
     */
    private final AnimatorSet selectionAnimator = new AnimatorSet();
    private HorizontalScrollView scrollView;
    /**
     * Lets onLayout run the first indicator update once items exist; it is never set back to true.
     */
    private boolean initialLayoutPending = true;
    private final List<TabBar.TabBarItemView> items = CollectionUtils.listOf(new TabBar.TabBarItemView[0]);
    /**
     * Last state handed to setAccentLowered, which animates only when the state changes; it starts
     * true, so a first call with true does nothing.
     */
    private boolean selectionIndicatorLowered = true;
    private final ResourceHelper resourceHelper = AppBootstrapper.getInstance().getAppVersionProvider();

    private static void setAnimatedX(View animatedView, ValueAnimator animation) {
        Float newX = (Float) animation.getAnimatedValue();
        animatedView.setX(newX.intValue());
    }

    private static void setAnimatedY(View animatedView, ValueAnimator animation) {
        Float newY = (Float) animation.getAnimatedValue();
        animatedView.setY(newY.intValue());
    }

    /**
     * Writes the width into the view's params and reassigns them so the view is laid out again;
     * nothing happens when the view has no params.
     */
    private static void setAnimatedWidth(ViewGroup.LayoutParams layoutParams, View animatedView, ValueAnimator animation) {
        Float newWidth = (Float) animation.getAnimatedValue();
        int nw = newWidth.intValue();
        if ( layoutParams != null ){
            layoutParams.width = nw;
            animatedView.setLayoutParams(layoutParams);
        }
    }

    private void scrollToAnimated(ValueAnimator animation) {
        Float x = (Float) animation.getAnimatedValue();
        int sx = x.intValue();
        scrollView.scrollTo(sx, 0);
    }

    /**
     * Tabs unsubscribe from their models before removal. Setting selectedKey to null is ignored by
     * its setter, so the previous key survives and setItems can reapply it to the new tabs.
     */
    private void clearItems() {
        for (TabBar.TabBarItemView item : this.items) {
            item.unsubscribe();
        }

        this.itemContainer.removeAllViews();
        this.items.clear();
        this.selectedKey.set(null);
    }

    private static final long SELECTOR_DURATION_MS = 200;
    private static final long SCROLL_DURATION_MS = 40;
    private static final long ACCENT_DURATION_MS = 50;
    /**
     * Index of the tab chosen when the selected tab's model reports false on its enabled stream.
     */
    private static final int DEFAULT_INDEX = 0;
    protected View accentView;

    /**
     * Null keys are ignored. Each tab that has a model is updated on the main looper, so both its
     * selected flag and selectedItem change after set returns. Names are compared with equals, and
     * a key matching no tab leaves selectedItem unchanged.
     */
    public final BaseProperty<String> selectedKey = new ValueProperty<String>(null) {
        private void applySelection(TabBarItemView itemView, boolean selected) {
            itemView.setSelected(selected);

            if (selected) {
                selectedItem.set(itemView);
            }
        }

        @Override
        public Observable<String> observe() {
            return super.observe().onBackpressureBuffer();
        }

        @Override
        public void set(final String value) {
            if (value != null) {
                super.set(value);

                for (final TabBarItemView item : getItems()) {
                    ValueItemViewModel itemViewModel = item.getItemModel();

                    if (itemViewModel != null) {
                        boolean selected = value.equals(itemViewModel.getName());
                        new Handler(Looper.getMainLooper()).post( () -> applySelection(item, selected));
                    }
                }
            }
        }
    };

    /**
     * Ignores null and the current tab. The new tab is stored before the fade checks, which read
     * it back through getSelectedItem.
     */
    private final BaseProperty<TabBarItemView> selectedItem = new ValueProperty<TabBarItemView>() {
        @Override
        public void set(final TabBarItemView value) {
            if (value == null || value.equals(get())) {
                return;
            }

            super.set(value);

            if (isSelectedBeforeFade()) {
                accentView.setY(0);
                // Example: a tab at x 500 with fade 40 scrolls to 460, placing the tab 40px inside
                // the left edge.
                animateScrollTo((int) value.getX() - scrollView.getFadeWidth());
            } else if (isSelectedAfterFade()) {
                accentView.setY(0);
                // Example: a tab at x 500 and width 80, in a 300px view with fade 40, scrolls to
                // 320, so the tab ends at 260, which is 40px before the right edge.
                animateScrollTo((int) value.getX() - scrollView.getWidth() + value.getWidth() + scrollView.getFadeWidth());
            } else {
                // The tab is already clear of both fades, so only the accent moves.
                updateSelectionIndicator();
            }
        }
    };

    public TabBar(final Context context) {
        super(context);

        setup(context);
    }

    public TabBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        setup(context);
    }

    public TabBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        setup(context);
    }

    /**
     * Replaces all tabs; every tab gets the same accent colour, and the accent view is recoloured
     * to match.
     */
    public void setItems(final List<ValueItemViewModel> models, int selectorColor) {
        this.clearItems();

        for (final ValueItemViewModel model : models) {
            this.addItem(model, selectorColor);
        }

        BaseProperty<String> selectedKey = this.selectedKey;
        // Reapplies the kept key so that the matching new tab becomes selected.
        selectedKey.set(selectedKey.get());

        if (this.accentView != null) {
            this.accentView.setBackgroundColor(selectorColor);
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);

        // The first layout with items places the accent; after that, only selection and scroll
        // changes move it.
        if (!this.items.isEmpty()) {
            if (this.initialLayoutPending) {
                this.updateSelectionIndicator();
                this.initialLayoutPending = false;
            }
        }
    }


    //region Details
    @Override
    public void onScrollChanged(HorizontalScrollView scrollView, int x, int y, int oldX, int oldY) {
        // Any scroll, including the animated ones, re-places the accent relative to the visible
        // area.
        this.updateAccentPosition();
    }

    private TabBar.TabBarItemView getSelectedItem() {
        return selectedItem.get();
    }

    private List<TabBar.TabBarItemView> getItems() {
        return this.items;
    }

    private void addItem(ValueItemViewModel model, int selectorColor) {
        final TabBar.TabBarItemView item = new TabBar.TabBarItemView(this.getContext());
        item.setItemModel(model);
        item.setAccentColor(selectorColor);

        // The width wraps the label and the height fills the bar (-2 and -1 are WRAP_CONTENT and
        // MATCH_PARENT), with an extra-large gap on the right.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
        layoutParams.setMargins(0, 0, resourceHelper.getDimension(R.dimen.space_xl), 0);
        item.setOnClickListener(this::onItemClicked);
        // A false value on the model's enabled stream while this tab is selected moves the
        // selection to the first tab.
        item.getItemModel().getEnabled().distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribe(b1 -> onSelectionLost(item, b1));
        this.getItems().add(item);
        this.itemContainer.addView(item, layoutParams);
    }

    private boolean isSelectedAfterFade() {

        final TabBar.TabBarItemView selected = getSelectedItem();
        // Compares positions in the visible area: true when the tab's right edge reaches into the
        // right fade.
        return selected != null && this.getXForSelectedTab() + selected.getWidth() > this.scrollView.getWidth() - this.scrollView.getFadeWidth();
    }

    private boolean isSelectedBeforeFade() {

        // True when the tab's visible-area x starts left of the scroll view's left plus the fade
        // width.
        return this.getSelectedItem() != null && this.getXForSelectedTab() < this.scrollView.getLeft() + this.scrollView.getFadeWidth();
    }

    private void onItemClicked(View v) {
        final ValueItemViewModel model = ((TabBar.TabBarItemView) v).getItemModel();
        // The model's onChange callback runs before the selection changes.
        if (model.getOnChange() != null) {
            model.getOnChange().call();
        }

        selectedKey.set(model.getName());
    }

    private void onSelectionLost(TabBar.TabBarItemView item, Boolean visible) {
        if (item.equals(this.getSelectedItem()) && !visible) {
            selectedKey.set(this.items.get(DEFAULT_INDEX).getItemModel().getName());
        }
    }

    /**
     * A single tab with a label and a count badge, coloured by selection, enabled state and touch.
     */
    protected class TabBarItemView extends RelativeLayout {

        private ValueItemViewModel itemModel;
        /**
         * Holds all model subscriptions made in setItemModel; unsubscribe expects setItemModel to
         * have run first.
         */
        private Subscription subscriptions;
        private TextView label;
        private CountBadge badge;
        private int accentColor;
        private int defaultTextColor;
        /**
         * Chosen in setAccentColor, and left unchanged when the accent matches none of the checked
         * theme colours.
         */
        private int pressedTextColor;
        private int disabledTextColor;

        public TabBarItemView(Context context) {
            super(context);

            this.initViews(context);
        }

        public TabBarItemView(Context context, AttributeSet attrs) {
            super(context, attrs);

            this.initViews(context);
        }

        public TabBarItemView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);

            this.initViews(context);
        }

        private void initViews(Context context) {
            inflate(context, R.layout.widgets_tabbaritem, this);
            setClipChildren(false);
            setClipToPadding(false);

            label = (TextView) findViewById(R.id.widgets_tabbar_item_label);
            badge = (CountBadge) findViewById(R.id.widgets_tabbar_item_badge);

            defaultTextColor = TabBar.this.resourceHelper.getThemeColor(R.attr.onBackgroundColor1);
            disabledTextColor = TabBar.this.resourceHelper.getThemeColor(R.attr.onBackgroundColor2);

            setBadgeCount(0);
            setOnTouchListener((v, event) -> handleTouchColor(v, event));
        }

        public ValueItemViewModel getItemModel() {
            return this.itemModel;
        }

        public void unsubscribe() {
            this.subscriptions.unsubscribe();
        }

        public void setAccentColor(int accentColor) {
            this.accentColor = accentColor;

            // The pressed colour follows the accent: a primary accent uses the pressed primary
            // colour, while success and warning accents use themselves.
            if (accentColor == TabBar.this.resourceHelper.getThemeColor(R.attr.primaryColor)) {
                pressedTextColor = TabBar.this.resourceHelper.getThemeColor(R.attr.primaryColorPressed);
            } else if (accentColor == TabBar.this.resourceHelper.getThemeColor(R.attr.successColor)) {
                pressedTextColor = TabBar.this.resourceHelper.getThemeColor(R.attr.successColor);
            } else if (accentColor == TabBar.this.resourceHelper.getThemeColor(R.attr.warningColor)) {
                pressedTextColor = TabBar.this.resourceHelper.getThemeColor(R.attr.warningColor);
            }
            updateTextColor();
        }

        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);

            updateTextColor();
        }

        public void setCountBadgeVisibility(boolean visible) {
            badge.setVisibility(visible ? VISIBLE : GONE);
        }

        public void setItemModel(ValueItemViewModel itemModel) {
            this.itemModel = itemModel;

            if (this.subscriptions != null) {
                this.subscriptions.unsubscribe();
            }

            // The model's visible stream drives setEnabled and its enabled stream drives
            // visibility, as wired below; the state pair feeds the badge count and badge
            // visibility. The label and enabled streams skip repeated values.
            this.subscriptions = new CompositeSubscription(
                    itemModel.getValueText()
                            .distinctUntilChanged()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::setLabel),
                    itemModel.getVisible()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onEnabledChanged),
                    itemModel.getEnabled()
                            .distinctUntilChanged()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onVisibleChanged),
                    itemModel.getState().getFirst()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(count -> setBadgeCount(count)),
                    itemModel.getState().getSecond()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::setCountBadgeVisibility));
        }

        private void setLabel(String label) {
            this.label.setText(label);
        }

        private void onEnabledChanged(Boolean visible) {
            setEnabled(visible);
            updateTextColor();
        }

        private void onVisibleChanged(Boolean visible) {
            int newVisibility = visible ? View.VISIBLE : View.GONE;
            this.setVisibility(newVisibility);
        }

        private void setBadgeCount(int counter) {
            this.badge.setCount(counter);
        }

        private void updateTextColor() {
            if (isEnabled()) {
                // A selected tab always shows the accent colour, even when disabled.
                this.label.setTextColor(isSelected() ? this.accentColor : defaultTextColor);
            } else {
                this.label.setTextColor(isSelected() ? this.accentColor : disabledTextColor);
            }
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);

            updateTextColor();
        }

        @Override
        public void setVisibility(int visibility) {
            super.setVisibility(visibility);

            updateTextColor();
        }

        /**
         * Returns false so the click listener still gets the event. Up and cancel set the default
         * colour even on a selected or disabled tab, and that colour stays until updateTextColor
         * runs again, for example from setSelected.
         */
        private boolean handleTouchColor(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!isSelected()) {
                        label.setTextColor(pressedTextColor);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    label.setTextColor(defaultTextColor);
                    break;
            }
            return false;
        }
    }

    private void updateAccentPosition() {
        final TabBar.TabBarItemView selected = this.getSelectedItem();
        if (selected != null) {
            this.scrollView.getLeft();

            // Example with fade 40: the left limit is 10px in. A tab ending before it puts the
            // accent at 10 minus the accent width, fully left of that limit, and a tab starting
            // past the right edge puts the accent at that edge. In both cases the wrapper gains a
            // small margin on that side and the accent moves down to half the control height. A
            // visible tab gets the accent at its x, no margins, and a move to y 0.
            int fadeOffset = this.scrollView.getFadeWidth() / 4;
            int leftPosition = this.scrollView.getLeft() + fadeOffset;
            int rightPosition = this.scrollView.getRight();
            float indicatorWidth = this.accentView.getWidth();
            float selectedTabXPosition = this.getXForSelectedTab();
            float selectedTabEndPosition = selectedTabXPosition + selected.getWidth();

            boolean raiseIndicator;
            float indicatorXPosition;

            if (selectedTabEndPosition < leftPosition) {
                this.scrollWrapperParams.setMargins(resourceHelper.getDimension(R.dimen.space_xs), 0, 0, 0);
                scrollWrapper.setLayoutParams(scrollWrapperParams);
                indicatorXPosition = fadeOffset - indicatorWidth;
                raiseIndicator = false;
            } else if (selectedTabXPosition > rightPosition) {
                this.scrollWrapperParams.setMargins(0, 0, resourceHelper.getDimension(R.dimen.space_xs), 0);
                scrollWrapper.setLayoutParams(scrollWrapperParams);
                indicatorXPosition = rightPosition;
                raiseIndicator = false;
            } else {
                this.scrollWrapperParams.setMargins(0, 0, 0, 0);
                scrollWrapper.setLayoutParams(scrollWrapperParams);
                indicatorXPosition = selectedTabXPosition;
                raiseIndicator = true;
            }

            this.accentView.setX(indicatorXPosition);
            setAccentLowered(raiseIndicator);
        }
    }

    private void findViews() {
        this.itemContainer = (LinearLayout) findViewById(R.id.widgets_tabbar_item_container);
        this.accentView = findViewById(R.id.widgets_tabbar_item_accent);
        this.scrollView = (HorizontalScrollView) findViewById(R.id.widgets_tabbar_scroll_view);
        this.scrollWrapper = (LinearLayout) findViewById(R.id.widgets_tabbar_scroll_view_wrapper);
        // This is RelativeLayout.LayoutParams, since LayoutParams here resolves to the enclosing
        // class's type.
        this.scrollWrapperParams = (LayoutParams) scrollWrapper.getLayoutParams();
    }

    /**
     * Tab x minus the scroll offset gives its position in the visible area; the result is 0 when
     * nothing is selected or the scroll view is not found yet.
     */
    private float getXForSelectedTab() {
        final TabBar.TabBarItemView selected = this.getSelectedItem();
        return selected != null && this.scrollView != null ? selected.getX() - this.scrollView.getScrollX() : 0;
    }

    private ValueAnimator createXAnimator(float fromX, float toX, View view) {
        final ValueAnimator xAnimator = ValueAnimator.ofFloat(fromX, toX);
        xAnimator.addUpdateListener((animation) ->setAnimatedX(view, animation));
        return xAnimator;
    }

    /**
     * Example with control height 96: true animates y from 48 to 0, and false from 0 to 48, over
     * 50 ms.
     */
    private void setAccentLowered(boolean lowered) {
        if (this.accentView != null && this.selectionIndicatorLowered != lowered) {
            this.selectionIndicatorLowered = lowered;
            final int h = resourceHelper.getDimension(R.dimen.control_height) / 2;
            final float yTarget = !lowered ? h : 0;
            final ValueAnimator animator = createYAnimator(lowered ? h : 0, yTarget, accentView);
            animator.setDuration(ACCENT_DURATION_MS);
            animator.start();
        }
    }

    private ValueAnimator createYAnimator(float fromY, float toY, View view) {
        final ValueAnimator yAnimator = ValueAnimator.ofFloat(fromY, toY);
        yAnimator.addUpdateListener((animation) ->setAnimatedY(view, animation));
        return yAnimator;
    }

    private ValueAnimator createWidthAnimator(float fromWidth, float toWidth, View view) {
        final ValueAnimator widthAnimator = ValueAnimator.ofFloat(fromWidth, toWidth);
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        widthAnimator.addUpdateListener((animation) -> setAnimatedWidth(layoutParams, view, animation));
        return widthAnimator;
    }

    private void startScrollAnimation(int toX) {
        // Runs from the current scroll offset; the indicator update at the end then uses the new
        // offset.
        final ValueAnimator animator = ValueAnimator.ofFloat(scrollView.getScrollX(), toX);
        animator.addUpdateListener((animation) -> scrollToAnimated(animation));

        animator.addListener(new AnimatorListenerAdapter () {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                updateSelectionIndicator();
            }
        });

        animator.setDuration(SCROLL_DURATION_MS);
        animator.start();
    }

    private void animateScrollTo(final int toX) {
        startScrollAnimation(toX);
    }

    private void updateSelectionIndicator() {
        final TabBar.TabBarItemView selected = getSelectedItem();

        // Before a selection or the accent view exists, there is nothing to animate.
        if (accentView == null || selected == null) {
            return;
        }

        // Snaps the accent to y 0 before the width and x animations, which run together for 200
        // ms.
        accentView.setY(0);

        // Measured widths are used, so the accent grows or shrinks to the tab's full width.
        final ValueAnimator widthAnimator = createWidthAnimator(accentView.getMeasuredWidth(), selected.getMeasuredWidth(), accentView);
        final ValueAnimator positionAnimator = createXAnimator(accentView.getX(), getXForSelectedTab(), accentView);

        selectionAnimator.playTogether(widthAnimator, positionAnimator);
        selectionAnimator.setDuration(SELECTOR_DURATION_MS);
        selectionAnimator.start();
    }

    private void setup(Context context) {
        inflate(context, R.layout.widgets_tabbar, this);
        setClipToPadding(false);
        setClipChildren(false);

        findViews();

        // Sizes the accent to the selected tab if one already exists at setup.
        ViewGroup.LayoutParams layoutParams = this.accentView.getLayoutParams();
        TabBar.TabBarItemView selected = getSelectedItem();

        if (selected != null) {
            layoutParams.width = selected.getWidth();
            this.accentView.setX(selected.getX());
            this.accentView.setLayoutParams(layoutParams);
        }

        // Turns on the faded edges at both ends and registers this bar for scroll callbacks.
        this.scrollView.setHorizontalFadingEdgeEnabled(true);
        this.scrollView.setHorizontalScrollViewListener(this);
    }
    //endregion
}
