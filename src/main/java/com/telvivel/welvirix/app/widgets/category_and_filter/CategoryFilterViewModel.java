/*
 * Declares what a category and filter bar view binds to: observables for visibility, enablement,
 * icons and selections, a command for each control, and writable values and setters for search and
 * selections. Implementations keep one single category and feature choice alongside lists of
 * chosen categories and features, and report a summary with a clear command.
 */
package com.telvivel.welvirix.app.widgets.category_and_filter;

import android.graphics.drawable.Drawable;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import reactive.bindings.command.Command;
import reactive.bindings.event.Signal;
import reactive.bindings.property.ObservableValue;

import java.util.List;

import rx.Observable;
import com.telvivel.welvirix.app.widgets.popup.PopupItem;

/**
 * Models interface for category and filter bar view.
 */
public interface CategoryFilterViewModel {

    @NonNull
    ObservableValue<Boolean> isCategoryPopupOpen();

    @NonNull
    Observable<Boolean> isCategoryVisible();

    @NonNull
    Observable<Boolean> isCategoryAvailable();

    @NonNull
    Observable<Boolean> isCategoryPopupShown();

    @NonNull
    Observable<Boolean> hasCategorySelection();

    @NonNull
    Observable<Drawable> categoryIcon();

    @NonNull
    Command categoryCommand();

    @NonNull
    Observable<List<PopupItem>> categoryItems();

    @NonNull
    Observable<String> selectedCategoryName();

    void selectCategory(PopupItem item);

    void selectCategoryByName(String categoryName);

    /**
     * Fired when the category command does not open a dialog itself.
     */
    @NonNull
    Signal<Object> categoryRelay();

    void dismissCategoryPopup();

    @NonNull
    Observable<Boolean> isFeatureVisible();

    @NonNull
    Observable<Boolean> hasFeatureItems();

    @NonNull
    Observable<Boolean> isFeaturePopupShown();

    @NonNull
    Observable<Boolean> hasFeatureSelection();

    @NonNull
    Observable<Drawable> featureIcon();

    @NonNull
    Command featureCommand();

    @NonNull
    Observable<List<PopupItem>> featureItems();

    @NonNull
    Observable<String> selectedFeatureName();

    void selectFeature(PopupItem item);

    void selectFeatureByName(String featureName);

    /**
     * Fired when the feature command does not open a dialog itself.
     */
    @NonNull
    Signal<Object> featureRelay();

    void dismissFeaturePopup();

    @NonNull
    Observable<Boolean> isFeatureAvailable();

    @NonNull
    Observable<Boolean> isKeywordEnabled();

    @NonNull
    Observable<Boolean> isKeywordActive();

    @NonNull
    Observable<Boolean> hasSelectedItems();

    @NonNull
    Observable<Drawable> filterIcon();

    @NonNull
    Command keywordCommand();

    @NonNull
    Observable<List<String>> selectedCategoryNames();

    @NonNull
    Observable<List<String>> selectedFeatureNames();

    /**
     * Takes keys, not display names, matching what selectedCategoryNames emits.
     */
    void setSelectedCategoryNames(List<String> categoryNames);

    void setSelectedFeatureNames(List<String> featureNames);

    void setSelectedCategories(List<CategoryFilterItem> categories);

    void setSelectedFeatures(List<CategoryFilterItem> features);

    @NonNull
    Observable<Boolean> isAlwaysEnabled();

    @NonNull
    Observable<Boolean> isSearchVisible();

    @NonNull
    Observable<Boolean> hasSearchText();

    @NonNull
    Observable<Drawable> searchIcon();

    @NonNull
    Command searchCommand();

    @NonNull
    rx.functions.Action0 searchAction();

    /**
     * Writable, so views can push the search toggle back into the model.
     */
    @NonNull
    ObservableValue<Boolean> searchActiveRelay();

    /**
     * Writable, so views can push typed text back into the model.
     */
    @NonNull
    ObservableValue<String> searchTextRelay();

    @NonNull
    Observable<Boolean> isClearVisible();

    @NonNull
    Observable<String> summaryText();

    /**
     * Emits display names of all single choices and multi-selections together.
     */
    Observable<List<String>> selectedItemNames();

    @NonNull
    Observable<Boolean> isClearEnabled();

    @NonNull
    Command clearCommand();

    int getTintColor();

    /**
     * Returns the colour it stored.
     */
    int setTintColor(@ColorRes int tintColor);
}
