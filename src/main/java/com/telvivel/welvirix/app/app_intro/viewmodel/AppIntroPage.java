/*
 * Content of one intro page: observables for its texts and image, a command for its button, a
 * separate demo action, and a screen name used for tracking.
 */
package com.telvivel.welvirix.app.app_intro.viewmodel;

import android.graphics.drawable.Drawable;

import reactive.bindings.command.Command;

import rx.Observable;
import rx.functions.Action0;

public interface AppIntroPage {

    Observable<String> getHeadline();

    Observable<String> getDescription();

    Observable<String> getButtonText();

    Observable<Drawable> getImage();

    Command getButtonAction();

    Action0 getDemoAction();

    String getScreenName();

}
