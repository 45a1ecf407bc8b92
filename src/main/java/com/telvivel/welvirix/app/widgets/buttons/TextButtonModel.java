package com.telvivel.welvirix.app.widgets.buttons;

import rx.Observable;

/**
 * Adds observable text and an observable colour state list resource id to the base button model.
 */
public interface TextButtonModel extends ButtonModel {

    Observable<String> getText();

    Observable<Integer> getTextColorStateList();
}
