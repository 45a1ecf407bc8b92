/*
 * Adapts a CleaningRobotMapApi into an RxJava Action1 that forwards each emitted Point2D to
 * sendTargetSpotPosition.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewcontroller;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapApi;
import com.telvivel.welvirix.hcpservice.Point2D;

import rx.functions.Action1;

final class SendTargetSpotPosition implements Action1 {
    private final CleaningRobotMapApi arg$1;

    private SendTargetSpotPosition(CleaningRobotMapApi api) {
        this.arg$1 = api;
    }

    static Action1 get$Lambda(CleaningRobotMapApi api) {
        return new SendTargetSpotPosition(api);
    }

    @Override
    public void call(Object obj) {
        // It expects a Point2D, not the Pose2D taken by the robot, dock and transformation
        // senders, so upstream must emit that type.
        this.arg$1.sendTargetSpotPosition((Point2D) obj);
    }
}
