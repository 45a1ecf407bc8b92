/*
 * Shows a boolean appliance property as a read-only status line whose tap runs a separate
 * appliance command. The status text follows the property's value. Enablement, the second title
 * and the action are keyed by the command rather than the property, and CommandSettingItem builds
 * the tap action.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.hcpservice.CommandDescription;
import com.telvivel.welvirix.hcpservice.GenericProperty;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import reactive.bindings.command.Command;

import java.util.List;

public class BooleanSettingItem extends PropertyBackedSettingItem<Boolean> implements StatusDisplayItem {
    /**
     * Command run on tap; its key, not the property key, drives enablement and the second title.
     */
    private final CommandDescription<?> command;
    private final ResourceHelper resources;
    private final EventBus eventBus;

    public BooleanSettingItem(final List<TaskFilterItem> filterItems, final HomeApplianceViewModel applianceService, final GenericProperty<Boolean> property, final ResourceHelper resources, final EventBus eventBus, final CommandDescription command) {
        super(filterItems, applianceService, property, resources);
        this.resources = resources;
        this.eventBus = eventBus;
        this.command = command;
    }

    @Override
    public Observable<String> getStatusText() {
        // A null value maps to an empty string. For the energy-manager pairing key, true gives the
        // paired label and false the not-paired label; every other key gets activated or
        // deactivated.
        return property.value().observe().map(value -> {
            String text = "";
            if (value != null) {
                if ("BSH.Common.Status.CustomerEnergyManagerPaired".equals(property.getKey())) {
                    text = resources.getString(value ? R.string.settings_modules_energy_manager_paired_label : R.string.settings_modules_energy_manager_not_paired_label);
                } else {
                    text = (resources.getString(value ? R.string.settings_modules_status_activated : R.string.settings_modules_status_deactivated));
                }
            }
            return text;
        });
    }

    @Override
    public Observable<Integer> getStatusColor() {
        // Fixed color, resolved once when the observable is created.
        return Observable.just(resources.getColor(R.color.gray3));
    }

    @Override
    public Observable<Boolean> isPrimaryEnabled() {
        return appliance.isCommandExecutable(this.command.getKey());
    }

    @Override
    public ItemStyle getStyle() {
        return ItemStyle.TRANSPARENT_HC_BLUE;
    }

    @Override
    public Observable<String> getTitle2() {
        // Observable.just takes the title at call time, so later changes to the appliance's title
        // are not emitted.
        return Observable.just(appliance.getFeatureKeyTitle(this.command.getKey()));
    }

    @Override
    public Command getAction() {
        // Uses the same execute action as command items, gated by isPrimaryEnabled.
        return CommandSettingItem.createExecuteAction(resources, eventBus, command, appliance, isPrimaryEnabled());
    }

    @Override
    public boolean isActive() {
        // Constant for this item, whatever the property value.
        return false;
    }
}
