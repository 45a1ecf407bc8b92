/*
 * Builds a Gson whose deserializer for one given type turns any JSON tree into plain Java values.
 * JSON null becomes null, booleans become Boolean and strings become String. Numbers become
 * Integer, Long or Double, arrays become ArrayList and objects become HashMap. Arrays and objects
 * are handled by recursing into deserialize for each child, so nesting at any depth follows the
 * same rules.
 */
package com.telvivel.welvirix.app.utils.gson;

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

public final class GsonUtils {

    private GsonUtils() {
    }

    /**
     * Creates a new {@link Gson} instance that deserializes the given type with minimal casts.
     *
     * @param type The type to register the minimal cast deserializer for.
     * @return Returns the created {@link Gson} instance.
     */
    public static Gson createGson(Class<?> type) {

        final GsonBuilder gsonBuilder = new GsonBuilder();

        // Only this exact type gets the deserializer; other types use Gson's default handling.
        gsonBuilder.registerTypeAdapter(type, new MinimalCastDeserializer());

        return gsonBuilder.create();
    }

    /**
     * Deserializes JSON into lists, maps, booleans, strings and the narrowest fitting number type.
     */
    private static class MinimalCastDeserializer implements JsonDeserializer<Object> {

        @Override
        public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {

            if (json.isJsonNull()) {
                return null;
            } else if (json.isJsonPrimitive()) {
                return deserializePrimitive(json.getAsJsonPrimitive());
            } else if (json.isJsonArray()) {
                return deserializeArray(json.getAsJsonArray(), context);
            } else {
                // Anything that is not null, a primitive or an array is read as an object.
                return deserializeObject(json.getAsJsonObject(), context);
            }
        }

        private Object deserializePrimitive(final JsonPrimitive primitiveElement) {

            if (primitiveElement.isBoolean()) {
                return primitiveElement.getAsBoolean();
            } else if (primitiveElement.isString()) {
                return primitiveElement.getAsString();
            } else {

                // Reads the number as a BigDecimal so its exact written value is kept before a
                // Java type is chosen.
                final BigDecimal bigDecimal = primitiveElement.getAsBigDecimal();

                try {

                    // Throws ArithmeticException when there is a nonzero fraction, which sends the
                    // value to the double branch; 2.0 passes this check and becomes Integer 2,
                    // while 2.5 becomes Double 2.5.
                    bigDecimal.toBigIntegerExact();

                    try {
                        // Whole numbers within int range become Integer, e.g. 42; a value such as
                        // 3000000000 throws here and is returned as a Long.
                        return bigDecimal.intValueExact();
                    } catch (final ArithmeticException e) {
                        // longValue keeps only the low 64 bits for whole numbers beyond the long
                        // range.
                        return bigDecimal.longValue();
                    }
                } catch (final ArithmeticException e2) {
                    // Numbers with a fraction become Double, rounding any digits beyond double
                    // precision.
                    return bigDecimal.doubleValue();
                }
            }
        }

        private Object deserializeArray(final JsonArray arrayElement, final JsonDeserializationContext context) {

            final List<Object> result = new ArrayList<>();

            for (int i = 0; i < arrayElement.size(); i++) {
                // Passes Object.class for each element, so nested values follow the same rules.
                result.add(deserialize(arrayElement.get(i), Object.class, context));
            }

            return result;
        }

        private Object deserializeObject(final JsonObject objectElement, final JsonDeserializationContext context) {

            // A HashMap does not keep the key order of the JSON object.
            final Map<String, Object> result = new HashMap<>();

            for (final Map.Entry<String, JsonElement> child : objectElement.entrySet()) {
                result.put(child.getKey(), deserialize(child.getValue(), Object.class, context));
            }

            return result;
        }
    }

}
