package app.annotations;

import bleshadow.dagger.internal.f_2;

import java.lang.annotation.Annotation;

@f_2
public interface KeyedDescriptor<M extends Annotation> extends ScopedDescriptor {
    /**
     * Returns the annotation instance of type M that keys this descriptor.
     */
    M key();
}
