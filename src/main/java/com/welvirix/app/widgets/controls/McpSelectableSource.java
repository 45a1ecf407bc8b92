package com.welvirix.app.widgets.controls;

import android.graphics.drawable.Drawable;

import rx.Observable;

/**
 * Value control adding availability, images, selection and checked state. Only the checked state
 * can be set here.
 */
public interface McpSelectableSource extends ValueControl {
    Observable<Boolean> observeAvailable();

    Observable<Drawable> observeImage();

    Observable<Drawable> observeIcon2();

    Observable<Boolean> observeSelected();

    Observable<Boolean> observeChecked();

    Observable<String> observeText();

    String getLabel();

    void setChecked(boolean value);
}
