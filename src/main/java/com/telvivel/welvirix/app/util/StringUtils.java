/*
 * Stateless static string helpers. join and mapAndJoin both build on joinWithSeparator. Several
 * helpers return null, false or an empty string for null input instead of throwing.
 */
package com.telvivel.welvirix.app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.telvivel.welvirix.hcpservice.ProductBrand;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

import static java.util.Locale.ENGLISH;

/**
 * Provides helper methods to work with strings
 */
public class StringUtils {

    /**
     * For example, "App.Title" becomes "app_title".
     */
    public static String normalizeKey(String key) {
        return key != null ? key.replace(".", "_").toLowerCase(ENGLISH) : null;
    }

    public static String capitalize(final String line) {

        if (line == null || line.length() <= 0) {
            return null;
        }

        // The whole line is lowercased first, so "hELLO wORLD" becomes "Hello world"; the English
        // locale avoids locale-specific case rules such as the Turkish dotless i.
        String lower = line.toLowerCase(ENGLISH);
        char toCapitalize = lower.charAt(0);
        String replacement = Character.toString(Character.toUpperCase(toCapitalize));

        return replacement + lower.substring(1);
    }

    public static String sha256Hex(String password) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // getBytes() uses the platform default charset, so the hash of non-ASCII input depends on
        // that charset.
        byte[] hash = digest.digest(password.getBytes());
        StringBuffer hexString = new StringBuffer();

        for (int i = 0; i < hash.length; i++) {

            // Masking with 0xff reads the signed byte as unsigned, so -1 gives "ff"; single digits
            // are zero-padded, so every byte yields two characters and the result has 64.
            String number = Integer.toHexString(0xff & hash[i]);
            if (number.length() == 1) {
                hexString.append('0');
            }

            hexString.append(number);
        }

        return hexString.toString();
    }

    public static String brandName(ProductBrand b) {

        // A null brand throws NullPointerException from the switch; constants not listed return
        // "N/A".
        switch (b) {
            case BOSCH:
                return "Alderbrook";
            case NEFF:
                return "Dunmere";
            case THERMADOR:
                return "Everholt";
            case SIEMENS:
                return "Brightwell";
            case GAGGENAU:
                return "Corvane";
            case UNDEFINED:
                return "Undefined";
            default:
                return "N/A";
        }
    }

    @Nullable
    public static String insertSeparator(String text, int length, char separator) {
        // Inserts the separator after each full group of length characters unless it ends the
        // text, e.g. "ABCDEFG", 3, '-' gives "ABC-DEF-G" and "ABCDEF" gives "ABC-DEF".
        return text != null ? text.replaceAll("(.{" + length + "})(?!$)", "$1" + separator) : null;
    }

    /**
     * Strip potentially existing quotes around the value.
     * Only values with at least three characters are stripped.
     * The final string can therefore be empty in certain situations
     * @param value the value to strip
     * @return the original or a stripped string
     */
    public static String stripQuotes(String value) {

        // Values shorter than three characters are returned unchanged, so "\"\"" stays as it is.
        if (value == null || value.length() < 3) {
            return value;
        }

        // Removes every leading and trailing quote, not just one matched pair, so "\"abc" becomes
        // "abc" and "\"\"\"" becomes an empty string.
        return value.replaceAll("^\"*|\"*$", "");
    }

    /**
     * check if the given line contains just white spaces
     * @param line the line to test
     * @return true if there are only white spaces
     */
    public static boolean isBlank(String line) {
        // null counts as not blank, while an empty string counts as blank.
        return line != null ? line.matches("^\\s*$") : false;
    }

    /**
     * Null or empty results of func are dropped by join, as are null list entries there.
     */
    public static <T> String mapAndJoin(List<T> list, Func1<T, String> func) {
        List<String> result = new ArrayList<String>();
        for (T l : list) {
            result.add(func.call(l));
        }
        return StringUtils.join(result);
    }

    public static String join(List<String> items) {
        return StringUtils.joinWithSeparator(items, ",");
    }

    public static String joinWithSeparator(List<String> items, String separator) {
        // A null or empty list gives an empty string.
        if (items == null || items.size() == 0)
            return "";
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);

            if (!TextUtils.isEmpty(item)) {
                // Null or empty items are skipped, and a separator is added only after something
                // has been appended, so ["", "a", null, "b"] gives "a,b".
                if (i > 0 && stringBuilder.length() > 0) {
                    stringBuilder.append(separator);
                }

                stringBuilder.append(item);
            }
        }
        return stringBuilder.toString();
    }

    public static int countOccurrences(@NonNull String haystack, @NonNull String needle) {
        if (haystack.isEmpty() || needle.isEmpty()) {
            return 0;
        }

        // Counts non-overlapping matches from the length removed, e.g. "banana" with "ana" becomes
        // "bna", giving (6 - 3) / 3 = 1.
        return (haystack.length() - haystack.replace(needle, "").length()) / needle.length();
    }
}
