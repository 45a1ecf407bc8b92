/*
 * Turns each Integer in an RxJava stream into the duration text that the given UnitFormatter2
 * produces, so it can be passed to map.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.app.services.units.UnitFormatter2;

import rx.functions.Func1;

final class UnitTextMapper implements Func1 {

    private final UnitFormatter2 unitContext;

    private UnitTextMapper(UnitFormatter2 unitContext) {
        this.unitContext = unitContext;
    }

    static Func1 create(final UnitFormatter2 unitContext) {
        return new UnitTextMapper(unitContext);
    }

    @Override
    public Object call(final Object t) {
        // A non-Integer item fails this cast with ClassCastException.
        return unitContext.formatDuration((Integer) t);
    }
}
