/*
 * Reads a map touch response into a key and a touch position; the response can be an already
 * parsed Map or a JSON string that Gson parses. Both constructors pass the data to initModel,
 * which leaves a field null when its source value is missing or unusable.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.utils.DoubleUtils;
import com.telvivel.welvirix.app.utils.SafeCallKt;
import com.telvivel.welvirix.app.utils.gson.GsonUtils;
import com.telvivel.welvirix.hcpservice.Point2D;

import java.util.Map;

public class MapTouchResponseModel {

    private static final String K_JS_MAP_TOUCH_RESPONSE_IDENTIFIER_KEY = "key";
    private static final String K_JS_MAP_TOUCH_RESPONSE_IDENTIFIER_X = "x";
    private static final String K_JS_MAP_TOUCH_RESPONSE_IDENTIFIER_Y = "y";

    private String key;
    private Point2D touchPosition;

    public MapTouchResponseModel(@Nullable Map mapTouchResponseMap) {
        initModel(mapTouchResponseMap);
    }

    public String getKey() {
        return key;
    }

    public Point2D getTouchPosition() {
        return touchPosition;
    }

    public MapTouchResponseModel(@Nullable String mapTouchResponseJSON) {
        // Message handed to runOrLogNull. Whatever runOrLogNull returns goes to initModel, where
        // null leaves both fields unset.
        String mapTouchResponseKey = "Could not deserialize JSON: " + mapTouchResponseJSON;
        // String.valueOf turns a null argument into the text "null" instead of passing null to
        // Gson.
        initModel(SafeCallKt.runOrLogNull(this, mapTouchResponseKey, () -> GsonUtils.createGson(Map.class).fromJson(String.valueOf(mapTouchResponseJSON), Map.class)));
    }

    private void initModel(@Nullable Map mapTouchResponseMap) {

        if (mapTouchResponseMap != null) {

            // Concatenation turns a missing key into the text "null", which the check below
            // rejects. A key whose value is the string "null" is dropped the same way.
            String key = "" + mapTouchResponseMap.get(K_JS_MAP_TOUCH_RESPONSE_IDENTIFIER_KEY);
            Double x = DoubleUtils.toDouble(mapTouchResponseMap.get(K_JS_MAP_TOUCH_RESPONSE_IDENTIFIER_X));
            Double y = DoubleUtils.toDouble(mapTouchResponseMap.get(K_JS_MAP_TOUCH_RESPONSE_IDENTIFIER_Y));

            if (!"null".equals(key)) {
                this.key = key;
            }
            if (x != null && y != null) {
                this.touchPosition = new Point2D(x, y);
            }
        }
    }

}
