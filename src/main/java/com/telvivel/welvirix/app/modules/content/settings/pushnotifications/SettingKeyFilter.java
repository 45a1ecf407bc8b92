package com.telvivel.welvirix.app.modules.content.settings.pushnotifications;

import java.util.List;

import rx.d.o;

/**
 * A predicate that is true when the given key is in the wrapped list. A non-String argument throws
 * ClassCastException.
 */
final class SettingKeyFilter implements rx.d.o {
    private final List<String> keys;

    private SettingKeyFilter(List<String> keys) {
        this.keys = keys;
    }

    static o of(List<String> keys) {
        return new SettingKeyFilter(keys);
    }

    @Override
    public Object call(Object s) {
        return keys.contains((String)s);
    }
}
