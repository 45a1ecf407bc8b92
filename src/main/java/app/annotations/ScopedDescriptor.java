/*
 * Contract pairing an annotation scope class with activate and deactivate calls.
 */
package app.annotations;

import bleshadow.dagger.internal.Beta;

import java.lang.annotation.Annotation;

@Beta
public interface ScopedDescriptor {
    Class<? extends Annotation> scope();

    void activate();

    void deactivate();
}
