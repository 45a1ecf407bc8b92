/*
 * Contract for a textual toggle row exposing observable checked, enabled and visible states, a
 * toggle callback, a hint and its sub-rows.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;

public interface ToggleSettingItem extends TextualSetting {
    Observable<Boolean> observeChecked();

    Observable<Boolean> observeEnabled();

    Observable<Boolean> observeVisible();

    Action0 getToggleCallback();

    String getHint();

    Observable<List<SettingRow>> observeRows();
}
