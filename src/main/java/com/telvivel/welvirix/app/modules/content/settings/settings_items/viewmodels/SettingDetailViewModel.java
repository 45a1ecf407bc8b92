/*
 * Declares what a settings detail row offers its view: fixed title, subtitle and icon resource ids
 * and a view type, plus RxJava observables for the checked state, icon and description and the
 * visible, highlighted, editable, secondary and available flags.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import androidx.annotation.StringRes;

import rx.Observable;

public interface SettingDetailViewModel extends SettingItem2 {

    Observable<Boolean> observeChecked();

    @StringRes
    int getTitleResId();

    @StringRes
    int getSubtitleResId();

    Observable<Integer> observeIcon();

    Observable<CharSequence> getDescription();

    Observable<Boolean> observeVisible();

    Observable<Boolean> observeHighlighted();

    @androidx.annotation.AttrRes
    int getIconResId();

    int getViewType();

    Observable<Boolean> observeEditable();

    Observable<Boolean> observeSecondary();

    Observable<Boolean> observeAvailable();
}
