/*
 * Common contract for setting rows: a title stream, an action command and an ItemStyle value.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import reactive.bindings.command.Command;

import rx.Observable;

public interface SettingItem2 extends InfoSettingsItem {

	Observable<String> getTitle2();

	Command getAction();

	ItemStyle getStyle();

	/**
	 * EnumSettingItemImpl reports ENUM and PercentSettingItemImpl reports TRANSPARENT_HC_BLUE; the
	 * other styles come in through constructors.
	 */
	enum ItemStyle {
		TRANSPARENT, TRANSPARENT_HC_BLUE, INTERNAL_LINK, INTERNAL_LINK_HC_BLUE, EXTERNAL_LINK, EXTERNAL_LINK_HC_BLUE, ENUM, LIGHT, SHARE
	}
	

}
