/*
 * Builds the detail pane for a cooking content tab. The base class asks for a left view, a main
 * view and a footer. This class maps each section view model type to a matching section view and
 * reuses the previously returned view when it already has the right class. The footer is one
 * lazily created RecipeSectionFooterView kept in footerView2. On each resume,
 * updateKeyVisualHeight binds view model streams to its visibility setters, button text and
 * buttons; work runs on the computation scheduler and delivery happens on the Android main thread.
 */
package com.telvivel.welvirix.app.modules.content.cooking.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.app.modules.content.cooking.CookingModule;
import com.telvivel.welvirix.app.modules.content.cooking.CookingViewModel;
import com.telvivel.welvirix.app.modules.content.cooking.recipes.DirectionsSectionViewModel;
import com.telvivel.welvirix.app.modules.content.cooking.recipes.RecipeAdjustmentSectionViewModel;
import com.telvivel.welvirix.app.modules.content.cooking.recipes.RecipeIngredientsSectionViewModel;
import com.telvivel.welvirix.app.modules.content.cooking.recipes.RecipePreparationSectionViewModel;
import com.telvivel.welvirix.app.modules.content.viewmodels.ContentEvent;
import com.telvivel.welvirix.app.modules.content.cooking.views.RecipeAdjustmentValuesSectionView;
import com.telvivel.welvirix.app.modules.content.cooking.views.RecipeDirectionsSectionView;
import com.telvivel.welvirix.app.modules.content.cooking.views.RecipeIngredientsSectionView;
import com.telvivel.welvirix.app.modules.content.cooking.views.RecipePreparationSectionView;
import com.telvivel.welvirix.app.modules.content.cooking.views.RecipeSectionFooterView;
import com.telvivel.welvirix.app.modules.content.views2.ContentTabSelectionFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CookingDetailFragment
        extends ContentTabSelectionFragment<CookingModule, CookingViewModel> {

    private static final int DEFAULT_POSITION = 0;
    private static final Logger logger = LoggerFactory.getLogger( CookingDetailFragment.class );

    /**
     * The one footer instance, shared by createFooterView and the resume-time bindings; the
     * bindings read it directly, so it has to exist by the time onResume runs.
     */
    private RecipeSectionFooterView footerView2;

    /**
     * The last views returned for the left and main slots. They are passed back into the create
     * helpers so that a view of the same class is rebound rather than rebuilt.
     */
    private View ingredientsView;
    private View directionsView;

    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        return super.onCreateView( inflater, container, savedInstanceState );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds the footer to the view model again on every resume.
        updateKeyVisualHeight();
    }

    @Nullable
    @Override
    protected View createLeftDetailView( ContentEvent sectionEventViewModel ) {
        // Only an ingredients section gets a left-hand view. Any other type clears the cached view
        // and returns null, leaving the left slot empty.
        if ( sectionEventViewModel instanceof RecipeIngredientsSectionViewModel ) {
            ingredientsView = createIngredientsView( (RecipeIngredientsSectionViewModel) sectionEventViewModel, ingredientsView );
        } else {
            ingredientsView = null;
        }
        return ingredientsView;
    }

    @Nullable
    @Override
    protected View createMainDetailView( ContentEvent sectionEventViewModel ) {
        // Ingredients appear in the main slot too, but each slot caches its own view, so one
        // ingredients section yields two separate RecipeIngredientsSectionView instances.
        if ( sectionEventViewModel instanceof RecipeIngredientsSectionViewModel ) {
            directionsView = createIngredientsView( (RecipeIngredientsSectionViewModel) sectionEventViewModel, directionsView );
        } else if ( sectionEventViewModel instanceof RecipePreparationSectionViewModel ) {
            directionsView = createPreparationView( (RecipePreparationSectionViewModel) sectionEventViewModel, directionsView );
        } else if ( sectionEventViewModel instanceof DirectionsSectionViewModel ) {
            directionsView = createDirectionsView( (DirectionsSectionViewModel) sectionEventViewModel, directionsView );
        } else if ( sectionEventViewModel instanceof RecipeAdjustmentSectionViewModel ) {
            directionsView = createAdjustmentView( (RecipeAdjustmentSectionViewModel) sectionEventViewModel, directionsView );
        } else {
            // An unknown section type drops the cached view, so the next matching section builds a
            // fresh one.
            directionsView = null;
        }
        return directionsView;
    }

    @Override
    protected View createFooterView() {
        return applyBackgroundColor();
    }

    private void updateKeyVisualHeight() {
        // Does nothing when no view model is attached. Otherwise each bindScheduled call
        // subscribes on the computation scheduler and observes on the main thread, so the footer
        // setters run on the UI thread.
        CookingViewModel cookingViewModel = getViewModel();
        if ( null != cookingViewModel ) {
            // Filter visibility drives the share section, and search visibility drives the control
            // section.
            binder.bindScheduled( cookingViewModel.isFilterVisible(), shareSectionVisible -> { footerView2.setShareSectionVisibility( shareSectionVisible ); }
                    , Schedulers.computation(), AndroidSchedulers.mainThread() );
            binder.bindScheduled( cookingViewModel.isSearchVisible(), controlSectionVisible -> { footerView2.setControlSectionVisibility( controlSectionVisible ); }
                    , Schedulers.computation(), AndroidSchedulers.mainThread() );
            // Each bindButton pairs a stream with a footer button by position, not by role; for
            // example, searchText goes to the share button and categoryFilter to the buy button.
            binder.bindButton( cookingViewModel.searchText(), footerView2.getShareButton() );
            binder.bindButton( cookingViewModel.categoryFilter(), footerView2.getBuyButton() );
            // The three Action1 helpers cast every emitted value, so isFeatureVisible and
            // isLoading must emit Boolean and titleText must emit String.
            binder.bindScheduled( cookingViewModel.isFeatureVisible(), BuyButtonVisibilityAction.of( footerView2 )
                    , Schedulers.computation(), AndroidSchedulers.mainThread() );
            binder.bindButton( cookingViewModel.featureFilter(), footerView2.getChooseHaButton() );
            binder.bindButton( cookingViewModel.keywordFilter(), footerView2.getAdjustButton() );
            binder.bindButton( cookingViewModel.ingredientFilter(), footerView2.getSendValuesButton() );
            binder.bindScheduled( cookingViewModel.titleText(), ChooseHaButtonTextAction.of( footerView2 )
                    , Schedulers.computation(), AndroidSchedulers.mainThread() );
            binder.bindScheduled( cookingViewModel.isLoading(), ChooseHaButtonVisibilityAction.of( footerView2 )
                    , Schedulers.computation(), AndroidSchedulers.mainThread() );
        }
    }

    /**
     * Reuses v when it is already an ingredients view; otherwise it builds one from the fragment
     * context. The new view model is set in both cases, so a reused view shows the latest section.
     */
    private View createIngredientsView( RecipeIngredientsSectionViewModel viewModel, View v ) {

        RecipeIngredientsSectionView vw = v instanceof RecipeIngredientsSectionView ? (RecipeIngredientsSectionView) v : new RecipeIngredientsSectionView( getContext() );
        vw.setViewModel( viewModel );
        return vw;
    }

    /**
     * Uses the same reuse-or-create rule for preparation sections.
     */
    private View createPreparationView( RecipePreparationSectionViewModel viewModel, View v ){

        RecipePreparationSectionView vw = v instanceof RecipePreparationSectionView ? (RecipePreparationSectionView) v : new RecipePreparationSectionView( getContext() );
        vw.setViewModel( viewModel );
        return vw;

    }

    /**
     * Uses the same reuse rule. The adjustment view also receives the base class's
     * stickyScrollView on every call, including when it is reused.
     */
    private View createAdjustmentView( RecipeAdjustmentSectionViewModel viewModel, View v ){
        RecipeAdjustmentValuesSectionView vw = v instanceof RecipeAdjustmentValuesSectionView ? (RecipeAdjustmentValuesSectionView) v : new RecipeAdjustmentValuesSectionView( getContext() );
        vw.setViewModel( viewModel );
        vw.setScrollView( stickyScrollView );
        return vw;
    }

    /**
     * Uses the same reuse-or-create rule for directions sections.
     */
    private View createDirectionsView( DirectionsSectionViewModel viewModel, View v ) {

        RecipeDirectionsSectionView vw = v instanceof RecipeDirectionsSectionView ? (RecipeDirectionsSectionView) v : new RecipeDirectionsSectionView( getContext() );
        vw.setViewModel( viewModel );
        return vw;
    }

    /**
     * On the first call, only creates footerView2 from getContext(); later calls return the same
     * instance, and nothing else is set on the view here.
     */
    private View applyBackgroundColor() {
        if ( footerView2 == null ) {
            footerView2 = new RecipeSectionFooterView( getContext() );
        }

        return footerView2;
    }

}
