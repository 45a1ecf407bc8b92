/*
 * Adds an integer value stream to an info settings item.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import rx.Observable;

public interface IntegerValueProvider extends InfoSettingsItem {
    Observable<Integer> getValue();
}
