package app.reactive;

/**
 * Implementations expose their stream of T as a Flowable through flowable().
 */
public interface FlowableSource<T> {
    io.reactivex.Flowable<T> flowable();
}
