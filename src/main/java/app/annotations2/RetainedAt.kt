/*
 * Declares a runtime-kept annotation for annotation classes that records an AnnotationRetention
 * value, which defaults to RUNTIME when none is given.
 */
package app.annotations2

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.ANNOTATION_CLASS)
@TargetRestriction(allowedTargets = [AnnotationTarget.ANNOTATION_CLASS])
annotation class RetainedAt(val value: AnnotationRetention = AnnotationRetention.RUNTIME)
