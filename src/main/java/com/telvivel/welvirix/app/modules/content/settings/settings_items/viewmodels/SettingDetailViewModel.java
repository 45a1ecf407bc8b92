package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import androidx.annotation.c1_2;

import rx.Observable;

/**
 * Read side of a detail row; each observe method drives one aspect of the row's appearance or
 * state.
 */
public interface SettingDetailViewModel extends SettingItem2 {

    Observable<Boolean> observeChecked();

    @c1_2
    int getTitleResId();

    @c1_2
    int getSubtitleResId();

    Observable<Integer> observeIcon();

    Observable<CharSequence> getDescription();

    Observable<Boolean> observeVisible();

    Observable<Boolean> observeHighlighted();

    @androidx.annotation.f_2
    int getIconResId();

    int getViewType();

    Observable<Boolean> observeEditable();

    Observable<Boolean> observeSecondary();

    Observable<Boolean> observeAvailable();
}
