/*
 * Runs an appliance command in response to a notification action that names an appliance and one
 * of its events, with the command key fixed per subclass through the constructor. canHandle
 * requires exactly two entries, applianceid and eventKey, plus an available appliance model that
 * knows the event and a command description for the key. handle repeats these checks on a fresh
 * model lookup, then asks the appliance's view model to execute the command with the event key and
 * returns that result.
 */
package com.telvivel.welvirix.app.notifications.action_handling;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel;
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.hcpservice.CommandDescription;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import java.util.Map;

public abstract class CommandActionHandler implements ActionHandler {

    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(CommandActionHandler.class);

    private final HomeApplianceModelRepo modelRepo;
    /**
     * Set once by the subclass and checked against the appliance's command descriptions on every
     * canHandle and handle call.
     */
    private final String commandKey;

    /**
     * Package-private, so only handlers in this package can bind a command key.
     */
    CommandActionHandler(@NonNull HomeApplianceModelRepo modelRepo,
                         @NonNull String commandKey) {
        this.modelRepo = modelRepo;
        this.commandKey = commandKey;
    }


    /**
     * @see ActionHandler#handle(Map)
     */
    @Override
    public boolean handle(@NonNull Map<String, String> actionMap) {
        // Invalid maps are rejected before any model lookup, so execution never starts without a
        // validated event and command.
        if (!canHandle(actionMap)) {
            return false;
        }

        // canHandle so intrinsic data will be available
        String applianceIdentifier = MapUtils2.getIgnoreCase(actionMap, "applianceid");
        String eventKey = MapUtils2.getIgnoreCase(actionMap, "eventKey");

        // Checked again after canHandle so the values used below are known to be non-null.
        if (applianceIdentifier == null || eventKey == null) {
            return false;
        }

        ApplianceModel model = modelRepo.getApplianceModel(applianceIdentifier);
        // Same conditions as canHandle, evaluated on a new model lookup; if any fails, false is
        // returned and no command runs.
        if (model != null && model.getApplianceInformation().isAvailable() && model.getHomeApplianceViewModel().getEvent(eventKey) != null) {
            CommandDescription commandDescription = model.getHomeApplianceViewModel().getCommandDescription(commandKey);
            if (commandDescription == null) {
                return false;
            }

            // The view model's execution result becomes the handler's success value.
            return model.getHomeApplianceViewModel().executeCommandDescription(commandKey, eventKey);
        }

        return false;
    }

    /**
     * @see ActionHandler#getActionType()
     */
    @Override
    public ActionType getActionType() {
        return ActionType.COMMAND;
    }

    /**
     * Validating the action: {@link CommandActionHandler#handle(Map)}
     *
     * @see ActionHandler#canHandle(Map)
     */
    @Override
    public boolean canHandle(@NonNull Map<String, String> actionMap) {
        // If there are not exactly two data parts sent to the action handler it is invalid for this action
        if (actionMap.size() != 2) {
            LOG.info("Can not handle action because it does not provide two parameters");
            return false;
        }

        String applianceIdentifier = MapUtils2.getIgnoreCase(actionMap, "applianceid");
        String eventKey = MapUtils2.getIgnoreCase(actionMap, "eventKey");

        if (applianceIdentifier == null || eventKey == null) {
            LOG.info("Can not handle action. applianceIdentifier is: {} and eventKey is: {}", applianceIdentifier, eventKey);
            return false;
        }

        ApplianceModel model = modelRepo.getApplianceModel(applianceIdentifier);
        // An unavailable appliance is rejected the same way as an unknown one.
        if (model == null || !model.getApplianceInformation().isAvailable()) {
            LOG.info("Can not handle action because no HomeApplianceModel is found for applianceIdentifer: {}", applianceIdentifier);
            return false;
        }

        // This rejection is silent, unlike the other failed checks, which log at info level.
        if (model.getHomeApplianceViewModel().getEvent(eventKey) == null) {
            return false;
        }

        CommandDescription commandDescription = model.getHomeApplianceViewModel().getCommandDescription(commandKey);
        if (commandDescription == null) {
            LOG.info("Can not handle data because the homeAppliance does not provide command {}", commandKey);
            return false;
        }

        return true;
    }
}
