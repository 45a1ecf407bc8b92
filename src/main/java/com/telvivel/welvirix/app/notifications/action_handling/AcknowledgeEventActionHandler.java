/*
 * Ties the generic command flow of CommandActionHandler to one fixed command key, so an
 * acknowledge action runs that command for the appliance and event named in the action map.
 */
package com.telvivel.welvirix.app.notifications.action_handling;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo;

/**
 * Executor for notification actions of type acknowledge event for appliances
 */
public class AcknowledgeEventActionHandler extends CommandActionHandler {

    private AcknowledgeEventActionHandler(@NonNull HomeApplianceModelRepo modelRepo) {
        super(modelRepo, "BSH.Common.Command.AcknowledgeEvent");
    }

    /**
     * Static factory and the only way to get an instance, since the constructor is private.
     */
    public static ActionHandler create(@NonNull HomeApplianceModelRepo modelRepo) {
        return new AcknowledgeEventActionHandler(modelRepo);
    }

    @Override
    public String getIdentifier() {
        return "acknowledgeEvent";
    }
}
