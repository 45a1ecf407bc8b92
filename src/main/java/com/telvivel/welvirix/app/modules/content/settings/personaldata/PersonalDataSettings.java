/*
 * Supplies the personal-data section of the settings screen as an observable list of items that is
 * rebuilt whenever the account's user emits. Editable text items share one pattern: two observable
 * values track the stored and the typed text, a validator gates the send command, and a REST call
 * writes the field under its database name. Other items start flows by posting events on the event
 * bus: the change-password modal, a country picker that leads to legal re-acceptance, and a
 * delete-account alert. Bindings gathered in the subscriptions binder stay live until shutdown is
 * called.
 */
package com.telvivel.welvirix.app.modules.content.settings.personaldata;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.StringRes;
import androidx.core.util.Pair;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import view.binding.ButtonBinder;
import reactive.bindings.validation.Validators;
import reactive.bindings.validation.ValidationBinder;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.params.ModalArg;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumListDialog;
import com.telvivel.welvirix.app.installation.registration.AcceptStepsActivity;
import com.telvivel.welvirix.app.modal_views.ModalViewModel;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.modal_views.ModalViewModelSequence;
import com.telvivel.welvirix.app.modal_views.customer_permissions.viewmodel.CustomerPermissionViewModelImpl;
import com.telvivel.welvirix.app.modal_views.legal.acceptance.CountryUpdateModal;
import com.telvivel.welvirix.app.modal_views.legal.acceptance.DataPrivacyAcceptanceModal;
import com.telvivel.welvirix.app.modal_views.legal.acceptance.TosAcceptanceModal;
import com.telvivel.welvirix.app.modal_views.settings.dialogs.ChangePasswordView;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BaseStatusItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.EditableSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.services.errors.CloudErrorCode;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.localization.settings.HubManager;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.AccountHelper;
import com.telvivel.welvirix.app.util.CollectionUtils;
import reactive.bindings.validation.FieldValidators;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.util.RegistrationIntents;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.KeyboardType;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationMenuViewModel;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.hcpservice.CommunicationProxy;
import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

public class PersonalDataSettings implements SettingsSource {

    private final List<TaskFilterItem> widgets;

    /**
     * Passed to every item and, for text items, combined with the per-item sending flag to enable
     * the send command.
     */
    private final Observable<Boolean> connectionState;
    /**
     * Holds every value-observable binding made by createTextItem; shutdown releases them all at
     * once.
     */
    private final ButtonBinder subscriptions = new ButtonBinder();
    /**
     * Validators of the editable text items keyed by database field name; building an item again
     * for the same field replaces the earlier entry.
     */
    private final Map<String, ValidationBinder<String>> valueObservables = MapUtils.mapOf();
    private final Context context;
    private final ResourceHelper resources;
    private final DatabaseManager configProvider;
    private final ServiceApi restService;
    private final EventBus eventBus;
    private final Localization localization;
    private final HubManager countryCodeSource;
    private final FileStorage fileStorage;
    private final Account account;

    /**
     * Not final so it can be swapped through setNavigationMenu; it may be null, which the
     * delete-account success path checks before reloading.
     */
    private NavigationMenuViewModel navigationMenu;

    /**
     * Only stores its arguments; the widgets list is handed unchanged to every item created.
     */
    public PersonalDataSettings(Context context, ResourceHelper resources, DatabaseManager configProvider,
                                ServiceApi restService, EventBus eventBus, Localization localization, HubManager countryCodeSource,
                                FileStorage fileStorage, NavigationMenuViewModel navigationMenu, Account account, List<TaskFilterItem> widgets, Observable<Boolean> connectionState) {
        this.context = context;
        this.resources = resources;
        this.configProvider = configProvider;
        this.restService = restService;
        this.eventBus = eventBus;
        this.localization = localization;
        this.countryCodeSource = countryCodeSource;
        this.fileStorage = fileStorage;
        this.navigationMenu = navigationMenu;
        this.account = account;
        this.widgets = widgets;
        this.connectionState = connectionState;
    }

    public void setNavigationMenu(NavigationMenuViewModel navigationMenu) {
        this.navigationMenu = navigationMenu;
    }

    /**
     * Each user emission builds a fresh list of eight items in fixed display order, and a null
     * user yields an empty list. Because createTextItem binds into subscriptions and puts into
     * valueObservables, every rebuild adds bindings that remain until shutdown.
     */
    @Override
    public Observable<List<SettingItemInfo>> getSettingItems() {
        return account.observeUser2()
            .map(user -> user != null
                ? CollectionUtils.listOf(
                    createUserTitleItem(),
                    createFirstNameItem(user),
                    createLastNameItem(user),
                    createEmailItem(user),
                    createCellPhoneItem(user),
                    createPasswordItem(),
                    createCountryItem(user),
                    createDeleteAccountItem(user)
                )
                : CollectionUtils.listOf()
            );
    }

    /**
     * Unsubscribes all bindings made by createTextItem; items already shown stop receiving
     * stored-value updates afterwards.
     */
    @Override
    public void shutdown() {
        subscriptions.unsubscribeAll();
    }

    /**
     * Section header: an info item with the user title label, no value, and always visible.
     */
    private SettingItemInfo createUserTitleItem() {
        return new InfoSettingItemImpl(widgets,
                getResourceString(R.string.settings_user_title_label),
                Observable.just(null),
                Observable.just(true)
        );
    }

    /**
     * Editable first-name row: the supplier gives the starting text, the observable keeps it
     * current, and "firstname" is the key sent to the server.
     */
    private SettingItemInfo createFirstNameItem(User user) {
        return createTextItem(
                FirstNameSupplier.of(user),
                user.getFirstNameObservable(),
                "firstname",
                getResourceString(R.string.settings_user_firstname_label),
                FieldValidators::name,
                R.id.setting_personal_data_firstname,
                Observable.just(true)
        );
    }

    /**
     * Same shape as the first-name row, validated as a name and sent under the key "lastname".
     */
    private SettingItemInfo createLastNameItem(User user) {
        return createTextItem(
                LastNameSupplier.of(user),
                user.getLastNameObservable(),
                "lastname",
                getResourceString(R.string.settings_user_familyname_label),
                FieldValidators::name,
                R.id.setting_personal_data_surname,
                Observable.just(true)
        );
    }

    /**
     * Users logged in by registered email get a read-only status item showing the email in gray;
     * other login types get an editable item validated as an email and sent as "email".
     */
    private SettingItemInfo createEmailItem(User user) {
        Observable<String> title = getResourceString(R.string.settings_user_email_label);

        if (Account.LoginType.REGISTERED_EMAIL.equals(account.loginType())) {
            return new BaseStatusItem(widgets,
                    title,
                    Observable.just(null),
                    Observable.just(null),
                    connectionState,
                    Observable.just(true),
                    user.getEmailObservable(),
                    Observable.just(resources.getColor(R.color.gray3)),
                    R.id.setting_personal_data_email,
                    true
            );
        } else {
            return createTextItem(
                    EmailSupplier.of(user),
                    user.getEmailObservable(),
                    "email",
                    title,
                    FieldValidators::email,
                    R.id.setting_personal_data_email,
                    Observable.just(true)
            );
        }
    }

    private SettingItemInfo createCellPhoneItem(User user) {
        // Visibility comes from the global asset for the user's country parsed with
        // Boolean.valueOf, so only the text true in any letter case shows the row, and null or any
        // other value hides it.
        Observable<Boolean> visible = Observable.just(Boolean.valueOf(
                resources.getGlobalAssetValueForKeys(
                        "Configuration.Registration.MobilePhoneNumber.Visible",
                        user.getCountry(),
                        configProvider.getDaoSession().getGlobalAssetDao()
                )
        ));

        Observable<String> title = getResourceString(R.string.settings_user_cellphone_label);

        // The reverse of the email row: registered-email users may edit the phone number, while
        // other login types see it read-only.
        if (Account.LoginType.REGISTERED_EMAIL.equals(account.loginType())) {
            // The pattern is looked up for the user's country when the item is built and captured
            // by the validator lambda below.
            final String phoneNumberRegEx = resources.getGlobalAssetValueForKeys(
                    "Configuration.Registration.MobilePhoneNumber.RegEx",
                    user.getCountry(),
                    configProvider.getDaoSession().getGlobalAssetDao()
            );

            return createTextItem(
                    AccountDataCall.create(user),
                    user.getCellPhoneObservable(),
                    "cellphone",
                    title,
                    value -> FieldValidators.pattern(value, phoneNumberRegEx),
                    R.id.setting_personal_cell_phone,
                    visible
            );
        } else {
            return new BaseStatusItem(widgets,
                    title,
                    Observable.just(null),
                    Observable.just(null),
                    connectionState,
                    visible,
                    user.getCellPhoneObservable(),
                    Observable.just(resources.getColor(R.color.gray3)),
                    R.id.setting_personal_cell_phone,
                    true
            );
        }
    }

    /**
     * Row whose button posts a modal sequence holding a single change-password view.
     */
    private SettingItemInfo createPasswordItem() {

        ActionCommand command = new ActionCommand(() -> {
            eventBus.post(
                    new ModalArg(
                            new ModalViewModelSequence(
                                    CollectionUtils.listOf(
                                            new ChangePasswordView(context, resources, restService)
                                    )
                            )
                    )
            );

            // Returning an empty observable completes the command at once, so it does not wait on
            // the modal.
            return Observable.empty();
        });

        return new SettingItemBase(widgets,
                getResourceString(R.string.settings_user_password_label),
                Observable.just(null),
                Observable.just(null),
                connectionState,
                Observable.just(true),
                getResourceString(R.string.settings_account_change_password_button_title),
                command,
                SettingItem2.ItemStyle.ENUM,
                R.id.setting_personal_data_password
        );
    }

    private SettingItemInfo createCountryItem(User user) {

        ActionCommand command = new ActionCommand(() -> {
            // The country is read when the row is tapped, not when it was built, so the picker
            // starts from the current value.
            showCountryChangeDialog(user.getCountry());

            return Observable.empty();
        });

        // Maps each emitted country code to its localized name for the row's value text.
        Observable<String> label = user.getCountryObservable().map(CountryNameMapper.of(localization));

        return new SettingItemBase(widgets,
                getResourceString(R.string.settings_user_country_label),
                Observable.just(null),
                Observable.just(null),
                connectionState,
                Observable.just(true),
                label,
                command,
                SettingItem2.ItemStyle.ENUM,
                R.id.setting_personal_data_country
        );
    }

    private SettingItemInfo createDeleteAccountItem(User user) {

        ActionCommand command = new ActionCommand(() -> {
            // Only opens the confirmation alert; the deletion request is sent after the user
            // confirms there.
            showDeleteAccountDialog(user);

            return Observable.empty();
        });

        return new SettingItemBase(widgets,
                getResourceString(R.string.settings_account_delete_account_label),
                Observable.just(null),
                Observable.just(null),
                connectionState,
                Observable.just(true),
                getResourceString(R.string.settings_user_delete_account_button),
                command,
                SettingItem2.ItemStyle.TRANSPARENT_HC_BLUE,
                R.id.setting_personal_data_delete_account
        );
    }

    /**
     * Builds an editable row. initialInputValue holds the last stored text and inputValue the text
     * being edited; both start from valueSupplier and follow valueObservable. The validator that
     * validatorFactory builds over inputValue marks the field and, through combineValidity, is
     * tied to the send command, which posts the pair of databaseFieldName and the typed text to
     * restService.
     */
    @SuppressWarnings("unchecked")
    private SettingItemInfo createTextItem(
            Func0<String> valueSupplier,
            Observable<String> valueObservable,
            String databaseFieldName,
            Observable<String> title,
            Func1<ObservableValue<String>, ValidationBinder<String>> validatorFactory,
            int resId,
            Observable<Boolean> isVisible
    ) {
        // Two separate values: edits change only inputValue, leaving initialInputValue at the
        // stored text, which the error path below reloads from the supplier.
        ObservableValue<String> initialInputValue = BaseObservable.create(valueSupplier.call());
        ObservableValue<String> inputValue = BaseObservable.create(valueSupplier.call());

        // Each new stored value overwrites both, so a stored change also discards any unsent
        // typing.
        subscriptions.bind(valueObservable, v -> {
            initialInputValue.set(v);
            inputValue.set(v);
        });

        ValidationBinder<String> validator = validatorFactory.call(inputValue);

        // Registers the validator under the field name used for the server request.
        valueObservables.put(databaseFieldName, validator);

        // Cleared while a request is in flight so the send command cannot fire twice; both result
        // callbacks set it back, and without either the button would stay disabled.
        final ObservableValue<Boolean> sendEnabled = BaseObservable.create(true);

        // Send stays enabled only while connected and not already sending.
        Observable<Boolean> isSendEnabled = Observables.all(connectionState, sendEnabled.observe());

        // combineValidity, given as the second argument, ties the command to the field's validity.
        ActionCommand sendCommand = new ActionCommand(() -> {
            sendEnabled.set(false);

            restService.requestWithPairs(
                    new Pair<>(databaseFieldName, inputValue.get())
            ).then(account -> {
                // On success only the flag is reset; initialInputValue changes only if
                // valueObservable emits.
                sendEnabled.set(true);
            }, errorResponse -> {
                // On failure the error dialog is shown and initialInputValue is reloaded from the
                // user, while inputValue keeps the rejected text.
                eventBus.post(new DialogConfig(errorResponse));

                initialInputValue.set(valueSupplier.call());

                sendEnabled.set(true);
            });

            return Observable.empty();
        }, combineValidity(inputValue, validator));

        // The send button text is resolved once here, and the keyboard is always the default type.
        return new EditableSettingItemImpl(widgets,
                title,
                Observable.just(null),
                Observable.just(null),
                isSendEnabled,
                isVisible,
                initialInputValue,
                inputValue,
                KeyboardType.DEFAULT,
                validator.observe(),
                Observable.just(null),
                Observable.just(resources.getString(R.string.settings_account_send_button_text)),
                sendCommand,
                SettingItem2.ItemStyle.TRANSPARENT_HC_BLUE,
                resId
        );
    }

    /**
     * Combines the field validator with a one-character minimum-length check. Whenever the
     * minimum-length observable emits false the result is true; when it emits true the result
     * follows the field validator. combineLatest emits nothing until both sources have emitted at
     * least once.
     */
    @SuppressWarnings("MagicNumber")
    private Observable<Boolean> combineValidity(ObservableValue<String> inputValue, ValidationBinder<String> validator) {
        ValidationBinder<String> inputEmptyValidator = ValidationBinder.create(inputValue, Validators.minLength(1));

        return Observable.combineLatest(validator.observe(), inputEmptyValidator.observe(), (valid, empty) -> {
            if (!empty) {
                return true;
            }

            return valid;
        });
    }

    /**
     * Wraps a string resolved at call time as a single-value observable, so the text does not
     * change afterwards.
     */
    private Observable<String> getResourceString(@StringRes int resId) {
        return Observable.just(resources.getString(resId));
    }

    /**
     * Builds and posts a country picker over the hub countries sorted by localized name, with the
     * user's current country preselected.
     */
    private void showCountryChangeDialog(final String originCountry) {
        List<String> countryCodes = localization.sortCountryCodesByLocalizedNames(countryCodeSource.getHubCountries());

        Observable<String> selectedCountryObservable = Observable.just(originCountry);

        // Runs with the picked code; picking nothing or the current country does nothing.
        Action1<String> applyCountry = (Action1<String>) countryCode -> {
            if (countryCode != null && !countryCode.equals(originCountry)) {
                // With the new-registration toggle on, the change goes through a modal chain of
                // terms of service, data privacy and customer permissions, wrapped by a
                // CountryUpdateModal that also receives the new code; with it off, the user is
                // navigated to AcceptStepsActivity for that country instead.
                if (FeatureToggles.observeFeature(resources, "FeatureToggle.New.Registration").get()) {
                    // These modals take their services from the AppContainer singleton rather than
                    // this class's fields, while CountryUpdateModal gets this class's rest
                    // service.
                    final AppContainer appContainer = AppContainer.getInstance();

                    final DatabaseManager databaseManager = appContainer.getDatabaseManager();
                    final List<ModalViewModel> modals = CollectionUtils.listOf(
                        new TosAcceptanceModal(context, resources, appContainer.getRestService(), appContainer.getStorageHelper(), appContainer.getPermissionService(), eventBus, databaseManager, localization, BaseObservable.create(true)),
                            new DataPrivacyAcceptanceModal(context, resources, appContainer.getRestService(), appContainer.getStorageHelper(), appContainer.getPermissionService(), eventBus, databaseManager, localization, BaseObservable.create(true)),
                            new CustomerPermissionViewModelImpl(context, resources, databaseManager)
                    );

                    final CountryUpdateModal nextModal = new CountryUpdateModal(modals, countryCode, databaseManager, resources, restService, eventBus);

                    eventBus.post(new ModalArg(nextModal));

                } else {

                    Intent intent = AcceptStepsActivity.createIntentForCountry(context, countryCode);

                    eventBus.post(new NavigationArg(intent));
                }
            }
        };

        // The picker shows the codes through LocalizedCountryNameMapper and reports the choice to
        // applyCountry.
        ControlDialogRef dialog = new ControlDialogRef(
                new EnumListDialog<>(resources,
                        eventBus,
                        Observable.just(resources.getString(R.string.settings_user_country_change_title)),
                        Observable.just(resources.getString(R.string.settings_user_country_change_message)),
                        BaseObservable.create(countryCodes),
                        LocalizedCountryNameMapper.of(localization),
                        selectedCountryObservable,
                        applyCountry
                )
        );

        eventBus.post(dialog);
    }

    /**
     * Does nothing when there is no account. The alert asks for text input, sent to the server on
     * confirm, and shows a different message when the account has a multi-source appliance.
     */
    private void showDeleteAccountDialog(User user) {
        if (account != null) {
            boolean hasMultiSourceAppliance = AccountHelper.hasMultiSourceAppliance(account);

            AlertViewFragment.Builder alertView
                    = new TextAlertDialog.Factory()
                    .setTitle(resources.getString(R.string.settings_user_delete_account_alert_title))
                    .setMessage(resources.getString((hasMultiSourceAppliance) ? R.string.settings_user_delete_account_alert_message_superuser : R.string.settings_user_delete_account_alert_message))
                    .setButtonNames(new String[]{resources.getString(R.string.settings_appliances_confirmation_cancel_button), resources.getString(R.string.settings_appliances_confirmation_confirm_button)})
                    .setDismissible(true)
                    .setHasTextInput(true)
                    .setTextInputPlaceholder(resources.getString(R.string.settings_user_delete_account_alert_placeholder));

            ButtonTapListener listener = (buttonIndex, dialog) -> {
                // Index 1 is the confirm button from the names array; index 0, cancel, does
                // nothing.
                if (buttonIndex == 1) {
                    final CommunicationProxy communicationProxy = CommunicationProxy.getInstance();
                    // The persistent connection is turned off for the request and its earlier
                    // setting kept, so the fail path can restore it; on success it stays off.
                    final boolean persistentHCAConnection = communicationProxy.isPersistentHCAConnection();

                    communicationProxy.setPersistentHCAConnection(false);

                    restService.updateString(dialog.getTextInputText())
                            .fail(errorResponse -> {
                                communicationProxy.setPersistentHCAConnection(persistentHCAConnection);

                                // For the unexpected-error code the generic text is replaced with
                                // a delete-account specific title and description before the error
                                // dialog is posted.
                                if (RegistrationIntents.hasErrorCode(
                                        errorResponse,
                                        CloudErrorCode.ICORE_UNEXPECTED_ERROR.getCode()
                                )) {
                                    errorResponse.setDescription(R.string.settings_user_delete_account_icore_error_message);
                                    errorResponse.setTitle(R.string.settings_user_delete_account_icore_error_title);
                                }

                                eventBus.post(new DialogConfig(errorResponse));
                            }).done(cloudResponse -> {
                                // On success the navigation menu reloads if one is set, then the
                                // user's own account, held in a local that shadows the field, is
                                // saved and its device data removed from file storage.
                                if (navigationMenu != null) {
                                    navigationMenu.reload();
                                }

                                if (user != null) {
                                    Account account = user.getAccount();

                                    account.save();

                                    fileStorage.deleteDevice(account);
                                }
                            });
                }
            };

            eventBus.post(new DialogConfig(alertView, listener));
        }
    }
}
