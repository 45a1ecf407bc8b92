package com.telvivel.welvirix.app.widgets;

/**
 * Representation of the state in which the operation currently is.
 */
public enum OperationState {
    /**
     * No operation has run yet.
     */
    UNDEFINED,

    RUNNING,

    FAILED,

    SUCCEEDED
}
