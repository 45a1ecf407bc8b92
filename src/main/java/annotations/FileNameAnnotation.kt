/*
 * Documented file-level annotation carrying a name string, retained only in source.
 */
package annotations

@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FILE)
@SinceKotlin("1.2")
annotation class FileNameAnnotation(val name: String)
