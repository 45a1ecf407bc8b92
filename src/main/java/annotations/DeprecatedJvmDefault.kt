/*
 * Deprecated marker for functions and properties, using Kotlin's default runtime retention.
 */
package annotations

@Deprecated(message = "Switch to new -Xjvm-default modes: `all` or `all-compatibility`")
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
@SinceKotlin("1.2")
annotation class DeprecatedJvmDefault
