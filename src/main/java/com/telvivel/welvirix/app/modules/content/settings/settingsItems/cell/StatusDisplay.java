/*
 * Read side of a status cell: status text, status color and an active flag.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import rx.Observable;

public interface StatusDisplay extends InfoSettingsItem {
    Observable<String> getStatusText();

    Observable<Integer> getStatusColor();

    boolean isActive();
}
