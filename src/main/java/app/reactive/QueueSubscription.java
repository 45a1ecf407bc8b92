/*
 * Joins a fusion-capable queue and a Reactive Streams Subscription in one type.
 */
package app.reactive;

import org.reactivestreams.Subscription;

public interface QueueSubscription<T> extends FuseableQueue<T>, Subscription {
}
