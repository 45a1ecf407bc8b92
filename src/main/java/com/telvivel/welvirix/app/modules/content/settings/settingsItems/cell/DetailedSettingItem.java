/*
 * Contract for a setting row that adds a second subtitle stream, a second command and a second
 * style on top of SettingItem2.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import reactive.bindings.command.Command;

import rx.Observable;

public interface DetailedSettingItem extends SettingItem2 {

	Observable<String> getSubtitle2();

	Command getAction2();

	SettingItem2.ItemStyle getStyle2();


}
