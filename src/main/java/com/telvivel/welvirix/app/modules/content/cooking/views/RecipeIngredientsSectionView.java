/*
 * Shows a recipe's ingredients as an optional servings line followed by one RecipeIngredientsView
 * per ingredient entry. configure creates the servings TextView as the first child, hidden at
 * first. While the view is attached, three bindings set the servings text, toggle its visibility
 * and rebuild the ingredient rows from the view model's list. renderIngredients keeps child 0 and
 * replaces everything after it, so the servings view must stay first.
 */
package com.telvivel.welvirix.app.modules.content.cooking.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import view.binding.ButtonBinder;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.modules.content.cooking.recipes.IngredientListText;
import com.telvivel.welvirix.app.modules.content.cooking.recipes.RecipeIngredientsSectionViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Custom view displaying the recipe ingredients detail
 */
public class RecipeIngredientsSectionView extends LinearLayout {

    private final ButtonBinder subscriptions = new ButtonBinder();
    private final ObservableValue<RecipeIngredientsSectionViewModel> viewModelSubject = BaseObservable.create();
    /**
     * space_m in pixels, used for padding, for the gap below the servings line and for the gap
     * between ingredient rows.
     */
    private int itemSpacing;
    /**
     * Set in configure before addServingsView, which reads the text colour from it.
     */
    private ResourceHelper resources;
    /**
     * First child of this layout; renderIngredients relies on that position to keep it across
     * rebuilds.
     */
    private TextView servingsView;

    public RecipeIngredientsSectionView(Context context) {
        super(context);
        configure(context);
    }

    public RecipeIngredientsSectionView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        configure(context);
    }

    public RecipeIngredientsSectionView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configure(context);
    }

    private void configure(final Context context) {
        setOrientation(VERTICAL);
        resources = AppContainer.getInstance().getResourceHelper();
        this.itemSpacing = resources.getDimension(R.dimen.space_m);
        // Must run after resources and itemSpacing are set, since addServingsView uses both.
        addServingsView(context);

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

    public void setViewModel(final RecipeIngredientsSectionViewModel viewModel) {
        viewModelSubject.set(viewModel);
    }

    private void bindViewModel() {
        subscriptions.bindScheduled(observeViewModel(RecipeIngredientsSectionViewModel::getServingsText), this::setServingsText, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeViewModel(RecipeIngredientsSectionViewModel::isServingsVisible), this::setServingsVisibility, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeViewModel(RecipeIngredientsSectionViewModel::getIngredientListTexts), this::renderIngredients, Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    private void addServingsView(final Context context) {
        servingsView = new TextView(context);
        // Hidden until setServingsVisibility receives true from the view model.
        servingsView.setVisibility(GONE);
        servingsView.setTextColor(resources.getColor(R.color.blue3));
        // The single-argument setTextAppearance exists only from API 23 on, so older releases use
        // the Context overload.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            servingsView.setTextAppearance(context, R.style.font_roboto_light_15);
        } else {
            servingsView.setTextAppearance(R.style.font_roboto_light_15);
        }

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The bottom margin separates the servings line from the first ingredient row.
        params.bottomMargin = itemSpacing;
        addView(servingsView, params);
    }

    private void renderIngredients(final List<IngredientListText> texts) {

        int childCount = getChildCount();

        // Takes out child 0, the servings line, before clearing so it can be put back first; only
        // the rows after it are rebuilt.
        View servingsView = null;

        if (childCount > 0) {
            servingsView = getChildAt(0);
        }
        removeAllViews();
        if (servingsView != null) {
            addView(servingsView);
        }

        int count = texts.size();

        // For two texts, the first row gets no top margin and the second gets itemSpacing; the
        // first row's gap from the servings line comes from that line's bottom margin.
        for (int i = 0; i < count; i++) {
            IngredientListText text = texts.get(i);
            RecipeIngredientsView recipeIngredientsView = new RecipeIngredientsView(getContext());
            recipeIngredientsView.setText(text.getText());
            recipeIngredientsView.setDetailText(text.getDetailText());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                params.topMargin = itemSpacing;
            }
            addView(recipeIngredientsView, params);
        }
    }

    private void setServingsText(final String text) {
        if (servingsView != null) {
            servingsView.setText(text);
        }
    }

    private void setServingsVisibility(final Boolean visible) {
        if (servingsView != null) {
            // true shows the servings line; false makes it GONE, so it takes no space above the
            // rows.
            servingsView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Drops null view models and follows only the newest model's stream, ending the previous
     * subscription when the model is replaced.
     */
    protected <S> Observable<S> observeViewModel(Func1<RecipeIngredientsSectionViewModel, Observable<S>> transform) {
        return Observable.switchOnNext(viewModelSubject.observe()
                .filter(e -> e != null)
                .map(transform));
    }
}
