/*
 * Keeps a recipe search screen's filter options and result groups in step with the user's
 * selections and typed text. Four selection levels cascade: a single category, a single feature,
 * then two multi-select lists; changing a level calls trackFilterType, which clears the levels
 * below it, reruns the content query and recomputes their option lists from the matching contents.
 * queryResults builds each query from the category's query plus account, selections and search
 * tokens, storing one sorted list per sub item or one for the category. Search text is tokenized
 * at once but queried only after a one-second pause, and user actions end with an analytics event
 * from logSearch.
 */
package com.telvivel.welvirix.app.modules.content.cooking.recipes;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import reactive.bindings.event.EventArgs;
import reactive.bindings.property.BaseObservable;
import app.devsettings.DeveloperSettings;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.ContentFilter;
import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.modules.AbstractModule;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SortComparators;
import com.telvivel.welvirix.app.widgets.category_and_filter.CategoryAndFilterBarViewModelImpl;
import com.telvivel.welvirix.app.widgets.category_and_filter.CategoryFilterItem;
import com.telvivel.welvirix.app.widgets.popupwindows.SelectableItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import rx.Observable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ViewModel for the recipe search filter. Keeps the selectable filter options up to date
 * and holds the search results for each content item of the category.
 */
public class SearchFilterViewModel extends CategoryAndFilterBarViewModelImpl {


    private static final Logger logger = LoggerFactory.getLogger(SearchFilterViewModel.class);

    /**
     * Each query swaps in a whole new map through set, and subscribers of getSearchTextChanges see
     * every swap.
     */
    protected final BaseObservable<Map<ContentItem, List<Content>>> results = BaseObservable.create(MapUtils.mapOf());   // stores list of results for each ContentItem in category
    /**
     * Whitespace-separated words of the current search text, or null when the text is empty or
     * blank; queryResults hands it to the filter as is.
     */
    private List<String> searchTokens = null;

    /**
     * Option lists offered at each level; refreshSelections checks selectedCategory against
     * categoryOptions, selectedFeature against featureOptions, selectedCategories against
     * keywordOptions and selectedFeatures against otherOptions.
     */
    protected final ValueProperty<List<CategoryFilterItem>> categoryOptions = ValueProperty.create();
    protected final ValueProperty<List<CategoryFilterItem>> featureOptions = ValueProperty.create();
    protected final ValueProperty<List<CategoryFilterItem>> keywordOptions = ValueProperty.create();
    protected final ValueProperty<List<CategoryFilterItem>> otherOptions = ValueProperty.create();

    private final Account dataAccess;
    /**
     * Derives the four option lists from a set of matching contents inside trackFilterType.
     */
    protected final com.telvivel.welvirix.app.modules.content.ContentFilter contentSource;
    /**
     * Supplies the base query every search starts from, and its sub items decide how results are
     * grouped.
     */
    protected final ContentItem category;
    private final ModuleManager moduleManager;

    public SearchFilterViewModel(
            Account dataAccess,
            DaoManager dao,
            ResourceHelper resources,
            Context context,
            EventBus eventBus,
            com.telvivel.welvirix.app.modules.content.ContentFilter source,
            ContentItem category,
            TrackActionUC tracking,
            ModuleManager state
    ) {
        super(dao, resources, new DeveloperSettings(), context, "Gusto.Tap.Filter", eventBus, tracking);
        this.dataAccess = dataAccess;
        this.contentSource = source;
        this.category = category;
        this.moduleManager = state;
    }

    public BaseObservable<Map<ContentItem, List<Content>>> getRows() {
        return results;
    }

    public ContentItem getRowSelected() {
        return category;
    }

    @Override
    public void initialize() {

        super.initialize();

        /**
         * Refresh the filter options when a home appliance module event arrives
         */
        binder.subscribeBinding(moduleManager.getApplianceRemoved().toObservable(), new rx.functions.Action1<EventArgs<AbstractModule>>() {
            @Override
            public void call(EventArgs<AbstractModule> event) {

                // Only a removed home appliance module triggers a refresh, because featureOptions
                // are computed against moduleManager's appliance modules; other module types are
                // ignored.
                if (event.getValue() instanceof HomeApplianceModule) {

                    refreshSelections();
                }
            }
        });

        // Runs on every change with no delay, so searchTokens already match the latest text when
        // the debounced query below fires.
        binder.subscribeBinding(searchText.observe(), new rx.functions.Action1<String>() {
            @Override
            public void call(String coreValue) {

                parseSearchText(coreValue);
            }
        });

        // Waits for 1000 ms without a change before querying and logging, so typing "s", "so",
        // "soup" in quick succession gives one query for "soup".
        binder.subscribeBinding(searchText.observe().debounce(1000L, TimeUnit.MILLISECONDS), new rx.functions.Action1<String>() {
            @Override
            public void call(String coreValue) {

                hasSummaryText();
                logSearch();
            }
        });
    }

    /**
     * Rebuilds every option list from the current data, then restores each earlier selection that
     * is still offered. Restoring stops at the first single selection no longer offered: if the
     * category vanished, the feature and both lists stay cleared.
     */
    public void refreshSelections() {

        // Snapshots are read first because trackFilterType(CATEGORY) below clears all four
        // selections.
        List<Content> selectedResultsSnapshot = CollectionUtils.flatten(queryResults(false, false).values());
        CategoryFilterItem selectedCategorySnapshot = selectedCategory.get();
        CategoryFilterItem selectedFeatureSnapshot = selectedFeature.get();
        List<CategoryFilterItem> selectedFeaturesSnapshot = selectedFeatures.get();
        List<CategoryFilterItem> selectedCategoriesSnapshot = selectedCategories.get();

        trackFilterType(FilterType.CATEGORY);

        // Search is enabled only when the category's own query, with no selections and no search
        // tokens, matches some content.
        searchEnabled.set(!selectedResultsSnapshot.isEmpty());

        if (selectedCategorySnapshot != null) {

            if (!categoryOptions.get().contains(selectedCategorySnapshot)) {
                selectedCategory.set(null);
                trackFilterType(FilterType.FEATURE);
                return;
            }

            // Putting the kept category back and running the FEATURE step narrows the feature,
            // keyword and other options to contents of that category before the next check.
            selectedCategory.set(selectedCategorySnapshot);
            trackFilterType(FilterType.FEATURE);
        }

        if (selectedFeatureSnapshot != null) {

            if (!featureOptions.get().contains(selectedFeatureSnapshot)) {
                selectedFeature.set(null);
                trackFilterType(FilterType.KEYWORD);
                return;
            }

            selectedFeature.set(selectedFeatureSnapshot);
            trackFilterType(FilterType.KEYWORD);
        }

        // Starts as whether search text exists; a restored multi-select list also forces a final
        // query, since the last trackFilterType queried with those lists cleared.
        boolean hasCoreValueActive = !TextUtils.isEmpty(searchText.get());

        if (!selectedCategoriesSnapshot.isEmpty()) {

            // Every item must still be offered; if any one is gone the whole list is dropped, not
            // trimmed: [a, b] with keywordOptions [a, c] becomes empty.
            if (CollectionUtils.all(selectedCategoriesSnapshot, item -> keywordOptions.get().contains(item))) {

                selectedCategories.set(selectedCategoriesSnapshot);

                hasCoreValueActive = true;

            } else {
                selectedCategories.set(Collections.<CategoryFilterItem>emptyList());
            }
        }

        if (!selectedFeaturesSnapshot.isEmpty()) {

            if (CollectionUtils.all(selectedFeaturesSnapshot, item -> otherOptions.get().contains(item))) {

                selectedFeatures.set(selectedFeaturesSnapshot);

                hasCoreValueActive = true;

            } else {
                selectedFeatures.set(Collections.<CategoryFilterItem>emptyList());
            }
        }

        // Only here is results replaced with the full query; otherwise results keep the groups
        // from the last trackFilterType call.
        if (hasCoreValueActive) {

            hasSummaryText();
        }
    }

    @Override
    @NonNull
    protected ReadableProperty<List<CategoryFilterItem>> getCategoryItems() {
        return categoryOptions;
    }

    @Override
    @NonNull
    protected ReadableProperty<List<CategoryFilterItem>> getFeatureItems() {
        return featureOptions;
    }

    @Override
    @NonNull
    protected ReadableProperty<List<CategoryFilterItem>> getPrimaryItems() {
        return keywordOptions;
    }

    @Override
    @NonNull
    protected ReadableProperty<List<CategoryFilterItem>> getSecondaryItems() {
        return otherOptions;
    }


    @Override
    public void selectCategory(SelectableItem item) {

        super.selectCategory(item);

        // After the superclass records the pick, the FEATURE step clears the feature and both
        // lists and recomputes their options from contents matching the new category.
        trackFilterType(FilterType.FEATURE);
        logSearch();
    }

    @Override
    public void selectFeature(SelectableItem item) {

        super.selectFeature(item);

        // The KEYWORD step keeps category and feature, clears both lists and narrows keyword and
        // other options to contents matching both single selections.
        trackFilterType(FilterType.KEYWORD);
        logSearch();
    }

    @Override
    public void setSelectedCategories(List<CategoryFilterItem> items) {

        super.setSelectedCategories(items);

        // List selections narrow no option list; only results are requeried with all selections
        // and search tokens.
        hasSummaryText();
        logSearch();
    }

    @Override
    public void setSelectedFeatures(List<CategoryFilterItem> items) {

        super.setSelectedFeatures(items);

        hasSummaryText();
        logSearch();
    }

    @Override
    protected void resetFilters() {

        super.resetFilters();

        // The CATEGORY step clears every selection and recomputes all four option lists from the
        // category's unfiltered contents.
        trackFilterType(FilterType.CATEGORY);
        logSearch();
    }

    @Override
    protected int getResultCount() {
        // Counts contents across all groups: two sub items with 3 and 2 matches give 5.
        int count = 0;
        for (List<Content> subgroup : results.get().values()) {
            count += subgroup.size();
        }
        return count;
    }

    @Override
    @NonNull
    protected rx.Observable<?> getSearchTextChanges() {
        // Hands the superclass the results stream where it asks for search text changes, so what
        // it receives is each replacement of results, not raw keystrokes.
        return results.observe();
    }

    private void parseSearchText(String searchText) {

        if (!TextUtils.isEmpty(searchText)) {

            // StringTokenizer splits on its default whitespace delimiters, so "red  lentil soup"
            // gives [red, lentil, soup], while text of only spaces passes the emptiness check yet
            // has zero tokens and also yields null.
            java.util.StringTokenizer tokens = new java.util.StringTokenizer(searchText);

            int tokenCount = tokens.countTokens();

            if (tokenCount > 0) {

                searchTokens = new ArrayList<>(tokenCount);

                while (tokens.hasMoreTokens()) {
                    searchTokens.add(tokens.nextToken());
                }
            } else {

                searchTokens = null;
            }

        } else {

            searchTokens = null;
        }
    }

    private Map<ContentItem, List<Content>> isSourceListPopulated() {

        // Full query with all selections and search tokens; hasSummaryText stores its output in
        // results.
        return queryResults(true, true);
    }

    /**
     * Builds the content query from the selected filters and/or the search tokens.
     * If the category has sub items, each sub item query is joined with " AND " and gets its own result list.
     */
    private Map<ContentItem, List<Content>> queryResults(boolean includeFilters, boolean includeSearch) {

        ContentFilter f = showFilterAlert();

        Map<ContentItem, List<Content>> result = MapUtils.mapOf();

        // A null base filter leaves the returned map empty.
        if (f != null) {

            f.addAccount(dataAccess);

            // The single category is included and the single feature excluded, while both
            // multi-select lists go to applyFilters together.
            if (includeFilters) {

                f.includeFilter(selectedCategory.get());

                f.excludeFilter(selectedFeature.get());

                f.applyFilters(selectedCategories.get(), selectedFeatures.get());
            }

            if (includeSearch) {

                f.searchText(searchTokens);
            }

            // With sub items, each one gets its own list and a null merge leaves that sub item
            // out; without them, one list is stored under the category itself.
            if (category.hasSubItems()) {

                for (ContentItem current : category.getSubItems()) {

                    ContentFilter sub = f.merge(" AND ", current.getQuery());

                    if (sub != null) {

                        List<Content> output = sub.build(dao.getDaoSession().getContentDao()).filter();
                        // The list returned by filter is sorted in place with ByAliasComparator
                        // before it is stored.
                        Collections.sort(output, new SortComparators.ByAliasComparator());
                        result.put(current, output);
                    }
                }

            } else {

                List<Content> output = f.build(dao.getDaoSession().getContentDao()).filter();
                Collections.sort(output, new SortComparators.ByAliasComparator());
                result.put(this.category, output);
            }
        }

        return result;
    }

    private void hasSummaryText() {
        // Replaces results with the full query, so every subscriber of results sees the new
        // groups.
        results.set(isSourceListPopulated());
    }

    @androidx.annotation.Nullable
    private ContentFilter showFilterAlert() {
        // Cast to the model ContentFilter that queryResults builds on, not the content module's
        // class of the same name held in contentSource.
        return (ContentFilter) this.category.getQuery().copy();
    }

    /**
     * Clears the selections below the given level, requeries with the remaining selections and
     * recomputes the option lists of those lower levels from the matching contents. CATEGORY
     * resets all four levels, FEATURE keeps the category, KEYWORD keeps category and feature; any
     * other type only sets results.
     */
    private void trackFilterType(@NonNull FilterType type) {

        // With search text present, or for SEARCH itself, results get the query with tokens;
        // otherwise they get the selection-only bucket computed below, which is an empty map for
        // types other than the three handled levels.
        boolean hasCoreFilter = !TextUtils.isEmpty(searchText.get()) || type == FilterType.SEARCH;
        Map<ContentItem, List<Content>> bucket;

        if (type == FilterType.CATEGORY) {

            selectedCategory.set(null);

            selectedFeature.set(null);

            selectedFeatures.set(CollectionUtils.listOf(new CategoryFilterItem[]{}));

            selectedCategories.set(CollectionUtils.listOf(new CategoryFilterItem[]{}));

            bucket = queryResults(true, false);
            List<Content> selected = CollectionUtils.flatten(bucket.values());

            /* Recompute the options that still match the results. */
            categoryOptions.set(contentSource.filterByCategory(selected));

            // Feature options also depend on the current appliance modules, which is why removing
            // an appliance module calls refreshSelections.
            featureOptions.set(contentSource.filterByCategoryAndAppliances(selected, moduleManager.getApplianceModules()));

            keywordOptions.set(contentSource.filterByRecipeFlags(selected));

            otherOptions.set(contentSource.filterByRecipeTags(selected));

        } else if (type == FilterType.FEATURE) {

            selectedFeature.set(null);
            selectedFeatures.set(CollectionUtils.listOf(new CategoryFilterItem[]{}));
            selectedCategories.set(CollectionUtils.listOf(new CategoryFilterItem[]{}));
            bucket = queryResults(true, false);
            List<Content> selected = CollectionUtils.flatten(bucket.values());

            /* Recompute the options that still match the results. */
            featureOptions.set(contentSource.filterByCategoryAndAppliances(selected, moduleManager.getApplianceModules()));

            keywordOptions.set(contentSource.filterByRecipeFlags(selected));

            otherOptions.set(contentSource.filterByRecipeTags(selected));

        } else if (type == FilterType.KEYWORD) {

            selectedFeatures.set(CollectionUtils.listOf(new CategoryFilterItem[]{}));
            selectedCategories.set(CollectionUtils.listOf(new CategoryFilterItem[]{}));
            bucket = queryResults(true, false);
            List<Content> selected = CollectionUtils.flatten(bucket.values());

            /* Recompute the options that still match the results. */
            keywordOptions.set(contentSource.filterByRecipeFlags(selected));

            otherOptions.set(contentSource.filterByRecipeTags(selected));

        } else {
            bucket = MapUtils.mapOf();
        }

        if (hasCoreFilter) {

            results.set(queryResults(true, true));

        } else {

            results.set(bucket);
        }
    }

    /**
     * Sends one analytics event with all current selections, the search tokens and resultCount,
     * which is the map size of results: one entry per sub item, or one for the category.
     */
    private void logSearch() {

        // The two single selections go first and may be null when nothing is picked.
        List<CategoryFilterItem> filters = CollectionUtils.listOf(selectedCategory.get(), selectedFeature.get());
        filters.addAll(selectedCategories.get());
        filters.addAll(selectedFeatures.get());

        this.analyticsUseCase.execute("Gusto.Search.Query", MapUtils.mapOf("filters", filters, "searchTokens", searchTokens, "resultCount", this.results.get().size()));
    }

    // Selections by key, kept by the filter screen across re-creation.

    public Observable<String> getSelectedCategories() {
        // Emits null while no category is selected, so observers can keep the absence as well as a
        // key.
        return selectedCategory.observe().map(item -> item == null ? null : item.getKey());
    }

    public Observable<String> getSelectedFeature() {
        return selectedFeature.observe().map(item -> item == null ? null : item.getKey());
    }

    public Observable<List<String>> getSelectedIngredients() {
        return selectedCategories.observe().map(list -> CollectionUtils.map(list, CategoryFilterItem::getKey));
    }

    public Observable<List<String>> getSelectedPreparations() {
        return selectedFeatures.observe().map(list -> CollectionUtils.map(list, CategoryFilterItem::getKey));
    }

    public void setCategoryFilter(String key) {
        // Matches only items in the current category option list, so those options must be
        // computed before a kept key can be put back.
        selectedCategory.set(com.telvivel.welvirix.app.utils.CollectionUtils.find(getCategoryItems().get(), o -> o.getKey().equals(key)));
    }

    public void setFeatureFilter(String key) {
        selectedFeature.set(com.telvivel.welvirix.app.utils.CollectionUtils.find(getFeatureItems().get(), o -> o.getKey().equals(key)));
    }

    /** A null list leaves the selection unchanged; names without an item are ignored. */
    public void setSelectedIngredients(List<String> keys) {
        if (keys != null) {
            // Keeps option order and drops keys with no matching item: keys [b, x] over options
            // [a, b, c] select [b].
            selectedCategories.set(CollectionUtils.filter(getPrimaryItems().get(), o -> keys.contains(o.getKey())));
        }
    }

    public void setSelectedPreparations(List<String> keys) {
        // Same as setSelectedIngredients, but sets selectedFeatures from the secondary options.
        if (keys != null) {
            selectedFeatures.set(CollectionUtils.filter(getSecondaryItems().get(), o -> keys.contains(o.getKey())));
        }
    }

    /** Display names of all current selections: category, feature, then the multi-select lists. */
    public Observable<List<String>> getSelectedItemNames() {
        // combineLatest emits once all four sources have emitted, then again on each change of any
        // of them.
        return Observable.combineLatest(selectedCategory.observe(), selectedFeature.observe(),
                selectedCategories.observe(), selectedFeatures.observe(),
                (category, feature, categories, features) -> {
                    List<String> names = CollectionUtils.listOf();
                    if (category != null) {
                        names.add(category.getName());
                    }
                    if (feature != null) {
                        names.add(feature.getName());
                    }
                    // The lists are null-checked like the single selections, so an unset list adds
                    // no names.
                    if (categories != null) {
                        names.addAll(CollectionUtils.map(categories, CategoryFilterItem::getName));
                    }
                    if (features != null) {
                        names.addAll(CollectionUtils.map(features, CategoryFilterItem::getName));
                    }
                    return names;
                });
    }
}
