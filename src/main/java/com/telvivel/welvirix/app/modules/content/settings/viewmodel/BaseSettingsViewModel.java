/*
 * Shared settings screen logic. Subclasses supply items through createSettingItems; this class
 * caches that stream, filters it by the selected filter name, derives the filter list and provides
 * default notice rows. One loadingState flag, set from backend connection checks, gates item
 * visibility and the notice text. Checks run once at construction, every ten seconds while the
 * flag is false, and whenever the connectivity subject emits. The item stream is created on the
 * first call to getSettingItems or getFilters and cached for the life of the instance.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodel;

import android.content.Context;
import android.os.Handler;

import reactive.bindings.event.EventArgs;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.DescriptionItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.IntegerValueItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.services.connectivity.NetworkChangeReceiver;
import com.telvivel.welvirix.app.services.localization.settings.BackendSelector;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SettingsFilter;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.jdeferred.Promise;

import rx.Observable;
import rx.functions.Action1;

/**
 * This class specifies a functionalities for {@link SettingsViewModel}
 */
public abstract class BaseSettingsViewModel extends BaseViewModel implements com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel {

    /**
     * Ten seconds: 10 * 1000 milliseconds.
     */
    private static final int REFRESH_INTERVAL_MS = 10 * 1000;
    public static final String ALL_SETTINGS_FILTER = "SETTING_FILTER_ALL_SETTINGS";

    protected final TaskFilterItem allSettingsFilter;
    /**
     * Starts false and holds the latest connection check result; isSettingsVisible and
     * getAvailabilityLabel read it as availability.
     */
    protected final ObservableValue<Boolean> loadingState = new BaseObservable<>(false);

    /**
     * Name of the selected filter; null until getFilters picks one, and a null selection lets
     * every item through.
     */
    private final BaseObservable<String> selectedFilter = BaseObservable.create();
    /**
     * Built lazily and shared by getSettingItems and getFilters, so createSettingItems runs only
     * once per instance.
     */
    private Observable<List<SettingItemInfo>> cachedSettingItems;
    /**
     * Null before the first read, then either the default row list or this reference itself as a
     * marker for a null result.
     */
    private final AtomicReference<Object> cachedItems = new AtomicReference<>();
    private final Object cacheLock = new Object();
    /**
     * Created on the constructing thread, so the periodic check runs on that thread's looper.
     */
    private final Handler handler = new Handler();
    private final BackendSelector localizationService;
    private final UUID instanceId;

    /**
     * Creates an instance of {@link BaseSettingsViewModel}
     *
     * @param dao          to persist info
     * @param resourceHelper application resource {@link ResourceHelper}
     * @param context
     */
    public BaseSettingsViewModel(DatabaseManager dao, ResourceHelper resourceHelper, Context context, BackendSelector localizationService) {
        super(dao, resourceHelper, context);
        this.localizationService = localizationService;
        this.instanceId = UUID.randomUUID();
        this.allSettingsFilter = new TaskFilterItem(ALL_SETTINGS_FILTER, resourceHelper.getString(R.string.settings_all_settings_filter_button_text));

        // First check at construction; its resolved result sets loadingState.
        Promise<Boolean, Object, Object> promise = localizationService.checkConnection();
        ObservableValue<Boolean> loading = loadingState;
        promise.then(BooleanStateCallbackOne.create(loading));

        // Re-checks the connection periodically while it is not available
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the check while the flag is already true but reschedules either way, so
                // checking resumes once the flag turns false.
                if(!loadingState.get()) {
                    Promise<Boolean, Object, Object> promise = BaseSettingsViewModel.this.localizationService.checkConnection();
                    ObservableValue<Boolean> loading = loadingState;
                    promise.then(BooleanStateCallbackThree.create(loading));
                }
                handler.postDelayed(this, REFRESH_INTERVAL_MS);
            }
        }, REFRESH_INTERVAL_MS);

        // Every connectivity event triggers a new check regardless of its value; the check's
        // result, not the event value, updates the flag.
        binder.bind(NetworkChangeReceiver.getConnectedSubject(), (Action1<EventArgs<Boolean>>) connected -> {
            Promise<Boolean, Object, Object> promise2 = localizationService.checkConnection();
            ObservableValue<Boolean> connected1 = loadingState;
            promise2.then(BooleanStateCallbackTwo.create(connected1));
        });
    }

    /**
     * Double-checked lazy creation of the default rows: createDefaultItems runs once under the
     * lock. A null result is stored as the reference itself, so later calls return null without
     * rebuilding. Afterwards every caller gets the same list instance.
     */
    public List<SettingItemInfo> getCachedSettingItems() {
        Object o = cachedItems.get();
        if (o == null) {
            synchronized (cachedItems) {
                o = cachedItems.get();
                if (o == null) {
                    if ((o = createDefaultItems()) == null) o = cachedItems;
                    cachedItems.set(o);
                }
            }
        }
        return o == cachedItems ? null : (List<SettingItemInfo>) o;
    }

    @Override
    public int getBackgroundColor3() {
        return resourceHelper.getColor(R.color.light1);
    }

    @Override
    public Observable<List<SettingItemInfo>> getSettingItems() {
        // Re-filters whenever the selection or the item list changes. An item with no filters
        // always passes. Otherwise it passes if nothing is selected or any of its filter names
        // equals the selection. With the appliances filter selected, an item tagged all-settings
        // and appliances passes, and one tagged all-settings and account does not.
        return Observable.combineLatest(selectedFilter.observe(),
                loadSettingItems(),
                (selected, originalItems) -> CollectionUtils.filter(originalItems,
                        item -> item.getItems().isEmpty() || CollectionUtils.any(item.getItems(),
                                x -> selected == null || selected.equals(x.getName()))));
    }

    @Override
    public Observable<List<TaskFilterItem>> getFilters() {
        return loadSettingItems()
                .map(items -> {
                    // Collects every item's filters; the LinkedHashSet drops duplicates by
                    // TaskFilterItem equality while keeping first-seen order.
                    List<TaskFilterItem> filters = CollectionUtils.flatMap(items, i -> i.getItems());
                    filters = new ArrayList<>(new LinkedHashSet<>(filters));
                    // With no selection, the first filter is chosen. A selection missing from the
                    // list moves to the first filter. With an empty filter list the selection is
                    // left unchanged. Setting it here makes getSettingItems re-filter.
                    if (selectedFilter.get() == null && filters.size() > 0) {
                        selectedFilter.set(filters.get(0).getName());
                    } else if (selectedFilter.get() != null) {
                        TaskFilterItem selection = CollectionUtils.findFirst(filters, o -> o.getName().equals(selectedFilter.get()));
                        if (selection == null && filters.size() > 0) {
                            selectedFilter.set(filters.get(0).getName());
                        }
                    }
                    return filters;
                });
    }

    @Override
    public ObservableValue<String> getSelectedFilter() {
        return selectedFilter;
    }

    /**
     * Observable getter, that returns the title of the view
     *
     * @return Observable, which returns the required title
     */
    @Override
    public Observable<String> getTitle() {
        return Observable.just(resourceHelper.getString(R.string.settings_title_label));
    }

    @Override
    public UUID getInstanceId() {
        return instanceId;
    }

    protected Observable<Boolean> isSettingsVisible() {
        // Items are enabled only while the flag is true, presentation mode is off and demo mode is
        // not running; demo mode is read each time either stream emits, not observed.
        return Observable.combineLatest(loadingState.observe(),
                AppSettings.getPresentationMode().observe(), (available, presentationMode) -> available && !presentationMode && !DemoModeController.isRunning());
    }

    /**
     * Creates the filtered observable list of applicable setting items.
     *
     * @return observable list
     */
    private Observable<List<SettingItemInfo>> loadSettingItems() {
        // Double-checked under cacheLock so concurrent callers share one stream. replay(1) with
        // refCount hands late subscribers the latest list and keeps a single upstream subscription
        // while anyone listens. onBackpressureLatest keeps only the newest list for a slow
        // consumer.
        if (cachedSettingItems == null) {
            synchronized (cacheLock) {
                if (cachedSettingItems == null) {
                    cachedSettingItems = SettingsFilter.enabledSettings(createSettingItems())
                            .replay(1)
                            .refCount()
                            .onBackpressureLatest();
                }
            }
        }
        return cachedSettingItems;
    }

    protected abstract Observable<List<SettingItemInfo>> createSettingItems();

    private List<SettingItemInfo> createDefaultItems() {
        List<SettingItemInfo> list = CollectionUtils.listOf(new SettingItemInfo[0]);
        // Both notice rows are visible only while a label text exists.
        Observable<Boolean> availableObservable = this.getAvailabilityLabel().map(text -> text != null);

        // Both default rows have empty filter lists, so getSettingItems keeps them under any
        // selection.
        list.add(new DescriptionItem(CollectionUtils.listOf(new TaskFilterItem[0]), this.getAvailabilityLabel(), Observable.just(true), availableObservable, Observable.just(this.resourceHelper.getDrawableById(R.drawable.hint_icon)), Observable.just(this.resourceHelper.getColor(R.color.blue3)), Observable.just(R.style.font_roboto_light_15), R.id.setting_disable_description));
        list.add(new IntegerValueItem(CollectionUtils.listOf(new TaskFilterItem[0]), Observable.just(this.resourceHelper.getColor(R.color.gray4)), availableObservable, R.id.setting_separator));

        return list;
    }

    private Observable<String> getAvailabilityLabel() {
        // Demo mode is checked once per call, and while it runs the label is fixed. Otherwise
        // presentation mode takes precedence over unavailability. Null is emitted when neither
        // applies, which hides the notice rows.
        return (DemoModeController.isRunning()) ?
            Observable.just(this.resourceHelper.getString(R.string.demo_mode_settings_label)) :
            Observable.combineLatest(AppSettings.getPresentationMode().observe(), this.loadingState.observe(), (presentationModeActive, available) -> {
                if (presentationModeActive) {
                    return this.resourceHelper.getString(R.string.presentation_mode_settings_label);
                } else if (!available) {
                    return this.resourceHelper.getString(R.string.settings_hca_not_available);
                }
                return null;
            });
    }
}
