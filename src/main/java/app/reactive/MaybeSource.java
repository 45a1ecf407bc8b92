package app.reactive;

import io.reactivex.Maybe;

/**
 * Implementations expose their result of T as a q_2 through maybe().
 */
public interface MaybeSource<T> {
    Maybe<T> maybe();
}
