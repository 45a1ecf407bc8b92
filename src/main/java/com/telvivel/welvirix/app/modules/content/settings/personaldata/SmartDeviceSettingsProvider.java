/*
 * Turns the account's smart devices into setting rows: a header shown only while the device list
 * is non-empty, then one row per device named by its instance name. A device whose type matches
 * that of the smart device found for this phone's Android ID gets a plain detail row. Every other
 * device gets a remove button. Confirming removal in the alert sends a request through the service
 * API, and a failure is posted on the event bus as an error dialog.
 */
package com.telvivel.welvirix.app.modules.content.settings.personaldata;

import android.graphics.drawable.Drawable;
import android.content.Context;

import reactive.bindings.command.ActionCommand;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.SmartDevice;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.DetailItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.AccountHelper;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * This class provides view models for smart device settings.
 */
public class SmartDeviceSettingsProvider implements SettingsSource {

    private final ServiceApi apiService;
    private final EventBus eventBus;
    private final Context context;
    private final ResourceHelper resourceHelper;
    private final Observable<Boolean> enabled;
    private final Account deviceDao;
    /**
     * Built once and placed at the head of every emitted list.
     */
    private final SettingItemInfo headerItem;
    private final List<TaskFilterItem> filters;

    /**
     * Setting up the {@link com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource}
     *
     * @param resourceHelper application resource {@link ResourceHelper}
     * @param eventBus the {@link EventBus}
     * @param apiService    the api to communicate with the cloud
     * @param deviceDao     the dao to access the data of the mobile devices
     * @param filters       the required filters
     * @param enabled       the required enabled
     */
    public SmartDeviceSettingsProvider(Context context, ResourceHelper resourceHelper, ServiceApi apiService,
                                       EventBus eventBus, Account deviceDao, List<TaskFilterItem> filters,
                                       Observable<Boolean> enabled) {
        this.context = context;
        this.resourceHelper = resourceHelper;
        this.apiService = apiService;
        this.eventBus = eventBus;
        this.deviceDao = deviceDao;
        this.filters = filters;
        this.enabled = enabled;
        // Needs filters and deviceDao already assigned, since createHeaderItem uses both.
        headerItem = createHeaderItem();
    }

    @Override
    public Observable<List<SettingItemInfo>> getSettingItems() {
        // Each device list emitted by the account becomes a fully rebuilt row list.
        return deviceDao.observeSmartDevices()
                .map(dl -> buildDeviceItems(dl));
    }

    private SettingItemInfo createHeaderItem() {
        // Separate subscription to the device stream: true only for a non-null list with one or
        // more entries, so a null or empty list hides the header.
        Observable<Boolean> hasDevices = deviceDao.observeSmartDevices()
                .map(l -> l != null && l.size() > 0);
        return new InfoSettingItemImpl(filters,
                Observable.just(resourceHelper.getString(R.string.settings_devices_title_label)),
                Observable.just((Drawable)null), hasDevices);
    }

    /**
     * @param devices list of registed smart devices
     * @return list of setting items
     */
    private List<SettingItemInfo> buildDeviceItems(List<SmartDevice> devices) {
        List<SettingItemInfo> items = CollectionUtils.listOf(new SettingItemInfo[0]);
        items.add(headerItem);
        items.addAll(CollectionUtils.map(devices, device -> {
            // The current device is looked up for each row by this phone's Android ID. If it is
            // null, no row matches and every row gets a remove button.
            SmartDevice currentDevice = AccountHelper.getSmartDevice(deviceDao, DeviceInfo.getAndroidId(context));
            DetailItem ii;
            // The device running this app cannot be removed from here
            if (currentDevice != null ? currentDevice.getType().equals(device.getType()) : false) {
                // Matching is by type, not identity. With devices of types A and B and this phone
                // of type A, the A row is plain and the B row is removable. A detail row carries
                // no button or command.
                ii = new DetailItem(filters, device.getInstanceNameObservable(), Observable.just((Drawable) null), Observable.just((String) null), enabled, Observable.just(true), R.id.setting_smart_device);
            } else {
                // Tapping remove only opens the confirmation; nothing is sent until the user
                // confirms.
                ActionCommand command = new ActionCommand(() -> {
                    showRemoveDialog(device);
                    return Observable.empty();
                });

                // Removable row with a transparent blue remove button bound to the command above.
                ii = new SettingItemBase(filters, device.getInstanceNameObservable(), Observable.just((Drawable) null), Observable.just((String) null), enabled,
                        Observable.just(true), Observable.just(resourceHelper.getString(R.string.settings_devices_remove_button)), command,
                        SettingItem2.ItemStyle.TRANSPARENT_HC_BLUE, R.id.setting_remove_mobile_device);
            }
            return ii;
        }));
        return items;
    }

    private void showRemoveDialog(SmartDevice device) {
        // Cancel is the first button and confirm the second, which is why the listener acts only
        // on index 1.
        AlertViewFragment.Builder alertViewModel = (new TextAlertDialog.Factory())
            .setTitle(resourceHelper.getString(R.string.settings_devices_confirmation_title))
            .setMessage(resourceHelper.getString(R.string.settings_devices_confirmation_message))
            .setButtonNames(new String[]{resourceHelper.getString(R.string.settings_devices_confirmation_cancel_button),
                    resourceHelper.getString(R.string.settings_appliances_confirmation_confirm_button)});

        ButtonTapListener listener = (index, button) -> {
            if (index == 1) {
                // Only the failure path is handled: the error is wrapped in a DialogConfig and
                // posted on the bus. This method does nothing on success.
                apiService.fetchStringG(device.getType()).fail(e -> eventBus.post(new DialogConfig(e)));
            }
        };
        // Displaying the alert is left to the bus subscriber for DialogConfig; the tap listener
        // travels with it.
        eventBus.post(new DialogConfig(alertViewModel, listener));
    }

    @Override
    public void shutdown() {
        // nothing to do
    }
}
