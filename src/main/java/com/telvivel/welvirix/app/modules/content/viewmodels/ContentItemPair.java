/*
 * Holds two ContentEntry values as one ContentElement; they are fixed at construction because
 * there are no setters, and neither argument is checked for null.
 */
package com.telvivel.welvirix.app.modules.content.viewmodels;

/**
 * Pair of two content entries.
 */
public class ContentItemPair implements ContentElement {

    private ContentEntry first;
    private ContentEntry second;

    public ContentItemPair(ContentEntry first, ContentEntry second) {
        this.first = first;
        this.second = second;
    }

    public ContentEntry getFirst() {
        return first;
    }

    public ContentEntry getSecond() {
        return second;
    }
}
