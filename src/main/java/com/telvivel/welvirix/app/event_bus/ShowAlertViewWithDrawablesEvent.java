/*
 * Extends the alert event with an rx Observable that supplies a list of drawables for the alert to
 * subscribe to.
 */
package com.telvivel.welvirix.app.event_bus;

import android.graphics.drawable.Drawable;

import app.callbacks.ItemCallback;

import com.telvivel.welvirix.app.widgets.BaseAlertDialogFragment;

import java.util.List;

public class ShowAlertViewWithDrawablesEvent extends ShowAlertViewEvent {
    private final rx.Observable<List<Drawable>> drawables;

    public ShowAlertViewWithDrawablesEvent(BaseAlertDialogFragment.BaseAlertBuilder host, String message, ItemCallback actions, rx.Observable<List<Drawable>> drawables) {
        // Reuses the host, message and actions constructor, so the parent's error, title, subtitle
        // and view-model fields stay null.
        super(host, message, actions);
        this.drawables = drawables;
    }

    public rx.Observable<List<Drawable>> getDrawables() {
        return drawables;
    }
}
