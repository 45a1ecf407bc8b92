/*
 * Adapts a CleaningRobotMapApi into an RxJava Action1 that forwards each emitted Pose2D to
 * sendMapTransformation.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewcontroller;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapApi;
import com.telvivel.welvirix.hcpservice.Pose2D;

import rx.functions.Action1;

final class SendMapTransformation implements Action1 {
    private final CleaningRobotMapApi arg$1;

    private SendMapTransformation(CleaningRobotMapApi api) {
        this.arg$1 = api;
    }

    static Action1 get$Lambda(CleaningRobotMapApi api) {
        return new SendMapTransformation(api);
    }

    @Override
    public void call(Object obj) {
        // It takes a Pose2D, the same type used by the dock and robot position senders, and any
        // other item throws ClassCastException.
        this.arg$1.sendMapTransformation((Pose2D) obj);
    }
}
