package app.reactive;

import io.reactivex.o0_2;

/**
 * Implementations expose their values of T as an o0_2 through source().
 */
public interface FlowableSourceProvider<T> {
    o0_2<T> source();
}
