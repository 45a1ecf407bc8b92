/*
 * Builds a Gson that, for one given type, turns JSON into plain Java values: null, Boolean,
 * String, Integer, Long or Double, List and HashMap, recursing through nested arrays and objects.
 */
package com.telvivel.welvirix.app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GsonFactory {

    public static Gson createGson(Class type)
    {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        // The adapter applies only when the requested type is this one; nested elements recurse by
        // calling deserialize directly rather than through the context.
        gsonBuilder.registerTypeAdapter(type, new NativeTypeAdapter());
        return gsonBuilder.create();
    }

    private static class NativeTypeAdapter implements JsonDeserializer<Object> {

        @Override
        public Object deserialize(final JsonElement json, final Type type, final JsonDeserializationContext context) {
            if (json.isJsonNull()) {
                return null;
            }
            if (json.isJsonPrimitive()) {
                return parsePrimitive(json.getAsJsonPrimitive());
            }
            if (json.isJsonObject()) {
                return parseObject(json.getAsJsonObject(), context);
            }
            else {
                // Any element that is not null, a primitive or an object is read as an array.
                return parseArray(json.getAsJsonArray(), context);
            }
        }

        private Object parsePrimitive(final JsonPrimitive json) {
            if (json.isBoolean()) {
                return json.getAsBoolean();
            }
            if (json.isString()) {
                return json.getAsString();
            }
            // Numbers narrow by exactness: 42 gives Integer 42, 3000000000 gives Long, 2.5 gives
            // Double, and 2.0 gives Integer 2 because its fraction is zero.
            final BigDecimal d = json.getAsBigDecimal();

            try {
                // Throws when a nonzero fraction remains, which sends the value to the double
                // branch.
                d.toBigIntegerExact();
                try { return d.intValueExact(); } catch (ArithmeticException ignored) {}
                return d.longValue();
            } catch (ArithmeticException ae) {
                return d.doubleValue();
            }
        }

        private Object parseArray(final JsonArray json, final JsonDeserializationContext context) {
            final List<Object> list = new ArrayList<>();
            for (int i = 0; i < json.size(); i++) {
                list.add(deserialize(json.get(i), Object.class, context));
            }
            return list;
        }

        private Object parseObject(final JsonObject json, final JsonDeserializationContext context) {
            // A HashMap keeps no key order from the JSON text.
            final Map<String, Object> map = new HashMap<>();
            for (final Map.Entry<String, JsonElement> entry : json.entrySet()) {
                map.put(entry.getKey(), deserialize(entry.getValue(), Object.class, context));
            }
            return map;
        }
    }
}
