/*
 * Repeatable marker for classes and properties, kept in source only and dropped from compiled
 * output.
 */
package app.parcel

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(
    allowedTargets = [AnnotationTarget.CLASS, AnnotationTarget.PROPERTY]
)
@Repeatable
annotation class RepeatableMarker
