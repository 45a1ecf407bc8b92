package com.telvivel.welvirix.app.modules.content.viewmodels;

/**
 * Marker interface for the elements of a content view.
 */
public interface ContentElement {
}
