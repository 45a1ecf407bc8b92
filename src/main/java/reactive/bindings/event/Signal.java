package reactive.bindings.event;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * An event source: {@link #fire(Object, Object) fire} publishes an event to everybody subscribed
 * to {@link #toObservable()} at that moment. Nothing is replayed to later subscribers; callers that
 * need a first value use {@code startWith(EventArgs.create(...))}.
 * <p>
 * Events may be fired from any thread; they are delivered one at a time, and buffered for slow
 * subscribers.
 * </p>
 *
 * @param <T> the type of the value carried by each event
 */
public class Signal<T>
{
      private final Subject<EventArgs<T>, EventArgs<T>> subject;
      private final Observable<EventArgs<T>>           observable;
      
      protected Signal() {
            this.subject = new SerializedSubject<EventArgs<T>, EventArgs<T>>(PublishSubject.<EventArgs<T>>create());
            this.observable = this.subject.onBackpressureBuffer();
      }
      
      public static <T> Signal<T> create() {
            return new Signal<T>();
      }
      
      /**
       * Publishes an event without a value.
       *
       * @param sender the object that sends the event
       */
      public void fire(final Object sender) {
            this.fire(sender, null);
      }
      
      /**
       * @param sender the object that sends the event
       * @param value the value of the event
       */
      public void fire(final Object sender, final T value) {
            this.subject.onNext(EventArgs.create(sender, value));
      }
      
      /**
       * @return the stream of events fired from now on
       */
      public Observable<EventArgs<T>> toObservable() {
            return this.observable;
      }
      
      /**
       * Calls the action with each event fired from now on, until the returned subscription is
       * released.
       *
       * @param action the handler of the events
       * @return the subscription
       */
      public Subscription subscribe(final Action1<? super EventArgs<T>> action) {
            return this.observable.subscribe(action);
      }
}
