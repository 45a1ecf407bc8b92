package app.reactive;

import io.reactivex.w_2;

/**
 * Implementations expose their values of T as a w_2 through source().
 */
public interface ObservableSource<T> {
    w_2<T> source();
}
