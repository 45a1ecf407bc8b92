package com.telvivel.welvirix.app.actionhandler;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Action handler that sends the acknowledge event command to an appliance.
 */
public class AcknowledgeEventAction extends CommandAction
{
    private static final Logger logger = LoggerFactory.getLogger(AcknowledgeEventAction.class);

    private AcknowledgeEventAction(ModuleManager moduleManager)
    {
        super(moduleManager, "BSH.Common.Command.AcknowledgeEvent");
    }

    /**
     * Creates an {@link ActionHandler} that acknowledges an event of an appliance.
     *
     * @param moduleManager the module manager
     * @return instance of AcknowledgeEventAction
     */
    public static ActionHandler create(ModuleManager moduleManager)
    {
        return new AcknowledgeEventAction(moduleManager);
    }

    /** {@inheritDoc} */
    @Override
    @NonNull
    public String getActionName()
    {
        return "acknowledgeEvent";
    }
}
