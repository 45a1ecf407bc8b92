/*
 * Renders a recipe's directions as a vertical stack of RecipeDirectionView rows. While the view is
 * attached, it subscribes to the section view model's directions through observeViewModel. Each
 * emitted list rebuilds all rows from scratch, and each row gets its own direction view model.
 * Detaching ends the subscription.
 */
package com.telvivel.welvirix.app.modules.content.cooking.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import view.binding.ButtonBinder;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.modules.content.cooking.recipes.DirectionItemViewModel;
import com.telvivel.welvirix.app.modules.content.cooking.recipes.DirectionsSectionViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Custom view displaying the recipe directions
 */
public class RecipeDirectionsSectionView extends LinearLayout {

    private final ButtonBinder subscriptions = new ButtonBinder();
    /**
     * space_m in pixels, used both as top and bottom padding and as the gap between rows.
     */
    private int itemSpacing;
    /**
     * Current section view model, from which observeViewModel derives the directions stream.
     */
    private ObservableValue<DirectionsSectionViewModel> viewModelSubject = BaseObservable.create();

    public RecipeDirectionsSectionView(Context context) {
        super(context);
        configure(context);
    }

    public RecipeDirectionsSectionView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        configure(context);
    }

    public RecipeDirectionsSectionView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configure(context);
    }

    private void configure(final Context context) {
        setOrientation(VERTICAL);
        ResourceHelper resources = AppContainer.getInstance().getResourceHelper();
        this.itemSpacing = resources.getDimension(R.dimen.space_m);
        setPadding(0, itemSpacing, 0, itemSpacing);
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

    public void setViewModel(final DirectionsSectionViewModel viewModel) {
        this.viewModelSubject.set(viewModel);
    }

    private void bindViewModel() {
        // Direction lists go to renderDirections with the computation and main-thread schedulers.
        subscriptions.bindScheduled(observeViewModel(DirectionsSectionViewModel::getDirections), this::renderDirections, Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    /**
     * Discards every row and creates new ones, so no row state survives from one list to the next;
     * with three directions, the rows get top margins of 0, itemSpacing and itemSpacing.
     */
    private void renderDirections(final List<DirectionItemViewModel> viewModels) {
        removeAllViews();
        int count = viewModels.size();

        for (int i = 0; i < count; i++) {
            RecipeDirectionView directionView = new RecipeDirectionView(getContext());
            // Each row subscribes to its own view model once addView below attaches it to a
            // window.
            directionView.setViewModel(viewModels.get(i));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                params.topMargin = itemSpacing;
            }
            addView(directionView, params);
        }
    }

    /**
     * Drops null view models and follows only the stream of the latest one, so replacing the
     * section view model switches to its directions.
     */
    protected <S> Observable<S> observeViewModel(Func1<DirectionsSectionViewModel, Observable<S>> transform) {
        return Observable.switchOnNext(viewModelSubject.observe()
                .filter(e -> e != null)
                .map(transform));
    }
}
