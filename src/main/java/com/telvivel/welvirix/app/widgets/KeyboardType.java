package com.telvivel.welvirix.app.widgets;

/**
 * Keyboard types for text values.
 */
public enum KeyboardType {
    /**
     * Plain text input.
     */
    DEFAULT,

    PASSWORD,

    EMAIL,

    NUMBER,

    PHONE_NUMBER
}
