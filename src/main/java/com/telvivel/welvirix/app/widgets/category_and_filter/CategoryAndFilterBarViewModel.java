/*
 * Declares the state and commands that a category-and-filter bar binds to. Most members are
 * read-only Observable streams for visibility, labels, icons and item lists. A few are writable
 * BaseProperty values that the view both reads and sets. Each of the bar's buttons has a
 * PresenceStateSource command, and popups call back through the select and close methods.
 */
package com.telvivel.welvirix.app.widgets.category_and_filter;

import android.graphics.drawable.Drawable;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.widgets.popupwindows.SelectableItem;

import java.util.List;

import app.events.EventBus;
import app.presence.PresenceStateSource;
import app.properties.BaseProperty;

import rx.Observable;
import rx.functions.Action0;

/**
 * Every member that returns a reference is annotated non-null; getWarningColor returns an int
 * attribute id.
 */
public interface CategoryAndFilterBarViewModel {
    @NonNull
    BaseProperty<Boolean> isMultiSelectEnabled();
    @NonNull
    Observable<Boolean> isControlEnabled();
    @NonNull
    Observable<Boolean> isActionEnabled();
    @NonNull
    Observable<Boolean> isLoadingIndicatorVisible();
    @NonNull
    BaseProperty<String> searchTextState();
    @NonNull
    BaseProperty<Boolean> searchActiveState();

    /** True while the search field takes the bar's whole width; the bar writes it. */
    @NonNull
    BaseProperty<Boolean> isSearchExpanded();
    @NonNull
    Observable<Boolean> isSearchEnabled();
    @NonNull
    Observable<Boolean> isSearchVisible();
    @NonNull
    Observable<Boolean> isSearchTextPresent();
    @NonNull
    Observable<Boolean> isSearchClearable();
    @NonNull
    Observable<String> summaryText();
    @NonNull
    Action0 clearSearchAction();
    @NonNull
    Observable<Boolean> isFilterButtonEnabled();
    /**
     * Commands for the bar's buttons; each one pairs a click action with a Boolean stream that the
     * state source follows.
     */
    @NonNull
    PresenceStateSource categoryCommand();
    @NonNull
    PresenceStateSource featureCommand();
    @NonNull
    PresenceStateSource keywordCommand();
    @NonNull
    PresenceStateSource searchCommand();
    @NonNull
    PresenceStateSource toggleSearchCommand();
    @NonNull
    Observable<Boolean> isCategoryPopupOpen();
    @NonNull
    Observable<Boolean> isFeaturePopupOpen();
    @NonNull
    Observable<Boolean> categoryFilterVisible();
    @NonNull
    Observable<Boolean> featureFilterVisible();
    /**
     * Returns a theme attribute id to resolve against the current theme, not a resolved color
     * value.
     */
    @AttrRes
    int getWarningColor();
    @NonNull
    Observable<Boolean> hasSearchText();
    @NonNull
    Observable<Boolean> hasKeywordItems();
    @NonNull
    Observable<String> selectedCategoryName();
    @NonNull
    Observable<String> selectedFeatureName();
    @NonNull
    Observable<Drawable> searchIcon();
    @NonNull
    Observable<Drawable> categoryIcon();
    @NonNull
    Observable<Drawable> featureIcon();
    @NonNull
    Observable<Drawable> filterIcon();
    @NonNull
    Observable<Boolean> hasSelectedCategory();
    @NonNull
    Observable<Boolean> hasSelectedFeature();
    @NonNull
    Observable<List<SelectableItem>> categoryItems();
    @NonNull
    Observable<List<SelectableItem>> featureItems();
    @NonNull
    Observable<Boolean> canReset();

    /**
     * Replace the keyword selections; the given items are matched against the lists the
     * implementation offers for those sections.
     */
    void setSelectedCategories(List<CategoryFilterItem> items);
    void setSelectedFeatures(List<CategoryFilterItem> items);


    /**
     * Select from the single-choice lists, called with the item the user tapped in a popup or
     * dialog.
     */
    void selectCategory(SelectableItem category);
    void selectFeature(SelectableItem feature);

    /**
     * Lower the popup-open flags once the view has dismissed the matching popup.
     */
    void closeFeaturePopup();
    void closeCategoryPopup();

    /**
     * Fire when the matching in-bar popup should open.
     */
    @NonNull
    EventBus<Object> categoryPopupEvents();

    @NonNull
    EventBus<Object> featurePopupEvents();
}
