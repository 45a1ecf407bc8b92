package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models.MapTouchResponseModel;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.models.MapZoomPanResponseModel;

/**
 * Receives what the map web page reports through CleaningRobotMapApi: taps on the map, zoom and
 * pan changes, and edited areas (as the page's JSON).
 */
public interface CleaningRobotMapApiListener {

    void mapTouched(MapTouchResponseModel mapTouchResponse);

    void zoomPanChanged(MapZoomPanResponseModel model);

    void areaModified(String areaJSON);
}
