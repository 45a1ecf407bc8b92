package reactive.bindings.property;

import rx.Observable;

/**
 * A value that can be read and observed, but not written.
 * <p>
 * {@link #observe()} emits the current value to each new subscriber and then every later change,
 * so a consumer bound to it is brought up to date at once.
 * </p>
 *
 * @param <T> the type of the value
 */
public interface ReadOnlyValue<T>
{
      /**
       * @return the current value, which may be null
       */
      T get();
      
      /**
       * @return a stream of the value: the current one first, then each change
       */
      Observable<T> observe();
}
