package optin

import kotlin.annotation.AnnotationRetention

/**
 * This annotation marks declarations that require an explicit opt-in.
 */
@SinceKotlin("1.4")
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
annotation class OptInMarker
