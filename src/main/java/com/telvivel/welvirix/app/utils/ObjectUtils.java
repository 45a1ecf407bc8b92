package com.telvivel.welvirix.app.utils;

/**
 * Equality checks that accept null, under the names the utils package's callers use; they are
 * the ones of {@link com.telvivel.welvirix.app.util.ObjectUtils}.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /**
     * True when both are null, or when either one's equals says they are equal.
     */
    public static boolean equalsNullSafe(Object a, Object b) {
        return com.telvivel.welvirix.app.util.ObjectUtils.isEqual(a, b);
    }

    public static boolean isEqual(Object a, Object b) {
        return equalsNullSafe(a, b);
    }

    public static boolean isEqualTo(Object a, Object b) {
        return equalsNullSafe(a, b);
    }

    /**
     * True when obj equals any of the candidates; false for none.
     */
    public static boolean equalsAny(Object obj, Object... candidates) {
        return com.telvivel.welvirix.app.util.ObjectUtils.containsEqual(obj, candidates);
    }

    public static boolean containsEqual(Object obj, Object... candidates) {
        return equalsAny(obj, candidates);
    }

    public static boolean isAnyOf(Object obj, Object... candidates) {
        return equalsAny(obj, candidates);
    }

    /**
     * A new instance of type from its public no-argument constructor; see
     * {@link com.telvivel.welvirix.app.util.ObjectUtils#newInstance2(Class)}.
     */
    public static <T> T newInstance2(Class<T> type) {
        return com.telvivel.welvirix.app.util.ObjectUtils.newInstance2(type);
    }
}
