package reactive.bindings.validation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.FuncN;
import rx.subjects.BehaviorSubject;

/**
 * The validation state of one value under a list of rules, shared by {@link ValidationBinder}
 * and {@link ValidatedProperty}.
 * <p>
 * The state follows the value from construction on (the value's stream is subscribed at once), so
 * it can be read at any time; until the value and every rule have reported once, the value counts
 * as invalid.
 * </p>
 */
final class Validation<T>
{
      private final BehaviorSubject<List<String>> errors = BehaviorSubject.create();
      private final Observable<Boolean>           validity;
      private final Subscription                  subscription;
      
      Validation(final Observable<? extends T> values, final List<? extends Validator<? super T>> validators) {
            final List<Validator<? super T>> rules = new ArrayList<Validator<? super T>>(validators);
            this.validity = this.errors.map(list -> list.isEmpty()).distinctUntilChanged();
            this.subscription = values.switchMap(value -> errorsOf(value, rules)).subscribe(this.errors::onNext, this.errors::onError);
      }
      
      @SafeVarargs
      static <T> List<Validator<? super T>> listOf(final Validator<? super T>... validators) {
            return validators == null ? Collections.<Validator<? super T>>emptyList() : Arrays.asList(validators);
      }
      
      /**
       * The messages of the rules that the value fails, in the order of the rules; empty while it
       * passes all of them.
       */
      static <T> Observable<List<String>> errorsOf(final T value, final List<Validator<? super T>> rules) {
            if (rules.isEmpty()) {
                  return Observable.just(Collections.<String>emptyList());
            }
            final List<Observable<String>> results = new ArrayList<Observable<String>>(rules.size());
            for (final Validator<? super T> rule : rules) {
                  final Observable<String> result = rule.validate(value);
                  results.add(result == null ? Observable.<String>just(null) : result);
            }
            return Observable.combineLatest(results, new FuncN<List<String>>() {
                  @Override
                  public List<String> call(final Object... messages) {
                        final List<String> failed = new ArrayList<String>();
                        for (final Object message : messages) {
                              if (message != null) {
                                    failed.add((String) message);
                              }
                        }
                        return Collections.unmodifiableList(failed);
                  }
            });
      }
      
      /**
       * True while every stream's latest value is true; nothing until each has emitted. With no
       * streams it is true.
       */
      static Observable<Boolean> all(final List<Observable<Boolean>> validities) {
            if (validities.isEmpty()) {
                  return Observable.just(Boolean.TRUE);
            }
            return Observable.combineLatest(validities, new FuncN<Boolean>() {
                  @Override
                  public Boolean call(final Object... values) {
                        for (final Object value : values) {
                              if (!Boolean.TRUE.equals(value)) {
                                    return Boolean.FALSE;
                              }
                        }
                        return Boolean.TRUE;
                  }
            }).distinctUntilChanged();
      }
      
      boolean isValid() {
            final List<String> current = this.errors.getValue();
            return current != null && current.isEmpty();
      }
      
      Observable<Boolean> observe() {
            return this.validity;
      }
      
      Observable<List<String>> errorMessages() {
            return this.errors.asObservable();
      }
      
      void unsubscribe() {
            this.subscription.unsubscribe();
      }
}
