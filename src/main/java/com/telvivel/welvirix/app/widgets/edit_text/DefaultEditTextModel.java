/*
 * Backs an edit-text control with reactive state. Placeholder, helper text, focus and text come
 * from the caller, while the editable flag is owned here and starts false. isValid merges the
 * editable flag with focus, and getDisplayText turns that validity plus the helper text into the
 * message to show. Both build a new combined stream on each call, and neither emits until every
 * source it combines has emitted once.
 */
package com.telvivel.welvirix.app.widgets.edit_text;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

import rx.Observable;

public class DefaultEditTextModel implements EditTextModel {

    private final BaseProperty<Boolean> editableState = ValueProperty.create(Boolean.FALSE);
    private final Observable<String> placeholderText;
    private final Observable<String> helperText;
    private final ReadableProperty<Boolean> focusChanges;
    private final BaseProperty<String> textValue;
    private final int maxLength;

    public DefaultEditTextModel(@NonNull Observable<String> placeholderText,
                                @NonNull Observable<String> helperText,
                                @NonNull ReadableProperty<Boolean> focusChanges,
                                int maxLength,
                                @NonNull BaseProperty<String> textValue) {
        this.placeholderText = placeholderText;
        this.helperText = helperText;
        this.focusChanges = focusChanges;
        this.maxLength = maxLength;
        this.textValue = textValue;
    }

    private static String resolveDisplayText(Boolean valid, String helperText) {
        // A valid state shows no message. An invalid state falls back to a single space when the
        // helper text is null or empty, so the message is still a non-null string.
        if (Boolean.TRUE.equals(valid)) {
            return null;
        } else {
            return TextUtils.isEmpty(helperText) ? " " : helperText;
        }
    }

    private static Boolean combineValidity(Boolean editable, Boolean hasFocus) {
        // Valid when the field is not editable or has focus, so an editable field that is
        // unfocused, or whose focus value is null, is invalid.
        return Boolean.FALSE.equals(editable) || Boolean.TRUE.equals(hasFocus);
    }

    @Override
    public BaseProperty<Boolean> getEditable() {
        return editableState;
    }

    @Override
    public Observable<String> getPlaceholder() {
        return placeholderText;
    }

    @Override
    public NewEditTextStyle getStyle() {
        return NewEditTextStyle.DEFAULT;
    }

    @Override
    public Observable<String> getDisplayText() {
        return Observable.combineLatest(isValid(), helperText, DefaultEditTextModel::resolveDisplayText);
    }

    @Override
    public BaseProperty<String> getText() {
        return textValue;
    }

    @Override
    public ReadableProperty<Boolean> getFocused() {
        return focusChanges;
    }

    @Override
    public Observable<Boolean> isValid() {
        // Each input drops repeated values, so setting a flag to its current value triggers no new
        // emission.
        return Observable.combineLatest(editableState.observe().distinctUntilChanged(),
                focusChanges.observe().distinctUntilChanged(),
                DefaultEditTextModel::combineValidity);
    }

    @Override
    public int getMaxLength() {
        return maxLength;
    }
}
