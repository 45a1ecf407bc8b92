/*
 * Immutable holder for one intro page's content. Each field is set once in the constructor and
 * returned unchanged by its getter. The only change is that the button command is wrapped by
 * ResultKeys.trackedAction before it is stored.
 */
package com.telvivel.welvirix.app.app_intro.viewmodel;

import android.graphics.drawable.Drawable;

import reactive.bindings.command.Command;

import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.ResultKeys;

import rx.Observable;
import rx.functions.Action0;

public class AppIntroPageImpl implements AppIntroPage {

    private final Observable<String> headline;
    private final Observable<String> description;
    private final Observable<String> buttonText;
    private final Observable<Drawable> image;
    private final Command buttonAction;
    private final Action0 demoAction;
    /**
     * The view model also uses this as the APP_SECTION2 value when it tracks the page and the
     * login and registration taps made on it.
     */
    private final String screenName;

    public AppIntroPageImpl(Observable<String> headline,
                            Observable<String> description,
                            Observable<String> buttonText,
                            Observable<Drawable> image,
                            Command buttonAction,
                            Action0 demoAction,
                            TrackingManager trackingManager,
                            String screenName) {

        this.headline = headline;
        this.description = description;
        this.buttonText = buttonText;
        this.image = image;
        this.demoAction = demoAction;
        this.screenName = screenName;
        // getButtonAction returns this wrapped command, not the one passed in. The wrapper
        // receives the tracker, the event name Tap.Button.DemoMode, and the pairs APP_SECTION1 =
        // AppIntro and APP_SECTION2 = the screen name, for example SecondScreen.
        this.buttonAction = ResultKeys.trackedAction(buttonAction, trackingManager,
                "Tap.Button.DemoMode",
                "APP_SECTION1", "AppIntro",
                "APP_SECTION2", screenName);
    }

    @Override
    public Observable<String> getHeadline() {
        return headline;
    }

    @Override
    public Observable<String> getDescription() {
        return description;
    }

    @Override
    public Observable<String> getButtonText() {
        return buttonText;
    }

    @Override
    public Observable<Drawable> getImage() {
        return image;
    }

    @Override
    public Command getButtonAction() {
        return buttonAction;
    }

    @Override
    public Action0 getDemoAction() {
        // The demo action is kept exactly as given; this class adds no tracking to it.
        return demoAction;
    }

    @Override
    public String getScreenName() {
        return screenName;
    }
}
