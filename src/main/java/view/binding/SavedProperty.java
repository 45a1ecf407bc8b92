/*
 * Runtime field marker that BundleSaver reads to choose which public ObservableValue fields to
 * save and restore.
 */
package view.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface SavedProperty {
}
