/*
 * Holds one option row: a typed value, a label, an optional secondary string and an optional icon
 * stream. The T argument is stored in the field description and returned by getValue, while the
 * string value is returned by getDescription. equals compares the typed value, the label and the
 * secondary string, and checks icons only for presence.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import rx.Observable;

public class ListItem<T> {
    @Nullable
    private final Observable<Drawable> icon;
    @NonNull
    private final String text;
    @Nullable
    private final String value;
    @NonNull
    private final T description;

    public ListItem(T description, String text, @Nullable String value, @Nullable Observable<Drawable> icon) {
        this.description = description;
        this.text = text;
        this.value = value;
        this.icon = icon;
    }

    /**
     * Same as the four-argument form, with no icon.
     */
    public ListItem(T description, String text, @Nullable String value) {
        this.description = description;
        this.text = text;
        this.value = value;
        this.icon = null;
    }

    @Nullable
    public String getDescription() {
        return value;
    }

    @Nullable
    public Observable<Drawable> getIcon() {
        return icon;
    }

    public T getValue() {
        return description;
    }

    public String getText() {
        return text;
    }

    /**
     * Example: two items with typed value 3, label "Low" and both secondary strings null are
     * equal; if only one of them has an icon stream they are not.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ListItem)) {
            return false;
        }
        ListItem other = (ListItem) o;

        if (this.description.equals(other.description) && this.text.equals(other.text)) {

            boolean descriptionTextsEquals = true;
            // The three clauses catch both set but different, or only one set; two nulls count as
            // equal.
            if ((this.value != null && other.value != null && !this.value.equals(other.value)) ||
                    (this.value == null && other.value != null) ||
                    (this.value != null && other.value == null)) {
                descriptionTextsEquals = false;
            }

            if (!descriptionTextsEquals) {
                return false;
            }

            // Icons are only compared for presence, not for content
            if ((this.icon != null && other.icon != null) || (this.icon == null && other.icon == null)) {
                return true;
            }
        } else {
            return false;
        }

        return false;
    }
}
