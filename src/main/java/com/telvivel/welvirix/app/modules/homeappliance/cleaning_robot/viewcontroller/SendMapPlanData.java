/*
 * Adapts a CleaningRobotMapApi into an RxJava Action1 that forwards each emitted List to
 * sendMapPlanData.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewcontroller;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapApi;

import java.util.List;

import rx.functions.Action1;

final class SendMapPlanData implements Action1 {
    private final CleaningRobotMapApi arg$1;

    private SendMapPlanData(CleaningRobotMapApi api) {
        this.arg$1 = api;
    }

    static Action1 get$Lambda(CleaningRobotMapApi api) {
        return new SendMapPlanData(api);
    }

    @Override
    public void call(Object obj) {
        // The raw List cast checks only the outer type; element types are not checked here.
        this.arg$1.sendMapPlanData((List) obj);
    }
}
