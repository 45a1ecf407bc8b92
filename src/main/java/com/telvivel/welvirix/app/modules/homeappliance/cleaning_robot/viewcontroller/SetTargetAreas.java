/*
 * Binds a CleaningRobotViewModel to an RxJava Action1, so each emitted List replaces the view
 * model's target areas through setTargetAreas.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewcontroller;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel;

import java.util.List;

import rx.functions.Action1;

final class SetTargetAreas implements Action1 {
    /**
     * Set once in the private constructor, so every emission updates the view model passed to
     * get$Lambda.
     */
    private final CleaningRobotViewModel arg$1;

    private SetTargetAreas(CleaningRobotViewModel cleaningRobotViewModel) {
        this.arg$1 = cleaningRobotViewModel;
    }

    static Action1 get$Lambda(CleaningRobotViewModel cleaningRobotViewModel) {
        return new SetTargetAreas(cleaningRobotViewModel);
    }

    @Override
    public void call(Object obj) {
        // The raw List cast checks no element type, so element errors show up only inside the view
        // model.
        this.arg$1.setTargetAreas((List) obj);
    }
}
