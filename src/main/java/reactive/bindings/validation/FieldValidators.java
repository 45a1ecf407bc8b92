package reactive.bindings.validation;

import java.util.regex.Pattern;

import reactive.bindings.property.ReadOnlyValue;

/**
 * The app's rules for its form fields (names, e-mail addresses, passwords, network settings) and
 * the validations of the fields built from them, for {@link ValidationBinder}.
 * {@link PasswordValidators} offers the same for {@link ValidatedProperty}.
 */
public final class FieldValidators
{
      /**
       * Names that are stored on an appliance (programs, favourites, maps) are at most this long.
       */
      static final int APPLIANCE_NAME_MAX_LENGTH = 40;
      
      /**
       * Names stored on an appliance may only use the characters U+0000 to U+00FF.
       */
      private static final Pattern APPLIANCE_CHARACTERS = Pattern.compile("[\\u0000-\\u00FF]*");
      
      /**
       * A new account password: at least 8 characters with at least one letter and one digit.
       */
      private static final Pattern PASSWORD = Pattern.compile("(?=.*\\p{L})(?=.*\\p{Nd}).{8,}", Pattern.DOTALL);
      
      /**
       * A Wi-Fi (WPA) passphrase of 8 to 63 characters or a key of 64 hexadecimal digits; an open
       * network has no password, so the empty text passes too.
       */
      private static final Pattern WIFI_PASSWORD = Pattern.compile("|.{8,63}|[0-9A-Fa-f]{64}", Pattern.DOTALL);
      
      /**
       * An appliance's E-number as printed on its rating plate: 3 to 20 letters and digits, with
       * an optional "/" and suffix (for example "WAT28400/05").
       */
      private static final Pattern E_NUMBER = Pattern.compile("(?=.{3,20}$)[A-Za-z0-9]+(/[A-Za-z0-9]+)?");
      
      private static final Pattern IPV4_PART = Pattern.compile("0|[1-9][0-9]{0,2}");
      private static final Pattern IPV6_GROUP = Pattern.compile("[0-9A-Fa-f]{1,4}");
      
      private FieldValidators() {
      }
      
      /**
       * A person's name: required and not only spaces.
       */
      public static ValidationBinder<String> name(final ReadOnlyValue<String> value) {
            return ValidationBinder.create(value, Validators.required(), notBlank());
      }
      
      /**
       * A required e-mail address.
       */
      public static ValidationBinder<String> email(final ReadOnlyValue<String> value) {
            return ValidationBinder.create(value, Validators.required(), Validators.emailAddress());
      }
      
      /**
       * A text matching a pattern that comes from the configuration (a phone number, for example).
       */
      public static ValidationBinder<String> pattern(final ReadOnlyValue<String> value, final String regex) {
            return ValidationBinder.create(value, Validators.matchesPattern(regex, ""));
      }
      
      /**
       * A new account password (see {@link #PASSWORD}).
       */
      public static ValidationBinder<String> password(final ReadOnlyValue<String> value) {
            return ValidationBinder.create(value, Validators.required(), passwordRule());
      }
      
      /**
       * The verification PIN.
       */
      public static ValidationBinder<String> pin(final ReadOnlyValue<String> value) {
            return ValidationBinder.create(value, Validators.pinCode());
      }
      
      /**
       * The name a user gives an appliance.
       */
      public static ValidationBinder<String> alias(final ReadOnlyValue<String> value) {
            return ValidationBinder.create(value, Validators.required(), Validators.maxLength(APPLIANCE_NAME_MAX_LENGTH), validCharacters(), noSurroundingSpaces());
      }
      
      static Validator<String> passwordRule() {
            return Validators.rule(text -> text != null && PASSWORD.matcher(text).matches(), "");
      }
      
      /**
       * Only characters that an appliance can store (see {@link #APPLIANCE_CHARACTERS}).
       */
      public static <T extends CharSequence> Validator<T> validCharacters() {
            return validCharacters("");
      }
      
      public static <T extends CharSequence> Validator<T> validCharacters(final String message) {
            return Validators.rule(text -> text == null || APPLIANCE_CHARACTERS.matcher(text).matches(), message);
      }
      
      /**
       * No space at the start or the end.
       */
      public static <T extends CharSequence> Validator<T> noSurroundingSpaces() {
            return Validators.rule(text -> text == null || text.toString().trim().length() == text.length(), "");
      }
      
      /**
       * Not only white space (the empty text passes; combine with
       * {@link Validators#required()}).
       */
      public static <T extends CharSequence> Validator<T> notBlank() {
            return Validators.rule(text -> text == null || text.length() == 0 || text.toString().trim().length() > 0, "");
      }
      
      /**
       * A Wi-Fi password (see {@link #WIFI_PASSWORD}).
       */
      public static <T extends CharSequence> Validator<T> wifiPassword() {
            return Validators.rule(text -> WIFI_PASSWORD.matcher(text == null ? "" : text).matches(), "");
      }
      
      /**
       * A Wi-Fi network name: 1 to 32 characters.
       */
      public static <T extends CharSequence> Validator<T> ssid() {
            return Validators.rule(text -> Validators.length(text) >= 1 && Validators.length(text) <= 32, "");
      }
      
      /**
       * An IPv4 address in dotted decimal notation ("192.168.0.1").
       */
      public static <T extends CharSequence> Validator<T> ipv4Address() {
            return Validators.rule(text -> text != null && isIpv4(text.toString()), "");
      }
      
      /**
       * An IPv6 address in standard notation, "::" shortening and an IPv4 tail included.
       */
      public static <T extends CharSequence> Validator<T> ipv6Address() {
            return Validators.rule(text -> text != null && isIpv6(text.toString()), "");
      }
      
      /**
       * An IPv6 prefix length: a whole number from 0 to 128.
       */
      public static <T extends CharSequence> Validator<T> ipv6PrefixLength() {
            return Validators.rule(text -> text != null && text.toString().matches("0|[1-9][0-9]{0,2}") && Integer.parseInt(text.toString()) <= 128, "");
      }
      
      /**
       * An appliance E-number (see {@link #E_NUMBER}).
       */
      public static <T extends CharSequence> Validator<T> eNumber() {
            return Validators.rule(text -> text != null && E_NUMBER.matcher(text).matches(), "");
      }
      
      static boolean isIpv4(final String text) {
            final String[] parts = text.split("\\.", -1);
            if (parts.length != 4) {
                  return false;
            }
            for (final String part : parts) {
                  if (!IPV4_PART.matcher(part).matches() || Integer.parseInt(part) > 255) {
                        return false;
                  }
            }
            return true;
      }
      
      static boolean isIpv6(final String text) {
            String address = text;
            int groups = 0;
            // An IPv4 address may stand for the last two groups.
            final int lastColon = address.lastIndexOf(':');
            if (lastColon >= 0 && address.indexOf('.', lastColon) > lastColon) {
                  if (!isIpv4(address.substring(lastColon + 1))) {
                        return false;
                  }
                  address = address.substring(0, lastColon + 1) + "0";
                  groups++;
            }
            final int shortened = address.indexOf("::");
            if (shortened != address.lastIndexOf("::")) {
                  return false;
            }
            if (shortened >= 0) {
                  final String head = address.substring(0, shortened);
                  final String tail = address.substring(shortened + 2);
                  final int headGroups = countGroups(head);
                  final int tailGroups = countGroups(tail);
                  return headGroups >= 0 && tailGroups >= 0 && headGroups + tailGroups + groups < 8;
            }
            return countGroups(address) + groups == 8;
      }
      
      /**
       * @return the number of groups in a ":"-separated list of hexadecimal groups, -1 when it is
       *         not one
       */
      private static int countGroups(final String groups) {
            if (groups.isEmpty()) {
                  return 0;
            }
            final String[] parts = groups.split(":", -1);
            for (final String part : parts) {
                  if (!IPV6_GROUP.matcher(part).matches()) {
                        return -1;
                  }
            }
            return parts.length;
      }
}
