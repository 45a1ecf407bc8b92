/*
 * Immutable pair of hint text and a display style; HintStyle offers four styles: DEFAULT, BLUE,
 * BLUE_BOLD and GREEN.
 */
package com.telvivel.welvirix.app.services.hints;

public class Hint {

    private final String text;
    private final HintStyle style;

    public Hint(String text, HintStyle style) {
        this.text = text;
        this.style = style;
    }

    public HintStyle getStyle() {
        return style;
    }

    public String getText() {
        return text;
    }

    public enum HintStyle{
        DEFAULT,
        BLUE,
        BLUE_BOLD,
        GREEN;
    }

}
