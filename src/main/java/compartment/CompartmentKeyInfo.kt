/*
 * Pairs a key string with a value of type T that may be null.
 */
package compartment

data class CompartmentKeyInfo<T>(
    val key: String,
    val value: T?
)
