/*
 * Runs one fixed appliance command in answer to an event of that appliance. canHandle accepts only
 * a map of exactly two parameters, resolves the appliance id to its view model through the module
 * manager, and requires that the appliance has the named event and a description for this action's
 * command key. handle repeats that check before running the command with the event key. The
 * subclass's action name is also the identifier, and every instance reports the COMMAND type.
 */
package com.telvivel.welvirix.app.actionhandler;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler;
import com.telvivel.welvirix.app.util.MapUtils;

import java.util.Map;

/**
 * Base class for actions that run one fixed appliance command for an event of that appliance. The
 * action data holds exactly the appliance id and the event key; subclasses fix the command key and
 * name the action.
 */
public abstract class CommandAction implements ActionHandler {

    private final ModuleManager moduleManager;
    private final String commandKey;

    protected CommandAction(ModuleManager moduleManager, String commandKey) {
        this.moduleManager = moduleManager;
        this.commandKey = commandKey;
    }

    /**
     * The name the action is registered under.
     */
    @NonNull
    public abstract String getActionName();

    @Override
    public String getIdentifier() {
        return getActionName();
    }

    @Override
    public ActionHandler.ActionType getActionType() {
        return ActionHandler.ActionType.COMMAND;
    }

    @Override
    public boolean canHandle(@NonNull Map<String, String> params) {
        // A third entry is refused even when both needed keys are present, so {applianceid,
        // eventKey, extra} gives false.
        if (params == null || params.size() != 2) {
            return false;
        }
        HomeApplianceViewModel homeAppliance = findAppliance(MapUtils.getIgnoreCase(params, "applianceid"));
        String eventKey = MapUtils.getIgnoreCase(params, "eventKey");
        return homeAppliance != null && eventKey != null
                && homeAppliance.getEvent(eventKey) != null
                && homeAppliance.getCommandDescription(commandKey) != null;
    }

    @Override
    public boolean handle(@NonNull Map<String, String> params) {
        // handle does not rely on the caller having run canHandle first; a refused map gives false
        // rather than an exception.
        if (!canHandle(params)) {
            return false;
        }
        // The appliance is looked up a second time, and a null result still gives false instead of
        // running the command.
        HomeApplianceViewModel homeAppliance = findAppliance(MapUtils.getIgnoreCase(params, "applianceid"));
        return homeAppliance != null
                && homeAppliance.executeCommandDescription(commandKey, MapUtils.getIgnoreCase(params, "eventKey"));
    }

    /**
     * Gives null for a null id without asking the module manager, and also when no module is known
     * under the id.
     */
    private HomeApplianceViewModel findAppliance(String applianceId) {
        if (applianceId == null) {
            return null;
        }
        HomeApplianceModule module = moduleManager.getApplianceModuleById(applianceId);
        return module != null ? module.getViewModel() : null;
    }
}
