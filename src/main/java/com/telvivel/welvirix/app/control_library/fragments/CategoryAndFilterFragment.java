/*
 * Shows a CategoryAndFilterBar fed by made-up lists, so the bar can be tried out on its own. The
 * fragment keeps four observable lists of CategoryFilterItem: categories is filled when the
 * fragment is built, and the other three are filled in onCreateView. onCreateView inflates the
 * layout, builds an anonymous BaseCategoryFilterViewModel whose source hooks return those four
 * fields, and binds it to the bar. Only then does it push the feature, keyword and preparation
 * lists, so they reach the bar through its bound view model.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.BaseFragment;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.widgets.category_and_filter.BaseCategoryFilterViewModel;
import com.telvivel.welvirix.app.widgets.category_and_filter.CategoryAndFilterBar;
import com.telvivel.welvirix.app.widgets.category_and_filter.CategoryFilterViewModel;
import com.telvivel.welvirix.app.widgets.category_and_filter.CategoryFilterItem;

import java.util.List;

import rx.Observable;

/**
 * This fragment contains {@link CategoryAndFilterBar} and
 * injects instances of {@link CategoryFilterViewModel} to it
 */
public class CategoryAndFilterFragment extends BaseFragment {

    private CategoryAndFilterBar bar;
    /**
     * Assigned only by initFilterViewModel, so it stays null until onCreateView runs.
     */
    private CategoryFilterViewModel viewModel;

    /**
     * Holds ten sample items from construction on, so it is the only list that already has content
     * when the view model is bound.
     */
    final ObservableValue<List<CategoryFilterItem>> categories = BaseObservable.create(CollectionUtils.listOf(
            createItem("Category1"), createItem("Category2"), createItem("Category3"),
            createItem("Category4"), createItem("Category5"), createItem("Category6"),
            createItem("Category7"), createItem("Category8"), createItem("Category9"),
            createItem("Category10")));

    /**
     * Built as an anonymous BaseObservable subclass with no starting list, and filled later in
     * onCreateView.
     */
    final ObservableValue<List<CategoryFilterItem>> features = new BaseObservable<List<CategoryFilterItem>>() {};

    final ObservableValue<List<CategoryFilterItem>> keywords = BaseObservable.create();

    final ObservableValue<List<CategoryFilterItem>> preparations = BaseObservable.create();



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View root = inflater.inflate(R.layout.control_library_category_and_filter_bar_fragment, container, false);

        bar = (CategoryAndFilterBar) root.findViewById(R.id.control_library_category_and_filter_bar_fragment_bar);

        // Must run before setViewModel, or the bar would be handed a null view model.
        initFilterViewModel();

        bar.setViewModel(viewModel);

        // These sets come after binding, so the new lists travel to the bar through the sources
        // the view model exposes.
        features.set(CollectionUtils.listOf(
                createItem("Feature1"), createItem("Feature2"), createItem("Feature3"),
                createItem("Feature4"), createItem("Feature5"), createItem("Feature6"),
                createItem("Feature7"), createItem("Feature8"), createItem("Feature9"),
                createItem("Feature10")));
        keywords.set(CollectionUtils.listOf(
                createItem("Keyword1"), createItem("Keyword2"), createItem("Keyword3")
        ));
        preparations.set(CollectionUtils.listOf(
                createItem("Preparation1"), createItem("Preparation2"), createItem("Preparation3")
        ));

        return root;

    }

    private void initFilterViewModel(){
        // Passes fields inherited from BaseFragment plus an empty string to the base view model.
        viewModel = new BaseCategoryFilterViewModel(dao, resourceHelper, getContext(), "", eventBus, trackingManager) {

            @Override
            @NonNull
            protected ReadOnlyValue getFeatureSource() {
                // The feature source gives the preparations list and the category source gives the
                // keywords list, while the list sources below give features and categories.
                return preparations();
            }

            @Override
            @NonNull
            protected ReadOnlyValue getCategorySource() {
                return keywords();
            }

            @Override
            @NonNull
            protected ReadOnlyValue getFeatureListSource() {
                return features();
            }

            @Override
            @NonNull
            protected ReadOnlyValue getCategoryListSource() {
                return categories();
            }

            @NonNull
            protected ObservableValue<List<CategoryFilterItem>> categories() {
                return CategoryAndFilterFragment.this.categories;
            }

            @NonNull
            protected ObservableValue<List<CategoryFilterItem>> features() {
                return CategoryAndFilterFragment.this.features;
            }

            @NonNull
            protected ObservableValue<List<CategoryFilterItem>> keywords() {
                return CategoryAndFilterFragment.this.keywords;
            }

            @NonNull
            protected ObservableValue<List<CategoryFilterItem>> preparations() {
                return CategoryAndFilterFragment.this.preparations;
            }


            @Override
            protected int getResultCount() {
                // A fixed count of 0 is reported whatever is selected.
                return 0;
            }
            /**
             * This Observable will let us know when something has been changed.
             */
            @Override
            protected Observable<?> f() {
                // combineLatest emits only after all five streams have emitted once, then again on
                // each later change to any of them; each emission maps to null because only the
                // signal matters.
                return Observable.combineLatest(selectedCategory.observe(), selectedFeature.observe(), selectedFeatures.observe(),
                        selectedCategories.observe(), searchTextRelay().observe(),
                        (cat, feat, cats, feats, s) -> null);
            }
        };
    }

    /**
     * Create the category and features
     * @param value category name
     * @return category and features
     */
    CategoryFilterItem createItem(String value){
        // The name is used both as the label and as the only entry of the item's list, so
        // "Keyword1" becomes ("Keyword1", ["Keyword1"]).
        return new CategoryFilterItem(value, CollectionUtils.listOf(value));
    }
}
