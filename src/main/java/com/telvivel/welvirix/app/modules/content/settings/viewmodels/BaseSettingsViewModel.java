/*
 * Base for settings screens that merge a list of setting items supplied by a subclass with filter
 * chips and a hub-availability hint. loadItemsSource is wrapped once into a shared, replayed
 * stream that both getSettingItems and getFilters read. getFilters derives the distinct filter
 * chips and keeps selectedFilter pointing at one of them, while getSettingItems re-filters the
 * list whenever the selection or the items change. The constructor binds the hub backend
 * connection flag into presentationMode. Together with the parent scope's presentation mode, that
 * flag drives the description text and the visibility of the hint and separator items built by
 * getItems.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels;

import android.content.Context;

import androidx.annotation.NonNull;

import app.devsettings.DeveloperSettings;
import app.events.Event2;
import app.events.EventBus;
import app.properties.BaseProperty;
import app.properties.ValueProperty;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.base.BaseViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.DescriptionItemViewModel2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.NumericItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore;
import com.telvivel.welvirix.app.ui2019.base.SnackBarEvent;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.SettingsFilters;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import network.ConnectivityNetworkMonitor;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

public abstract class BaseSettingsViewModel extends BaseViewModel implements SettingsListViewModel {

    /**
     * Name given to allSettingsFilter. Filtering here treats only a null selection as match-all,
     * so selecting this name keeps only the items that carry a view model with that name or carry
     * none at all.
     */
    public static final String ALL_SETTINGS_FILTER = "SETTING_FILTER_ALL_SETTINGS";
    /**
     * Name of the chosen filter chip. It starts unset, and updateFilters fills it with the first
     * available chip or replaces it with that chip when the stored name is no longer among the
     * chips.
     */
    private final ValueProperty<String> selectedFilter = new ValueProperty<>();
    /**
     * Holds the list built by getItems once it exists; it is created under this object's own
     * monitor.
     */
    private final AtomicReference<Object> itemsCache = new AtomicReference<>();
    /**
     * Guards the one-time creation of cachedSettingItems in loadSettingItems.
     */
    private final Object lock = new Object();
    /**
     * Starts false and is overwritten by the constructor binding with the hub backend connection
     * flag; observeHcaVisible and createDescription read it.
     */
    protected final BaseProperty<Boolean> presentationMode = new ValueProperty<>(false);
    protected final ValueItemViewModel allSettingsFilter;
    /**
     * Random for each instance, so each view model can be told apart through getIdentifier.
     */
    private final UUID identifier = UUID.randomUUID();
    protected final EventBus<Object> resultHolder = EventBus.create();
    /**
     * Created on first use by loadSettingItems, so loadItemsSource runs only after construction
     * has finished.
     */
    private Observable<List<SettingItem2>> cachedSettingItems;
    protected final Scheduler scheduler;

    @NonNull
    private final DeveloperSettings parentScope;

    protected BaseSettingsViewModel(DaoManager daoManager, ResourceHelper resourceHelper, DeveloperSettings parentScope,
                                    Context context, HubBackendStore hubBackendStore) {
        // Uses the RxJava computation scheduler for both the binding and the item pipeline.
        this(daoManager, resourceHelper, parentScope, context, hubBackendStore, Schedulers.computation());
    }

    protected BaseSettingsViewModel(DaoManager daoManager, ResourceHelper resourceHelper, @NonNull DeveloperSettings parentScope,
                                    Context context, HubBackendStore hubBackendStore, Scheduler scheduler) {
        super(daoManager, resourceHelper, parentScope, context);

        this.scheduler = scheduler;
        this.parentScope = parentScope;
        // Chip that carries ALL_SETTINGS_FILTER as its name and a localized label; updateFilters
        // does not add it to the chip list it computes.
        allSettingsFilter = new ValueItemViewModel(ALL_SETTINGS_FILTER, resourceHelper.getString(R.string.settings_all_settings_filter_button_text));

        // The connectivity stream is seeded with an empty event so combineLatest can emit as soon
        // as the hub backend reports, without waiting for the first network change. toVisibility
        // then keeps only the hub flag, and distinctUntilChanged stops repeated values from being
        // written to presentationMode.
        binder.subscribeBindingOn(Observable.combineLatest(ConnectivityNetworkMonitor.INSTANCE.observeConnected().getObservable().startWith(Event2.of(null, false)),
                hubBackendStore.observeConnected(), BaseSettingsViewModel::toVisibility).distinctUntilChanged(), presentationMode::set, scheduler, scheduler);
    }

    /**
     * Subclasses supply the raw items here; loadSettingItems calls this when it first creates the
     * shared pipeline.
     */
    protected abstract Observable<List<SettingItem2>> loadItemsSource();

    protected Observable<Boolean> observeHcaVisible() {
        // True only when the hub backend is connected and the parent scope is not in presentation
        // mode; it is re-evaluated whenever either value changes.
        return Observable.combineLatest(presentationMode.observe(), parentScope.getPresentationModeProperty().observe(), (mode, presentingMode) -> isVisibleWhenNotPresenting(mode, presentingMode));
    }

    private static Boolean isVisibleWhenNotPresenting(Boolean mode, Boolean presentingMode) {
        return mode && !presentingMode;
    }

    private Boolean isSelectedFilter(ValueItemViewModel viewModel) {
        return viewModel.getName().equals(selectedFilter.get());
    }

    private List<ValueItemViewModel> updateFilters(List<SettingItem2> settingItems) {
        // Collects the filter view models of every item, then the LinkedHashSet drops equal
        // duplicates while keeping first-seen order. Example: items with [A, B] and [B, C] give
        // [A, B, C].
        List<ValueItemViewModel> tempFilters = CollectionUtils.flatMapUnchecked(settingItems, SettingItem2::getViewModels);
        LinkedHashSet<ValueItemViewModel> uniqueTempFilters = new LinkedHashSet<>(tempFilters);
        List<ValueItemViewModel> filters = new ArrayList<>(uniqueTempFilters);

        // With no selection yet, the first chip becomes selected; with an empty chip list the
        // selection stays unset.
        if (selectedFilter.get() == null && !filters.isEmpty()) {
            selectedFilter.set(filters.get(0).getName());
        } else if (selectedFilter.get() != null) {
            // A stored selection that matches no current chip falls back to the first chip, so
            // selected D with chips [A, B, C] becomes A. A match, or an empty list, leaves the
            // selection unchanged. Any change to selectedFilter made here also makes
            // getSettingItems re-filter.
            ValueItemViewModel foundFilter = CollectionUtils.find(filters, f -> this.isSelectedFilter(f));
            if (foundFilter == null && !filters.isEmpty()) {
                //set fallback filter
                selectedFilter.set(filters.get(0).getName());
            }
        }
        return filters;
    }

    private String resolveDescription(Boolean in1, Boolean presentationMode) {
        // in1 is the parent scope's presentation mode and presentationMode is the hub connection
        // flag, following the argument order in createDescription. If the parent is presenting,
        // the result is the presentation label. Otherwise a disconnected hub gives the
        // not-available text, and a connected hub gives null.
        return in1 ? resourceHelper.getString(R.string.presentation_mode_settings_label) : !presentationMode
                ? resourceHelper.getString(R.string.settings_hca_not_available) : null;
    }

    private Observable<String> createDescription() {
        return Observable.combineLatest(parentScope.getPresentationModeProperty().observe(), presentationMode.observe(), this::resolveDescription).distinctUntilChanged();
    }

    private static Boolean matchesFilter(String name, ValueItemViewModel f) {
        // A null filter name matches every chip.
        return name == null || name.equals(f.getName());
    }

    private static Boolean matchesItemFilter(String name, SettingItem2 settingItem) {
        // Items without any filter view models are always kept; the others need a chip whose name
        // matches. Example: selection B keeps an item with [A, B] and one with [], and drops one
        // with [C].
        return settingItem.getViewModels().isEmpty() || CollectionUtils.any(settingItem.getViewModels(), f -> matchesFilter(name, f));
    }

    private static List<SettingItem2> filterItems(String filter, List<SettingItem2> settingItems) {
        return CollectionUtils.filter(settingItems, s -> matchesItemFilter(filter, s));
    }

    private Observable<List<SettingItem2>> loadSettingItems() {

        // Checked again under the lock so that concurrent first calls create only one pipeline.
        if (cachedSettingItems == null) {
            synchronized (lock) {
                if (cachedSettingItems == null) {
                    // filterVisibleOn narrows the source on the scheduler. replay(1) with refCount
                    // lets getSettingItems and getFilters share one upstream subscription and
                    // hands the latest list to late subscribers; once every subscriber has left,
                    // the next one resubscribes the source. onBackpressureLatest drops
                    // intermediate lists when a consumer is slow.
                    cachedSettingItems = SettingsFilters.filterVisibleOn(loadItemsSource(), scheduler).replay(1, scheduler).refCount().onBackpressureLatest();
                }
            }
        }

        return cachedSettingItems;
    }

    private static Boolean toVisibility(Event2 netwStateEvent, Boolean hubBackendConnected) {
        // The network event is ignored; only the hub backend flag decides the result.
        return hubBackendConnected;
    }

    private List<SettingItem2> buildItems() {
        List<SettingItem2> items = CollectionUtils.listOf();

        // The hint and the separator are shown exactly when the description is non-null; this
        // chain and the one passed below are separate subscriptions to createDescription.
        Observable<Boolean> isHcaVisible = createDescription().map(ObjectUtils::isNotNull);

        items.add(new DescriptionItemViewModel2(
                CollectionUtils.listOf(),
                createDescription(),
                Observable.just(true),
                isHcaVisible,
                Observable.just(resourceHelper.getDrawableById(R.drawable.hint_icon)),
                Observable.just(resourceHelper.getThemeColor(R.attr.onBackgroundColor1)),
                Observable.just(R.style.font_status),
                R.id.setting_disable_description));

        items.add(new NumericItemViewModel(
                CollectionUtils.listOf(),
                Observable.just(resourceHelper.getThemeColor(R.attr.onBackgroundColor3)),
                isHcaVisible,
                R.id.setting_separator));

        return items;
    }

    @Override
    public int getBackgroundColor2() {
        return resourceHelper.getThemeColor(R.attr.backgroundColor);
    }

    @Override
    public Observable<List<SettingItem2>> getSettingItems() {
        // Re-filters the shared list whenever the selection or the items change; combineLatest
        // emits nothing until both have emitted.
        return Observable.combineLatest(selectedFilter.observe(),
                loadSettingItems(),
                BaseSettingsViewModel::filterItems);
    }

    // Builds the description items once and caches them
    public List<SettingItem2> getItems() {
        Object items = itemsCache.get();
        if (items == null) {
            // The second read under the monitor keeps concurrent first callers from building the
            // list twice.
            synchronized (itemsCache) {
                items = itemsCache.get();
                if (items == null) {
                    items = buildItems();
                    itemsCache.set(items);
                }
            }
        }
        return (List<SettingItem2>) (items == itemsCache ? null : items);
    }

    @Override
    public EventBus getResultHolder() {
        return resultHolder;
    }

    @Override
    public Observable<SnackBarEvent> observeActions() {
        return Observable.empty();
    }

    @Override
    public UUID getIdentifier() {
        return identifier;
    }

    @Override
    public Observable<List<ValueItemViewModel>> getFilters() {
        // Each list emission recomputes the chips and may reset selectedFilter as a side effect.
        return loadSettingItems().map(this::updateFilters);
    }

    @Override
    public BaseProperty<String> getSelectedFilter() {
        return selectedFilter;
    }

}
