/*
 * Builds a description row entirely from observables supplied by the caller, and stores the icon,
 * text colour and icon colour streams to return unchanged.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import java.util.List;

import rx.Observable;

public class DescriptionItemViewModel2 extends ConfirmableSettingViewModel implements DescriptionItemViewModel {

    private final Observable<Integer> iconColor;
    private final Observable<Integer> textColor;
    private final Observable<Drawable> icon;

    public DescriptionItemViewModel2(final List<ValueItemViewModel> allItems,
	    final Observable<? extends CharSequence> text,
	    final Observable<Boolean> enabled,
	    final Observable<Boolean> visible,
	    final Observable<Drawable> icon,
	    final Observable<Integer> textColor,
	    final Observable<Integer> iconColor,
	    final int inspection) {
	// The caller's text fills the slot that SettingReadOnlyItemViewModel uses for the subtitle.
	// The two slots before it each receive an observable that emits a single null, and the last
	// base argument is null.
	super(allItems,
		Observable.just(null),
		Observable.just(null),
		text,
		enabled,
		visible,
		inspection,
		null);

	this.icon = icon;
	this.textColor = textColor;
	this.iconColor = iconColor;
    }

    @Override
    public Observable<Integer> getTextColor() {
	return textColor;
    }

    @Override
    public Observable<Drawable> getIcon() {
	return icon;
    }

    @Override
    public Observable<Integer> getIconColor() {
	return iconColor;
    }
}
