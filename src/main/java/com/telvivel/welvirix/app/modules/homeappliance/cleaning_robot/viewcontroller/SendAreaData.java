/*
 * Adapts a CleaningRobotMapApi into an RxJava Action1 that passes each emitted Area to
 * sendAreaData, with the API instance fixed once through get$Lambda.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewcontroller;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.Area;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapApi;

import rx.functions.Action1;

final class SendAreaData implements Action1 {
    private final CleaningRobotMapApi arg$1;

    private SendAreaData(CleaningRobotMapApi api) {
        this.arg$1 = api;
    }

    static Action1 get$Lambda(CleaningRobotMapApi api) {
        return new SendAreaData(api);
    }

    @Override
    public void call(Object obj) {
        // A non-Area item fails here with ClassCastException, while null passes the cast and
        // reaches the API unchanged.
        this.arg$1.sendAreaData((Area) obj);
    }
}
