/*
 * Turns a stream of settings lists into a stream holding only the items whose enabled flag is
 * currently true. Each new list replaces the previous subscription through switchMap. Each item's
 * enabled observable maps to the item or to null. combineLatest gathers these values, and nulls
 * are removed while list order is kept.
 */
package com.telvivel.welvirix.app.util;

import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.FuncN;

import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;
import static com.telvivel.welvirix.app.util.CollectionUtils.map;
import static com.telvivel.welvirix.app.util.CollectionUtils.mapNotNull;
import static java.lang.Boolean.TRUE;
import static java.util.Arrays.asList;

public class SettingsFilter {

    /**
     * Public and non-final; the value is read inside switchMap, so a change applies to lists that
     * arrive after it.
     */
    public static int debounceMillis = 500;

    public static Observable<List<SettingItemInfo>> enabledSettings(Observable<List<SettingItemInfo>> itemsObservable) {
        return itemsObservable
                .switchMap((List<SettingItemInfo> items) -> {
                    // A null or empty list skips combineLatest and yields one empty list.
                    boolean itemsAvailable = items != null && items.size() > 0;
                    Observable filtered;
                    if (itemsAvailable) {
                        // combine enabled flags of individual items
                        List<Observable<SettingItemInfo>> enabledSettings =
                                map(items, itemInfo -> itemInfo.getEnabled().map(isEnabled ->
                                        TRUE.equals(isEnabled) ? itemInfo : null));
                        // generate the filtered list
                        filtered = Observable.combineLatest(enabledSettings, (FuncN<List<SettingItemInfo>>) enabledSettingsList ->
                                (List<SettingItemInfo>) mapNotNull(asList(enabledSettingsList),
                                        o -> o instanceof SettingItemInfo ? (SettingItemInfo) o : null)
                        );
                    } else {
                        filtered = Observable.just((Object) listOf());
                    }
                    // distinctUntilChanged drops a list equal to the previous one, and debounce
                    // emits only after the flags stay unchanged for debounceMillis, 500 ms by
                    // default.
                    return filtered
                            .distinctUntilChanged()
                            .debounce(debounceMillis, TimeUnit.MILLISECONDS);
                });
    }
}
