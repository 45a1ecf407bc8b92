package lib.mvvm.values;

import reactive.bindings.property.ReadOnlyValue;
import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.subjects.BehaviorSubject;

/**
 * Combines observables into a read-only value: the value is the combination of the latest item of
 * every source (as Observable.combineLatest gives it), kept from the moment the value is made, so
 * get() answers at once and observe() replays the latest combination. Before every source has
 * emitted, get() is null.
 */
public final class ObservableCombiner {

    private ObservableCombiner() {
        // static helpers only
    }

    public static <A, R> ReadOnlyValue<R> combine(final Observable<A> first, final Func1<? super A, ? extends R> combiner) {
        return hold(first.map(combiner));
    }

    public static <A, B, R> ReadOnlyValue<R> combine(final Observable<A> first, final Observable<B> second,
                                                    final Func2<? super A, ? super B, ? extends R> combiner) {
        return hold(Observable.combineLatest(first, second, combiner));
    }

    public static <A, B, C, R> ReadOnlyValue<R> combine(final Observable<A> first, final Observable<B> second, final Observable<C> third,
                                                       final Func3<? super A, ? super B, ? super C, ? extends R> combiner) {
        return hold(Observable.combineLatest(first, second, third, combiner));
    }

    private static <R> ReadOnlyValue<R> hold(final Observable<? extends R> combined) {
        final BehaviorSubject<R> latest = BehaviorSubject.create();
        // Errors end the value where it stands; the last combination stays readable.
        combined.subscribe(latest::onNext, error -> { }, () -> { });
        return new ReadOnlyValue<R>() {
            @Override
            public R get() {
                return latest.getValue();
            }

            @Override
            public Observable<R> observe() {
                return latest.asObservable().distinctUntilChanged();
            }
        };
    }
}
