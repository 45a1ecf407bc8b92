/*
 * Setting row contract that adds one more Boolean stream, getEnabled4, to SettingItem2.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import rx.Observable;

public interface ToggleableSettingItem extends SettingItem2 {

	Observable<Boolean> getEnabled4();

}
