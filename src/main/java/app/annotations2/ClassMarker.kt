/*
 * Declares a marker annotation that is kept at runtime and can be applied only to other annotation
 * classes.
 */
package app.annotations2

import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.ANNOTATION_CLASS)
@TargetRestriction(allowedTargets = [AnnotationTarget.ANNOTATION_CLASS])
annotation class ClassMarker
