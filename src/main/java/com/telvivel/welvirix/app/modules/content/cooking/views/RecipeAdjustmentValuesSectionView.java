/*
 * Shows a vertical list of recipe step rows for a section view model and scrolls an attached
 * StickyScrollView to the selected step. setViewModel pushes the view model into an observable
 * value. While the view is attached, bindViewModel subscribes to that model's step list through
 * observeViewModel and passes each list to bindItems. bindItems reuses existing RecipeStepView
 * children, adds or removes rows to match the list, and posts a delayed scroll. Detaching
 * unsubscribes, and the next attach subscribes again.
 */
package com.telvivel.welvirix.app.modules.content.cooking.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import view.binding.ButtonBinder;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.modules.content.cooking.recipes.RecipeAdjustmentSectionViewModel;
import com.telvivel.welvirix.app.modules.content.cooking.recipes.RecipeStepViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.StickyScrollView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Custom view displaying the recipe adjustment steps
 */
public class RecipeAdjustmentValuesSectionView extends LinearLayout {

    /**
     * Holds the subscription made in bindViewModel so onDetachedFromWindow can drop it.
     */
    private final ButtonBinder subscriptions = new ButtonBinder();
    /**
     * Current section view model; setViewModel writes it and observeViewModel turns its changes
     * into streams.
     */
    private final ObservableValue<RecipeAdjustmentSectionViewModel> viewModelSubject = BaseObservable.create();
    /**
     * Top margin in pixels between consecutive step rows, read from space_xl in configure.
     */
    private int itemSpacing;
    /**
     * Scroll container that bindItems scrolls to the selected step; while it is null, no scroll is
     * posted.
     */
    private StickyScrollView scrollView;

    public RecipeAdjustmentValuesSectionView(Context context) {
        super(context);
        configure(context);
    }

    public RecipeAdjustmentValuesSectionView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        configure(context);
    }

    public RecipeAdjustmentValuesSectionView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configure(context);
    }

    /**
     * Shared by all three constructors: stacks children vertically, uses space_m as top and bottom
     * padding and keeps space_xl for row spacing.
     */
    private void configure(final Context context) {
        setOrientation(VERTICAL);
        ResourceHelper resources = AppContainer.getInstance().getResourceHelper();
        final int verticalPadding = resources.getDimension(R.dimen.space_m);
        this.itemSpacing = resources.getDimension(R.dimen.space_xl);
        setPadding(0, verticalPadding, 0, verticalPadding);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding happens on attach, so each attach after a detach starts a fresh subscription.
        bindViewModel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the step-list subscription so a detached view stops receiving lists.
        subscriptions.unsubscribeAll();
    }

    public void setViewModel(final RecipeAdjustmentSectionViewModel viewModel) {
        viewModelSubject.set(viewModel);
    }

    /**
     * bindItems reads this field on every list, so it may be set before or after the view model.
     */
    public void setScrollView(StickyScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * Reconciles the children with the list in place. With three existing rows and five steps,
     * rows 0 to 2 get new view models and rows 3 and 4 are created. A null list removes all rows.
     */
    private void bindItems(final List<RecipeStepViewModel> viewModels) {
        View selectedView = null;
        if (viewModels != null) {
            final int count = viewModels.size();
            if (count > 0) {
                int childCount = getChildCount();
                if (childCount > count) {
                    // Removes surplus rows from the end backwards so the indexes still to be
                    // removed stay valid; with six children and four steps, index 5 and then index
                    // 4 are removed.
                    for (int i = childCount - 1; i >= count; i--) {
                        if (i < 0) {
                            break;
                        } else {
                            removeViewAt(i);
                        }
                    }
                }
                for (int i = 0; i < count; i++) {
                    RecipeStepViewModel viewModel = viewModels.get(i);
                    RecipeStepView recipeStepView;
                    View view;
                    // childCount was read before any removal, so an index at or past it needs a
                    // new row, while a lower index reuses the existing child.
                    if (i >= childCount) {
                        recipeStepView = new RecipeStepView(getContext());
                        view = recipeStepView;
                        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        // The first row gets no top margin, so spacing appears only between rows.
                        if (i != 0) {
                            params.topMargin = itemSpacing;
                        }
                        addView(recipeStepView, params);
                    } else {
                        // Every child is a RecipeStepView because bindItems adds no other type, so
                        // the cast holds.
                        recipeStepView = (RecipeStepView) getChildAt(i);
                        view = recipeStepView;
                    }
                    recipeStepView.setViewModel(viewModel);
                    // If several steps report selected, the last one in the list becomes the
                    // scroll target.
                    if (viewModel.isSelected()) {
                        selectedView = view;
                    }
                }
            }

        } else {
            removeAllViews();
        }

        if (scrollView != null) {
            View finalView = selectedView;
            // finalView copies selectedView because the lambda needs an effectively final
            // variable; the scroll runs 200 ms later, after the rows just added or rebound have
            // had a chance to be laid out.
            scrollView.postDelayed(() -> scrollView.scrollToView(finalView), 200);

        }
    }

    private void bindViewModel() {
        // Step lists go to bindItems through bindScheduled, paired with the computation scheduler
        // and the Android main-thread scheduler.
        subscriptions.bindScheduled(observeViewModel(RecipeAdjustmentSectionViewModel::getStepViewModels), this::bindItems,
                Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    /**
     * Drops null view models and maps each non-null one to one of its streams; switchOnNext
     * follows only the newest stream and unsubscribes from the previous one when the model is
     * replaced.
     */
    private <S> Observable<S> observeViewModel(Func1<RecipeAdjustmentSectionViewModel, Observable<S>> transform) {
        return Observable.switchOnNext(viewModelSubject.observe()
                .filter(e -> e != null)
                .map(transform));
    }
}
