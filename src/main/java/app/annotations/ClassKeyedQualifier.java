/*
 * Declares a Dagger map-key annotation whose key is an annotation class; it is kept at runtime and
 * allowed on fields, parameters and methods.
 */
package app.annotations;

import bleshadow.dagger.MapKey;

import bleshadow.dagger.internal.Beta;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Beta
@MapKey
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassKeyedQualifier {
    // Because Dagger unwraps a single-member map key by default, map entries are keyed by this
    // class itself.
    Class<? extends Annotation> value();
}
