/*
 * Supplies the token-lifetime section of the debug settings page: a header row and an editable
 * text row bound to AppSettings.getTokenLifetime(). The text row's validity comes from
 * validateNumeric, which maps every value of that setting to whether it parses as a long. No
 * subscriptions are held, so shutdown is empty.
 */
package com.telvivel.welvirix.app.modules.content.settings.debug;

import android.graphics.drawable.Drawable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ValueSettingItemBase;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.KeyboardType;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

import rx.Observable;

public class TokenLifetimeSettings implements SettingsSource {

    private final ResourceHelper resourceHelper;
    private final List<TaskFilterItem> filters;

    public TokenLifetimeSettings(final ResourceHelper resourceHelper, final List<TaskFilterItem> filters) {
        this.resourceHelper = resourceHelper;
        this.filters = filters;
    }

    @Override
    public Observable<List<SettingItemInfo>> getSettingItems() {
        // Header first, then the input row; both carry the same filter list and the same label
        // string.
        List<SettingItemInfo> settingItems = CollectionUtils.listOf(createLifetimeItem(), createLifetimeInputItem());
        return Observable.just(settingItems);
    }

    @Override
    public void shutdown() {
    }

    private SettingItemInfo createLifetimeItem() {
        Observable<String> headline = Observable.just(
                resourceHelper.getString(R.string.settings_debug_lifetime_label));
        Observable<Drawable> description = Observable.just(null);
        return new InfoSettingItemImpl(filters, headline, description, Observable.just(true));
    }

    private SettingItemInfo createLifetimeInputItem() {
        Observable<String> headline = Observable.just(
                resourceHelper.getString(R.string.settings_debug_lifetime_label));

        // Neither the support link nor the description drawable has content; each is a single null
        // emission.
        Observable<String> supportInformationLink = Observable.just(null);
        Observable<Drawable> description = Observable.just(null);

        // Active and enabled are constant true; the text field uses KeyboardType.DEFAULT, and the
        // argument after the validator is a single null emission.
        return new ValueSettingItemBase(
                filters,
                headline,
                description,
                supportInformationLink,
                Observable.just(true),
                Observable.just(true),
                AppSettings.getTokenLifetime(),
                KeyboardType.DEFAULT,
                validateNumeric(AppSettings.getTokenLifetime()), // Accepts only input that parses as a long
                Observable.just(null),
                R.id.setting_token_lifetime_token_lifetime);
    }

    /**
     * Emits one Boolean per value of the attribute, re-evaluated on every change. Examples: "3600"
     * and "-5" give true; "36a", "", " 42" and null give false, and so does "9223372036854775808"
     * because it exceeds Long.MAX_VALUE. The parsed number is discarded; only success matters.
     */
    private Observable<Boolean> validateNumeric(final ObservableValue<String> attribute) {
        return attribute.observe().map((String value) -> {
            try {
                Long.parseLong(value);
            } catch (final NumberFormatException ignored) {
                return false;
            }
            return true;
        });
    }
}
