package com.telvivel.welvirix.app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Utility class for {@link Map}s
 */
public class MapUtils {

    private static final Logger LOG = LoggerFactory.getLogger(MapUtils.class);

    /**
     * Creates a map with the given pairs of key-value.
     *
     * @param keyAndValues comma-separated pairs of Key-Value.
     * The caller must ensure that <i>key objects</i> are of a uniform input type and
     * <i>value objects</i> are of a uniform input type.
     * @param <K> the type of the keys
     * @param <V> the type of the values
     * @throws IllegalArgumentException if the number of items in <i>keyAndValues</i>
     * is not even, that is, if each key does not have a corresponding value.
     * @return a map with the given pairs of key-value
     */
    public static <K, V> Map<K, V> mapOf(Object... keyAndValues) {
        // An odd count means the last key has no value, so the pairing below would read past the
        // array end.
        if ((keyAndValues.length % 2) != 0)
            throw new IllegalArgumentException("You have to provide a value for each key");

        Map<K, V> map = new HashMap<>();
        for (int i = 0; i < keyAndValues.length; i += 2) {
            // Casts are unchecked; a wrong key or value type surfaces only when the caller reads
            // the entry back.
            map.put((K) keyAndValues[i], (V) keyAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Returns the key associated with the first occurrence of {@code value} in
     * {@code map}, or {@code null} if no such key exists. If the {@code map}
     * contains more than one key to the specified value, the chosen key
     * is arbitrary.
     */
    public static <K, V> K keyOf(Map<K, V> map, V value) {
        for (Map.Entry<K, V> e : map.entrySet()) {
            // A null value stored in the map throws NullPointerException here; a null search value
            // simply never matches.
            if (e.getValue().equals(value)) {
                return e.getKey();
            }
        }
        // Also returned when the map is empty.
        return null;
    }

    /**
     * Transform a map of keys and values to a list result from invoking a {@code predicate} function over every pair of key/values.
     * If either {@code map} or {@code predicate}
     * is {@code null} nothing will be invoked and the resulting list will be empty.
     *
     * @param map the map with the original values.
     * @param predicate the function to be applied
     * @param <K> the type of the keys in the map, that is, the source type.
     * @param <V> the type of the values in the map, that is, the source type.
     * @param <R> the type of the outcome of the function, that is, the destination type.
     *
     * @return a list with the result of the applied function.
     */
    public static <K, V, R> List<R> mapToList(Map<K, V> map, Func2<K, V, R> predicate) {
        // The result is always a fresh list, so callers may add to it even when nothing was
        // mapped.
        List<R> list = CollectionUtils.listOf();
        if (map != null && predicate != null) {
            for (K key : map.keySet()) {
                // Iterates the key set and looks each value up again; order follows the map's own
                // iteration order.
                list.add(predicate.call(key, map.get(key)));
            }
        }
        return list;
    }

    /**
     * Get a value from a map ignoring the case of the key used.
     *
     * @param map a map with string keys
     *
     * @param key the key to search for
     * @return the value found or {@code null} if not found.
     */
    public static @Nullable <V> V getIgnoreCase(Map<String, V> map, String key) {
        V r = null;
        if (map != null) {
            for (String k : map.keySet()) {
                // A null key argument throws here when the map is non-empty. Every key is checked,
                // so if several keys differ only in case the last one iterated wins.
                if (ObjectUtils.isEqual(k.toLowerCase(), key.toLowerCase())) {
                    r = map.get(k);
                }
            }
        }
        return r;
    }

    /**
     * Transform a map of keys and values to a new map with transformed keys.
     *
     * @param original the input map whose keys are to be transformed.
     * @param fun the function to be applied to transform the keys.
     * @param <K> the type of the original keys
     * @param <V> the type of the values of the map
     * @return the new map with transformed keys
     */
    public static @NonNull <K, V> Map<K, V> mapKeys(Map<K, V> original, Func1<K, K> fun ) {
        // Keys that the function maps to the same result collapse; the last entry iterated
        // overwrites the earlier ones.
        Map<K, V> map = new HashMap<>();
        if (original != null && fun != null) {
            for (Map.Entry<K, V> entry : original.entrySet()) {
                map.put(fun.call(entry.getKey()), entry.getValue());
            }
        }
        return map;
    }

    /**
     * Creates a map from a JSONObject
     */
    public static @NonNull Map<String, String> fromJson(JSONObject object) {
        // An empty vararg call yields an empty mutable HashMap.
        Map<String, String> map = mapOf();
        if (object != null) {
            Iterator<String> keys = object.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                // Non-string values are stored as their string form; a missing or null value
                // becomes the empty fallback optString returns.
                map.put(key, object.optString(key));
            }
        }
        return map;
    }

    /**
     * Creates a copy of the <i>original</i> using a {@link HashMap}
     *
     * @param original a non <code>null</code> original.
     *
     * @return a copy of the <i>original</i> using a {@link HashMap},
     * or a {@code null} reference if the original cannot be copied.
     */
    public static <V, K> Map<K, V> copyOf(Map<K, V> original) {
        return copyInto(HashMap.class, original);
    }

    /**
     * Creates a copy of the <i>original</i>.
     *
     * @param original a non <code>null</code> original.
     *
     * @return a copy of the <i>original</i> or a {@code null} reference if the original cannot be copied
     */
    public static @Nullable <V, K, L extends Map<K,V>> L copyInto(Class<L> type, Map<K, V> original) {
        L res = null;
        try {
            res = ObjectUtils.newInstance(type);
            // A null original makes putAll throw; that is caught below and null is returned.
            res.putAll(original);
        } catch (Exception ex) {
            // Construction failures arrive via sneakyThrow from newInstance, so the broad catch
            // is what turns them into a null result.
            LOG.error("Could not copy collection. Error: {}", ex.getMessage());
        }
        return res;
    }

    /**
     * Creates a copy of the <i>original</i> making it unmodifiable.
     *
     * @param original a non {@code null} original.
     *
     * @return a copy of the <i>original</i> wrapped in an unmodifiable map.
     */
    public static <K, V> Map<K, V> unmodifiableCopy(Map<K, V> original) {
        // Types without a public no-argument constructor fail here and return null, which triggers
        // the HashMap fallback.
        Map<K, V> safeCopy = copyInto(original.getClass(), original);
        //If the map can't be copied with its own type, fall back to a HashMap copy.
        safeCopy = safeCopy == null ? copyOf(original) : safeCopy;
        // The wrapper is over a private copy, so later changes to the original are not visible
        // through it.
        return Collections.unmodifiableMap(safeCopy);
    }
}
