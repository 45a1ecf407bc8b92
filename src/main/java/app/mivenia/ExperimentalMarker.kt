/*
 * Declares an opt-in marker for annotating other annotation classes; using code marked with it
 * without opting in is a compile error.
 */
package app.mivenia

import kotlin.RequiresOptIn
import kotlin.SinceKotlin
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@MustBeDocumented
@Retention(
    AnnotationRetention.BINARY
)
@Target(
    AnnotationTarget.ANNOTATION_CLASS,
)
@RequiresOptIn(level = RequiresOptIn.Level.ERROR)
@SinceKotlin("1.3")
annotation class ExperimentalMarker
