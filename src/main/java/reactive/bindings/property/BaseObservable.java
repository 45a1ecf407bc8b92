package reactive.bindings.property;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * An {@link ObservableValue} that holds its value itself.
 * <p>
 * Every {@link #set(Object) set} stores the value and emits it, also when it equals the current
 * one (callers that must not echo a value compare first, as {@link bindings.Binder} does).
 * Subscribers of {@link #observe()} receive the current value at once, null included.
 * Subclasses override {@code set} to react to writes and call {@code super.set} to store them.
 * </p>
 *
 * @param <T> the type of the value
 */
public class BaseObservable<T> implements ObservableValue<T>
{
      private final BehaviorSubject<T> subject;
      private final Observable<T>      observable;
      
      /**
       * The value is written before it is emitted, so a subscriber that calls get() in its
       * callback sees the new value.
       */
      private volatile T value;
      
      /**
       * Starts with a null value.
       */
      public BaseObservable() {
            this(null);
      }
      
      public BaseObservable(final T initialValue) {
            this.value = initialValue;
            this.subject = BehaviorSubject.create(initialValue);
            this.observable = this.subject.asObservable();
      }
      
      public static <T> BaseObservable<T> create() {
            return new BaseObservable<T>();
      }
      
      public static <T> BaseObservable<T> create(final T initialValue) {
            return new BaseObservable<T>(initialValue);
      }
      
      @Override
      public T get() {
            return this.value;
      }
      
      @Override
      public void set(final T value) {
            this.value = value;
            this.subject.onNext(value);
      }
      
      @Override
      public Observable<T> observe() {
            return this.observable;
      }
}
