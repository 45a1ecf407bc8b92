/*
 * Lays out one recipe direction in two rows. The index text and an optional adjustment button
 * share the top row, centred vertically on each other, and the detail text fills the row below.
 * The children come from an inflated layout, and onMeasure and onLayout place them by hand using
 * spacing from resources. While the view is attached, three bindings copy the view model's index
 * text, detail text and adjustment visibility into the children. A click on the button calls
 * select on whichever view model is current.
 */
package com.telvivel.welvirix.app.modules.content.cooking.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import view.binding.ButtonBinder;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.modules.content.cooking.recipes.DirectionItemViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.buttons.InternalLinkButton;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Custom layout which displays the step index, detailed information and an optional button to adjust a setting
 */
public class RecipeDirectionView extends ViewGroup {
    /**
     * Collects the three bindings made on attach so that detaching can end them together.
     */
    private final ButtonBinder subscriptions = new ButtonBinder();
    /**
     * Current direction view model, read both by the bindings and by the button's click listener.
     */
    private final ObservableValue<DirectionItemViewModel> viewModelSubject = BaseObservable.create();
    /**
     * Gap in pixels between the top row and the detail text (space_s).
     */
    private int verticalSpacing;
    /**
     * Gap in pixels between the index text and the adjustment button (space_m).
     */
    private int horizontalSpacing;
    private TextView indexView;
    private TextView detailView;
    private InternalLinkButton adjustmentButton;

    public RecipeDirectionView(Context context) {
        super(context);
        configure(context);
    }

    public RecipeDirectionView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        configure(context);
    }

    public RecipeDirectionView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configure(context);
    }

    private void configure(final Context context) {
        // Inflates the layout into this group itself, so the three views found below are direct
        // children positioned by onLayout.
        inflate(context, R.layout.widget_recipe_direction_view, this);

        ResourceHelper resources = AppContainer.getInstance().getResourceHelper();

        this.indexView = (TextView) findViewById(R.id.widgets_recipe_direction_view_index);
        this.detailView = (TextView) findViewById(R.id.widgets_recipe_direction_view_details);

        adjustmentButton = (InternalLinkButton) findViewById(R.id.widgets_recipe_direction_view_internal_link);
        adjustmentButton.setText(resources.getString(R.string.recipes_cooking_settingvalue));
        adjustmentButton.applyIconMargins(false);

        verticalSpacing = resources.getDimension(R.dimen.space_s);
        horizontalSpacing = resources.getDimension(R.dimen.space_m);
        // The listener reads the view model at click time, so it follows later setViewModel calls;
        // a click before any view model is set does nothing.
        adjustmentButton.setOnClickListener((v) -> {
            DirectionItemViewModel directionItemViewModel = viewModelSubject.get();
            if (directionItemViewModel != null) {
                directionItemViewModel.select();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindViewModel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        subscriptions.unsubscribeAll();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        int height = 0;

        // The index is measured with no width used. Its width is then passed as used width for the
        // detail text, so the detail is measured against the width left beside the index. The
        // button is measured against the full width.
        measureChildWithMargins(indexView, widthMeasureSpec, width, heightMeasureSpec, 0);
        final int indexWidth = indexView.getMeasuredWidth();
        final int indexHeight = indexView.getMeasuredHeight();

        measureChildWithMargins(detailView, widthMeasureSpec, indexWidth, heightMeasureSpec, 0);
        measureChildWithMargins(adjustmentButton, widthMeasureSpec, 0, heightMeasureSpec, 0);
        final int adjustmentWidth = adjustmentButton.getMeasuredWidth();
        final int adjustmentHeight = adjustmentButton.getMeasuredHeight();

        final int detailWidth = detailView.getMeasuredWidth();
        final int detailHeight = detailView.getMeasuredHeight();

        // Desired size example: an index 40 px wide, a button 120 px wide and a spacing of 16 make
        // a top row of 176; a 300 px detail makes the width 300. The height is the detail height
        // plus the taller top item plus the vertical spacing, e.g. 200 + max(24, 48) + 8 = 256.
        width = Math.max(indexWidth + adjustmentWidth + horizontalSpacing, detailWidth);
        height = detailHeight + Math.max(indexHeight, adjustmentHeight) + verticalSpacing;

        // EXACTLY keeps the parent's size, AT_MOST caps the desired size at the parent's, and
        // UNSPECIFIED takes the desired size; height follows the same rule below.
        if (widthMode != MeasureSpec.EXACTLY) {
            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(width, widthSize);
            } else {
                widthSize = width;
            }
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            if (heightMode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(height, heightSize);
            } else {
                heightSize = height;
            }
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // Positions are computed from this group's own origin at 0,0; the passed bounds are not
        // used.
        final int top_left = indexView.getMeasuredWidth();
        final int top_left_height = indexView.getMeasuredHeight();

        int top_right_width = 0;
        int top_right_height = 0;
        // A GONE button counts as zero size, so the top row height then comes from the index
        // alone.
        if (adjustmentButton.getVisibility() != GONE) {
            top_right_width = adjustmentButton.getMeasuredWidth();
            top_right_height = adjustmentButton.getMeasuredHeight();
        }

        int bottom_width = detailView.getMeasuredWidth();
        int bottom_height = detailView.getMeasuredHeight();

        // Centres both top items on the row's middle line. With an index 24 px tall and a button
        // 48 px tall, the row is 48 and its centre is 24. The index top is then 24 - 12 = 12 and
        // the button top is 24 - 24 = 0.
        int top_row_height = Math.max(top_left_height, top_right_height);
        int top_line_center = top_row_height / 2;
        int left_half_height = top_left_height / 2;
        int left_top = top_line_center - left_half_height;

        int width = 0;
        indexView.layout(width, left_top, width + top_left, left_top + top_left_height);
        // The button starts after the index width plus the horizontal spacing.
        width += top_left + horizontalSpacing;
        int right_half_height = top_right_height / 2;
        int right_top = top_line_center - right_half_height;
        adjustmentButton.layout(width, right_top, width + top_right_width, right_top + top_right_height);
        width = 0;
        // The detail starts at x 0, below the top row plus the vertical spacing, e.g. 48 + 8 = 56.
        int bottom_top = top_row_height + verticalSpacing;
        detailView.layout(width, bottom_top, width + bottom_width, bottom_top + bottom_height);
    }

    /**
     * Only RecipeDirectionLayoutParams are accepted, and the generate methods convert other
     * params. This gives measureChildWithMargins the MarginLayoutParams it casts each child's
     * params to.
     */
    @Override
    protected boolean checkLayoutParams(final ViewGroup.LayoutParams p) {
        return p instanceof RecipeDirectionLayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(final AttributeSet attrs) {
        return new RecipeDirectionLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams p) {
        return new RecipeDirectionLayoutParams(p);
    }

    public void setViewModel(final DirectionItemViewModel viewModel) {
        viewModelSubject.set(viewModel);
    }

    /**
     * Each binding maps the current view model to one property stream and delivers its values to a
     * setter, with the computation and main-thread schedulers.
     */
    private void bindViewModel() {
        subscriptions.bindScheduled(observeViewModel(DirectionItemViewModel::getIndexText), this::setIndexViewText, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeViewModel(DirectionItemViewModel::getDetailText), this::setDetailViewText, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeViewModel(DirectionItemViewModel::getAdjustmentVisibility), this::setAdjustmentValueButtonVisibility, Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    /**
     * Drops null view models and switches to the chosen stream of each new one, ending the
     * subscription to the previous model's stream.
     */
    private <S> Observable<S> observeViewModel(Func1<DirectionItemViewModel, Observable<S>> transform) {
        return Observable.switchOnNext(viewModelSubject.observe()
                .filter(e -> e != null)
                .map(transform));
    }

    private void setIndexViewText(final String value) {
        if (indexView != null) {
            indexView.setText(value);
        }
    }

    private void setDetailViewText(final String value) {
        if (detailView != null) {
            detailView.setText(value);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so onLayout gives a hidden button no space in the top row.
     */
    private void setAdjustmentValueButtonVisibility(final boolean visibility) {
        if (adjustmentButton != null) {
            adjustmentButton.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    private void setAdjustmentValueListener(final View.OnClickListener listener) {
        if (adjustmentButton != null && listener != null) {
            adjustmentButton.setOnClickListener(listener);
        }
    }

    /**
     * Margin-aware layout params for this group's children; the constructors only pass their
     * arguments to MarginLayoutParams.
     */
    public static class RecipeDirectionLayoutParams extends ViewGroup.MarginLayoutParams {

        public RecipeDirectionLayoutParams(final Context c, final AttributeSet attrs) {
            super(c, attrs);
        }

        public RecipeDirectionLayoutParams(final int width, final int height) {
            super(width, height);
        }

        public RecipeDirectionLayoutParams(final MarginLayoutParams source) {
            super(source);
        }

        public RecipeDirectionLayoutParams(final ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
