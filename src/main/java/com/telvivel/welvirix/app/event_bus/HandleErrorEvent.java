/*
 * Wraps an Error for BaseActivity, whose handler the index runs on an ASYNC pool thread rather
 * than the main thread.
 */
package com.telvivel.welvirix.app.event_bus;

import com.telvivel.welvirix.app.services.error.Error;

public class HandleErrorEvent implements com.telvivel.welvirix.app.event_bus.Event2 {
    private final Error error;

    public HandleErrorEvent(Error error) {
        this.error = error;
    }

    public Error getError() {
        return error;
    }
}
