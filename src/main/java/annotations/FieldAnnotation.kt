/*
 * Documented field marker stored in class files but not visible to reflection.
 */
package annotations

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FIELD)
annotation class FieldAnnotation
