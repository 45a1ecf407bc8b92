/*
 * Builds and caches the setting rows for a settings screen from appliance properties. A subclass
 * supplies loadItems, which getSettingItems runs on first use and then keeps, and subclasses turn
 * properties into rows through createItems and createItem. createItem picks a row type by property
 * kind, then by value type or by a fixed list of status keys. Any property left unmatched becomes
 * a generic PropertyBackedSettingItem. shutdown releases the subscriptions held by ValueHolder
 * rows and empties the cached list.
 */
package com.telvivel.welvirix.app.modules.content.settings.providers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent;
import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.modal_views.ambient_light.DefaultAmbientLightModalViewModel;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ConfirmableToggleSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.DateTimeSettingsItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.DurationSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.EnumSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.NumericSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.PercentSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.PropertyBackedSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.StatusTextItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.TimeSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.TimeZoneSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ValueHolder;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import com.telvivel.welvirix.hcpservice.CommandDescription;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.PropertyKind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

abstract class AbstractSettingsProvider implements SettingsSource {

    protected final ResourceHelper settingsContext;
    protected final HomeApplianceViewModel homeAppliance;
    protected final org.greenrobot.eventbus.EventBus eventBus;
    protected DatabaseManager appContext;

    /**
     * Cache filled by the first getSettingItems call; it is null until then, and after shutdown it
     * stays set but empty.
     */
    private List<SettingItemInfo> items;

    AbstractSettingsProvider(ResourceHelper settingsContext, HomeApplianceViewModel homeAppliance, org.greenrobot.eventbus.EventBus eventBus, DatabaseManager appContext) {
        this.settingsContext = settingsContext;
        this.homeAppliance = homeAppliance;
        this.eventBus = eventBus;
        this.appContext = appContext;
    }

    @Override
    public Observable<List<SettingItemInfo>> getSettingItems() {
        // Loads on the first call only, assigning items inside the expression; each later call
        // wraps the same list, so a subclass's loadItems runs at most once per provider.
        return Observable.just((items == null ? items = loadItems() : items));
    }

    @Override
    public void shutdown() {
        if (null != items) {
            // Loops over a copy, so a change to items while rows release their subscriptions
            // cannot disturb the iteration.
            for (SettingItemInfo item : CollectionUtils.copyList(items)) {
                if (item instanceof ValueHolder) {
                    ((ValueHolder) item).clearSubscriptions();
                }
            }
            // The list is emptied but not set back to null, so a later getSettingItems emits this
            // empty list instead of calling loadItems again.
            items.clear();
        }
    }

    @Nullable
    SettingItemInfo createItem(List<TaskFilterItem> taskFilterItems, final GenericProperty<?> property) {
        SettingItemInfo item;
        // The timezone key takes the value-type path even when its kind is not SETTING; any kind
        // other than SETTING or STATUS yields no specific row here.
        if (property.getKind() == PropertyKind.SETTING  ||
                "BSH.ComModule.Setting.Timezone".equals(property.getKey())) {
            item = createItemForValueType(taskFilterItems, property);
        } else if (property.getKind() == PropertyKind.STATUS) {
            item = createItemForStatus(taskFilterItems, property);
        } else {
            item = null;
        }
        // Fallback for every unmatched case: a value type without a case, a listed status whose
        // reset command is missing, or another kind. So this method as written never returns null;
        // for example a RemoteControlActive status with no DeactivateRemoteControl command becomes
        // a plain PropertyBackedSettingItem.
        if (item == null) {
            item = new PropertyBackedSettingItem(taskFilterItems, homeAppliance, property, settingsContext) {

            };
        }
        return item;
    }

    List<SettingItemInfo> createItems(final List<GenericProperty<?>> properties) {
        final List<SettingItemInfo> items = new ArrayList<>();
        for (final GenericProperty<?> property : properties) {
            // Each row gets an empty task filter list; the null check keeps nulls out of the
            // result if createItem yields one.
            final SettingItemInfo item = createItem(Collections.emptyList(), property);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    @Nullable
    private SettingItemInfo createItemForValueType(List<TaskFilterItem> taskFilterItems, GenericProperty<?> property) {
        SettingItemInfo item;
        // The raw GenericProperty casts drop the wildcard so the property fits each row
        // constructor, and the switch relies on getValueType to match the value's real type. A
        // value type with no case returns null and gets the fallback in createItem.
        switch (property.getValueType()) {
            case BOOLEAN:
                item = new ConfirmableToggleSettingItem(taskFilterItems, homeAppliance, (GenericProperty) property, settingsContext, eventBus);
                break;
            case ENUMERATION:
                // Every ENUMERATION property goes through createAmbientLightItem, which changes
                // the row only for the ambient light colour key.
                item = createAmbientLightItem(taskFilterItems, property);
                break;
            case INTEGER:
            case FLOAT:
            case PERCENT:
            case LIQUID_VOLUME:
                item = new NumericSettingItem(taskFilterItems, homeAppliance, (GenericProperty) property, settingsContext);
                break;
            case DATE_TIME:
                item = new DateTimeSettingsItem(taskFilterItems, homeAppliance, (GenericProperty) property, settingsContext, eventBus);
                break;
            case TIME_SPAN:
                item = new DurationSettingItem(taskFilterItems, homeAppliance, (GenericProperty) property, settingsContext, eventBus);
                break;
            case TIME:
                item = new TimeSettingItem(taskFilterItems, homeAppliance, (GenericProperty) property, settingsContext, eventBus);
                break;
            case TIMEZONE:
                item = new TimeZoneSettingItem(taskFilterItems, homeAppliance, (GenericProperty) property, settingsContext, eventBus);
                break;
            default:
                item = null;
        }
        return item;
    }

    @Nullable
    private SettingItemInfo createItemForStatus(List<TaskFilterItem> taskFilterItems, GenericProperty<?> property) {
        String key = property.getKey();
        // Three status keys get a boolean row and five filter keys get a percent row, both
        // carrying the command from getResetCommand; without that command they return null. Every
        // other status key becomes a StatusTextItem.
        if (ObjectUtils.containsEqual(key,
                "BSH.Common.Status.RemoteControlActive",
                "BSH.Common.Status.RemoteControlStartAllowed",
                "BSH.Common.Status.CustomerEnergyManagerPaired")) {
            CommandDescription description = getResetCommand(key);
            if (description != null) {
                return new BooleanSettingItem(taskFilterItems, homeAppliance, (GenericProperty) property, settingsContext, eventBus, description);
            }
        }
        else if (ObjectUtils.containsEqual(key,
                "Cooking.Hood.Status.CarbonFilterSaturation",
                "Cooking.Hood.Status.GreaseFilterSaturation",
                "Refrigeration.Common.Status.Dispenser.WaterFilterSaturation",
                "Cooking.Hood.Status.RegenerativeCarbonFilterSaturation",
                "Cooking.Hood.Status.RegenerativeCarbonFilterLifeCycle")) {
            CommandDescription description = getResetCommand(key);
            if (description != null) {
                return new PercentSettingItemImpl(taskFilterItems, homeAppliance, eventBus, settingsContext, (GenericProperty) property, description);
            }
        }
        else {
            return new StatusTextItem(taskFilterItems, settingsContext, homeAppliance, (GenericProperty) property);
        }
        // Reached only when one of the listed keys has no command description on this appliance.
        return null;
    }

    @NonNull
    private SettingItemInfo createAmbientLightItem(List<TaskFilterItem> taskFilterItems, GenericProperty<?> property) {
        if ("BSH.Common.Setting.AmbientLightColor".equals(property.getKey())) {
            // Anonymous subclass replaces getAction, so running the row's action posts a modal
            // view event.
            return new EnumSettingItemImpl(taskFilterItems, homeAppliance, (GenericProperty) property, settingsContext, eventBus) {
                @Override
                public Command getAction() {
                    return new ActionCommand(() -> {
                        final ModalView modalViewModel = new DefaultAmbientLightModalViewModel(Application.getInstance(), settingsContext, homeAppliance);
                        // Wraps the single modal view in a ModalViewSequence and posts it on the
                        // event bus.
                        eventBus.post(new ShowModalViewEvent(new ModalViewSequence(CollectionUtils.listOf(new ModalView[]{modalViewModel}))));
                        // The command completes without emitting, since its only work is posting
                        // the event; getEnabledState, passed next, ties the command's enabled
                        // state to the row's.
                        return Observable.empty();
                    }, getEnabledState());
                }
            };
        } else {
            return new EnumSettingItemImpl(taskFilterItems, homeAppliance, (GenericProperty) property, settingsContext, eventBus);
        }
    }

    @Nullable
    private CommandDescription getResetCommand(String key) {
        String commandKey = null;
        // Maps each status key to the command that resets it; the eight keys here are the ones
        // listed in createItemForStatus, and any other key leaves commandKey null.
        switch (key) {
            case "BSH.Common.Status.RemoteControlActive":
                commandKey = "BSH.Common.Command.DeactivateRemoteControl";
                break;
            case "BSH.Common.Status.RemoteControlStartAllowed":
                commandKey = "BSH.Common.Command.DeactivateRemoteControlStart";
                break;
            case "BSH.Common.Status.CustomerEnergyManagerPaired":
                commandKey = "BSH.Common.Command.DepairCustomerEnergyManager";
                break;
            case "Cooking.Hood.Status.GreaseFilterSaturation":
                commandKey = "Cooking.Common.Command.Hood.GreaseFilterReset";
                break;
            case "Cooking.Hood.Status.CarbonFilterSaturation":
                commandKey = "Cooking.Common.Command.Hood.CarbonFilterReset";
                break;
            case "Cooking.Hood.Status.RegenerativeCarbonFilterSaturation":
                commandKey = "Cooking.Common.Command.Hood.RegenerativeCarbonFilterReset";
                break;
            case "Cooking.Hood.Status.RegenerativeCarbonFilterLifeCycle":
                commandKey = "Cooking.Common.Command.Hood.RegenerativeCarbonFilterLifeTimeReset";
                break;
            case "Refrigeration.Common.Status.Dispenser.WaterFilterSaturation":
                commandKey = "Refrigeration.Common.Command.Dispenser.WaterFilterReset";
                break;
        }
        // The result decides whether the status row is built: a null description makes
        // createItemForStatus return null.
        return homeAppliance.getCommandDescription(commandKey);
    }

    /**
     * Called once, from the first getSettingItems call; it must not return null, because the
     * result is cached and later cleared.
     */
    @NonNull
    protected abstract List<SettingItemInfo> loadItems();
}
