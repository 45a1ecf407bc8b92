/*
 * Binds a CleaningRobotViewModel to an RxJava Action1, so each emitted Point2D is stored as the
 * target spot through setTargetSpotPosition.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewcontroller;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel;
import com.telvivel.welvirix.hcpservice.Point2D;

import rx.functions.Action1;

final class SetTargetSpotPosition implements Action1 {
    /**
     * Never reassigned after construction, so one instance always writes to the same view model.
     */
    private final CleaningRobotViewModel arg$1;

    private SetTargetSpotPosition(CleaningRobotViewModel cleaningRobotViewModel) {
        this.arg$1 = cleaningRobotViewModel;
    }

    static Action1 get$Lambda(CleaningRobotViewModel cleaningRobotViewModel) {
        return new SetTargetSpotPosition(cleaningRobotViewModel);
    }

    @Override
    public void call(Object obj) {
        // Its Point2D type matches the one SendTargetSpotPosition forwards to the map API, and any
        // other item throws ClassCastException.
        this.arg$1.setTargetSpotPosition((Point2D) obj);
    }
}
