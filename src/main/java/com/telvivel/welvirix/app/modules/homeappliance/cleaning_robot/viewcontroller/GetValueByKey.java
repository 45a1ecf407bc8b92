/*
 * Wraps a Map as an RxJava Func1 that looks up each emitted String key, so absent keys come out as
 * null.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewcontroller;

import java.util.Map;

import rx.functions.Func1;

final class GetValueByKey implements Func1 {
    private final Map arg$1;

    private GetValueByKey(Map map) {
        this.arg$1 = map;
    }

    static Func1 get$Lambda(Map map) {
        return new GetValueByKey(map);
    }

    @Override
    public Object call(Object obj) {
        // A non-String item throws ClassCastException before the lookup.
        return this.arg$1.get((String) obj);
    }
}
