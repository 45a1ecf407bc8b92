package com.telvivel.welvirix.app.util;

import java.lang.reflect.InvocationTargetException;

/**
 * Utilities to work with objects.
 */
public class ObjectUtils {


    /**
     * Returns {@code true} if the arguments are equal to each other
     * and {@code false} otherwise.
     * Consequently, if both arguments are
     * {@code null}, {@code true} is returned and if exactly one argument is
     * {@code null}, {@code false} is returned.  Otherwise, equality is determined
     * by using the {@link Object#equals equals} method of either
     * argument.
     *
     * @param a an object
     * @param b an object to be compared with {@code a} for equality
     * @return {@code true} if the arguments are equal to each other
     * @see Object#equals(Object)
     */
    public static boolean isEqual(Object a, Object b) {
        // Checks equals in both directions, so a match by either side's equals counts as equal.
        return a == b || a != null && a.equals(b) || b != null && b.equals(a);
    }

    /**
     * Returns {@code true} if {@code obj} is not null; usable as a filter predicate.
     */
    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    /**
     * Returns {@code true} if {@code obj} is found to be equals to any other object in the {@code collection}.
     *
     * @param obj an object
     * @param collection the collection of objects to check for equality
     * @return {@code true} if {@code obj} is found to be equal to any other object in the {@code collection}
     */
    public static boolean containsEqual(Object obj, Object... collection) {
        // An empty collection returns false; a null obj matches a null element.
        boolean containsEqual = false;
        for (Object o : collection) {
            if (isEqual(obj, o)) {
                containsEqual = true;
                break;
            }
        }
        return containsEqual;
    }

    /**
     * <p>
     * This method creates new instances of the given type {@code T} using reflection to
     * instantiate it by its default constructor.
     * </p>
     *
     * <p>
     * Due to the use of reflection, this method is thoroughly checked against exceptions
     * which may be tricky for the API user, in order to solve this we use {@code Exceptions
     * .sneakyThrow} method. The API user should pay attention to Exceptions including
     *  {@code IllegalAccessException, NoSuchMethodException, InstantiationException}</br></p>
     *
     * Example:</br>
     * {@code Map<Integer,String> map = newInstance(HashMap.class)} </br>
     *
     * @param type the runtime class of the type to be instantiated. The given type should be
     * a non-nested class and should have a constructor with no parameters.
     * @param <T> the type to be instantiated.
     */
    public static <T> T newInstance(Class<T> type) {
        try {
            // Only a public no-argument constructor is found; other constructors cause an
            // exception.
            return type.getConstructor().newInstance();
        } catch (InvocationTargetException ex) {
            // Unwraps the constructor's own exception so the caller sees the real cause rather
            // than the reflection wrapper.
            Exceptions.sneakyThrow(ex.getCause());
        } catch (Exception ex) {
            Exceptions.sneakyThrow(ex);
        }
        // Reached only if sneakyThrow returns, so in practice the method either yields an instance
        // or throws.
        return null;
    }
}
