package com.telvivel.welvirix.app.widgets.edit_text;

import app.properties.BaseProperty;
import app.properties.ReadableProperty;

import rx.Observable;

/**
 * Contract for an edit-text control's state: validity and display-text streams, text, focus,
 * length limit, editable flag and style.
 */
public interface EditTextModel {

    Observable<Boolean> isValid();

    Observable<String> getPlaceholder();

    Observable<String> getDisplayText();

    BaseProperty<String> getText();

    ReadableProperty<Boolean> getFocused();

    int getMaxLength();

    BaseProperty<Boolean> getEditable();

    NewEditTextStyle getStyle();
}
