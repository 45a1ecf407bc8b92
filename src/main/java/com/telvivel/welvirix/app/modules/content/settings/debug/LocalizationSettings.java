/*
 * Supplies the localization section of the debug settings page: a header row and one switch bound
 * directly to AppSettings.getDisableTalsaLiaFallback(). getSettingItems creates both rows and
 * emits them once as a list, each row carrying the filter list given at construction. shutdown
 * unsubscribes everything held in the subscriptions binder.
 */
package com.telvivel.welvirix.app.modules.content.settings.debug;

import android.graphics.drawable.Drawable;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

import bindings.Binder;
import rx.Observable;
import view.binding.ButtonBinder;

public class LocalizationSettings implements SettingsSource {

    /**
     * Released by shutdown through unsubscribeAll.
     */
    private final Binder subscriptions = new ButtonBinder();
    private final ResourceHelper resourceHelper;
    private final List<TaskFilterItem> filters;

    public LocalizationSettings(final ResourceHelper resourceHelper, final List<TaskFilterItem> filters) {
        this.resourceHelper = resourceHelper;
        this.filters = filters;
    }

    @Override
    public Observable<List<SettingItemInfo>> getSettingItems() {
        // Fixed order: header first, then the fallback switch.
        List<SettingItemInfo> settingItems = CollectionUtils.listOf(createLocalizationHeader(), createFallbackToggle());
        return Observable.just(settingItems);
    }

    @Override
    public void shutdown() {
        // Call when the page is torn down; the Observable returned by getSettingItems emits once
        // and completes, so it needs no disposal of its own.
        subscriptions.unsubscribeAll();
    }

    private SettingItemInfo createLocalizationHeader() {
        Observable<String> headline = Observable.just(
                resourceHelper.getString(R.string.settings_debug_localization_label));
        Observable<Drawable> description = Observable.just(null);
        // The header has a title only; its description drawable is a single null emission.
        return new InfoSettingItemImpl(filters, headline, description, Observable.just(true));
    }

    /**
     * Label and description strings are resolved once when the row is built, while the switch
     * value stays bound to the setting it is given.
     */
    private BooleanValueItem createFallbackToggle() {
        Observable<String> description = Observable.just(
                resourceHelper.getString(R.string.settings_debug_feature_assets_description));
        // The switch writes straight into AppSettings.getDisableTalsaLiaFallback(). When it
        // is on, the fallback is disabled, so the row's label and meaning are inverted relative to
        // "fallback enabled".
        return new BooleanValueSettingItem(
                filters,
                Observable.just(resourceHelper.getString(R.string.settings_debug_feature_assets_label)),
                Observable.just(null),
                description,
                Observable.just(true),
                Observable.just(true),
                AppSettings.getDisableTalsaLiaFallback(),
                R.id.setting_localization_disable_feature_assets_fallback);
    }
}
