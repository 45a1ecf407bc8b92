/*
 * Predicate that reports whether the captured key list contains the given string;
 * applyRemoteSettings uses it to check whether any appliance key is stored remotely at all.
 */
package com.telvivel.welvirix.app.modules.content.settings.pushnotifications;

import java.util.List;

import rx.functions.Func1;

final class SettingKeyFilter implements rx.functions.Func1 {
    private final List<String> keys;

    private SettingKeyFilter(List<String> keys) {
        this.keys = keys;
    }

    static Func1 of(List<String> keys) {
        return new SettingKeyFilter(keys);
    }

    @Override
    public Object call(Object s) {
        return keys.contains((String)s);
    }
}
