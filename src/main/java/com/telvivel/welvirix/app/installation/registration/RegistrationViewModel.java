/*
 * Backs the registration and acceptance screens with observable values: the user data form and its
 * validators, validity and colour streams derived from them, the terms and data privacy document
 * metadata and PDF download, the consent flags, and the final submission. Country-dependent rules
 * (phone visibility, pattern and placeholder, marketing visibility, tracking opt-in) are read from
 * global assets keyed by the selected country code, so streams built on observeCountryAsset
 * re-emit when the country changes. handleOnCreate initialises the country selection and restores
 * it from the bundle. submitRegistration reports through registrationLoading and
 * registrationSuccessful.
 */
package com.telvivel.welvirix.app.installation.registration;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;
import reactive.bindings.validation.FieldValidators;
import reactive.bindings.validation.ValidationBinder;
import reactive.bindings.validation.Validators;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.http.CachedResponse;
import com.telvivel.welvirix.app.services.http.HttpRequest;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.localization.settings.CountrySelectionViewModel;
import com.telvivel.welvirix.app.services.permissions.PermissionService;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.Promise;

import rx.Observable;

/**
 * Shared state of the sign-up and re-acceptance steps: the user data form with its validation, the
 * terms and data privacy documents of the current step, the consents and the submission.
 */
public class RegistrationViewModel extends BaseViewModel {

    /**
     * Global asset keys, each looked up per country code by observeCountryAsset or isAccepted;
     * visibility and opt-in values are compared as text against "true".
     */
    private static final String PHONE_VISIBLE_KEY = "Configuration.Registration.MobilePhoneNumber.Visible";
    private static final String PHONE_REGEX_KEY = "Configuration.Registration.MobilePhoneNumber.RegEx";
    private static final String PHONE_PLACEHOLDER_KEY = "Configuration.Registration.MobilePhoneNumber.Placeholder";
    private static final String PHONE_COUNTRY_CODE_KEY = "Configuration.Registration.MobilePhoneNumber.CountryCode";
    private static final String TRACKING_OPT_IN_KEY = "Configuration.Registration.TrackingConfirmation.OptIn";
    private static final String MARKETING_VISIBLE_KEY = "Legal.MarketingPermission.LP44.Visible";

    private final ServiceApi restService;
    private final Localization localization;
    private final FileStorage fileStorage;
    private final Account account;
    private final CountrySelectionViewModel countrySelection;
    private final PermissionService permissionService;
    private final EventBus eventBus;

    private final ObservableValue<String> firstName = BaseObservable.create("");
    private final ObservableValue<String> lastName = BaseObservable.create("");
    private final ObservableValue<String> email = BaseObservable.create("");
    private final ObservableValue<String> emailRepetition = BaseObservable.create("");
    private final ObservableValue<String> password = BaseObservable.create("");
    private final ObservableValue<String> passwordRepetition = BaseObservable.create("");
    private final ObservableValue<String> phoneNumber = BaseObservable.create("");

    /**
     * The repetition validators require a value and compare it with the live stream of the
     * original field, so editing the email or password re-validates its repetition too.
     */
    public final ValidationBinder<String> firstNameValidator = FieldValidators.name(firstName);
    public final ValidationBinder<String> lastNameValidator = FieldValidators.name(lastName);
    public final ValidationBinder<String> emailValidator = FieldValidators.email(email);
    public final ValidationBinder<String> emailRepetitionValidator = ValidationBinder.create(emailRepetition, Validators.required(), Validators.matches(email.observe()));
    public final ValidationBinder<String> passwordValidator = FieldValidators.password(password);
    public final ValidationBinder<String> passwordRepetitionValidator = ValidationBinder.create(passwordRepetition, Validators.required(), Validators.matches(password.observe()));

    /**
     * Colour streams report the error colour only once this is true, so untouched fields stay
     * gray.
     */
    private final ObservableValue<Boolean> formSubmitted = BaseObservable.create(false);
    /**
     * Plain-value copy of getContactFormValid, kept current by the binding made in the
     * constructor.
     */
    private final ObservableValue<Boolean> contactFormValid = BaseObservable.create(false);
    private final ObservableValue<Boolean> registrationLoading = BaseObservable.create(false);
    private final ObservableValue<Boolean> registrationSuccessful = BaseObservable.create(false);

    /** Versions of the terms and data privacy documents; -1 until their metadata is loaded. */
    private final ObservableValue<Integer> tosVersion = BaseObservable.create(-1);
    private final ObservableValue<Integer> dptVersion = BaseObservable.create(-1);
    /**
     * Document URLs stay empty strings until their metadata is loaded.
     */
    private final ObservableValue<String> tosHtmlUrl = BaseObservable.create("");
    private final ObservableValue<String> dptHtmlUrl = BaseObservable.create("");
    private final ObservableValue<String> tosPdfUrl = BaseObservable.create("");
    private final ObservableValue<String> dptPdfUrl = BaseObservable.create("");
    private final ObservableValue<Boolean> tosLoaded = BaseObservable.create(false);
    private final ObservableValue<Boolean> dptLoaded = BaseObservable.create(false);
    /**
     * Together with stepAccepted this gates getReadyToContinue.
     */
    private final ObservableValue<Boolean> termsDownloaded = BaseObservable.create(false);
    private final ObservableValue<Boolean> stepAccepted = BaseObservable.create(false);
    private final ObservableValue<Boolean> pdfDownloading = BaseObservable.create(false);
    /**
     * Decides which document's PDF URL getPdfUrlForStep and getPdfUrlStream return.
     */
    private final ObservableValue<RegistrationStep> step = BaseObservable.create(RegistrationStep.TOS);

    private final ObservableValue<Boolean> trackingEnabled = BaseObservable.create(false);
    private final ObservableValue<Boolean> marketingPermission = BaseObservable.create(false);
    private boolean tosAccepted;

    /**
     * Set true by setCountryCodeOverride only when a non-null code is given, or directly through
     * setCountryOverridden.
     */
    private Boolean countryOverridden = false;
    private String countryCodeOverride;

    public RegistrationViewModel(DatabaseManager dao, ResourceHelper resourceHelper, Context context, ServiceApi restService,
                                 Localization localization, FileStorage fileStorage, Account account,
                                 CountrySelectionViewModel countrySelection, PermissionService permissionService, EventBus eventBus) {
        super(dao, resourceHelper, context);
        this.restService = restService;
        this.localization = localization;
        this.fileStorage = fileStorage;
        this.account = account;
        this.countrySelection = countrySelection;
        this.permissionService = permissionService;
        this.eventBus = eventBus;
        // Keeps contactFormValid updated with the latest combined validity, so getSubmittedState
        // can be read without subscribing.
        binder.bind(getContactFormValid(), contactFormValid::set);
    }

    @Override
    public void handleOnCreate(Bundle savedInstanceState) {
        super.handleOnCreate(savedInstanceState);
        // The selection is initialised before the saved bundle is applied to it.
        countrySelection.initialize();
        countrySelection.handleOnCreate(savedInstanceState);
    }

    @Override
    public void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        countrySelection.handleOnSaveInstanceState(outState);
    }

    // User data form

    public ObservableValue<String> getFirstName() {
        return firstName;
    }

    public ObservableValue<String> getLastName() {
        return lastName;
    }

    public ObservableValue<String> getEmail() {
        return email;
    }

    public ObservableValue<String> getEmailRepetition() {
        return emailRepetition;
    }

    public ObservableValue<String> getPassword() {
        return password;
    }

    public ObservableValue<String> getPasswordRepetition() {
        return passwordRepetition;
    }

    public ObservableValue<String> getPhoneNumber() {
        return phoneNumber;
    }

    public ObservableValue<Boolean> getFormSubmitted() {
        return formSubmitted;
    }

    /**
     * True while every shown field of the user data form is valid.
     */
    public ReadOnlyValue<Boolean> getSubmittedState() {
        return contactFormValid;
    }

    public Observable<Boolean> getContactFormValid() {
        // Emits true only when all inputs are true. The phone term is skipped when the phone is
        // hidden: with visibility false, not gives true and any is true whatever the number; with
        // visibility true, an invalid number makes the whole form invalid.
        return Observables.all(firstNameValidator.observe(), lastNameValidator.observe(), emailValidator.observe(),
                emailRepetitionValidator.observe(), passwordValidator.observe(), passwordRepetitionValidator.observe(),
                Observables.any(Observables.not(isPhoneVisible()), getPhoneValid()));
    }

    public Observable<Boolean> isPhoneVisible() {
        // Case-insensitive, so "TRUE" also shows the field; the empty string emitted for a missing
        // country code hides it.
        return observeCountryAsset(PHONE_VISIBLE_KEY).map(value -> "true".equalsIgnoreCase(value));
    }

    /**
     * With no phone pattern configured for the selected country, any number is accepted.
     */
    public Observable<Boolean> getPhoneValid() {
        // switchOnNext drops the validator of the previous pattern whenever the country's pattern
        // changes; an empty pattern emits a constant true.
        return Observable.switchOnNext(observeCountryAsset(PHONE_REGEX_KEY).map(regex -> TextUtils.isEmpty(regex)
                ? Observable.just(true) : FieldValidators.pattern(phoneNumber, regex).observe()));
    }

    public Observable<String> getPhonePlaceholder() {
        return observeCountryAsset(PHONE_PLACEHOLDER_KEY);
    }

    public Observable<String> getPhoneCountryMessage() {
        return observeCountryAsset(PHONE_COUNTRY_CODE_KEY);
    }

    public Observable<String> getUserDataTitle() {
        return Observable.just(resourceHelper.getString(R.string.register_userdata_title_label));
    }

    public Observable<Integer> getUserDataColor() {
        // colorFor(!submitted || valid): before submission always gray; after submission a false
        // validity gives red1.
        return Observable.combineLatest(formSubmitted.observe(), getContactFormValid(), (submitted, valid) -> colorFor(!submitted || valid));
    }

    public Observable<String> getEmailErrorMessage() {
        // Both fields valid as a pair except a mismatching repetition gives the not-matching text;
        // every other combination, including all valid, gives the invalid text.
        return Observable.combineLatest(emailValidator.observe(), emailRepetitionValidator.observe(), (emailValid, repetitionValid) ->
                resourceHelper.getString(emailValid && !repetitionValid ? R.string.register_email_not_matching_description_label
                        : R.string.register_email_invalid_description_label));
    }

    public Observable<Integer> getEmailColor() {
        return Observable.combineLatest(formSubmitted.observe(), emailValidator.observe(), emailRepetitionValidator.observe(),
                (submitted, emailValid, repetitionValid) -> colorFor(!submitted || (emailValid && repetitionValid)));
    }

    public Observable<String> getPasswordErrorMessage() {
        return Observable.combineLatest(passwordValidator.observe(), passwordRepetitionValidator.observe(), (passwordValid, repetitionValid) ->
                resourceHelper.getString(passwordValid && !repetitionValid ? R.string.register_password_not_matching_description_label
                        : R.string.register_password_invalid_description_label));
    }

    public Observable<Integer> getPasswordColor() {
        return Observable.combineLatest(formSubmitted.observe(), passwordValidator.observe(), passwordRepetitionValidator.observe(),
                (submitted, passwordValid, repetitionValid) -> colorFor(!submitted || (passwordValid && repetitionValid)));
    }

    /**
     * Colour of the phone description.
     */
    public Observable<Integer> getTosColor() {
        // Depends only on the phone validity, not on the documents.
        return Observable.combineLatest(formSubmitted.observe(), getPhoneValid(), (submitted, valid) -> colorFor(!submitted || valid));
    }

    /**
     * Maps a validity to a colour resource id: gray6 when valid, red1 when not.
     */
    private static int colorFor(boolean valid) {
        return valid ? R.color.gray6 : R.color.red1;
    }

    // Country

    public List<String> getCountries() {
        return countrySelection.getCountryNames();
    }

    public List<String> getCountryOptions() {
        return countrySelection.getCountryCodes();
    }

    public String getSelectedCountry() {
        return countrySelection.getSelectedCountry();
    }

    public void setSelectedIndex(int index) {
        countrySelection.setSelectedIndex(index);
        // Only a host that implements RegistrationStepsView is notified of the country change.
        if (context instanceof RegistrationStepsView) {
            ((RegistrationStepsView) context).onCountryChanged();
        }
    }

    public Observable<String> getCountryPrefixStream() {
        return countrySelection.observeSelectedCountryName();
    }

    public String getCountryCode() {
        return countrySelection.getSelectedCountryCode();
    }

    public String getLanguageCode() {
        return localization.getCurrentLanguageCode();
    }

    /**
     * The country the acceptance flow switches to.
     */
    public String getDisplayName() {
        // Returns countryCodeOverride, which stays null until setCountryCodeOverride is called.
        return countryCodeOverride;
    }

    public void setCountryCodeOverride(String countryCode) {
        this.countryCodeOverride = countryCode;
        // Passing null clears both the code and the flag.
        this.countryOverridden = countryCode != null;
    }

    public Boolean getCountryOverridden() {
        return countryOverridden;
    }

    public void setCountryOverridden(boolean overridden) {
        this.countryOverridden = overridden;
    }

    private Observable<String> observeCountryAsset(String key) {
        // An empty country code yields "" without a lookup, which callers read as hidden, no
        // pattern or no placeholder.
        return countrySelection.observeSelectedCountryCode().map(code -> TextUtils.isEmpty(code) ? ""
                : resourceHelper.getGlobalAssetValueForKeys(key, code, dao.getDaoSession().getGlobalAssetDao()));
    }

    // Terms and data privacy

    public void setStep(RegistrationStep step) {
        // A null step is ignored and the current step kept.
        if (step != null) {
            this.step.set(step);
        }
    }

    private boolean isTosStep() {
        RegistrationStep current = step.get();
        // The three terms variants share the terms documents; every other step uses the data
        // privacy documents.
        return current == RegistrationStep.TOS || current == RegistrationStep.TOS_LANGUAGE || current == RegistrationStep.TOS_COUNTRY;
    }

    public ObservableValue<Integer> getTitleResId() {
        // Returns the terms version value, -1 until loaded.
        return tosVersion;
    }

    public ObservableValue<Integer> getRetryCount() {
        // Returns the data privacy version value, -1 until loaded.
        return dptVersion;
    }

    public ObservableValue<String> getTosHtmlUrl() {
        return tosHtmlUrl;
    }

    public ObservableValue<String> getDptHtmlUrl() {
        return dptHtmlUrl;
    }

    public ObservableValue<String> getTosPdfUrl() {
        return tosPdfUrl;
    }

    public ObservableValue<String> getDptPdfUrl() {
        return dptPdfUrl;
    }

    public ObservableValue<Boolean> getTosLoaded() {
        return tosLoaded;
    }

    public ObservableValue<Boolean> getDptLoaded() {
        return dptLoaded;
    }

    public ObservableValue<Boolean> getTermsDownloaded() {
        return termsDownloaded;
    }

    /**
     * Bound to the accept checkbox of the current document.
     */
    public ObservableValue<Boolean> getCheckboxTextStepShown() {
        return stepAccepted;
    }

    public Observable<Boolean> getReadyToContinue() {
        // Ready only when the current document is both accepted and downloaded.
        return Observable.combineLatest(stepAccepted.observe(), termsDownloaded.observe(), (accepted, downloaded) -> accepted && downloaded);
    }

    public String getPdfUrlForStep() {
        // For TOS, TOS_LANGUAGE and TOS_COUNTRY the terms PDF URL, otherwise the data privacy one.
        return isTosStep() ? tosPdfUrl.get() : dptPdfUrl.get();
    }

    public Observable<String> getPdfUrlStream() {
        // Re-emits when the step or either URL changes; the choice itself reads the step through
        // isTosStep.
        return Observable.combineLatest(step.observe(), tosPdfUrl.observe(), dptPdfUrl.observe(), (current, tos, dpt) -> isTosStep() ? tos : dpt);
    }

    public ObservableValue<Boolean> getPdfDownloadingFlag() {
        return pdfDownloading;
    }

    /**
     * Downloads the PDF of the given step to external storage.
     */
    public Promise<CachedResponse, ServiceError, Float> acceptStep(RegistrationStep registrationStep) {
        // The step is set first so that getPdfUrlForStep picks this step's document; a null step
        // keeps the current one.
        setStep(registrationStep);
        String pdfUrl = getPdfUrlForStep();
        // The target file in external storage is derived from the selected country code, the
        // current language code and the PDF URL.
        File destination = fileStorage.getFile(fileStorage.buildPath(getCountryCode(), getLanguageCode(), pdfUrl), FileStorage.FileLocation.EXTERNAL);
        // Cleared in always, so it resets whether the download succeeds or fails.
        pdfDownloading.set(true);
        return HttpRequest.get(pdfUrl, account, fileStorage, resourceHelper, permissionService)
                .setDownloadFile(destination, true)
                .setUseThreadPool(false)
                .execute()
                .always((state, result, error) -> pdfDownloading.set(false));
    }

    /**
     * Whether the selected country asks for tracking confirmation.
     */
    public boolean isAccepted() {
        String code = getCountryCode();
        // An empty country code gives false without a lookup; parseBoolean treats anything other
        // than "true" in any case, including null, as false.
        return !TextUtils.isEmpty(code) && Boolean.parseBoolean(resourceHelper.getGlobalAssetValueForKeys(TRACKING_OPT_IN_KEY, code, dao.getDaoSession().getGlobalAssetDao()));
    }

    // Consents

    public ObservableValue<Boolean> getTrackingEnabled() {
        return trackingEnabled;
    }

    public ObservableValue<Boolean> observeEnabledState() {
        return marketingPermission;
    }

    public Observable<Boolean> getMarketingVisibleStream() {
        // Exact comparison: only "true" shows the marketing option, so "True" hides it, unlike the
        // case-insensitive phone check.
        return observeCountryAsset(MARKETING_VISIBLE_KEY).map("true"::equals);
    }

    public boolean getTosAccepted() {
        return tosAccepted;
    }

    public void setTosAccepted(Boolean accepted) {
        // Null and false both store false.
        this.tosAccepted = Boolean.TRUE.equals(accepted);
    }

    // Submission

    public ObservableValue<Boolean> getRegistrationLoading() {
        return registrationLoading;
    }

    public ObservableValue<Boolean> getRegistrationSuccessful() {
        return registrationSuccessful;
    }

    /**
     * Posts the user with the accepted document versions; the last user country is stored once it
     * succeeds, a failure is shown as an alert.
     */
    public void submitRegistration() {
        // Read once so that the country posted and the country stored on success are the same,
        // even if the selection changes during the request.
        String countryCode = getCountryCode();
        User user = new User();
        user.setFirstName(firstName.get());
        user.setLastName(lastName.get());
        user.setCellPhone(phoneNumber.get());
        // Lowercased with an English locale, so the result does not depend on the device's locale
        // casing rules.
        user.setEmail(email.get().toLowerCase(Locale.ENGLISH));
        user.setCountry(countryCode);
        user.setLocale(localization.getCurrentLanguage());
        user.setTrackingEnabled(trackingEnabled.get());
        user.setEmailOptIn(marketingPermission.get());

        // Cleared in always after either outcome.
        registrationLoading.set(true);
        // The document versions are sent as currently held, which is -1 for a document whose
        // metadata was never loaded.
        restService.requestForUserStringsInts(user, passwordRepetition.get(), password.get(), tosVersion.get(), dptVersion.get())
                .done(result -> {
                    // The last user country is stored only after the server accepts the
                    // registration.
                    AppSettings.setLastUserCountry(countryCode);
                    registrationSuccessful.set(true);
                })
                .fail(error -> {
                    registrationSuccessful.set(false);
                    // The message is the failure text, a blank line and the error's own message.
                    AlertViewFragment.Builder builder = new TextAlertDialog.Factory()
                            .setTitle(resourceHelper.getString(R.string.register_finalstep_registration_failed_title))
                            .setMessage(resourceHelper.formatString("%1$s\n\n%2$s",
                                    resourceHelper.getString(R.string.register_finalstep_registration_failed_message), error.getMessage()));
                    // Posted on the event bus as a DialogConfig for whatever subscriber shows
                    // dialogs.
                    eventBus.post(new DialogConfig(builder));
                })
                .always((state, result, error) -> registrationLoading.set(false));
    }
}
