/*
 * Copies a map into a new insertion-ordered map, dropping entries whose value is null.
 */
package com.telvivel.welvirix.app.utils

import java.util.LinkedHashMap

inline fun <K, V : Any> Map<K, V?>.filterNotNullValues(): Map<K, V> {
    val result = LinkedHashMap<K, V>()
    for (entry in this) {
        val value = entry.value
        if (value != null) {
            result[entry.key] = value
        }
    }
    return result
}
