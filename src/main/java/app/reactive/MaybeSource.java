package app.reactive;

import io.reactivex.Maybe;

/**
 * Implementations expose their result of T as a Maybe through maybe().
 */
public interface MaybeSource<T> {
    Maybe<T> maybe();
}
