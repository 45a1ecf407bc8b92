/*
 * Class marker without the documentation flag, retained only in source code.
 */
package annotations

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
@SinceKotlin("1.6")
annotation class OptInMarker
