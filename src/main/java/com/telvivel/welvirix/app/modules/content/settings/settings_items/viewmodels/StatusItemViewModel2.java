/*
 * Contract for setting rows that show a status string, its colour and a fixed interactive flag.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import rx.Observable;

public interface StatusItemViewModel2 extends SettingDetailViewModel {
	boolean isInteractive();

    Observable<Integer> getStatusColor();

    Observable<String> getStatus();
}
