/*
 * Documented field marker kept only in source and dropped at compilation.
 */
package annotations

@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD)
annotation class FieldMarker
