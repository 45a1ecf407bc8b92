/*
 * Adapts its arguments to the parent constructor, inserting an observable of a single null value
 * before the icon and a trailing null after the description style. It adds no behavior of its own
 * beyond that argument mapping.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import java.util.List;

import app.presence.PresenceStateSource;

import rx.Observable;

public class SimpleButtonSettingViewModel extends SimpleButtonItemViewModel implements ButtonItemViewModel {
    public SimpleButtonSettingViewModel(List<ValueItemViewModel> items, Observable<Drawable> icon, Observable<String> title, Observable<Boolean> enabled, Observable<Boolean> available, Observable<String> subtitle, PresenceStateSource presenceStateSource, SettingButtonItemViewModel.ButtonType buttonType, int descriptionStyle) {
        super(items, Observable.just(null), icon, title, enabled, available, subtitle, presenceStateSource, buttonType, descriptionStyle, null);
    }
}
