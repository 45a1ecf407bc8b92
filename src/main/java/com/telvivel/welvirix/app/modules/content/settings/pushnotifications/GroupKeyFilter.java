/*
 * Predicate that reports whether the captured key list contains the given string;
 * applyRemoteSettings uses it to decide whether one group's switch should be on.
 */
package com.telvivel.welvirix.app.modules.content.settings.pushnotifications;

import java.util.List;

import rx.functions.Func1;

final class GroupKeyFilter implements rx.functions.Func1 {
    private final List<String> keys;

    private GroupKeyFilter(List<String> keys) {
        this.keys = keys;
    }

    static Func1 of(List<String> keys) {
        return new GroupKeyFilter(keys);
    }

    @Override
    public Object call(Object s) {
        return keys.contains((String)s);
    }
}
