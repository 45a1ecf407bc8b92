package app.parcel

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * Annotation which can be only added to types.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    allowedTargets = [AnnotationTarget.TYPE]
)
/**
 * SOURCE retention: the marker is dropped after compilation.
 */
annotation class TypeUseSourceAnnotation
