/*
 * Adapts a CleaningRobotMapApi into an RxJava Action1, so an Observable subscription can hand each
 * emitted List of active area IDs straight to sendActiveAreaIDs.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewcontroller;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapApi;

import java.util.List;

import rx.functions.Action1;

final class SendActiveAreaIds implements Action1 {
    private final CleaningRobotMapApi arg$1;

    private SendActiveAreaIds(CleaningRobotMapApi api) {
        this.arg$1 = api;
    }

    static Action1 get$Lambda(CleaningRobotMapApi api) {
        return new SendActiveAreaIds(api);
    }

    @Override
    public void call(Object obj) {
        // The raw List cast checks no element type, so wrong element types only surface inside the
        // API.
        this.arg$1.sendActiveAreaIDs((List) obj);
    }
}
