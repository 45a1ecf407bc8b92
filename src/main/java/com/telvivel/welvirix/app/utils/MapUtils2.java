/*
 * Helpers for copying maps, building them from key/value arguments or a JSON object, looking up by
 * value or by key regardless of case, and transforming keys or entries. copyMap creates a new map
 * of a given class by reflection and fills it. copyToHashMap and unmodifiableCopy are built on
 * copyMap, and unmodifiableCopy falls back to a HashMap when the source's own class cannot be
 * instantiated. The transform helpers return empty results for null input rather than throwing.
 */
package com.telvivel.welvirix.app.utils;

import com.telvivel.welvirix.app.util.ObjectUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import org.json.JSONObject;

import rx.functions.Func1;
import rx.functions.Func2;

public class MapUtils2 {

    private static final TaggedLogger log = LoggerKt2.loggerForClass(MapUtils2.class);

    private MapUtils2() {
    }

    @Nullable
    public static <V, K, L extends Map<K, V>> L copyMap(final Class<L> mapType, final Map<K, V> sourceMap) {
        L instance = null;
        try {
            instance = ObjectUtils.newInstance(mapType);
            instance.putAll(sourceMap);
        } catch (Exception e) {
            log.info("Could not copy collection. Error: {}", e.getMessage());
        }
        return instance;
    }

    public static <V, K> Map<K, V> copyToHashMap(final Map<K, V> source) {
        // The raw HashMap class is passed, so this result can also be null if copying fails.
        return copyMap(HashMap.class, source);
    }

    /**
     * Builds a map from keys and values given in alternating order,
     * like: mapOf("key1", "value1", "key2", "value2")
     *
     * @param pairs key value pairs
     * @return a map with the pairs
     */
    @NonNull
    public static <K, V> Map<K, V> mapOf(Object... pairs) {
        // Arguments alternate key, value; for example, four arguments give two entries: pairs[0]
        // maps to pairs[1], and pairs[2] maps to pairs[3]. Later duplicate keys overwrite earlier
        // ones, and the casts are unchecked.
        if (pairs.length % 2 == 0) {
            Map<K, V> result = new HashMap<>();
            for (int i = 0; i < pairs.length; i += 2) {
                result.put((K) pairs[i], (V) pairs[i + 1]);
            }
            return result;
        } else {
            throw new IllegalArgumentException("You have to provide a value for each key");
        }
    }

    @NonNull
    public static Map<String, String> fromJson(final JSONObject object) {
        // Calling mapOf with no arguments gives an empty mutable HashMap, so a null object yields
        // an empty map.
        Map<String, String> result = mapOf();
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns each value, including nested objects and numbers, into its
                // string form.
                result.put(key, object.optString(key));
            }
        }

        return result;
    }

    public static <K, V> Map<K, V> unmodifiableCopy(final Map<K, V> source) {
        // Tries to keep the source's own map type, such as a sorted map; if that class has no
        // usable constructor, a HashMap copy is used instead.
        Map<K, V> result = copyMap(source.getClass(), source);
        if (result == null) {
            result = copyToHashMap(source);
        }

        return Collections.unmodifiableMap(result);
    }

    /**
     * Returns the first matching key in the map's iteration order, or null if none matches. Each
     * entry's value must be non-null, since equals is called on it.
     */
    public static <K, V> K keyOf(Map<K, V> map, V value) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (entry.getValue().equals(value))
                return entry.getKey();
        }
        return null;
    }

    @Nullable
    public static <V> V getIgnoreCase(@NonNull Map<String, V> map, @NonNull String key) {
        V val = null;
        for (Map.Entry<String, V> entry : map.entrySet()) {
            // Lowercasing with Locale.ENGLISH keeps the match independent of the device locale,
            // for example Turkish dotless-i rules. The loop does not stop at a match, so if
            // several keys differ only in case, the last one iterated wins.
            if (ObjectUtils.isEqual(entry.getKey().toLowerCase(Locale.ENGLISH),
                    key.toLowerCase(Locale.ENGLISH))) {
                val = entry.getValue();
            }
        }
        return val;
    }

    @NonNull
    public static <K, V> Map<K, V> mapKeys(Map<K, V> map, Func1<K, K> keyMapper) {
        final Map<K, V> mappedMap = new HashMap<>();
        if (map != null && keyMapper != null) {
            for (Map.Entry<K, V> entry : map.entrySet()) {
                // If the mapper sends two keys to the same new key, the entry iterated later
                // overwrites the earlier one.
                mappedMap.put(keyMapper.call(entry.getKey()), entry.getValue());
            }
        }
        return mappedMap;
    }

    public static <K, V, R> List<R> mapEntries(Map<K, V> map, Func2<K, V, R> entryMapper) {
        final List<R> mappedEntries = CollectionUtils.listOf();
        if (map != null && entryMapper != null) {
            // Produces one result per key, in the map's key iteration order.
            for(K key : map.keySet()) {
                mappedEntries.add(entryMapper.call(key, map.get(key)));
            }
        }
        return  mappedEntries;
    }


}
