/*
 * Property-only annotation retained in source and discarded on compilation.
 */
package app.parcel

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(
    allowedTargets = [AnnotationTarget.PROPERTY]
)
annotation class SourceRetained
