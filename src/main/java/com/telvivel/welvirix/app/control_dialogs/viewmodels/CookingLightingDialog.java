/*
 * Settings dialog for a cooking appliance's lighting, showing a confirmable on/off toggle for the
 * lighting property followed by a numeric brightness item. Both items get their generic properties
 * from the appliance view model by fixed feature key. The inherited getSettingItems filters the
 * list built in createSettingItems. The negative button title is emitted as null, and the positive
 * button only closes the dialog.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ConfirmableToggleSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.NumericSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import view.binding.ButtonBinder;
import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import rx.Observable;

public class CookingLightingDialog extends SettingsDialog implements SettingsDialogModel {

    private final HomeApplianceViewModel device;

    /**
     * Looked up once in the constructor and handed to the toggle item. It is package-private
     * rather than private.
     */
    final GenericProperty<Boolean> lightingProperty;

    /**
     * Binder whose subscriptions are all released in shutdown.
     */
    private final ButtonBinder subscriptions = new ButtonBinder();

    public CookingLightingDialog(ResourceHelper resourceHelper, EventBus eventBus, HomeApplianceViewModel device) {
        super(resourceHelper, eventBus);
        this.device = device;
        // Uses the same feature key that getTitle uses for the dialog title.
        this.lightingProperty = device.getGenericProperty("Cooking.Common.Setting.Lighting");
    }

    @Override
    public void shutdown() {
        subscriptions.unsubscribeAll();
    }

    @NonNull
    @Override
    public Observable<String> getNegativeButtonTitle() {
        // The cast fixes the element type to String, so a single null title is emitted.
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
        // Requests the close first, then completes the command with one null item. No property is
        // written here.
        return new ActionCommand(() -> {
            onCloseRequested();
            return Observable.just((Object) null);
        });
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getTitle() {
        // The title is the appliance's feature-key title for the lighting key, wrapped as plain
        // text.
        return plain(Observable.just(device.getFeatureKeyTitle("Cooking.Common.Setting.Lighting")));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getDescription() {
        return plain(Observable.just((String) null));
    }

    @Override
    protected Observable<List<SettingItemInfo>> createSettingItems() {
        // Casting the first element makes listOf infer SettingItemInfo as the list type. The
        // toggle comes before the brightness item.
        return Observable.just(CollectionUtils.listOf((SettingItemInfo) createLightingItem(), createBrightnessItem()));
    }

    private SettingItemInfo createLightingItem() {
        return new ConfirmableToggleSettingItem(null, device, lightingProperty, resourceHelper, eventBus);
    }

    private SettingItemInfo createBrightnessItem() {
        // Unlike the lighting property, the brightness property is looked up again on every call
        // instead of being stored in a field.
        return new NumericSettingItem(null, device, device.getGenericProperty("Cooking.Common.Setting.LightingBrightness"), resourceHelper);
    }

    public int getBackgroundColor() {
        return 0;
    }
}
