/*
 * Setting row that keeps two sets of subtitle, command and style. The base set is stored in
 * SettingItemBase and is served by getTitle2, getAction and getStyle. The second set is stored
 * here for the getters whose names end in 2, so one item can drive two bound controls.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import android.graphics.drawable.Drawable;

import reactive.bindings.command.Command;

import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

import rx.Observable;

public class DetailedSettingItemImpl extends SettingItemBase implements DetailedSettingItem {

	private final Observable<String> subtitle3;
	private final ItemStyle style;
	private final Command action;

	public DetailedSettingItemImpl(List<TaskFilterItem> filters, Observable<String> title, Observable<Drawable> image, Observable<String> description,
			Observable<Boolean> writable, Observable<Boolean> visible, Observable<String> state, Command command, ItemStyle style, Observable<String> subtitle3,
			Command action, ItemStyle style2, int id) {
		// The first style and command go to the base; style2, subtitle3 and action feed only the
		// DetailedSettingItem getters.
		super(filters, title, image, description, writable, visible, state, command, style, id);
		this.subtitle3 = subtitle3;
		this.action = action;
		this.style = style2;
	}

	@Override
	public Observable<String> getSubtitle2() {
		return subtitle3;
	}

	@Override
	public Command getAction2() {
		return action;
	}

	@Override
	public SettingItem2.ItemStyle getStyle2() {
		return style;
	}
}
