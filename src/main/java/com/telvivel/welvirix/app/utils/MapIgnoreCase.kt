package com.telvivel.welvirix.app.utils

/**
 * Case-insensitive key look-up for action maps (notification actions and deep links write their
 * keys in any case). A null map gives null.
 */
object MapUtils {
    @JvmStatic
    fun <V> getIgnoreCase(map: Map<String, V>?, key: String): V? =
        if (map == null) null else MapUtils2.getIgnoreCase(map, key)
}

/** The value under [key] compared without case, or null. */
fun <V> Map<String, V>.getIgnoreCase(key: String): V? = MapUtils.getIgnoreCase(this, key)
