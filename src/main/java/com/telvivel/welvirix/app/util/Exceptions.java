/*
 * Rethrows any Throwable, checked ones included, unwrapped and without a throws clause, by casting
 * it to an unchecked generic exception type.
 */
package com.telvivel.welvirix.app.util;

public class Exceptions {
    public static void sneakyThrow(Throwable t) {
        Exceptions.<RuntimeException>rethrow(t);
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void rethrow(Throwable t) throws E {
        throw (E) t;
    }
}
