package app.annotations;

import bleshadow.dagger.internal.f_2;

import java.lang.annotation.Annotation;

@f_2
public interface ScopedDescriptor {
    /**
     * Returns the annotation type that names the scope this descriptor belongs to.
     */
    Class<? extends Annotation> scope();

    void activate();

    void deactivate();
}
