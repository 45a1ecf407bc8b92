package reactive.bindings.validation;

import rx.Observable;

/**
 * A rule that a value must pass.
 * <p>
 * {@link #validate(Object)} emits null while the value passes and the message to show while it
 * does not. A rule that compares the value with another stream (see
 * {@link Validators#matches(Observable)}) emits again whenever that stream changes; the others
 * emit once.
 * </p>
 *
 * @param <T> the type of the values checked
 * @see Validators
 * @see ValidationBinder
 * @see ValidatedProperty
 */
public interface Validator<T>
{
      /**
       * @param value the value to check, may be null
       * @return null while the value passes, otherwise the error message (possibly empty)
       */
      Observable<String> validate(T value);
}
