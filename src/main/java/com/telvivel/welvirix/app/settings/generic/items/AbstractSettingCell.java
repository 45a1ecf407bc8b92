/*
 * Base for settings rows. It holds the observable title, description, icon, enabled and visible
 * values that views bind to, plus the context and resource helper that subclasses use to fill
 * them. Subclasses register subscriptions in disposables, usually from bind(). release() ends them
 * all and also empties the lifecycle cache.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;
import android.graphics.drawable.Drawable;

import view.binding.ButtonBinder;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.activity.ObservableCache;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.Observable;

public abstract class  AbstractSettingCell implements SettingCell {

	/**
	 * Subscriptions that subclasses register through this binder are all ended by release().
	 */
	protected ButtonBinder disposables = new ButtonBinder();
	protected ObservableCache lifecycle = new ObservableCache();

	protected final ObservableValue<String> title = BaseObservable.create(null);
	protected final ObservableValue<String> description = BaseObservable.create(null);
	protected final ObservableValue<Drawable> icon = BaseObservable.create(null);
	protected final Context context;
	protected final ResourceHelper resources;

	/**
	 * Cells start enabled and visible, and isValid() reports true only while both stay true.
	 */
	protected final ObservableValue<Boolean> enabled = BaseObservable.create(true);
	protected final ObservableValue<Boolean> visible = BaseObservable.create(true);

	public AbstractSettingCell(Context context,
							   ResourceHelper resources) {

		this.context = context;
		this.resources = resources;
	}


	@Override
	public ObservableValue<String> getTitle() {
		return title;
	}

	@Override
	public ObservableValue<String> getDescription() {
		return description;
	}

	@Override
	public ObservableValue<Drawable> getIcon() {
		return icon;
	}

	@Override
	public ObservableValue<Boolean> getEnabled() {
		return enabled;
	}

	@Override
	public ObservableValue<Boolean> getVisible() {
		return visible;
	}

	@Override
	public Observable<Boolean> isValid() {
		// Emits once both sources have emitted, and again on each change of either one; for
		// example, enabled true with visible false yields false.
		return Observable.combineLatest(enabled.observe(), visible.observe(), (isEnabled, isVisible) -> isEnabled && isVisible);
	}

	/**
	 * No-op by default. The subclasses shown here that override it call super.bind() first and
	 * then add their own subscriptions.
	 */
	@Override
	public void bind() {

	}

	/**
	 * Ends every subscription registered through disposables and empties the lifecycle cache.
	 */
	public void release() {
		disposables.unsubscribeAll();
		lifecycle.clear();
	}

}
