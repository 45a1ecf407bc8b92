/*
 * Forwards each value from an Rx stream to the map api's sendAreaName after casting it to Area;
 * CleaningRobotMapItem binds it to the view model's getAreaOne stream.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.Area;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapApi;

import rx.functions.Action1;

/**
 * Send area name to the web renderer api
 */
final class AreaNameSender implements Action1 {
    /**
     * The api is fixed at construction, and the private constructor means instances come only from
     * create.
     */
    private final CleaningRobotMapApi mapApi;

    private AreaNameSender(CleaningRobotMapApi mapApi) {
        this.mapApi = mapApi;
    }

    static Action1 create(CleaningRobotMapApi mapApi) {
        return new AreaNameSender(mapApi);
    }

    @Override
    public void call(Object value) {
        // A value that is not an Area throws ClassCastException before the api is reached.
        mapApi.sendAreaName((Area)value);
    }
}
