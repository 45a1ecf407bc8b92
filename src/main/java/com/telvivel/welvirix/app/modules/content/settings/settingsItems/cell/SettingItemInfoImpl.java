/*
 * Implements SettingItemInfo straight from constructor arguments. Only the filter list is
 * normalised, with null becoming an empty list, so getItems never returns null while the streams
 * are returned as given.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

import rx.Observable;

public class SettingItemInfoImpl implements SettingItemInfo {

	private final Observable<String> description;
	private final Observable<Boolean> visible;
	private final Observable<Drawable> image;
	private final List<TaskFilterItem> filters;

	public SettingItemInfoImpl(List<TaskFilterItem> filters, Observable<String> description, Observable<Drawable> image, Observable<Boolean> visible) {
		this.filters = filters!=null ? filters : CollectionUtils.listOf();
		this.description = description;
		this.image = image;
		this.visible = visible;
	}

	@Override
	public Observable<String> getSubtitle() {
		return description;
	}

	@Override
	public Observable<Drawable> getIcon() {
		return image;
	}

	@Override
	public Observable<Boolean> getEnabled() {
		// The enabled stream is the visibility stream passed in; there is no separate enabled
		// input.
		return visible;
	}


	@Override
	public List<TaskFilterItem> getItems() {
		return filters;
	}
}
