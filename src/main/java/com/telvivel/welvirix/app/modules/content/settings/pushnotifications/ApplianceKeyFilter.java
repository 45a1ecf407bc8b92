/*
 * Predicate that reports whether the captured key list contains the given string; the presenter
 * passes it to CollectionUtils.any to test group keys against the stored push keys.
 */
package com.telvivel.welvirix.app.modules.content.settings.pushnotifications;

import java.util.List;

import rx.functions.Func1;

final class ApplianceKeyFilter implements rx.functions.Func1 {
    private final List<String> keys;

    private ApplianceKeyFilter(List<String> keys) {
        this.keys = keys;
    }

    static Func1 of(List<String> keys) {
        return new ApplianceKeyFilter(keys);
    }

    @Override
    public Object call(Object s) {
        return keys.contains((String) s);
    }
}
