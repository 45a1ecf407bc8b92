/*
 * Forwards each emitted list of Point2D outline points to the map api's sendOutlineData;
 * CleaningRobotMapItem binds it to getOutlinePoints.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapApi;
import com.telvivel.welvirix.hcpservice.Point2D;

import java.util.List;

import rx.functions.Action1;

/**
 * Binds outline data to the web api
 */
final class OutlineSender implements Action1 {
    private final CleaningRobotMapApi mapApi;

    private OutlineSender(CleaningRobotMapApi mapApi) {
        this.mapApi = mapApi;
    }

    static Action1 create(CleaningRobotMapApi mapApi){
        return new OutlineSender(mapApi);
    }

    @Override
    public void call(Object mapPlan) {
        // The parameter is named mapPlan but carries outline points. The unchecked cast checks
        // only the List type.
        mapApi.sendOutlineData((List<Point2D>)mapPlan);
    }
}
