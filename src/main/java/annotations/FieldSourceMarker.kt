/*
 * Documented source-only field marker; compiled bytecode carries no trace of it.
 */
package annotations

@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD)
annotation class FieldSourceMarker
