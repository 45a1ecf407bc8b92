/*
 * Gets the KType of a reified type, or null if typeOf throws.
 */
package app.reflect

import kotlin.reflect.KType
import kotlin.reflect.typeOf

@PublishedApi
internal inline fun <reified T> typeOrNull(): KType? {
    return try {
        typeOf<T>()
    } catch (t: Throwable) {
        null
    }
}
