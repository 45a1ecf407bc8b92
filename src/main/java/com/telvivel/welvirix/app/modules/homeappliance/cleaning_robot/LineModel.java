/*
 * Holds one line segment: two end points, a colour string and an integer width, each kept in its
 * own property. It turns them into a JSON object on request. The constructor fills all four
 * properties once, and jsonRepresentation reads them back, nesting each point as an object of x
 * and y strings.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.hcpservice.Point2D;

import org.json.JSONException;
import org.json.JSONObject;

import app.properties.ValueProperty;
import app.properties.BaseProperty;

public class LineModel implements JSONRepresentationInterface {

    /**
     * These are the keys of the JSON that jsonRepresentation produces. Renaming one changes the
     * output format seen by every reader of that JSON.
     */
    private static final String POINT1 = "point1";
    private static final String POINT2 = "point2";
    private static final String JSON_X = "x";
    private static final String JSON_Y = "y";
    private static final String COLOR = "color";
    private static final String WIDTH = "width";

    @NonNull
    private final BaseProperty<Point2D> point1Property;

    @NonNull
    private final BaseProperty<Point2D> point2Property;

    @NonNull
    private final BaseProperty<String> colorProperty;

    @NonNull
    private final BaseProperty<Integer> widthProperty;

    public LineModel(Point2D point1, Point2D point2, String color, int width) {
        this.point1Property = ValueProperty.create();
        this.point2Property = ValueProperty.create();
        this.colorProperty = ValueProperty.create();
        this.widthProperty = ValueProperty.create();

        point1Property.set(point1);
        point2Property.set(point2);
        colorProperty.set(color);
        widthProperty.set(width);
    }

    private JSONObject convertPointToJson(Point2D point) throws JSONException {
        JSONObject js = new JSONObject();
        // Coordinates are written as strings via toString, so a getX() returning Integer 3 becomes
        // "x":"3", not the number 3. A null point or coordinate throws NullPointerException here.
        js.put(JSON_X, point.getX().toString());
        js.put(JSON_Y, point.getY().toString());
        return js;
    }

    @Override
    public JSONObject jsonRepresentation() throws JSONException {
        JSONObject js = new JSONObject();

        js.put(POINT1, convertPointToJson(point1Property.get()));
        js.put(POINT2, convertPointToJson(point2Property.get()));
        js.put(COLOR, colorProperty.get());
        js.put(WIDTH, widthProperty.get());

        return js;
    }
}
