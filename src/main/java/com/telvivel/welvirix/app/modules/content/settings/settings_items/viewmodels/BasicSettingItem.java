/*
 * Holds a setting row's fixed key and child view models together with reactive title, icon,
 * visibility and enabled streams, and returns each of them unchanged through the SettingItem2
 * getters. The streams are stored as passed and never subscribed here, so a null stream comes back
 * as null. Only the child list is normalised.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import java.util.List;

import rx.Observable;

public class BasicSettingItem implements SettingItem2 {

    private final List<ValueItemViewModel> viewModels;
    private final String key;
    private final Observable<String> title;
    private final Observable<Drawable> icon;
    private final Observable<Boolean> visible;
    private final Observable<Boolean> enabled;
    /**
     * Starts false and is never set in this class; it is protected so subclasses can flag user
     * edits that isChanged then reports.
     */
    protected boolean changed = false;

    public BasicSettingItem(List<ValueItemViewModel> viewModels, Observable<String> title, Observable<Drawable> icon, Observable<Boolean> visible, Observable<Boolean> enabled, String key) {
        // A null list becomes an empty list from CollectionUtils, so getViewModels never returns
        // null.
        this.viewModels = viewModels == null ? CollectionUtils.<ValueItemViewModel>listOf() : viewModels;
        this.key = key;
        this.title = title;
        this.icon = icon;
        this.visible = visible;
        this.enabled = enabled;
    }

    @Override
    public boolean isChanged() {
        return changed;
    }

    @Override
    public Observable<Drawable> getIcon() {
        return icon;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public Observable<String> getTitle() {
        return title;
    }

    @Override
    public Observable<Boolean> isEnabled() {
        return enabled;
    }

    @Override
    public Observable<Boolean> isVisible() {
        return visible;
    }

    @Override
    public List<ValueItemViewModel> getViewModels() {
        return viewModels;
    }
}
