package app.reactive;

import io.reactivex.e0_2;

/**
 * Same source() shape as ObservableSource, but typed to return an e0_2.
 */
public interface SingleSourceProvider<T> {
    e0_2<T> source();
}
