/*
 * Combines RxJava 1 observables of booleans and of lists into single derived streams. The
 * combining methods use combineLatest, which emits only once every source has emitted and then
 * again on each new value. The private helpers reduce those latest values to one result. combineAs
 * is the shared core for the list variants and handles the empty case itself.
 */
package com.telvivel.welvirix.app.utils;

import rx.Observable;
import rx.functions.Func1;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ObservableUtils {
    private ObservableUtils() {
    }

    public static <E> ObservableList<E> wrapList(List<E> list) {
        return new ObservableList<>(list);
    }

    public static <K, V> ObservableMap<K, V> wrapMap(Map<K, V> map) {
        return new ObservableMap<>(map);
    }

    /**
     * Emits true only while every latest value is Boolean.TRUE; a false or null value gives false.
     * An empty list gives a stream that completes without emitting.
     */
    public static Observable<Boolean> allTrue(List<Observable<Boolean>> observables) {
        return Observable.combineLatest(observables, ObservableUtils::allTrueValue);
    }

    @SafeVarargs
    public static Observable<Boolean> allTrue(Observable<Boolean>... observables) {
        return allTrue(Arrays.asList(observables));
    }

    public static <T, R> Observable<R> combineAs(List<Observable<T>> observables, Func1<List<T>, R> fn) {
        // combineLatest over no sources would emit nothing, so an empty list instead emits fn
        // applied once to an empty list.
        if (observables.isEmpty()) {
            return Observable.just(fn.call(CollectionUtils.listOf()));
        }
        return Observable.combineLatest(observables, elements -> (R) applyToList(fn, elements));
    }

    public static <T> Observable<T> skipValue(Observable<T> observable, T value) {
        // Drops items equal to value, compared by equals and not by identity.
        return observable.filter(other -> notEqualsValue(value, other));
    }

    public static <T> Observable<List<T>> combineLists(List<Observable<List<T>>> observables) {
        // Concatenates the latest lists in source order, e.g. [1, 2] and [3] give [1, 2, 3].
        return combineAs(observables, ObservableUtils::flattenLists);
    }

    @SafeVarargs
    public static <T> Observable<List<T>> combineLists(Observable<List<T>>... observables) {
        return combineLists(Arrays.asList(observables));
    }

    public static <E> Observable<List<E>> combineToList(List<Observable<E>> observables) {
        // Each time any source emits, emits the latest values as a new list built with mapNonNull
        // and identity.
        return combineAs(observables, ObservableUtils::copyList);
    }

    private static Boolean allTrueValue(Object[] values) {
        for (Object value : values) {
            if (!Boolean.TRUE.equals(value)) {
                return false;
            }
        }
        return true;
    }

    private static Object applyToList(Func1 function, Object values[]) {
        return function.call(Arrays.asList(values));
    }

    private static Boolean notEqualsValue(Object a, Object b) {
        //noinspection ObjectEquality
        return !b.equals(a);
    }

    private static List flattenLists(List list) {
        List flatten = CollectionUtils.listOf();
        for (Object value : list) {
            //pmd:off
            //noinspection unchecked
            flatten.addAll((List) value);
        }
        return flatten;
    }

    private static Object identity(Object o) {
        return o;
    }

    private static List copyList(List list) {
        return CollectionUtils.mapNonNull(list, ObservableUtils::identity);
    }

    /**
     * A null value passes through as null instead of being negated.
     */
    private static Boolean negateValue(Boolean observable) {
        return observable != null ? !observable : null;
    }

    private static Boolean anyTrueValue(Object[] values) {
        for (Object value : values) {
            if (Boolean.TRUE.equals(value)) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    public static Observable<Boolean> negate(Observable<Boolean> observable) {
        return observable.map(ObservableUtils::negateValue);
    }

    public static Observable<Boolean> anyTrue(List<Observable<Boolean>> observables) {
        // Unlike allTrue, a null or empty list emits false once instead of nothing.
        return observables == null || observables.isEmpty() ? Observable.just(Boolean.FALSE) : Observable.combineLatest(observables, ObservableUtils::anyTrueValue);
    }

    @SafeVarargs
    public static Observable<Boolean> anyTrue(Observable<Boolean>... observables) {
        return anyTrue(Arrays.asList(observables));
    }
}
