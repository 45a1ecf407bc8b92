/*
 * Read side of an informational row: subtitle, icon and enabled streams plus its list of task
 * filter items.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

import rx.Observable;

public interface SettingItemInfo {

	Observable<String> getSubtitle();

	Observable<Drawable> getIcon();

	Observable<Boolean> getEnabled();


	List<TaskFilterItem> getItems();
}
