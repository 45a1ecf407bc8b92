/*
 * Forwards each emitted Drawable to an IconTextView's icon, letting an observable drawable stream
 * drive that widget as an RxJava subscriber.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class IconTextViewDrawableBinder implements Action1<Drawable> {
    private final IconTextView iconTextView;

    private IconTextViewDrawableBinder(final IconTextView iconTextView) {
        this.iconTextView = iconTextView;
    }

    static Action1<Drawable> create(final IconTextView iconTextView) {
        return new IconTextViewDrawableBinder(iconTextView);
    }

    @Override
    public void call(final Drawable drawable) {
        // A later emission replaces the icon set by an earlier one, so the view always shows the
        // most recent drawable.
        iconTextView.setIcon(drawable);
    }
}
