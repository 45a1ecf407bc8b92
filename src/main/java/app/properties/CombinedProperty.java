/*
 * Keeps a property's value equal to a function of several source streams. Factories take one to
 * five properties or observables and pass them in order to the constructor. They supply a FuncN
 * that casts each array slot back to its typed argument before calling the typed function. The
 * constructor subscribes to combineLatest over the sources and stores each result with the
 * inherited set(), so get() and observe() follow the sources until unsubscribe() is called.
 */
package app.properties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.annotation.NonNull;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.functions.Func4;
import rx.functions.Func5;
import rx.functions.FuncN;

/**
 * Property that combines values of other properties
 *
 * @param <T> target type
 */
public class CombinedProperty<T> extends ValueProperty<T> {

    /**
     * Link to the combined source streams. It is null once unsubscribe() has run, so a second call
     * does nothing.
     */
    private Subscription subscription;


    /**
     * The position of each source in list decides its index in the array handed to combiner. Until the
     * first combined result arrives, get() returns the null left by super(). Only the new list
     * built here is used, so later edits to the caller's list have no effect.
     */
    public CombinedProperty(List<Observable<?>> list, FuncN<? extends T> combiner) {
        // Starts the inherited value and subject at null, so an observer that subscribes before
        // the first result is first given null.
        super();
        List<Observable<?>> lst = new ArrayList<>();
        for (Observable<?> o : list) {
            // Drops consecutive equal values from each source, so a source that repeats its value
            // does not rerun the combiner or emit again. For example, a source going 1, 1, 2
            // passes on only 1 and 2.
            lst.add(o.distinctUntilChanged());
        }
        // combineLatest waits until every source has emitted once. After that it calls combiner
        // with the newest value of each source whenever any of them changes, and each result goes
        // to set(). No error callback is given, so in RxJava 1 an error from a source or an
        // exception thrown by combiner is rethrown as OnErrorNotImplementedException.
        this.subscription = Observable.combineLatest(lst, combiner).subscribe(this::set);
    }


    /**
     * Casts the first array slot to the function's parameter type and calls the function. Because
     * of erasure the cast checks nothing here; a wrong element type fails only once func's own
     * code receives it. The following callFunc overloads do the same for two to five slots,
     * reading slots 0 through n-1 in argument order.
     */
    private static <T, X1> Object callFunc1(Func1<X1, T> func, Object[] args) {
        //noinspection unchecked
        return func.call((X1) args[0]);
    }

    private static <T, X1, X2> Object callFunc2(Func2<X1, X2, T> func, Object[] args) {
        //noinspection unchecked
        return func.call((X1) args[0], (X2) args[1]);
    }

    private static <T, X1, X2, X3> Object callFunc3(Func3<X1, X2, X3, T> func, Object[] args) {
        //noinspection unchecked
        return func.call((X1) args[0], (X2) args[1], (X3) args[2]);
    }

    private static <T, X1, X2, X3, X4> Object callFunc4(Func4<X1, X2, X3, X4, T> func, Object[] args) {
        //noinspection unchecked
        return func.call((X1) args[0], (X2) args[1], (X3) args[2], (X4) args[3]);
    }

    private static <T, X1, X2, X3, X4, X5> Object callFunc5(Func5<X1, X2, X3, X4, X5, T> func, Object[] args) {
        //noinspection unchecked
        return func.call((X1) args[0], (X2) args[1], (X3) args[2], (X4) args[3], (X5) args[4]);
    }


    //
    // From 1..5 Properties to single Property
    //
    public static <T, X1, X2, X3, X4, X5> CombinedProperty<T> combineProperties5(@NonNull ReadableProperty<? extends X1> x1,
                                                                                 @NonNull ReadableProperty<? extends X2> x2,
                                                                                 @NonNull ReadableProperty<? extends X3> x3,
                                                                                 @NonNull ReadableProperty<? extends X4> x4,
                                                                                 @NonNull ReadableProperty<? extends X5> x5,
                                                                                 @NonNull Func5<X1, X2, X3, X4, X5, ? extends T> func) {
        // Subscribes to each property's observe() in argument order, so x1 fills slot 0 and x5
        // fills slot 4 of the combiner array. The (T) cast is unchecked and is needed because
        // callFunc5 returns Object.
        return new CombinedProperty<T>(
            Arrays.asList(x1.observe(), x2.observe(), x3.observe(), x4.observe(), x5.observe()),
            _o -> (T) callFunc5(func, _o)
        );
    }

    public static <T, X1, X2, X3, X4> CombinedProperty<T> combineProperties4(@NonNull ReadableProperty<? extends X1> x1,
                                                                             @NonNull ReadableProperty<? extends X2> x2,
                                                                             @NonNull ReadableProperty<? extends X3> x3,
                                                                             @NonNull ReadableProperty<? extends X4> x4,
                                                                             @NonNull Func4<X1, X2, X3, X4, ? extends T> func) {
        return new CombinedProperty<T>(
            Arrays.asList(x1.observe(), x2.observe(), x3.observe(), x4.observe()),
            _o -> (T) callFunc4(func, _o)
        );
    }

    public static <T, X1, X2, X3> CombinedProperty<T> combineProperties3(@NonNull ReadableProperty<? extends X1> x1,
                                                                         @NonNull ReadableProperty<? extends X2> x2,
                                                                         @NonNull ReadableProperty<? extends X3> x3,
                                                                         @NonNull Func3<X1, X2, X3, ? extends T> func) {
        return new CombinedProperty<T>(
            Arrays.asList(x1.observe(), x2.observe(), x3.observe()),
            _o -> (T) callFunc3(func, _o)
        );
    }

    /**
     * Example: take ValueProperty sources holding 2 and 3 and a func that adds them. Their
     * subjects replay those values, so the array [2, 3] yields 5 through set() during
     * construction. Setting x1 to 4 gives [4, 3] and 7, and setting x1 to 4 again is dropped by
     * distinctUntilChanged.
     */
    public static <T, X1, X2> CombinedProperty<T> combineProperties2(@NonNull ReadableProperty<? extends X1> x1,
                                                                     @NonNull ReadableProperty<? extends X2> x2,
                                                                     @NonNull Func2<X1, X2, ? extends T> func) {
        return new CombinedProperty<T>(
            Arrays.asList(x1.observe(), x2.observe()),
            _o -> (T) callFunc2(func, _o)
        );
    }

    public static <T, X1> CombinedProperty<T> combineProperties1(@NonNull ReadableProperty<? extends X1> x1,
                                                                 @NonNull Func1<X1, ? extends T> func) {
        // With one source the array has a single slot, so each new distinct value of x1 is mapped
        // through func.
        return new CombinedProperty<T>(
            Arrays.asList(x1.observe()),
            _o -> (T) callFunc1(func, _o)
        );
    }

    //
    // From 1..5 Observables to single Property
    //

    public static <T, X1, X2, X3, X4, X5> CombinedProperty<T> combineObservables5(@NonNull Observable<? extends X1> x1,
                                                                                  @NonNull Observable<? extends X2> x2,
                                                                                  @NonNull Observable<? extends X3> x3,
                                                                                  @NonNull Observable<? extends X4> x4,
                                                                                  @NonNull Observable<? extends X5> x5,
                                                                                  @NonNull Func5<X1, X2, X3, X4, X5, ? extends T> func) {
        // Uses the observables as given, without observe(). If any of them has not emitted yet, no
        // result is computed until it does.
        return new CombinedProperty<T>(
            Arrays.asList(x1, x2, x3, x4, x5),
            _o -> (T) invokeFunc5(func, _o)
        );
    }

    public static <T, X1, X2, X3, X4> CombinedProperty<T> combineObservables4(@NonNull Observable<? extends X1> x1,
                                                                              @NonNull Observable<? extends X2> x2,
                                                                              @NonNull Observable<? extends X3> x3,
                                                                              @NonNull Observable<? extends X4> x4,
                                                                              @NonNull Func4<X1, X2, X3, X4, ? extends T> func) {
        return new CombinedProperty<T>(
            Arrays.asList(x1, x2, x3, x4),
            _o -> (T) invokeFunc4(func, _o)
        );
    }

    public static <T, X1, X2, X3> CombinedProperty<T> combineObservables3(@NonNull Observable<? extends X1> x1,
                                                                          @NonNull Observable<? extends X2> x2,
                                                                          @NonNull Observable<? extends X3> x3,
                                                                          @NonNull Func3<X1, X2, X3, ? extends T> func) {
        return new CombinedProperty<T>(
            Arrays.asList(x1, x2, x3),
            _o -> (T) invokeFunc3(func, _o)
        );
    }

    public static <T, X1, X2> CombinedProperty<T> combineObservables2(@NonNull Observable<? extends X1> x1,
                                                                      @NonNull Observable<? extends X2> x2,
                                                                      @NonNull Func2<X1, X2, ? extends T> func) {
        return new CombinedProperty<T>(
            Arrays.asList(x1, x2),
            _o -> (T) invokeFunc2(func, _o)
        );
    }

    public static <T, X1> CombinedProperty<T> combineObservables1(@NonNull Observable<? extends X1> x1,
                                                                  @NonNull Func1<X1, ? extends T> func) {
        return new CombinedProperty<T>(
            Arrays.asList(x1),
            _o -> (T) invokeFunc1(func, _o)
        );
    }


    /**
     * Does the same cast-and-call as callFunc1 and is used by the combineObservables factories.
     * invokeFunc2 to invokeFunc5 read slots 0 through n-1 in the same way.
     */
    private static <T, X1> Object invokeFunc1(Func1<X1, T> func, Object[] o) {
        //noinspection unchecked
        return func.call((X1) o[0]);
    }

    private static <T, X1, X2> Object invokeFunc2(Func2<X1, X2, T> func, Object[] o) {
        //noinspection unchecked
        return func.call((X1) o[0], (X2) o[1]);
    }

    private static <T, X1, X2, X3> Object invokeFunc3(Func3<X1, X2, X3, T> func, Object[] o) {
        //noinspection unchecked
        return func.call((X1) o[0], (X2) o[1], (X3) o[2]);
    }

    private static <T, X1, X2, X3, X4> Object invokeFunc4(Func4<X1, X2, X3, X4, T> func, Object[] o) {
        //noinspection unchecked
        return func.call((X1) o[0], (X2) o[1], (X3) o[2], (X4) o[3]);
    }

    private static <T, X1, X2, X3, X4, X5> Object invokeFunc5(Func5<X1, X2, X3, X4, X5, T> func, Object[] o) {
        //noinspection unchecked
        return func.call((X1) o[0], (X2) o[1], (X3) o[2], (X4) o[3], (X5) o[4]);
    }

    /**
     * Stops listening to the sources. get() keeps the last result, and observers of observe() stay
     * subscribed but receive nothing more unless set() is called directly.
     */
    public void unsubscribe() {
        if (this.subscription != null) {
            this.subscription.unsubscribe();
            // Clearing the field makes the null check above turn repeated calls into no-ops.
            this.subscription = null;
        }
    }


}
