/*
 * Wraps a map so that each write also pushes an unmodifiable snapshot of its contents to an RxJava
 * subject, while reads go straight to the wrapped map. getSubject() creates that subject on first
 * call, and writes made before then notify no one. Values can be watched as a list through
 * asObservableList(), and observeMapped() turns every snapshot into merged per-entry observables
 * folded into one result.
 */
package com.telvivel.welvirix.app.utils;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

import androidx.annotation.NonNull;
import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class ObservableMap<K, V> implements Map<K, V> {

    /**
     * The subject lives as long as the map: its subscribers hold no reference to it, so a weakly
     * held subject was collected under them and later mutations reached none of them (the app's
     * appliance modules, observed when an account logs in, then never got their connections).
     * getSubject() builds it seeded with the current contents.
     */
    private BehaviorSubject<Map<K,V>> subjectRef;
    /**
     * Every read and write goes to this map, and getDelegate() hands it out directly, so writes
     * made through that reference skip notification.
     */
    private final Map<K, V> delegate;

    public ObservableMap(Map<K,V> delegate) {
        this.delegate = delegate;
    }

    private Object applyFunction(Func1 func, Object v) {
        // The emitted value is ignored; func always receives this whole map, so each entry
        // emission recomputes the result from the current contents.
        return func.call(this);
    }

    private Observable mapEntries(Func1<Entry<K, V>, Observable<?>> entryFunc, Func1<Map<K, V>, ?> mapFunc, Map<K, V> map) {
        // One observable per entry of the map's present entries, all merged; an emission from any
        // of them triggers mapFunc on the map.
        return Observable.merge(CollectionUtils.map(this.entrySet(), entryFunc))
                .map(v -> applyFunction(mapFunc, v));
    }

    private void notifyChanged() {
        // Read once into a local so the null check and onNext use the same subject.
        final BehaviorSubject<Map<K,V>> subject = this.subjectRef;
        if (subject != null) {
            // A copy is sent so subscribers never see later writes to the delegate.
            subject.onNext(MapUtils2.unmodifiableCopy(delegate));
        }
    }

    @Override
    public void clear() {
        this.delegate.clear();
        notifyChanged();
    }

    @Override
    public boolean containsKey(Object key) {
        return this.delegate.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return this.delegate.containsValue(value);
    }

    public Map<K, V> getDelegate() {
        return delegate;
    }

    @NonNull
    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // A live view of the delegate; changes made through it, or through keySet() and values(),
        // do not call notifyChanged().
        return this.delegate.entrySet();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Map)) {
            return false;
        }
        Map<?, ?> other = (Map<?, ?>) o;
        // Any Map with the same entries is equal, whatever its class.
        if (other.size() != this.size()) return false;

        try {
            for (Entry<K, V> entry : this.entrySet()) {
                K key = entry.getKey();
                V value = entry.getValue();
                // A null value matches only if the other map holds the key mapped to null, e.g.
                // {a=null} differs from {b=null} of the same size.
                if (value == null) {
                    if (other.get(key) != null || !other.containsKey(key)) {
                        return false;
                    }
                } else {
                    if (!value.equals(other.get(key))) {
                        return false;
                    }
                }
            }
            return true;
        } catch (ClassCastException | NullPointerException e) {
            return false;
        }
    }

    public Observable<Map<K, V>> getSubject() {
        final BehaviorSubject<Map<K,V>> subject = this.subjectRef;
        // BehaviorSubject replays its latest snapshot, so every new subscriber first receives the
        // contents as of the last write or of creation.
        if (subject == null) {
            BehaviorSubject<Map<K,V>> stateSubject = BehaviorSubject.create(MapUtils2.unmodifiableCopy(delegate));
            this.subjectRef = stateSubject;
            return stateSubject;
        }
        return subject;
    }

    @Override
    public V get(Object key) {
        return this.delegate.get(key);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public V getOrDefault(Object key, V defaultValue) {
        return this.delegate.getOrDefault(key, defaultValue);
    }

    @Override
    public int hashCode() {
        return this.delegate.hashCode();
    }

    public ObservableList<V> asObservableList() {
        // The list starts with a snapshot of the current values; its observable then follows every
        // map snapshot.
        return new ObservableList<V>(
                CollectionUtils.unmodifiableCopy(new ArrayList<>(this.delegate.values()))) {

            private static List toValueList(Map map) {
                return CollectionUtils.unmodifiableCopy(new ArrayList<>(map.values()));
            }

            @Override
            public Observable<List<V>> asObservable() {
                // Calling this creates the map's subject if absent; values keep the delegate's
                // iteration order.
                return ObservableMap.this.getSubject().map(map -> toValueList(map));
            }
        };
    }

    @Override
    public boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @NonNull
    @Override
    public Set<K> keySet() {
        return this.delegate.keySet();
    }

    @Override
    public V put(K key, V value) {
        V result = this.delegate.put(key, value);
        // Notifies after every call, even when the key already held an equal value.
        notifyChanged();
        return result;
    }

    @Override
    public void putAll(@NonNull Map<? extends K, ? extends V> map) {
        this.delegate.putAll(map);
        notifyChanged();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public V putIfAbsent(K key, V value) {
        V result = this.delegate.putIfAbsent(key, value);
        // Notifies even when the key was present and nothing changed.
        notifyChanged();
        return result;
    }

    @Override
    public V remove(Object key) {
        V v = this.delegate.remove(key);
        notifyChanged();
        return v;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public boolean replace(K key, V oldValue, V newValue) {
        boolean result = this.delegate.replace(key, oldValue, newValue);
        // Notifies only when the conditional replace took place.
        if (result) {
            notifyChanged();
        }
        return result;
    }

    @Override
    public int size() {
        return this.delegate.size();
    }

    @NonNull
    @Override
    public Collection<V> values() {
        return this.delegate.values();
    }

    // -------------
    // Java 8 methods
    // -------------

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public V compute(K key, BiFunction<? super K,? super V, ? extends V> remappingFunction) {
        V result = this.delegate.compute(key, remappingFunction);
        notifyChanged();
        return result;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public V computeIfAbsent(K key, Function<? super K, ? extends V> mappingFunction) {
        V result = this.delegate.computeIfAbsent(key, mappingFunction);
        notifyChanged();
        return result;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public V computeIfPresent(K key, BiFunction<? super K, ? super V, ? extends V> remappingFunction) {
        V result = this.delegate.computeIfPresent(key, remappingFunction);
        notifyChanged();
        return result;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void forEach(BiConsumer<? super K, ? super V> action) {
        // A read-only traversal, so no notification.
        this.delegate.forEach(action);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public V merge(K key, V value, BiFunction<? super V, ? super V, ? extends V> remappingFunction) {
        V result = this.delegate.merge(key, value, remappingFunction);
        notifyChanged();
        return result;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void replaceAll(BiFunction<? super K, ? super V, ? extends V> function) {
        this.delegate.replaceAll(function);
        notifyChanged();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public boolean remove(Object key, Object value) {
        boolean result = this.delegate.remove(key, value);
        // Notifies only when the key was mapped to the given value and was removed.
        if (result) {
            notifyChanged();
        }
        return result;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public V replace(K key, V value) {
        V result = this.delegate.replace(key, value);
        notifyChanged();
        return result;
    }

    public <T> Observable<T> observeMapped(Func1<Entry<K, V>, Observable<?>> entryFunc, Func1<Map<K, V>, T> mapFunc) {
        // switchMap drops the per-entry subscriptions of the previous snapshot each time a new one
        // arrives, so only the latest entries are observed.
        return getSubject().switchMap(map -> mapEntries(entryFunc, mapFunc, map));
    }
}
