/*
 * Binds a CleaningRobotViewModel to an RxJava Action1, so each emitted String becomes the view
 * model's current map name through setCurrentMapName.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewcontroller;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel;

import rx.functions.Action1;

final class SetCurrentMapName implements Action1 {
    private final CleaningRobotViewModel arg$1;

    private SetCurrentMapName(CleaningRobotViewModel cleaningRobotViewModel) {
        this.arg$1 = cleaningRobotViewModel;
    }

    static Action1 get$Lambda(CleaningRobotViewModel cleaningRobotViewModel) {
        return new SetCurrentMapName(cleaningRobotViewModel);
    }

    @Override
    public void call(Object obj) {
        // The item is cast to String, so other types throw ClassCastException, while null is
        // passed on as is.
        this.arg$1.setCurrentMapName((String) obj);
    }
}
