/*
 * Implements InfoSettingsItem by storing the subtitle, the enabled stream and the sort order. It
 * passes filters, title, icon and visibility on to SettingItemInfoImpl and returns fixed style and
 * color resource ids. All six per-part enabled checks delegate to getEnabledState, so a subclass
 * that overrides that one method changes every one of them.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import rx.Observable;

import java.util.List;

public class DetailItem extends SettingItemInfoImpl implements InfoSettingsItem {

    private final Observable<String> subtitle;
    private final Observable<Boolean> enabled;
    private final int sortOrder;

    public DetailItem(List<TaskFilterItem> filters,
                      Observable<String> title,
                      Observable<Drawable> icon,
                      Observable<String> subtitle,
                      Observable<Boolean> enabledState,
                      Observable<Boolean> visibilityState,
                      int sortOrder) {
        super(filters, title, icon, visibilityState);
        this.subtitle = subtitle;
        this.enabled = enabledState;
        this.sortOrder = sortOrder;
    }

    @Override
    public Observable<String> getSubtitleText() {
        return subtitle;
    }

    @Override
    public Observable<Integer> getSubtitleColor() {
        // Emits a color resource id, not a resolved color value.
        return Observable.just(R.color.gray6);
    }

    @Override
    public Observable<Boolean> getEnabledState() {
        // Maps null and false alike to false, so the row is enabled only on an explicit true.
        return enabled.map(Boolean.TRUE::equals);
    }

    @Override
    public int getSortOrder() {
        return sortOrder;
    }

    @Override
    public Observable<Boolean> isPrimaryEnabled() {
        return getEnabledState();
    }

    @Override
    public Observable<Boolean> isSecondaryEnabled() {
        return getEnabledState();
    }

    @Override
    public Observable<Boolean> isTitleEnabled() {
        return getEnabledState();
    }

    @Override
    public Observable<Boolean> isSubtitleEnabled() {
        return getEnabledState();
    }

    @Override
    public Observable<Boolean> isIconEnabled() {
        return getEnabledState();
    }

    @Override
    public Observable<Boolean> isDetailEnabled() {
        return getEnabledState();
    }

    @Override
    public int getTitleStyle() {
        return R.style.font_roboto_light_15;
    }

    @Override
    public int getTitleColor() {
        return R.color.blue3;
    }

    @Override
    public int getSubtitleStyle() {
        return R.style.font_roboto_light_12;
    }
}
