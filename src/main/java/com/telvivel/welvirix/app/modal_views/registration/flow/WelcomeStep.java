/*
 * First registration step. It shows a headline with cancel and continue buttons, and its
 * navigation bar, buttons bar and buttons are always visible. Its button commands come from the
 * superclass, each wrapped so that a tap is tracked with the Welcome section parameters. Each
 * activation reports the Welcome state.
 */
package com.telvivel.welvirix.app.modal_views.registration.flow;

import android.content.Context;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modal_views.AbstractModalViewModel;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.ResultKeys;

import reactive.bindings.command.Command;

import java.util.Collections;
import java.util.Map;

import rx.Observable;

public class WelcomeStep extends AbstractModalViewModel implements WelcomeStepContract {

    /**
     * Static and read-only, shared by the state report and all four tap reports.
     */
    private static final Map<Object, Object> trackingParams = Collections
            .unmodifiableMap(MapUtils.mapOf("APP_SECTION1", "Registration", "APP_SECTION2", "Welcome"));
    private final TrackingManager tracker;

    public WelcomeStep(Context context, ResourceHelper resourceHelper, TrackingManager tracker) {
        super(context, resourceHelper);
        this.tracker = tracker;
    }

    @Override
    public void onActivate() {
        super.onActivate();
        // Runs after the superclass activation, once per activation.
        tracker.trackState(ResultKeys.format("Registration", "Welcome"), trackingParams);
    }

    @NonNull
    @Override
    public Observable<String> leftButtonText() {
        // The left button uses the cancel title, and getBackButtonText returns the same string.
        return Observable.just(resources.getString(R.string.register_welcome_cancel_button_title));
    }

    @NonNull
    @Override
    public Observable<Boolean> leftButtonVisible() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<String> rightButtonText() {
        return Observable.just(resources.getString(R.string.register_nextstep_button));
    }

    @NonNull
    @Override
    public Observable<Boolean> rightButtonVisible() {
        return Observable.just(true);
    }

    /**
     * These are not overrides; they mirror the left button's text and visibility.
     */
    public Observable<String> getBackButtonText() {
        return Observable.just(resources.getString(R.string.register_welcome_cancel_button_title));
    }

    public Observable<Boolean> isBackVisible() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> getPrimaryTextFallback() {
        // The fallback text matches the right button's continue label.
        return  Observable.just(resources.getString(R.string.register_nextstep_button));
    }

    @Override
    public Observable<Boolean> isPrimaryVisibleFallback() {
        return Observable.just(true);
    }

    @Override
    public Command rightButtonCommand() {
        // Top-bar taps report POSITION top, and the fallback commands below report bottom with the
        // same event names.
        return ResultKeys.trackedAction(super.rightButtonCommand(), tracker, "Tap.Button.Continue", trackingParams, "POSITION", "top");
    }

    @NonNull
    @Override
    public Command getRightActionFallback() {
        return ResultKeys.trackedAction(super.getRightActionFallback(), tracker, "Tap.Button.Continue", trackingParams, "POSITION", "bottom");
    }

    @Override
    public Command leftButtonCommand() {
        // Cancel taps are tracked as Tap.Button.Cancel, while the wrapped command's behaviour
        // comes from the superclass.
        return ResultKeys.trackedAction(super.leftButtonCommand(), tracker, "Tap.Button.Cancel", trackingParams, "POSITION", "top");
    }

    @NonNull
    @Override
    public Command getLeftActionFallback() {
        return ResultKeys.trackedAction(super.getLeftActionFallback(), tracker, "Tap.Button.Cancel", trackingParams, "POSITION", "bottom");
    }

    @Override
    public Observable<String> title() {
        return Observable.just(resources.getString(R.string.register_headline_label));
    }

    @Override
    protected Observable<Boolean> isNavigationBarShown() {
        return Observable.just(true);
    }

    @Override
    protected Observable<Boolean> isButtonsBarShown() {
        return Observable.just(true);
    }
}
