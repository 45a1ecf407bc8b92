/*
 * A settings cell that runs one appliance command from a CommandDescription. The constructor
 * derives everything from the description key. The title comes from a small key table, enabled
 * follows the appliance's command-executable stream, and visibility combines command availability
 * with the connection stream. The icon id is looked up by the key's name. When the action fires,
 * it either runs the command directly or posts a confirmation dialog on the EventBus. That
 * dialog's title and text come from two parallel key tables, and the command runs only if the
 * second button is tapped.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.hcpservice.CommandDescription;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * The appliance, description and bus stay on the instance because getAction and getTitle2 read
 * them again on every call.
 */
public class CommandSettingItem extends DetailItem implements ActionSettingItem {

    private final HomeApplianceViewModel homeAppliance;
    private final CommandDescription<?> description;
    private final EventBus eventBus;
    protected final ResourceHelper resources;

    public CommandSettingItem(List<TaskFilterItem> filterList, ResourceHelper resources, HomeApplianceViewModel appliance, CommandDescription<?> description, EventBus eventBus) {
        // The super call takes static helpers only, because instance fields are not set yet. Icon
        // and subtitle are single-null streams, and description.getKey() is read four times, so
        // the description must be non-null here.
        super(filterList, getStatusTitle(resources, description), Observable.just(null), Observable.just(null), isCommandExecutable(appliance, description.getKey()), isCommandAvailable(appliance, description.getKey()), resources.getIdByName(description.getKey()));
        this.resources = resources;
        this.homeAppliance = appliance;
        this.description = description;
        this.eventBus = eventBus;
    }

    @Override
    public Observable<String> getTitle2() {
        // Wraps the appliance's feature title as a one-value stream, read at call time and not
        // when the item is built.
        return Observable.just(homeAppliance.getFeatureKeyTitle(description.getKey()));
    }

    @Override
    public Command getAction() {
        // Each call builds a new ActionCommand, gated by the same enabled stream passed to the
        // superclass.
        return createExecuteAction(resources, eventBus, description, homeAppliance, getEnabled());
    }

    @Override
    public ItemStyle getStyle() {
        return ItemStyle.TRANSPARENT_HC_BLUE;
    }

    @NonNull
    static Command createExecuteAction(ResourceHelper resources, EventBus eventBus, CommandDescription<?> description, HomeApplianceViewModel appliance, Observable<Boolean> enabledStream) {
        return new ActionCommand(() -> {
            // The sensor-pairing key is the only one that skips confirmation and executes
            // immediately.
            if ("Cooking.Hob.Command.StartCookingSensorPairing".equals(description.getKey())) {
                appliance.executeCommandDescription(description.getKey(), true);
            } else {
                // Button order matters: index 0 is the reject label and index 1 is the confirm
                // label, and the listener below relies on that order.
                AlertViewFragment.Builder factory = new TextAlertDialog.Factory()
                        .setTitle(getDialogTitle(resources, appliance, description))
                        .setMessage(getDialogText(resources, appliance, description))
                        .setButtonNames(new String[]{
                                resources.getString(R.string.settings_modules_deactivate_reject_button),
                                resources.getString(R.string.settings_modules_deactivate_confirm_button)});

                ButtonTapListener listener = (which, dialog) -> {
                    // Only a tap on index 1 (confirm) sends the command. Reject, or any other
                    // index, does nothing.
                    if (which == 1) {
                        appliance.executeCommandDescription(description.getKey(), true);
                    }
                };
                // The dialog is not shown here. A DialogConfig carrying the builder and the
                // listener is posted for a bus subscriber to display.
                eventBus.post(new DialogConfig(factory, listener));
            }
            return Observable.empty();
        }, enabledStream);
    }

    static Observable<Boolean> isCommandExecutable(HomeApplianceViewModel appliance, String key) {
        return appliance.isCommandExecutable(key);
    }

    /**
     * Known keys map to fixed alert titles. The regenerative carbon filter lifetime reset and any
     * unlisted key fall back to the appliance's own feature title. The matching text table in
     * getDialogText lists the same keys, so a key added here needs its partner there.
     */
    private static String getDialogTitle(ResourceHelper resources, HomeApplianceViewModel appliance, CommandDescription<?> description) {
        String key = description.getKey();
        switch (key) {
            case "BSH.Common.Command.DeactivateWiFi":
                return resources.getString(R.string.settings_modules_deactivate_wifi_alert_title);
            case "BSH.Common.Command.DeactivateRemoteControl":
                return resources.getString(R.string.settings_modules_deactivate_remotecontrol_alert_title);
            case "BSH.Common.Command.DeactivateRemoteControlStart":
                return resources.getString(R.string.settings_modules_deactivate_remotestart_alert_title);
            case "Cooking.Common.Command.Hood.GreaseFilterReset":
                return resources.getString(R.string.settings_modules_greasefilter_reset_alert_title);
            case "Cooking.Common.Command.Hood.CarbonFilterReset":
                return resources.getString(R.string.settings_modules_carbonfilter_reset_alert_title);
            case "Cooking.Common.Command.Hood.RegenerativeCarbonFilterReset":
                return resources.getString(R.string.settings_modules_regenerativecarbonfilter_reset_alert_title);
            case "Cooking.Common.Command.Hood.RegenerativeCarbonFilterLifeTimeReset":
                return appliance.getFeatureKeyTitle(key);
            case "ConsumerProducts.CoffeeMaker.Command.DeleteAllProfiles":
                return resources.getString(R.string.settings_modules_deleteallprofiles_alert_title);
            case "BSH.Common.Command.ApplyFactoryReset":
                return resources.getString(R.string.settings_modules_applyfactoryreset_alert_title);
            case "BSH.Common.Command.DepairCustomerEnergyManager":
                return resources.getString(R.string.settings_modules_depairenergymanager_alert_title);
            case "BSH.Common.Command.ApplyNetworkReset":
                return resources.getString(R.string.settings_modules_applynetworkreset_alert_title);
            case "Refrigeration.Common.Command.Dispenser.WaterFilterReset":
                return resources.getString(R.string.settings_modules_refrigeration_fridgefreezer_waterfilter_reset_alert_title);
            default:
                return appliance.getFeatureKeyTitle(key);
        }
    }

    /**
     * Mirrors getDialogTitle key for key. The lifetime-reset key and unknown keys use the
     * appliance's feature description as the message.
     */
    private static String getDialogText(ResourceHelper resources, HomeApplianceViewModel appliance, CommandDescription<?> description) {
        String key = description.getKey();
        switch (key) {
            case "BSH.Common.Command.DeactivateWiFi":
                return resources.getString(R.string.settings_modules_deactivate_wifi_alert_text);
            case "BSH.Common.Command.DeactivateRemoteControl":
                return resources.getString(R.string.settings_modules_deactivate_remotecontrol_alert_text);
            case "BSH.Common.Command.DeactivateRemoteControlStart":
                return resources.getString(R.string.settings_modules_deactivate_remotestart_alert_text);
            case "Cooking.Common.Command.Hood.GreaseFilterReset":
                return resources.getString(R.string.settings_modules_greasefilter_reset_alert_text);
            case "Cooking.Common.Command.Hood.CarbonFilterReset":
                return resources.getString(R.string.settings_modules_carbonfilter_reset_alert_text);
            case "Cooking.Common.Command.Hood.RegenerativeCarbonFilterReset":
                return resources.getString(R.string.settings_modules_regenerativecarbonfilter_reset_alert_text);
            case "Cooking.Common.Command.Hood.RegenerativeCarbonFilterLifeTimeReset":
                return appliance.getFeatureKeyDescription(key);
            case "ConsumerProducts.CoffeeMaker.Command.DeleteAllProfiles":
                return resources.getString(R.string.settings_modules_deleteallprofiles_alert_text);
            case "BSH.Common.Command.ApplyFactoryReset":
                return resources.getString(R.string.settings_modules_applyfactoryreset_alert_text);
            case "BSH.Common.Command.DepairCustomerEnergyManager":
                return resources.getString(R.string.settings_modules_depairenergymanager_alert_text);
            case "BSH.Common.Command.ApplyNetworkReset":
                return resources.getString(R.string.settings_modules_applynetworkreset_alert_text);
            case "Refrigeration.Common.Command.Dispenser.WaterFilterReset":
                return resources.getString(R.string.settings_modules_refrigeration_fridgefreezer_waterfilter_reset_alert_text);
            default:
                return appliance.getFeatureKeyDescription(key);
        }
    }

    /**
     * Only three keys get a status title. Every other key gets an empty string, wrapped as a
     * single-value stream.
     */
    private static Observable<String> getStatusTitle(ResourceHelper resources, CommandDescription<?> description) {
        String key = description != null ? description.getKey() : "";
        String title;
        switch (key) {
            case "BSH.Common.Command.DeactivateWiFi":
                title = resources.getString(R.string.settings_modules_wifistatus);
                break;
            case "BSH.Common.Command.DepairCustomerEnergyManager":
                title = resources.getString(R.string.settings_modules_energy_manager_label);
                break;
            case "Cooking.Hob.Command.StartCookingSensorPairing":
                title = resources.getString(R.string.settings_modules_startcookingsensorpairing_title);
                break;
            default:
                title = "";
                break;
        }
        return Observable.just(title);
    }

    /**
     * The availability stream and the connection stream both go through Observables.all, and the
     * result becomes the item's visibility stream.
     */
    private static Observable<Boolean> isCommandAvailable(HomeApplianceViewModel appliance, String key) {
        return Observables.all(appliance.isCommandAvailable(key), appliance.isConnected());
    }
}
