/*
 * Supplies what a three-button bar needs. Each of the left, middle and right buttons gets a text
 * stream, an enabled stream and a PresenceStateSource action. Colours and start and end padding
 * are plain values, read once. ThreeButtonsBar shows a button only while its enabled flag is true
 * and its text resolves to a non-empty string.
 */
package com.telvivel.welvirix.app.widgets.threebuttonbar;

import app.presence.PresenceStateSource;

import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue;
import com.telvivel.welvirix.shared.appvalues.dimens.DimenAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import androidx.annotation.NonNull;

import rx.Observable;

public interface ButtonsBarViewModel {
    @NonNull
    Observable<StringAppValue> getLeftText();

    @NonNull
    Observable<Boolean> isRightEnabled();

    @NonNull
    DimenAppValue getPaddingStart();

    @NonNull
    Observable<Boolean> isMiddleEnabled();

    @NonNull
    Observable<StringAppValue> getMiddleText();

    @NonNull
    PresenceStateSource getMiddleAction();

    @NonNull
    ColorAppValue getPrimaryColor();

    @NonNull
    ColorAppValue getSecondaryColor();

    @NonNull
    PresenceStateSource getLeftAction();

    @NonNull
    ColorAppValue getBackgroundColor3();

    @NonNull
    ColorAppValue getAccentColor2();

    @NonNull
    Observable<StringAppValue> getRightText();

    @NonNull
    PresenceStateSource getRightAction();

    @NonNull
    DimenAppValue getPaddingEnd();

    @NonNull
    Observable<Boolean> isLeftEnabled();
}
