package app.bindings.android;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An annotation to mark public property fields of a {@link BundleStateSaver}
 * whose values are put in a Bundle by {@link BundleStateSaver#createBundle()}
 * and loaded back by {@link BundleStateSaver#loadBundle}.
 *
 */
@Target(value = ElementType.FIELD)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface SavedProperty {

}
