/*
 * Holds a keyed map entity, with an SVG image, an optional pose and a scalable flag, and turns it
 * into a JSON object. The constructors fill the four properties. jsonRepresentation reads them
 * back and adds a nested pose object only when a pose is set, with coordinates and angle cut to
 * integers.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.JSONRepresentationInterface;
import com.telvivel.welvirix.hcpservice.Point2D;
import com.telvivel.welvirix.hcpservice.Pose2D;

import org.json.JSONException;
import org.json.JSONObject;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

public class MapEntityModel implements JSONRepresentationInterface {

    private static final String JSON_KEY = "key";
    private static final String JSON_X = "x";
    private static final String JSON_Y = "y";
    private static final String JSON_ANGLE = "angle";
    private static final String JSON_POSE = "pose";
    private static final String SVG_IMAGE = "svgImage";
    private static final String SCALABLE_KEY = "scalable";

    @NonNull
    private final BaseProperty<String> key = ValueProperty.create();
    @NonNull
    private final BaseProperty<Pose2D> pose = ValueProperty.create();
    @NonNull
    private final BaseProperty<String> svgImage = ValueProperty.create();
    @NonNull
    private final BaseProperty<Boolean> scalable = ValueProperty.create();

    enum Type {
        MAP_OBJECT,
        MAP_CONTROL
    }

    public MapEntityModel(String key, Pose2D pose, String svgImage, boolean scalable) {
        this.key.set(key);
        this.pose.set(pose);
        this.svgImage.set(svgImage);
        this.scalable.set(scalable);
    }

    /**
     * Same as the four-argument constructor with scalable set to true.
     */
    public MapEntityModel(String key, Pose2D pose, String svgImage) {
        this.key.set(key);
        this.pose.set(pose);
        this.svgImage.set(svgImage);
        this.scalable.set(true);
    }

    /**
     * Leaves pose and scalable unset, so the JSON carries no pose entry and scalable holds
     * whatever the unset property returns.
     */
    public MapEntityModel(String key, String svgImage) {
        this.key.set(key);
        this.svgImage.set(svgImage);
    }

    /**
     * The Pose2D is passed as a Point2D, so x and y come from convertPointToJson and the angle is
     * added beside them, giving for example {x: 120, y: -45, angle: 90}.
     */
    private JSONObject convertPoseToJson(Pose2D pose) throws JSONException {
        JSONObject posJson = convertPointToJson(pose);

        posJson.put(JSON_ANGLE, pose.getAngle().intValue());
        posJson.put(JSON_X, pose.getX().intValue());
        posJson.put(JSON_Y, pose.getY().intValue());
        return posJson;
    }

    private JSONObject convertPointToJson(Point2D point) throws JSONException {
        JSONObject posJson = new JSONObject();

        // intValue drops any fraction, so a coordinate of 12.7 becomes 12 and -3.9 becomes -3.
        posJson.put(JSON_X, point.getX().intValue());
        posJson.put(JSON_Y, point.getY().intValue());

        return posJson;
    }

    @Override
    public JSONObject jsonRepresentation() throws JSONException {
        JSONObject settings = new JSONObject();
        settings.put(JSON_KEY, key.get());
        settings.put(SVG_IMAGE, svgImage.get());
        settings.put(SCALABLE_KEY, scalable.get());

        // When no pose is set, the pose key is left out entirely rather than written as null.
        if (pose.get() != null) {
            settings.put(JSON_POSE, convertPoseToJson(pose.get()));
        }
        return settings;
    }
}
