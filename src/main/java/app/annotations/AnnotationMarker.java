package app.annotations;

import bleshadow.dagger.internal.f_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Applies only to annotation types, so it marks other annotations and never code directly.
 */
@f_2
@Target(ElementType.ANNOTATION_TYPE)
@Documented
public @interface AnnotationMarker {
}
