package com.telvivel.welvirix.app.util;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import android.util.NoSuchPropertyException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"unchecked", "WeakerAccess"})
public class PropertyAccessor {
    private static final Class[] primitiveWrappers = new Class[]{
            Boolean.class, Boolean.TYPE,
            Byte.class, Byte.TYPE,
            Character.class, Character.TYPE,
            Float.class, Float.TYPE,
            Integer.class, Integer.TYPE,
            Long.class, Long.TYPE,
            Short.class, Short.TYPE,
            Double.class, Double.TYPE};
    // The caches are static and shared by all calls; keys are built from the class name and the
    // property name.
    private static final Map<String, Getter> getterCache = new HashMap<>();
    private static final Map<String, Setter> setterCache = new HashMap<>();

    /**
     * Retrieve a (potentially deep) 'property' from an object instance.  This could be of the form
     * 'foo.bar.baz' to get the 'baz' property out of the object pointed to by the 'bar' property of
     * the object pointed to by the 'foo' property of the 'obj' object.  Each part is resolved through
     * a map entry, a 'get' or 'is' accessor method or a generic 'get' method.  If none of these
     * exists, the part is looked up as a public field of the current object.
     *
     * @param obj  The object to access the property of (might be null, but that'll likely result in
     *             an exception)
     * @param name The name of the property to retrieve
     * @param <T>  The type of the property, which cannot easily be statically verified, so be
     *             careful
     * @return The property value (might be null)
     * @throws NoSuchPropertyException If there is no such property
     */
    public static <T> T getProperty(Object obj, String name, ResourceHelper resourceHelper) {

        // The name "." returns the object itself.
        if (name.equals(".")) return (T) obj;

        Object value = obj;
        String[] parts = name.split("\\.");
        for (String part : parts) {
            if (value == null) {
                throwNoSuchProperty(obj, name, resourceHelper);
            }
            // Map levels are resolved by key; a missing key throws instead of trying accessors.
            if (value instanceof Map) {
                Map map = (Map) value;
                if (map.containsKey(part)) {
                    value = map.get(part);
                    continue;
                } else {
                    throwNoSuchProperty(obj, name, resourceHelper);
                }
            }
            // Example key: "com.example.Foo_bar" for part "bar" on a Foo.
            String key = resourceHelper.formatString("%s_%s", value.getClass().getName(), part);
            Getter getter = getterCache.get(key);
            if (getter == null) {
                getter = findGetter(value, part);
                if (getter == null) {
                    try {
                        value = findField(value, part).get(value);
                        continue;
                    } catch (IllegalAccessException | NullPointerException e) {
                        throwNoSuchProperty(obj, name, resourceHelper);
                    }
                } else {
                    getterCache.put(key, getter);
                }
            }
            try {
                value = getter.read(value);
            } catch (IllegalAccessException e) {
                // The exception is rethrown unchecked, so callers see the access failure itself.
                Exceptions.sneakyThrow(e);
            } catch (InvocationTargetException e) {
                Exceptions.sneakyThrow(e.getCause());
            }
        }

        return (T) value;
    }

    /**
     * Set a (potentially deep) 'property' on an object instance.  This could be of the form
     * 'foo.bar.baz' to set the 'baz' property of the object pointed to by the 'bar' property of the
     * object pointed to by the 'foo' property of the 'obj' object.  The leading parts are read like
     * in {@link #getProperty}.  The last part is written as a map entry, through a matching 'set'
     * method or through a generic 'set' method.
     *
     * @param obj       The object to set the property of (might be null, but that'll likely result
     *                  in an exception)
     * @param name      The name of the property to set
     * @param newValue  The new value of the property
     * @throws NoSuchPropertyException If there is no such property
     */
    public static void setProperty(Object obj, String name, Object newValue, ResourceHelper resourceHelper) {
        Object value = obj;
        String propertyName = name;
        // For "a.b.c" the value of "a.b" is read and then "c" is written on it.
        int i = name.lastIndexOf('.');
        if (i != -1) {
            try {
                value = getProperty(obj, name.substring(0, i), resourceHelper);
            } catch (NoSuchPropertyException e) {
                throwNoSuchProperty(obj, name, resourceHelper);
            }
            propertyName = name.substring(i+1);
        }
        if (value instanceof Map) {
            Map map = (Map) value;
            map.put(propertyName, newValue);
            return;
        }

        // The key includes the argument's class name because the choice of setter depends on it; a
        // null value gives an empty suffix.
        String key = resourceHelper.formatString("%s_%s_%s", value.getClass().getName(), propertyName, newValue != null ? newValue.getClass().getName() : "");
        Setter setter = setterCache.get(key);
        if (setter == null) {
            setter = findSetter(value, propertyName, newValue);
            if (setter == null) {
                throwNoSuchProperty(obj, name, resourceHelper);
            }
            setterCache.put(key, setter);
        }
        try {
            setter.assign(value, newValue);
        } catch (IllegalAccessException e) {
            Exceptions.sneakyThrow(e);
        } catch (InvocationTargetException e) {
            Exceptions.sneakyThrow(e.getCause());
        }
    }

    /**
     * Retrieve the type of a (potentially deep) 'property' from an object instance.  For a name
     * of the form 'foo.bar.baz' the leading part 'foo.bar' must be readable from 'obj', while the
     * type of 'baz' is looked up as a declared field of the class of the value read for 'foo.bar'.
     *
     * @param obj  The object to access the property of (might be null, but that'll likely result in
     *             an exception)
     * @param name The name of the property whose type to retrieve
     * @return The type of the property
     * @throws NoSuchPropertyException If there is no such property
     */
    public static Class getPropertyType(Object obj, String name, ResourceHelper resourceHelper) {
        Object value = obj;
        String fieldName = name;
        int i = name.lastIndexOf('.');
        if (i != -1) {
            try {
                value = getProperty(obj, name.substring(0, i), resourceHelper);
            } catch (NoSuchPropertyException e) {
                throwNoSuchProperty(obj, name, resourceHelper);
            }
            fieldName = name.substring(i+1);
        }
        try {
            // Only fields declared by the object's own class are found; superclasses are not
            // searched.
            Field field = value.getClass().getDeclaredField(fieldName);
            return field.getType();
        } catch (NoSuchFieldException e) {
            throwNoSuchProperty(obj, name, resourceHelper);
            return null;
        }
    }

    private static Getter findGetter(Object value, String part) throws NoSuchPropertyException {
        final Class<?> valueClass = value.getClass();
        try {
            Method method = valueClass.getMethod(accessorName("get", part));
            return target -> method.invoke(target);
        } catch (NoSuchMethodException e) {
            try {
                Method method = valueClass.getMethod(accessorName("is", part));
                return target -> method.invoke(target);
            } catch (NoSuchMethodException e1) {
                /**
                 * Check to see if this value offers a generic 'get' method
                 */
                try {
                    Method method = valueClass.getMethod("get", Object.class);
                    return target -> {
                        return method.invoke(target, part);
                    };
                } catch (NoSuchMethodException e2) {
                    // fall through (i.e. look for fields)
                }
            }
        }
        return null;
    }

    private static Setter findSetter(Object value, String name, Object newValue) {
        String setterName = accessorName("set", name);
        Class<?> valueClass = value.getClass();
        if (newValue != null) {
            try {
                Method method = valueClass.getMethod(setterName, newValue.getClass());
                return (target, setValue) -> method.invoke(target, setValue);
            } catch (NoSuchMethodException e) {
                // fall back to matching the setter by name and parameter type
            }
        }
        Class otherWrapper = null;
        if (newValue != null) {
            for (int i = 0; i < primitiveWrappers.length; i++) {
                if (primitiveWrappers[i] == newValue.getClass()) {
                    // The table pairs each wrapper with its primitive, so even indexes map to the
                    // next entry and odd ones to the previous, e.g. Integer.class maps to int.
                    otherWrapper = primitiveWrappers[i % 2 == 0 ? i + 1 : i - 1];
                    break;
                }
            }
        }
        for (Method method : valueClass.getMethods()) {
            String mName = method.getName();
            Class<?>[] parameterTypes = method.getParameterTypes();
            // A null value matches any one-argument method with the setter name.
            if (parameterTypes.length == 1 && mName.equals(setterName) && (newValue == null || parameterTypes[0].isAssignableFrom(newValue.getClass()) || parameterTypes[0] == otherWrapper)) {
                return (target, setValue) -> method.invoke(target, setValue);
            }
        }

        /**
         * Check to see if this value offers a generic 'set' method
         */
        try {
            Method method = valueClass.getMethod("set", Object.class, Object.class);
            return (target, setValue) -> method.invoke(target, name, setValue);
        } catch (NoSuchMethodException e2) {
            return null;
        }
    }

    private static Field findField(Object obj, String name) throws NoSuchPropertyException {
        final Class<?> objClass = obj.getClass();
        try {
            return objClass.getField(name);
        } catch (NoSuchFieldException e1) {
           return null;
        }
    }

    private static void throwNoSuchProperty(Object value, String part, ResourceHelper resourceHelper) {
        throw new NoSuchPropertyException(
                resourceHelper.formatString("Unable to find property '%s' on object %s",
                        part, value == null ? "(null)" : value.toString()));
    }

    // Example: prefix "get" and part "foo" give "getFoo"; an empty part throws.
    private static String accessorName(String prefix, String part) {
        return prefix + Character.toUpperCase(part.charAt(0)) + part.substring(1);
    }

    private interface Getter {
        Object read(Object obj) throws IllegalAccessException, InvocationTargetException;
    }

    private interface Setter {
        void assign(Object obj, Object newValue) throws IllegalAccessException, InvocationTargetException;
    }

}
