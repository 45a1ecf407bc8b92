package app.reactive;

import io.reactivex.MaybeSource;

/**
 * Implementations expose their values of T as a w_2 through source().
 */
public interface ObservableSource<T> {
    MaybeSource<T> source();
}
