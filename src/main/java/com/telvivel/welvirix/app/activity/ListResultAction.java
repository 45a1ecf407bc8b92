/*
 * An RxJava Action1 that BaseActivity binds to a list stream; it sets every emitted list as the
 * icons of one PickerAlertView.
 */
package com.telvivel.welvirix.app.activity;

import com.telvivel.welvirix.app.widgets.PickerAlertView;

import java.util.List;

import rx.functions.Action1;

final class ListResultAction implements Action1 {

    private final PickerAlertView target;

    static Action1 create(PickerAlertView view) {
        return new ListResultAction(view);
    }

    private ListResultAction(PickerAlertView view) {
        target = view;
    }

    @Override
    public void call(Object object) {
        // The emitted object must be a List; any other type throws ClassCastException.
        target.setIcons((List) object);
    }
}
