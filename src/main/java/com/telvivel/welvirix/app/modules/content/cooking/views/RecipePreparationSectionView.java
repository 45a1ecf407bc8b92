/*
 * Shows a recipe's preparation details: a summary followed by labelled entries for nutrition
 * facts, servings, tips and accessories, all from an inflated layout. configure sets each entry's
 * label text and label colour once. While the view is attached, ten bindings fill in the content
 * from the current view model, one text and one visibility binding for each of the five parts.
 * Detaching ends all of them, and a new view model switches every binding to its streams.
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
import com.telvivel.welvirix.app.modules.content.cooking.recipes.RecipePreparationSectionViewModel;
import com.telvivel.welvirix.app.modules.content.views.ContentDescriptionView;
import com.telvivel.welvirix.app.modules.content.views.ContentInformationView;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Custom view displaying the recipe preparation details
 */
public class RecipePreparationSectionView extends LinearLayout {

    /**
     * Holds all ten bindings so onDetachedFromWindow can end them at once.
     */
    private final ButtonBinder subscriptions = new ButtonBinder();
    /**
     * Current view model; every binding derives its stream from it through observeViewModel.
     */
    private final ObservableValue<RecipePreparationSectionViewModel> viewModelSubject = BaseObservable.create();
    /**
     * The summary view gets no fixed label, unlike the four entries below.
     */
    private ContentDescriptionView summaryView;
    private ContentInformationView nutritionView;
    private ContentInformationView servingsView;
    private ContentInformationView tipView;
    private ContentInformationView accessoryView;

    public RecipePreparationSectionView(Context context) {
        super(context);
        configure(context);
    }

    public RecipePreparationSectionView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        configure(context);
    }

    public RecipePreparationSectionView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        configure(context);
    }

    private void configure(final Context context) {
        // Inflates the section layout into this view, so the findViewById lookups below find the
        // five parts as descendants.
        inflate(context, R.layout.widgets_recipe_preparation_section_view, this);
        setOrientation(VERTICAL);

        ResourceHelper resources = AppContainer.getInstance().getResourceHelper();

        // One label colour (blue3) is shared by all four labelled entries.
        int labelColor = resources.getColor(R.color.blue3);
        int verticalPadding = resources.getDimension(R.dimen.space_m);

        summaryView = (ContentDescriptionView) findViewById(R.id.widgets_recipe_preparation_section_view_summary_view);
        nutritionView = (ContentInformationView) findViewById(R.id.widgets_recipe_preparation_section_view_nutrition_view);
        servingsView = (ContentInformationView) findViewById(R.id.widgets_recipe_preparation_section_view_servings_view);
        tipView = (ContentInformationView) findViewById(R.id.widgets_recipe_preparation_section_view_tip_view);
        accessoryView = (ContentInformationView) findViewById(R.id.widgets_recipe_preparation_section_view_accessory_view);

        // Labels are fixed here; only the detail text and visibility change with the view model.
        nutritionView.setText(resources.getString(R.string.recipes_preparation_section_nutrictionfacts));
        nutritionView.setTopLabelTextColor(labelColor);

        servingsView.setText(resources.getString(R.string.recipes_preparation_section_servings));
        servingsView.setTopLabelTextColor(labelColor);

        tipView.setText(resources.getString(R.string.recipes_preparation_section_moreinformation));
        tipView.setTopLabelTextColor(labelColor);

        accessoryView.setText(resources.getString(R.string.recipes_servings_subtitle_title));
        accessoryView.setTopLabelTextColor(labelColor);

        // Top and bottom padding of space_m, and no horizontal padding.
        setPadding(0, verticalPadding, 0, verticalPadding);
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

    public void setViewModel(final RecipePreparationSectionViewModel viewModel) {
        viewModelSubject.set(viewModel);
    }

    /**
     * Each part's text and visibility bindings run independently, so text can arrive while the
     * part is still hidden; each part keeps the last visibility it received.
     */
    private void bindViewModel() {
        subscriptions.bindScheduled(observeViewModel(RecipePreparationSectionViewModel::getSummary), this::setSummaryText, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeViewModel(RecipePreparationSectionViewModel::isSummaryVisible), this::setSummaryVisibility, Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(observeViewModel(RecipePreparationSectionViewModel::getNutritionFactsText), this::setNutritionDetailText, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeViewModel(RecipePreparationSectionViewModel::isNutritionFactsVisible), this::setNutritionVisibility, Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(observeViewModel(RecipePreparationSectionViewModel::getServings), this::setServingsDetailText, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeViewModel(RecipePreparationSectionViewModel::isServingsVisible), this::setServingsVisibility, Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(observeViewModel(RecipePreparationSectionViewModel::getTips), this::setTipDetailText, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeViewModel(RecipePreparationSectionViewModel::isTipsVisible), this::setTipVisibility, Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(observeViewModel(RecipePreparationSectionViewModel::getAccessory), this::setAccessoryText, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeViewModel(RecipePreparationSectionViewModel::isAccessoryVisible), this::setAccessoryVisibility, Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    /**
     * The summary takes its content through setText, while the four entries take theirs through
     * setDetailText, because configure used their setText for the label.
     */
    private void setSummaryText(final String str) {
        if (summaryView != null) {
            summaryView.setText(str);
        }
    }

    /**
     * GONE takes the summary out of the vertical layout, so the entries below move up.
     */
    private void setSummaryVisibility(final Boolean visible) {
        if (summaryView != null) {
            summaryView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Replaces only the nutrition entry's detail text; the label set in configure stays.
     */
    private void setNutritionDetailText(final String str) {
        if (nutritionView != null) {
            nutritionView.setDetailText(str);
        }
    }

    private void setNutritionVisibility(final Boolean visible) {
        if (nutritionView != null) {
            nutritionView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private void setServingsDetailText(final String str) {
        if (servingsView != null) {
            servingsView.setDetailText(str);
        }
    }

    private void setServingsVisibility(final Boolean visible) {
        if (servingsView != null) {
            servingsView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private void setTipDetailText(final String str) {
        if (tipView != null) {
            tipView.setDetailText(str);
        }
    }

    private void setTipVisibility(final Boolean visible) {
        if (tipView != null) {
            tipView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private void setAccessoryText(final String str) {
        if (accessoryView != null) {
            accessoryView.setDetailText(str);
        }
    }

    /**
     * Like the other visibility setters, maps true to VISIBLE and false to GONE.
     */
    private void setAccessoryVisibility(final Boolean visible) {
        if (accessoryView != null) {
            accessoryView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Drops null view models and follows only the newest model's stream, ending the subscription
     * to the previous one when the model is replaced.
     */
    protected <S> Observable<S> observeViewModel(Func1<RecipePreparationSectionViewModel, Observable<S>> transform) {
        return Observable.switchOnNext(viewModelSubject.observe()
                .filter(e -> e != null)
                .map(transform));
    }
}
