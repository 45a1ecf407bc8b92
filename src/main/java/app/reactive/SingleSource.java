package app.reactive;

import io.reactivex.z_2;

/**
 * Implementations expose their result of T as a z_2 through single().
 */
public interface SingleSource<T> {
    z_2<T> single();
}
