/*
 * Adapts a CleaningRobotMapApi into an Rx Action1, so each Area passed to call is forwarded to
 * sendAreaType; the private constructor leaves create as the only way to build one.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.Area;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapApi;

import rx.functions.Action1;

final class AreaTypeCallback implements Action1<Area> {
    private final CleaningRobotMapApi api;

    private AreaTypeCallback(CleaningRobotMapApi api) {
        this.api = api;
    }

    static Action1<Area> create(CleaningRobotMapApi api) {
        return new AreaTypeCallback(api);
    }

    @Override
    public void call(Area area) {
        api.sendAreaType(area);
    }
}
