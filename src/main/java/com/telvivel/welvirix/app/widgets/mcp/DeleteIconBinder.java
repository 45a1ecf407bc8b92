/*
 * Writes each emitted value, cast to Drawable, as the icon of one IconTextView. The custom program
 * extension uses it for the delete control.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class DeleteIconBinder implements Action1 {
    private final IconTextView view;

    private DeleteIconBinder(IconTextView view) {
        this.view = view;
    }

    static Action1 create(IconTextView iconTextView) {
        return new DeleteIconBinder(iconTextView);
    }

    @Override
    public void call(Object icon) {
        view.setIcon((Drawable) icon);
    }
}
