/*
 * Forwards each emitted map name String to the map api's sendMapName; CleaningRobotMapItem binds
 * it to getMapName.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapApi;

import rx.functions.Action1;

/**
 * Binds map name data to the web api
 */
final class MapNameSender implements Action1 {
    private final CleaningRobotMapApi mapApi;

    private MapNameSender(CleaningRobotMapApi mapApi) {
        this.mapApi = mapApi;
    }

    static Action1 create(CleaningRobotMapApi mapApi) {
        return new MapNameSender(mapApi);
    }

    @Override
    public void call(Object value) {
        // A non-String value throws ClassCastException before the api is called.
        mapApi.sendMapName((String)value);
    }
}
