/*
 * Runs a home appliance command from a parameter map holding applianceid, command and an optional
 * value. canHandle resolves the appliance module, its view model and the command description, and
 * accepts only if the value converts to the command's value type. handle repeats that lookup after
 * canHandle passes and gives executeCommandDescription the converted value, or true when no value
 * is given, returning its result.
 */
package com.telvivel.welvirix.app.actionhandler;

import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.hcpservice.CommandDescription;
import com.telvivel.welvirix.hcpservice.ValueType;

import java.util.Map;

public class ExecuteCommandAction implements ActionHandler {

    private final ModuleManager moduleManager;

    private ExecuteCommandAction(final ModuleManager moduleManager) {
        this.moduleManager = moduleManager;
    }

    public static ActionHandler create(final ModuleManager moduleManager) {
        return new ExecuteCommandAction(moduleManager);
    }

    @Override
    public boolean canHandle(@NonNull final Map<String, String> params) {
        if (params != null) {
            // Two or three entries are allowed, so a third key other than value still passes with
            // value read as null; applianceid and command must both be present.
            if (params.size() == 2 || params.size() == 3) {
                final String haId = MapUtils.getIgnoreCase(params, "applianceid");
                final String command = MapUtils.getIgnoreCase(params, "command");
                final String value = MapUtils.getIgnoreCase(params, "value");

                // Each lookup step can yield null, and a null anywhere along the chain makes the
                // map unhandleable.
                if (haId != null && command != null) {
                    HomeApplianceModule module = moduleManager.getApplianceModuleById(haId);
                    if (module != null) {
                        HomeApplianceViewModel homeAppliance = module.getViewModel();
                        if (homeAppliance != null) {
                            CommandDescription commandDescription = homeAppliance.getCommandDescription(command);
                            // without a value only boolean commands can be executed (they default to true)
                            return commandDescription != null && (value != null ? convertValue(commandDescription, value) != null : commandDescription.getValueType() == ValueType.BOOLEAN);
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean handle(@NonNull final Map<String, String> params) {
        if (canHandle(params)) {
            final String haId = MapUtils.getIgnoreCase(params, "applianceid");
            final String command = MapUtils.getIgnoreCase(params, "command");
            final String value = MapUtils.getIgnoreCase(params, "value");

            if (haId != null && command != null) {
                HomeApplianceModule module = moduleManager.getApplianceModuleById(haId);
                if (module != null) {
                    HomeApplianceViewModel homeAppliance = module.getViewModel();
                    if (homeAppliance != null) {
                        CommandDescription commandDescription = homeAppliance.getCommandDescription(command);
                        if (commandDescription != null) {
                            // Example: value "false" on a BOOLEAN command sends Boolean false; no
                            // value sends true, which canHandle only lets through for BOOLEAN
                            // commands.
                            return homeAppliance.executeCommandDescription(command, value != null ? convertValue(commandDescription, value) : true);
                        }
                    }
                }
            }
        }

        return false;
    }

    @Override
    public ActionHandler.ActionType getActionType() {
        return ActionHandler.ActionType.COMMAND;
    }

    @Override
    public String getIdentifier() {
        return "executeCommand";
    }

    /**
     * Turns the raw string into the type the command expects, or null when it cannot, which
     * canHandle treats as a rejection.
     */
    private Object convertValue(@NonNull final CommandDescription commandDescription, @NonNull String value) {
        Object convertedValue = value;
        ValueType type = commandDescription.getValueType();
        if (type == ValueType.BOOLEAN) {
            // Booleans accept only true or false in any letter case; "yes" or "1" give null.
            if (value.toLowerCase().equals("true"))
                convertedValue = true;
            else if (value.toLowerCase().equals("false")) {
                convertedValue = false;
            } else {
                convertedValue = null;
            }
        } else if (type == ValueType.INTEGER ||
                type == ValueType.FLOAT ||
                type == ValueType.TEMPERATURE_CELSIUS || type == ValueType.TEMPERATURE_FAHRENHEIT ||
                type == ValueType.PERCENT ||
                type == ValueType.WEIGHT ||
                type == ValueType.LIQUID_VOLUME) {
            try {
                // All numeric-like types become a Double, so "42" gives 42.0 even for INTEGER, and
                // text that does not parse gives null.
                convertedValue = Double.valueOf(value);
            } catch (NumberFormatException e) {
                convertedValue = null;
            }
        } else if (!(type == ValueType.ENUMERATION || type == ValueType.STRING || type == ValueType.UID)) {
            convertedValue = null;
        }

        return convertedValue;
    }
}
