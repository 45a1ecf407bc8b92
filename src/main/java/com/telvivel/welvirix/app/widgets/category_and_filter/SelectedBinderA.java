package com.telvivel.welvirix.app.widgets.category_and_filter;

import android.widget.ImageView;

import rx.functions.Action1;

/**
 * Binds the value from the observable to the view's selected state.
 */
final class SelectedBinderA implements Action1 {
    private final ImageView view;

    private SelectedBinderA(ImageView view) {
        this.view = view;
    }

    static Action1 create(ImageView view) {
        return new SelectedBinderA(view);
    }

    @Override
    public void call(Object o) {
        // The value must be a non-null Boolean: null fails on unboxing and any other type fails
        // the cast.
        view.setSelected((Boolean) o);
    }
}
