/*
 * Documented class annotation holding a string value, readable through reflection at runtime.
 */
package annotations

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RuntimeClassAnnotation(val value: String)
