package com.telvivel.welvirix.app.settings.generic.items;

import java.util.List;

import rx.Observable;
import rx.d.b_2;

/**
 * A toggle setting that can also expose child rows.
 */
public interface ToggleSettingItem extends TextualSetting {
    Observable<Boolean> observeChecked();

    Observable<Boolean> observeEnabled();

    Observable<Boolean> observeVisible();

    b_2 getToggleCallback();

    String getHint();

    Observable<List<SettingRow>> observeRows();
}
