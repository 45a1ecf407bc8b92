package com.telvivel.welvirix.app.widgets.edit_text;

/**
 * The kinds of input a {@link NewEditText} is set up for (keyboard, masking, suggestions). The
 * view reads its style from a layout attribute as an ordinal, so DEFAULT stays first: an unset
 * attribute (0) gives the default style.
 */
public enum NewEditTextStyle {
    DEFAULT,
    PASSWORD,
    EMAIL,
    PHONE_NUMBER,
    NUMBER,
    NO_SUGGESTIONS
}
