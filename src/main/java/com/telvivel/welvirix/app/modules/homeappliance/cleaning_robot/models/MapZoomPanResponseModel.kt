package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models

import com.telvivel.welvirix.app.utils.DoubleUtils
import com.telvivel.welvirix.app.utils.gson.GsonUtils
import com.telvivel.welvirix.app.utils.runOrLogNull

internal class MapZoomPanResponseModel(json: String) {
    var x: Double = 0.0
        private set
    var y: Double = 0.0
        private set
    var scale: Double = 0.0
        private set

    init {
        val attributes: Map<String, Any?>? =
            runOrLogNull("Could not deserialize JSON: $json") {
                GsonUtils.createGson(Map::class.java).fromJson(
                    json,
                    Map::class.java
                ) as Map<String, Any?>?
            }
        attributes?.let {
            val x: Double? = DoubleUtils.toDouble(attributes[K_JS_MAP_ZOOM_PAN_RESPONSE_X])
            val y: Double? = DoubleUtils.toDouble(attributes[K_JS_MAP_ZOOM_PAN_RESPONSE_Y])
            val scale: Double? =
                DoubleUtils.toDouble(attributes[K_JS_MAP_ZOOM_PAN_RESPONSE_SCALE])
            // All three values must convert. For example, {"x":1,"y":2} without zoomScale leaves
            // every field at 0.0, and so does text that yields no map.
            if (x != null && y != null && scale != null) {
                this.x = x
                this.y = y
                this.scale = scale
            }
        }
    }

    companion object {
        private val K_JS_MAP_ZOOM_PAN_RESPONSE_X = "x"
        private val K_JS_MAP_ZOOM_PAN_RESPONSE_Y = "y"
        /**
         * The scale is read from the key zoomScale, not scale.
         */
        private val K_JS_MAP_ZOOM_PAN_RESPONSE_SCALE = "zoomScale"
    }
}
