/*
 * Builds an action-style setting row by passing every argument through to SettingItemBase, except
 * the title stream, which is fixed to a single null.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import android.graphics.drawable.Drawable;

import reactive.bindings.command.Command;

import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

import rx.Observable;

public class ActionSettingItemImpl extends SettingItemBase implements ActionSettingItem {

	public ActionSettingItemImpl(List<TaskFilterItem> filters, Observable<Drawable> image, Observable<String> description, Observable<Boolean> writable,
			Observable<Boolean> visible, Observable<String> state, Command command, ItemStyle style, int id) {
		// The cast fixes the stream type to String, so the title stream emits one null and
		// completes; the row text then comes from the state stream.
		super(filters, Observable.just((String) null), image, description, writable, visible, state, command, style, id);
	}

}
