/*
 * Runnable that also requires an execute method from implementers.
 */
package com.telvivel.welvirix.app.services.http;

public interface ExecutableTask extends Runnable {
    @SuppressWarnings("unused")
    void execute();
}
