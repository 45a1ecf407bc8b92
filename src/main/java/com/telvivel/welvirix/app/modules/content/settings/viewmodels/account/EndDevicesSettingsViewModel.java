/*
 * Lists the smart devices of one account fixed at construction: a header, one item per device, and
 * a button that logs out all devices. The header and the button are built once and reused in every
 * list rebuilt from the account's smart-device stream. Pressing the button posts a confirmation
 * dialog on the greenrobot EventBus. Confirming calls the REST endpoint and then refreshes the
 * account, while cancelling only logs.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.account;

import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.SmartDevice;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ConfirmableSettingViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

import app.presence.ObservableStateSource;

public class EndDevicesSettingsViewModel implements ContentSettingsViewModel {

    private static final TaggedLogger logger = LoggerKt2.loggerForClass(EndDevicesSettingsViewModel.class);

    private final ResourceHelper resourceHelper;
    /**
     * May be null; in that case getSettingItems emits a single empty list and the header stays
     * hidden.
     */
    @Nullable
    private final Account account;
    private final RestClient restClient;
    private final EventBus eventBus;
    private final List<ValueItemViewModel> filters;
    private final Observable<Boolean> enabled;

    /**
     * Shared by every rebuilt list, so these items are not recreated for each emission.
     */
    private final SettingItem2 headerItem;
    private final SettingItem2 logoutAllItem;

    public EndDevicesSettingsViewModel(ResourceHelper resourceHelper, @Nullable Account account, RestClient restClient, EventBus eventBus, List<ValueItemViewModel> filters, Observable<Boolean> enabled) {
        this.resourceHelper = resourceHelper;
        this.account = account;
        this.restClient = restClient;
        this.eventBus = eventBus;
        this.filters = filters;
        this.enabled = enabled;

        headerItem = createHeaderItem();
        logoutAllItem = createLogoutAllItem();
    }

    private SettingItem2 createHeaderItem() {
        // The header shows only while the account has at least one smart device.
        Observable<Boolean> visible = observeHasAccount();
        return new HeaderItemViewModel(filters, Observable.just(resourceHelper.getString(R.string.settings_devices_title_label)), Observable.just((Drawable) null), visible);
    }

    private Observable<Boolean> observeHasAccount() {
        // Emits true while the account's smart-device list is non-empty; with no account it emits
        // false once.
        if (account != null) {
            return account.observeSmartDevices().map(EndDevicesSettingsViewModel::isNotEmpty);
        } else {
            return Observable.just(false);
        }
    }

    private SettingItem2 createLogoutAllItem() {
        // The callbacks are captured once and handed to every confirmation dialog this button
        // opens.
        final Function0<Unit> onConfirm = this::onLogoutAllConfirmed;
        final Function0<Unit> onCancel = EndDevicesSettingsViewModel::onLogoutAllCancelled;
        // Each press only posts the dialog; the logout itself happens in onConfirm.
        final ObservableStateSource logoutState = new ObservableStateSource(() -> showLogoutConfirmation(onConfirm, onCancel));
        return new SimpleButtonItemViewModel(filters,
                Observable.just(resourceHelper.getString(R.string.settings_devices_logoutall_title)),
                Observable.just((Drawable) null),
                Observable.just(resourceHelper.getString(R.string.settings_devices_logoutall_description)),
                enabled,
                Observable.just(true),
                Observable.just(resourceHelper.getString(R.string.settings_devices_logoutall_button)),
                logoutState,
                SettingButtonItemViewModel.ButtonType.TRANSPARENT,
                0,
                null);
    }

    private static Boolean isNotEmpty(List list) {
        // Null-safe: a null list counts as empty.
        return list != null && !list.isEmpty();
    }

    private List<SettingItem2> buildSettingItems(List<SmartDevice> smartDevices) {
        List<SettingItem2> items = CollectionUtils.listOf();
        // The order is header, devices, logout button, and the button stays even with zero
        // devices. Example: two devices give four items.
        items.add(headerItem);
        items.addAll(CollectionUtils.map(smartDevices, this::createSmartDeviceItem));
        items.add(logoutAllItem);
        return items;
    }

    private SettingItem2 createSmartDeviceItem(final SmartDevice smartDevice) {
        // The title follows the device instance name; there is no icon or description, and the
        // item uses the shared enabled flag and filters.
        return new ConfirmableSettingViewModel(filters, smartDevice.getInstanceNameObservable(), Observable.just((Drawable) null), Observable.just((String) null), enabled, Observable.just(true), R.id.setting_smart_device, null);
    }

    private Observable showLogoutConfirmation(Function0<Unit> onConfirm, Function0<Unit> onCancel) {
        // All four texts are passed as string resource references.
        final CustomAlertDialogData dialogData = new CustomAlertDialogData(
                StringAppValueRes.of(R.string.settings_devices_logoutall_confirm_alert_title),
                StringAppValueRes.of(R.string.settings_devices_logoutall_confirm_alert_description),
                StringAppValueRes.of(R.string.settings_devices_logoutall_confirm_alert_confirm_button),
                onConfirm,
                StringAppValueRes.of(R.string.settings_devices_logoutall_confirm_alert_cancel_button),
                onCancel);
        eventBus.post(new ShowAlertDialogEvent(dialogData));
        // Returns an empty Observable; the only effect is the posted dialog.
        return Observable.empty();
    }

    private Unit onLogoutAllConfirmed() {
        logger.debug("Logout all end devices confirmed, calling endpoint");
        // logoutAllDevices is chained with then onto the logout request, so the account refresh
        // comes after it.
        restClient.logoutAllSmartDevices().then(this::logoutAllDevices);
        return Unit.INSTANCE;
    }

    private static Unit onLogoutAllCancelled() {
        logger.debug("Logout all end devices cancelled");
        return Unit.INSTANCE;
    }

    private void logoutAllDevices(Object response) {
        // Ignores the response and only asks the REST client to refresh the account.
        restClient.refreshAccount();
    }

    @Override
    public void shutdown() {

    }

    @Override
    public Observable<List<SettingItem2>> getSettingItems() {
        // The account is fixed, so this is a plain map over its device stream rather than a
        // switchMap.
        if (account != null) {
            return account.observeSmartDevices().map(this::buildSettingItems);
        } else {
            return Observable.just(CollectionUtils.listOf());
        }
    }
}
