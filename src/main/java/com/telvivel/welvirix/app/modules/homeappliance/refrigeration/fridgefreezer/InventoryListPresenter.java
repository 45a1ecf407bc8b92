/*
 * Presents the appliance's inventory as a filterable, searchable list. After initialize, the
 * account's items for this appliance's category are sorted into allItems. Every change of allItems
 * rebuilds the category and location filter options. allItems, together with the selected
 * category, the selected location and the search text, is filtered into filteredItems. getRows
 * turns filteredItems into item row view models, and getResultCount counts them. Locations occupy
 * the base class's feature slots, and the feature selector is reported hidden.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.model.dao.Category;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.InventoryItem;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SortComparators;
import com.telvivel.welvirix.app.widgets.category_and_filter.BaseCategoryFilterViewModel;
import com.telvivel.welvirix.app.widgets.category_and_filter.CategoryFilterItem;
import com.telvivel.welvirix.app.widgets.viewmodel.ListRow;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.Observable;
import rx.functions.Action1;

public class InventoryListPresenter extends BaseCategoryFilterViewModel implements InventoryView {

    /**
     * Both lists start as empty lists, so readers such as getResultCount see zero before any data
     * arrives.
     */
    private final ObservableValue<List<InventoryItem>> allItems
            = BaseObservable.create(CollectionUtils.<InventoryItem>listOf());
    private final ObservableValue<List<InventoryItem>> filteredItems
            = BaseObservable.create(CollectionUtils.<InventoryItem>listOf());

    /**
     * The filter options are created without an initial list and are filled from allItems.
     */
    private final ObservableValue<List<CategoryFilterItem>> categoryFilters = BaseObservable.create();
    private final ObservableValue<List<CategoryFilterItem>> locationFilters = BaseObservable.create();

    private final ServiceApi restClient;
    private final ModuleDependencies dialogHelper;
    private final HomeAppliance2 dataSource;

    /**
     * Item descriptions are compared with these exact, case-sensitive strings to assign a
     * location.
     */
    public static final String FRIDGE_LOCATION = "fridge";
    public static final String FREEZER_LOCATION = "freezer";

    @Override
    public void initialize() {
        super.initialize();

        // allItems is filled only by this first binding; without it neither filters nor rows would
        // ever appear, because the other three bindings react to allItems.
        binder.bind(observeAllItems(), InventoryListSetter.forSubject(allItems));
        binder.bind(observeFilteredItems(), InventoryListUpdater.forSubject(filteredItems));
        // Filters are rebuilt from the full list, not the filtered one, so choosing a filter never
        // removes the other options.
        binder.bind(allItems.observe(), (Action1<List<InventoryItem>>) allItemList -> categoryFilters.set(buildCategoryFilters(allItemList)));
        binder.bind(allItems.observe(), (Action1<List<InventoryItem>>) allItemList -> locationFilters.set(buildLocationFilters(allItemList)));
    }

    @Override
    @NonNull
    protected ReadOnlyValue<List<CategoryFilterItem>> getCategoryListSource() {
        return categoryFilters;
    }

    @Override
    @NonNull
    protected ReadOnlyValue<List<CategoryFilterItem>> getFeatureListSource() {
        return locationFilters;
    }

    @Override
    @NonNull
    protected ReadOnlyValue<List<CategoryFilterItem>> getCategorySource() {
        // A new empty source is returned on each call, so nothing is shared between callers.
        return BaseObservable.create();
    }

    @Override
    @NonNull
    public Observable<Boolean> isFeatureVisible() {
        // The location options fill the feature slot, but the feature is always reported as not
        // visible.
        return Observable.just(Boolean.FALSE);
    }

    @Override
    @NonNull
    protected ReadOnlyValue<List<CategoryFilterItem>> getFeatureSource() {
        return BaseObservable.create();
    }

    public InventoryListPresenter(final DatabaseManager databaseManager
            , final ResourceHelper resourceHelper
            , final Context context
            , final String pageName
            , final EventBus eventBus
            , final TrackingManager trackingManager
            , final ServiceApi restClient
            , final ModuleDependencies dialogHelper
            , final HomeAppliance2 dataSource) {
        super(databaseManager, resourceHelper, context, pageName, eventBus, trackingManager);
        this.restClient = restClient;
        this.dialogHelper = dialogHelper;
        this.dataSource = dataSource;
        // The tint fields inherited from the base class are assigned here after super returns.
        this.tintColor = R.color.hc_blue;
        this.tintSelectorRes = R.color.list_enum_control_dialog_item_hcblue_text_selector;
    }

    @Override
    protected int getResultCount() {
        final List<InventoryItem> currentList = filteredItems.get();
        // A null filtered list counts as zero results.
        return currentList != null ? currentList.size() : 0;
    }

    @Override
    protected Observable<?> getSearchInput() {
        return filteredItems.observe();
    }

    /**
     * Generates list rows
     *
     * @return observable that contains list rows
     */
    @Override
    public Observable<List<ListRow>> getRows() {
        // The lambda's allItems parameter is the filtered list, not the field; a new view model is
        // built for each item on every emission.
        return filteredItems.observe().map(allItems ->
                CollectionUtils.map(allItems,
                        item -> new InventoryItemViewModel(context, resourceHelper, eventBus, dao, restClient, dialogHelper, item)));
    }

    /**
     * Creates a source that gives the sorted list of items
     * @return the source of item list
     */
    private Observable<List<InventoryItem>> observeAllItems() {
        // The emitted list is sorted in place before it is set into allItems.
        return dataSource.getAccount().observeInventoryItemsForHomeAppliance(dataSource.getCategory())
                .map(item -> {
                    Collections.sort(item, new SortComparators.NameAndIdComparator());
                    return item;
                });
    }

    private Observable<List<InventoryItem>> observeFilteredItems() {
        // Emits only after all four sources have emitted, then refilters the whole list on any
        // change; an item must pass the search, category and location tests together.
        return Observable.combineLatest(allItems.observe(), selectedCategory.observe(), selectedFeature.observe(), searchText.observe(),
                (allText, categoryText, featureText, searchText) ->
                        CollectionUtils.filter(allText,
                                item -> matchesSearch(item, searchText) && matchesCategory(item, categoryText) && matchesLocation(item, featureText)));
    }

    @NonNull
    private List<CategoryFilterItem> buildCategoryFilters(@NonNull final List<InventoryItem> allItems) {
        // One option per item that has a category, titled from its label, after which duplicates
        // are collapsed by CollectionUtils.distinct; items without a category add nothing.
        List<CategoryFilterItem> filters = CollectionUtils.listOf();
        for (InventoryItem item : allItems) {
            Category category = item.getCategory();
            if (category != null) {
                String categoryKey = category.getLabel();
                String categoryTitle = resourceHelper.getCategoryTitle(categoryKey);
                filters.add(new CategoryFilterItem(categoryTitle, CollectionUtils.listOf(categoryKey)));
            }
        }

        return CollectionUtils.distinct(filters);
    }

    @NonNull
    private List<CategoryFilterItem> buildLocationFilters(@NonNull final List<InventoryItem> allItems) {
        // Only descriptions equal to fridge or freezer produce an option, tagged with the raw
        // description; other descriptions, including null, get no label and are skipped.
        List<CategoryFilterItem> filters = CollectionUtils.listOf();
        for (InventoryItem item : allItems) {
            String location = item.getDescription();
            String locationTitle = getLocationLabel(location);
            if (locationTitle != null) {
                filters.add(new CategoryFilterItem(locationTitle, CollectionUtils.listOf(location)));
            }
        }

        return CollectionUtils.distinct(filters);
    }

    @Nullable
    private String getLocationLabel(final String location) {
        if (FRIDGE_LOCATION.equals(location)) {
            return resourceHelper.getString(R.string.inventory_item_location_fridge);
        } else if (FREEZER_LOCATION.equals(location)) {
            return resourceHelper.getString(R.string.inventory_item_location_freezer);
        } else {
            return null;
        }
    }

    private boolean matchesSearch(final InventoryItem item, final String searchText) {
        // A null or empty search matches every item; otherwise it is a case-insensitive substring
        // test, e.g. "mil" matches "Milk", and items with no name fail.
        boolean isMatching = TextUtils.isEmpty(searchText);
        if (!isMatching) {
            final String iName = item.getName();

            isMatching = iName != null
                    && !TextUtils.isEmpty(iName)
                    && iName.toLowerCase().contains(searchText.toLowerCase());
        }

        return isMatching;
    }

    private boolean matchesCategory(final InventoryItem item, final CategoryFilterItem selectedItem) {
        // No selected category matches every item; with one selected, an item without a category
        // fails, and otherwise its label must be among the selection's tags.
        boolean isMatching = selectedItem == null;
        if (!isMatching) {
            final Category category = item.getCategory();

            if (category != null) {
                final String categoryName = category.getLabel();
                isMatching = selectedItem.getTags().contains(categoryName);
            }
        }

        return isMatching;
    }

    private boolean matchesLocation(final InventoryItem item, final CategoryFilterItem selectedItem) {
        // The same rule applies to location: a null selection matches all, and once a location is
        // selected an item with a null or empty description fails.
        boolean isMatching = selectedItem == null;
        if (!isMatching) {
            final String location = item.getDescription();

            if (location != null && !TextUtils.isEmpty(location)) {
                isMatching = selectedItem.getTags().contains(location);
            }
        }

        return isMatching;
    }

    @Override
    public Action1<ListRow> getRowSelected() {
        // Rows have no selection handler here.
        return null;
    }
}
