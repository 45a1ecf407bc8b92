/*
 * Documented class marker without arguments, visible through reflection at runtime.
 */
package annotations

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
@SinceKotlin("1.5")
annotation class RuntimeTypeMarker
