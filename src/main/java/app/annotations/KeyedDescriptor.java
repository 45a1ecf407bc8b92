/*
 * Extends the scoped descriptor contract with a typed annotation key.
 */
package app.annotations;

import bleshadow.dagger.internal.Beta;

import java.lang.annotation.Annotation;

@Beta
public interface KeyedDescriptor<M extends Annotation> extends ScopedDescriptor {
    M key();
}
