package app.parcel

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * Annotation which can be only added to classes.
 */
@Retention(AnnotationRetention.BINARY)
@Target(
    allowedTargets = [AnnotationTarget.CLASS]
)
/**
 * BINARY retention keeps it in class files but not for reflection.
 */
annotation class ClassOnlyAnnotation
