/*
 * Binds CommandActionHandler to one fixed command key and reports the identifier "rejectEvent";
 * checking and executing the action are left to the superclass.
 */
package com.telvivel.welvirix.app.notifications.action_handling;

import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo;

public class RejectEventHandler extends CommandActionHandler {

    private RejectEventHandler(HomeApplianceModelRepo applianceRepository) {
        super(applianceRepository, "BSH.Common.Command.RejectEvent");
    }

    public static ActionHandler create(HomeApplianceModelRepo applianceRepository) {
        return new RejectEventHandler(applianceRepository);
    }

    @Override
    public String getIdentifier() {
        return "rejectEvent";
    }
}
