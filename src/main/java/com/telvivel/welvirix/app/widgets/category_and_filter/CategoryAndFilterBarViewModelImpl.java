/*
 * Backs a filter bar with reactive state: single-choice category and feature selections, keyword
 * lists with several choices each, a search toggle with its text, and a summary line. Subclasses
 * supply the item lists, the result count and the stream that triggers summary rebuilds;
 * everything else here is derived from ValueProperty fields. Click handlers wrapped in
 * ObservableStateSource commands either open an in-bar popup or post a dialog event to the
 * greenrobot bus. An in-bar popup is opened by raising an open flag and posting to a popup event
 * bus, and the close methods lower that flag again. Dialog callbacks write the selections back,
 * and each filter interaction sends an analytics action under the tracking name.
 */
package com.telvivel.welvirix.app.widgets.category_and_filter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.StateSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.devsettings.DeveloperSettings;
import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.base.BaseViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ListControlDialogViewModel2;
import com.telvivel.welvirix.app.event_bus.ShowAlertViewEvent;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.graphics.StateColorListDrawable;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.StringUtils;
import com.telvivel.welvirix.app.widgets.BaseAlertDialogFragment;
import com.telvivel.welvirix.app.widgets.FilterKeywordsAlertFragment;
import com.telvivel.welvirix.app.widgets.popupwindows.SelectableItem;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public abstract class CategoryAndFilterBarViewModelImpl extends BaseViewModel implements CategoryAndFilterBarViewModel {

    /**
     * SEPARATOR joins names inside one keyword group, while SUMMARY_SEPARATOR joins the groups, so
     * keyword categories A and B plus search text x read "A, B | x".
     */
    private static final String SEPARATOR = ", ";
    private static final String SUMMARY_SEPARATOR = " | ";
    private static final String SELECTION_POPUP_ID = "CATEGORY_FILTER_BAR_SELECTION_POPUP";

    /**
     * Only used to choose the analytics value sent by trackFilterType.
     */
    protected enum FilterType {
        CATEGORY,
        FEATURE,
        KEYWORD,
        SEARCH
    }

    protected final EventBus eventBus;

    protected final BaseProperty<Boolean> multiSelectEnabled = ValueProperty.create(false);
    /**
     * Skips the write when the new value equals the current one, so selecting the category that is
     * already selected leaves the property untouched.
     */
    protected final BaseProperty<CategoryFilterItem> selectedCategory = new ValueProperty<CategoryFilterItem>() {
        @Override
        public void set(CategoryFilterItem value) {

            if (!ObjectUtils.isEqual(value, get())) {
                super.set(value);
            }
        }
    };
    protected final BaseProperty<Boolean> categoryPopupOpen = ValueProperty.create(false);
    /**
     * Same equality guard as selectedCategory, applied to the single feature selection.
     */
    protected final BaseProperty<CategoryFilterItem> selectedFeature = new ValueProperty<CategoryFilterItem>() {
        @Override
        public void set(CategoryFilterItem value) {

            if (!ObjectUtils.isEqual(value, get())) {
                super.set(value);
            }
        }
    };
    protected final BaseProperty<Boolean> featurePopupOpen = ValueProperty.create(false);
    /**
     * Keyword selections from the filter dialog; setSelectedCategories fills this with instances
     * taken from getPrimaryItems(), not from getCategoryItems().
     */
    protected final BaseProperty<List<CategoryFilterItem>> selectedCategories = ValueProperty.create(CollectionUtils.listOf());
    protected final BaseProperty<List<CategoryFilterItem>> selectedFeatures = ValueProperty.create(CollectionUtils.listOf());
    protected final BaseProperty<Boolean> searchEnabled = ValueProperty.create(false);
    protected final BaseProperty<String> searchText = ValueProperty.create();
    protected final BaseProperty<Boolean> searchActive = ValueProperty.create(false);
    protected final BaseProperty<Boolean> searchExpanded = ValueProperty.create(false);
    protected final BaseProperty<Boolean> filterButtonEnabled = ValueProperty.create(true);
    protected final BaseProperty<Boolean> controlEnabled = ValueProperty.create(true);
    protected final BaseProperty<Boolean> actionEnabled = ValueProperty.create(true);
    protected final BaseProperty<Boolean> loadingIndicatorVisible = ValueProperty.create(true);

    protected final@AttrRes int backgroundColor1Attr = R.attr.onBackgroundColor1;
    protected final@AttrRes int backgroundColor2Attr = R.attr.onBackgroundColor2;
    /**
     * Not final, so a subclass can change the accent; it is read each time icons or popups are
     * built, so a change affects only those built afterwards.
     */
    protected@AttrRes int warningColorAttr= R.attr.warningColor;

    /**
     * Source list for the single-choice category popup or dialog; its emptiness also drives
     * categoryFilterVisible().
     */
    @NonNull
    protected abstract ReadableProperty<List<CategoryFilterItem>> getCategoryItems();

    /**
     * The primary and secondary lists feed the two sections of the keyword dialog and are the
     * lists that setSelectedCategories and setSelectedFeatures match against.
     */
    @NonNull
    protected abstract ReadableProperty<List<CategoryFilterItem>> getPrimaryItems();

    @NonNull
    protected abstract ReadableProperty<List<CategoryFilterItem>> getSecondaryItems();

    @NonNull
    protected abstract ReadableProperty<List<CategoryFilterItem>> getFeatureItems();

    /**
     * Read on every summary rebuild to fill the plural results suffix.
     */
    protected abstract int getResultCount();

    /**
     * Each emission, whatever its value, makes summaryText() rebuild the summary from the current
     * property values.
     */
    protected abstract Observable<?> getSearchTextChanges();

    /**
     * Handed to the selection dialog through its getDescriptionResId override.
     */
    protected int itemTextColorRes = R.color.list_enum_control_dialog_item_hcorange_text_selector;

    /**
     * Each bus is posted with this view model when its popup should open; closeCategoryPopup and
     * closeFeaturePopup lower the matching open flags.
     */
    protected final app.events.EventBus<Object> categoryPopupEvents = app.events.EventBus.create();
    protected final app.events.EventBus<Object> featurePopupEvents = app.events.EventBus.create();

    protected final TrackActionUC analyticsUseCase;
    private final String trackingName;

    protected CategoryAndFilterBarViewModelImpl(DaoManager daoManager,
                                                ResourceHelper resourceHelper,
                                                DeveloperSettings developerSettings,
                                                Context context,
                                                String trackingName,
                                                EventBus eventBus,
                                                TrackActionUC analyticsUseCase){
        super(daoManager, resourceHelper, developerSettings, context);

        this.trackingName = trackingName;
        this.eventBus = eventBus;
        this.analyticsUseCase = analyticsUseCase;
    }

    /**
     * Clears the search text and every selection, but leaves searchExpanded, the popup flags and
     * the multi-select mode as they are.
     */
    protected void resetFilters() {
        searchText.set(null);
        searchActive.set(false);
        selectedCategory.set(null);
        selectedFeature.set(null);
        selectedCategories.set(CollectionUtils.listOf());
        selectedFeatures.set(CollectionUtils.listOf());
    }

    /**
     * Flips searchActive and sends analytics only when search turns on, so closing search is not
     * tracked; returns null.
     */
    private Observable toggleSearch(Object o) {
        boolean isActive = !searchActive.get();
        searchActive.set(isActive);
        if (isActive) {
            trackFilterType(FilterType.SEARCH);
        }
        return null;
    }

    /**
     * Calls defaultState on a freshly built source, because toggleSearchCommand() creates a new
     * ObservableStateSource on each call.
     */
    private void invokeSearchAction() {
        toggleSearchCommand().defaultState();
    }

    private static Boolean isSameCategory(SelectableItem a, CategoryFilterItem b) {
        return ObjectUtils.isEqual(a, b);
    }

    private static Boolean isSameFeature(SelectableItem a, CategoryFilterItem b) {
        return ObjectUtils.isEqual(a, b);
    }

    /**
     * Callback from the keyword dialog. The indices are sorted so that the new selection follows
     * list order rather than click order. isValidIndex drops any index outside the lists captured
     * when the dialog opened. For example, ingredients [A, B, C] with selected indices [2, 0, 5]
     * yield [A, C].
     */
    private void applySelectionResult(List ingredients, List preparations, int result, BaseAlertDialogFragment fragment) {
        // only the confirming button result (1) applies the selection
        if (result != 1 || !(fragment instanceof FilterKeywordsAlertFragment)) {
            return;
        }

        FilterKeywordsAlertFragment controlDialog = ((FilterKeywordsAlertFragment) fragment);
        ArrayList<Integer> selectedIngredients = controlDialog.getSelectedIngredients();
        Collections.sort(selectedIngredients);

        List<CategoryFilterItem> newCategories = new ArrayList<>();
        for (Integer index : selectedIngredients) {
            if (CollectionUtils.isValidIndex(ingredients, index)) {
                newCategories.add((CategoryFilterItem) ingredients.get(index));
            }
        }
        setSelectedCategories(newCategories);

        // setSelectedCategories and setSelectedFeatures match again against the current source
        // lists, so an item that has left those lists since the dialog opened is dropped there.
        ArrayList<Integer> selectedPreparations = controlDialog.getSelectedPreparations();
        Collections.sort(selectedPreparations);

        List<CategoryFilterItem> newFeatures = new ArrayList<>();
        for (Integer index : selectedPreparations) {
            if (CollectionUtils.isValidIndex(preparations, index)) {
                newFeatures.add((CategoryFilterItem) preparations.get(index));
            }
        }
        setSelectedFeatures(newFeatures);
    }

    /**
     * Each constant has its own case, so the value sent under CONTENT_FILTER_TYPE is always one of
     * the four names below.
     */
    private void trackFilterType(FilterType filterType) {
        String eventName = null;
        switch (filterType) {
            case CATEGORY:
                eventName = "CONTENT_FILTER_TYPE_CATEGORIES";
                break;
            case FEATURE:
                eventName = "CONTENT_FILTER_TYPE_FEATUREPROMOTION";
                break;
            case KEYWORD:
                eventName = "CONTENT_FILTER_TYPE_KEYWORDS";
                break;
            case SEARCH:
                eventName = "CONTENT_FILTER_TYPE_SEARCH";
                break;
        }
        analyticsUseCase.execute(trackingName, MapUtils2.mapOf("CONTENT_FILTER_TYPE", eventName));
    }

    /**
     * Both lists are read once and captured by the callback, so the indices the dialog returns are
     * resolved against the same lists it displayed.
     */
    private void showFilterSelectionPopup() {
        FilterKeywordsAlertFragment.FilterKeywordsAlertBuilder alertBuilder = new FilterKeywordsAlertFragment.FilterKeywordsAlertBuilder();

        final List<CategoryFilterItem> ingredients = getPrimaryItems().get();
        List<String> ingredientNames = CollectionUtils.map(ingredients, item -> item.getName());
        // Preselected positions come from indexOf, which compares with equals, so a selected item
        // that is no longer in the list maps to -1.
        List<Integer> selectedIngredientIndexes = CollectionUtils.map(selectedCategories.get(), ingredients::indexOf);

        final List<CategoryFilterItem> preparations = getSecondaryItems().get();
        List<String> preparationsNames = CollectionUtils.map(preparations, (item) -> item.getName());
        List<Integer> selectedPreparationIndexes = CollectionUtils.map(selectedFeatures.get(), preparations::indexOf);

        // Each section is set on the builder only when its mapped list is not null.
        if (ingredientNames != null) {
            alertBuilder.setIngredients(ingredientNames);
        }
        if (selectedIngredientIndexes != null) {
            alertBuilder.setSelectedIngredients(selectedIngredientIndexes);
        }
        if (preparationsNames != null) {
            alertBuilder.setPreparations(preparationsNames);
        }
        if (selectedPreparationIndexes != null) {
            alertBuilder.setSelectedPreparations(selectedPreparationIndexes);
        }
        alertBuilder.setActiveItemColor(warningColorAttr);
        alertBuilder.setRegionColorId(warningColorAttr);
        alertBuilder.setTitle(resourceHelper.getString(R.string.cooking_filter_bar_filter_alert_title));
        // SELECTION_POPUP_ID tags the alert, and the callback passes the captured lists along with
        // the button result.
        eventBus.post(new ShowAlertViewEvent(alertBuilder, SELECTION_POPUP_ID, (result, fragment) -> applySelectionResult(ingredients, preparations, result, fragment)));
    }

    /**
     * Shows a list dialog for a category or a feature. The dialog observes selectionProperty to
     * mark the current choice and calls select with the tapped item, which resolves it through
     * selectCategory or selectFeature. The boolean only picks the title and subtitle strings.
     */
    private void showSelectionAlert(List<CategoryFilterItem> items, BaseProperty<CategoryFilterItem> selectionProperty, Action1<SelectableItem> select, boolean isCategorySelection) {
        ListControlDialogViewModel2<CategoryFilterItem> viewModel = new ListControlDialogViewModel2<CategoryFilterItem>(resourceHelper, eventBus,
                Observable.just(resourceHelper.getString(isCategorySelection ? R.string.cooking_filter_bar_category_alert_title : R.string.cooking_filter_bar_feature_alert_title)),
                Observable.just(resourceHelper.getString(isCategorySelection ? R.string.cooking_filter_bar_category_alert_subtitle : R.string.cooking_filter_bar_feature_alert_subtitle)),
                ValueProperty.create(items),
                item -> item.getName(),
                selectionProperty.observe(),
                select::call) {
            @Override
            public boolean isMultiSelect() {
                return true;
            }

            @Override
            public int getDescriptionResId() {
                return itemTextColorRes;
            }
        };
        eventBus.post(new ShowControlDialogEvent(viewModel));
    }

    @NonNull
    private Observable<Boolean> hasCategories() {
        return getCategoryItems().observe().map(CategoryAndFilterBarViewModelImpl::isListNonEmpty);
    }

    /**
     * Builds the summary in a fixed order: single category, single feature, keyword categories,
     * keyword features, then search text. Groups are joined by SUMMARY_SEPARATOR. For example,
     * category Soups, keyword features [Bake, Fry], search "leek" and 4 results give "Soups |
     * Bake, Fry | leek", a space, and the plural results string for 4. When no group adds text, no
     * result count is appended.
     */
    @Nullable
    private String buildFilterSummary(CategoryFilterItem selectedCategory,
                                      CategoryFilterItem selectedFeature,
                                      List<CategoryFilterItem> selectedCategories,
                                      List<CategoryFilterItem> selectedFeatures,
                                      String searchText,
                                      int resultNumber) {
        List<String> summary = CollectionUtils.listOf();

        if (selectedCategory != null) {
            summary.add(selectedCategory.getName());
        }

        if (selectedFeature != null) {
            summary.add(selectedFeature.getName());
        }

        // A group whose joined text is empty is left out, so it adds no empty segment between
        // separators.
        if (selectedCategories != null) {
            List<String> categoriesSummary = CollectionUtils.map(selectedCategories, CategoryFilterItem::getName);
            String categoriesJoined = StringUtils.join(categoriesSummary, SEPARATOR);
            if (!TextUtils.isEmpty(categoriesJoined)) {
                summary.add(categoriesJoined);
            }
        }

        if (selectedFeatures != null) {
            List<String> featuresSummary = CollectionUtils.map(selectedFeatures, CategoryFilterItem::getName);
            String featuresJoined = StringUtils.join(featuresSummary, SEPARATOR);
            if (!TextUtils.isEmpty(featuresJoined)) {
                summary.add(featuresJoined);
            }
        }

        if (!TextUtils.isEmpty(searchText)) {
            summary.add(searchText);
        }

        String summaryText = StringUtils.join(summary, SUMMARY_SEPARATOR);

        if (!TextUtils.isEmpty(summaryText)) {
            summaryText += " " + resourceHelper.getQuantityStringFormatted(R.plurals.content_category_and_filter_control_results, resultNumber, resultNumber);
        }

        return summaryText;
    }

    private static Boolean isNonEmptyList(List<CategoryFilterItem> items) {
        return (items != null && items.size() > 0);
    }
    /**
     * Both helpers cast each item to SelectableItem, which CategoryFilterItem implements, so the
     * popup can take the list as is.
     */
    private static List toPopupItems(List<CategoryFilterItem> items) {
        return toPopupItemList(items);
    }

    private static List toPopupItemList(List<CategoryFilterItem> items) {
        return CollectionUtils.map(items, i -> (SelectableItem) i);
    }

    @NonNull
    private Observable<Boolean> hasKeywords() {
        return getPrimaryItems().observe().map(CategoryAndFilterBarViewModelImpl::hasItems);
    }

    private static Boolean hasText(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * True whenever the summary has any text, which means any selection at all or search text.
     * Search presence, search clearability and searchCommand all follow this stream.
     */
    @NonNull
    private Observable<Boolean> hasSearchText2() {
        return summaryText().map(CategoryAndFilterBarViewModelImpl::hasText);
    }

    @NonNull
    private Observable<Boolean> hasFeatures() {
        return getFeatureItems().observe()
                .map(CategoryAndFilterBarViewModelImpl::isNonEmptyList);
    }

    private Observable onClearClicked(Object o) {
        resetFilters();
        return null;
    }

    /**
     * Counts only items whose tag label is not null or empty. The single selections and the search
     * text play no part in whether reset is offered.
     */
    private static Boolean hasAnySelection(List<CategoryFilterItem> categories, List<CategoryFilterItem> features) {
        return CollectionUtils.any(categories, CategoryAndFilterBarViewModelImpl::hasCategoryName) ||
                CollectionUtils.any(features, CategoryAndFilterBarViewModelImpl::hasFeatureName);
    }

    private static Boolean hasFeatureName(CategoryFilterItem i) {
        return !TextUtils.isEmpty(i.getLabel());
    }

    private static Boolean hasCategoryName(CategoryFilterItem i) {
        return !TextUtils.isEmpty(i.getLabel());
    }

    private static Boolean hasKeywordText(String s) {
        return !TextUtils.isEmpty(s);
    }

    /**
     * Builds a tinted icon whose colors pair with the state sets by index. Activated and pressed
     * use the warning color, disabled uses background color 2, and the WILD_CARD entry, which
     * matches any state set, uses background color 1. Theme colors are resolved at call time.
     */
    private StateColorListDrawable createStateDrawable(int drawableResId) {

        final int[][] statesForIcons = new int[][]{{android.R.attr.state_activated}, {android.R.attr.state_pressed}, {-android.R.attr.state_enabled}, StateSet.WILD_CARD};

        final int[] colors = new int[4];
        colors[0] = resourceHelper.getThemeColor(warningColorAttr);
        colors[1] = resourceHelper.getThemeColor(warningColorAttr);
        colors[2] = resourceHelper.getThemeColor(backgroundColor2Attr);
        colors[3] = resourceHelper.getThemeColor(backgroundColor1Attr);

        return new StateColorListDrawable(resourceHelper.getDrawableById(drawableResId), statesForIcons, colors);
    }

    /**
     * In multi-select mode the choice goes through a dialog bound to selectedCategory. Otherwise
     * the in-bar popup is opened by raising categoryPopupOpen and posting to categoryPopupEvents.
     */
    private Observable onCategoryClicked(Object o) {
        trackFilterType(FilterType.CATEGORY);
        if (multiSelectEnabled.get()) {
            showSelectionAlert(getCategoryItems().get(), selectedCategory, this::selectCategory, true);
        } else {
            categoryPopupOpen.set(true);
            categoryPopupEvents.post(this);
        }
        return null;
    }

    /**
     * Same flow as onCategoryClicked, using the feature list, selectedFeature and the feature
     * popup flag and bus.
     */
    private Observable onFeatureClicked(Object o) {
        trackFilterType(FilterType.FEATURE);
        if (multiSelectEnabled.get()) {
            showSelectionAlert(getFeatureItems().get(), selectedFeature, this::selectFeature, false);
        } else {
            featurePopupOpen.set(true);
            featurePopupEvents.post(this);
        }
        return null;
    }

    /**
     * Opens the keyword dialog and then tracks it; this flow does not depend on
     * multiSelectEnabled.
     */
    private Observable onKeywordClicked(Object o) {
        showFilterSelectionPopup();
        trackFilterType(FilterType.KEYWORD);
        return null;
    }

    private static Boolean isListNonEmpty(List<CategoryFilterItem> items) {
        return items != null && !items.isEmpty();
    }

    private static Boolean hasItems(List<CategoryFilterItem> items) {
        return items != null && !items.isEmpty();
    }

    /**
     * The emitted value is ignored; every input is read from the properties at the moment of the
     * emission.
     */
    private String buildSummaryText(Object o) {
        return buildFilterSummary(selectedCategory.get(), selectedFeature.get(), selectedCategories.get(), selectedFeatures.get(), searchText.get(), getResultCount());
    }

    /**
     * Replaces each incoming item with the equal instance from getPrimaryItems(), drops items that
     * are not found and keeps the input order. The list must not be null, and a duplicate input is
     * added twice.
     */
    @Override
    public void setSelectedCategories(List<CategoryFilterItem> items) {
        List<CategoryFilterItem> selection = CollectionUtils.listOf();
        for (CategoryFilterItem item : items) {
            CategoryFilterItem foundItem = CollectionUtils.find(getPrimaryItems().get(), i -> isSameCategoryItem(item, i));
            if (foundItem != null) {
                selection.add(foundItem);
            }
        }
        this.selectedCategories.set(selection);
    }

    /**
     * Same matching as setSelectedCategories, but against getSecondaryItems().
     */
    @Override
    public void setSelectedFeatures(List<CategoryFilterItem> items) {
        List<CategoryFilterItem> selection = CollectionUtils.listOf();
        for (CategoryFilterItem item : items) {
            CategoryFilterItem foundItem = CollectionUtils.find(getSecondaryItems().get(), i -> isSameFeatureItem(item, i));
            if (foundItem != null) {
                selection.add(foundItem);
            }
        }
        this.selectedFeatures.set(selection);
    }

    /**
     * Stores the entry from getCategoryItems() that equals the tapped item, so when a match exists
     * the selection is the list's own instance.
     */
    @Override
    public void selectCategory(SelectableItem category) {
        CategoryFilterItem found = CollectionUtils.find(getCategoryItems().get(), c -> isSameCategory(category, c));
        selectedCategory.set(found);
    }

    /**
     * Same lookup as selectCategory, against getFeatureItems().
     */
    @Override
    public void selectFeature(SelectableItem feature) {
        CategoryFilterItem found = CollectionUtils.find(getFeatureItems().get(), f -> isSameFeature(feature, f));
        selectedFeature.set(found);
    }

    @Override
    public void closeFeaturePopup() {
        featurePopupOpen.set(false);
    }

    @Override
    public void closeCategoryPopup() {
        categoryPopupOpen.set(false);
    }

    /**
     * Returned as the writable property so the view can switch between in-bar popups and the
     * selection dialog.
     */
    @NonNull
    @Override
    public BaseProperty<Boolean> isMultiSelectEnabled() {
        return multiSelectEnabled;
    }

    @NonNull
    @Override
    public Observable<Boolean> isControlEnabled() {
        return controlEnabled.observe();
    }

    @NonNull
    @Override
    public Observable<Boolean> isActionEnabled() {
        return actionEnabled.observe();
    }

    @NonNull
    @Override
    public Observable<Boolean> isLoadingIndicatorVisible() {
        return loadingIndicatorVisible.observe();
    }

    @NonNull
    @Override
    public BaseProperty<String> searchTextState() {
        return searchText;
    }

    @NonNull
    @Override
    public BaseProperty<Boolean> searchActiveState() {
        return searchActive;
    }

    @NonNull
    @Override
    public BaseProperty<Boolean> isSearchExpanded() {
        return searchExpanded;
    }

    @NonNull
    @Override
    public Observable<Boolean> isSearchEnabled() {
        return searchEnabled.observe();
    }

    /**
     * Emits a single true; search visibility is not tied to any state.
     */
    @NonNull
    @Override
    public Observable<Boolean> isSearchVisible() {
        return Observable.just(true);
    }

    /**
     * combineLatest emits only after both lists have emitted, and then again on each change of
     * either list.
     */
    @NonNull
    @Override
    public Observable<Boolean> canReset() {
        return Observable.combineLatest(selectedCategories.observe(), selectedFeatures.observe(), CategoryAndFilterBarViewModelImpl::hasAnySelection);
    }

    @NonNull
    @Override
    public Observable<Boolean> isSearchTextPresent() {
        return hasSearchText2();
    }

    @NonNull
    @Override
    public Observable<Boolean> isSearchClearable() {
        return hasSearchText2();
    }

    /**
     * The summary is not cached: each call maps a new chain over getSearchTextChanges().
     */
    @NonNull
    @Override
    public Observable<String> summaryText() {
        return getSearchTextChanges().map(this::buildSummaryText);
    }

    @Override
    @NonNull
    public Action0 clearSearchAction() {
        return this::invokeSearchAction;
    }

    /**
     * distinctUntilChanged stops repeated writes of the same flag from emitting again;
     * toggleSearchCommand() follows this stream.
     */
    @NonNull
    @Override
    public Observable<Boolean> isFilterButtonEnabled() {
        return filterButtonEnabled.observe().distinctUntilChanged();
    }

    /**
     * Each call builds a new command that pairs the click handler with the visibility stream of
     * the category list.
     */
    @NonNull
    @Override
    public PresenceStateSource categoryCommand() {
        return new ObservableStateSource(this::onCategoryClicked, categoryFilterVisible());
    }

    @NonNull
    @Override
    public PresenceStateSource featureCommand() {
        return new ObservableStateSource(this::onFeatureClicked, featureFilterVisible());
    }

    @NonNull
    @Override
    public PresenceStateSource keywordCommand() {
        return new ObservableStateSource(this::onKeywordClicked, hasKeywordItems());
    }

    /**
     * Clears every filter through resetFilters and follows hasSearchText2, so it is available
     * whenever the summary has any text.
     */
    @NonNull
    @Override
    public PresenceStateSource searchCommand() {

        return new ObservableStateSource(this::onClearClicked, hasSearchText2());
    }

    /**
     * Flips searchActive and follows the filter button's enabled stream.
     */
    @NonNull
    @Override
    public PresenceStateSource toggleSearchCommand() {

        return new ObservableStateSource(this::toggleSearch, isFilterButtonEnabled());
    }

    @NonNull
    @Override
    public Observable<Boolean> isCategoryPopupOpen() {
        return categoryPopupOpen.observe();
    }

    @NonNull
    @Override
    public Observable<Boolean> categoryFilterVisible() {
        return hasCategories().distinctUntilChanged();
    }

    @NonNull
    @Override
    public Observable<Boolean> featureFilterVisible() {

        return hasFeatures().distinctUntilChanged();
    }

    @NonNull
    @Override
    public Observable<Boolean> isFeaturePopupOpen() {
        return featurePopupOpen.observe();
    }

    @Override
    public int getWarningColor() {
        return warningColorAttr;
    }

    /**
     * Unlike hasSearchText2, this stream looks only at the search text itself.
     */
    @NonNull
    @Override
    public Observable<Boolean> hasSearchText() {
        return searchText.observe().map(CategoryAndFilterBarViewModelImpl::hasKeywordText).distinctUntilChanged();
    }

    @NonNull
    @Override
    public Observable<Boolean> hasKeywordItems() {
        return hasKeywords().distinctUntilChanged();
    }

    /**
     * Emits the tag label of the selection, or null when no category is selected.
     */
    @NonNull
    @Override
    public Observable<String> selectedCategoryName() {
        return selectedCategory.observe().map(CategoryAndFilterBarViewModelImpl::categoryLabel);
    }

    @NonNull
    @Override
    public Observable<String> selectedFeatureName() {
        return selectedFeature.observe().map(CategoryAndFilterBarViewModelImpl::featureLabel);
    }

    /**
     * Each call builds a new drawable wrapped in an Observable that emits once.
     */
    @NonNull
    @Override
    public Observable<Drawable> searchIcon() {
        return Observable.just(createStateDrawable(R.drawable.category_and_filter_control_search_icon));
    }

    @NonNull
    @Override
    public Observable<Drawable> categoryIcon() {
        return Observable.just(createStateDrawable(R.drawable.category_and_filter_control_category_icon));
    }

    @NonNull
    @Override
    public Observable<Drawable> featureIcon() {
        return Observable.just(createStateDrawable(R.drawable.category_and_filter_control_feature_icon));
    }

    @NonNull
    @Override
    public Observable<Drawable> filterIcon() {
        return Observable.just(createStateDrawable(R.drawable.category_and_filter_control_filter_icon));
    }

    @NonNull
    @Override
    public Observable<Boolean> hasSelectedCategory() {
        return selectedCategory.observe().map(Objects::nonNull);
    }

    @NonNull
    @Override
    public Observable<Boolean> hasSelectedFeature() {
        return selectedFeature.observe().map(Objects::nonNull);
    }

    /**
     * The same category list, typed as SelectableItem for the popup.
     */
    @NonNull
    @Override
    public Observable<List<SelectableItem>> categoryItems() {
        return getCategoryItems().observe().map(CategoryAndFilterBarViewModelImpl::toPopupItems);
    }

    private static String categoryLabel(CategoryFilterItem i) {
        return i != null ? i.getLabel() : null;
    }

    private static String featureLabel(CategoryFilterItem i) {
        return i != null ? i.getLabel() : null;
    }

    private static Boolean isSameFeatureItem(CategoryFilterItem item, CategoryFilterItem i) {
        return ObjectUtils.isEqual(i, item);
    }

    private static Boolean isSameCategoryItem(CategoryFilterItem item, CategoryFilterItem i) {
        return ObjectUtils.isEqual(i, item);
    }

    @NonNull
    @Override
    public Observable<List<SelectableItem>> featureItems() {
        return getFeatureItems().observe().map(CategoryAndFilterBarViewModelImpl::toPopupItemList);
    }

    @NonNull
    @Override
    public app.events.EventBus<Object> categoryPopupEvents() {
        return categoryPopupEvents;
    }

    @NonNull
    @Override
    public app.events.EventBus<Object> featurePopupEvents() {
        return featurePopupEvents;
    }
}
