package reactive.bindings.validation;

import app.properties.ReadableProperty;

/**
 * The app's rules for its form fields, as in {@link FieldValidators}, and the validations of the
 * fields built from them for {@link ValidatedProperty}.
 */
public final class PasswordValidators
{
      private PasswordValidators() {
      }
      
      /**
       * A person's name: required and not only spaces.
       */
      public static ValidatedProperty<String> name(final ReadableProperty<String> property) {
            return ValidatedProperty.create(property, Validators.required(), FieldValidators.notBlank());
      }
      
      /**
       * A required e-mail address.
       */
      public static ValidatedProperty<String> email(final ReadableProperty<String> property) {
            return ValidatedProperty.create(property, Validators.required(), Validators.emailAddress());
      }
      
      /**
       * A text matching a pattern that comes from the configuration (a phone number, for example).
       */
      public static ValidatedProperty<String> pattern(final ReadableProperty<String> property, final String regex) {
            return ValidatedProperty.create(property, Validators.matchesPattern(regex, ""));
      }
      
      /**
       * A new account password, by the rule of {@link FieldValidators#password}.
       */
      public static ValidatedProperty<String> password(final ReadableProperty<String> property) {
            return ValidatedProperty.create(property, Validators.required(), FieldValidators.passwordRule());
      }
      
      /**
       * The name a user gives an appliance, by the rules of {@link FieldValidators#alias}.
       */
      public static ValidatedProperty<String> alias(final ReadableProperty<String> property) {
            return ValidatedProperty.create(property, Validators.required(), Validators.maxLength(FieldValidators.APPLIANCE_NAME_MAX_LENGTH),
                        FieldValidators.validCharacters(), FieldValidators.noSurroundingSpaces());
      }
      
      public static <T extends CharSequence> Validator<T> validCharacters() {
            return FieldValidators.validCharacters();
      }
      
      public static <T extends CharSequence> Validator<T> validCharacters(final String message) {
            return FieldValidators.validCharacters(message);
      }
      
      public static <T extends CharSequence> Validator<T> noSurroundingSpaces() {
            return FieldValidators.noSurroundingSpaces();
      }
      
      public static <T extends CharSequence> Validator<T> notBlank() {
            return FieldValidators.notBlank();
      }
      
      public static <T extends CharSequence> Validator<T> wifiPassword() {
            return FieldValidators.wifiPassword();
      }
      
      public static <T extends CharSequence> Validator<T> ssid() {
            return FieldValidators.ssid();
      }
      
      public static <T extends CharSequence> Validator<T> ipv4Address() {
            return FieldValidators.ipv4Address();
      }
      
      public static <T extends CharSequence> Validator<T> ipv6Address() {
            return FieldValidators.ipv6Address();
      }
      
      public static <T extends CharSequence> Validator<T> ipv6PrefixLength() {
            return FieldValidators.ipv6PrefixLength();
      }
      
      public static <T extends CharSequence> Validator<T> eNumber() {
            return FieldValidators.eNumber();
      }
}
