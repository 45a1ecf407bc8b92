/*
 * Static array helpers: concatenation into a single array, and first or last element access that
 * gives null for empty arrays.
 */
package com.telvivel.welvirix.app.utils;

import java.util.Arrays;
import java.util.List;

public class ArrayUtils {
	private ArrayUtils() {
		// Use static methods
	}

	@SafeVarargs
	public static <T> T[] concat(T[]... arrays) {
		// Stays null when no arrays are passed.
		T[] arr = null;
		if (arrays.length > 0) {
			List<T[]> arrayLists = CollectionUtils.listOf();
			int arrayLength = 0;

			for (T[] array : arrays) {
				arrayLength += array.length;
				arrayLists.add(array);
			}

			// The result takes its runtime type from the first array; e.g. concat([a, b], [c])
			// copies [a, b] into a length-3 array, then copies c at index 2.
			arr = Arrays.copyOf(arrayLists.get(0), arrayLength);
			int start = arrayLists.get(0).length;
			if (arrays.length > 1) {
				for (int i = 1, size = arrayLists.size(); i < size; i++) {
					T[] arrayList = arrayLists.get(i);
					System.arraycopy(arrayList, 0, arr, start, arrayList.length);
					start += arrayList.length;
				}
			}
		}

		return arr;
	}

	/**
	 * An empty array and a null first element both give null, so callers can't tell them apart.
	 */
	public static <T> T first(T[] array) {
		if (array.length > 0) {
			return array[0];
		} else {
			return null;
		}
	}

	public static <T> T last(T[] array) {
		if (array.length > 0) {
			return array[array.length - 1];
		} else {
			return null;
		}
	}
}
