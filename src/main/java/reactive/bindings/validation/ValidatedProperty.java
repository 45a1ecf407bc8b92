package reactive.bindings.validation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

import rx.Observable;

/**
 * A property together with the rules its value must pass, readable as a boolean property that is
 * true while the value passes all of them; the counterpart of {@link ValidationBinder} for the
 * {@code app.properties} values.
 *
 * @param <T> the type of the value validated
 */
public class ValidatedProperty<T> implements ReadableProperty<Boolean>
{
      private final ReadableProperty<T> property;
      private final Validation<T>       validation;
      
      /**
       * Holds its own value, which starts as null and is edited through {@link #getProperty()}.
       *
       * @param validator the rule the value must pass
       */
      public ValidatedProperty(final Validator<? super T> validator) {
            this(new ValueProperty<T>(), Collections.<Validator<? super T>>singletonList(validator));
      }
      
      protected ValidatedProperty(final ReadableProperty<T> property, final List<? extends Validator<? super T>> validators) {
            this.property = property;
            this.validation = new Validation<T>(property.observe(), validators);
      }
      
      /**
       * @param property the property to validate, followed as it changes
       * @param validators the rules, all of which must pass; none means always valid
       */
      @SafeVarargs
      public static <T> ValidatedProperty<T> create(final ReadableProperty<T> property, final Validator<? super T>... validators) {
            return new ValidatedProperty<T>(property, Validation.listOf(validators));
      }
      
      /**
       * @return true while every one of the validations is true
       */
      @SafeVarargs
      public static Observable<Boolean> allValid(final ReadableProperty<Boolean>... validations) {
            final List<Observable<Boolean>> validities = new ArrayList<Observable<Boolean>>(validations.length);
            for (final ReadableProperty<Boolean> validation : validations) {
                  validities.add(validation.observe());
            }
            return Validation.all(validities);
      }
      
      /**
       * @return whether the value passes every rule now
       */
      @Override
      public Boolean get() {
            return this.validation.isValid();
      }
      
      /**
       * @return whether the value passes every rule, and each change of it
       */
      @Override
      public Observable<Boolean> observe() {
            return this.validation.observe();
      }
      
      /**
       * @return the messages of the rules that the value fails, empty while it passes them all
       */
      public Observable<List<String>> errorMessages() {
            return this.validation.errorMessages();
      }
      
      /**
       * @return the validated property, when it can be written (always for the property made by
       *         {@link #ValidatedProperty(Validator)})
       * @throws UnsupportedOperationException when a read-only property is validated
       */
      public BaseProperty<T> getProperty() {
            if (this.property instanceof BaseProperty) {
                  return (BaseProperty<T>) this.property;
            }
            throw new UnsupportedOperationException("The validated property is read-only");
      }
      
      /**
       * @return this validation, as a boolean property
       */
      public ReadableProperty<Boolean> getValid() {
            return this;
      }
      
      /**
       * @return whether a value has been entered at all (not null, not empty), whatever the rules
       *         say
       */
      public ReadableProperty<Boolean> getAvailable() {
            final ReadableProperty<T> source = this.property;
            return new ReadableProperty<Boolean>() {
                  @Override
                  public Boolean get() {
                        return isAvailable(source.get());
                  }
                  
                  @Override
                  public Observable<Boolean> observe() {
                        return source.observe().map(ValidatedProperty::isAvailable).distinctUntilChanged();
                  }
            };
      }
      
      static boolean isAvailable(final Object value) {
            if (value instanceof CharSequence) {
                  return ((CharSequence) value).length() > 0;
            }
            if (value instanceof Collection) {
                  return !((Collection<?>) value).isEmpty();
            }
            return value != null;
      }
}
