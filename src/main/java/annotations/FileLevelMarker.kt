/*
 * Documented marker for whole files, retained only in source code.
 */
package annotations

@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FILE)
annotation class FileLevelMarker
