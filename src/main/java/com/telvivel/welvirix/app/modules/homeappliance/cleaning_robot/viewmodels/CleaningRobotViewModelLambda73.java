package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels;

import rx.d.o;

/**
 * Function mapping a value to whether it equals the captured string; a null input gives false, a
 * null expected throws.
 */
final class CleaningRobotViewModelLambda73 implements o {
    private final String expected;

    private CleaningRobotViewModelLambda73(String str) {
        this.expected = str;
    }

    static o create(String str) {
        return new CleaningRobotViewModelLambda73(str);
    }

    @Override
    public Object call(Object obj) {
        return Boolean.valueOf(this.expected.equals((String) obj));
    }
}
