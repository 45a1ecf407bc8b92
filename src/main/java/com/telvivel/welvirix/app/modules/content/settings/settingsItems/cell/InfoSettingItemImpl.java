/*
 * Informational setting row that passes filters, description, image and visibility straight to
 * SettingItemInfoImpl, which turns a null filter list into an empty one.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

import rx.Observable;

public class InfoSettingItemImpl extends SettingItemInfoImpl implements InfoSettingItem {

	public InfoSettingItemImpl(List<TaskFilterItem> filters, Observable<String> description, Observable<Drawable> image, Observable<Boolean> visible) {
		super(filters, description, image, visible);
	}

}
