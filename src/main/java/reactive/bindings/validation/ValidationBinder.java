package reactive.bindings.validation;

import java.util.ArrayList;
import java.util.List;

import reactive.bindings.property.ReadOnlyValue;

import rx.Observable;

/**
 * Binds a value to the rules it must pass and exposes whether it passes them, as a read-only
 * boolean value: {@link #get()} and {@link #isValid()} read the current result, {@link #observe()}
 * emits it and each change. The forms enable their buttons and mark their fields from it.
 *
 * @param <T> the type of the value validated
 */
public class ValidationBinder<T> implements ReadOnlyValue<Boolean>
{
      private final Validation<T> validation;
      
      protected ValidationBinder(final Observable<? extends T> values, final List<? extends Validator<? super T>> validators) {
            this.validation = new Validation<T>(values, validators);
      }
      
      /**
       * @param value the value to validate, followed as it changes
       * @param validators the rules, all of which must pass; none means always valid
       */
      @SafeVarargs
      public static <T> ValidationBinder<T> create(final ReadOnlyValue<? extends T> value, final Validator<? super T>... validators) {
            return new ValidationBinder<T>(value.observe(), Validation.listOf(validators));
      }
      
      /**
       * @param values the values to validate, the latest one counting
       * @param validators the rules, all of which must pass; none means always valid
       */
      @SafeVarargs
      public static <T> ValidationBinder<T> create(final Observable<? extends T> values, final Validator<? super T>... validators) {
            return new ValidationBinder<T>(values, Validation.listOf(validators));
      }
      
      /**
       * A validation that passes while the flag is true, to join a plain condition (for example
       * "no request running") with field validations in {@link #allValid(ReadOnlyValue[])}.
       */
      public static ValidationBinder<Boolean> fromBoolean(final ReadOnlyValue<Boolean> flag) {
            return create(flag, Validators.isTrue());
      }
      
      /**
       * @return true while every one of the validations is valid
       */
      @SafeVarargs
      public static Observable<Boolean> allValid(final ReadOnlyValue<Boolean>... validations) {
            final List<Observable<Boolean>> validities = new ArrayList<Observable<Boolean>>(validations.length);
            for (final ReadOnlyValue<Boolean> validation : validations) {
                  validities.add(validation.observe());
            }
            return Validation.all(validities);
      }
      
      /**
       * @return whether the value passes every rule now
       */
      public boolean isValid() {
            return this.validation.isValid();
      }
      
      @Override
      public Boolean get() {
            return this.isValid();
      }
      
      /**
       * @return whether the value passes every rule, and each change of it
       */
      @Override
      public Observable<Boolean> observe() {
            return this.validation.observe();
      }
}
