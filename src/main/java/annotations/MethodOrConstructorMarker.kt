/*
 * Documented marker for functions and constructors, kept in class files but hidden from
 * reflection.
 */
package annotations

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
annotation class MethodOrConstructorMarker
