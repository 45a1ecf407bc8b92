/*
 * Declares the state a navigation bar binds to. The title, button labels and visibility come as rx
 * Observables that can emit new values, the background colour and icons come as plain ints, and
 * the actions of both side buttons come as Commands.
 */
package com.telvivel.welvirix.app.widgets.navigationbar;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import reactive.bindings.command.Command;

import rx.Observable;

public interface NavigationBarViewModel {
    Observable<String> getTitle();

    Observable<Boolean> getBackButtonVisible();

    Observable<String> getLeftButtonTitle();

    Observable<String> getRightButtonTitle();

    Observable<Boolean> getRightButtonVisible();

    @ColorInt
    int getBackgroundColor();

    Command getRightButtonCommand();

    Command getLeftButtonCommand();

    Observable<Boolean> getLeftButtonVisible();

    /**
     * Annotated with @ColorRes, as it stands.
     */
    @ColorRes
    int getLeftButtonIcon();

    @ColorRes
    int getRightButtonIcon();
}
