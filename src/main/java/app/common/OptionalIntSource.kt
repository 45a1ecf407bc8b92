/*
 * Exposes one integer value, which is null when there is none.
 */
package app.common

interface OptionalIntSource {
    val optionalValue: Int?
}
