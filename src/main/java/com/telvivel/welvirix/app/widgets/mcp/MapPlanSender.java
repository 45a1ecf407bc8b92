/*
 * Forwards each emitted list of Line2D plan segments to the map api's sendMapPlanData;
 * CleaningRobotMapItem binds it to getMapPlanData2.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapApi;
import com.telvivel.welvirix.hcpservice.Line2D;

import java.util.List;

import rx.functions.Action1;

/**
 * Binds map plan source to the web rendering api
 */
final class MapPlanSender implements Action1 {
    private final CleaningRobotMapApi mapApi;

    private MapPlanSender(CleaningRobotMapApi mapApi) {
        this.mapApi = mapApi;
    }

    static Action1 create(CleaningRobotMapApi mapApi){
        return new MapPlanSender(mapApi);
    }

    @Override
    public void call(Object mapPlan) {
        // This is an unchecked cast. Only the List type is checked here; element types are checked
        // only where the elements are read as Line2D.
        mapApi.sendMapPlanData((List<Line2D>)mapPlan);
    }
}
