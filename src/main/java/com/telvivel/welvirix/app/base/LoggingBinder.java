/*
 * ViewEnabledBinder subclass whose four overridden binding methods pass their arguments straight
 * to the base class and return its subscription. Private helpers build wrappers that add error
 * logging. logErrors attaches a doOnError hook to an Observable. wrapWithErrorLogging and
 * wrapProperty return a PresenceStateSource or BaseProperty whose observables go through
 * logErrors, while other calls go to the wrapped object. Errors are written to the Android log
 * under the BindingError tag.
 */
package com.telvivel.welvirix.app.base;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import app.presence.PresenceStateSource;
import app.properties.BaseProperty;

import bindings.BindingMode;
import app.bindings.android.ViewEnabledBinder;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public class LoggingBinder extends ViewEnabledBinder {

    private static final String LOG_TAG = "BindingError";

    @Override
    public Subscription bindClickEnabled(PresenceStateSource presenceStateSource, View view) {
        return super.bindClickEnabled(presenceStateSource, view);
    }

    @Override
    public <T> Subscription bindTwoWay(final BaseProperty<T> observableProperty, final BaseProperty<T> obeseProperty, final BindingMode observationMode) {
        return super.bindTwoWay(observableProperty, obeseProperty, observationMode);
    }

    @Override
    public <T> Subscription bindAction(final Observable<? extends T> source,
                                       final Action0 action) {
        return super.bindAction(source, action);
    }

    @Override
    public <T> Subscription subscribeBindingOn(final Observable<? extends T> source,
                                               final Action1<? super T> action,
                                               final Scheduler subscribeScheduler,
                                               final Scheduler observeScheduler) {
        return super.subscribeBindingOn(source, action, subscribeScheduler, observeScheduler);
    }

    @NonNull
    private <T> Observable<T> logErrors(final Observable<T> source) {
        // doOnError only runs the hook; the error still reaches the subscriber afterwards, so
        // logging does not swallow it.
        return source.doOnError(this::logError);
    }

    @NonNull
    private PresenceStateSource wrapWithErrorLogging(final PresenceStateSource presenceStateSource) {
        // Each method asks the given source again on every call and wraps the observable it
        // returns.
        return new PresenceStateSource() {

            @Override
            public Observable<?> defaultState() {
                return logErrors(presenceStateSource.defaultState());
            }

            @Override
            public Observable<?> stateFor(final Object stateId) {
                return logErrors(presenceStateSource.stateFor(stateId));
            }

            @Override
            public Observable<Boolean> initialState() {
                return logErrors(presenceStateSource.initialState());
            }
        };
    }

    @NonNull
    private <T> BaseProperty<T> wrapProperty(final BaseProperty<T> observableProperty) {
        // get and set go straight to the wrapped property; only observe adds logging.
        return new BaseProperty<T>() {
            @Override
            public T get() {
                return observableProperty.get();
            }

            @Override
            public Observable<T> observe() {
                return logErrors(observableProperty.observe());
            }

            @Override
            public void set(final T value) {
                observableProperty.set(value);
            }
        };
    }

    private void logError(final Throwable throwable) {
        final String errorMessage;
        // TextUtils.isEmpty also covers a null message, so a null throwable or a null or empty
        // message all fall back to the fixed text, and a line is always logged.
        if (throwable == null || TextUtils.isEmpty(throwable.getMessage())) {
            errorMessage = "Error registered, but throwable is null or hasn't message";
        } else {
            errorMessage = throwable.getMessage();
        }
        Log.e(LOG_TAG, errorMessage);
    }
}
