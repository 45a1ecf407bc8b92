/*
 * Rx helpers that turn a stream of setting item lists into a stream of lists that follows each
 * item's enabled or visible flag. For each incoming list, switchMap drops the work for the
 * previous list and joins one stream per item, which gives the item while its flag is true and
 * null otherwise, through ObservableUtils.combineToList. A result is passed on only when it
 * differs from the previous one and after timeoutMillis with no newer result, timed on the given
 * scheduler.
 */
package com.telvivel.welvirix.app.utils;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class SettingsFilters {
    private SettingsFilters() {
    }

    public static Observable<List<SettingItem2>> filterEnabledOn(@NonNull Observable<List<SettingItem2>> stream, @NonNull Scheduler scheduler) {
        return stream.switchMap(items -> enabledListOn(scheduler, items));
    }

    public static Observable<List<SettingItem2>> filterEnabled(@NonNull Observable<List<SettingItem2>> stream) {
        // Applies the visibility filter, timed on the computation scheduler.
        return filterVisibleOn(stream, Schedulers.computation());
    }

    public static Observable<List<SettingItem2>> filterVisibleOn(@NonNull Observable<List<SettingItem2>> stream, @NonNull Scheduler scheduler) {
        return stream.switchMap(items -> visibleListOn(scheduler, items));
    }

    private static Observable<SettingItem2> enabledStream(SettingItem2 item) {
        // Repeated equal flag values are dropped before they reach the combined list.
        return item.isEnabled().distinctUntilChanged()
                .map(enabled -> enabledOrNull(item, enabled));
    }

    private static Observable<List<SettingItem2>> enabledListOn(Scheduler scheduler, List<SettingItem2> items) {
        Observable<List<SettingItem2>> itemStreamList;
        // A null or empty list emits one empty list, since there are no item streams to combine.
        if (items == null || items.isEmpty()) {
            itemStreamList = Observable.just(CollectionUtils.<SettingItem2>listOf());
        } else {
            itemStreamList = ObservableUtils.combineToList(
                    CollectionUtils.map(
                            items,
                            SettingsFilters::enabledStream
                    )
            );
        }

        // timeoutMillis is read each time a new list arrives, so a change to it only affects later
        // lists.
        return itemStreamList.distinctUntilChanged()
                .debounce(timeoutMillis, TimeUnit.MILLISECONDS, scheduler);
    }

    private static SettingItem2 enabledOrNull(SettingItem2 item, Boolean enabled) {
        // A null flag counts as false.
        return Boolean.TRUE.equals(enabled) ? item : null;
    }

    private static Observable<SettingItem2> visibleStream(SettingItem2 item) {
        return item.isVisible().distinctUntilChanged()
                .map(visible -> visibleOrNull(item, visible));
    }

    private static Observable<List<SettingItem2>> visibleListOn(Scheduler scheduler, List<SettingItem2> items) {
        Observable<List<SettingItem2>> itemStreamList;
        if (items == null || items.isEmpty()) {
            itemStreamList = Observable.just(CollectionUtils.<SettingItem2>listOf());
        } else {
            itemStreamList = ObservableUtils.combineToList(
                    CollectionUtils.map(
                            items,
                            SettingsFilters::visibleStream
                    )
            );
        }

        return itemStreamList.distinctUntilChanged()
                .debounce(timeoutMillis, TimeUnit.MILLISECONDS, scheduler);
    }

    private static SettingItem2 visibleOrNull(SettingItem2 item, Boolean visible) {
        return Boolean.TRUE.equals(visible) ? item : null;
    }

    /**
     * Debounce window in milliseconds, shared by both filters.
     */
    public static long timeoutMillis = 500;
}
