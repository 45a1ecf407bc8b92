/*
 * Drives the registration user-data form. It builds a fixed list of input items (first and family
 * name, country, e-mail, e-mail confirmation, phone number and password) and derives each item's
 * label, icon colour, visibility and validity as Rx streams over string properties. initialize()
 * takes those properties from the RegistrationFormData passed through the navigator and builds the
 * validity streams. The item builders read these fields, so initialize() has to run before
 * createSettingItems(). The selected country code drives most of the screen: per-country global
 * assets decide whether the phone field shows, which phone pattern applies, and which prefix and
 * placeholder are used. The continue command is paired with the combined form validity; when run,
 * it stores the region and the phone-registration flag, then navigates.
 */
package com.telvivel.welvirix.app.modal_views.registration.viewmodels;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ListControlDialogViewModel2;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.modal_views.AnalyticsScreen;
import com.telvivel.welvirix.app.modal_views.settings.viewmodels.BaseSettingsViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.EditTextItemViewModel2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.TextInputItemViewModel;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.localization.multihub.HubManager;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import reactive.bindings.validation.PasswordValidators;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.edit_text.NewEditTextStyle;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;

import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import reactive.bindings.validation.ValidatedProperty;
import reactive.bindings.validation.Validators;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RegistrationUserDataViewModel extends BaseSettingsViewModel implements AnalyticsScreen {
    /**
     * Analytics parameters shared by the screen tracking and by every tracked button command; the
     * two section keys give this form's place in the registration flow.
     */
    private static final Map<String, Object> sectionInfo = Collections.unmodifiableMap(MapUtils2.mapOf("APP_SECTION1", "Registration",
            "APP_SECTION2", "Form"));

    private final EventBus eventBus;

    /**
     * Assigned in initialize() from the navigator; every field property below except the two
     * confirmation fields is read from it.
     */
    private RegistrationFormData registrationStore;

    private BaseProperty<String> firstName;
    private BaseProperty<String> familyName;
    private BaseProperty<String> email;
    /**
     * Held only by this view model, not by the store; initialize() seeds it with the stored e-mail
     * so a returning user still satisfies the match validator.
     */
    private final BaseProperty<String> confirmEmail = new ValueProperty<>("");
    private BaseProperty<String> phoneNumber;
    private BaseProperty<String> verificationCode;
    private BaseProperty<String> password;
    /**
     * Like confirmEmail, it is local and seeded from the stored password in initialize().
     */
    private final BaseProperty<String> confirmPassword = new ValueProperty<>("");
    private BaseProperty<String> countryCode;

    /**
     * Starts as an empty list; createSettingItems() uses emptiness as its "not built yet" check,
     * so the items are created at most once.
     */
    @NonNull private final BaseProperty<List<SettingItem2>> formItems = new ValueProperty<>(CollectionUtils.listOf(new SettingItem2[0]));

    /**
     * Country codes available from the hub, sorted by their localized names; they feed the country
     * dropdown and decide whether the country button is shown.
     */
    private List<String> countryCodes;

    /**
     * The four validity streams below are built in initialize() and handed to the items as they
     * are created.
     */
    private Observable<Boolean> emailValid;
    private Observable<Boolean> confirmEmailValid;
    private Observable<Boolean> passwordValid;
    private Observable<Boolean> phoneNumberValid;

    /**
     * This flag, resendCountdown and resendAvailable together choose the phone field's description
     * text in resendLabel(); resendAvailable also colours the phone icon.
     */
    @NonNull
    private final BaseProperty<Boolean> verificationRequested = new ValueProperty<>(false);
    @NonNull
    private final BaseProperty<Long> resendCountdown = new ValueProperty<>(0L);
    @NonNull
    private final BaseProperty<Boolean> resendAvailable = new ValueProperty<>(false);
    /**
     * Reset to false together with verificationRequested whenever the phone number or the country
     * prefix changes.
     */
    @NonNull
    private final BaseProperty<Boolean> verificationInProgress = new ValueProperty<>(false);
    /**
     * Once set in handleVerificationResult(), it makes phone validity count in
     * isPhoneNumberSubmittable(); until then the phone item always reports submittable.
     */
    @NonNull
    private final BaseProperty<Boolean> phoneNumberChanged = new ValueProperty<>(false);

    private final HubManager hubManager;
    private final DaoManager daoManager;
    private final Localization localization;

    @NonNull
    private final TrackPageUC analyticsEventTracker;
    @NonNull
    private final TrackActionUC analyticsUseCase;
    @NonNull
    private final TrackStateUC analyticsScreenUseCase;

    /**
     * Convenience constructor that runs the base view model's work on the RxJava computation
     * scheduler.
     */
    public RegistrationUserDataViewModel(Context applicationContext, ResourceHelper resources,
                                         EventBus eventBus, HubManager hubManager, DaoManager daoManager,
                                         Localization localization, @NonNull TrackPageUC analyticsEventTracker,
                                         @NonNull TrackActionUC analyticsUseCase, @NonNull TrackStateUC analyticsScreenUseCase) {

        this(applicationContext, resources, eventBus, hubManager, daoManager, localization,
            analyticsEventTracker, analyticsUseCase, analyticsScreenUseCase, Schedulers.computation());
    }

    /**
     * Takes an explicit scheduler, which is passed to the base class, so callers can supply
     * another one.
     */
    public RegistrationUserDataViewModel(Context applicationContext, ResourceHelper resources, EventBus eventBus,
                                         HubManager hubManager, DaoManager daoManager, Localization localization,
                                         @NonNull TrackPageUC analyticsEventTracker, @NonNull TrackActionUC analyticsUseCase,
                                         @NonNull TrackStateUC analyticsScreenUseCase, @NonNull Scheduler scheduler) {
        super(applicationContext, resources, scheduler);
        this.eventBus = eventBus;
        this.hubManager = hubManager;
        this.daoManager = daoManager;
        this.localization = localization;

        this.analyticsEventTracker = analyticsEventTracker;
        this.analyticsUseCase = analyticsUseCase;
        this.analyticsScreenUseCase = analyticsScreenUseCase;
    }

    /**
     * Builds the item list only on the first call and then returns the property's stream, so later
     * calls reuse the same items. The list order is first name, family name, country, e-mail,
     * confirmation, phone, then password.
     */
    @Override
    protected Observable<List<SettingItem2>> createSettingItems() {
        if (formItems.get().isEmpty()) {
            SettingItem2 firstNameItem = createFirstNameItem();
            SettingItem2 familyNameItem = createFamilyNameItem();
            SettingButtonItemViewModel countryItem = createCountryButtonItem();
            SettingItem2 emailItem = createEmailItem();
            SettingItem2 confirmEmailItem = createConfirmEmailItem();
            SettingItem2 phoneNumberItem = createPhoneNumberItem();
            SettingItem2 passwordItem = createPasswordItem();
            List<SettingItem2> items = CollectionUtils.listOf(new SettingItem2[]{firstNameItem, familyNameItem, countryItem, emailItem,
                    confirmEmailItem, phoneNumberItem});
            items.add(passwordItem);
            formItems.set(items);
        }
        return formItems.observe();
    }

    /**
     * Reads the form store, copies its field properties, picks a default country and wires every
     * validity and verification stream. The item factories depend on all of these fields.
     */
    @Override
    public void initialize() {
        super.initialize();

        if (navigator != null) {
            registrationStore = (RegistrationFormData) navigator.get();
        }

        firstName = registrationStore.getFirstName();
        familyName = registrationStore.getLastName();
        email = registrationStore.getEmail();
        // Seeding the confirmation from the stored e-mail keeps a previously entered address valid
        // without retyping it.
        confirmEmail.set(email.get());
        phoneNumber = registrationStore.getPhoneNumber();
        verificationCode = registrationStore.getVerificationCode();
        password = registrationStore.getPassword();
        confirmPassword.set(password.get());
        countryCode = registrationStore.getCountryCode();

        final List<String> availableCountries = hubManager.getCountries();
        countryCodes = localization.sortCountryCodesByLocalizedNames(availableCountries);

        // Falls back to the hub's default country for both null and empty codes, so the phone
        // lookups get a country wherever the hub supplies one.
        if (countryCode.get() == null || countryCode.get().length() == 0) {
            countryCode.set(hubManager.getDefaultCountry());
        }

        // switchMap swaps the e-mail validator each time phone visibility changes. While the phone
        // field shows, an empty e-mail counts as valid.
        emailValid = phoneVisibleState().switchMap(phoneVisible -> createEmailValidity((Boolean) phoneVisible));
        confirmEmailValid = createFieldValidity(confirmEmail, x -> createConfirmEmailValidity(x));
        passwordValid = createFieldValidity(password, x -> PasswordValidators.password(x));

        // Each distinct pattern for the current country produces a new validity stream, and
        // switchOnNext drops the stream for the previous pattern.
        phoneNumberValid = Observable.switchOnNext(phoneNumberRegex()
                .distinctUntilChanged()
                .map(x -> resolvePhoneNumberValidity(x)));

        // Emits a pair of (phone number, dialing prefix of the country) whenever either of them
        // changes.
        Observable<Pair<String, String>> phoneNumberAndCountryCode = Observable.combineLatest(
                phoneNumber.observe().distinctUntilChanged(), countryCodePrefix(), Pair::create);
        // The binding is subscribed with the computation and Android main-thread schedulers, and
        // each pair goes to handleVerificationResult().
        subscriptions.subscribeBindingOn(phoneNumberAndCountryCode, this::handleVerificationResult, Schedulers.computation(), AndroidSchedulers.mainThread());

        // The first emitted number is dropped, so the verification code is cleared only when the
        // number later changes to a different value.
        subscriptions.subscribeBinding(phoneNumber.observe()
                .distinctUntilChanged()
                .skip(1), phone -> clearVerificationCode(phone));
    }

    /**
     * pair.first is the phone number and pair.second is the country prefix from
     * countryCodePrefix(). Both request flags are reset on every emission. phoneNumberChanged
     * becomes true when the number is non-empty and differs from the prefix; for example,
     * "13800000000" with "+86" sets it.
     */
    private void handleVerificationResult(Pair<String, String> pair) {
        String oldNumber = pair.first;
        String newNumber = pair.second;

        verificationRequested.set(false);
        verificationInProgress.set(false);

        if (oldNumber != null && oldNumber.length() != 0 && !TextUtils.equals(oldNumber, newNumber)) {
            phoneNumberChanged.set(true);
        }
    }

    /**
     * The phone argument is ignored; any change of the number empties the stored verification
     * code.
     */
    private void clearVerificationCode(String phone) {
        this.verificationCode.set("");
    }

    /**
     * True for non-null, non-empty text; isFilled() applies the same test.
     */
    private static Boolean isPresent(String txt) {
        return txt != null && txt.length() != 0;
    }

    private static Boolean isFilled(String txt) {
        return txt != null && txt.length() != 0;
    }

    /**
     * A field counts as complete when it is valid and has had text, or when it is hidden. The
     * text-present stream stops after its first true, so clearing a field later leaves validity
     * alone to decide. Items that are not EditTextItemViewModel2, such as the country button, are
     * skipped here; instead the country code must be non-empty. The result is the AND of all
     * entries.
     */
    private Observable<Boolean> computeFormValidity(List<SettingItem2> settingItems) {
        List<Observable<Boolean>> entryValidities = new ArrayList<>();
        for (SettingItem2 settingItem : settingItems) {
            if (settingItem instanceof EditTextItemViewModel2) {
                EditTextItemViewModel2 editTextItem = (EditTextItemViewModel2) settingItem;
                Observable<Boolean> valid = editTextItem.isValid();
                Observable<String> text = editTextItem.text().observe();
                Observable<Boolean> textExists = text.map(text2 -> isPresent(text2))
                        .takeUntil(Boolean.TRUE::equals);
                // the e-mail address is optional when a phone number can be entered
                if (editTextItem.getViewType() == R.id.setting_registration_user_data_email) {
                    // Example: with the phone field visible and the e-mail empty, this entry is
                    // true, and emailValid is true for an empty address, so the e-mail entry
                    // passes.
                    textExists = ObservableUtils.anyTrue(phoneVisibleState(), textExists);
                }
                Observable<Boolean> entryOk = ObservableUtils.anyTrue(ObservableUtils.allTrue(valid, textExists),
                        ObservableUtils.negate(editTextItem.isVisible()));

                entryValidities.add(entryOk);
            }
        }
        entryValidities.add(countryCode.observe()
                .map(text2 -> isFilled(text2)));
        return ObservableUtils.allTrue(entryValidities);
    }

    /**
     * Returns the raw Observable that switchMap in initialize() subscribes to. When the phone is
     * visible, an empty e-mail or a well-formed one passes. Otherwise createFieldValidity's rule
     * applies: empty counts as valid until something has been typed.
     */
    private Observable createEmailValidity(Boolean phoneVisible) {
        if (phoneVisible) {
            return ObservableUtils.anyTrue(
                    email.observe().map(TextUtils::isEmpty),
                    createFieldValidity(this.email, x -> PasswordValidators.email(x)
            ));
        } else {
            return createFieldValidity(this.email, x -> PasswordValidators.email(x));
        }
    }

    /**
     * The confirmation must be non-empty and equal to the latest value of the e-mail stream.
     */
    private ValidatedProperty createConfirmEmailValidity(ReadableProperty<String> x) {
        return ValidatedProperty.create(x,
                    Validators.required(),
                    Validators.matches(email.observe())
                );
    }

    /**
     * An empty or null pattern places no constraint on the number. Otherwise the phone property is
     * checked against the pattern.
     */
    private Observable<Boolean> resolvePhoneNumberValidity(String s) {
        if (s == null || s.length() == 0) {
            return Observable.just(true);
        } else {
            return ValidatedProperty.allValid(PasswordValidators.pattern(phoneNumber, s));
        }
    }

    /**
     * Logical implication: false when the antecedent is true and the consequence false, else true.
     * For example, implies(false, false) is true and implies(true, false) is false.
     */
    private static Boolean implies(Boolean antecedence, Boolean consequence) {
        return !antecedence || consequence;
    }

    /**
     * The empty check stops at its first true. combineLatest then keeps using that last true, so
     * only the validator decides from then on. Example: "" gives true; typing "a" hands control to
     * the validator; deleting back to "" still follows the validator, not the empty rule.
     */
    @NonNull
    private static Observable<Boolean> createFieldValidity(
            ReadableProperty<String> field,
            Func1<ReadableProperty<String>, ValidatedProperty> validator
    ) {

        Observable<Boolean> isNotEmpty = field.observe()
                .map(s -> s != null && s.length() != 0)
                .takeUntil(Boolean.TRUE::equals);

        return Observable.combineLatest(isNotEmpty,
                validator.call(field).observe(),
                (aBoolean, aBoolean2) -> aBoolean ? aBoolean2 : true
        );
    }

    /**
     * Used as the enabling stream of the next command.
     */
    private Observable<Boolean> isFormValid() {
        return observeFormValidity();
    }

    /**
     * Each call builds a fresh stream that looks up the country's visibility asset for every
     * emitted country code.
     */
    @NonNull
    private Observable<Boolean> phoneVisibleState() {
        return countryCodeChanges().map(c -> isPhoneNumberVisible(c));
    }

    /**
     * Boolean.parseBoolean yields true only for "true" in any letter case. A missing or other
     * asset value, or an empty country, hides the phone field.
     */
    private Boolean isPhoneNumberVisible(String countryCode) {
        if (countryCode != null && !countryCode.isEmpty()) {
            String visibleValue = resources.getGlobalAssetValueForKeys(
                    "Configuration.Registration.MobilePhoneNumber.Visible",
                    countryCode,
                    daoManager.getDaoSession().getGlobalAssetDao()
            );
            return Boolean.parseBoolean(visibleValue);
        } else {
            return false;
        }
    }

    /**
     * Repeated country codes are filtered out, so the phone validator is rebuilt only for a real
     * country change.
     */
    @NonNull
    private Observable<String> phoneNumberRegex() {
        return countryCodeChanges().distinctUntilChanged()
                .map(code -> phoneNumberRegexSource(code));
    }

    @NonNull
    private Observable<String> countryCodePrefix() {
        return countryCodeChanges().map(cc -> countryCodeForCountry(cc));
    }

    @NonNull
    private Observable<String> countryCodeChanges() {
        return countryCode.observe();
    }

    /**
     * The country's asset pattern is used when present. A missing country or an empty asset falls
     * back to the built-in pattern: an optional "+86" or "0086", then exactly 11 digits.
     * "+8613800000000" matches it, while a 10-digit number does not.
     */
    private String phoneNumberRegexSource(String countryCode) {
        String regEx;
        if (countryCode == null || countryCode.length() == 0) {
            regEx = "";
        } else {
            regEx = resources.getGlobalAssetValueForKeys(
                    "Configuration.Registration.MobilePhoneNumber.WithOptionalCountryCode.RegEx",
                    countryCode,
                    daoManager.getDaoSession().getGlobalAssetDao());
        }
        if ("".equals(regEx)) {
            regEx = "^(\\+86|0086)?[0-9]{11}$";
        }
        return regEx;
    }

    /**
     * Looks up the dialing prefix asset for the country. An empty country gives "", and this
     * prefix is what handleVerificationResult() compares the number with.
     */
    private String countryCodeForCountry(String countryCode) {
        return !TextUtils.isEmpty(countryCode) ? resources.getGlobalAssetValueForKeys(
                "Configuration.Registration.MobilePhoneNumber.CountryCode",
                countryCode,
                daoManager.getDaoSession().getGlobalAssetDao()
        ) : "";
    }

    /**
     * The placeholder asset is formatted into the description text. That text is then combined
     * with the resend countdown and request flags, and resendLabel() decides which text to show.
     */
    @NonNull
    private Observable<String> phoneNumberDescriptionState() {
        return Observable.combineLatest(countryCodeChanges()
                        .map(cc -> phoneNumberPlaceholder(cc))
                        .map(placeholder -> phoneNumberDescription(placeholder)),
                this.resendCountdown.observe(),
                this.resendAvailable.observe(),
                this.verificationRequested.observe(),
                (description, resendCountdown, resendAvailable, verificationRequested) ->
                        resendLabel(description, resendCountdown, resendAvailable, verificationRequested));
    }

    /**
     * Returns "" when no country is selected, so the description is formatted with an empty
     * placeholder.
     */
    private String phoneNumberPlaceholder(String countryCode) {
        if (countryCode != null && countryCode.length() != 0) {
            return resources.getGlobalAssetValueForKeys(
                    "Configuration.Registration.MobilePhoneNumber.Placeholder",
                    countryCode,
                    daoManager.getDaoSession().getGlobalAssetDao()
            );
        }
        return "";
    }

    private String phoneNumberDescription(String description) {
        return resources.getFormattedString(
                R.string.register_userdata_mobilephonenumber_description_label,
                description
        );
    }

    /**
     * Icon colour for both the e-mail and confirmation items, recomputed whenever the text, the
     * validity or the phone visibility changes.
     */
    @NonNull
    private Observable<Integer> formButtonColor() {
        return Observable.combineLatest(email.observe(),
                emailValid,
                confirmEmail.observe(),
                confirmEmailValid,
                this.phoneVisibleState(),
                (email, emailValid2, confirmEmail, confirmValid, phoneVisible) ->
                        computeButtonColor(email, emailValid2, confirmEmail, confirmValid, phoneVisible));
    }

    /**
     * An empty field never shows the error colour. When the phone field is visible, the
     * confirmation is ignored because its item is hidden. Example: phone hidden, e-mail valid,
     * confirmation "x" not matching, so the result is errorColor.
     */
    private static Integer computeButtonColor(String email,
                                              Boolean emailValid,
                                              String confirmEmail,
                                              Boolean confirmEmailValid,
                                              Boolean phoneVisible) {
        boolean visible;
        if (phoneVisible) {
            visible = email == null || email.length() == 0 || emailValid;
        } else {
            visible = (email == null || email.length() == 0 || emailValid) &&
                    (confirmEmail == null || confirmEmail.length() == 0 || confirmEmailValid);
        }
        return visible ? R.attr.onBackgroundColor2 : R.attr.errorColor;
    }

    /**
     * Combines phone submittability with resend availability; resolveButtonColor() picks the
     * colour.
     */
    @NonNull
    private Observable<Integer> phoneButtonColor() {
        return Observable.combineLatest(isPhoneNumberSubmittable(),
                this.resendAvailable.observe(),
                RegistrationUserDataViewModel::resolveButtonColor);
    }

    /**
     * A positive countdown wins: it is formatted into one of two countdown strings depending on
     * resendPossible, e.g. 30 seconds becomes the formatted text with 30. Without a countdown, a
     * requested verification shows the "request sent" text; otherwise the country description
     * stays.
     */
    private String resendLabel(String description, Long resendCountdown,
                               Boolean resendPossible, Boolean verificationRequested) {
        String label = description;
        if (resendCountdown > 0L) {
            if (Boolean.TRUE.equals(resendPossible)) {
                label = resources.getFormattedString(R.string.register_user_data_request_resend_possible_error_countdown,
                        resendCountdown.intValue());
            } else {
                label = resources.getFormattedString(R.string.register_user_data_request_resend_possible_countdown,
                        resendCountdown.intValue());
            }
        } else if (verificationRequested) {
            label = resources.getString(R.string.register_user_data_request_sent);
        }
        return label;
    }

    /**
     * The first argument is the submittability from isPhoneNumberSubmittable(). A submittable
     * number gets the normal colour unless a resend is available; a non-submittable one always
     * gets errorColor.
     */
    private static Integer resolveButtonColor(Boolean visible, Boolean resendAvailable) {
        if (visible) {
            return Boolean.TRUE.equals(resendAvailable) ? R.attr.errorColor :
                    R.attr.onBackgroundColor2;
        } else {
            return R.attr.errorColor;
        }
    }

    /**
     * Until phoneNumberChanged becomes true this is always true. After that it follows
     * phoneNumberValid.
     */
    @NonNull
    private Observable<Boolean> isPhoneNumberSubmittable() {
        Observable<Boolean> validity = Observable.combineLatest(this.phoneNumberChanged.observe(),
                phoneNumberValid, RegistrationUserDataViewModel::implies);
        return validity;
    }

    /**
     * switchMap recomputes validity from whichever item list formItems currently holds, dropping
     * the streams of the previous list.
     */
    @NonNull
    private Observable<Boolean> observeFormValidity() {
        return formItems.observe().switchMap(list -> computeFormValidity(list));
    }

    /**
     * Passes the chosen country to the hub so it selects the matching region; this is called on
     * continue.
     */
    private void saveCountryCode() {
        hubManager.selectRegionByCountry(countryCode.get());
    }

    /**
     * A null or empty code, or a country without a localized name, falls back to the "not
     * selected" button title.
     */
    private String resolveCountryName(String code) {
        String name;
        if (code == null || code.length() == 0) {
            name = resources.getString(R.string.register_userdata_country_button_not_selected_title);
        } else {
            name = localization.getCountryName(code);
            if (name == null || name.length() == 0) {
                name = resources.getString(R.string.register_userdata_country_button_not_selected_title);
            }
        }
        return name;
    }

    /**
     * Unlike the other text items, it passes the phone-visibility stream where they pass a
     * constant true. Its validity is submittability rather than plain pattern validity, and its
     * icon colour comes from phoneButtonColor().
     */
    @NonNull
    private EditTextItemViewModel2 createPhoneNumberItem() {
        return new TextInputItemViewModel(CollectionUtils.listOf(new ValueItemViewModel[0]),
                createRequiredLabel(R.string.register_userdata_mobilephonenumber_label, Observable.just(true)),
                Observable.empty(),
                phoneNumberDescriptionState(),
                Observable.just(true),
                phoneVisibleState(),
                phoneNumber,
                NewEditTextStyle.PHONE_NUMBER,
                isPhoneNumberSubmittable(),
                R.id.setting_registration_user_data_phone_number,
                null) {
            @Override
            public Observable<Integer> observeIcon() {
                return RegistrationUserDataViewModel.this.phoneButtonColor();
            }
        };
    }

    /**
     * The password item is always shown and always marked required; its validity is passwordValid
     * built in initialize().
     */
    @NonNull
    private EditTextItemViewModel2 createPasswordItem() {
        return new TextInputItemViewModel(CollectionUtils.listOf(new ValueItemViewModel[0]),
                createRequiredLabel(R.string.register_userdata_password_label, Observable.just(true)),
                Observable.empty(),
                Observable.just(resources.getString(R.string.register_password_invalid_description_label)),
                Observable.just(true),
                Observable.just(true),
                password,
                NewEditTextStyle.PASSWORD,
                passwordValid,
                R.id.setting_registration_user_data_password,
                null);
    }

    /**
     * Wraps the dropdown handler as the country button's command.
     */
    @NonNull
    private PresenceStateSource createCountryDropdownCommand() {
        return new ObservableStateSource(o -> countryDropdownClicked(o));
    }

    /**
     * Does nothing when no countries are available. Otherwise it posts a list dialog that
     * preselects the current code, or null when the code is empty, and writes the picked code into
     * countryCode. That write re-drives phone visibility, the phone pattern, the prefix and the
     * labels.
     */
    private Observable countryDropdownClicked(Object ignore) {
        if (!countryCodes.isEmpty()) {
            ValueProperty codes = new ValueProperty<>(this.countryCodes);
            eventBus.post(new ShowControlDialogEvent(
                    new ListControlDialogViewModel2<>(resources,
                            eventBus,
                            Observable.just(resources.getString(R.string.register_userdata_country_dropdown_title)),
                            Observable.just(null),
                            codes,
                            code -> localization.getCountryName(code),
                            Observable.just(countryCodeIfEmpty(countryCode.get())),
                            code -> countryCode.set(code)
                    )));
        }
        return Observable.empty();
    }

    @NonNull
    private SettingButtonItemViewModel createCountryButtonItem() {
        // True only when more than one country exists, and passed for two of the button's flags,
        // so a single-country setup gets false for both.
        Observable<Boolean> singleRegionSupported = Observable.just(countryCodes.size() > 1);
        return new SimpleButtonItemViewModel(CollectionUtils.listOf(new ValueItemViewModel[0]),
                createLabel(R.string.register_userdata_country_label),
                Observable.just(null),
                Observable.just(resources.getString(R.string.register_userdata_country_description_label)),
                singleRegionSupported,
                singleRegionSupported,
                countryNameLabel(),
                createCountryDropdownCommand(),
                SettingButtonItemViewModel.ButtonType.ENUM,
                R.id.setting_registration_user_data_country,
                null);
    }

    /**
     * Passes the negated phone visibility, so the confirmation is offered only when the phone
     * field is hidden. It shares formButtonColor() with the e-mail item.
     */
    @NonNull
    private TextInputItemViewModel createConfirmEmailItem() {
        return new TextInputItemViewModel(CollectionUtils.listOf(new ValueItemViewModel[0]),
                createLabel(R.string.register_userdata_confirmemail_label),
                Observable.empty(),
                createNoErrorMessage(),
                Observable.just(true),
                ObservableUtils.negate(this.phoneVisibleState()),
                confirmEmail,
                NewEditTextStyle.EMAIL,
                confirmEmailValid,
                R.id.setting_registration_user_data_email_repetition,
                null) {
            @Override
            public Observable<Integer> observeIcon() {
                return RegistrationUserDataViewModel.this.formButtonColor();
            }
        };
    }

    /**
     * Emits a single null instead of an error message.
     */
    @NonNull
    private Observable<String> createNoErrorMessage() {
        return Observable.just(null);
    }

    /**
     * The required mark follows the negated phone visibility: the e-mail is marked required only
     * when no phone number can be entered.
     */
    @NonNull
    private EditTextItemViewModel2 createEmailItem() {
        return new TextInputItemViewModel(CollectionUtils.listOf(new ValueItemViewModel[0]),
                createRequiredLabel(R.string.register_userdata_email_label, ObservableUtils.negate(this.phoneVisibleState())),
                Observable.empty(),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                email,
                NewEditTextStyle.EMAIL,
                emailValid,
                R.id.setting_registration_user_data_email,
                null) {
            @Override
            public Observable<Integer> observeIcon() {
                return RegistrationUserDataViewModel.this.formButtonColor();
            }
        };
    }

    /**
     * Name validator applied through createFieldValidity(), so an untouched empty name is not
     * flagged while typing.
     */
    @NonNull
    private EditTextItemViewModel2 createFamilyNameItem() {
        return new TextInputItemViewModel(CollectionUtils.listOf(new ValueItemViewModel[0]),
                createLabel(R.string.register_userdata_familyname_label),
                Observable.empty(),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                familyName,
                NewEditTextStyle.DEFAULT,
                createFieldValidity(familyName, x -> PasswordValidators.name(x)),
                R.id.setting_registration_user_data_familyname,
                null);
    }

    /**
     * Same rules as the family name item, but bound to the first-name property.
     */
    @NonNull
    private EditTextItemViewModel2 createFirstNameItem() {
        return new TextInputItemViewModel(CollectionUtils.listOf(new ValueItemViewModel[0]),
                createLabel(R.string.register_userdata_firstname_label),
                Observable.empty(),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                firstName,
                NewEditTextStyle.DEFAULT,
                createFieldValidity(firstName, x -> PasswordValidators.name(x)),
                R.id.setting_registration_user_data_firstname,
                null);
    }

    /**
     * Re-resolves the button text each time the country code changes.
     */
    @NonNull
    private Observable<String> countryNameLabel() {
        return countryCode.observe().map(c -> resolveCountryName(c));
    }

    @NonNull
    private Observable<String> createLabel(int labelResourceId) {
        return createRequiredLabel(labelResourceId, Observable.just(true));
    }

    /**
     * The required flag is a stream, so a label can gain or lose its mark as the flag changes.
     */
    @NonNull
    private Observable<String> createRequiredLabel(int labelResourceId, Observable<Boolean> isRequired) {
        return isRequired.map(required -> labelWithRequiredMark(labelResourceId, required));
    }

    /**
     * Appends "*" to the resource string when required, e.g. a label "Email" becomes "Email*".
     */
    private String labelWithRequiredMark(int labelResourceId, Boolean required) {
        final String labelFromResources = resources.getString(labelResourceId);
        return labelFromResources + (required ? "*" : "");
    }

    /**
     * Maps null or empty codes to null and returns any other code unchanged.
     */
    private String countryCodeIfEmpty(String country) {
        return country != null && country.length() != 0 ? country : null;
    }

    /**
     * The continue command is created together with the form-validity stream from isFormValid().
     */
    @Override
    @NonNull
    public PresenceStateSource getNextCommand() {
        return new ObservableStateSource(o -> onContinueClicked(o), isFormValid());
    }

    @Override
    @NonNull
    public PresenceStateSource getBackCommand() {
        // Back clears the result through goBack2().
        return new ObservableStateSource(() -> goBack2());
    }

    /**
     * Each tracked command wraps the base class command and records the action name with this
     * screen's section info and a top or bottom position.
     */
    @Override
    @NonNull
    public PresenceStateSource getTitleIcon() {
        return AnalyticsTrackingImpl.INSTANCE.createTrackingCommand(super.getTitleIcon(), analyticsUseCase,
            "Tap.Button.Continue", sectionInfo,
            "POSITION", "top");
    }

    @Override
    @NonNull
    public PresenceStateSource getBackIcon() {
        return AnalyticsTrackingImpl.INSTANCE.createTrackingCommand(super.getBackIcon(), analyticsUseCase,
            "Tap.Button.Cancel", sectionInfo,
            "POSITION", "top");
    }

    @Override
    @NonNull
    public PresenceStateSource getLeftAction() {
        return AnalyticsTrackingImpl.INSTANCE.createTrackingCommand(super.getLeftAction(), analyticsUseCase,
            "Tap.Button.Cancel", sectionInfo,
            "POSITION", "bottom");
    }

    @Override
    @NonNull
    public PresenceStateSource getRightAction() {
        return AnalyticsTrackingImpl.INSTANCE.createTrackingCommand(super.getRightAction(), analyticsUseCase,
                "Tap.Button.Continue", sectionInfo,
                "POSITION", "bottom");
    }

    /**
     * The order matters: the region is stored, then the store's phone-registration flag is set
     * from whether a number was entered, and only then does navigation happen, so the next step
     * sees both values.
     */
    private Observable onContinueClicked(Object ignore) {
        saveCountryCode();
        String phone = phoneNumber.get();
        registrationStore.isPhoneRegistration().set(phone != null && phone.length() != 0);

        navigateNext();
        return Observable.empty();
    }

    /**
     * Clears the stored result and returns null.
     */
    private Observable goBack2() {
        clearResult();

        return null;
    }

    /**
     * The title and left text both use the cancel string; the right text uses the continue string.
     */
    @Override
    @NonNull
    public Observable<StringAppValue> getTitleText() {
        return Observable.just(StringAppValueRes.of(R.string.register_user_data_cancel_button_title));
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getRightText() {
        return Observable.just(StringAppValueRes.of(R.string.register_user_data_continue_button_title));
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getLeftText() {
        return Observable.just(StringAppValueRes.of(R.string.register_user_data_cancel_button_title));
    }

    /**
     * Both compute overrides and the enabled and visible getters below report constant true, so
     * these buttons are never disabled by this screen.
     */
    @NonNull
    @Override
    protected Observable<Boolean> computeLeftEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    protected Observable<Boolean> computeRightEnabled() {
        return Observable.just(true);
    }

    /**
     * By resource, the left button text is the continue title and the right button text is the
     * screen's title label.
     */
    @Override
    @NonNull
    public Observable<StringAppValue> getLeftButtonText() {
        return Observable.just(StringAppValueRes.of(R.string.register_user_data_continue_button_title));
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getRightButtonText() {
        return Observable.just(StringAppValueRes.of(R.string.register_user_data_title_label));
    }

    /**
     * Built from the same two section names as sectionInfo.
     */
    @NonNull
    @Override
    public String getScreenName() {
        return AnalyticsTrackingImpl.INSTANCE.buildTrackingKey("Registration", "Form");
    }

    @NonNull
    @Override
    public TrackPageUC getAnalyticsEvent() {
        return analyticsEventTracker;
    }

    @NonNull
    @Override
    public TrackStateUC getAnalytics() {
        return analyticsScreenUseCase;
    }

    /**
     * Returns the shared unmodifiable section map as the screen's tracking parameters.
     */
    @Nullable
    @Override
    public Map<String, Object> getAnalyticsParameters() {
        return sectionInfo;
    }

    @NonNull
    @Override
    public Observable<Boolean> observeVisible() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<Boolean> isLeftEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<Boolean> observeLeftEnabled() {
        return Observable.just(true);
    }

}
