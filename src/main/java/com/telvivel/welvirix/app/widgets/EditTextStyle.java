package com.telvivel.welvirix.app.widgets;

/**
 * Look of an {@link EditText}, read by ordinal from its widgetEditTextStyle attribute (0 when
 * unset): STANDARD has the framed background, SEARCH the same with the smaller status font, and
 * APPLIANCE a plain centred field in the primary colour.
 */
public enum EditTextStyle {
    STANDARD,
    SEARCH,
    APPLIANCE
}
