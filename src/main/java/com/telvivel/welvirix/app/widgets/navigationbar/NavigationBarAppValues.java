/*
 * Read-only contract for a navigation bar's display values. Visibility and the enabled state of
 * the left and right buttons are observable booleans. Colours are ColorAppValue, the back and
 * title icons are PresenceStateSource, and the title and button texts are observable string
 * values. Every accessor is declared @NonNull.
 */
package com.telvivel.welvirix.app.widgets.navigationbar;

import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import androidx.annotation.NonNull;

import app.presence.PresenceStateSource;

import rx.Observable;

public interface NavigationBarAppValues {

    @NonNull
    Observable<Boolean> observeVisible();

    @NonNull
    ColorAppValue getAccentColor();

    @NonNull
    PresenceStateSource getBackIcon();

    @NonNull
    ColorAppValue getBackgroundColor();

    @NonNull
    PresenceStateSource getTitleIcon();

    @NonNull
    Observable<StringAppValue> getTitleText();

    @NonNull
    Observable<StringAppValue> getLeftButtonText();

    @NonNull
    Observable<StringAppValue> getRightButtonText();

    @NonNull
    ColorAppValue getIconColor();

    @NonNull
    Observable<Boolean> observeLeftEnabled();

    @NonNull
    Observable<Boolean> observeRightEnabled();

}
