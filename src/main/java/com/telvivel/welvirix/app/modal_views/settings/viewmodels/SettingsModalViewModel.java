/*
 * Builds the settings modal for one appliance: an ordered list of setting rows covering the
 * appliance, its paired SydeNia entries and, for users with account access, an invite section with
 * pending invitations. The rows are rebuilt whenever the appliance's user list, the access flag,
 * the invitations or any entry's super-user flag emits. Row buttons are ObservableStateSource
 * actions that post dialogs on the EventBus, and confirmed dialogs call RestClient; failures come
 * back as error alerts on the same bus. initialize must run to start watching visibility and the
 * account's appliance list, and the modal closes itself by posting to the navigator's
 * pairingResults. Taps and errors are reported through TrackActionUC with section keys attached.
 */
package com.telvivel.welvirix.app.modal_views.settings.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.SwitchControlDialogViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.SwitchControlDialogContract;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.modal_views.ModalNavigator;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeApplianceInvitation;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.model.dao.SydeNia;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ConfirmableSettingViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingDoubleButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.StatusItemViewModel2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingReadOnlyItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.DeregisterHomeApplianceAlertDialogData;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.ErrorAlertDialogData;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.Comparators;
import com.telvivel.welvirix.app.widgets.edit_text.DefaultEditTextModel;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs;

import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.Nullable;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.Promise;

import app.events.Event2;

import app.properties.ValueProperty;
import app.properties.ReadableProperty;
import app.properties.BaseProperty;

import reactive.bindings.validation.ValidatedProperty;

import app.presence.PresenceStateSource;
import app.presence.ObservableStateSource;

import androidx.annotation.NonNull;

import rx.Observable;
import rx.functions.Action2;

import static com.telvivel.welvirix.app.utils.CollectionUtils.any;
import static com.telvivel.welvirix.app.utils.CollectionUtils.copyList;
import static com.telvivel.welvirix.app.utils.CollectionUtils.filter;
import static com.telvivel.welvirix.app.utils.CollectionUtils.find;
import static com.telvivel.welvirix.app.utils.CollectionUtils.listOf;
import static com.telvivel.welvirix.app.utils.CollectionUtils.map;
import static com.telvivel.welvirix.app.utils.DrawableUtils.applyTintSafely;
import static com.telvivel.welvirix.app.utils.ZenraRioUtils2.observeAccountAccess;
import static com.telvivel.welvirix.app.utils.MapUtils2.mapOf;
import static com.telvivel.welvirix.app.utils.ObservableUtils.anyTrue;
import static reactive.bindings.validation.PasswordValidators.email;
import static reactive.bindings.validation.PasswordValidators.pattern;
import static com.telvivel.welvirix.app.utils.extensions.HomeApplianceGroupKt.toHomeApplianceGroup;

public class SettingsModalViewModel extends BaseSettingsViewModel {
    private final EventBus eventBus;
    final RestClient restClient;
    /**
     * The appliance being managed; its category identifies it in the account's list in
     * isCurrentAppliance and is sent with invitations and with the deregister dialog.
     */
    final HomeAppliance2 appliance;
    private final Account account;
    private final DaoManager daoManager;
    private final TrackActionUC trackAction;
    /**
     * Drives onVisibleChanged: a false emission closes the modal.
     */
    private final Observable<Boolean> visible;
    /**
     * When null, trackingContext carries only the section key.
     */
    @Nullable
    private final ApplianceModel applianceModel;

    public SettingsModalViewModel(Context context, ResourceHelper resourceHelper, RestClient restClient,
                                  HomeAppliance2 appliance, Account account, EventBus eventBus,
                                  DaoManager daoManager, TrackActionUC trackActionUC, Observable<Boolean> visible,
                                  @Nullable ApplianceModel applianceModel) {
        super(context, resourceHelper);
        this.restClient = restClient;
        this.appliance = appliance;
        this.account = account;
        this.eventBus = eventBus;
        this.daoManager = daoManager;
        this.trackAction = trackActionUC;
        this.visible = visible;
        this.applianceModel = applianceModel;
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getTitleText() {
        // Each chrome override below emits one constant value and completes, so the modal's title,
        // button texts and enabled flags never change while it is open.
        return Observable.just(StringAppValueRes.of(R.string.settings_superuser_modal_title));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightButtonText() {
        // Emits the same resource as getTitleText because it returns that observable.
        return getTitleText();
    }

    @NonNull
    @Override
    public Observable<Boolean> observeLeftEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftText() {
        return Observable.just(StringAppValueRes.of(R.string.settings_appliance_cancel_button));
    }

    @NonNull
    @Override
    public Observable<Boolean> computeRightEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<Boolean> isLeftEnabled() {
        return Observable.just(false);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftButtonText() {
        return Observable.just(StringAppValueRes.of(R.string.settings_appliance_close_button));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getMiddleText() {
        return Observable.just(StringAppValueRes.of(R.string.settings_appliance_cancel_button));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightText() {
        return Observable.just(StringAppValueRes.of(R.string.settings_appliance_close_button));
    }

    @NonNull
    @Override
    public Observable<Boolean> observeVisible() {
        return Observable.just(false);
    }

    @NonNull
    @Override
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<Boolean> computeLeftEnabled() {
        return Observable.just(false);
    }

    @Override
    public void initialize() {
        // Both subscriptions are set up before refreshAccount is called so that an appliance list
        // changed by the refresh reaches onUsersChanged.
        subscriptions.subscribeBinding(visible, this::onVisibleChanged);
        subscriptions.subscribeBinding(account.observeHomeAppliances(), this::onUsersChanged);
        restClient.refreshAccount();
    }

    /**
     * Receives each value of the visible observable; true values do nothing.
     */
    private void onVisibleChanged(Boolean visible) {
        // When the modal becomes hidden, it closes itself by posting to the navigator's pairing
        // results. The navigator reference may already be empty.
        if (!visible && navigator != null) {
            ModalNavigator navigator = this.navigator.get();
            if (navigator != null) {
                navigator.pairingResults().post(this);
            }
        }
    }

    // Closes the modal once the appliance is no longer part of the account.
    private void onUsersChanged(List<HomeAppliance2> appliances) {
        // A null list is treated the same as a list without this appliance, and the modal closes
        // itself through the navigator.
        boolean currentDeviceNotRegistered = appliances == null ||
                !any(appliances, candidate -> isCurrentAppliance(candidate));
        // Example: if the account lists appliances with categories A and B and this appliance's
        // category is C, any returns false and the modal closes; a candidate with category C keeps
        // it open.
        if (currentDeviceNotRegistered && navigator != null) {
            ModalNavigator navigator = this.navigator.get();
            if (navigator != null) {
                navigator.pairingResults().post(this);
            }
        }
    }

    @Override
    public Observable<List<SettingItem2>> createSettingItems() {
        // combineLatest waits until all three sources have emitted once, then calls
        // buildSettingItems on every later emission of any of them; each call returns an inner
        // observable, and switchOnNext follows only the newest one, dropping the super-user
        // subscriptions made for the previous user list.
        return Observable.switchOnNext(Observable.combineLatest(
                appliance.getApplianceUsersObservable(),
                observeAccountAccess(appliance, account),
                appliance.getApplianceInvitationsObservable(),
                this::buildSettingItems
        ));
    }

    @NonNull
    private Observable<List<SettingItem2>> buildSettingItems(List<SydeNia> users, Boolean shouldShowUserSettings,
                                                             List<HomeApplianceInvitation> invitations) {
        // Merging zero observables would complete without emitting, so an empty user list is
        // turned into one list right away; combineItems then gets no super user and no other
        // users.
        if (users.isEmpty()) {
            return Observable.just(combineItems(users, shouldShowUserSettings, invitations, null));
        }
        // Every emission from any entry's super-user observable rebuilds the whole list from the
        // same users and invitations snapshot, so with three users the list is produced again on
        // each of their emissions.
        return Observable.merge(map(users, user -> mapSuperUserChanges(user)))
                .map(event -> combineItems(users, shouldShowUserSettings, invitations, event));
    }

    /**
     * The emitted flag itself is dropped; combineItems reads the current flags through
     * getSuperUser instead.
     */
    private Observable<Event2<SydeNia>> mapSuperUserChanges(SydeNia user) {
        return user.getSuperUserObservable()
                .map(superUser -> Event2.of(this, user));
    }

    private List<SettingItem2> combineItems(List<SydeNia> users, Boolean shouldShowUserSettings, List<HomeApplianceInvitation> invitations, Event2 event) {
        List<SettingItem2> settingItems = listOf();
        // The entry whose getSuperUser is true goes to the status row, which shows an empty name
        // when no such entry is found.
        SydeNia superUser = find(users, SydeNia::getSuperUser);
        // Entries flagged as super user are left out here, so the super user never gets a per-user
        // row.
        List<SydeNia> nonSuperUsers = filter(users, candidate -> isNotSuperUser(candidate));
        settingItems.addAll(createUserSettings(shouldShowUserSettings, superUser, nonSuperUsers, invitations));
        return settingItems;
    }

    /**
     * The boolean parameter is the account-access flag from createSettingItems, passed in from
     * combineItems.
     */
    @NonNull
    private List<SettingItem2> createUserSettings(boolean isSuperUser, @Nullable SydeNia superUser,
                                                  @NonNull List<SydeNia> nonSuperUsers, List<HomeApplianceInvitation> invitations) {
        // Row order: remove-appliance row, paired-users header, super-user status, one row per
        // other user, then, only for access holders on a non-demo appliance, the invite header,
        // the invite button and the pending invitations.
        List<SettingItem2> settings = listOf();
        // Only non-super users are counted, so the deregister dialog learns whether other users
        // are paired; a super user plus two others gives a count of 2.
        settings.add(removeApplianceItem(isSuperUser, nonSuperUsers));
        settings.add(pairedUsersHeaderItem());
        settings.add(superUserStatusItem(superUser));
        settings.addAll(userItems(isSuperUser, nonSuperUsers));
        // Demo appliances never show the invite section, even to a super user.
        if (isSuperUser && !appliance.isDemo()) {
            settings.add(userHeaderItem());
            settings.add(inviteUserSettingItem());
            settings.addAll(pendingInvitationItems(invitations));
        }
        return settings;
    }

    @NonNull
    private StatusItemViewModel2 superUserStatusItem(@Nullable SydeNia user) {
        // The name is built from first and last name through the label resource; with no super
        // user the row shows an empty string.
        String userName = user != null ? resources.getFormattedString(R.string.settings_appliances_username_label, user.getFirstName(), user.getLastName()) : "";
        return new SettingReadOnlyItemViewModel(
                listOf(),
                Observable.just(userName),
                Observable.just(resources.getDrawableById(R.drawable.superuser_icon_selected)),
                Observable.just(resources.getString(R.string.settings_appliance_super_user_description)),
                Observable.just(true),
                Observable.just(true),
                Observable.just(resources.getString(R.string.settings_appliance_super_user_status_title)),
                Observable.just(resources.getThemeColor(R.attr.onBackgroundColor3)),
                R.id.setting_super_user_status,
                false);
    }

    @NonNull
    private Collection<? extends SettingItem2> pendingInvitationItems(List<HomeApplianceInvitation> invitations) {
        // Sorting works on the list returned by copyList rather than on the list passed in, using
        // TimedEntryComparator with false as its argument.
        List<HomeApplianceInvitation> invitationList = copyList(invitations);
        Collections.sort(invitationList, new Comparators.TimedEntryComparator(false));
        return map(invitationList, invitation -> pendingInvitationItem(invitation));
    }

    @NonNull
    private List<SettingItem2> userItems(boolean isSuperUser, @NonNull List<SydeNia> nonSuperUsers) {
        List<SettingItem2> settingItems = listOf();
        // One tinted icon observable is built per call and shared by every user row.
        Observable<Drawable> defaultUserIcon =
                Observable.just(applyTintSafely(
                        resources.getDrawableById(R.drawable.account_small_icon),
                        resources.getThemeColor(R.attr.onBackgroundColor1))
                );
        for (SydeNia user : nonSuperUsers) {
            String userName = resources.getFormattedString(R.string.settings_appliances_username_label, user.getFirstName(), user.getLastName());
            // With access, each row gets two buttons, change super user and remove user; without
            // it the row is a ConfirmableSettingViewModel with no action passed.
            if (isSuperUser) {
                settingItems.add(new SettingDoubleButtonItemViewModel(
                        listOf(),
                        Observable.just(userName),
                        defaultUserIcon,
                        Observable.just(null),
                        Observable.just(true),
                        Observable.just(true),
                        Observable.just(resources.getString(R.string.settings_superuser_modal_change_superuser_button)),
                        changeSuperUserAction(user),
                        SettingButtonItemViewModel.ButtonType.TRANSPARENT,
                        Observable.just(resources.getString(R.string.settings_superuser_modal_remove_user_button)),
                        removeUserAction(user),
                        SettingButtonItemViewModel.ButtonType.TRANSPARENT,
                        R.id.setting_disconnect_user
                ));
            } else {
                settingItems.add(new ConfirmableSettingViewModel(
                        listOf(),
                        Observable.just(userName),
                        defaultUserIcon,
                        Observable.just(null),
                        Observable.just(true),
                        Observable.just(true),
                        R.id.setting_user,
                        null));
            }
        }
        return settingItems;
    }

    @NonNull
    private SettingButtonItemViewModel removeApplianceItem(boolean isSuperUser, List<SydeNia> users) {
        // The title is the appliance alias and the icon is the small icon for its group, tinted to
        // the theme color; the button opens the deregister dialog.
        return new SimpleButtonItemViewModel(
                listOf(),
                Observable.just(appliance.getAlias()),
                Observable.just(applyTintSafely(
                        resources.getSmallIcon(toHomeApplianceGroup(appliance)),
                        resources.getThemeColor(R.attr.onBackgroundColor1))
                ),
                null,
                Observable.just(true),
                Observable.just(true),
                Observable.just(resources.getString(R.string.settings_superuser_modal_remove_appliance_button)),
                removeApplianceAction(isSuperUser, users.size()),
                SettingButtonItemViewModel.ButtonType.TRANSPARENT,
                R.id.setting_remove_paired_ha,
                null
        );
    }

    /**
     * Posts the REST error as an alert; onChangeSuperUserError below does the same.
     */
    private void onRemoveError(Error error) {
        eventBus.post(new ShowAlertDialogEvent(new ErrorAlertDialogData(error)));
    }

    private void onChangeSuperUserError(Error error) {
        eventBus.post(new ShowAlertDialogEvent(new ErrorAlertDialogData(error)));
    }

    @NonNull
    private SettingItem2 inviteUserSettingItem() {
        return new SimpleButtonItemViewModel(
                listOf(),
                Observable.just(resources.getString(R.string.manage_homeappliance_invite_users_title)),
                Observable.just(null),
                Observable.just(
                        resources.getString(R.string.manage_homeappliance_invite_users_description)
                ),
                Observable.just(true),
                Observable.just(true),
                Observable.just(resources.getString(R.string.manage_homeappliance_invite_users_button_title)),
                inviteUserAction(),
                SettingButtonItemViewModel.ButtonType.TRANSPARENT,
                R.id.manage_home_appliance_invite_user_item,
                null);
    }

    @Nullable
    private String getRegistrationConfig(String key) {
        // Stays null when the account has no user; otherwise the value is looked up by key and the
        // user's country in the global asset DAO.
        String registrationConfig = null;
        User user = account.user();
        if (user != null) {
            registrationConfig = resources.getGlobalAssetValueForKeys(key, user.getCountry(), daoManager.getDaoSession().getGlobalAssetDao());
        }

        return registrationConfig;
    }

    @NonNull
    private Map<String, Object> trackingContext() {
        // When an appliance model is present, its analytics map is copied into a new HashMap, so
        // adding the section key does not touch the provider's map.
        Map<String, Object> trackingContext = new HashMap();
        if (this.applianceModel != null) {
            trackingContext = new HashMap<>(this.applianceModel.getAnalyticsDataProvider().toAnalyticsMap());
        }

        // Written last, so it replaces any APP_SECTION1 value from the analytics map.
        trackingContext.put("APP_SECTION1", "MyHomeAppliances");
        return trackingContext;
    }

    private void trackEvent(String action) {
        track(action, null);
    }

    private void track(String action, @Nullable Map<String, String> extra) {
        // Extra entries are added after the section key and replace it if they use the same key;
        // sendInvitation's call sends the section plus the transfer flag.
        Map<String, String> map = mapOf("APP_SECTION1", "InviteUserToHomeAppliance");
        if (extra != null) {
            map.putAll(extra);
        }
        trackAction.execute(action, map);
    }

    /**
     * Passed to the deregister dialog as its callback; clearResult is the base class's method.
     */
    private Unit closeDialog() {
        clearResult();
        return null;
    }

    @NonNull
    private PresenceStateSource inviteUserAction() {
        // Each run of this lambda reads the registration config again and builds a new input
        // property, validator and dialog, so no text from an earlier invite carries over.
        return new ObservableStateSource(() -> {
            // parseBoolean is true only for "true" in any case, so a missing user or missing
            // config value leaves phone input off.
            boolean phoneNumberEnabled = Boolean.parseBoolean(getRegistrationConfig("Configuration.Registration.MobilePhoneNumber.Visible"));
            // Surrounding whitespace is dropped from the entered recipient.
            ValueProperty<String> email = new ValueProperty<String>() {
                @Override
                public void set(String email) {
                    super.set(email != null ? email.trim() : null);
                }
            };
            ReadableProperty<Boolean> emailValidator = buildValidator(phoneNumberEnabled, email);
            // The edit text model gets the placeholder, the error text, the validator, 0 and the
            // property that holds the trimmed input.
            eventBus.post(new ShowControlDialogEvent(inviteUserDialog(new DefaultEditTextModel(
                    emailPlaceholder(phoneNumberEnabled),
                    emailValidationError(phoneNumberEnabled),
                    emailValidator,
                    0,
                    email
            ))));
            // Tracked after the dialog event is posted.
            trackEvent("Tap.Button.InviteUser");
            return null;
        });
    }

    // Accepts an e-mail address, or also a phone number matching the configured pattern when enabled.
    @NonNull
    private ReadableProperty<Boolean> buildValidator(boolean phoneNumberEnabled, BaseProperty<String> email) {
        // With phone input off, the result is this e-mail check alone.
        ValidatedProperty emailValidator = email(email);
        ReadableProperty<Boolean> validator = emailValidator;
        if (phoneNumberEnabled) {
            // The pattern comes from the configured phone-number regex for the user's country.
            ValidatedProperty validPhoneNumber = pattern(
                    email,
                    getRegistrationConfig("Configuration.Registration.MobilePhoneNumber.RegEx")
            );
            validator = new ReadableProperty<Boolean>() {
                @Override
                public Boolean get() {
                    // Example: input that matches the phone pattern but is not an e-mail address
                    // still validates as true.
                    return validPhoneNumber.get() || emailValidator.get();
                }

                @Override
                public Observable<Boolean> observe() {
                    // anyTrue combines both streams so the dialog sees a change in either check.
                    return anyTrue(emailValidator.observe(), validPhoneNumber.observe());
                }
            };
        }
        return validator;
    }

    @NonNull
    private PresenceStateSource cancelPendingInvitationState(String invitationId, String email) {
        // Starts true because no cancel is in progress; it goes false when the dialog opens and
        // back to true when the request finishes or the dialog is dismissed, and its stream is
        // passed as the state source's second argument.
        ValueProperty<Boolean> finished = new ValueProperty<>(true);
        return new ObservableStateSource(() -> cancelInvitation(finished, invitationId, email), finished.observe());
    }

    private Observable cancelInvitation(ValueProperty<Boolean> finished, String invitationId, String email) {
        // Set before the dialog is posted, so the row sees the in-progress state first.
        finished.set(false);
        eventBus.post(cancelInvitationDialog(invitationId, email, finished));
        trackEvent("Tap.Button.CancelPendingInvitation");
        return null;
    }

    @NonNull
    private PresenceStateSource removeApplianceAction(boolean isSuperUser, int userCount) {
        return new ObservableStateSource(() -> showDeregisterDialog(isSuperUser, userCount));
    }

    private Observable showDeregisterDialog(boolean isSuperUser, int userCount) {
        // The dialog gets the access flag, whether other users are paired, the category,
        // closeDialog as callback, the tracking action name, the tracking context and the alias.
        eventBus.post(new ShowAlertDialogEvent(new DeregisterHomeApplianceAlertDialogData(
                isSuperUser,
                userCount > 0,
                appliance.getCategory(),
                () -> closeDialog(),
                "Tap.RemoveAppliance",
                trackingContext(),
                appliance.getAlias()
        )));
        return null;
    }

    @NonNull
    private PresenceStateSource removeUserAction(SydeNia user) {
        return new ObservableStateSource(() -> showRemoveUserDialog(user));
    }

    @NonNull
    private PresenceStateSource changeSuperUserAction(SydeNia user) {
        return new ObservableStateSource(() -> showChangeSuperUserDialog(user));
    }

    private Observable showChangeSuperUserDialog(SydeNia user) {
        // Confirming sends setSydeNia for the chosen entry; cancelling does nothing.
        eventBus.post(new ShowAlertDialogEvent(new CustomAlertDialogData(
                StringAppValueRes.of(R.string.settings_superuser_modal_change_superuser_title),
                StringAppValueRes.of(R.string.settings_superuser_modal_change_superuser_message),
                StringAppValueRes.of(R.string.settings_superuser_modal_change_superuser_ok),
                () -> changeSuperUser(user),
                StringAppValueRes.of(R.string.settings_superuser_modal_change_superuser_cancel),
                () -> noop()
        )));
        return null;
    }

    private Observable showRemoveUserDialog(SydeNia user) {
        // The message resource is filled with the entry's full name, passed twice; confirming
        // calls removeUser.
        eventBus.post(new ShowAlertDialogEvent(new CustomAlertDialogData(
                StringAppValueRes.of(R.string.settings_superuser_modal_remove_user_title),
                StringAppValueWithArgs.ofRes(R.string.settings_superuser_modal_remove_user_message, user.getFullName(), user.getFullName()),
                StringAppValueRes.of(R.string.settings_superuser_modal_remove_user_ok),
                () -> removeUser(user),
                StringAppValueRes.of(R.string.settings_superuser_modal_remove_user_cancel),
                () -> noop()
        )));
        return null;
    }

    private Unit removeUser(SydeNia user) {
        // Only failure is handled here, by posting an error alert; the call returns at once
        // without waiting for the request.
        restClient.removeSydeNia(user, appliance)
                .fail(error -> onRemoveError(error));
        return Unit.INSTANCE;
    }

    private Unit changeSuperUser(SydeNia user) {
        restClient.setSydeNia(user, appliance)
                .fail(error -> onChangeSuperUserError(error));
        return Unit.INSTANCE;
    }

    private Unit sendCancelInvitation(String invitationId, ValueProperty<Boolean> finished) {
        // always runs after success and failure alike, so finished returns to true in both cases,
        // after fail has posted any error.
        restClient.cancelInvitation(invitationId)
                .fail(error -> onCancelInvitationError(error))
                .always((state, o, error) -> onCancelInvitationDone(finished, state, o, error));
        // Tracked when the user confirms, before the request completes.
        trackEvent("Tap.Button.Send.CancelPendingInvitation");
        return Unit.INSTANCE;
    }

    @NonNull
    private ShowAlertDialogEvent cancelInvitationDialog(String invitationId, String email, ValueProperty<Boolean> finished) {
        // Confirm sends the cancel request, the cancel button tracks and resets finished, and the
        // third callback only resets finished, so each way out of the dialog ends the in-progress
        // state.
        return new ShowAlertDialogEvent(new CustomAlertDialogData(
                StringAppValueRes.of(R.string.manage_homeappliance_invite_users_cancel_pending_invitation_alert_title),
                StringAppValueWithArgs.ofRes(R.string.manage_homeappliance_invite_users_cancel_pending_invitation_alert_description, email),
                StringAppValueRes.of(R.string.manage_homeappliance_invite_users_cancel_pending_invitation_alert_button_confirm),
                () -> sendCancelInvitation(invitationId, finished),
                StringAppValueRes.of(R.string.manage_homeappliance_invite_users_cancel_pending_invitation_alert_button_cancel),
                () -> dismissCancelInvitation(finished),
                () -> markTrue(finished)
        ));
    }

    private Unit dismissCancelInvitation(ValueProperty<Boolean> finished) {
        trackEvent("Tap.Button.Cancel.CancelPendingInvitation");
        finished.set(true);
        return Unit.INSTANCE;
    }

    private static Unit markTrue(ValueProperty<Boolean> finished) {
        finished.set(true);
        return Unit.INSTANCE;
    }

    /**
     * Only finished is used; the promise state, result and error are ignored.
     */
    private static void onCancelInvitationDone(ValueProperty<Boolean> finished, Promise.State state, Object o, Error error) {
        finished.set(true);
    }

    private void onCancelInvitationError(Error error) {
        // The error code fills %d, so a code of 404 is tracked as
        // CancelPendingInvitation.Error.404.
        trackEvent(resources.formatString("CancelPendingInvitation.Error.%d", error.getErrorCode()));
        eventBus.post(new ShowAlertDialogEvent(new ErrorAlertDialogData(error)));
    }

    @NonNull
    private SettingItem2 userHeaderItem() {
        return new HeaderItemViewModel(
                listOf(),
                Observable.just(resources.getString(R.string.manage_homeappliance_invite_users_header_title)),
                Observable.just(null),
                Observable.just(true)
        );
    }

    @NonNull
    private SimpleButtonItemViewModel pendingInvitationItem(HomeApplianceInvitation invitation) {
        // The subtitle is the formatted creation date, plus a second line when the invitation is
        // accepted.
        Observable<String> text = observeCreationText(invitation)
                .map(creationText -> appendTransferRightsNote(invitation, creationText));

        // The row title is the recipient id, and its button starts the cancel flow for this
        // invitation id and recipient.
        return new SimpleButtonItemViewModel(
                listOf(),
                invitation.observeRecipientId(),
                Observable.just(resources.getDrawableById(R.drawable.user_icons_pending_invite)),
                text,
                Observable.just(true),
                Observable.just(true),
                Observable.just(resources.getString(R.string.manage_homeappliance_invite_users_cancel_pending_invitation_button_title)),
                cancelPendingInvitationState(invitation.getInvitationId(), invitation.getRecipientId()),
                SettingButtonItemViewModel.ButtonType.TRANSPARENT,
                R.id.manage_home_appliance_pending_invitation_item,
                null);
    }

    @NonNull
    private Observable<String> observeCreationText(HomeApplianceInvitation invitation) {
        return invitation.observeCreationDate().map(this::formatPendingInvitationDescription);
    }

    private String appendTransferRightsNote(HomeApplianceInvitation invitation, String creationText) {
        // Example: for an accepted invitation the result is the date text, a newline, then the
        // transfer note.
        if (invitation.getAccepted()) {
            return creationText +
                    '\n' +
                    resources.getString(R.string.manage_homeappliance_invite_users_will_transfer_super_user_rights_description);
        }
        return creationText;
    }

    // The creation date is given in seconds.
    private String formatPendingInvitationDescription(Long creationDateTime) {
        // A null creation date yields null instead of a description.
        String formattedText = null;
        if (creationDateTime != null) {
            Calendar creationDateTimeCalendar = Calendar.getInstance();
            // Seconds are scaled to milliseconds, so 90 becomes 90000.
            creationDateTimeCalendar.setTimeInMillis(creationDateTime * 1000);
            String formattedDate = resources.formatDateTime(creationDateTimeCalendar);
            formattedText = resources.getFormattedString(R.string.manage_homeappliance_invite_users_cancel_pending_invitation_description,
                    formattedDate);
        }

        return formattedText;
    }

    @NonNull
    private SettingItem2 pairedUsersHeaderItem() {
        return new HeaderItemViewModel(
                listOf(),
                Observable.just(resources.getString(R.string.manage_homeappliance_paired_users_header_title)),
                Observable.just(null),
                Observable.just(true)
        );
    }

    @NonNull
    private Action2<String, Boolean> confirmInvitationHandler() {
        // The dialog calls this with the entered text and a boolean that sendInvitation treats as
        // the super-user transfer choice.
        return (email, sendIfp) -> sendInvitation(email, sendIfp);
    }

    private void sendInvitation(String email, Boolean superUser) {
        // The choice is tracked as YES or NO before the request is sent with the appliance
        // category.
        track("Tap.Button.SendUserInvitation", mapOf("Transfer.SuperUser.Rights", superUser ? "YES" : "NO"));
        restClient.inviteUser(appliance.getCategory(), email, superUser)
                .fail(error -> onInviteError(error));
    }

    /**
     * Tracks the error code in the action name, then posts the error alert.
     */
    private void onInviteError(Error error) {
        trackEvent(resources.formatString("Invite.User.Error.%d", error.getErrorCode()));
        eventBus.post(new ShowAlertDialogEvent(new ErrorAlertDialogData(error)));
    }

    @NonNull
    private SwitchControlDialogContract inviteUserDialog(DefaultEditTextModel emailInputModel) {
        // The transfer switch starts off, so an invitation transfers no rights unless the user
        // turns it on.
        ValueProperty<Boolean> checked = new ValueProperty<>(false);
        // The dialog gets the title, description, input model, switch property and label, the
        // confirm handler and a cancel callback that only tracks.
        return new SwitchControlDialogViewModel(
                resources,
                eventBus,
                Observable.just(StringAppValueRes.of(R.string.manage_homeappliance_invite_users_dialog_title)),
                Observable.just(StringAppValueRes.of(R.string.manage_homeappliance_invite_users_dialog_description)),
                emailInputModel,
                checked,
                Observable.just(resources.getString(R.string.manage_homeappliance_invite_users_dialog_transfer_superuser_checkbox_label)),
                Observable.just(null),
                confirmInvitationHandler(),
                () -> trackCancelInviteUser());
    }

    private void trackCancelInviteUser() {
        trackEvent("Tap.Button.CancelInviteUser");
    }

    @NonNull
    private Observable<String> emailValidationError(boolean phoneNumberEnabled) {
        // With phone input on, the message is filled with the configured country code, which is
        // null when the account has no user.
        return Observable.just(
                phoneNumberEnabled ?
                        resources.getFormattedString(
                                R.string.manage_homeappliance_invite_users_dialog_phone_email_validation_error_text,
                                getRegistrationConfig("Configuration.Registration.MobilePhoneNumber.CountryCode")) :
                        resources.getFormattedString(R.string.manage_homeappliance_invite_users_dialog_email_validation_error_text));
    }

    @NonNull
    private Observable<String> emailPlaceholder(boolean phoneNumberEnabled) {
        // The placeholder resource is picked by the same flag as the validator and error text.
        return Observable.just(
                resources.getString(phoneNumberEnabled ?
                        R.string.manage_homeappliance_invite_users_dialog_phone_email_placeholder :
                        R.string.manage_homeappliance_invite_users_dialog_email_placeholder));
    }

    /**
     * Used with filter to keep the entries not flagged as super user.
     */
    private static Boolean isNotSuperUser(SydeNia candidate) {
        return !candidate.getSuperUser();
    }

    private Boolean isCurrentAppliance(HomeAppliance2 candidate) {
        String category = candidate.getCategory();
        // Appliances are matched by category only; a null category never matches.
        return category != null && category.equals(appliance.getCategory());
    }

    /**
     * Cancel callback for the change-super-user and remove-user dialogs.
     */
    private static Unit noop() {
        return Unit.INSTANCE;
    }
}
