/*
 * Static helpers for mapping, filtering, slicing, copying and combining collections, with Rx Func1
 * and Func2 callbacks as mappers and predicates. Methods that take an output Class create that
 * collection through ObjectUtils.newInstance and fill it, while the plain variants pass ArrayList.
 * Many helpers treat a null input as empty, but some, such as mapNonNullInto, last, all, distinct
 * and concat, iterate their input directly and so need it non-null. take, drop and partition
 * return subList views that stay backed by the given list.
 */
package com.telvivel.welvirix.app.utils;

import com.telvivel.welvirix.app.util.ObjectUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import rx.functions.Func1;
import rx.functions.Func2;

public class CollectionUtils {

    /**
     * Used by newCollectionCopy to report copy failures.
     */
    private static final TaggedLogger log = LoggerKt2.loggerForClass(CollectionUtils.class);

    private CollectionUtils() {
    }


    public static <L extends Collection<S>, T, S> L mapInto(
            Class<L> listType,
            Iterable<T> in,
            final Func1<T, S> mapper
    ) {
        // Drops the index; a null input yields an empty collection of the requested type.
        return mapIndexedInto(listType, in, (idx, in_) -> mapper.call(in_));
    }

    public static <T, S> List<S> map(
            Iterable<T> in,
            final Func1<T, S> mapper
    ) {
        return mapInto(ArrayList.class, in, mapper);
    }

    public static <L extends Collection<S>, T, S> L mapNonNullInto(
            Class<L> listType,
            Iterable<T> in,
            final Func1<T, S> mapper
    ) {
        // Unlike mapIndexedInto, in must not be null; elements the mapper turns into null are left
        // out, so the output can be shorter than the input.
        L out = ObjectUtils.newInstance(listType);
        for (T t : in) {
            S s = mapper.call(t);
            if (s != null) {
                out.add(s);
            }
        }
        return out;
    }

    public static <T, S> List<S> mapNonNull(
            Iterable<T> in,
            final Func1<T, S> mapper
    ) {
        return mapNonNullInto(ArrayList.class, in, mapper);
    }

    public static <L extends Collection<S>, T, S> L mapIndexedInto(
            Class<L> listType,
            Iterable<T> in,
            final Func2<Integer, T, S> mapper
    ) {
        L out = ObjectUtils.newInstance(listType);
        // idx counts from 0 in iteration order and goes to the mapper with each element; null
        // mapper results are kept.
        int idx = 0;
        if (null != in) {
            for (T t : in) {
                out.add(mapper.call(idx++, t));
            }
        }

        return out;
    }

    public static <T, S> List<S> mapIndexed(
            Iterable<T> in,
            final Func2<Integer, T, S> mapper
    ) {
        return mapIndexedInto(ArrayList.class, in, mapper);
    }

    public static <T, S> List<S> flatMap(
            Iterable<T> in,
            final Func1<T, Collection<S>> mapper
    ) {
        List<S> out = new ArrayList<>();
        if (null != in) {
            for (T t : in) {
                Collection<S> tempColl = mapper.call(t);
                // A null result from the mapper adds nothing, and a null input gives an empty
                // list.
                if (tempColl != null) {
                    out.addAll(tempColl);
                }
            }
        }
        return out;
    }

    /**
     * Like flatMap, but throws a NullPointerException when the mapper returns null.
     */
    public static <T, S> List<S> flatMapUnchecked(
            Iterable<T> in,
            final Func1<T, Collection<S>> mapper
    ) {
        List<S> out = new ArrayList<>();
        if (null != in) {
            for (T t : in) {
                out.addAll(mapper.call(t));
            }
        }
        return out;
    }

    @Nullable
    public static <T> T getOrNull(List<T> in, int idx) {
        // Returns null both for an index out of range and for a stored null element.
        return isValidIndex(in, idx) ? in.get(idx) : null;
    }

    public static boolean isValidIndex(List in, int idx) {
        // With size 3, indices 0 to 2 are valid and 3 and -1 are not; a null list has no valid
        // index.
        return null != in && idx >= 0 && idx < in.size();
    }

    public static <T> List<T> filter(
            Iterable<T> in,
            final Func1<T, Boolean> predicate
    ) {
        return filterInto(ArrayList.class, in, predicate);
    }

    public static <L extends Collection<T>, T> L filterInto(
            Class<L> outClass,
            Iterable<T> in,
            final Func1<T, Boolean> predicate
    ) {
        L out = ObjectUtils.newInstance(outClass);
        if (null != in) {
            for (T t : in) {
                // The Boolean result is unboxed, so a predicate returning null throws
                // NullPointerException.
                if (predicate.call(t)) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    public static <T> List<T> take(List<T> in, int count) {
        // With 5 elements, count 3 gives a view of indices 0 to 2 and count 10 a view of all 5;
        // count 0 or less, an empty list or null gives a new empty list. The view reflects later
        // changes to in.
        return null != in && !in.isEmpty() && count > 0 ? in.subList(0, Math.min(count, in.size())) : listOf();
    }

    public static <T> List<T> drop(List<T> in, int count) {
        // With 5 elements, count 2 gives a view of indices 2 to 4; count 5 or more, a negative
        // count or null gives a new empty list.
        return null != in && in.size() > count && count >= 0 ? in.subList(count, in.size()) : listOf();
    }

    public static <T> T find(@Nullable Iterable<T> in, final Func1<T, Boolean> predicate) {
        // Returns the first match or null, so a null result cannot tell "no match" from a matching
        // null element.
        T out = null;
        if (null != in) {
            for (T t : in) {
                if (predicate.call(t)) {
                    out = t;
                    break;
                }
            }
        }
        return out;
    }

    public static <T> T first(Iterable<T> in) {
        T out = null;
        if (null != in) {
            Iterator<T> iterator = in.iterator();
            // A null or empty input gives null.
            boolean b = iterator.hasNext();
            if (b) {
                out = iterator.next();
            }
        }
        return out;
    }

    @NonNull
    public static <T> List<T> flatten(@NonNull Iterable<? extends Collection<T>> nestedList) {

        List<T> out = listOf();
        for (Collection<T> outer : nestedList) {
            if (outer != null) {
                out.addAll(outer);
            }
        }
        return out;
    }

    public static <T> T last(Iterable<T> list) {
        T out = null;
        // Walks the whole iterable; list must not be null, and an empty one gives null.
        Iterator<T> iterator = list.iterator();
        while (iterator.hasNext()) {
            out = iterator.next();
        }
        return out;
    }

    @Nullable
    public static <T, L extends Collection<T>> L newCollectionCopy(Class<L> listClass, Collection<T> inList) {
        L result = null;
        // Exceptions while creating or filling the collection are logged and not rethrown, so the
        // result may be null or the collection as it stood when the failure happened.
        try {
            result = ObjectUtils.newInstance(listClass);
            result.addAll(inList);
        } catch (Exception e) {
            log.error("Could not copy collection. Error: {}", e.getMessage());
        }
        return result;
    }

    public static <T> Collection<T> copyCollection(Collection<T> inList) {
        return newCollectionCopy(ArrayList.class, inList);
    }

    public static <T> List<T> copyList(List<T> inList) {
        return newCollectionCopy(ArrayList.class, inList);
    }

    public static <T> void replaceContents(List<T> incoming, List<T> dest) {
        // dest is cleared before adding, so passing the same list as both arguments leaves it
        // empty.
        dest.clear();
        dest.addAll(incoming);
    }

    @SuppressWarnings("unused")
    public static <T> boolean any(Iterable<T> in, final Func1<T, Boolean> findHit) {
        // A null input gives false; the scan stops at the first hit.
        boolean out = false;
        if (null != in) {
            for (T t : in) {
                if (findHit.call(t)) {
                    out = true;
                    break;
                }
            }
        }
        return out;
    }

    public static <T> boolean all(Iterable<T> in, final Func1<T, Boolean> predicate) {
        // in must not be null; an empty iterable gives true.
        for (T t : in) {
            if (!predicate.call(t)) {
                return false;
            }
        }

        return true;
    }

    @SafeVarargs
    @NonNull
    public static <T> List<T> listOf(@NonNull T... foos) {
        // Returns a resizable ArrayList presized to the number of arguments; no arguments give an
        // empty one.
        List<T> out = new ArrayList<>(foos.length);
        Collections.addAll(out, foos);
        return out;
    }

    public static <E> List<E> unmodifiableCopy(List<E> listToCopy) {

        // First tries a copy of the input's own runtime class; if newCollectionCopy gives null, an
        // ArrayList copy is used instead. The returned view cannot be changed.
        List<E> outList = newCollectionCopy((Class<? extends List>) listToCopy.getClass(), listToCopy);
        return Collections.unmodifiableList(null == outList ? copyList(listToCopy) : outList);
    }

    public static <T> List<T> withoutFirst(List<T> list) {

        List<T> out = CollectionUtils.copyList(list);

        if (null != out && !out.isEmpty()) {
            // remove(Object) takes out the first element equal to the head, which is the head
            // itself; the input list stays unchanged because the work is done on a copy.
            out.remove(CollectionUtils.first(out));
        }
        return out;
    }

    public static <T> List<T> concat(List<T> l1, List<T> l2) {

        // l1 is changed in place and returned; l2 is left unchanged.
        l1.addAll(l2);

        return l1;
    }

    public static boolean isNullOrEmpty(@Nullable Collection inList) {
        return inList == null || inList.isEmpty();
    }


    @SuppressWarnings("unchecked")
    @Nullable
    public static <T, R> R reduce(Iterable<T> in, Func2<T, R, R> op) {
        // out starts as null and each call gets the element and the running result, so op must
        // accept null on its first call; an empty or null input gives null. For example, summing
        // [1,2,3] with (x, acc) -> (acc == null ? 0 : acc) + x gives 1, then 3, then 6.
        R out = null;
        if (null != in) {
            for (T item : in) {
                out = op.call(item, out);
            }
        }

        return out;
    }

    public static <T> List<T> distinct(List<T> srcList) {

        // A HashSet removes duplicates by equals and hashCode, so the output order does not follow
        // srcList.
        HashSet<T> mySet = new HashSet<>(srcList);
        List<T> newList = listOf();
        newList.addAll(mySet);
        return newList;
    }

    public static <T> T[] toTypedArray(@NonNull List<T> list, @NonNull Class<T[]> clazz) {
        // The array is sized exactly to the list, so toArray fills it and returns it rather than
        // allocating another.
        @SuppressWarnings("unchecked")
        T[] arr = clazz.cast(
                Array.newInstance(clazz.getComponentType(), list.size())
        );
        return list.toArray(arr);
    }

    @Nullable
    public static <T> List<List<T>> partition(List<T> list, int chunkSize) {

        List<List<T>> out = null;
        if (null != list) {

            out = listOf();
            int size = list.size();
            // The chunk count rounds up: size 10 and chunk 3 give ceil(3.33) = 4 chunks, [0,3),
            // [3,6), [6,9) and [9,10), the last one cut to size. Chunks are subList views of list,
            // and a null list gives null.
            double itterations = Math.ceil(((float) size) / chunkSize);
            for (int idx = 0; idx < itterations; idx++) {
                int endIdx = (idx * chunkSize) + chunkSize;
                if (endIdx > size) endIdx = size;
                out.add(list.subList(idx * chunkSize, endIdx));
            }
        }

        return out;
    }
}
