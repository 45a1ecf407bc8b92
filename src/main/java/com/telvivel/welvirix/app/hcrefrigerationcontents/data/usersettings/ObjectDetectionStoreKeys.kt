/*
 * Names the key-value store keys for object-detection user settings.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.data.usersettings

enum class ObjectDetectionStoreKeys(private val key: String) {
    OBJECT_DETECTION_MARKERS_VISIBLE("object_detection_markers_visible");

    fun getKey() = key
}
