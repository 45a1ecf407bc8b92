/*
 * Keeps one shared observable per string key, so repeated callers reuse a single upstream. The
 * first getOrCreate for a key calls the creator and wraps the result so the latest item is
 * replayed to later subscribers, and clear drops every entry.
 */
package com.telvivel.welvirix.app.activity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Func0;

public class ObservableCache {

    private final Map<String, Observable<?>> cache = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> Observable<T> getOrCreate(String key, Func0<Observable<T>> creator) {
        if (cache.containsKey(key)) {
            return (Observable<T>) cache.get(key);
        } else {
            // replay(1) keeps the last item for late subscribers; refCount connects on the first
            // subscriber and disconnects when all have unsubscribed, so the creator's observable
            // is subscribed again after that; onBackpressureBuffer queues items a slow subscriber
            // cannot take yet.
            Observable<T> observable = creator.call()
                    .replay(1)
                    .refCount()
                    .onBackpressureBuffer();

            cache.put(key, observable);
            return observable;
        }
    }

    public void clear() {
        cache.clear();
    }
}
