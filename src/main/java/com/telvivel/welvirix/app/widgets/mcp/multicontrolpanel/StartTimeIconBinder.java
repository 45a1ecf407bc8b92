/*
 * Action1 adapter that casts each emitted value to Drawable and sets it as the IconTextView's
 * icon. DoubleOptionTimeItemView feeds it the start icon stream, and a value of another type
 * throws ClassCastException.
 */
package com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class StartTimeIconBinder implements Action1 {
    private final IconTextView iconView;

    private StartTimeIconBinder(IconTextView iconView) {
        this.iconView = iconView;
    }

    static Action1 create(IconTextView iconView) {
        return new StartTimeIconBinder(iconView);
    }

    @Override
    public void call(Object startTimeIcon) {
        this.iconView.setIcon((Drawable) startTimeIcon);
    }
}
