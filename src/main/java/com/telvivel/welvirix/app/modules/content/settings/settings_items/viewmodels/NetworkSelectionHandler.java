/*
 * Button item contract with an added observable that reports whether the item is selectable.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import rx.Observable;

public interface NetworkSelectionHandler extends SettingButtonItemViewModel {
    Observable<Boolean> observeSelectable();
}
