/*
 * Rethrows the exception it receives; the exception is unchecked, so no throws clause is needed.
 */
package app.exceptionhandling;

import com.optimizely.ab.OptimizelyRuntimeException;

public class ThrowingErrorHandler implements ErrorHandler {
    @Override
    public <T extends OptimizelyRuntimeException> void handle(T e) {
        throw e;
    }
}
