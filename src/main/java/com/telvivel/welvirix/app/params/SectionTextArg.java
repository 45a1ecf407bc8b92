/*
 * Pairs a text string with a Section as an immutable Param. The one-argument constructor falls
 * back to Section.DEFAULT, whose label is null.
 */
package com.telvivel.welvirix.app.params;

public class SectionTextArg implements Param {

    private final String  text;
    private final Section section;

    public SectionTextArg(String text) {
        this.text = text;
        this.section = Section.DEFAULT;
    }

    public SectionTextArg(String text, Section section) {
        this.text = text;
        this.section = section;
    }

    public String getText() {
        return text;
    }

    public Section getSection() {
        return section;
    }
}
