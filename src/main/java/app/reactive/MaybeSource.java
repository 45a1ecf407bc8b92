package app.reactive;

import io.reactivex.q_2;

/**
 * Implementations expose their result of T as a q_2 through maybe().
 */
public interface MaybeSource<T> {
    q_2<T> maybe();
}
