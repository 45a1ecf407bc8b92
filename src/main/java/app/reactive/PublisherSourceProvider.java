package app.reactive;

/**
 * source() returns the org.reactivestreams Publisher type, not an io.reactivex type.
 */
public interface PublisherSourceProvider<T> {
    org.reactivestreams.Publisher<T> source();
}
