/*
 * Runs an appliance command described by a notification action map. canHandle checks that the map
 * holds an appliance id and a command, that the appliance is in the repository and paired, and
 * that it describes the command. It also checks that the supplied value can be converted for the
 * command's value type. handle repeats those lookups once canHandle passes and gives the converted
 * value to the appliance's view model. Instances are built only through create.
 */
package com.telvivel.welvirix.app.notifications.action_handling;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel;
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.hcpservice.CommandDescription;
import com.telvivel.welvirix.hcpservice.ValueType;

import java.util.Map;

public class ExecuteCommandHandler implements ActionHandler {

    private final HomeApplianceModelRepo applianceRepository;


    private ExecuteCommandHandler(HomeApplianceModelRepo applianceRepository) {
        this.applianceRepository = applianceRepository;
    }

    public static ActionHandler create(HomeApplianceModelRepo applianceRepository) {
        return new ExecuteCommandHandler(applianceRepository);
    }

    /**
     * Converts the raw text for the description's value type, or returns null when it cannot.
     * Booleans accept only "true" or "false" in any case, so "TRUE" gives true and "yes" gives
     * null. Every numeric type, INTEGER included, comes back as a Double, so "42" becomes 42.0.
     * Enumeration, string and UID values pass through unchanged, and any other type yields null.
     */
    private Object parseValue(@NonNull CommandDescription description, @NonNull String data) {
        ValueType valueType = description.getValueType();
        if (valueType == ValueType.BOOLEAN) {
            if (data.equalsIgnoreCase("true"))
                return true;
            else if (data.equalsIgnoreCase("false"))
                return false;
        } else if (valueType == ValueType.INTEGER
                || valueType == ValueType.FLOAT
                || valueType == ValueType.TEMPERATURE_CELSIUS
                || valueType == ValueType.TEMPERATURE_FAHRENHEIT
                || valueType == ValueType.PERCENT
                || valueType == ValueType.WEIGHT
                || valueType == ValueType.LIQUID_VOLUME) {
            try {
                return Double.valueOf(data);
            } catch (NumberFormatException nfe) {
                // not a number, treated as unparseable
            }
        } else if (valueType == ValueType.ENUMERATION || valueType == ValueType.STRING || valueType == ValueType.UID) {
            return data;
        }

        return null;
    }

    @Override
    public boolean handle(@NonNull Map<String, String> data) {
        if (canHandle(data)) {
            String deviceId = MapUtils2.getIgnoreCase(data, "applianceid");
            String command = MapUtils2.getIgnoreCase(data, "command");
            String commandValue = MapUtils2.getIgnoreCase(data, "value");
            if (deviceId != null && command != null) {
                ApplianceModel home = applianceRepository.getApplianceModel(deviceId);
                if (home != null && home.getApplianceModel().isPaired()) {
                    CommandDescription description = home.getHomeApplianceViewModel().getCommandDescription(command);
                    if (description != null) {
                        Object value;
                        if (commandValue != null) {
                            value = this.parseValue(description, commandValue);
                        } else {
                            // canHandle accepts a missing value only for BOOLEAN commands, so true
                            // is sent; a map holding just an appliance id and a boolean command
                            // runs that command with true.
                            value = true;
                        }
                        // The result is whatever the view model reports; each failed check above
                        // falls through to false.
                        return home.getHomeApplianceViewModel().executeCommandDescription(command, value);
                    }
                }
            }
        }
        return false;
    }

    @Override
    public ActionType getActionType() {
        return ActionType.COMMAND;
    }


    @Override
    public boolean canHandle(@NonNull Map<String, String> data) {
        // Only maps of two or three entries qualify; a third entry under a key other than "value"
        // leaves commandValue null and is judged as a missing value.
        if (data.size() == 2 || data.size() == 3) {
            String deviceId = MapUtils2.getIgnoreCase(data, "applianceid");
            String command = MapUtils2.getIgnoreCase(data, "command");
            String commandValue = MapUtils2.getIgnoreCase(data, "value");
            if (deviceId != null && command != null) {
                ApplianceModel home = applianceRepository.getApplianceModel(deviceId);
                if (home != null && home.getApplianceModel().isPaired()) {
                    CommandDescription description = home.getHomeApplianceViewModel().getCommandDescription(command);
                    // A null parse result rejects the action here, which keeps handle from passing
                    // an unconvertible value on to executeCommandDescription.
                    return description != null && (commandValue == null ? description.getValueType() == ValueType.BOOLEAN : parseValue(description, commandValue) != null);
                }
            }
        }

        return false;
    }

    @Override
    public String getIdentifier() {
        return "executeCommand";
    }
}
