/*
 * Boolean and list combinators over RxJava 1 observables. Most are built on combineLatest, which
 * emits only once every source has emitted at least once and then again on each later change,
 * always from the latest values in list order. The varargs overloads just wrap their arguments as
 * a list.
 */
package com.telvivel.welvirix.app.util;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.FuncN;

import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;
import static java.lang.Boolean.TRUE;
import static java.util.Arrays.asList;

public class Observables {

    public static Observable<Boolean> not(Observable<Boolean> source) {
        return source.map(aBoolean -> !aBoolean);
    }

    @SafeVarargs
    public static Observable<Boolean> all(Observable<Boolean>... observables) {
        return all(asList(observables));
    }

    public static Observable<Boolean> all(List<Observable<Boolean>> observables) {
        return Observable.combineLatest(observables, (FuncN<Boolean>) args -> {
            for (Object o : args) {
                // Anything not exactly Boolean.TRUE, null included, counts as false.
                if (!TRUE.equals(o)) {
                    return false;
                }
            }
            return true;
        });
    }

    public static <T> Observable<T> whereNotEqual(Observable<T> source, final T sentinel) {
        // The stream completes at the first item equal to the sentinel, which is not emitted;
        // equals is called on each item, so items must be non-null.
        return source.takeWhile(it -> !it.equals(sentinel));
    }

    @SafeVarargs
    public static Observable<Boolean> any(Observable<Boolean>... observables) {
        return any(asList(observables));
    }

    public static Observable<Boolean> any(List<Observable<Boolean>> observables) {
        // An empty or null list gives a single false instead of reaching combineLatest.
        if (observables == null || observables.isEmpty()) {
            return Observable.just(false);
        }

        return Observable.combineLatest(observables, (FuncN<Boolean>) args -> {
            for (Object o : args) {
                if (TRUE.equals(o)) {
                    return true;
                }
            }
            return false;
        });
    }

    public static <T, R> Observable<R> combine(List<Observable<T>> observables, final Func1<List<T>, R> combiner) {
        return Observable.combineLatest(observables, (FuncN<R>) args -> {
            // args holds the latest value of each source in the order of the input list.
            final List<T> listArgs = (List<T>) asList(args);
            return combiner.call(listArgs);
        });
    }

    @SafeVarargs
    public static <T> Observable<List<T>> concat(Observable<List<T>>... observables) {
        return concat(asList(observables));
    }

    public static <T> Observable<List<T>> concat(List<Observable<List<T>>> observables) {
        // Joins the latest lists in source order, e.g. [a] and [b, c] give [a, b, c]; every source
        // list must be non-null for addAll.
        return combine(observables, args -> {
            final List<T> result = listOf();
            for (List<T> r : args) {
                result.addAll(r);
            }
            return result;
        });
    }

    public static <K, V> ObservableMap<K, V> mapObservable(Map<K, V> target) {
        return new ObservableMap<>(target);
    }

    public static <E> ObservableList<E> listObservable(List<E> list) {
        return new ObservableList<>(list);
    }

    public static <E> Observable<List<E>> sequenceNonNull(List<Observable<E>> observables) {
        // Null latest values are dropped, so the emitted list can be shorter than the number of
        // sources.
        return Observable.combineLatest(observables, (FuncN<List<E>>) args -> CollectionUtils.filter((List<E>) asList(args), e -> e != null));
    }
}
