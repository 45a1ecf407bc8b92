package com.telvivel.welvirix.app.app_intro.viewmodel;

import android.graphics.drawable.Drawable;

import mvvm.core.command.Command;

import rx.Observable;
import rx.d.b_2;

/**
 * One page of the app intro carousel.
 */
public interface AppIntroPage {

    Observable<String> getHeadline();

    Observable<String> getDescription();

    Observable<String> getButtonText();

    Observable<Drawable> getImage();

    Command getButtonAction();

    b_2 getDemoAction();

    /**
     * Name used as the APP_SECTION2 value in tracking data.
     */
    String getScreenName();

}
