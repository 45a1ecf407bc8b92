/*
 * Callback that receives an OptimizelyRuntimeException; an implementation may swallow it or
 * rethrow it as type T.
 */
package app.exceptionhandling;

import com.optimizely.ab.OptimizelyRuntimeException;

public interface ErrorHandler {
    <T extends OptimizelyRuntimeException> void handle(T e) throws T;
}
