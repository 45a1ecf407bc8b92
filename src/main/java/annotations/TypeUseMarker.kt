/*
 * Documented marker on type usages, stored in class files but hidden from reflection.
 */
package annotations

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.TYPE)
annotation class TypeUseMarker
