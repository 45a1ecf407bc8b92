package com.telvivel.welvirix.app.modules.content.viewmodels;

/**
 * Marker interface for content events.
 */
public interface ContentEvent {
}
