/*
 * Forwards each emitted list of selected area names to the map api's sendTargetAreas;
 * CleaningRobotMapItem binds it to getSelectedAreaNames.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapApi;

import java.util.List;

import rx.functions.Action1;

/**
 * Binds observable target area selection to the web api
 */
final class TargetAreasSender implements Action1 {
    private final CleaningRobotMapApi mapApi;

    private TargetAreasSender(CleaningRobotMapApi mapApi) {
        this.mapApi = mapApi;
    }

    static Action1 create(CleaningRobotMapApi mapApi) {
        return new TargetAreasSender(mapApi);
    }

    @Override
    public void call(Object value) {
        // This is an unchecked cast. Only the List type is checked here, not whether the elements
        // are Strings.
        mapApi.sendTargetAreas((List<String>)value);
    }
}
