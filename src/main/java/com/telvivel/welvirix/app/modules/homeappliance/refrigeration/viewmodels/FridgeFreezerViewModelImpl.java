/*
 * Holds the inventory list of one fridge or freezer appliance and lets the user filter it by
 * category, by storage location and by search text. Items come from the appliance's account. Each
 * item is followed for its own change events, and the list is re-sorted on every change and stored
 * in allItems. filteredItems is recomputed from allItems plus the base bar's selected category,
 * selected feature and search text. The feature slot is used for location. initialize must run
 * before the list is observed, because it creates every binding that fills these properties.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.AnalyticsDataProvider;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Category;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.InventoryItem;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.Comparators;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.category_and_filter.CategoryAndFilterBarViewModelImpl;
import com.telvivel.welvirix.app.widgets.category_and_filter.CategoryFilterItem;
import com.telvivel.welvirix.app.widgets.viewmodels.ListControlItemViewModel;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import java.util.Collections;
import java.util.List;

import app.events.Event2;

import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

import app.devsettings.DeveloperSettings;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * Reuses the generic category-and-filter bar: its category row holds the item categories, and its
 * feature row holds the fridge or freezer locations.
 */
public class FridgeFreezerViewModelImpl extends CategoryAndFilterBarViewModelImpl implements RefrigerationViewModel2 {

    /**
     * The sorted, unfiltered inventory. It starts as an empty list so that combineLatest in
     * observeFilteredItems has a first value.
     */
    private final BaseProperty<List<InventoryItem>> allItems = ValueProperty.create(CollectionUtils.listOf());
    /**
     * The subset of allItems that passes all three filters. It feeds observeItems, getResultCount
     * and getSearchTextChanges.
     */
    private final BaseProperty<List<InventoryItem>> filteredItems = ValueProperty.create(CollectionUtils.listOf());
    /**
     * Rebuilt from allItems on every change. It has no value until the first list arrives.
     */
    private final BaseProperty<List<CategoryFilterItem>> categoryFilters = ValueProperty.create();
    /**
     * Holds only the "fridge" and "freezer" entries that actually occur in the current items.
     */
    private final BaseProperty<List<CategoryFilterItem>> locationFilters = ValueProperty.create();

    private final RestClient restClient;
    private final NotificationActionRouter actionHandler;

    /**
     * Supplies the account to load items from, the category that selects them and the firmware
     * handed to each row view model. It may be null only in the row creation check.
     */
    private final HomeAppliance2 inventory;

    /**
     * Passed through to each row view model and may be null.
     */
    @Nullable
    private final AnalyticsDataProvider itemTracker;

    /**
     * The location ids are compared case-sensitively against InventoryItem.getLocationId. Any
     * other id gets no location filter entry.
     */
    public static final String FRIDGE_LOCATION = "fridge";
    public static final String FREEZER_LOCATION = "freezer";

    public FridgeFreezerViewModelImpl(DaoManager daoManager, ResourceHelper resourceHelper, Context context, String scopeId,
                                      EventBus eventBus, @NonNull DeveloperSettings developerSettings, TrackActionUC analyticsUseCase,
                                      RestClient restClient, NotificationActionRouter actionHandler, HomeAppliance2 inventory,
                                      @Nullable AnalyticsDataProvider trackingHelper) {
        super(daoManager, resourceHelper, developerSettings, context, scopeId, eventBus, analyticsUseCase);

        this.restClient = restClient;
        this.actionHandler = actionHandler;
        this.inventory = inventory;
        this.itemTracker = trackingHelper;

        // Overrides colors that the base bar reads when it styles its items.
        warningColorAttr = R.attr.primaryColor;
        itemTextColorRes = R.color.list_enum_control_dialog_item_hcblue_text_selector;
    }

    @Override
    public void initialize() {
        super.initialize();

        // The first two bindings fill allItems from the account and filteredItems from the
        // combined filter inputs. The filtered binding depends on allItems, which starts out as an
        // empty list.
        binder.subscribeBinding(observeAllItems(), allItems::set);
        binder.subscribeBinding(observeFilteredItems(), filteredItems::set);

        // Each change of allItems rebuilds both filter rows, so the rows never offer a category or
        // location that no current item has.
        binder.subscribeBinding(allItems.observe(), this::updateCategoryFilters);
        binder.subscribeBinding(allItems.observe(), this::updateLocationFilters);
        // When the inventory becomes empty, the base class's resetFilters is called so that no
        // stale selection stays active.
        binder.subscribeBinding(allItems.observe(), this::hideIfEmpty);

    }

    /**
     * Gives one entry per item with a category, titled through ResourceHelper and tagged with the
     * category label. Items without a category are skipped.
     */
    @NonNull
    private List<CategoryFilterItem> buildCategoryFilters(@NonNull List<InventoryItem> items) {
        List<CategoryFilterItem> filters = CollectionUtils.listOf();
        for (InventoryItem item : items) {
            Category category = item.getCategory();
            if (category != null) {
                String id = category.getLabel();
                String title = resourceHelper.getCategoryTitle(id);
                filters.add(new CategoryFilterItem(title, CollectionUtils.listOf(id)));
            }
        }
        // CollectionUtils.distinct collapses the repeated entries that several items of one
        // category produce.
        return CollectionUtils.distinct(filters);
    }

    private void updateCategoryFilters(List<InventoryItem> items) {
        categoryFilters.set(buildCategoryFilters(items));
    }

    /**
     * Gives one entry per item whose location resolves to a name, tagged with the raw location id.
     */
    @NonNull
    private List<CategoryFilterItem> buildLocationFilters(@NonNull List<InventoryItem> items) {
        List<CategoryFilterItem> filters = CollectionUtils.listOf();
        for (InventoryItem item : items) {
            String locationId = item.getLocationId();
            // A null title means an unrecognised location, and that item adds no entry.
            String title = getLocationName(locationId);
            if (title != null) {
                filters.add(new CategoryFilterItem(title, CollectionUtils.listOf(locationId)));
            }
        }
        return CollectionUtils.distinct(filters);
    }

    private void updateLocationFilters(List<InventoryItem> items) {
        locationFilters.set(buildLocationFilters(items));
    }

    private void hideIfEmpty(List<InventoryItem> items) {
        if (CollectionUtils.isNullOrEmpty(items)) {
            resetFilters();
        }
    }

    /**
     * Maps "fridge" and "freezer" to their localized names and returns null for every other value,
     * including null.
     */
    @Nullable
    private String getLocationName(String locationId) {
        if (FRIDGE_LOCATION.equals(locationId)) {
            return resourceHelper.getString(R.string.inventory_item_location_fridge);
        }
        if (FREEZER_LOCATION.equals(locationId)) {
            return resourceHelper.getString(R.string.inventory_item_location_freezer);
        }
        return null;
    }

    /**
     * Keeps the items that pass the search, category and location checks, all three joined by AND.
     */
    private List<InventoryItem> filterItems(List<InventoryItem> allItems, CategoryFilterItem
            selectedCategoryFilter, CategoryFilterItem selectedLocationFilter, String searchText) {
        return CollectionUtils.filter(allItems, i -> matchesAllFilters(searchText, selectedCategoryFilter, selectedLocationFilter, i));
    }

    private Boolean matchesAllFilters(String searchText, CategoryFilterItem selectedCategoryFilter, CategoryFilterItem selectedLocationFilter,
                                      InventoryItem item) {
        return matchesSearchText(item, searchText) && matchesCategory(item, selectedCategoryFilter)
                && matchesLocation(item, selectedLocationFilter);
    }

    /**
     * With no location selected, every item passes. With one selected, an item passes only if its
     * location id is among the filter's tags. An empty or null id fails.
     */
    private boolean matchesLocation(InventoryItem item, CategoryFilterItem selectedLocationFilter) {
        boolean result = selectedLocationFilter == null;

        if(selectedLocationFilter != null) {
            String locationId = item.getLocationId();

            if (!TextUtils.isEmpty(locationId)) {
                result = selectedLocationFilter.getTags().contains(locationId);
            }
        }
        return result;
    }

    /**
     * With no category selected, every item passes. With one selected, an item without a category
     * fails, and otherwise its category label must be among the tags.
     */
    private boolean matchesCategory(InventoryItem item, CategoryFilterItem selectedCategoryFilter) {
        boolean result = selectedCategoryFilter == null;

        if(selectedCategoryFilter != null) {
            Category category = item.getCategory();
            if (category != null) {
                String categoryId = category.getLabel();
                result = selectedCategoryFilter.getTags().contains(categoryId);
            }
        }
        return result;
    }

    /**
     * Empty search text matches everything. Otherwise the item name must contain the text,
     * ignoring case: "mil" matches "Milk", while an item with no name never matches.
     */
    private boolean matchesSearchText(InventoryItem item, String searchText) {
        boolean result = TextUtils.isEmpty(searchText);
        if (!result) {
            String title = item.getName();
            result = !TextUtils.isEmpty(title) && title.toLowerCase().contains(searchText.toLowerCase());
        }
        return result;
    }

    /**
     * Emits false once, so no loading indicator is ever shown for this list.
     */
    @NonNull
    @Override
    public Observable<Boolean> isLoadingIndicatorVisible() {
        return Observable.just(false);
    }

    /**
     * combineLatest emits only after all four sources have emitted once, then again on any change.
     * Each emission re-runs the whole filter over the full item list.
     */
    private Observable<List<InventoryItem>> observeFilteredItems() {
        return Observable.combineLatest(
                        allItems.observe(),
                        selectedCategory.observe(),
                        selectedFeature.observe(),
                        searchText.observe(),
                        (items, category, location, text) ->  filterItems(items, category, location, text)
        );
    }

    /**
     * switchMap drops the per-item subscriptions for the previous list whenever the account
     * publishes a new item list for this appliance's category.
     */
    private Observable<List<InventoryItem>> observeAllItems() {
        return inventory
                .getAccount()
                .observeInventoryItemsForHomeAppliance(inventory.getCategory())
                .switchMap(item -> createItemsObservable(item));
    }

    /**
     * Emits the item at once and then the new value of each change event, so combineLatest
     * receives a value from every item right away.
     */
    private static Observable<InventoryItem> loadItemDetails(InventoryItem item) {
        return item.getChangeSubject().getObservable().startWith(Event2.of(item, item)).map(Event2::getValue);
    }

    /**
     * Receives combineLatest's Object array, casts each element back to InventoryItem and sorts
     * with OrderedNamedEntryComparator. The view therefore gets a stable order after every single
     * item change.
     */
    private static List<InventoryItem> toSortedItems(Object[] items) {
        List<InventoryItem> sortedItems = CollectionUtils.listOf();
        for (Object item : items) {
            sortedItems.add((InventoryItem) item);
        }
        Collections.sort(sortedItems, new Comparators.OrderedNamedEntryComparator());
        return sortedItems;
    }

    /**
     * Turns the item list into a stream that re-emits the whole sorted list whenever any one item
     * changes.
     */
    private static Observable createItemsObservable(List<InventoryItem> items) {
        List<Observable<InventoryItem>> itemObservables = CollectionUtils.map(items, item -> loadItemDetails(item));
        // An empty list is answered with a single empty list. This keeps allItems, the filters and
        // hideIfEmpty updating when the inventory becomes empty.
        if (!CollectionUtils.isNullOrEmpty(itemObservables)) {
            return Observable.combineLatest(itemObservables, itemDetails -> toSortedItems(itemDetails));
        } else {
            return Observable.just(CollectionUtils.listOf());
        }
    }

    /**
     * Wraps each filtered item in a new row view model on every emission, so rows are rebuilt each
     * time any filter or item changes.
     */
    @Override
    public Observable<List<ListControlItemViewModel>> observeItems() {
        return filteredItems.observe().map(items -> createItemViewModels(items));
    }

    private List createItemViewModels(List<InventoryItem> items) {
        return CollectionUtils.map(items, item -> createItemViewModel(item));
    }

    /**
     * The firmware value is taken from the appliance when one is present and is null otherwise.
     */
    private ListControlItemViewModel createItemViewModel(InventoryItem item) {
        return new InventoryExpiryViewModel(context,
                resourceHelper,
                eventBus,
                restClient,
                actionHandler,
                item,
                analyticsUseCase,
                itemTracker,
                inventory != null ? inventory.getFirmware() : null
        );
    }

    /**
     * The primary and secondary rows are not used here. Each call returns a new, empty property.
     */
    @NonNull
    @Override
    protected ReadableProperty<List<CategoryFilterItem>> getPrimaryItems() {
        return ValueProperty.create();
    }

    @NonNull
    @Override
    protected ReadableProperty<List<CategoryFilterItem>> getSecondaryItems() {
        return ValueProperty.create();
    }

    /**
     * The base bar's category row shows the item categories built by buildCategoryFilters.
     */
    @NonNull
    @Override
    protected ReadableProperty<List<CategoryFilterItem>> getCategoryItems() {
        return categoryFilters;
    }

    /**
     * The base bar's feature row shows the fridge and freezer locations, and the selection made
     * there is read as selectedFeature.
     */
    @NonNull
    @Override
    protected ReadableProperty<List<CategoryFilterItem>> getFeatureItems() {
        return locationFilters;
    }

    /**
     * The base class receives an emission each time the filtered list changes, not each time the
     * raw search text changes.
     */
    @Override
    protected Observable<?> getSearchTextChanges() {
        return filteredItems.observe();
    }

    /**
     * Counts the current filtered list and returns 0 before the first value is set.
     */
    @Override
    protected int getResultCount() {
        List<InventoryItem> items = this.filteredItems.get();
        return (items != null) ? items.size() : 0;
    }

    /**
     * Returns null, so no selection action is given for the rows.
     */
    @Override
    public rx.functions.Action1<ListControlItemViewModel> getItemSelectAction() {
        return null;
    }

}
