package app.reactive;

/**
 * A FlowableSubscriber that can also say whether it accepts each value.
 */
public interface FilteringObserver<T> extends io.reactivex.FlowableSubscriber<T> {
    boolean accepts(T what);
}
