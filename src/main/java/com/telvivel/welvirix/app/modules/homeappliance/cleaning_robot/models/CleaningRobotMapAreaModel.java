/*
 * Base for the map areas, which subclasses tell apart by type, colors and editability. It stores
 * the label text, key, selected point indexes and sort index, and writes them together with the
 * OutlineModel polygon into one JSON object. jsonRepresentation builds that object itself rather
 * than extending the parent's, and calls the overridable color, width and editable getters, so
 * each subclass's overrides reach the output. The type string is not part of that JSON; it is only
 * read through getType, which subclasses override.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.Point2D;

import java.util.List;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CleaningRobotMapAreaModel extends OutlineModel implements Cloneable {

    private static final TaggedLogger log = LoggerKt2.loggerForClass(CleaningRobotMapAreaModel.class);
    private final String text;
    private final String key;
    /**
     * Set to the room area type in the constructor. Subclasses that report another type override
     * getType instead of changing this field.
     */
    private final String type;
    private final List<Integer> selectedPointIndexes;
    private final int sortIndex;

    private static final String KJS_MAP_AREA_IDENTIFIER_TEXT = "text";
    private static final String KJS_MAP_AREA_IDENTIFIER_KEY = "key";
    private static final String KJS_MAP_AREA_IDENTIFIER_BORDER_EDIT_COLOR = "borderEditColor";
    private static final String KJS_MAP_AREA_IDENTIFIER_SELECTEDPOINTINDEXES = "selectedPointIndexes";
    private static final String KJS_MAP_AREA_IDENTIFIER_SORTINDEX = "sortIndex";
    private static final String KJS_MAP_AREA_IDENTIFIER_EDITABLE = "editable";

    private static final String JSON_NO_VALUE = "";

    protected CleaningRobotMapAreaModel(ResourceHelper resourceHelper, List<Point2D> polygon, String text, String key, List<Integer> selectedPointIndexes, int sortIndex) {
        super(resourceHelper, polygon);
        this.text = text;
        this.key = key;
        this.type = "ConsumerProducts.CleaningRobot.EnumType.AreaType.Room";
        this.selectedPointIndexes = selectedPointIndexes;
        this.sortIndex = sortIndex;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    @Override
    public String getBackgroundColor() {
        return resourceHelper.getThemeColorHex(R.attr.onImageOverlayColor);
    }

    @Override
    public String getBorderColor() {
        return resourceHelper.getThemeColorHex(R.attr.onSurfaceColor3);
    }

    /**
     * Default for read-only areas; the editable subclasses replace it with a theme color.
     */
    public String getBorderEditColor() { return JSON_NO_VALUE;}

    @Override
    public int getBorderWidth() {
        // Two, overriding the one-pixel default of OutlineModel.
        return 2;
    }

    public boolean isEditable() { return false; }

    @Override
    public JSONObject jsonRepresentation() {

        JSONObject settings = new JSONObject();
        // If any put throws, the exception is logged and the object is returned holding only the
        // keys written before it.
        try {
            settings.put(KJS_MAP_OUTLINE_IDENTIFIER_BORDERCOLOR, getBorderColor());
            settings.put(KJS_MAP_AREA_IDENTIFIER_BORDER_EDIT_COLOR, getBorderEditColor());
            settings.put(KJS_MAP_OUTLINE_IDENTIFIER_BORDERWIDTH, getBorderWidth());
            settings.put(KJS_MAP_OUTLINE_IDENTIFIER_BACKGROUNDCOLOR, getBackgroundColor());
            settings.put(KJS_MAP_AREA_IDENTIFIER_EDITABLE, isEditable());
            settings.put(KJS_MAP_AREA_IDENTIFIER_TEXT, text);
            settings.put(KJS_MAP_AREA_IDENTIFIER_KEY, key);
            // Points go out as an array of {x, y} objects through the shared OutlineModel helper.
            settings.put(KJS_MAP_OUTLINE_IDENTIFIER_POINTS, convertPoint2DListToJSONObject(polygon.get()));
            settings.put(KJS_MAP_AREA_IDENTIFIER_SORTINDEX, sortIndex);
            settings.put(KJS_MAP_AREA_IDENTIFIER_SELECTEDPOINTINDEXES, convertIntegerListToJSONObject(this.selectedPointIndexes));
        } catch (JSONException e) {
            log.info(e.getMessage());
        }
        return settings;
    }

    /**
     * A null list gives an empty array, so selectedPointIndexes is always present in the JSON.
     */
    private static JSONArray convertIntegerListToJSONObject(List<Integer> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (Integer item : list) {
                array.put(item);
            }
        }
        return array;
    }
}
