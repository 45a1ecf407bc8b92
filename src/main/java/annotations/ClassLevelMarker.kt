/*
 * Documented class marker, kept only in source and not in bytecode.
 */
package annotations

@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
@SinceKotlin("1.5")
annotation class ClassLevelMarker
