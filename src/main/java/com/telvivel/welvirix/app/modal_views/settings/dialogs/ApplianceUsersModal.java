/*
 * Shows a settings modal for one home appliance that lists its users and offers to remove users,
 * change rights or remove the appliance. The row list is rebuilt reactively from three inputs: the
 * appliance's user stream, a state flag from ZenraRioUtils and each user's superuser stream.
 * show() adds two watchers that fire the navigator's dismiss signal when superuser status is lost
 * or the appliance is gone from the account's list. Each row action posts a confirmation
 * DialogConfig on the EventBus. Only the second button sends a REST request, and request failures
 * come back to the EventBus as error DialogConfigs.
 */
package com.telvivel.welvirix.app.modal_views.settings.dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.SydeNia;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modal_views.ModalViewNavigator;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BaseStatusItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.DetailItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.DetailedSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.services.errors.CloudErrorCode;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.util.ZenraRioUtils;
import com.telvivel.welvirix.app.util.RegistrationIntents;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;

import java.util.List;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.event.EventArgs;
import org.greenrobot.eventbus.EventBus;
import rx.Observable;

public class ApplianceUsersModal extends SettingsModal {

    /**
     * Tags attached to the confirmation dialogs posted on the EventBus, one per kind of action;
     * the three values differ so each dialog can be told apart.
     */
    public static final String REMOVE_HOMEAPPLIANCE_TAG = "REMOVE_HOMEAPPLIANCE_ALERT_VIEW_TAG";
    public static final String REMOVE_USER_TAG = "REMOVE_USER_ALERT_VIEW_TAG";
    public static final String CHANGE_USER_RIGHTS_TAG = "CHANGE_USER_RIGHTS_ALERT_VIEW_TAG";

    private final ResourceHelper resourceHelper;
    private final ServiceApi restClient;
    private final HomeAppliance2 homeAppliance;
    private final Account applianceDao;
    private final EventBus eventBus;
    /**
     * Emits the current superuser state; show() dismisses the modal on any false value.
     */
    private final Observable<Boolean> superuserChanged;
    /**
     * Kept for the tablet check in isButtonsBarShown.
     */
    private final Context context2;

    //region Basic fields

    public ApplianceUsersModal(Context context,
                               ResourceHelper resourceHelper,
                               ServiceApi restClient,
                               HomeAppliance2 homeAppliance,
                               Account applianceDao,
                               EventBus eventBus,
                               Observable<Boolean> superuserChanged) {
        super(context, resourceHelper);

        this.context2 = context;
        this.resourceHelper = resourceHelper;
        this.restClient = restClient;
        this.homeAppliance = homeAppliance;
        this.applianceDao = applianceDao;
        this.eventBus = eventBus;
        this.superuserChanged = superuserChanged;
    }

    @Override
    public Observable<String> title() {
        return Observable.just(resourceHelper.getString(R.string.settings_superuser_modal_title));
    }

    @Override
    public Observable<String> leftButtonText() {
        return Observable.just(resourceHelper.getString(R.string.settings_appliance_close_button));
    }

    @Override
    public Observable<Boolean> leftButtonVisible() {
        return Observable.just(true);
    }

    @Override
    public Observable<Boolean> isButtonsBarShown() {
        // The bottom button bar appears only on tablets, while isNavigationBarShown returns true
        // on every device.
        return Observable.just(DeviceInfo.isTablet(this.context2));
    }

    @NonNull
    public Observable<String> getNegativeButtonText() {
        return Observable.just(resourceHelper.getString(R.string.settings_appliance_cancel_button));
    }

    @NonNull
    public Observable<Boolean> isNegativeButtonVisible() {
        return Observable.just(false);
    }

    @NonNull
    @Override
    public Observable<String> getPrimaryTextFallback() {
        // Reuses the close label of the left button.
        return Observable.just(resourceHelper.getString(R.string.settings_appliance_close_button));
    }

    @NonNull
    @Override
    public Observable<Boolean> isPrimaryVisibleFallback() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> rightButtonText() {
        return Observable.just(resourceHelper.getString(R.string.settings_appliance_cancel_button));
    }

    @Override
    public Observable<Boolean> rightButtonVisible() {
        return Observable.just(false);
    }

    @Override
    public Observable<Boolean> isNavigationBarShown() {
        return Observable.just(true);
    }

    //endregion

    //region Items logic

    @Override
    public Observable<List<SettingItemInfo>> createSettingItems() {
        // combineLatest emits a new inner list stream whenever the user list or the state flag
        // changes. switchOnNext drops the previous inner stream, so the per-user superuser streams
        // of an old user list stop rebuilding rows. The flag reaches buildItemList as isSuperUser
        // and decides whether user rows carry action buttons.
        return Observable.switchOnNext(
                Observable.combineLatest(this.homeAppliance.getApplianceUsersObservable(),
                        ZenraRioUtils.observeItemState(this.homeAppliance, this.applianceDao),
                        this::buildSettingsItems));
    }

    @Override
    public void show() {
        // Both bindings are held in subscriptions; navigatorRef and its target are checked for
        // null first, and without a navigator nothing is dismissed.
        this.subscriptions.bind(superuserChanged, superuser -> {
            // dismiss the modal once the superuser state is lost
            if (!superuser && this.navigatorRef != null) {
                ModalViewNavigator value = this.navigatorRef.get();
                if (value != null) {
                    value.getDismissSignal().fire(this);
                }
            }
        });
        this.subscriptions.bind(this.applianceDao.observeAppliances(), homeAppliances -> {
            // The appliance counts as present when any appliance in the emitted list has a
            // non-null category equal to this appliance's category; a null list counts as absent.
            // Example: an emitted list of two appliances whose categories both differ dismisses
            // the modal.
            boolean hasAppliance = homeAppliances != null ? CollectionUtils.any(homeAppliances, homeAppliance -> {
                String deviceCode = homeAppliance.getCategory();
                return deviceCode != null && deviceCode.equals(ApplianceUsersModal.this.homeAppliance.getCategory());
            }) : false;

            if (!hasAppliance && this.navigatorRef != null) {
                ModalViewNavigator value = this.navigatorRef.get();
                if (value != null) {
                    value.getDismissSignal().fire(this);
                }
            }
        });
    }

    private Observable<List<SettingItemInfo>> buildSettingsItems(List<SydeNia> applianceUsers, Boolean aBoolean) {

        // One superuser stream per user; merging them means an emission from any user rebuilds the
        // full list.
        final List<Observable<?>> observables = CollectionUtils.map(applianceUsers, castedItem -> castedItem.getSuperUserObservable());
        if (observables.isEmpty()) {
            // Merging no streams emits nothing, so one value builds the list without users.
            observables.add(Observable.just(null));
        }

        // The emitted value is ignored; each emission reads the current superuser flags from
        // applianceUsers, the list captured for this combination.
        return Observable.merge(observables)
                .map(list -> {
                    List<SettingItemInfo> settingItems = CollectionUtils.listOf();

                    // The first user whose getSuperUser holds becomes the status row, and every
                    // user whose isSuperUser is false becomes a regular row. Example: three users
                    // with one superuser yield the appliance row, the status row and two user
                    // rows, four items in total.
                    SydeNia suListItem = CollectionUtils.<SydeNia>findFirst(applianceUsers, SydeNia::getSuperUser);
                    List<SydeNia> usersListFiltered = CollectionUtils.<SydeNia>filter(applianceUsers, user -> !user.isSuperUser());

                    List<SettingItemInfo> preparedListItems = buildItemList(aBoolean, suListItem, usersListFiltered);

                    settingItems.addAll(preparedListItems);
                    return settingItems;
                });
    }

    private Command removeUserAction(final SydeNia item) {
        // Nothing happens until the command runs; it then posts a two-button confirmation and
        // returns null as the action's result.
        return new ActionCommand(() -> {
            final AlertViewFragment.Builder alertViewBuilder = new TextAlertDialog.Factory()
                    .setTitle(resourceHelper.getString(R.string.settings_superuser_modal_remove_user_title))
                    .setMessage(resourceHelper.getFormattedString(R.string.settings_superuser_modal_remove_user_message))
                    .setButtonNames(new String[]{resourceHelper.getString(R.string.settings_superuser_modal_remove_user_cancel),
                            resourceHelper.getString(R.string.settings_superuser_modal_remove_user_ok)});

            ButtonTapListener listener = (buttonId, alert) -> {
                // Button index 1 is the second name given to setButtonNames, the OK button; index
                // 0, cancel, sends no request.
                switch (buttonId) {
                    case 1:
                        // Only the failure path is handled: the error is wrapped in a DialogConfig
                        // and posted on the EventBus.
                        this.restClient.requestForSydeNia(item, this.homeAppliance)
                                .fail(error -> eventBus.post(new DialogConfig(error)));
                        break;
                }
            };

            eventBus.post(new DialogConfig(alertViewBuilder, REMOVE_USER_TAG, listener));
            return null;
        });
    }

    private Command changeRightsAction(final SydeNia item) {
        return new ActionCommand(() -> {
            // Unlike the remove dialog, this one carries a masked text input whose placeholder
            // asks for authorization.
            AlertViewFragment.Builder alertViewBuilder = new TextAlertDialog.Factory()
                    .setTitle(resourceHelper.getString(R.string.settings_superuser_modal_change_superuser_title))
                    .setMessage(resourceHelper.getString(R.string.settings_superuser_modal_change_superuser_message))
                    .setButtonNames(new String[]{resourceHelper.getString(R.string.settings_superuser_modal_change_superuser_cancel),
                            resourceHelper.getString(R.string.settings_superuser_modal_change_superuser_ok)})
                    .setHasTextInput(true)
                    .setTextInputPlaceholder(resourceHelper.getString(R.string.message_alert_view_authorization_request_message))
                    .setTextInputSecure(true);

            ButtonTapListener listener = (buttonId, alert) -> {
                switch (buttonId) {
                    case 1:
                        // The text typed into the masked input is read at tap time and sent with
                        // the request.
                        this.restClient.requestForSydeNiaWithType(item, alert.getTextInputText(), this.homeAppliance)
                                .fail(error -> eventBus.post(new DialogConfig(error)));
                        break;
                }
            };

            eventBus.post(new DialogConfig(alertViewBuilder, CHANGE_USER_RIGHTS_TAG, listener));
            return null;
        });
    }

    /**
     * isSuperUser and userCoutn are captured when the rows are built, so the dialog message
     * reflects the list at that moment. userCoutn counts only non-superuser users.
     */
    private Command removeApplianceAction(boolean isSuperUser, int userCoutn) {
        return new ActionCommand(() -> {
            AlertViewFragment.Builder alertViewBuilder = new TextAlertDialog.Factory()
                    .setTitle(resourceHelper.getString(R.string.settings_superuser_modal_remove_appliance_title))
                    .setMessage(removeApplianceMessage(isSuperUser, userCoutn))
                    .setButtonNames(new String[]{resourceHelper.getString(R.string.settings_superuser_modal_remove_appliance_cancel),
                            resourceHelper.getString(R.string.settings_superuser_modal_remove_appliance_ok)});

            ButtonTapListener listener = (buttonId, alert) -> {
                switch (buttonId) {
                    case 1:
                        // The request is sent and the modal is dismissed right away, without
                        // waiting for the outcome, so a failure can still reach the EventBus after
                        // the modal is gone.
                        this.restClient.requestForHomeAppliance(this.homeAppliance)
                                .fail((error) -> {
                                    // unexpected iCore errors get a dedicated message
                                    if (RegistrationIntents.hasErrorCode(error, CloudErrorCode.ICORE_UNEXPECTED_ERROR.getCode())) {
                                        error.setDescription(R.string.settings_appliances_remove_icore_error_message);
                                        error.setTitle(R.string.settings_appliances_remove_icore_error_title);
                                    }
                                    eventBus.post(new DialogConfig(error));
                                });
                        this.navigatorRef.get().getDismissSignal().fire(this);
                        break;
                }
            };

            eventBus.post(new DialogConfig(alertViewBuilder, REMOVE_HOMEAPPLIANCE_TAG, listener));
            return null;
        });
    }

    /**
     * Builds rows in a fixed order: the appliance row with its remove button, the superuser status
     * row, then one row per user in the given order.
     */
    private List<SettingItemInfo> buildItemList(boolean isSuperUser,
                                                @NonNull SydeNia superuserUser,
                                                List<SydeNia> users) {
        List<SettingItemInfo> settings = CollectionUtils.listOf();
        Observable<String> applianceModel = Observable.just(this.homeAppliance.getAlias());
        // Both icons are tinted with the same color; accountIcon is one Observable shared by every
        // user row.
        Observable<Drawable> applianceIcon = Observable.just(DrawableUtils.tintDrawable(
                this.resourceHelper.getSmallIcon(this.homeAppliance.getApplianceGroup()),
                this.resourceHelper.getColor(R.color.blue3)));
        Observable<String> removeApplianceTitle = Observable.just(this.resourceHelper.getString(R.string.settings_superuser_modal_remove_appliance_button));
        Observable<Drawable> accountIcon = Observable.just(DrawableUtils.tintDrawable(
                this.resourceHelper.getDrawableById(R.drawable.account_small_icon),
                this.resourceHelper.getColor(R.color.blue3)));

        settings.add(new SettingItemBase(CollectionUtils.listOf(), applianceModel, applianceIcon, null, Observable.just(true), Observable.just(true),
                removeApplianceTitle, removeApplianceAction(isSuperUser, users.size()), SettingItem2.ItemStyle.TRANSPARENT_HC_BLUE,
                R.id.setting_remove_paired_ha));

        // The label is empty when no superuser was found; otherwise it is formatted without
        // arguments and does not include the user's name.
        String superuser = superuserUser != null ? this.resourceHelper.getFormattedString(R.string.settings_appliances_username_label) : "";
        settings.add(new BaseStatusItem(CollectionUtils.listOf(),
                Observable.just(superuser), Observable.just(this.resourceHelper.getDrawableById(R.drawable.superuser_icon_selected)),
                Observable.just(this.resourceHelper.getString(R.string.settings_appliance_super_user_description)), Observable.just(true),
                Observable.just(true), Observable.just(this.resourceHelper.getString(R.string.settings_appliance_super_user_status_title)),
                Observable.just(R.color.gray3), R.id.setting_super_user_status, false));

        for (SydeNia user : users) {
            String userName = user.getFirstName() + " " + user.getLastName();
            // Only a superuser gets change-rights and remove buttons on each user row; otherwise
            // each row is a plain detail row with the user's first and last name.
            if (isSuperUser) {
                settings.add(new DetailedSettingItemImpl(CollectionUtils.listOf(), Observable.just(userName), accountIcon, Observable.just((String) null),
                        Observable.just(true), Observable.just(true),
                        Observable.just(this.resourceHelper.getString(R.string.settings_superuser_modal_change_superuser_button)), changeRightsAction(user),
                        SettingItem2.ItemStyle.TRANSPARENT_HC_BLUE,
                        Observable.just(this.resourceHelper.getString(R.string.settings_superuser_modal_remove_user_button)), removeUserAction(user),
                        SettingItem2.ItemStyle.TRANSPARENT_HC_BLUE,
                        R.id.setting_disconnect_user));
            } else {
                settings.add(new DetailItem(CollectionUtils.listOf(), Observable.just(userName),
                        accountIcon, Observable.just((String) null), Observable.just(true), Observable.just(true), R.id.setting_user));
            }
        }

        return settings;
    }

    private String removeApplianceMessage(boolean isSuperUser, int userCount) {
        // Both conditions are needed for the superuser text. Example: with isSuperUser true and
        // two other users that text is used; with zero other users, or when not a superuser, the
        // general message is used.
        if (userCount > 0 && isSuperUser) {
            return this.resourceHelper.getString(R.string.settings_superuser_modal_remove_appliance_message_superuser);
        } else {
            return this.resourceHelper.getString(R.string.settings_superuser_modal_remove_appliance_message);
        }
    }

    //endregion
}
