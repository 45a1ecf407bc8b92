package bindings;

import reactive.bindings.event.EventArgs;
import reactive.bindings.event.Signal;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;
import reactive.bindings.property.ValueConsumer;

import java.util.HashSet;
import java.util.Set;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.subscriptions.Subscriptions;

/**
 * Creates and manages subscriptions between
 * {@link Observable observables} and actions.
 * <p>
 * A binder is a central entry point where subscriptions can be created
 * and released. Every subscription created by a binder is kept in the
 * binder's subscription set, so it can be released on its own via
 * {@link #unsubscribe(Subscription) unsubscribe()} or together with all
 * the others via {@link #unsubscribeAll()}.
 * </p>
 * <p>
 * Each bind method returns its underlying subscription.
 * </p>
 */
public class Binder
{
      /**
       * Guarded by lock for every read and write.
       */
      protected final Set<Subscription> subscriptions;
      protected final Object   lock;
      
      public Binder() {
            this.subscriptions = new HashSet<Subscription>();
            this.lock = new Object();
      }
      
      /**
       * Binds any given {@link Observable} to a handler represented by the
       * passed in action and registers the created subscription to this binder.
       *
       * @param source the source to subscribe to
       * @param consumer the handler for each incoming data or value
       * @param <T> the value type
       * @return the new subscription
       */
      public <T> Subscription bind(final Observable<? extends T> source, final rx.functions.Action1<? super T> consumer) {
            return this.bindScheduled(source, consumer, null, null);
      }
      
      /**
       * Binds any given {@link Observable} to a handler represented by the
       * passed in action and registers the created subscription to this binder.
       * <p>
       * When both schedulers are given, they are applied to the source before
       * subscribing; otherwise the source is subscribed to as it is.
       *
       * @param source the source to subscribe to
       * @param consumer the consumer handler for each incoming data or value
       * @param subscribeScheduler the first scheduler applied to the source
       * @param observeScheduler the second scheduler applied to the source
       * @param <T> the value type
       * @return the new subscription
       */
      public <T> Subscription bindScheduled(final Observable<? extends T> source, final rx.functions.Action1<? super T> consumer, final Scheduler subscribeScheduler, final Scheduler observeScheduler) {
            // Both schedulers are needed for scheduling to be applied; when only one is given it
            // is ignored and the source is used unchanged.
            final Observable<? extends T> scheduled = ((subscribeScheduler != null) && (observeScheduler != null)) ? (source.subscribeOn(subscribeScheduler).observeOn(observeScheduler)) : source;
            // The subscription starts before it is registered, so values may reach the consumer
            // before unsubscribeAll can see it.
            final Subscription subscription = scheduled.subscribe(consumer);
            synchronized (this.lock) {
                  this.subscriptions.add(subscription);
            }
            return subscription;
      }
      
      /**
       * Binds a value to a handler that receives its current value and then every change; the
       * subscription is registered to this binder.
       *
       * @param property the value to observe
       * @param action the handler of each value
       * @param <T> the value type
       * @return the new subscription
       */
      public <T> Subscription bind(final ReadOnlyValue<? extends T> property, final Action1<? super T> action) {
            return this.bind(property.observe(), action);
      }
      
      /**
       * Binds a signal to a handler that receives its published event arguments, as
       * {@link #bindSource(Signal, Action1) bindSource} does.
       *
       * @param source the signal whose emissions to handle
       * @param action the handler of each event
       * @param <T> the type of the source
       * @return the new subscription
       */
      public <T> Subscription bind(final Signal<T> source, final Action1<? super EventArgs<T>> action) {
            return this.bind(source.toObservable(), action);
      }
      
      /**
       * Binds a value to a handler with the scheduling rules of
       * {@link #bindScheduled(Observable, Action1, Scheduler, Scheduler) bindScheduled}.
       */
      public <T> Subscription bindScheduled(final ReadOnlyValue<? extends T> property, final Action1<? super T> action, final Scheduler subscribeScheduler, final Scheduler observeScheduler) {
            return this.bindScheduled(property.observe(), action, subscribeScheduler, observeScheduler);
      }
      
      /**
       * Binds a read-only property to a consumer. The passed {@link ReadOnlyValue}
       * represents the source property and the consumer represents the target.
       * This is a method reference friendly shortcut for the following code:
       * <pre>
       * property.observe().subscribe((v) -> consumer.set(v))
       * </pre>
       * with the created subscription registered to this binder.
       *
       * @param property the property to read (subscribe) from
       * @param consumer the consumer to send the events to
       * @param <T> the type of the property
       * @return the created {@link Subscription}
       */
      public <T> Subscription bindProperty(final ReadOnlyValue<? extends T> property, final ValueConsumer<? super T> consumer) {
            return this.bind(property.observe(), PropertySetter.of(consumer));
      }
      
      /**
       * Unlike bindScheduled, both schedulers are always applied here, so neither may be null.
       */
      public <T> Subscription bindPropertyScheduled(final ReadOnlyValue<? extends T> property, final ValueConsumer<? super T> consumer, final Scheduler subscribeScheduler, final Scheduler observeScheduler) {
            return this.bind(property.observe().subscribeOn(subscribeScheduler).observeOn(observeScheduler), PropertyAssigner.of(consumer));
      }
      
      /**
       * Only the delivery side is scheduled; the subscription itself happens on the calling
       * thread.
       */
      public <T> Subscription bindPropertyOn(final ReadOnlyValue<? extends T> property, final ValueConsumer<? super T> consumer, final Scheduler observeScheduler) {
            return this.bind(property.observe().observeOn(observeScheduler), PropertyWriter.of(consumer));
      }
      
      /**
       * Binds two properties to each other.
       *
       * @param source the source property
       * @param target the target property
       * @param mode the binding mode, possible settings are as follows
       *             <ul>
       *                <li>
       *                {@link BindingMode#TWO_WAY TWO_WAY} writes every value of the source
       *                to the target and every value of the target after its first one
       *                to the source; a value is only written when it differs from the
       *                current one.
       *                </li>
       *                <li>
       *                any other mode performs a
       *                {@link #bindProperty(ReadOnlyValue, ValueConsumer) one-way binding}
       *                from source to target.
       *                </li>
       *             </ul>
       * @param <T> the value type
       * @return the new subscription managing the binding of the two properties
       */
      public <T> Subscription bindTwoWay(final ObservableValue<T> source, final ObservableValue<T> target, final BindingMode mode) {
            if (mode == BindingMode.TWO_WAY) {
                  // The target stream skips its first value, so binding does not send the target's
                  // current value straight back to the source. Both halves go into one composite,
                  // so releasing it ends both directions.
                  final rx.subscriptions.CompositeSubscription subscription = Subscriptions.from(source.observe().subscribe(ObservableSetter.of(target)), target.observe().skip(1).subscribe(ObservableUpdater.of(source)));
                  synchronized (this.lock) {
                        this.subscriptions.add(subscription);
                  }
                  return subscription;
            }
            // Every mode other than TWO_WAY, including null, gives a one-way binding from source
            // to target.
            return this.bindProperty((ReadOnlyValue<?>)source, (ValueConsumer<? super Object>)target);
      }
      
      /**
       * Compares with equals and treats two nulls as equal, so writing the same value back does
       * not fire a new change and two-way bindings do not loop forever.
       */
      private static void setIfChanged(final ObservableValue target, final Object result) {
            if (result == null) {
                  if (target.get() == null) {
                        return;
                  }
            }
            else if (result.equals(target.get())) {
                  return;
            }
            target.set(result);
      }
      
      /**
       * Same rule as setIfChanged; it is used for the target-to-source direction.
       */
      static void setIfDifferent(final ObservableValue target, final Object result) {
            if (result == null) {
                  if (target.get() == null) {
                        return;
                  }
            }
            else if (result.equals(target.get())) {
                  return;
            }
            target.set(result);
      }
      
      /**
       * Binds an {@link Observable} to an action that is run when it completes.
       * Emitted values and errors are discarded. The created subscription is
       * registered to this binder.
       *
       * @param property the observable to subscribe to
       * @param consumer the action to run on completion
       * @param <T> the value type
       * @return the created {@link Subscription}
       */
      public <T> Subscription bindAction(final Observable<? extends T> property, final rx.functions.Action0 consumer) {
            // The value and error handlers do nothing, so errors are swallowed and the completion
            // action runs only if the source completes normally.
            final Subscription subscription = property.subscribe(NoOpAction.instance(), ErrorSink.instance(), ActionWrapper.of(consumer));
            synchronized (this.lock) {
                  this.subscriptions.add(subscription);
            }
            return subscription;
      }
      
      /**
       * Binds a signal to a handler that receives its published event arguments.
       *
       * @param source the signal whose emissions to handle
       * @param action the action to call with the published values
       * @param <T> the type of the source
       * @return the new subscription
       */
      public <T> Subscription bindSource(final Signal<T> source, final rx.functions.Action1<EventArgs<T>> action) {
            return this.bind(source.toObservable(), action);
      }
      
      /**
       * Binds a signal to a two-argument handler that receives the sender and
       * the value of each published event.
       *
       * @param source the signal whose emissions to handle
       * @param action the action to call with the published values
       * @param <T> the type of the source
       * @return the new subscription
       */
      public <T> Subscription bindSourceTo(final Signal<T> source, final Action2<Object, T> action) {
            return this.bind(source.toObservable(), PairRelay.of(action));
      }
      
      /**
       * Passes the sender first and the value second.
       */
      static void publishPair(final Action2 action, final EventArgs args) {
            action.call(args.getSender(), args.getValue());
      }
      
      /**
       * Binds a signal to a handler that receives its published event arguments
       * on the given scheduler.
       *
       * @param source the signal whose emissions to handle
       * @param action the action to call with the published values
       * @param observeOn the scheduler applied to the signal's stream
       * @param <T> the type of the source
       * @return the new subscription
       */
      public <T> Subscription bindSourceOn(final Signal<T> source, final rx.functions.Action1<EventArgs<T>> action, final Scheduler observeOn) {
            return this.bind(source.toObservable().observeOn(observeOn), action);
      }
      
      /**
       * Binds a signal to a two-argument handler that receives the sender and
       * the value of each published event on the given scheduler.
       *
       * @param source the signal whose emissions to handle
       * @param action the action to call with the published values
       * @param observeOn the scheduler applied to the signal's stream
       * @param <T> the type of the source
       * @return the new subscription
       */
      public <T> Subscription bindSourceToOn(final Signal<T> source, final Action2<Object, T> action, final Scheduler observeOn) {
            return this.bind(source.toObservable().observeOn(observeOn), PairPublisher.of(action));
      }
      
      static void relayPair(final Action2 action, final EventArgs args) {
            action.call(args.getSender(), args.getValue());
      }
      
      /**
       * Unsubscribes the given subscription if it is managed by this binder
       * and removes it from the binder's subscription set.
       *
       * @param subscription the subscription to unsubscribe
       * @return {@code true} if the subscription was managed and thus unsubscribed,
       *         {@code false} if the subscription was not managed by the binder
       */
      public boolean unsubscribe(final Subscription subscription) {
            // The set is only read under the lock, because another thread may change it at any
            // time.
            synchronized (this.lock) {
                  synchronized (this.lock) {
                        if (this.subscriptions.contains(subscription)) {
                              // Unsubscribes while still holding the lock, so a callback that
                              // calls back into this binder on another thread will block until it
                              // is done.
                              subscription.unsubscribe();
                              this.subscriptions.remove(subscription);
                              return true;
                        }
                  }
            }
            return false;
      }
      
      /**
       * Unsubscribes <b>ALL</b> the subscriptions in this binder and clears
       * the binder's subscription set.
       */
      public void unsubscribeAll() {
            // Works on a copy, so the subscriptions are released outside the lock.
            final Set<Subscription> cleanup;
            synchronized (this.lock) {
                  cleanup = new HashSet<Subscription>(this.subscriptions);
            }
            for (final Subscription subscription : cleanup) {
                  subscription.unsubscribe();
            }
            synchronized (this.lock) {
                  // Removes only the released subscriptions; any added during the loop stay in
                  // the set.
                  this.subscriptions.removeAll(cleanup);
            }
      }
      
      /**
       * Empty on purpose: errors passed to bindAction go no further.
       */
      static void discardError(final Throwable t) {
      }
      
      static void setValue(final ObservableValue target, final Object result) {
            setIfChanged(target, result);
      }
      
      static void consumeValue(final Object discard) {
            discardValue(discard);
      }
      
      private static void discardValue(final Object value) {
      }
}
