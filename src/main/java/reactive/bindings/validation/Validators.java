package reactive.bindings.validation;

import java.util.regex.Pattern;

import rx.Observable;
import rx.functions.Func1;

/**
 * The general rules for form values. Each rule yields the given message when it fails, or an
 * empty message when none is given. Rules on text count null as the empty text.
 */
public final class Validators
{
      /**
       * An e-mail address: a local part, "@", and a domain of at least two labels.
       */
      private static final Pattern EMAIL_ADDRESS = Pattern.compile(
                  "[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
      
      /**
       * The verification PIN sent by text message: 4 to 8 digits.
       */
      private static final Pattern PIN_CODE = Pattern.compile("[0-9]{4,8}");
      
      private Validators() {
      }
      
      /**
       * A rule that checks each value on its own.
       */
      static <T> Validator<T> rule(final Func1<? super T, Boolean> passes, final String message) {
            return value -> Observable.just(Boolean.TRUE.equals(passes.call(value)) ? null : message);
      }
      
      static int length(final CharSequence text) {
            return text == null ? 0 : text.length();
      }
      
      /**
       * A value is required: not null, and neither an empty text nor an empty collection.
       */
      public static <T> Validator<T> required() {
            return required("");
      }
      
      public static <T> Validator<T> required(final String message) {
            return rule(ValidatedProperty::isAvailable, message);
      }
      
      /**
       * A text of at least the given number of characters.
       */
      public static <T extends CharSequence> Validator<T> minLength(final int length) {
            return rule(text -> length(text) >= length, "");
      }
      
      /**
       * A text of at most the given number of characters.
       */
      public static <T extends CharSequence> Validator<T> maxLength(final int length) {
            return maxLength(length, "");
      }
      
      public static <T extends CharSequence> Validator<T> maxLength(final int length, final String message) {
            return rule(text -> length(text) <= length, message);
      }
      
      /**
       * The value equals the latest value of another stream (a repeated password or e-mail
       * address); it is checked again whenever the other value changes.
       */
      public static <T> Validator<T> matches(final Observable<?> other) {
            return value -> other.map(otherValue -> equal(value, otherValue) ? null : "");
      }
      
      /**
       * A text that matches the regular expression as a whole.
       */
      public static <T extends CharSequence> Validator<T> matchesPattern(final String regex, final String message) {
            final Pattern pattern = Pattern.compile(regex);
            return rule(text -> pattern.matcher(text == null ? "" : text).matches(), message);
      }
      
      /**
       * A number that is at least the minimum.
       */
      public static <T extends Number> Validator<T> min(final long minimum, final String message) {
            return rule(number -> number != null && number.longValue() >= minimum, message);
      }
      
      /**
       * An e-mail address (see {@link #EMAIL_ADDRESS}).
       */
      public static <T extends CharSequence> Validator<T> emailAddress() {
            return rule(text -> text != null && EMAIL_ADDRESS.matcher(text).matches(), "");
      }
      
      /**
       * A verification PIN (see {@link #PIN_CODE}).
       */
      public static <T extends CharSequence> Validator<T> pinCode() {
            return rule(text -> text != null && PIN_CODE.matcher(text).matches(), "");
      }
      
      /**
       * A flag that is set.
       */
      static Validator<Boolean> isTrue() {
            return rule(Boolean.TRUE::equals, "");
      }
      
      private static boolean equal(final Object first, final Object second) {
            return first == null ? second == null : first.equals(second);
      }
}
