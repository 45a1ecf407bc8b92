/*
 * Declares an empty marker annotation that can only be placed on other annotation types and is
 * shown in Javadoc.
 */
package app.annotations;

import bleshadow.dagger.internal.Beta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Beta
@Target(ElementType.ANNOTATION_TYPE)
@Documented
public @interface AnnotationMarker {
}
