package com.telvivel.welvirix.app.utils;

import android.util.NoSuchPropertyException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * This class enables the access to properties of an object using reflection.
 */
public class PropertyAccessor {
    /**
     * Each wrapper sits at an even index with its primitive type at the following odd index, and
     * findSetter relies on this pairing.
     */
    private static final Class[] PRIMITIVE_WRAPPER_CLASSES = new Class[]{Boolean.class,
            Boolean.TYPE, Byte.class, Byte.TYPE, Character.class, Character.TYPE, Float.class,
            Float.TYPE, Integer.class, Integer.TYPE, Long.class, Long.TYPE, Short.class,
            Short.TYPE, Double.class, Double.TYPE};
    /**
     * Static caches shared by every caller. Getter keys are the class name plus the segment;
     * setter keys also add the value's class name.
     */
    private final static Map<String, PropertyGetter> getterCache = new HashMap<>();
    private final static Map<String, PropertySetter> setterCache = new HashMap<>();

    private interface PropertyGetter {
        Object get(Object obj) throws IllegalAccessException, InvocationTargetException;
    }

    private interface PropertySetter {
        void setValue(Object obj, Object value) throws IllegalAccessException, InvocationTargetException;
    }

    /**
     * Returns null rather than throwing when no public field of that name exists.
     */
    private static Field getPublicField(Object obj, String targetName) throws NoSuchPropertyException {
        Class<?> cls = obj.getClass();
        try {
            return cls.getField(targetName);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    /**
     * Lookup order is public getX(), then isX(), then a public get(Object) called with the name as
     * key. Returns null if none of these exist.
     */
    private static PropertyGetter findGetter(Object target, String name) throws NoSuchPropertyException {
        String searchName = buildAccessorName("get", name);
        // Search for the get method.
        final Class<?> cls;
        cls = target.getClass();
        try {
            Method getMethod = cls.getMethod(searchName);
            return getMethod::invoke;
        } catch (NoSuchMethodException e) { /* The method does not exist */ }

        // Check if it is a boolean property (is Method).
        searchName = buildAccessorName("is", name);
        try {
            Method getMethod = cls.getMethod(searchName);
            return getMethod::invoke;
        } catch (NoSuchMethodException e) { /* The method does not exist */ }

        // Check for the get (T) method.
        try {
            Method getMethod = cls.getMethod("get", Object.class);
            return obj -> getMethod.invoke(obj, name);
        } catch (NoSuchMethodException e1) {
            return null;
        }
    }

    // ----------------------- SETTER ----------------------------------

    private static PropertySetter findSetter(Object target, String name, Object value) {
        // Lookup order is setX taking the value's exact class, then any one-argument setX that
        // accepts the value or its primitive counterpart, then a public set(Object, Object) called
        // with the name. A null value takes the first one-argument setX that getMethods() reports,
        // and that order is unspecified.
        final String searchName;
        searchName = buildAccessorName("set", name);
        final Class<?> cls = target.getClass();

        //The set method for specified value can be invoked (with value instanceof field's type).
        if (value != null) {
            try {
                Method method = cls.getMethod(searchName, value.getClass());
                return method::invoke;
            } catch (NoSuchMethodException e) { /* The method does not exists. continue */ }
        }

        //The set method for specified value can be invoked (with primitive wrapper class).
        final Class primWrapperClassOfValue;
        if (value != null) {
            int k = 0;
            outer:for (; k < PRIMITIVE_WRAPPER_CLASSES.length; k++)
                if (PRIMITIVE_WRAPPER_CLASSES[k] == value.getClass())
                    break outer;

            if (k < PRIMITIVE_WRAPPER_CLASSES.length) {
                // value.getClass() is never primitive, so k is even and maps to the primitive at k
                // + 1. For example, Integer.class at 8 maps to Integer.TYPE at 9.
                final int mappedIx = (k % 2 == 0) ? k + 1 : k - 1;
                primWrapperClassOfValue = PRIMITIVE_WRAPPER_CLASSES[mappedIx];
            } else
                primWrapperClassOfValue = null;
        } else
            primWrapperClassOfValue = null;

        for (Method m : cls.getMethods()) {
            String curName = m.getName();
            Class<?>[] pTypes = m.getParameterTypes();
            if (pTypes.length != 1)
                continue;
            if (!curName.equals(searchName))
                continue;

            if (value == null || pTypes[0].isAssignableFrom(value.getClass()) || pTypes[0] == primWrapperClassOfValue) {
                //The set method for specified value can be invoked (with assignable type or equivalent primitive).
                return (obj, val) -> invokeSetter(m, obj, val);
            }
        }

        try {
            final Method setMethod = cls.getMethod("set", Object.class, Object.class);
            return (obj, val) -> invokeSetWithName(setMethod, name, obj, val);
        } catch (NoSuchMethodException e1) {
            return null;
        }
    }

    /**
     * Gets the value of the property with the given name of the given object.
     * @param object The object from which the property value is retrieved.
     * @param propertyName The property name.
     * @param resources A <code>ResourceHelper</code> instance.
     * @return An object with the property's value.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getProperty(Object object, String propertyName, ResourceHelper resources) {
        // "." resolves to the object itself.
        if (propertyName.equals("."))
            return (T)object;

        // Each dot-separated segment is resolved in turn, by key on a Map and by a getter
        // otherwise. A null reached before a segment throws NoSuchPropertyException.
        String[] parts = propertyName.split("\\.");
        Object obj = object;
        for (String part : parts) {
            if (obj == null)
                throwPropertyNotFound(object, propertyName, resources);

            if (obj instanceof Map) {
                @SuppressWarnings("rawtypes")
                Map map = (Map) obj;
                // containsKey is checked rather than get, so a key mapped to null resolves to null
                // instead of failing.
                if (map.containsKey(part)) {
                    obj = map.get(part);
                } else {
                    throwPropertyNotFound(object, propertyName, resources);
                }
            } else {
                final String getterCacheKey = resources.formatString("%s_%s", obj.getClass().getName(), part);
                PropertyGetter getter = getterCache.get(getterCacheKey);
                if (getter == null) {
                    getter = findGetter(obj, part);
                    if (getter == null) {
                        try {
                            obj = getPublicField(obj, part).get(obj);
                            continue;
                        } catch (IllegalAccessException e) {
                            // The field is not accessible.
                            throwPropertyNotFound(object, propertyName, resources);
                        } catch (NullPointerException e) {
                            // The field does not exist.
                            throwPropertyNotFound(object, propertyName, resources);
                        }
                    }
                    getterCache.put(getterCacheKey, getter);
                }
                try {
                    obj = getter.get(obj);
                } catch (IllegalAccessException e) {
                    ThrowableUtils.rethrow(e);
                } catch (InvocationTargetException e) {
                    ThrowableUtils.rethrow(e.getCause());
                }
            }
        }
        return (T) obj;
    }

    public static Class getPropertyType(Object obj, String propertyName, ResourceHelper resources) {
        int propertyNameDotIdx = propertyName.lastIndexOf('.');
        String targetName;
        Object container = obj;
        if (propertyNameDotIdx != -1) {
            String objPropPath = propertyName.substring(0, propertyNameDotIdx);
            try {
                // Resolves the object that holds the property.
                container = getProperty(obj, objPropPath, resources);
            }
            catch (NoSuchPropertyException e) {
                throwPropertyNotFound(obj, propertyName, resources);
            }
            targetName = propertyName.substring(propertyNameDotIdx + 1);
        } else {
            targetName = propertyName;
        }
        try {
            // getDeclaredField does not see inherited fields.
            return container.getClass().getDeclaredField(targetName).getType();
        } catch (NoSuchFieldException e2) {
            throwPropertyNotFound(obj, propertyName, resources);
        }
        // Not reached, because throwPropertyNotFound always throws.
        return null;
    }

    private static void invokeSetter(Method setter, Object container, Object value) throws IllegalAccessException, InvocationTargetException {
        setter.invoke(container, value);
    }

    private static void invokeSetWithName(Method setMethod, String searchName, Object container, Object value) throws IllegalAccessException, InvocationTargetException {
        setMethod.invoke(container, searchName, value);
    }

    private static String buildAccessorName(String accessorPrefix, String propertyName) {
        // The property name must be non-empty. For example, ("is", "enabled") gives "isEnabled".
        return accessorPrefix + Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);
    }

    public static void setProperty(Object destination, String propertyName, Object value, ResourceHelper resources) {
        final String leafName;
        Object container = destination;
        // Everything before the last dot names the container, and the part after it is the leaf to
        // set.
        int lastIdx = propertyName.lastIndexOf('.');
        if (lastIdx != -1) {
            String containerPropName = propertyName.substring(0, lastIdx);
            try {
                container = getProperty(destination, containerPropName, resources);
            }
            catch (NoSuchPropertyException e) {
                throwPropertyNotFound(destination, propertyName, resources);
            }
            leafName = propertyName.substring(lastIdx + 1);
        } else {
            leafName = propertyName;
        }

        // if inner most container is a map, store the value and return (we ignore the property)
        if (container instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> targetMap = ((Map<String, Object>)container);
            targetMap.put(leafName, value);
            return;
        }

        // For example, container class a.B, leaf "count" and an Integer value give
        // "a.B_count_java.lang.Integer". A null value leaves the last part empty, so null and non-null calls
        // are cached separately.
        final String setterCacheKey = resources.formatString("%s_%s_%s", container.getClass().getName(), leafName, value != null ? value.getClass().getName() : "");
        PropertySetter setter = setterCache.get(setterCacheKey);
        if (setter == null) {
            setter = findSetter(container, leafName, value);
            if (setter == null)
                throwPropertyNotFound(destination, propertyName, resources);
            setterCache.put(setterCacheKey, setter);
        }

        try {
            setter.setValue(container, value);
        } catch (IllegalAccessException e) {
            ThrowableUtils.rethrow(e);
        } catch (InvocationTargetException e) {
            ThrowableUtils.rethrow(e.getCause());
        }
    }

    /**
     * Always throws NoSuchPropertyException, so code after a call to it does not run.
     */
    private static void throwPropertyNotFound(Object destination, String propertyName, ResourceHelper resources) {
        String errorDetail = destination == null ? "(null)" : destination.toString();
        throw new NoSuchPropertyException(resources.formatString("Unable to find property '%s' on object %s", propertyName, errorDetail));
    }
}
