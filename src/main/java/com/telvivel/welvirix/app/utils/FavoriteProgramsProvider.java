package com.telvivel.welvirix.app.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import androidx.annotation.Nullable;

public class FavoriteProgramsProvider {

  private FavoriteProgramsProvider() {
    //utility class - do not instantiate
  }

  /**
   * Checks if object is contained in list
   *
   * @param subjectObject the object to be checked
   * @param candidates the list of possible candidates
   * @return true if it is contained
   */
  public static boolean equalsAny(final Object subjectObject, final Object... candidates) {
    boolean objectContained = false;
    // No candidates gives false; a null subject matches a null candidate.
    for (Object candidate : candidates) {
      if (equalsNullSafe(subjectObject, candidate)) {
        objectContained = true;
        break;
      }
    }
    return objectContained;
  }

  /**
   * Checks if two objects are equal - without null pointer exception
   *
   * @param first  object 1 to check
   * @param second object 2 to check
   * @return true if equal
   */
  public static boolean equalsNullSafe(@Nullable final Object first, @Nullable final Object second) {
    // Tries equals in both directions, so either object's equals can give true.
    return first == second || (first != null && first.equals(second)) || (second != null && second.equals(first));
  }

  public static boolean isEqualTo(@Nullable final Object first, @Nullable final Object second) {
    // A null first gives false even when second is null too.
    return first != null && first.equals(second);
  }

  public static <T> T newInstance(Class<T> clazz) {
    try {
      // Only a public no-argument constructor is found; otherwise NoSuchMethodException is
      // rethrown.
      Constructor<T> constructor = clazz.getConstructor();
      return constructor.newInstance();

    } catch (InvocationTargetException e) {
      // Unwraps the exception so callers see the constructor's own failure.
      ThrowableUtils.rethrow(e.getCause());
    } catch (Exception e) {
      ThrowableUtils.rethrow(e);
    }
    // Never reached, since rethrow always throws; it only fills the return type.
    return null;
  }

  public static boolean isNotNull(Object object) {
    return object != null;
  }

}
