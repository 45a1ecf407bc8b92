package com.telvivel.welvirix.app.util;

import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * Simple wrapper on a delegated {@link java.util.Map} that makes it observable via
 * RxJava {@link rx.Observable}. Changes made to the {@link ObservableMap} itself are propagated
 * to subscribers automatically.</br><br>
 *
 * The strategy taken by the implementation to provide an {@link rx.Observable} is to lazy-create
 * a single instance of {@link rx.subjects.BehaviorSubject} and to hold it for the wrapper's lifetime.</br><br>
 *
 * The actual observable that gets propagated to subscribers is a copy of the delegated map
 * wrapped in an unmodifiable view. Therefore subscribers cannot change the wrapped map.</br><br>
 *
 * This wrapper implementation also implements the {@link Map} interface so it can be used
 * in places where a map is expected.
 *
 */
public class ObservableMap<K,V> implements Map<K,V> {

    private final Map<K,V> delegate;
    /**
     * Held strongly: a subscriber keeps only the subject's state alive, not the subject, so a
     * weakly held subject was collected while still subscribed and later changes reached no one.
     */
    @Nullable
    private BehaviorSubject<Map<K,V>> observable;

    public ObservableMap(Map<K,V> delegate) {
        this.delegate = delegate;
    }

    public Map<K,V> getDelegate() {
        return delegate;
    }

    /**
     * Returns an {@link rx.Observable} that wraps an unmodifiable view of the delegated {@link Map}.
     * @return an {@link rx.Observable} that wraps an unmodifiable view of the delegated {@link Map}.
     */
    public Observable<Map<K,V>> asObservable() {
        if (observable == null) {
            // Seeded with a snapshot; unmodifiableCopy tries to keep the delegate's map type.
            observable = BehaviorSubject.create(MapUtils.unmodifiableCopy(delegate));
        }
        return observable;
    }

    /**
     * Maps the {@link rx.Observable} of this to the observables obtained by invoking {@code map} over the
     * {@link Set} of {@link Map.Entry}s of this map and once one of those observables emits,
     * converts this map using {@code resultSelector}
     * @param map the function to convert {@link Map.Entry} into a {@link rx.Observable}.
     * @param resultSelector the function to convert this map into the produced value.
     * @param <T> the type of the produced value
     * @return the {@link rx.Observable} that once propagated, this map changes will be converted
     * to type {@code T} using the given {@code resultSelector}
     */
    public <T> Observable<T> observeAndMap(Func1<Entry<K,V>, Observable<?>> map, Func1<Map<K,V>, T> resultSelector) {
        // Each map emission discards earlier per-entry subscriptions and subscribes to the current
        // entries.
        return asObservable().switchMap(kvMap -> {
            // Every entry stream triggers the selector, which receives this live map rather than
            // the emitted snapshot.
            return Observable.merge(CollectionUtils.map(entrySet(), map))
                    .map(dummy -> resultSelector.call(this));
        });
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return delegate.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return delegate.containsValue(value);
    }

    @Override
    public V get(Object key) {
        return delegate.get(key);
    }

    @Override
    public V put(K key, V value) {
        V old = delegate.put(key, value);
        // Emits even when the value written equals the old one.
        notifyChanged();
        return old;
    }

    @Override
    public V remove(Object key) {
        V old = delegate.remove(key);
        notifyChanged();
        return old;
    }

    @Override
    public void putAll(@NonNull Map<? extends K, ? extends V> m) {
        delegate.putAll(m);
        notifyChanged();
    }

    @Override
    public void clear() {
        delegate.clear();
        notifyChanged();
    }

    @NonNull @Override
    public Set<K> keySet() {
        // Changes made through the key, value or entry views bypass the wrapper and emit nothing.
        return delegate.keySet();
    }

    @NonNull @Override
    public Collection<V> values() {
        return delegate.values();
    }

    @NonNull @Override
    public Set<Entry<K, V>> entrySet() {
        return delegate.entrySet();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public V getOrDefault(Object key, V defaultValue) {
        return delegate.getOrDefault(key, defaultValue);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void forEach(BiConsumer<? super K, ? super V> action) {
        delegate.forEach(action);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void replaceAll(BiFunction<? super K, ? super V, ? extends V> function) {
        delegate.replaceAll(function);
        notifyChanged();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public V putIfAbsent(K key, V value) {
        V old = delegate.putIfAbsent(key, value);
        // Emits even when the key was already present and nothing changed.
        notifyChanged();
        return old;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean remove(Object key, Object value) {
        boolean r = delegate.remove(key, value);
        // Only a removal that matched both key and value emits.
        if (r) {
            notifyChanged();
        }
        return r;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean replace(K key, V oldValue, V newValue) {
        boolean r = delegate.replace(key, oldValue, newValue);
        if (r) {
            notifyChanged();
        }
        return r;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public V replace(K key, V value) {
        V old = delegate.replace(key, value);
        notifyChanged();
        return old;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public V computeIfAbsent(K key, Function<? super K, ? extends V> mappingFunction) {
        V r = delegate.computeIfAbsent(key, mappingFunction);
        // The compute family always emits, whether or not the mapping changed.
        notifyChanged();
        return r;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public V computeIfPresent(K key, BiFunction<? super K, ? super V, ? extends V> remappingFunction) {
        V r = delegate.computeIfPresent(key, remappingFunction);
        notifyChanged();
        return r;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public V compute(K key, BiFunction<? super K, ? super V, ? extends V> remappingFunction) {
        V r = delegate.compute(key, remappingFunction);
        notifyChanged();
        return r;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public V merge(K key, V value, BiFunction<? super V, ? super V, ? extends V> remappingFunction) {
        V r = delegate.merge(key, value, remappingFunction);
        notifyChanged();
        return r;
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Map))
            return false;
        Map<?,?> m = (Map<?,?>) o;
        // A size mismatch settles it before any lookup.
        if (m.size() != size())
            return false;

        try {
            for (Entry<K,V> e : this.entrySet()) {
                K key = e.getKey();
                V value = e.getValue();
                if (value == null) {
                    // A null value must be a present key mapped to null on the other side, not
                    // just a missing key.
                    if (!(m.get(key) == null && m.containsKey(key)))
                        return false;
                } else {
                    if (!value.equals(m.get(key)))
                        return false;
                }
            }
        } catch (ClassCastException unused) {
            // Maps that reject the key type or null keys on lookup count as unequal instead of
            // throwing.
            return false;
        } catch (NullPointerException unused) {
            return false;
        }

        return true;
    }

    private void notifyChanged() {
        if (observable != null) {
            // Each change pushes a fresh unmodifiable copy, so earlier snapshots never change
            // under subscribers.
            observable.onNext(MapUtils.unmodifiableCopy(delegate));
        }
    }

}
