/*
 * Adapts a CleaningRobotMapApi into an RxJava Action1 that forwards each emitted Area to
 * sendAreaType, in the same way the other Area senders are built.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewcontroller;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.Area;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapApi;

import rx.functions.Action1;

final class SendAreaType implements Action1 {
    private final CleaningRobotMapApi arg$1;

    private SendAreaType(CleaningRobotMapApi api) {
        this.arg$1 = api;
    }

    static Action1 get$Lambda(CleaningRobotMapApi api) {
        return new SendAreaType(api);
    }

    @Override
    public void call(Object obj) {
        // Like the other Area senders, it takes the full Area, so a non-Area item throws
        // ClassCastException before the API is reached.
        this.arg$1.sendAreaType((Area) obj);
    }
}
