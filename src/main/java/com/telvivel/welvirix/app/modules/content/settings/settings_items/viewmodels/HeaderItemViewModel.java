/*
 * Header row in the settings list. It forwards rows, title, icon and visibility to
 * BasicSettingItem, and passes a fixed Observable.just(true) and a null final argument.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import java.util.List;

import rx.Observable;

public class HeaderItemViewModel extends BasicSettingItem implements SettingItemMarker {
    public HeaderItemViewModel(List<ValueItemViewModel> valueRows, Observable<String> title, Observable<Drawable> icon, Observable<Boolean> visible) {
        super(valueRows, title, icon, visible, Observable.just(Boolean.TRUE), null);
    }
}
