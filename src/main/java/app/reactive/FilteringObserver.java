package app.reactive;

/**
 * An o_2 observer that can also say whether it accepts each value.
 */
public interface FilteringObserver<T> extends io.reactivex.FlowableSubscriber<T> {
    boolean accepts(T what);
}
