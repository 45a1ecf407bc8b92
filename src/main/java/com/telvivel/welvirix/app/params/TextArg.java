/*
 * Wraps a single String as an immutable Param, returned by getText.
 */
package com.telvivel.welvirix.app.params;

public class TextArg implements Param {

    private final String text;

    public TextArg(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
