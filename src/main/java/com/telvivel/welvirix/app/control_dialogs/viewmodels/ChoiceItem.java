/*
 * Immutable list row that pairs a value with its display title and an optional icon observable.
 * Equality compares value and title, and treats icons as equal when both are present or both are
 * absent.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import rx.Observable;

public class ChoiceItem<T> {

    @NonNull
    private final T value;

    @NonNull
    private final String title;

    @Nullable
    private final Observable<Drawable> icon;

    /**
     * Builds a row with no icon, so getIcon returns null and the row only equals other icon-less
     * rows with the same value and title.
     */
    public ChoiceItem(T value, String title) {
        this.value = value;
        this.title = title;
        this.icon = null;
    }

    public ChoiceItem(T value, String title, @Nullable Observable<Drawable> icon) {
        this.value = value;
        this.title = title;
        this.icon = icon;
    }

    public T getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    @Nullable
    public Observable<Drawable> getIcon() {
        return icon;
    }

    @Override
    public boolean equals(Object o) {
        // Also returns false for a null argument, because instanceof is false for null.
        if (!(o instanceof ChoiceItem)) {
            return false;
        }

        ChoiceItem other = (ChoiceItem)o;

        // Icons are compared only by whether they are present.
        return value.equals(other.value) && title.equals(other.title) && ((icon != null && other.icon != null) || (icon == null && other.icon == null));
    }
}
