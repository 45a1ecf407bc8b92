/*
 * Presents one appliance command as a settings cell, with a status line and an action. The
 * constructor looks up an optional boolean status property for three command keys, resolves the
 * layout id from the command key, and takes its title (and description) from that property or from
 * a default label. observeStatus derives the status text from the property's value, or else from a
 * fixed rule per key. getCommand returns an action that is enabled only while the command is
 * writable and available. For two cases it executes the command at once; otherwise it posts a
 * confirmation dialog on the EventBus and executes the command only when the confirm button is
 * tapped.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.CommandDescription;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * This class maps one COMMAND.
 */
public class CommandSetting extends AbstractSettingCell implements StatusCommandSetting {

    protected final int viewId;
    private final CommandDescription<?> command;
    private final GenericProperty<Boolean> statusProperty;
    private final HomeAppliance appliance;
    private final HomeAppliance2 applianceModel;
    private final EventBus eventBus;

    public CommandSetting(Context context, HomeAppliance appliance, HomeAppliance2 applianceModel,
                          CommandDescription command, ResourceHelper resources, EventBus eventBus) {
        super(context, resources);
        this.appliance = appliance;
        this.applianceModel = applianceModel;
        this.command = command;
        // findStatusProperty reads this.appliance, so this call must stay after the appliance
        // field is assigned. Run earlier, it would dereference null.
        this.statusProperty = findStatusProperty(command);
        // The layout id is looked up by the command key, so every command key needs a matching id
        // name in the resources.
        this.viewId = resources.getIdByName(this.command.getKey());
        this.eventBus = eventBus;

        // Without a status property only the title is set, and it is "" for keys that
        // getDefaultLabel does not know. The description is left as the base class holds it.
        if (statusProperty == null) {
            title.set(getDefaultLabel(command));
        } else {
            title.set(resources.getTitle(statusProperty.getKey(), applianceModel));
            description.set(resources.getDescription(statusProperty.getKey(), applianceModel));
        }
    }

    @Override
    public int getLayoutId() {
        return viewId;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public String getStatusText() {
        // The status text is the localized title of the command key itself, not of its status
        // property.
        return resources.getTitle(command.getKey(), applianceModel);
    }

    @Override
    public Observable<String> observeStatus() {

        if (statusProperty != null) {

            // A null property value produces "". The energy-manager paired property gets
            // paired/not-paired wording, and every other status property gets
            // activated/deactivated wording.
            return statusProperty.value().observe().map(isProperyActive -> {
                String text = "";

                if (isProperyActive != null) {

                    if ("BSH.Common.Status.CustomerEnergyManagerPaired".equals(statusProperty.getKey())) {

                        int resId = R.string.settings_modules_energy_manager_not_paired_label;
                        if (isProperyActive) {
                            resId = R.string.settings_modules_energy_manager_paired_label;
                        }

                        text = resources.getString(resId);
                    }

                    else {

                        int resId = R.string.settings_modules_status_deactivated;

                        if (isProperyActive) {
                            resId = R.string.settings_modules_status_activated;
                        }

                        text = resources.getString(resId);
                    }
                }

                return text;
            });
        } else if (ObjectUtils.containsEqual(command.getKey(),
                "Cooking.Common.Command.Hood.CarbonFilterReset",
                "Cooking.Common.Command.Hood.GreaseFilterReset",
                "Cooking.Common.Command.Hood.RegenerativeCarbonFilterReset")) {

            return Observable.just("");
        } else {

            // For the one-shot actions listed in the cases, the method emits a single null, so
            // there is no status text. Any other key without a status property reports
            // "activated".
            switch (command.getKey()) {
                case "ConsumerProducts.CoffeeMaker.Command.DeleteAllProfiles":
                case "Cooking.Common.Command.Hood.RegenerativeCarbonFilterReset":
                case "Cooking.Common.Command.Hood.CarbonFilterReset":
                case "Cooking.Common.Command.Hood.GreaseFilterReset":
                case "Cooking.Hob.Command.StartCookingSensorPairing":
                case "BSH.Common.Command.ApplyFactoryReset":
                case "BSH.Common.Command.ApplyNetworkReset":
                case "Refrigeration.Common.Command.Dispenser.WaterFilterReset":
                    return Observable.just((String) null);

                default:
                    return Observable.just(resources.getString(R.string.settings_modules_status_activated));
            }
        }
    }

    @Override
    public Command getCommand() {
        // observeAvailable is passed as the enabled stream, so the action can run only while the
        // combined flag is true.
        return new ActionCommand(() -> {

            // These commands are executed directly, without a confirmation dialog
            if ("BSH.Common.Command.DeactivateRemoteControl".equals(command.getKey()) && applianceModel.getApplianceGroup() == HomeApplianceGroup.HOB
                                    ||
                    "Cooking.Hob.Command.StartCookingSensorPairing".equals(command.getKey())) {

                appliance.executeCommand(command.getKey(), true, null);
            } else {

                // Title and message come from the two key switches and are "" for keys those
                // switches do not list. Button index 0 is the reject label and index 1 the confirm
                // label.
                AlertViewFragment.Builder dialog = new TextAlertDialog.Factory()
                        .setTitle(getAlertTitle())
                        .setMessage(getAlertText())
                        .setButtonNames(new String[] {
                                resources.getString(R.string.settings_modules_deactivate_reject_button),
                                resources.getString(R.string.settings_modules_deactivate_confirm_button)
                        });

                ButtonTapListener listener = (code, params) -> {
                    // Code 1 is the second button, the confirm label. Any other code closes
                    // without executing.
                    if (code == 1) {
                        appliance.executeCommand(command.getKey(), true, null);
                    }
                };

                // The dialog is not shown here. It is posted as a DialogConfig, and the listener
                // runs when whichever EventBus subscriber shows it reports a tap.
                eventBus.post(new DialogConfig(dialog, listener));
            }
            // The action completes at once with no items. It does not wait for the dialog or for
            // the command to execute.
            return Observable.empty();
        },observeAvailable());
    }

    /**
     * Only these three command keys map to a status property, read from the appliance description.
     * Every other key, or a property the description lacks, leaves the cell without a status
     * property.
     */
    private GenericProperty<Boolean> findStatusProperty(final CommandDescription description) {
        GenericProperty<Boolean> property = null;

        switch (description.getKey()) {
            case "BSH.Common.Command.DeactivateRemoteControl":
                property = appliance.getHomeApplianceDescription()
                        .getProperty("BSH.Common.Status.RemoteControlActive");
                break;

            case "BSH.Common.Command.DeactivateRemoteControlStart":
                property = appliance.getHomeApplianceDescription()
                        .getProperty("BSH.Common.Status.RemoteControlStartAllowed");
                break;

                case "BSH.Common.Command.DepairCustomerEnergyManager":
                property = appliance.getHomeApplianceDescription().getProperty("BSH.Common.Status.CustomerEnergyManagerPaired");
                break;
        }

        return property;
    }

    /**
     * Emits true only when access is WRITE and the available flag is true. As with any
     * combineLatest, nothing is emitted until both streams have produced a value.
     */
    private Observable<Boolean> observeAvailable() {
        return Observable.combineLatest(command.access().observe(),command.available().observe(),
                (access, available) -> access == Access.WRITE && available);
    }


    /**
     * Used only when no status property was found. Keys other than the two listed yield an empty
     * title.
     */
    private String getDefaultLabel(CommandDescription desc) {
        switch(desc.getKey()) {
            case "BSH.Common.Command.DeactivateWiFi":
                return resources.getString(R.string.settings_modules_wifistatus);
            case "BSH.Common.Command.DepairCustomerEnergyManager":
                return resources.getString(R.string.settings_modules_energy_manager_label);
            default:
                return "";
        }
    }

    /**
     * Keys not in this switch get an empty dialog title, and the dialog is still posted.
     */
    private String getAlertTitle() {
        String title = "";

        switch (command.getKey()) {

            case "BSH.Common.Command.DeactivateRemoteControl":
                title = resources.getString(R.string.settings_modules_deactivate_remotecontrol_alert_title);
                break;

            case "BSH.Common.Command.DeactivateRemoteControlStart":
                title = resources.getString(R.string.settings_modules_deactivate_remotestart_alert_title);
                break;

            case "BSH.Common.Command.DeactivateWiFi":
                title = resources.getString(R.string.settings_modules_deactivate_wifi_alert_title);
                break;

            case "Cooking.Common.Command.Hood.GreaseFilterReset":
                title = resources.getString(R.string.settings_modules_greasefilter_reset_alert_title);
                break;

            case "Cooking.Common.Command.Hood.CarbonFilterReset":
                title = resources.getString(R.string.settings_modules_carbonfilter_reset_alert_title);
                break;

            case "Cooking.Common.Command.Hood.RegenerativeCarbonFilterReset":
                title = resources.getString(R.string.settings_modules_regenerativecarbonfilter_reset_alert_title);
                break;

            case "ConsumerProducts.CoffeeMaker.Command.DeleteAllProfiles":
                title = resources.getString(R.string.settings_modules_deleteallprofiles_alert_title);
                break;

            case "BSH.Common.Command.ApplyFactoryReset":
                title = resources.getString(R.string.settings_modules_applyfactoryreset_alert_title);
                break;

            case "BSH.Common.Command.DepairCustomerEnergyManager":
                title = resources.getString(R.string.settings_modules_depairenergymanager_alert_title);
                break;

            case "BSH.Common.Command.ApplyNetworkReset":
                title = resources.getString(R.string.settings_modules_applynetworkreset_alert_title);
                break;

            case "Refrigeration.Common.Command.Dispenser.WaterFilterReset":
                title = resources.getString(R.string.settings_modules_refrigeration_fridgefreezer_waterfilter_reset_alert_title);
                break;
        }

        return title;
    }

    /**
     * Covers the same keys as getAlertTitle, and unlisted keys get an empty message.
     */
    private String getAlertText() {
        String text = "";

        switch (command.getKey()) {

            case "BSH.Common.Command.DeactivateRemoteControl":
                text = resources.getString(R.string.settings_modules_deactivate_remotecontrol_alert_text);
                break;

            case "BSH.Common.Command.DeactivateRemoteControlStart":
                text = resources.getString(R.string.settings_modules_deactivate_remotestart_alert_text);
                break;

            case "BSH.Common.Command.DeactivateWiFi":
                text = resources.getString(R.string.settings_modules_deactivate_wifi_alert_text);
                break;

            case "Cooking.Common.Command.Hood.GreaseFilterReset":
                text = resources.getString(R.string.settings_modules_greasefilter_reset_alert_text);
                break;

            case "Cooking.Common.Command.Hood.CarbonFilterReset":
                text = resources.getString(R.string.settings_modules_carbonfilter_reset_alert_text);
                break;

            case "Cooking.Common.Command.Hood.RegenerativeCarbonFilterReset":
                text = resources.getString(R.string.settings_modules_regenerativecarbonfilter_reset_alert_text);
                break;

            case "ConsumerProducts.CoffeeMaker.Command.DeleteAllProfiles":
                text = resources.getString(R.string.settings_modules_deleteallprofiles_alert_text);
                break;

            case "BSH.Common.Command.ApplyFactoryReset":
                text = resources.getString(R.string.settings_modules_applyfactoryreset_alert_text);
                break;

            case "BSH.Common.Command.DepairCustomerEnergyManager":
                text = resources.getString(R.string.settings_modules_depairenergymanager_alert_text);
                break;

            case "BSH.Common.Command.ApplyNetworkReset":
                text = resources.getString(R.string.settings_modules_applynetworkreset_alert_text);
                break;

            case "Refrigeration.Common.Command.Dispenser.WaterFilterReset":
                text = resources.getString(R.string.settings_modules_refrigeration_fridgefreezer_waterfilter_reset_alert_text);
                break;
        }

        return text;
    }

    @Override
    public boolean isEnabled() {
        // Whether the action can actually run is governed by observeAvailable inside getCommand,
        // not by this flag.
        return true;
    }
}
