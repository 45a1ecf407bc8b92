/*
 * Generic helpers for object arrays: reading the end elements, and joining any number of arrays
 * into one new array.
 */
package com.telvivel.welvirix.app.util;

import java.util.Arrays;
import java.util.List;

public class ArrayUtils {
    /**
     * Returns null for an empty array, which can't be told apart from a null last element.
     */
    public static <T> T last(T[] array) {
        return array.length > 0 ? array[array.length - 1] : null;
    }

    public static <T> T first(T[] array) {
        return array.length > 0 ? array[0] : null;
    }

    @SafeVarargs
    public static <T> T[] concat(T[]... arrays) {
        if (arrays.length > 0) {
            List<T[]> arrayList = CollectionUtils.listOf();
            int sumLength = 0;
            for (T[] arr : arrays) {
                sumLength += arr.length;
                arrayList.add(arr);
            }

            // copyOf keeps the first array's runtime type and pads to the total length with nulls
            // that the loop overwrites: [a,b] plus [c] gives [a,b,null], then c lands at offset 2.
            T[] result = Arrays.copyOf(arrayList.get(0), sumLength);
            int offset = arrayList.get(0).length;

            if (arrays.length > 1) {
                for (int i = 1, nArr = arrayList.size(); i < nArr; i++) {
                    T[] arr = arrayList.get(i);
                    System.arraycopy(arr, 0, result, offset, arr.length);
                    offset += arr.length;
                }
            }
            return result;
        } else {
            return null;
        }
    }
}
