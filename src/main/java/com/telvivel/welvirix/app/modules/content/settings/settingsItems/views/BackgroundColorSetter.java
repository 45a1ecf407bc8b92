/*
 * Adapts a View into an Rx action that applies each emitted Integer as the view's background
 * color.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import android.view.View;

import rx.functions.Action1;

final class BackgroundColorSetter implements Action1 {

    private final View view;

    private BackgroundColorSetter(final View view) {
        this.view = view;
    }

    static Action1 create(final View view) {
        return new BackgroundColorSetter(view);
    }

    @Override
    public void call(final Object o) {
        // The raw Object is cast to Integer and unboxed to int, so a null emission throws
        // NullPointerException and a non-Integer one throws ClassCastException.
        view.setBackgroundColor((Integer) o);
    }
}
