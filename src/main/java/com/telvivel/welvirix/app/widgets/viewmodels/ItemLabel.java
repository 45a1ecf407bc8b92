/*
 * Immutable label value holding text, an optional boxed colour and a subtitle; each getter returns
 * its argument unchanged, null included.
 */
package com.telvivel.welvirix.app.widgets.viewmodels;

public class ItemLabel {
    private final String text;
    private final Integer color;
    private final String subtitle;

    public ItemLabel(String text, Integer color, String subtitle) {
        this.text = text;
        this.color = color;
        this.subtitle = subtitle;
    }

    public Integer getColor() {
        return color;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getText() {
        return text;
    }
}
