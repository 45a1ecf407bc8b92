package com.telvivel.welvirix.app.widgets.viewmodel;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/**
 * One entry of a colour picker: the option's value, the label shown, and the colour of its swatch
 * (null shows no swatch).
 */
public class ColorOption {

    @Nullable
    private final String value;
    @Nullable
    private final String label;
    @Nullable
    @ColorInt
    private final Integer color;

    public ColorOption(@Nullable String value, @Nullable String label, @Nullable @ColorInt Integer color) {
        this.value = value;
        this.label = label;
        this.color = color;
    }

    @Nullable
    public String getValue() {
        return value;
    }

    @Nullable
    public String getLabel() {
        return label;
    }

    @Nullable
    @ColorInt
    public Integer getColor() {
        return color;
    }
}
