/*
 * Stores an editable string value, its keyboard type, a writability stream and a display text
 * stream for ValueSettingItem, and passes the remaining arguments to DetailItem. Each instance
 * creates its own Signal, so listeners on one row are not notified by another.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import android.graphics.drawable.Drawable;

import reactive.bindings.event.Signal;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.widgets.KeyboardType;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

import rx.Observable;

public class ValueSettingItemBase extends DetailItem implements ValueSettingItem {

	private final ObservableValue<String> value;
	private final KeyboardType source;
	private final Observable<Boolean> writable;
	private final Observable<String> displayText;
	private final Signal subscriptions;

	public ValueSettingItemBase(List<TaskFilterItem> filters, Observable<String> title, Observable<Drawable> image, Observable<String> description,
			Observable<Boolean> state, Observable<Boolean> visible, ObservableValue<String> value, KeyboardType source, Observable<Boolean> writable,
			Observable<String> displayText, int order) {
		// The Boolean called state fills the DetailItem slot that SettingItemBase fills with
		// writable; the separate writable field is what getWritable returns.
		super(filters, title, image, description, state, visible, order);
		this.value = value;
		this.source = source;
		this.writable = writable;
		this.displayText = displayText;
		// Created once in the constructor, so getSubscriptions returns the same Signal for the
		// whole life of the row.
		subscriptions = Signal.create();
	}

	@Override
	public ObservableValue<String> getValue() {
		return value;
	}

	@Override
	public KeyboardType getValueSource() {
		return source;
	}

	@Override
	public Observable<Boolean> getWritable() {
		return writable;
	}

	@Override
	public Observable<String> getDisplayText() {
		return displayText;
	}

	@Override
	public Signal getSubscriptions() {
		return subscriptions;
	}

}
