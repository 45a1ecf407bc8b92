/*
 * Builds the rows of the account user-data settings screen and rebuilds them whenever the account
 * property or that account's user emits, through switchMap and observeUser2. Editable rows keep an
 * old/new value pair that follows the user's value observable, register a validated property under
 * a field key, and save by sending that single key and value to the REST client while a flag
 * disables the row until the request settles. Button rows act through the event bus: navigation to
 * password change, a country picker that opens a legal flow, and a password-confirmed account
 * deletion. shutdown releases the binder and cached subscriptions.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.account;

import com.telvivel.welvirix.app.NavGraphDirections;
import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.util.Pair;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.base.ObservableCache;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ListControlDialogViewModel2;
import com.telvivel.welvirix.app.event_bus.LocalOnlyEvent;
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent;
import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.app.modal_views.legal.viewmodels.DataPrivacyViewModel;
import com.telvivel.welvirix.app.modal_views.legal.viewmodels.LegalFlowViewModel;
import com.telvivel.welvirix.app.modal_views.legal.viewmodels.TermsOfServiceViewModel;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.EditTextItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingCiamMigrationItemViewModelImpl;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingReadOnlyItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.services.errors.CloudErrorCode;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.localization.multihub.HubManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.EditTextAlertDialogData;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.ErrorAlertDialogData;
import com.telvivel.welvirix.app.ui2019.widgets.ciammigrationcard.CiamMigrationCardViewModel;
import com.telvivel.welvirix.app.utils.AccountUtils;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.CommunicationProxy2;
import com.telvivel.welvirix.app.utils.ErrorCodeUtils;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import reactive.bindings.validation.PasswordValidators;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.edit_text.NewEditTextStyle;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import app.presence.ObservableStateSource;
import app.properties.BaseProperty;
import app.properties.ValueProperty;

import permissions.RegisterPermissionsViewModel;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import reactive.bindings.validation.ValidatedProperty;
import reactive.bindings.validation.Validators;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

import app.bindings.android.ViewEnabledBinder;

public class SettingsAccountUserDataViewModel implements ContentSettingsViewModel {
    private final app.events.EventBus<Object> appEventBus;
    /**
     * Of this cache, only its release in shutdown is shown.
     */
    private final ObservableCache observableCache = new ObservableCache();
    /**
     * Maps field keys such as "firstname" or "cellphone" to the validator of that field's edited
     * value; a rebuilt list overwrites the entry with the same key.
     */
    private final Map<String, ValidatedProperty<String>> validatedProperties;
    private final BehaviorSubject<Boolean> shutdownSubject = BehaviorSubject.create(Boolean.FALSE);
    private final Context context;
    private final ResourceHelper resourceHelper;
    private final DaoManager daoManager;
    private final RestClient restClient;
    private final FileManager fileManager;
    private final EventBus eventBus;
    private final Localization localization;
    private final BaseProperty<Account> accountProperty;
    /**
     * Shared enable signal passed to every button and read-only row, and combined with the saving
     * flag for edit rows.
     */
    private final Observable<Boolean> enabledFlag;
    private final HubManager hubManager;
    /**
     * Holds the subscriptions from createEditItem that push user values into the edit properties;
     * shutdown unbinds them all.
     */
    private final ViewEnabledBinder binder = new LoggingBinder();
    private final List<ValueItemViewModel> valueItems;
    private final CiamMigrationCardViewModel ciamMigrationCardViewModel;
    private final SecureKeyValueStore keyValueStore;
    private final TrackPageUC pageTracker;
    private final TrackActionUC trackActionUC;
    private final TrackStateUC trackStateUC;
    @NonNull
    private final CommunicationProxy2 communicationProxy;

    /**
     * Only stores its collaborators; no item is built and nothing is subscribed until
     * getSettingItems is observed.
     */
    public SettingsAccountUserDataViewModel(
        Context context,
        ResourceHelper resourceHelper,
        DaoManager daoManager,
        RestClient restClient, EventBus eventBus,
        Localization localization,
        HubManager hubManager,
        FileManager fileManager,
        BaseProperty<Account> accountProperty,
        List<ValueItemViewModel> valueItems,
        Observable<Boolean> enabledFlag,
        SecureKeyValueStore keyValueStore,
        TrackPageUC pageTracker,
        @NonNull TrackActionUC trackActionUC,
        TrackStateUC trackStateUC,
        @NonNull CiamMigrationCardViewModel ciamMigrationCardViewModel,
        @NonNull CommunicationProxy2 communicationProxy,
        app.events.EventBus<Object> appEventBus) {

        // Starts empty and is filled by createEditItem each time the item list is built.
        validatedProperties = MapUtils2.mapOf();

        this.context = context;
        this.resourceHelper = resourceHelper;
        this.daoManager = daoManager;
        this.restClient = restClient;
        this.eventBus = eventBus;
        this.localization = localization;
        this.hubManager = hubManager;
        this.fileManager = fileManager;
        this.accountProperty = accountProperty;
        this.valueItems = valueItems;
        this.enabledFlag = enabledFlag;
        this.appEventBus = appEventBus;
        this.keyValueStore = keyValueStore;
        this.pageTracker = pageTracker;
        this.trackActionUC = trackActionUC;
        this.trackStateUC = trackStateUC;
        this.ciamMigrationCardViewModel = ciamMigrationCardViewModel;
        this.communicationProxy = communicationProxy;
    }

    /**
     * Title row with a fixed string and constant visibility.
     */
    private SettingItem2 createHeaderItem() {
        return new HeaderItemViewModel(valueItems,
                Observable.just(resourceHelper.getString(R.string.settings_user_title_label)),
                Observable.just(null),
                Observable.just(TRUE));
    }

    /**
     * The click handler captures the user the list was built from, so a rebuilt list carries its
     * own user.
     */
    private SettingItem2 createDeleteAccountItem(final User user) {
        return new SimpleButtonItemViewModel(
                valueItems,
                resolveString(R.string.settings_account_delete_account_label),
                Observable.just(null),
                Observable.just(null),
                enabledFlag,
                Observable.just(TRUE),
                resolveString(R.string.settings_user_delete_account_button),
                new ObservableStateSource(() -> onDeleteAccountClicked(user)),
                SettingButtonItemViewModel.ButtonType.TRANSPARENT,
                R.id.setting_personal_data_delete_account,
                null);
    }

    private SettingItem2 createPasswordItem() {
        return new SimpleButtonItemViewModel(
                valueItems,
                resolveString(R.string.settings_user_password_label),
                Observable.just(null),
                Observable.just(null),
                enabledFlag,
                Observable.just(TRUE),
                resolveString(R.string.settings_account_change_password_button_title),
                new ObservableStateSource(this::onChangePasswordClicked),
                SettingButtonItemViewModel.ButtonType.ENUM,
                R.id.setting_personal_data_password,
                null);
    }

    /**
     * The key "firstname" is also the field name sent to updateAccount when this row is saved.
     */
    private SettingItem2 createFirstNameItem(User user) {
        return createEditItem(
                user::getFirstName,
                user.getFirstNameObservable(),
                "firstname",
                resolveString(R.string.settings_user_firstname_label),
                PasswordValidators::name,
                R.id.setting_personal_data_firstname,
                Observable.just(TRUE));
    }

    /**
     * Same as the first-name row, but it reads and saves the last name under the key "lastname".
     */
    private SettingItem2 createSurnameItem(User user) {
        return createEditItem(
                user::getLastName,
                user.getLastNameObservable(),
                "lastname",
                resolveString(R.string.settings_user_familyname_label),
                PasswordValidators::name,
                R.id.setting_personal_data_surname,
                Observable.just(TRUE));
    }

    /**
     * The button text follows the user's country code, turned into a localized country name for
     * each emission.
     */
    private SettingItem2 createCountryItem(final User user) {
        return new SimpleButtonItemViewModel(valueItems,
                resolveString(R.string.settings_user_country_label),
                Observable.just(null),
                Observable.just(null),
                enabledFlag,
                Observable.just(TRUE),
                user.getCountryObservable().map(localization::getCountryName),
                new ObservableStateSource(() -> openCountryPicker(user)),
                SettingButtonItemViewModel.ButtonType.ENUM,
                R.id.setting_personal_data_country,
                null);
    }

    /**
     * Only accounts whose login type is REGISTERED_PHONE can edit the email; every other login
     * type gets a read-only row tinted with the onBackgroundColor3 theme color.
     */
    private SettingItem2 createEmailItem(User user) {
        Observable<String> label = resolveString(R.string.settings_user_email_label);

        if (Account.LoginType.REGISTERED_PHONE.equals(
                user.getAccount().loginType())) {
            return createEditItem(
                    user::getEmail,
                    user.getEmailObservable(),
                    "email",
                    label,
                    PasswordValidators::email,
                    R.id.setting_personal_data_email,
                    Observable.just(TRUE));
        }
        return new SettingReadOnlyItemViewModel(valueItems, label, Observable.just(null),
                Observable.just(null), enabledFlag, Observable.just(TRUE),
                user.getEmailObservable(),
                Observable.just(resourceHelper.getThemeColor(R.attr.onBackgroundColor3)),
                R.id.setting_personal_data_email, true);
    }

    /**
     * Mirrors the email row: only REGISTERED_EMAIL accounts can edit the phone number, everyone
     * else sees it read-only.
     */
    private SettingItem2 createMobilePhoneItem(User user) {
        String visibleStatus = resourceHelper.getGlobalAssetValueForKeys(
                "Configuration.Registration.MobilePhoneNumber.Visible",
                user.getCountry(), daoManager.getDaoSession().getGlobalAssetDao());
        // Boolean.parseBoolean gives true only for "true" in any case, so a missing or other value
        // hides the row; it is read once per build, so a new country takes effect only when the
        // list is rebuilt.
        Observable<Boolean> isVisible = Observable.just(Boolean.parseBoolean(visibleStatus));

        SettingItem2 mobilePhoneItemViewModel;
        Observable<String> label = resolveString(R.string.settings_user_cellphone_label);
        if (Account.LoginType.REGISTERED_EMAIL.equals(
                user.getAccount().loginType())) {
            // The pattern comes from the same per-country global asset lookup as the visibility
            // flag.
            String regEx = resourceHelper.getGlobalAssetValueForKeys("Configuration.Registration.MobilePhoneNumber.RegEx",
                    user.getCountry(), daoManager.getDaoSession().getGlobalAssetDao());
            // Defers building the validator until createEditItem supplies the edited value
            // property to check against the regex.
            Func1<BaseProperty<String>, ValidatedProperty<String>> validator = observable -> createRegexValidator(regEx, observable);

            mobilePhoneItemViewModel = createEditItem(
                    user::getCellPhone,
                    user.getCellPhoneObservable(),
                    "cellphone",
                    label,
                    validator,
                    R.id.setting_personal_cell_phone,
                    isVisible);
        } else {
            mobilePhoneItemViewModel = new SettingReadOnlyItemViewModel(valueItems, label, Observable.just(null),
                    Observable.just(null), enabledFlag, isVisible,
                    user.getCellPhoneObservable(),
                    Observable.just(resourceHelper.getThemeColor(R.attr.onBackgroundColor3)),
                    R.id.setting_personal_cell_phone, true);
        }
        return mobilePhoneItemViewModel;
    }

    private SettingItem2 createCiamMigrationItem() {
        return new SettingCiamMigrationItemViewModelImpl(valueItems, ciamMigrationCardViewModel);
    }

    /**
     * Shared builder for editable rows; the getter reads the stored user value, while the
     * observable pushes later changes of that value.
     */
    private SettingItem2 createEditItem(
            Func0<String> getter,
            Observable<String> valueObservable,
            final String key,
            Observable<String> labelObservable,
            Func1<BaseProperty<String>, ValidatedProperty<String>> validatedPropertyCreator,
            int id,
            Observable<Boolean> visible) {

        // oldValue stands for the stored value and newValue for what the user types; both start
        // from the current stored value.
        final BaseProperty<String> oldValue = new ValueProperty<>(getter.call());
        BaseProperty<String> newValue = new ValueProperty<>(getter.call());
        // Every emission overwrites both values, so a user update from elsewhere replaces any
        // unsaved text in the field.
        binder.subscribeBinding(valueObservable, s -> {
            setValues(oldValue, newValue, s);
        });
        // The validator watches newValue, so validity follows typing rather than the stored value.
        final ValidatedProperty<String> validatedProperty = validatedPropertyCreator.call(newValue);
        validatedProperties.put(key, validatedProperty);
        // TRUE here means idle; saveField sets it FALSE while a request runs, which turns the row
        // off through the combined flag below.
        BaseProperty<Boolean> saving = new ValueProperty<>(TRUE);
        // The row is enabled only while the shared flag is true and no save for this row is
        // pending.
        Observable<Boolean> itemEnabledFlag = ObservableUtils.allTrue(enabledFlag, saving.observe());

        return new EditTextItemViewModel(valueItems,
                labelObservable,
                Observable.just(null),
                Observable.just(null),
                itemEnabledFlag,
                visible,
                newValue,
                oldValue,
                NewEditTextStyle.DEFAULT,
                validatedProperty.observe(),
                Observable.just(resourceHelper.getString(R.string.settings_account_send_button_text)),
                new ObservableStateSource(() -> saveField(saving, key, newValue, oldValue, getter),
                        combineValidation(newValue, validatedProperty)),
                SettingButtonItemViewModel.ButtonType.TRANSPARENT,
                id,
                null);
    }

    private static ValidatedProperty<String> createRegexValidator(String regEx, BaseProperty<String> value) {
        return PasswordValidators.pattern(value, regEx);
    }

    /**
     * Used when the user observable emits, so the field shows no pending change afterwards.
     */
    private static void setValues(BaseProperty<String> oldValue, BaseProperty<String> newValue, String value) {
        oldValue.set(value);
        newValue.set(value);
    }

    /**
     * The request result is ignored; only the idle flag is restored.
     */
    private static void markTrue(BaseProperty<Boolean> done, Object dummy) {
        done.set(TRUE);
    }

    /**
     * After the error dialog is posted, both values are reset from the getter, so the field drops
     * the rejected edit and shows the stored value, then the row is re-enabled.
     */
    private void onSaveError(BaseProperty<String> oldValue, Func0<String> getter, BaseProperty<String> newValue, BaseProperty<Boolean> done, Error error) {
        eventBus.post(new ShowAlertDialogEvent(new ErrorAlertDialogData(error)));
        oldValue.set(getter.call());
        newValue.set(getter.call());
        done.set(TRUE);
    }

    /**
     * Sends one key/value pair per save; for example, changing the first name from "Ann" to "Anna"
     * sends ("firstname", "Anna"). On success only the flag is reset, and the field values change
     * again only when the user observable emits. The returned observable completes at once,
     * without waiting for the request.
     */
    private Observable saveField(BaseProperty<Boolean> done, final String key, BaseProperty<String> newValue, BaseProperty<String> oldValue, Func0<String> getter) {
        done.set(FALSE);

        Pair<String, Object> pair = new Pair<>(key, newValue.get());
        restClient.updateAccount(pair)
                .done(dummy -> markTrue(done, dummy))
                .fail(error -> onSaveError(oldValue, getter, newValue, done, error));

        return Observable.just(null);
    }

    /**
     * Example: an empty field gives hasLength false and returns TRUE whatever the validator says,
     * while "a" that fails validation gives false.
     */
    private static Boolean combineEnabled(Boolean valid, Boolean hasLength) {
        return hasLength ? valid : TRUE;
    }

    private Observable<Boolean> combineValidation(BaseProperty<String> newValue, ValidatedProperty<String> validatedProperty) {
        // Disable the Editor if the value is at least one character and not valid, but not when there is still no letter entered
        ValidatedProperty<String> valueHasLength = ValidatedProperty.create(newValue, Validators.minLength(1));
        // combineLatest emits only once both validators have emitted, then again on each change of
        // either.
        return Observable.combineLatest(
                validatedProperty.observe(),
                valueHasLength.observe(),
                SettingsAccountUserDataViewModel::combineEnabled);
    }

    /**
     * The click only opens the confirmation dialog; deletion happens later, from the dialog's
     * confirm callback.
     */
    private Observable onDeleteAccountClicked(User user) {
        confirmDeleteAccount(user);
        return Observable.just(null);
    }

    private Observable onChangePasswordClicked() {
        // The tap is tracked before the navigation event is posted.
        trackActionUC.execute("Tap.Button.ChangePassword", null);
        eventBus.post(new NavigateToDirectionEvent(NavGraphDirections.NavDirectionFactory.navigateToPasswordChangeSetting()));
        return Observable.just(null);
    }

    private void confirmDeleteAccount(User user) {
        final int alertMessage;
        // Accounts that AccountUtils reports as having an unsynced appliance get a different
        // warning text; the dialog is otherwise the same.
        if (AccountUtils.hasUnsyncedAppliance(user.getAccount())) {
            alertMessage = R.string.settings_user_delete_account_alert_message_superuser;
        } else {
            alertMessage = R.string.settings_user_delete_account_alert_message;
        }
        showDeleteAlert(user, alertMessage);
    }

    @Override
    public Observable<List<SettingItem2>> getSettingItems() {
        return accountProperty.observe().switchMap(this::createItemsForAccount);
    }

    @Override
    public void shutdown() {
        binder.unbindAll();
        observableCache.unsubscribeAll();
        shutdownSubject.onNext(FALSE);
    }

    /**
     * Confirmation dialog with a text input whose required validator must pass before confirm;
     * confirm passes the entered text as the password to deleteAccount, and cancel does nothing
     * but return Unit.
     */
    private void showDeleteAlert(final User user, @StringRes int alertMessage) {
        EditTextAlertDialogData alertDialogData = new EditTextAlertDialogData(
                StringAppValueRes.of(R.string.settings_user_delete_account_alert_title),
                StringAppValueRes.of(alertMessage),
                0,
                StringAppValueRes.of(R.string.settings_user_delete_account_alert_placeholder),
                1, null,
                Validators.required(""),
                StringAppValueRes.of(R.string.settings_appliances_confirmation_confirm_button),
                (password) -> deleteAccount(user, password),
                StringAppValueRes.of(R.string.settings_appliances_confirmation_cancel_button),
                SettingsAccountUserDataViewModel::unitResult);
        eventBus.post(new ShowAlertDialogEvent(alertDialogData));
    }

    /**
     * Gives the Kotlin-typed cancel callback a Unit result.
     */
    private static Unit unitResult() {
        return Unit.INSTANCE;
    }

    /**
     * Saves the current persistent connection setting and turns it off before the request. The
     * setting is restored only on failure, so after a successful deletion it stays off. The call
     * returns right away, before the request completes.
     */
    private Unit deleteAccount(final User user, String password) {
        final boolean persistentHCAConnection = communicationProxy.isPersistentHCAConnection();
        communicationProxy.setPersistentHCAConnection(false);
        restClient.deleteAccount(password)
                .fail(error -> onDeleteAccountError(persistentHCAConnection, error))
                .done(nothing -> onDeleteAccountSuccess(user, nothing));
        return Unit.INSTANCE;
    }

    /**
     * Puts back the connection setting that was in effect before the delete attempt.
     */
    private void onDeleteAccountError(boolean persistentHCAConnection, Error error) {
        communicationProxy.setPersistentHCAConnection(persistentHCAConnection);

        // we also need to check ICORE ErrorCode here
        if (ErrorCodeUtils.hasErrorCode(error,
                CloudErrorCode.ICORE_UNEXPECTED_ERROR.getCode())) {
            // For the unexpected-error code, the dialog shows the delete-specific title and
            // message instead of those the error carried.
            error.setMessageResId(R.string.settings_user_delete_account_icore_error_message);
            error.setTitleResId(R.string.settings_user_delete_account_icore_error_title);
        }
        eventBus.post(new ShowAlertDialogEvent(new ErrorAlertDialogData(error)));
    }

    private void onDeleteAccountSuccess(final User user, Object nothing) {
        // the LOCAL ONLY event should _ONLY_ be sent out when the account was actually deleted/logged out remotely
        appEventBus.post(this);
        // Both events are posted before the local account is saved and its files are deleted.
        eventBus.post(new LocalOnlyEvent(true));
        // With no user, only the events are posted and no local data is touched.
        if (user != null) {
            Account account = user.getAccount();
            account.save();
            fileManager.deleteAccountFiles(account);
        }
    }

    private void showCountryPicker(String country) {
        // Country choices are the current region's countries, sorted by their localized names.
        List<String> countryCodes = hubManager.getRegionCountries();

        List<String> sortedCodes = localization.sortCountryCodesByLocalizedNames(countryCodes);

        // The current country is the preselected value; the selection callback compares against
        // this same value.
        Observable<String> countryCodeObservable = Observable.just(country);
        ValueProperty<List<String>> countryCodesProperty = new ValueProperty<>(sortedCodes);

        ListControlDialogViewModel2<String> dialogControlDialogViewModel =
                new ListControlDialogViewModel2<>(
                        resourceHelper,
                        eventBus,
                        Observable.just(resourceHelper.getString(R.string.settings_user_country_change_title)),
                        Observable.just(resourceHelper.getString(R.string.settings_user_country_change_message)),
                        countryCodesProperty,
                        localization::getCountryName,
                        countryCodeObservable,
                        (selected) -> onCountryChanged(country, selected));
        // The selection callback runs only through the posted dialog.
        eventBus.post(new ShowControlDialogEvent(dialogControlDialogViewModel));
    }

    private void onCountryChanged(String originalCountry, String newCountry) {
        // check if the new country differs from the original country
        if (newCountry != null && !newCountry.equals(originalCountry)) {
            // A change opens three modal views, in order: terms of service, data privacy and
            // permissions. The country is not written to the account here; it is handed to the
            // legal flow.
            List<ModalView> modalViews = CollectionUtils.listOf(
                    new TermsOfServiceViewModel(context, resourceHelper, restClient, fileManager, eventBus,
                            daoManager, localization, new ValueProperty<>(TRUE),
                            keyValueStore, pageTracker, trackActionUC, trackStateUC, null),
                    new DataPrivacyViewModel(context, resourceHelper, restClient, fileManager, eventBus,
                            daoManager, localization, new ValueProperty<>(TRUE),
                            keyValueStore, pageTracker, trackActionUC, trackStateUC, null),
                    new RegisterPermissionsViewModel(context, resourceHelper, daoManager, pageTracker, trackActionUC, trackStateUC, null)
            );
            LegalFlowViewModel legalFlowViewModel = new LegalFlowViewModel(modalViews, newCountry, daoManager, resourceHelper, restClient, eventBus);
            eventBus.post(new ShowModalViewEvent(legalFlowViewModel));
        }
    }

    /**
     * Reads the country at click time, so the picker always starts from the user's current value.
     */
    private Observable openCountryPicker(final User user) {
        showCountryPicker(user.getCountry());
        return Observable.just(null);
    }

    /**
     * The string is resolved once, when the item is built, and then emitted as a constant.
     */
    private Observable<String> resolveString(@StringRes int id) {
        return Observable.just(resourceHelper.getString(id));
    }

    /**
     * The list order here is the order of rows on screen; a null user gives an empty list.
     */
    private List createItems(final User user) {
        if (user != null) {
            return CollectionUtils.listOf(
                    createHeaderItem(),
                    createCiamMigrationItem(),
                    createFirstNameItem(user),
                    createSurnameItem(user),
                    createEmailItem(user),
                    createMobilePhoneItem(user),
                    createPasswordItem(),
                    createCountryItem(user),
                    createDeleteAccountItem(user));
        } else {
            return CollectionUtils.listOf(new SettingItem2[0]);
        }
    }

    /**
     * A null account gives an empty list; otherwise the rows follow the account's user stream, so
     * a new user emission rebuilds every row.
     */
    private Observable createItemsForAccount(Account account) {
        if (account == null) {
            return Observable.just(CollectionUtils.listOf(new SettingItem2[0]));
        }

        return account.observeUser2().map(this::createItems);
    }
}
