package app.reactive;

import io.reactivex.ObservableSource;

/**
 * Same source() shape as ObservableSource, but typed to return an e0_2.
 */
public interface SingleSourceProvider<T> {
    ObservableSource<T> source();
}
