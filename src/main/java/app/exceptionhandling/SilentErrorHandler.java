/*
 * Ignores every exception passed to handle, so the call returns normally.
 */
package app.exceptionhandling;

import com.optimizely.ab.OptimizelyRuntimeException;

public class SilentErrorHandler implements ErrorHandler {
    @Override
    public <T extends OptimizelyRuntimeException> void handle(T e) {
        // intentionally left empty.
    }
}
