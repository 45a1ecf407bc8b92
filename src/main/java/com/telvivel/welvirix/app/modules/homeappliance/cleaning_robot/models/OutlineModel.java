/*
 * Base map outline: a polygon plus theme-derived fill and border colors and a border width, turned
 * into a JSON object by jsonRepresentation. The key constants, the polygon property and the
 * point-list converter are package-visible, so CleaningRobotMapAreaModel can reuse them when it
 * builds its own extended JSON. resourceHelper is public, so subclasses can resolve their own
 * theme colors. The color and width getters can be overridden and are read on every
 * jsonRepresentation call, so overrides show up in the output.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapApi;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.JSONRepresentationInterface;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.Point2D;

import java.util.List;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

public class OutlineModel implements JSONRepresentationInterface {

    private static final TaggedLogger log = LoggerKt2.loggerForClass(CleaningRobotMapApi.class);

    private static final String JSON_X = "x";
    private static final String JSON_Y = "y";
    static final String KJS_MAP_OUTLINE_IDENTIFIER_BORDERCOLOR = "borderColor";
    static final String KJS_MAP_OUTLINE_IDENTIFIER_BORDERWIDTH = "borderWidth";
    static final String KJS_MAP_OUTLINE_IDENTIFIER_BACKGROUNDCOLOR = "backgroundColor";
    static final String KJS_MAP_OUTLINE_IDENTIFIER_POINTS = "points";

    /**
     * Default border width; CleaningRobotMapAreaModel overrides it with 2.
     */
    private static final int ONE_PIXEL = 1;

    public final ResourceHelper resourceHelper;
    @NonNull
    final BaseProperty<List<Point2D>> polygon = ValueProperty.create();

    public OutlineModel(ResourceHelper resourceHelper, List<Point2D> polygon) {
        this.resourceHelper = resourceHelper;
        this.polygon.set(polygon);
    }

    public String getBackgroundColor() {
        return resourceHelper.getThemeColorHex(R.attr.backgroundColor);
    }

    public String getBorderColor() {
        return resourceHelper.getThemeColorHex(R.attr.onBackgroundColor3);
    }

    public int getBorderWidth() {
        return ONE_PIXEL;
    }

    @Override
    public JSONObject jsonRepresentation() {

        JSONObject settings = new JSONObject();
        // On a JSONException the message is logged and the keys written so far are returned.
        try {
            settings.put(KJS_MAP_OUTLINE_IDENTIFIER_BORDERCOLOR, getBorderColor());
            settings.put(KJS_MAP_OUTLINE_IDENTIFIER_BORDERWIDTH, getBorderWidth());
            settings.put(KJS_MAP_OUTLINE_IDENTIFIER_BACKGROUNDCOLOR, getBackgroundColor());
            settings.put(KJS_MAP_OUTLINE_IDENTIFIER_POINTS, convertPoint2DListToJSONObject(polygon.get()));
        } catch (JSONException e) {
            log.info(e.getMessage());
        }
        return settings;
    }

    /**
     * A null list gives an empty array. Each point becomes {x, y} with its raw coordinates, unlike
     * the integer coordinates in MapEntityModel.
     */
    static JSONArray convertPoint2DListToJSONObject(List<Point2D> points) {
        JSONArray array = new JSONArray();
        if (points != null) {
            for (Point2D item : points) {
                JSONObject pointJsonObject = new JSONObject();
                try {
                    pointJsonObject.put(JSON_X, item.getX());
                    pointJsonObject.put(JSON_Y, item.getY());
                    array.put(pointJsonObject);
                } catch (JSONException e) {
                    log.info(e.getMessage());
                }
            }
        }
        return array;
    }
}
