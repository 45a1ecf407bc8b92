/*
 * Binds an IconTextView to an RxJava Action1 that applies each emitted Drawable as its icon.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewcontroller;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class SetIconSecond implements Action1 {
    private final IconTextView arg$1;

    private SetIconSecond(IconTextView iconTextView) {
        this.arg$1 = iconTextView;
    }

    static Action1 get$Lambda(IconTextView iconTextView) {
        return new SetIconSecond(iconTextView);
    }

    @Override
    public void call(Object obj) {
        // Code that is identical to the other icon setters; a non-Drawable item throws
        // ClassCastException, and null is passed to setIcon.
        this.arg$1.setIcon((Drawable) obj);
    }
}
