/*
 * Adds an rx Observable of Drawable lists, thumbnails, to a DialogConfig built from a view, a
 * title and a listener.
 */
package com.telvivel.welvirix.app.params;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;

import java.util.List;

import rx.Observable;

public class ListDialogConfig extends DialogConfig {

    private Observable<List<Drawable>> thumbnails;

    public ListDialogConfig(AlertViewFragment.Builder       view,
                            String                          title,
                            ButtonTapListener               listener,
                            Observable<List<Drawable>>             thumbnails) {
        // Uses the base view, title and listener constructor, so service, options, dismissListener
        // and every widget field stay null. The Observable is only stored, and nothing here
        // subscribes to it.
        super(view, title, listener);
        this.thumbnails = thumbnails;
    }

    public Observable<List<Drawable>> getThumbnails() {
        return this.thumbnails;
    }
}
