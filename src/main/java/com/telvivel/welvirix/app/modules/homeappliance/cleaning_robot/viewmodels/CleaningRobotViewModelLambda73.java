/*
 * Builds a Func1 predicate that answers true only for values equal to the string fixed at create,
 * suiting operators such as filter.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels;

import rx.functions.Func1;

final class CleaningRobotViewModelLambda73 implements Func1 {
    private final String expected;

    private CleaningRobotViewModelLambda73(String str) {
        this.expected = str;
    }

    static Func1 create(String str) {
        return new CleaningRobotViewModelLambda73(str);
    }

    @Override
    public Object call(Object obj) {
        // A null emission yields false because String.equals(null) is false, a non-String throws
        // ClassCastException, and expected must be non-null or this throws NullPointerException.
        return Boolean.valueOf(this.expected.equals((String) obj));
    }
}
