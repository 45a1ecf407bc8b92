package com.telvivel.welvirix.app.widgets.category_and_filter;

import android.widget.ImageView;

import rx.functions.Action1;

/**
 * Binds the value from the observable to the view's activated state.
 */
final class ActivatedBinderB implements Action1 {
    private final ImageView view;

    private ActivatedBinderB(ImageView view) {
        this.view = view;
    }

    static Action1 create(ImageView view) {
        return new ActivatedBinderB(view);
    }

    @Override
    public void call(Object o) {
        // The value must be a non-null Boolean: null fails on unboxing and any other type fails
        // the cast.
        view.setActivated((Boolean) o);
    }
}
