/*
 * Wraps a map API in an RxJava Action1: create builds the wrapper, and each call casts the
 * received object to Pose2D and passes it to sendDockPosition.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.activities;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapApi;
import com.telvivel.welvirix.hcpservice.Pose2D;

import rx.functions.Action1;

/**
 * Forwards each emitted dock pose to the map API.
 */
final class CleaningRobotMapFullScreenActivityLambda7 implements Action1 {
    private final CleaningRobotMapApi mapApi;

    private CleaningRobotMapFullScreenActivityLambda7(CleaningRobotMapApi api) {
        this.mapApi = api;
    }

    static Action1 create(CleaningRobotMapApi api) {
        return new CleaningRobotMapFullScreenActivityLambda7(api);
    }

    @Override
    public void call(Object obj) {
        // Any value that is not a Pose2D fails here with a ClassCastException.
        this.mapApi.sendDockPosition((Pose2D) obj);
    }
}
