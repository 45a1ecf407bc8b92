/*
 * Holds zoom limits for the map and writes them as a JSON object with enabled, min and max keys.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.JSONRepresentationInterface
import org.json.JSONException
import org.json.JSONObject

internal class MapZoomRuleModel(
        private val isZoomEnabled: Boolean = false,
        min: Double = 1.0,
        max: Double = 1.0
) : JSONRepresentationInterface {

    /**
     * min must be positive and max must be at least min. For example, min 0 with max 0.5 becomes
     * 1.0 and 1.0, and min 2 with max 1 becomes 2 and 2.
     */
    private val min: Double = if (min > 0) min else 1.0
    /**
     * This compares against the already corrected this.min, which is why min is declared first.
     */
    private val max: Double =
            if (max >= this.min) max else this.min

    @Throws(JSONException::class)
    override fun jsonRepresentation(): JSONObject {
        val resultObject = JSONObject()
        resultObject.put(KJS_MAP_ZOOM_RULE_ENABLED, isZoomEnabled)
        resultObject.put(KJS_MAP_ZOOM_RULE_MIN, min)
        resultObject.put(KJS_MAP_ZOOM_RULE_MAX, max)
        return resultObject
    }

    companion object {
        private val KJS_MAP_ZOOM_RULE_ENABLED = "enabled"
        private val KJS_MAP_ZOOM_RULE_MIN = "min"
        private val KJS_MAP_ZOOM_RULE_MAX = "max"
    }
}
