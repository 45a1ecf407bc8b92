/*
 * Plain setting row that hands filters, title, image, description, writability, visibility and id
 * to DetailItem. It stores the state stream, command and style for the SettingItem2 getters.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import android.graphics.drawable.Drawable;

import reactive.bindings.command.Command;

import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

import rx.Observable;

public class SettingItemBase extends DetailItem implements SettingItem2 {

	private final Observable<String> subtitle2;
	private final ItemStyle style;
	private final Command action;

	public SettingItemBase(List<TaskFilterItem> filters, Observable<String> title, Observable<Drawable> image, Observable<String> description,
			Observable<Boolean> writable, Observable<Boolean> visible, Observable<String> state, Command action, ItemStyle style, int id) {
		super(filters, title, image, description, writable, visible, id);
		// getTitle2 returns this state stream, not the title given to DetailItem, so in
		// ActionSettingItemImpl the null title reaches only DetailItem.
		this.subtitle2 = state;
		this.action = action;
		this.style = style;
	}

	@Override
	public Observable<String> getTitle2() {
		return subtitle2;
	}

	@Override
	public Command getAction() {
		return action;
	}

	@Override
	public SettingItem2.ItemStyle getStyle() {
		return style;
	}
}
