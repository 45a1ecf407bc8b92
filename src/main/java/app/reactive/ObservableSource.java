package app.reactive;

import io.reactivex.MaybeSource;

/**
 * Implementations expose their values of T as a MaybeSource through source().
 */
public interface ObservableSource<T> {
    MaybeSource<T> source();
}
