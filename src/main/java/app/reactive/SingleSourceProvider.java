package app.reactive;

import io.reactivex.ObservableSource;

/**
 * Same source() shape as ObservableSource, but typed to return an io.reactivex.ObservableSource.
 */
public interface SingleSourceProvider<T> {
    ObservableSource<T> source();
}
