/*
 * Undocumented class marker, discarded at compilation because its retention is source only.
 */
package annotations

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
@SinceKotlin("1.4")
annotation class ExperimentalApiMarker
