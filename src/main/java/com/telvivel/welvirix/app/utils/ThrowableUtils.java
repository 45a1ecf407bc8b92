/*
 * Rethrows any Throwable, checked ones included, unwrapped and undeclared, because the unchecked
 * generic cast is erased at runtime.
 */
package com.telvivel.welvirix.app.utils;

public class ThrowableUtils {

  private ThrowableUtils() {
    //utility class - do not instantiate
  }

  @SuppressWarnings("unchecked")
  private static <E extends Throwable> void sneakyThrow(Throwable e) throws E {
    throw (E) e;
  }

  public static void rethrow(Throwable e) {
    ThrowableUtils.<RuntimeException>sneakyThrow(e);
  }

}
