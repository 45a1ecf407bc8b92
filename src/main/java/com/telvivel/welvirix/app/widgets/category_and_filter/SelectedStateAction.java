/*
 * Action1 that sets an ImageView's selected state from each received Boolean, so an observable of
 * flags can drive it; a null value fails on unboxing.
 */
package com.telvivel.welvirix.app.widgets.category_and_filter;

import android.widget.ImageView;

import rx.functions.Action1;

final class SelectedStateAction implements Action1 {

    private final ImageView view;

    private SelectedStateAction(ImageView view) {
        this.view = view;
    }

    static Action1 of(ImageView view) {
        return new SelectedStateAction(view);
    }

    @Override
    public void call(Object o) {
        view.setSelected((Boolean) o);
    }
}
