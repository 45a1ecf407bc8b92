package app.reactive;

import io.reactivex.Observable;

/**
 * Implementations expose their result of T as a z_2 through single().
 */
public interface SingleSource<T> {
    Observable<T> single();
}
