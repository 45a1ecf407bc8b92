package app.reactive;

import io.reactivex.Observable;

/**
 * Implementations expose their result of T as an Observable through single().
 */
public interface SingleSource<T> {
    Observable<T> single();
}
