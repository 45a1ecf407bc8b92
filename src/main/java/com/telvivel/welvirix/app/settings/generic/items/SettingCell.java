/*
 * Contract that every settings row implements: observable title, description, icon, enabled and
 * visible state, a layout id, a validity stream, and bind() and release() to start and stop its
 * subscriptions.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.graphics.drawable.Drawable;

import reactive.bindings.property.ObservableValue;

import rx.Observable;

public interface SettingCell {

	ObservableValue<String> getTitle();

	ObservableValue<String> getDescription();

	ObservableValue<Drawable> getIcon();

	ObservableValue<Boolean> getEnabled();

	ObservableValue<Boolean> getVisible();

	int getLayoutId();

	Observable<Boolean> isValid();

	void release();

	void bind();
}
