/*
 * Settings dialog with two confirmable toggles, one for the main and one for the secondary oven
 * cavity light power. Each toggle is bound to the generic property that its feature key names. The
 * base class's getSettingItems filters the list that createSettingItems builds. The only real
 * button is the positive dismiss button, which closes the dialog. The negative title is emitted as
 * null, and shutdown holds nothing to release.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ConfirmableToggleSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.homeappliance.oven.viewmodels.OvenViewModel;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.Observable;

public class OvenCavityLightDialog extends SettingsDialog implements SettingsDialogModel {

    /**
     * Source of the generic properties for both light toggles.
     */
    private final OvenViewModel device;

    public OvenCavityLightDialog(OvenViewModel device, ResourceHelper resourceHelper, EventBus eventBus) {
        super(resourceHelper, eventBus);
        this.device = device;
    }

    @Override
    public void shutdown() {
        // Nothing to do
    }

    @NonNull
    @Override
    public Observable<String> getNegativeButtonTitle() {
        // The cast fixes the element type to String, so one null title is emitted.
        return Observable.just((String) null);
    }

    @NonNull
    @Override
    public Observable<String> getPositiveButtonTitle() {
        return Observable.just(resourceHelper.getString(R.string.controldialog_dismiss_button_title));
    }

    @Override
    @NonNull
    public Observable<Boolean> isPositiveButtonEnabled() {
        return Observable.just(Boolean.TRUE);
    }

    @Override
    @NonNull
    public Command getPositiveAction() {
        return new ActionCommand(() -> {
            // Requests the close, then completes the command with a single null item. Neither
            // light property is changed here.
            onCloseRequested();
            return Observable.just((Object) null);
        });
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getTitle() {
        // Title and description come from fixed string resources, not from the appliance.
        return plain(Observable.just(resourceHelper.getString(R.string.oven_cavity_light_control_dialog_title)));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getDescription() {
        return plain(Observable.just(resourceHelper.getString(R.string.oven_cavity_light_control_dialog_message)));
    }

    @Override
    protected Observable<List<SettingItemInfo>> createSettingItems() {
        // List order is main light first, then secondary. Each call builds new item instances.
        return Observable.just(CollectionUtils.listOf(
            createLightSetting("Cooking.Oven.Setting.Light.Cavity.Main.Power"),
            createLightSetting("Cooking.Oven.Setting.Light.Cavity.Secondary.Power")
        ));
    }

    private SettingItemInfo createLightSetting(String settingItemName) {
        // The anonymous subclass overrides getEnabled to always emit true, so each toggle reports
        // itself enabled whatever the superclass would compute.
        return new ConfirmableToggleSettingItem(null, device, device.getGenericProperty(settingItemName), resourceHelper, eventBus) {
            @Override
            public Observable<Boolean> getEnabled() {
                return Observable.just(Boolean.TRUE);
            }
        };
    }

    public int getBackgroundColor() {
        return 0;
    }
}
