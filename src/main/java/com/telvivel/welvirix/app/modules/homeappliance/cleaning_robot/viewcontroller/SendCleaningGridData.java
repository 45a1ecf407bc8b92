/*
 * Adapts a CleaningRobotMapApi into an RxJava Action1 that forwards each emitted String to
 * sendCleaningGridData.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewcontroller;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapApi;

import rx.functions.Action1;

final class SendCleaningGridData implements Action1 {
    private final CleaningRobotMapApi arg$1;

    private SendCleaningGridData(CleaningRobotMapApi api) {
        this.arg$1 = api;
    }

    static Action1 get$Lambda(CleaningRobotMapApi api) {
        return new SendCleaningGridData(api);
    }

    @Override
    public void call(Object obj) {
        // Grid data travels as a String here, not as a List, so upstream must emit text; other
        // types throw ClassCastException.
        this.arg$1.sendCleaningGridData((String) obj);
    }
}
