/*
 * Contract for the demo-mode loading screen's view model. It exposes button texts and commands,
 * background and gradient resources, and observable texts and flags for error, button, progress
 * and icon visibility. It also declares load, whose flag selects between an account picker and the
 * default account.
 */
package com.telvivel.welvirix.app.demo_mode;

import android.graphics.drawable.Drawable;

import reactive.bindings.command.Command;

import rx.Observable;

public interface DemoModeViewModel {

    Observable<String> cancelButtonText();
    Command cancelCommand();
    Observable<String> retryButtonText();
    Command retryCommand();

    float gradientOffset();
    int[] gradientColors();

    Observable<Drawable> backgroundImage();
    Observable<String> backgroundImageUri();

    Observable<Boolean> errorVisible();
    Observable<Boolean> buttonsVisible();
    Observable<String> headerText();
    Observable<String> descriptionText();
    Observable<Boolean> progressVisible();
    Observable<Boolean> errorIconVisible();
    Observable<Drawable> errorIcon();

    void load(boolean showAccountPicker);
}
