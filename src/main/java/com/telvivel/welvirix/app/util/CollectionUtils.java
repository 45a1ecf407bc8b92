package com.telvivel.welvirix.app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Func1;
import rx.functions.Func2;

public class CollectionUtils {

	private static final Logger LOGGER = LoggerFactory.getLogger(CollectionUtils.class);

	@SafeVarargs
	public static <T> List<T> listOf(T... args) {
		List<T> aList = new ArrayList<>(args.length);
		Collections.addAll(aList, args);
		return aList;
	}

	/**
	 * Transforms all elements of the collection using the given function.
	 * The resulting type is a list of the function's return type.
	 *
	 * @return transformed list
	 */
	public static <T, S> List<S> map(final Iterable<T> iterable, final Func1<T, S> converterFunction) {
		// A raw ArrayList class is passed in; ObjectUtils creates the collection from it.
		return mapTo(ArrayList.class, iterable, converterFunction);
	}

	/**
	 * Transforms all elements of the collection using the given function.
	 * The resulting type is the specified collection type containing elements of the function's return type.
	 *
	 * @param resultClass class of the resulting collection
	 * @return transformed list
	 */
	public static <L extends Collection<S>, T, S> L mapTo(Class<L> resultClass, final Iterable<T> iterable, final Func1<T, S> converterFunction) {
		return mapIndexedTo(resultClass, iterable, (index, item) -> converterFunction.call(item));
	}

	/**
	 * Transforms all elements of the collection using the given indexed function.
	 * The resulting type is a list of the function's return type.
	 *
	 * @return transformed list
	 */
	public static <T, S> List<S> mapIndexed(final Iterable<T> iterable, final Func2<Integer, T, S> converterFunction) {
		return mapIndexedTo(ArrayList.class, iterable, converterFunction);
	}

	/**
	 * Transforms all elements of the collection using the given indexed function.
	 * The resulting type is the specified collection type containing elements of the function's return type.
	 *
	 * @param resultClass class of the resulting collection
	 * @return transformed list
	 */
	public static <L extends Collection<S>, T, S> L mapIndexedTo(Class<L> resultClass, final Iterable<T> iterable, final Func2<Integer, T, S> converterFunction) {
		// A null input gives an empty collection; the index starts at 0.
		final L result = ObjectUtils.newInstance(resultClass);
		if (iterable != null) {
			int index = 0;
			for (T item : iterable) {
				result.add(converterFunction.call(index++, item));
			}
		}
		return result;
	}

	/**
	 * 1:n transformation of the elements of the collection using the given function.
	 * The resulting type is a list of the function's return type.
	 *
	 * @return transformed list
	 */
	public static <T, S> List<S> flatMap(final Iterable<T> iterable, final Func1<T, Collection<S>> converterFunction) {
		final ArrayList<S> result = new ArrayList<>();
		if (iterable != null) {
			for (T item : iterable) {
				// A null inner collection from the converter throws NullPointerException here; use
				// flatMapNonNull to skip such results.
				result.addAll(converterFunction.call(item));
			}
		}
		return result;
	}

	/**
	 * 1:n transformation of the elements of the collection using the given function.
	 * The resulting type is a list of the function's return type. However only not-null values are added.
	 *
	 * @return transformed list
	 */
	public static <T, S> List<S> flatMapNonNull(final Iterable<T> iterable, final Func1<T, Collection<S>> mapFunction) {
		final ArrayList<S> result = new ArrayList<>();
		if (iterable != null) {
			for (T item : iterable) {
				final Collection<S> mappedItems = mapFunction.call(item);
				if (mappedItems != null) {
					result.addAll(mappedItems);
				}
			}
		}
		return result;
	}

	/**
	 * Filters all matching elements of the collection using the given predicate.
	 * The resulting type is a list of the original type.
	 *
	 * @return filtered list
	 */
	public static <T> List<T> filter(final Iterable<T> iterable, final Func1<T, Boolean> filterFunction) {
		return filterTo(ArrayList.class, iterable, filterFunction);
	}

	/**
	 * Filters all matching elements of the collection using the given predicate.
	 * The resulting type is the specified collection type containing elements of the original type.
	 *
	 * @param resultClass class of the resulting collection
	 *
	 * @return filtered list
	 */
	public static <L extends Collection<T>, T> L filterTo(Class<L> resultClass, final Iterable<T> iterable, final Func1<T, Boolean> filterFunction) {
		final L retval = ObjectUtils.newInstance(resultClass);
		if (iterable != null) {
			for (T item : iterable) {
				if (filterFunction.call(item)) {
					retval.add(item);
				}
			}
		}
		return retval;
	}

	/**
	 * Transforms all elements of the collection using the given function.
	 * The resulting type is a list of the function's return type.
	 * Please note that null return values are dropped and not added to the list
	 * @return transformed list
	 */
	public static <T, S> List<S> mapNotNull(final Iterable<T> iterable, final Func1<T, S> converterFunction) {
		return mapNotNullTo(ArrayList.class, iterable, converterFunction);
	}

	/**
	 * Transforms all elements of the collection using the given function.
	 * The resulting type is the specified collection type containing elements of the function's return type.
	 * Please note that null return values are dropped and not added to the list
	 * @param resultClass class of the resulting collection
	 * @return transformed list
	 */
	public static <L extends Collection<S>, T, S> L mapNotNullTo(Class<L> resultClass, final Iterable<T> iterable, final Func1<T, S> converterFunction) {
		final L result = ObjectUtils.newInstance(resultClass);

		// Unlike map, a null iterable throws NullPointerException here.
		for (T item : iterable) {
			S element = converterFunction.call(item);
			if (element != null) {
				result.add(element);
			}
		}
		return result;
	}

	@Nullable
	public static <T, R> R fold(final Iterable<T> iterable, final Func2<T, R, R> converterFunction) {
		// The fold starts from null, so the first call to the function receives null as the
		// accumulator; an empty or null input returns null.
		R result = null;
		if (iterable != null) {
			for (T item : iterable) {
				result = converterFunction.call(item, result);
			}
		}
		return result;
	}

	public static <T> List<T> flatten(final Iterable<? extends Collection<T>> iterable) {
		final List<T> result = listOf();
		for (final Collection<T> innerIterable : iterable) {
			result.addAll(innerIterable);
		}
		return result;
	}

	public static <T> T findFirst(@Nullable final Iterable<T> iterable, final Func1<T, Boolean> predicate) {
		if (iterable != null) {
			for (T item : iterable) {
				if (predicate.call(item)) {
					return item;
				}
			}
		}
		return null;
	}

	public static <T> boolean all(final Iterable<T> iterable, final Func1<T, Boolean> predicate) {
		// Empty input returns true; a null iterable throws.
		for (T item : iterable) {
			if (!predicate.call(item)) {
				return false;
			}
		}
		return true;
	}

	public static <T> boolean any(final Iterable<T> iterable, final Func1<T, Boolean> predicate) {
		if (iterable != null) {
			for (T item : iterable) {
				if (predicate.call(item)) {
					return true;
				}
			}
		}
		return false;
	}

	public static <T> T firstOrNull(final Iterable<T> iterable) {
	    if (iterable != null) {
	        Iterator<T> iterator = iterable.iterator();
	        if (iterator.hasNext()) {
	        	return iterator.next();
			}
        }
        return null;
	}

	public static <T> T lastOrNull(final Iterable<T> iterable) {
		T result = null;
		// A null iterable throws NullPointerException here, unlike firstOrNull.
		Iterator<T> iterator = iterable.iterator();
	    while(iterator.hasNext()) {
	    	result = iterator.next();
		}
        return result;
	}

	public static <T> List<T> dropLast(final List<T> collection) {
		final List<T> list = copyList(collection);
		if (list.size() > 0) {
			// This removes the element at the last index.
			list.remove(list.size() - 1);
		}
		return list;
	}

	public static <T> List<T> take(final List<T> collection, final int count) {
		// An empty list is returned if the list is shorter than count; the sub-list is a view of
		// the source.
		if (collection == null || !(collection.size() >= count) || count <= 0) {
			return CollectionUtils.<T>listOf();
		}
		return collection.subList(0, count);
	}

	public static <T> List<T> drop(final List<T> collection, final int count) {
		// A count equal to the size returns an empty list; a count of 0 returns a view of the
		// whole list.
		if (collection == null || !(collection.size() > count) || count < 0) {
			return CollectionUtils.<T>listOf();
		}
		return collection.subList(count, collection.size());
	}

	@Nullable
	public static <T, L extends Collection<T>> L copyCollectionTo(Class<L> collectionClazz, final Collection<T> sourceCollection) {
		L newCollection = null;
		try {
			newCollection = ObjectUtils.newInstance(collectionClazz);
			newCollection.addAll(sourceCollection);
		}
		catch (Exception e) {
			LOGGER.error("Could not copy collection. Error: {}", e.getMessage());
		}

		return newCollection;
	}

	public static <T> List<T> copyList(final List<T> sourceList) {
		return copyCollectionTo(ArrayList.class, sourceList);
	}

	public static <T> Collection<T> copyCollection(final Collection<T> sourceList) {
		return copyCollectionTo(ArrayList.class, sourceList);
	}

	/**
	 *
	 * Clears the old list and then adds all items to it from the new list
	 *
	 */
	public static <T> void replaceContents(List<T> newList, List<T> oldList) {
		oldList.clear();
		oldList.addAll(newList);
	}

	public static <T> List<T> appendAll(final List<T> sourceList, final List<T> listToAppend) {
		sourceList.addAll(listToAppend);
		return sourceList;
	}

	public static boolean isValidIndex(final List collection, final int index) {
		return collection != null && index >= 0 && index < collection.size();
	}

	public static <T> T[] toTypedArray(@NonNull final List<T> list, @NonNull final Class<T[]> clz) {
		T[] array = clz.cast(Array.newInstance(clz.getComponentType(), list.size()));
		return list.toArray(array);
	}

	public static boolean isNullOrEmpty(@Nullable final Collection collection) {
		return collection == null || collection.size() == 0;
	}

	public static <E> List<E> unmodifiableCopy(final List<E> source) {
		@SuppressWarnings("unchecked")
		final List<E> result = copyCollectionTo((Class<List<E>>)source.getClass(), source);
		return Collections.unmodifiableList(result != null ? result : copyList(source));
	}

	public static <T> List<T> distinct(final List<T> toFilter) {
		// Ordering follows the HashSet, not the input order.
		final Set<T> distinctSet = new HashSet<T>(toFilter);
		final List<T> result = listOf();
		result.addAll(distinctSet);
		return result;
	}

	@Nullable
	public static <T> T getOrNull(final List<T> list, final int index) {
		return isValidIndex(list, index) ? list.get(index) : null;
	}

	@Nullable
	public static <T> List<List<T>> chunked(final List<T> list, final int size) {
		List<List<T>> result = null;
		if (list != null) {
			// split
			result = listOf();
			final int initialSize = list.size();
			// Rounds up so the last chunk holds the remainder, e.g. 7 items of size 3 give chunks
			// 3, 3 and 1; a size of 0 or less yields an infinite or negative chunk count.
			final double chunks = Math.ceil((float)initialSize / size);
			for (int i = 0; i < chunks; i++) {
				final int start = i * size;
				int end = start + size;
				if (end > initialSize) {
					end = initialSize;
				}
				// Chunks are views of the source list, so later changes to its structure make them
				// invalid.
				result.add(list.subList(start, end));
			}
		}
		return result;
	}
}
