package app.reactive;

import io.reactivex.SingleSource;

/**
 * Implementations expose their values of T as an o0_2 through source().
 */
public interface FlowableSourceProvider<T> {
    SingleSource<T> source();
}
