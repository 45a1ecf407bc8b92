/*
 * Builds a settings dialog for two hood heat lamps. It has a fixed title and message, a single
 * dismiss button and two confirmable toggle rows, one for each lamp setting key. Each toggle is
 * built on the appliance's generic property for its key. Its enabled state is recomputed from the
 * key's readability and the appliance's connection state. The positive command closes the dialog
 * through onCloseRequested, and shutdown has nothing of its own to release.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ConfirmableToggleSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class HoodHeatingLampDialog extends SettingsDialog implements SettingsDialogModel {

    private final HomeApplianceViewModel appliance;

    public HoodHeatingLampDialog(HomeApplianceViewModel appliance, ResourceHelper resourceHelper, EventBus eventBus) {
        super(resourceHelper, eventBus);
        this.appliance = appliance;
    }

    @Override
    @NonNull
    public Observable<String> getNegativeButtonTitle() {
        // Emits a single null value rather than completing empty, so a subscriber always receives
        // one title value for the negative button.
        return Observable.just((String)null);
    }

    @Override
    @NonNull
    public Observable<String> getPositiveButtonTitle() {
        return Observable.just(resourceHelper.getString(R.string.controldialog_dismiss_button_title));
    }

    @Override
    @NonNull
    public Observable<Boolean> isPositiveButtonEnabled() {
        return Observable.just(true);
    }

    @Override
    @NonNull
    public Command getPositiveAction() {
        // Requests the close first, then completes the command with one null Drawable as its
        // result.
        return new ActionCommand(() -> {
            onCloseRequested();
            return Observable.just((Drawable)null);
        });
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getTitle() {
        return plain(Observable.just(resourceHelper.getString(R.string.hood_heating_lamp_control_dialog_title)));
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getDescription() {
        return plain(Observable.just(resourceHelper.getString(R.string.hood_heating_lamp_control_dialog_message)));
    }

    public int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected Observable<List<SettingItemInfo>> createSettingItems() {
        // the whole list is emitted as a single item
        return Observable.<List<SettingItemInfo>>just(CollectionUtils.<SettingItemInfo>listOf(
            createLampSettingItem("Cooking.Common.Setting.Hood.HeatLampLeft"),
            createLampSettingItem("Cooking.Common.Setting.Hood.HeatLampRight")
        ));
    }

    /**
     * Returns an anonymous ConfirmableToggleSettingItem that overrides getEnabled; settingKey is
     * captured so each row checks readability of its own property, not a shared one.
     */
    private SettingItemInfo createLampSettingItem(final String settingKey) {
        return new ConfirmableToggleSettingItem(null, appliance, appliance.getGenericProperty(settingKey),
                this.resourceHelper, eventBus) {

            @Override
            public Observable<Boolean> getEnabled() {
                // Observables.all combines the readable-property stream for this key with the
                // connection stream, so the row's enabled value changes when either source emits.
                return Observables.all(
                        appliance.isPropertyReadable(settingKey),
                        appliance.isConnected()
                );
            }
        };
    }

    /**
     * The class keeps no subscriptions of its own, so there is nothing to unsubscribe here.
     */
    @Override
    public void shutdown() {

    }
}
