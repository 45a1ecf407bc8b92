/*
 * Bridges the app and a JavaScript map page inside a web view in both directions. The send methods
 * turn models, points, poses and areas into JSON text and pass it to callJS, which wraps it in a
 * javascript: URL that calls a function on the page's mapApi object. In the other direction, the
 * inner class registered in the constructor receives touch, zoom-pan and area-edit reports from
 * the page and forwards them to the listener from setMapApiListener, which must be set before the
 * page calls back. JSON failures are logged at info level, and the affected call is not sent.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models.CleaningRobotMapAreaModel;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models.MapEntityModel;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models.MapTouchResponseModel;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models.MapZoomPanResponseModel;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models.MapZoomRuleModel;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models.OutlineModel;

import com.telvivel.welvirix.hcpservice.Line2D;
import com.telvivel.welvirix.hcpservice.Point2D;
import com.telvivel.welvirix.hcpservice.Pose2D;

import java.lang.ref.WeakReference;
import java.util.List;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CleaningRobotMapApi {

    private static final TaggedLogger log = LoggerKt2.loggerForClass(CleaningRobotMapApi.class);

    private static final String CLEANING_GRID_DATA = "cleaningGridData";
    private static final String LINE_LIST = "lineList";
    private static final String AREA_LIST = "areasList";
    private static final String MAP_CONTROLS = "mapControls";
    private static final String MAP_NAME = "mapName";
    private static final String MAP_BACKGROUNDCOLOR = "backgroundColor";
    private static final String MAP_OBJECTS = "mapObjects";
    private static final String OUTLINE_MODEL = "outlineModel";
    private static final String ZOOM_RULE_MODEL = "zoomRule";
    /**
     * Sent in place of empty or null content; since it is a quoted literal, the page receives the
     * string "null" rather than the JavaScript null value.
     */
    private static final String NULL_STRING = "\"null\"";
    private static final String MAP_API = "mapApi";

    private final WebViewWrapper webViewWrapper;
    /**
     * Held weakly, so callers must keep their own strong reference to the listener for callbacks
     * to keep arriving.
     */
    private WeakReference<CleaningRobotMapApiListener> mapApiListener;

    @SuppressLint("JavascriptInterface")
    public CleaningRobotMapApi(WebViewWrapper webViewWrapper) {
        this.webViewWrapper = webViewWrapper;
        // Registers the object the page calls to report touches, zoom-pan changes and area edits.
        webViewWrapper.setJSONApi(new CleaningRobotMapJSInterfaceImpl());
    }

    private void callJS(String function, JSONObject jsonObject) {
        callJS(function, jsonObject.toString());
    }

    /**
     * Puts each item's jsonRepresentation into one array. A JSONException from any item aborts the
     * whole list, so the calling send method logs it and sends nothing.
     */
    private static <T extends JSONRepresentationInterface> String convertMapObjectsToJSONString(List<T> list) throws JSONException {
        JSONArray array = new JSONArray();
        for (T item : list) {
            array.put(item.jsonRepresentation());
        }
        return array.toString();
    }

    public void sendAreaList(@NonNull List<CleaningRobotMapAreaModel> mapAreaModels) {
        try {
            callJS(AREA_LIST, convertMapObjectsToJSONString(mapAreaModels));
        } catch (JSONException e) {
            log.info(e.getMessage());
        }
    }

    public void sendBackgroundColor(@NonNull String initialString) {
        // Wrapped in double quotes so the page receives it as a string literal.
        callJS(MAP_BACKGROUNDCOLOR, "\"" + initialString + "\"");
    }

    public void sendCleaningGridData(String value) {
        // Passed on unchanged, so value must already be valid JavaScript text; null or empty
        // becomes NULL_STRING.
        callJS(CLEANING_GRID_DATA, value);
    }

    public void sendLineList(@NonNull List<LineModel> items) {
        try {
            callJS(LINE_LIST, convertMapObjectsToJSONString(items));
        } catch (JSONException e) {
            log.info(e.getMessage());
        }
    }

    public void sendMapControls(@NonNull List<MapEntityModel> items) {
        try {
            callJS(MAP_CONTROLS, convertMapObjectsToJSONString(items));
        } catch (JSONException e) {
            log.info(e.getMessage());
        }
    }

    public void sendMapName(@NonNull String mapName) {
        // Quoted and escaped so the name cannot break out of the JavaScript string literal
        callJS(MAP_NAME, JSONObject.quote(mapName));
    }

    public void sendMapObjects(List<MapEntityModel> items) {
        try {
            callJS(MAP_OBJECTS, convertMapObjectsToJSONString(items));
        } catch (JSONException e) {
            log.info(e.getMessage());
        }
    }

    public void sendOutlineModel(@NonNull OutlineModel outlineModel) {
        callJS(OUTLINE_MODEL, outlineModel.jsonRepresentation());
    }

    public void sendZoomRule(@NonNull MapZoomRuleModel mapZoomRuleModel) {
        try {
            callJS(ZOOM_RULE_MODEL, mapZoomRuleModel.jsonRepresentation());
        } catch (JSONException e) {
            log.info(e.getMessage());
        }
    }

    public void sendAreaData(Area area) {
        // A null polygon is sent as an empty array, because pointsToJSON returns one for a null
        // list.
        sendArea("areaData", area, "polygon", pointsToJSON(area.polygon.get()));
    }

    public void sendAreaName(Area area) {
        sendArea("areaName", area, "name", area.name.get());
    }

    public void sendAreaType(Area area) {
        sendArea("areaType", area, "type", area.type.get());
    }

    public void sendTargetAreas(List<String> areaIds) {
        // An empty list becomes [], which is not empty text, so the page gets an empty array
        // rather than NULL_STRING.
        callJS("targetAreas", new JSONArray(areaIds).toString());
    }

    public void sendActiveAreaIDs(List<String> areaIds) {
        callJS("activeAreaIds", new JSONArray(areaIds).toString());
    }

    public void sendDockPosition(Pose2D pose) {
        sendPose("dockPosition", pose);
    }

    public void sendRobotPosition(Pose2D pose) {
        sendPose("robotPosition", pose);
    }

    public void sendMapTransformation(Pose2D pose) {
        sendPose("mapTransformation", pose);
    }

    public void sendTargetSpotPosition(Point2D point) {
        try {
            // A null point passes null to callJS, which sends NULL_STRING instead.
            callJS("targetSpotPosition", point == null ? null : pointToJSON(point).toString());
        } catch (JSONException e) {
            log.info(e.getMessage());
        }
    }

    public void sendOutlineData(List<Point2D> points) {
        // pointsToJSON handles its own JSONException per point, so nothing here can throw one.
        callJS("outlineData", pointsToJSON(points).toString());
    }

    /**
     * Each line becomes an object with start and end points. A JSONException on any line drops the
     * whole batch, unlike pointsToJSON, which skips only the failing point.
     */
    public void sendMapPlanData(List<Line2D> lines) {
        try {
            JSONArray array = new JSONArray();
            for (Line2D line : lines) {
                array.put(new JSONObject().put("start", pointToJSON(line.getStart())).put("end", pointToJSON(line.getEnd())));
            }
            callJS("mapPlanData", array.toString());
        } catch (JSONException e) {
            log.info(e.getMessage());
        }
    }

    /**
     * Builds an object holding id and the given key. With org.json, putting a null value removes
     * the key, so a missing id or value leaves that field out of what the page receives.
     */
    private void sendArea(String function, Area area, String key, Object value) {
        try {
            callJS(function, new JSONObject().put("id", area.areaId.get()).put(key, value));
        } catch (JSONException e) {
            log.info(e.getMessage());
        }
    }

    /**
     * The pose goes through pointToJSON for x and y, and angle is added to the same object. A null
     * pose sends NULL_STRING.
     */
    private void sendPose(String function, Pose2D pose) {
        try {
            callJS(function, pose == null ? null : pointToJSON(pose).put("angle", pose.getAngle()).toString());
        } catch (JSONException e) {
            log.info(e.getMessage());
        }
    }

    private static JSONObject pointToJSON(Point2D point) throws JSONException {
        return new JSONObject().put("x", point.getX()).put("y", point.getY());
    }

    /**
     * Returns an empty array for a null list and skips any point whose conversion throws, so the
     * result can hold fewer entries than the input.
     */
    private static JSONArray pointsToJSON(List<Point2D> points) {
        JSONArray array = new JSONArray();
        if (points != null) {
            for (Point2D point : points) {
                try {
                    array.put(pointToJSON(point));
                } catch (JSONException e) {
                    log.info(e.getMessage());
                }
            }
        }
        return array;
    }

    public void setMapApiListener(CleaningRobotMapApiListener mapApiListener) {
        // Replaces any earlier listener.
        this.mapApiListener = new WeakReference<>(mapApiListener);
    }

    /**
     * Inserts content verbatim as the single argument, so it must already be valid JavaScript
     * text. For example, sendTargetAreas with the id a gives javascript:mapApi.targetAreas(["a"]),
     * and sendTargetSpotPosition(null) gives javascript:mapApi.targetSpotPosition("null").
     */
    private void callJS(String function, String content) {
        String call = "javascript:" + MAP_API + "." + function + "(";
        if (TextUtils.isEmpty(content)) {
            call += NULL_STRING;
        } else {
            call += content;
        }
        call += ")";
        webViewWrapper.callJSON(call);
    }

    /**
     * A one-argument function that is allowed to throw JSONException.
     */
    public interface Func1<T, R> {
        R call(T t) throws JSONException;
    }

    private class CleaningRobotMapJSInterfaceImpl implements CleaningRobotMapJSInterface {
        @Override
        @JavascriptInterface
        public void touched(String data) {
            // The raw text from the page is parsed into a response model before it reaches the
            // listener.
            MapTouchResponseModel mapTouchResponseModel = new MapTouchResponseModel(data);
            mapApiListener.get().mapTouched(mapTouchResponseModel);
        }

        @Override
        @JavascriptInterface
        public void zoomPanModified(String data) {
            // Logs each raw payload at warn level before forwarding it.
            log.warn(data);
            MapZoomPanResponseModel mapZoomPanResponseModel = new MapZoomPanResponseModel(data);
            mapApiListener.get().zoomPanChanged(mapZoomPanResponseModel);
        }

        @JavascriptInterface
        @Override
        public void areaModified(String data) {
            log.warn(data);
            // Forwards the raw string unparsed, unlike the other two callbacks.
            mapApiListener.get().areaModified(data);
        }
    }
}
