/*
 * Describes what the app intro screen binds to: button texts and commands for login and
 * registration, the gradient colours and offset, a video image and URL, and the list of pages
 * together with the currently selected one.
 */
package com.telvivel.welvirix.app.app_intro.viewmodel;

import android.graphics.drawable.Drawable;

import reactive.bindings.command.Command;
import reactive.bindings.property.ObservableValue;

import java.util.List;

import rx.Observable;

public interface AppIntroContract {

    Observable<String> getLoginButtonText();

    Command getLoginAction();

    Observable<String> getRegisterButtonText();

    Command getRegisterAction();

    float getGradientOffset();

    int[] getGradientColors();

    Observable<Drawable> getVideoImage();

    List<AppIntroPage> getPages();

    ObservableValue<AppIntroPage> getSelectedPage();

    Observable<String> getVideoUrl();

}
