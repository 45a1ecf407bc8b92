package reactive.bindings.property;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.BehaviorSubject;

/**
 * An {@link ObservableValue} that keeps no value of its own: reads go to a getter and writes to a
 * setter, for values stored elsewhere (preferences, a model object, another value).
 * <p>
 * The observed stream starts with the getter's value, read when the stream is first needed, and is
 * updated by {@link #set(Object) set} and by {@link #changed()}. A change made to the backing store
 * in another way reaches observers only when {@code changed()} is called.
 * </p>
 *
 * @param <T> the type of the value
 */
public class PropertyFactory<T> implements ObservableValue<T>
{
      private final Func0<? extends T>   getter;
      private final Action1<? super T>   setter;
      private final Object               lock = new Object();
      
      /**
       * Created on first use, so the getter is not called while the owner is still being built
       * (several instances are static fields that read the preferences).
       */
      private BehaviorSubject<T> relay;
      
      public PropertyFactory(final Func0<? extends T> getter, final Action1<? super T> setter) {
            if (getter == null || setter == null) {
                  throw new IllegalArgumentException("Both a getter and a setter are required");
            }
            this.getter = getter;
            this.setter = setter;
      }
      
      public static <T> PropertyFactory<T> create(final Func0<? extends T> getter, final Action1<? super T> setter) {
            return new PropertyFactory<T>(getter, setter);
      }
      
      @Override
      public T get() {
            return this.getter.call();
      }
      
      /**
       * Observers receive the value passed in, not a new read of the getter, so a setter that
       * alters the value is seen only after {@link #changed()}.
       */
      @Override
      public void set(final T value) {
            // The relay is made (and seeded with the old value) before the setter runs, so the new
            // value is emitted once.
            final BehaviorSubject<T> relay = this.relay();
            this.setter.call(value);
            relay.onNext(value);
      }
      
      @Override
      public Observable<T> observe() {
            return this.relay().asObservable();
      }
      
      /**
       * Reads the getter again and emits its value.
       */
      public void changed() {
            this.relay().onNext(this.get());
      }
      
      private BehaviorSubject<T> relay() {
            synchronized (this.lock) {
                  if (this.relay == null) {
                        this.relay = BehaviorSubject.create(this.get());
                  }
                  return this.relay;
            }
      }
}
