/*
 * Declares a documented, runtime-kept annotation that records a list of allowed AnnotationTarget
 * values; it marks annotation classes, and it is applied to itself.
 */
package app.annotations2

import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.ANNOTATION_CLASS)
@MustBeDocumented
@ClassMarker
@TargetRestriction(allowedTargets = [AnnotationTarget.ANNOTATION_CLASS])
annotation class TargetRestriction(val allowedTargets: Array<AnnotationTarget>)
