/*
 * Collects a new user's name, country, e-mail, mobile number, phone verification PIN and password
 * in a registration settings modal built from reactive setting items. show() binds the fields to
 * the shared RegistrationModel and builds the validation streams, so it must run before
 * createSettingItems() and the button commands, which read those streams. Country-specific
 * configuration (dialling prefix, phone pattern, whether the phone is shown) is read from global
 * assets keyed by the country code. The PIN request and confirmation calls drive a shared set of
 * observable flags and a main-thread countdown timer. Continue is enabled only when every shown
 * value item is filled in and a country is chosen.
 */
package com.telvivel.welvirix.app.modal_views.registration.flow;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import android.text.TextUtils;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.validation.ValidationBinder;
import reactive.bindings.validation.Validators;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumListDialog;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.modal_views.settings.dialogs.SettingsModal;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ActionSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ValueSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ValueSettingItemBase;
import com.telvivel.welvirix.app.services.errors.CloudErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.localization.settings.HubManager;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import reactive.bindings.validation.FieldValidators;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.ResultKeys;
import com.telvivel.welvirix.app.widgets.KeyboardType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RegistrationUserDataModal extends SettingsModal {

    /**
     * Screen context attached to every screen and action tracked here, so all events of this step
     * carry the same section pair.
     */
    private static final Map<Object, Object> sectionNames = Collections.unmodifiableMap(MapUtils.mapOf(
            "APP_SECTION1", "Registration",
            "APP_SECTION2", "UserData"
    ));

    private final EventBus eventBus;
    private final HubManager countryService;
    private final ServiceApi registrationService;
    private final DatabaseManager databaseManager;
    private final Localization localization;
    private final TrackingManager tracker;

    /**
     * Shared registration state taken from navigatorRef in show(); the field observables below are
     * that model's values, so edits here are seen by the other registration steps.
     */
    private RegistrationModel viewModel;

    /**
     * Counts down the PIN resend lock; replaced by each startCountdown call and cancelled on phone
     * change and in shutdown().
     */
    private CountDownTimer countDownTimer;

    /**
     * Main-thread handler used to hop back from the service callbacks before a CountDownTimer is
     * created, since the timer needs a looper thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private ObservableValue<String> firstName;
    private ObservableValue<String> familyName;
    private ObservableValue<String> countryCode;
    private ObservableValue<String> email;
    private ObservableValue<String> phoneNumber;
    private ObservableValue<String> pinCode;
    private ObservableValue<String> password;

    /**
     * Validity streams built once in show() and shared by the items, descriptions, colours and
     * enablement rules; they are null until show() has run.
     */
    private rx.Observable<Boolean> emailValid;
    private rx.Observable<Boolean> pinValid;
    private rx.Observable<Boolean> passwordValid;
    private rx.Observable<Boolean> emailConfirmationValid;
    private rx.Observable<Boolean> passwordConfirmationValid;
    /**
     * True when the current country has no phone pattern or the phone number matches it; gates
     * both the PIN request and PIN confirmation buttons.
     */
    private rx.Observable<Boolean> pinRequestAllowed;

    @NonNull
    private final ObservableValue<List<SettingItemInfo>> settingItems = BaseObservable.create(CollectionUtils.listOf());

    /**
     * Repeat fields exist only on this screen and are seeded from the model in show(), so a
     * returning user sees matching values.
     */
    private final ObservableValue<String> confirmEmail = BaseObservable.create("");
    private final ObservableValue<String> confirmPassword = BaseObservable.create("");
    /**
     * False while a PIN request is in flight, so a second tap cannot send another request until
     * the call ends.
     */
    private final ObservableValue<Boolean> resendAllowed = BaseObservable.create(true);
    private final ObservableValue<Boolean> pinRequested = BaseObservable.create(false);
    /**
     * Seconds left before another PIN may be requested; 0 means no lock is running.
     */
    private final ObservableValue<Long> countdownSeconds = BaseObservable.create(0L);
    private final ObservableValue<Boolean> pinBlocked = BaseObservable.create(false);
    /**
     * Last PIN confirmation failure, or null when there is none; its message replaces the PIN
     * description.
     */
    private final ObservableValue<ServiceError> pinError = BaseObservable.create();
    private final ObservableValue<Boolean> pinConfirmed = BaseObservable.create(false);
    /**
     * Set once the user enters a number other than the bare dialling prefix; until then the phone
     * field is shown as valid even if it fails the pattern.
     */
    private final ObservableValue<Boolean> phoneNumberChanged = BaseObservable.create(false);

    /**
     * Countries offered in the dropdown, sorted by localized name in show().
     */
    private List<String> countryCodes;

    public RegistrationUserDataModal(Context context,
                                     ResourceHelper resources,
                                     EventBus eventBus,
                                     HubManager countryService,
                                     ServiceApi registrationService,
                                     DatabaseManager databaseManager,
                                     Localization localization,
                                     TrackingManager tracker) {
        super(context, resources);
        this.eventBus = eventBus;
        this.countryService = countryService;
        this.registrationService = registrationService;
        this.databaseManager = databaseManager;
        this.localization = localization;
        this.tracker = tracker;
    }

    @Override
    public void show() {
        super.show();

        if (navigatorRef != null) {
            // The navigator's referenced object is used as the registration model; every
            // model-backed field below depends on this cast.
            viewModel = (RegistrationModel) navigatorRef.get();
        }

        firstName = viewModel.getFirstName();
        familyName = viewModel.getFamilyName();
        email = viewModel.getEmail2();
        // Starting the repeat field with the stored e-mail keeps the pair matching when the screen
        // is reopened; the same is done for the password.
        confirmEmail.set(email.get());

        phoneNumber = viewModel.getMobilePhone();
        pinCode = viewModel.getPin();

        password = viewModel.getPassword();
        confirmPassword.set(password.get());

        countryCode = viewModel.getEmail();

        List<String> countryCodesList = countryService.getCountries();
        countryCodes = localization.sortCountryCodesByLocalizedNames(countryCodesList);

        // With no country stored yet, the service's region name becomes the default, which in turn
        // drives the prefix, pattern and phone visibility lookups.
        if (TextUtils.isEmpty(countryCode.get())) {
            countryCode.set(countryService.getRegionName());
        }

        // When the phone number is shown, an empty e-mail counts as valid because either contact
        // may be given; otherwise the e-mail must pass the e-mail validator. switchMap swaps the
        // rule each time the country changes phone visibility.
        emailValid = isPhoneNumberVisible().switchMap(phoneVisible -> phoneVisible ?
                Observables.any(email.observe().map(TextUtils::isEmpty),
                        isFieldValid(email, FieldValidators::email)) :
                isFieldValid(email, FieldValidators::email));
        // The repeat field must be non-empty and equal the current e-mail; matches observes the
        // e-mail, so editing the first field re-checks the repeat.
        emailConfirmationValid = isFieldValid(confirmEmail, value -> ValidationBinder.create(value,
                Validators.required(),
                Validators.matches(email.observe())));
        pinValid = isFieldValid(pinCode, FieldValidators::pin);
        passwordValid = isFieldValid(password, FieldValidators::password);
        passwordConfirmationValid = isFieldValid(confirmPassword, value ->
                ValidationBinder.create(value,
                        Validators.required(),
                        Validators.matches(password.observe())));
        // Each country change yields a new pattern; switchOnNext drops the check for the previous
        // pattern. An empty pattern, as for no country, allows the request outright.
        pinRequestAllowed = rx.Observable.switchOnNext(getPhoneRegexText().<rx.Observable<Boolean>>map(regex -> {
            if (TextUtils.isEmpty(regex)) {
                return rx.Observable.just(true);
            }

            return ValidationBinder.allValid(FieldValidators.pattern(phoneNumber, regex));
        }));

        // Reset the PIN state whenever the mobile phone number changes.
        subscriptions.bindScheduled(
                rx.Observable.combineLatest(
                        phoneNumber.observe().distinctUntilChanged(),
                        getCountryCodeText(),
                        Pair::create),
                pair -> {
                    // Locals shadow the fields: here phoneNumber is the typed text and countryCode
                    // the dialling prefix for the selected country.
                    String phoneNumber = pair.first;
                    String countryCode = pair.second;

                    pinRequested.set(false);
                    pinConfirmed.set(false);

                    // cancel() alone does not run onFinish, so it is called explicitly to clear
                    // pinBlocked, zero the countdown and allow a new request for the new number.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                    }

                    // A number that only holds the prefix, as written by the country bindings
                    // below, is not treated as a user change, so the field is not turned red
                    // before typing starts.
                    if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.equals(phoneNumber, countryCode)) {
                        phoneNumberChanged.set(true);
                    }
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread());

        // Each country change resets the phone field to that country's prefix and clears the
        // changed flag; the prefix then flows through the reset binding above, which leaves the
        // flag false because number and prefix are equal.
        subscriptions.bind(getCountryCodeText(), phone -> {
            phoneNumberChanged.set(false);
            phoneNumber.set(phone);
        });

        subscriptions.bind(getCountryCodeText(), countryCodeText -> {
            if (countryCodeText != null && TextUtils.isEmpty(phoneNumber.get())) {
                phoneNumber.set(countryCodeText);
            }
        });

        // Screen tracking is sent each time the modal is shown, not once per instance.
        tracker.trackScreen(ResultKeys.format("Registration", "UserData"), sectionNames);
    }

    @Override
    public void shutdown() {
        // Stops the lock countdown so it does not keep writing to this modal's observables after
        // it closes.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.shutdown();
    }

    @NonNull
    @Override
    public rx.Observable<String> leftButtonText() {
        return rx.Observable.just(resources.getString(R.string.register_user_data_cancel_button_title));
    }

    @NonNull
    @Override
    public rx.Observable<Boolean> leftButtonVisible() {
        return rx.Observable.just(true);
    }

    @NonNull
    @Override
    public rx.Observable<String> rightButtonText() {
        return rx.Observable.just(resources.getString(R.string.register_user_data_continue_button_title));
    }

    @NonNull
    @Override
    public rx.Observable<Boolean> rightButtonVisible() {
        return rx.Observable.just(true);
    }

    public rx.Observable<String> getCancelLabel() {
        return rx.Observable.just(resources.getString(R.string.register_user_data_cancel_button_title));
    }

    public rx.Observable<Boolean> isCancelAllowed() {
        return rx.Observable.just(true);
    }

    @Override
    public rx.Observable<String> title() {
        return rx.Observable.just(resources.getString(R.string.register_user_data_title_label));
    }

    @Override
    public rx.Observable<String> getPrimaryTextFallback() {
        return rx.Observable.just(resources.getString(R.string.register_user_data_continue_button_title));
    }

    @Override
    public rx.Observable<Boolean> isPrimaryVisibleFallback() {
        return rx.Observable.just(true);
    }

    @Override
    public Command rightButtonCommand() {
        // The four button commands pass the inherited command with the tracker, event name and
        // section context to ResultKeys.trackedAction; POSITION tells the top bar buttons from the
        // bottom fallback buttons.
        return ResultKeys.trackedAction(super.rightButtonCommand(),
                tracker, "Tap.Button.Continue", sectionNames, new Object[]{"POSITION", "top"});
    }

    @NonNull
    @Override
    public Command getRightActionFallback() {
        return ResultKeys.trackedAction(super.getRightActionFallback(),
                tracker, "Tap.Button.Continue", sectionNames, new Object[]{"POSITION", "bottom"});
    }

    @Override
    public Command leftButtonCommand() {
        return ResultKeys.trackedAction(super.leftButtonCommand(),
                tracker, "Tap.Button.Cancel", sectionNames, new Object[]{"POSITION", "top"});
    }

    @NonNull
    @Override
    public Command getLeftActionFallback() {
        return ResultKeys.trackedAction(super.getLeftActionFallback(),
                tracker, "Tap.Button.Cancel", sectionNames, new Object[]{"POSITION", "bottom"});
    }

    @Override
    protected rx.Observable<Boolean> isNavigationBarShown() {
        return rx.Observable.just(true);
    }

    @Override
    protected rx.Observable<Boolean> isButtonsBarShown() {
        return rx.Observable.just(true);
    }

    @Override
    protected rx.Observable<List<SettingItemInfo>> createSettingItems() {
        // Items are created only on the first call; later calls return the cached list, so the
        // item streams and commands built here are shared across subscribers. The list order is
        // the display order.
        if (settingItems.get().isEmpty()) {
            ValueSettingItem firstNameItem = createFirstNameItem();
            ValueSettingItem familyNameItem = createFamilyNameItem();
            SettingItemBase countryItem = createCountryItem();
            ValueSettingItem emailItem = createEmailItem();
            ValueSettingItemBase confirmEmailItem = createConfirmEmailItem();
            ValueSettingItem phoneItem = createPhoneItem();
            SettingItemBase pinRequestItem = createPinRequestItem();
            ValueSettingItem pinItem = createPinItem();
            SettingItemBase pinConfirmItem = createPinConfirmItem();
            ValueSettingItem passwordItem = createPasswordItem();
            ValueSettingItem confirmPassword = createConfirmPasswordItem();

            List<SettingItemInfo> settingItemInfos = CollectionUtils.listOf(
                    firstNameItem,
                    familyNameItem,
                    countryItem,
                    emailItem,
                    confirmEmailItem,
                    phoneItem,
                    pinRequestItem,
                    pinItem,
                    pinConfirmItem,
                    passwordItem,
                    confirmPassword
            );

            settingItems.set(settingItemInfos);
        }

        return settingItems.observe();
    }

    @NonNull
    private ValueSettingItem createFirstNameItem() {
        // isFieldValid keeps the field neutral until it has held text once, so an untouched name
        // field is not marked invalid.
        rx.Observable<Boolean> valid = isFieldValid(firstName, FieldValidators::name);
        return new ValueSettingItemBase(
                CollectionUtils.listOf(),
                getLabel(R.string.register_userdata_firstname_label),
                rx.Observable.empty(),
                rx.Observable.just(null),
                rx.Observable.just(true),
                rx.Observable.just(true),
                firstName,
                KeyboardType.DEFAULT,
                valid,
                rx.Observable.just(null),
                R.id.setting_registration_user_data_firstname);
    }

    @NonNull
    private ValueSettingItem createFamilyNameItem() {
        rx.Observable<Boolean> valid = isFieldValid(familyName, FieldValidators::name);
        return new ValueSettingItemBase(
                CollectionUtils.listOf(),
                getLabel(R.string.register_userdata_familyname_label),
                rx.Observable.empty(),
                rx.Observable.just(resources.getString(R.string.register_userdata_title_label)),
                rx.Observable.just(true),
                rx.Observable.just(true),
                familyName,
                KeyboardType.DEFAULT,
                valid,
                rx.Observable.just(null),
                R.id.setting_registration_user_data_familyname);
    }

    @NonNull
    private SettingItemBase createCountryItem() {
        // The countries-greater-than-one flag is computed once here, so it reflects countryCodes
        // as they were when the items were built in show()'s session.
        return new SettingItemBase(
                CollectionUtils.listOf(),
                getLabel(R.string.register_userdata_country_label),
                rx.Observable.just(null),
                rx.Observable.just(resources.getString(R.string.register_userdata_country_description_label)),
                rx.Observable.just(countryCodes.size() > 1),
                rx.Observable.just(true),
                getCountryName(),
                createCountryDropdownAction(),
                ActionSettingItem.ItemStyle.ENUM,
                R.id.setting_registration_user_data_country);
    }

    @NonNull
    private Command createCountryDropdownAction() {
        return new ActionCommand(o -> {
            // Takes the list at tap time; with no countries there is nothing to choose from and no
            // dialog is opened.
            List<String> countryCodes = this.countryCodes;
            if (countryCodes.isEmpty()) {
                return rx.Observable.empty();
            }

            ObservableValue<List<String>> enums = new BaseObservable<>(countryCodes);
            Func1<String, String> presenter = localization::getCountryName;

            // An empty stored code is passed as null so the dialog preselects nothing.
            rx.Observable<String> selectedCountry = rx.Observable.just(
                    !TextUtils.isEmpty(countryCode.get()) ? countryCode.get() : null);

            // The dialog lists country codes, shows each via localization::getCountryName and
            // writes the chosen code straight into countryCode, which then updates prefix,
            // pattern, visibility and the phone field.
            EnumListDialog<String> enumListDialog = new EnumListDialog<>(
                    resources,
                    eventBus,
                    rx.Observable.just(resources.getString(R.string.register_userdata_country_dropdown_title)),
                    rx.Observable.just(null),
                    enums,
                    presenter,
                    selectedCountry,
                    countryCode::set
            );
            // The dialog is not shown here; it is posted on the event bus for whatever listens for
            // ControlDialogRef to display it.
            eventBus.post(new ControlDialogRef(enumListDialog));

            return rx.Observable.empty();
        });
    }

    @NonNull
    private ValueSettingItem createEmailItem() {
        // A hint is shown under the e-mail only when the phone number is shown, which is when the
        // e-mail becomes optional.
        rx.Observable<String> currentDescription = isPhoneNumberVisible().map(phoneVisible ->
                phoneVisible ? resources.getString(R.string.register_email_invalid_description_label) : null);

        return new ValueSettingItemBase(
                CollectionUtils.listOf(),
                getLabelWithAsterisk(R.string.register_userdata_email_label, Observables.not(isPhoneNumberVisible())),
                rx.Observable.empty(),
                currentDescription,
                rx.Observable.just(true),
                rx.Observable.just(true),
                email,
                KeyboardType.EMAIL,
                emailValid,
                rx.Observable.just(null),
                R.id.setting_registration_user_data_email) {
            @Override
            public rx.Observable<Integer> getSubtitleColor() {
                return getEmailTextColor();
            }
        };
    }

    @NonNull
    private ValueSettingItemBase createConfirmEmailItem() {
        return new ValueSettingItemBase(
                CollectionUtils.listOf(),
                getLabel(R.string.register_userdata_confirmemail_label),
                rx.Observable.empty(),
                createConfirmEmailDescription(),
                rx.Observable.just(true),
                Observables.not(isPhoneNumberVisible()),
                confirmEmail,
                KeyboardType.EMAIL,
                emailConfirmationValid,
                rx.Observable.just(null),
                R.id.setting_registration_user_data_email_repetition) {
            @Override
            public rx.Observable<Integer> getSubtitleColor() {
                return getEmailTextColor();
            }
        };
    }

    @NonNull
    private rx.Observable<String> createConfirmEmailDescription() {
        return rx.Observable.combineLatest(emailValid, emailConfirmationValid, isPhoneNumberVisible(), (email, confirmation, phoneVisible) -> {
            String description = resources.getString(R.string.register_email_invalid_description_label);
            // The mismatch text is chosen only when the e-mail is required, already valid and the
            // repeat fails; any other case keeps the generic invalid-address text.
            if (!phoneVisible && email && !confirmation) {
                description = resources.getString(R.string.register_email_not_matching_description_label);
            }

            return description;
        });
    }

    @NonNull
    private rx.Observable<Integer> getEmailTextColor() {
        // Empty fields count as not yet wrong. With the phone shown only the e-mail is judged: ""
        // gives gray, a bad address gives red. With it hidden, both e-mail and repeat must each be
        // empty or valid for gray.
        return rx.Observable.combineLatest(email.observe(), emailValid, confirmEmail.observe(), emailConfirmationValid, isPhoneNumberVisible(), (emailValue, emailValid, confirmEmailValue, confirmEmailValid, isPhoneNumberVisible) -> {
            if (isPhoneNumberVisible) {
                if (TextUtils.isEmpty(emailValue) || emailValid) {
                    return R.color.gray6;
                } else {
                    return R.color.red1;
                }
            } else {
                if ((TextUtils.isEmpty(emailValue) || emailValid) && (TextUtils.isEmpty(confirmEmailValue) || confirmEmailValid)) {
                    return R.color.gray6;
                } else {
                    return R.color.red1;
                }
            }
        });
    }

    @NonNull
    private ValueSettingItem createPhoneItem() {
        return new ValueSettingItemBase(
                CollectionUtils.listOf(),
                getLabel(R.string.register_userdata_mobilephonenumber_label),
                rx.Observable.empty(),
                createPhoneDescription(),
                rx.Observable.just(true),
                isPhoneNumberVisible(),
                phoneNumber,
                KeyboardType.PHONE_NUMBER,
                isPhoneNumberValid(),
                rx.Observable.just(null),
                R.id.setting_registration_user_data_phone_number) {
            @Override
            public rx.Observable<Integer> getSubtitleColor() {
                return getPhoneTextColor();
            }
        };
    }

    @NonNull
    private rx.Observable<String> createPhoneDescription() {
        // The country's placeholder example is looked up from global assets and inserted into the
        // description; with no country the placeholder is an empty string.
        return rx.Observable.combineLatest(getCountryCode().map(it -> {
            if (TextUtils.isEmpty(it)) {
                return "";
            } else {
                return resources.getGlobalAssetValueForKeys("Configuration.Registration.MobilePhoneNumber.Placeholder",
                        it, databaseManager.getDaoSession().getGlobalAssetDao());
            }
        }).map(it -> resources.getFormattedString(R.string.register_userdata_mobilephonenumber_description_label, new Object[]{it})),
                countdownSeconds.observe(), pinBlocked.observe(), pinRequested.observe(), (text, seconds, blocked, requested) -> {
            String descriptionText = text;
            // A running countdown wins over the plain hint: with 30 seconds left and blocked true
            // the error countdown text shows 30, with blocked false the normal resend countdown
            // shows 30. Only at 0 seconds does the request-sent text or the plain hint appear.
            if (seconds > 0) {
                if (Boolean.TRUE.equals(blocked)) {
                    descriptionText = resources.getFormattedString(R.string.register_user_data_request_resend_possible_error_countdown, new Object[]{seconds.intValue()});
                } else {
                    descriptionText = resources.getFormattedString(R.string.register_user_data_request_resend_possible_countdown, new Object[]{seconds.intValue()});
                }
            } else if (requested) {
                descriptionText = resources.getString(R.string.register_user_data_request_sent);
            }

            return descriptionText;
        });
    }

    @NonNull
    private rx.Observable<Integer> getPhoneTextColor() {
        // The phone subtitle is red while the number fails the pattern after a change, or while
        // the server has blocked PIN requests.
        return rx.Observable.combineLatest(isPhoneNumberValid(), pinBlocked.observe(), (textValid, blocked) -> {
            if (textValid && !blocked) {
                return R.color.gray6;
            } else {
                return R.color.red1;
            }
        });
    }

    @NonNull
    private SettingItemBase createPinRequestItem() {
        // The request button needs a matching number, no running countdown and no request in
        // flight; any one failing disables it.
        rx.Observable<Boolean> enabled = Observables.all(pinRequestAllowed,
                countdownSeconds.observe().map(value -> value == 0),
                resendAllowed.observe());

        return new SettingItemBase(
                CollectionUtils.listOf(),
                rx.Observable.just(null),
                rx.Observable.just(null),
                rx.Observable.just(null),
                enabled,
                isPhoneNumberVisible(),
                rx.Observable.just(resources.getString(R.string.register_user_data_request_verification_button)),
                createPinRequestAction(),
                ActionSettingItem.ItemStyle.TRANSPARENT_HC_BLUE,
                R.id.setting_registration_user_data_request_verification_pin);
    }

    @NonNull
    private Command createPinRequestAction() {
        return new ActionCommand(o -> {
            // Cleared before the call so repeated taps cannot send parallel requests; the always
            // handler sets it back whatever the outcome.
            resendAllowed.set(false);

            registrationService.fetchPinLockTime(phoneNumber.get())
                    .done(lockTime -> {
                        // The lock time arrives as a string of seconds and must parse as a long;
                        // it seeds both the displayed countdown and the timer.
                        countdownSeconds.set(Long.parseLong(lockTime.getLockTime()));
                        uiHandler.post(() -> startCountdown(countdownSeconds.get()));
                        pinRequested.set(true);
                    })
                    .fail(error -> {
                        // A blocked request still carries the remaining lock in its details as a
                        // seconds string, so the same countdown runs but with the error wording
                        // via pinBlocked.
                        if (error.getCode() == CloudErrorCode.PIN_REQUEST_BLOCKED.getCode()) {
                            countdownSeconds.set(Long.parseLong((String) error.getDetails()));

                            pinBlocked.set(true);
                            uiHandler.post(() -> startCountdown(countdownSeconds.get()));
                        } else {
                            // Any other failure is handed to the event bus as a dialog
                            // configuration instead of being shown inline.
                            eventBus.post(new DialogConfig(error));
                        }
                    })
                    .always((state, response, error) -> {
                        tracker.trackAction(ResultKeys.resultKeyOf("Check.RequestPin", error), sectionNames);
                        // Re-enabling here does not make the button usable yet after a success,
                        // because the countdown started above must also reach 0.
                        resendAllowed.set(true);
                    });

            return rx.Observable.empty();
        });
    }

    @NonNull
    private ValueSettingItem createPinItem() {
        return new ValueSettingItemBase(
                CollectionUtils.listOf(),
                getLabel(R.string.register_user_data_verification_code_title),
                rx.Observable.empty(),
                createPinDescription(),
                pinRequested.observe(),
                isPhoneNumberVisible(),
                pinCode,
                KeyboardType.PHONE_NUMBER,
                pinValid,
                rx.Observable.just(null),
                R.id.setting_registration_user_data_verification_pin) {
            @Override
            public rx.Observable<Integer> getSubtitleColor() {
                return getPinTextColor();
            }
        };
    }

    @NonNull
    private rx.Observable<String> createPinDescription() {
        // Success text takes precedence over an error, and the server's error message takes
        // precedence over the default instructions.
        return rx.Observable.combineLatest(pinError.observe(), pinConfirmed.observe(), (error, confirmed) -> {
            String descriptionText;
            if (confirmed) {
                descriptionText = resources.getString(R.string.register_user_data_verification_code_successful);
            } else if (error != null) {
                descriptionText = error.getMessage();
            } else {
                descriptionText = resources.getString(R.string.register_user_data_verification_code_description);
            }

            return descriptionText;
        });
    }

    @NonNull
    private rx.Observable<Integer> getPinTextColor() {
        return rx.Observable.combineLatest(pinValid, pinError.observe(), (valid, error) -> {
            if (valid && error == null) {
                return R.color.gray6;
            } else {
                return R.color.red1;
            }
        });
    }

    @NonNull
    private SettingItemBase createPinConfirmItem() {
        // Confirming needs a matching number, a valid PIN entry and a request already made for
        // this number; the phone reset binding clears the last condition whenever the number
        // changes.
        rx.Observable<Boolean> enabled = Observables.all(pinRequestAllowed, pinValid, pinRequested.observe());

        return new SettingItemBase(
                CollectionUtils.listOf(),
                rx.Observable.just(null),
                rx.Observable.just(null),
                rx.Observable.just(null),
                enabled,
                isPhoneNumberVisible(),
                rx.Observable.just(resources.getString(R.string.register_user_data_verify_code_button)),
                createPinConfirmAction(),
                ActionSettingItem.ItemStyle.TRANSPARENT_HC_BLUE,
                R.id.setting_registration_user_data_verify_pin);
    }

    @NonNull
    private Command createPinConfirmAction() {
        // Local to this command and passed as its second argument, so the button is disabled while
        // one confirmation call is running.
        ObservableValue<Boolean> allowAction = BaseObservable.create(true);
        return new ActionCommand(o -> {
            allowAction.set(false);

            // Previous outcome is cleared before the call, so the description falls back to the
            // default text while waiting.
            pinError.set(null);
            pinConfirmed.set(false);

            // Sends the current number and entered PIN; failure stores the error for the
            // description and colour, success marks the PIN confirmed.
            registrationService.fetchStringPairG(phoneNumber.get(), pinCode.get())
                    .fail(error -> {
                        pinError.set(error);
                        pinConfirmed.set(false);
                    })
                    .done(data -> {
                        pinError.set(null);
                        pinConfirmed.set(true);
                    })
                    .always((state, result, error) -> {
                        tracker.trackAction(ResultKeys.resultKeyOf("Check.ConfirmPin", error), sectionNames);
                        allowAction.set(true);
                    });

            return rx.Observable.empty();
        }, allowAction.observe());
    }

    @NonNull
    private ValueSettingItem createPasswordItem() {
        return new ValueSettingItemBase(
                CollectionUtils.listOf(),
                getLabel(R.string.register_userdata_password_label),
                rx.Observable.empty(),
                rx.Observable.just(null),
                rx.Observable.just(true),
                rx.Observable.just(true),
                password,
                KeyboardType.PASSWORD,
                passwordValid,
                rx.Observable.just(null),
                R.id.setting_registration_user_data_password);
    }

    @NonNull
    private ValueSettingItem createConfirmPasswordItem() {
        rx.Observable<String> description = createConfirmPasswordDescription();

        return new ValueSettingItemBase(
                CollectionUtils.listOf(),
                getLabel(R.string.register_userdata_confirmpassword_label),
                rx.Observable.empty(),
                description,
                rx.Observable.just(true),
                rx.Observable.just(true),
                confirmPassword,
                KeyboardType.PASSWORD,
                passwordConfirmationValid,
                rx.Observable.just(null),
                R.id.setting_registration_user_data_password_repetition) {
            @Override
            public rx.Observable<Integer> getSubtitleColor() {
                return getConfirmPasswordTextColor();
            }
        };
    }

    @NonNull
    private rx.Observable<String> createConfirmPasswordDescription() {
        return rx.Observable.combineLatest(password.observe(), passwordValid, confirmPassword.observe(), (password, valid, confirmPassword) -> {
            String descriptionText = resources.getString(R.string.register_password_invalid_description_label);
            // The mismatch text is shown only once the first password is valid and the two differ;
            // otherwise the generic invalid-password text stays.
            if (valid && !TextUtils.equals(password, confirmPassword)) {
                descriptionText = resources.getString(R.string.register_password_not_matching_description_label);
            }

            return descriptionText;
        });
    }

    @NonNull
    private rx.Observable<Integer> getConfirmPasswordTextColor() {
        return rx.Observable.combineLatest(password.observe(), passwordValid, confirmPassword.observe(), passwordConfirmationValid, (password, passwordValid, confirmPassword, confirmPasswordValid) -> {
            // Gray requires both validators to pass and the texts to be equal; since an untouched
            // field counts as valid in isFieldValid, two empty passwords are gray.
            if (passwordValid && confirmPasswordValid && TextUtils.equals(password, confirmPassword)) {
                return R.color.gray6;
            } else {
                return R.color.red1;
            }
        });
    }

    private rx.Observable<Boolean> getCanContinue() {
        return buildContinueEnabled();
    }

    private void saveCountry() {
        countryService.selectCountry(countryCode.get());
    }

    @NonNull
    @Override
    protected Command createNextAction() {
        // The selected country is persisted before moving on, then the model records whether a
        // real phone number was given.
        return new ActionCommand(value -> {
            saveCountry();
            String number = phoneNumber.get();
            // With no country the prefix is empty, so any non-empty number counts as provided.
            String prefix = TextUtils.isEmpty(countryCode.get()) ? "" : resources.getGlobalAssetValueForKeys("Configuration.Registration.MobilePhoneNumber.CountryCode",
                    countryCode.get(), databaseManager.getDaoSession().getGlobalAssetDao());
            // A number equal to the bare prefix counts as not provided: with prefix "+41", a field
            // holding "+41" gives false and "+41 7" gives true.
            viewModel.getPhoneNumberProvided().set(!TextUtils.isEmpty(number) && !TextUtils.equals(number, prefix));
            goToNext();

            return rx.Observable.empty();
        }, getCanContinue());
    }

    @NonNull
    @Override
    protected Command createPreviousAction() {
        // Going back only reports the dismissal; no field values are reset or saved here.
        return new ActionCommand(() -> {
            reportDismissal();
            return null;
        });
    }

    @NonNull
    private rx.Observable<String> getCountryCodeText() {
        // Maps each country code to its dialling prefix from global assets; an empty code maps to
        // "" without a lookup.
        return getCountryCode().map(it -> {
                    if (TextUtils.isEmpty(it)) {
                        return "";
                    } else {
                        return resources.getGlobalAssetValueForKeys("Configuration.Registration.MobilePhoneNumber.CountryCode",
                                it, databaseManager.getDaoSession().getGlobalAssetDao());
                    }
                }
        );
    }

    @NonNull
    private rx.Observable<String> getPhoneRegexText() {
        // Maps each country code to its phone validation pattern; "" means no pattern, which
        // pinRequestAllowed treats as always allowed.
        return getCountryCode().map(it -> {
                    if (TextUtils.isEmpty(it)) {
                        return "";
                    } else {
                        return resources.getGlobalAssetValueForKeys("Configuration.Registration.MobilePhoneNumber.RegEx",
                                it, databaseManager.getDaoSession().getGlobalAssetDao());
                    }
                }
        );
    }

    @NonNull
    private rx.Observable<String> getCountryCode() {
        return countryCode.observe();
    }

    @NonNull
    private rx.Observable<String> getCountryName() {
        // Falls back to the not-selected title both for an empty code and for a code that has no
        // localized name.
        return countryCode.observe().map(code -> {
            String country;
            if (code == null || TextUtils.isEmpty(code)) {
                country = resources.getString(R.string.register_userdata_country_button_not_selected_title);
            } else {
                country = localization.getCountryName(code);
                if (TextUtils.isEmpty(country)) {
                    country = resources.getString(R.string.register_userdata_country_button_not_selected_title);
                }
            }

            return country;
        });
    }

    @NonNull
    private rx.Observable<Boolean> isPhoneNumberVisible() {
        // The phone field is shown only if the country's asset value equals "true" in any letter
        // case; an empty or null code gives false without a lookup.
        return getCountryCode().map(code -> {
            return code != null && !code.isEmpty() &&
                    resources.getGlobalAssetValueForKeys("Configuration.Registration.MobilePhoneNumber.Visible", code, databaseManager.getDaoSession().getGlobalAssetDao())
                            .toLowerCase().equals("true");
        });
    }

    private rx.Observable<Boolean> buildContinueEnabled() {
        // Rebuilt whenever the item list is set; each value item adds one flag and Continue needs
        // all flags true.
        return settingItems.observe().switchMap(it -> {
            List<rx.Observable<Boolean>> states = new ArrayList<>();

            for (SettingItemInfo settingItem : it) {
                // Only value items with an editable value take part; the country is checked
                // separately below.
                if (!(settingItem instanceof ValueSettingItem)) {
                    continue;
                }

                ValueSettingItem valueItem = (ValueSettingItem) settingItem;

                rx.Observable<Boolean> writable = valueItem.getWritable();
                // Only emptiness is checked here, not the field validators.
                rx.Observable<Boolean> notEmpty = valueItem.getValue().observe().map(value -> !TextUtils.isEmpty(value));
                rx.Observable<Boolean> valid = notEmpty;

                // The e-mail address is optional while the phone number is shown
                if (valueItem.getSortOrder() == R.id.setting_registration_user_data_email) {
                    valid = Observables.any(isPhoneNumberVisible(), valid);
                }

                rx.Observable<Boolean> state = Observables.all(writable, valid);
                rx.Observable<Boolean> enabled = valueItem.getEnabled();

                // An item that is not enabled never blocks Continue, whatever its value.
                rx.Observable<Boolean> field = Observables.any(state, Observables.not(enabled));

                states.add(field);
            }

            // A country must be chosen in addition to the per-item flags.
            states.add(countryCode.observe().map(code -> !TextUtils.isEmpty(code)));

            return Observables.all(states);
        });
    }

    public rx.Observable<Boolean> isPhoneNumberValid() {
        // Until the user has entered their own number the field reports valid; after that it
        // follows the pattern check, so "+41" alone stays gray while a non-matching typed number
        // turns red.
        return rx.Observable.combineLatest(phoneNumberChanged.observe(), pinRequestAllowed, (changed, requested) -> {
            if (changed) {
                return requested;
            }

            return true;
        });
    }

    private void startCountdown(long countDownSeconds) {
        // Any running timer is stopped first so two countdowns never write to countdownSeconds at
        // the same time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            // Ticks every second; integer division floors, so 29500 ms remaining shows 29.
            countDownTimer = new CountDownTimer(countDownSeconds * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    countdownSeconds.set(millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    // Ending the lock clears the blocked state, zeroes the counter and re-enables
                    // resending; the phone reset binding calls this too when it cancels the timer.
                    pinBlocked.set(false);
                    countdownSeconds.set(0L);
                    resendAllowed.set(true);
                }
            };
            countDownTimer.start();
        });
    }

    private rx.Observable<String> getLabel(final int labelRes) {
        // Every label built this way always ends with an asterisk.
        return getLabelWithAsterisk(labelRes, rx.Observable.just(true));
    }

    private rx.Observable<String> getLabelWithAsterisk(final int labelRes, final rx.Observable<Boolean> asterisk) {
        return asterisk.map(value -> resources.getString(labelRes) + (value ? "*" : ""));
    }

    @NonNull
    private static rx.Observable<Boolean> isFieldValid(ReadOnlyValue<String> field,
                                                       Func1<ReadOnlyValue<String>, ValidationBinder> validator) {
        // takeUntil passes emptiness flags until the first non-empty value and then completes;
        // combineLatest keeps that last true. So a field is reported valid while it has never held
        // text, and from then on follows the validator, even if cleared: "" gives true, "a" then
        // "" gives the validator's verdict on "".
        rx.Observable<Boolean> notEmpty = field.observe().map(value -> !TextUtils.isEmpty(value));
        rx.Observable<Boolean> notEmptyValue = notEmpty.takeUntil(Boolean.TRUE::equals);

        return rx.Observable.combineLatest(notEmptyValue, validator.call(field).observe(), (b1, b2) -> {
            if (b1) {
                return b2;
            } else {
                return true;
            }
        });
    }
}
