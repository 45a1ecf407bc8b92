package com.telvivel.welvirix.app.utils;

import android.text.TextUtils;

import com.telvivel.welvirix.hcpservice.ProductBrand;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import rx.functions.Func1;

public class StringUtils {

  private StringUtils() {
    //utility class - do not instantiate
  }

  /**
   * Will insert a char after every {@code pos} characters, but not at the end of the string.
   *
   * @param str  Input string
   * @param pos  Number of characters between two inserted chars
   * @param fill The char to be inserted
   * @return Resulting str with the chars inserted.
   */
  @Nullable
  public static String insertEvery(String str, int pos, char fill) {
    if (str != null) {
      // The lookahead (?!$) skips the insert after the last group, e.g. "12345678", pos 4, '-'
      // gives "1234-5678", not "1234-5678-".
      return str.replaceAll("(.{" + pos + "})(?!$)", "$1" + fill);
    } else {
      return null;
    }
  }

  /**
   * Takes a String object and returns it lower-cased with the first letter capitalized.
   *
   * @param str The string to be capitalized
   * @return The lower-cased string with the first letter capitalized, or null for null or empty input
   */
  @Nullable
  public static String capitalize(String str) {
    if (str != null && str.length() > 0) {
      // A fixed locale keeps lowercasing the same on every device, e.g. "I" stays "i" under a
      // Turkish default locale.
      String target = str.toLowerCase(Locale.ENGLISH);
      char firstCharacter = target.charAt(0);

      return Character.toUpperCase(firstCharacter) + target.substring(1);
    } else {
      return null;
    }
  }


  /**
   * Null and empty elements are dropped, so no empty fields appear between commas.
   */
  public static String joinWithComma(List<String> elements) {
    return join(elements, ",");
  }

  public static <T> String joinMapped(List<T> elements, Func1<T,String> map) {
    List<String> mapped = new ArrayList<>();
    for (T e: elements){
      mapped.add(map.call(e));
    }
    return joinWithComma(mapped);
  }

  public static String join(List<String> elements, String separator) {
    // Null or empty input gives "", never null.
    if (elements == null || elements.isEmpty()) return "";

    StringBuilder joinedElements = new StringBuilder();
    for (int i = 0; i < elements.size(); i++) {
      String element = elements.get(i);
      if (!TextUtils.isEmpty(element)) {
        // The separator goes in only once text is already appended, so skipped elements leave no
        // stray separators, e.g. ["", "a", null, "b"] gives "a,b".
        if (i > 0 && joinedElements.length() > 0) joinedElements.append(separator);
        joinedElements.append(element);
      }
    }
    return joinedElements.toString();
  }

  @Nullable
  public static String toKey(String str) {
    if (str != null) {
      return str.replace(".", "_").toLowerCase(Locale.ENGLISH);
    } else {
      return null;
    }
  }

  public static boolean isEmpty(@Nullable CharSequence str) {
    return str == null || str.length() == 0;
  }

  public static boolean isBlank(final String s) {
    // Null gives false, unlike isEmpty; "" and whitespace-only strings give true.
    return (s != null) && s.matches("^\\s*$");
  }

  @NonNull
  public static String joinIterable(@NonNull CharSequence separator, @NonNull Iterable<?> tokens) {
    StringBuilder sb = new StringBuilder();
    Iterator<?> it = tokens.iterator();
    if (it.hasNext()) {
      sb.append(it.next());
      while (it.hasNext()) {
        sb.append(separator);
        sb.append(it.next());
      }
    }
    return sb.toString();
  }

  public static int countOccurrences(@NonNull String haystack, @NonNull String needle) {
    if (haystack.isEmpty() || needle.isEmpty()) {
      return 0;
    }
    // Counts non-overlapping matches by removed length, e.g. "aXbXc" with "X": (5 - 3) / 1 = 2;
    // "aaa" with "aa": (3 - 1) / 2 = 1.
    return (haystack.length() - haystack.replace(needle, "").length()) / needle.length();
  }


  public static String brandName(ProductBrand brand) {
    // Switching on a null brand throws NullPointerException.
    switch (brand) {
      case BOSCH:
        return "Bosch";
      case SIEMENS:
        return "Siemens";
      case GAGGENAU:
        return "Gaggenau";
      case NEFF:
        return "Neff";
      case THERMADOR:
        return "Thermador";
      case UNDEFINED:
        return "Undefined";
      default:
        return "N/A";
    }
  }

  @Nullable
  public static String stripQuotes(@Nullable String value) {
    // Strings shorter than 3 chars, such as a bare "" pair, are returned unchanged; longer ones
    // lose all leading and trailing quotes.
    if (value != null && value.length()>=3) {
      value = value.replaceAll("^\"*|\"*$", "");
    }
    return value;
  }

  public static String sha256Hex(String base) throws NoSuchAlgorithmException {
    MessageDigest digest = MessageDigest.getInstance("SHA-256");
    // Uses the platform default charset, so the hash depends on it for non-ASCII input.
    byte[] hash = digest.digest(base.getBytes());
    StringBuilder hexString = new StringBuilder();

    for (byte element : hash) {
      // Masking turns the signed byte into 0..255, e.g. -1 becomes 255 and "ff".
      String hex = Integer.toHexString(0xff & element);
      // Pads single digits, e.g. 0x0a gives "0a", so the result is always 64 hex chars.
      if (hex.length() == 1) hexString.append('0');
      hexString.append(hex);
    }
    return hexString.toString();
  }

}
