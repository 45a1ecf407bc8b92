package app.reactive;

import io.reactivex.SingleSource;

/**
 * Implementations expose their values of T as a SingleSource through source().
 */
public interface FlowableSourceProvider<T> {
    SingleSource<T> source();
}
