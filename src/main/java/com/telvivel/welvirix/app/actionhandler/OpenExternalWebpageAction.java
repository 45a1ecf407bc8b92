/*
 * Checks that an openExternalWebpage link carries a url, then posts the url with a target Section
 * as a SectionTextArg on the event bus. canHandle logs and rejects data without a url; handle
 * repeats that check, maps the optional context value to a Section and returns true once the event
 * is posted.
 */
package com.telvivel.welvirix.app.actionhandler;

import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.params.Section;
import com.telvivel.welvirix.app.params.SectionTextArg;
import com.telvivel.welvirix.app.util.MapUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Action Handler which opens an external webpage in the {@link Section} given by the action context.
 */
public class OpenExternalWebpageAction implements ActionHandler
{

    private static final Logger logger = LoggerFactory.getLogger(OpenExternalWebpageAction.class);

    private final EventBus eventBus;

    private OpenExternalWebpageAction(EventBus eventBus)
    {
        this.eventBus = eventBus;
    }

    /**
     * Creates instance of {@link OpenExternalWebpageAction}.
     *
     * @param eventBus event bus to send {@link SectionTextArg}
     * @return instance of {@link OpenExternalWebpageAction}
     */
    public static ActionHandler create(@NonNull EventBus eventBus)
    {
        return new OpenExternalWebpageAction(eventBus);
    }

    /** {@inheritDoc} */
    @Override
    public boolean canHandle(@NonNull Map<String, String> data)
    {
        // A non-empty map with a url is all that is required; other keys are ignored, so extra
        // parameters do not cause rejection.
        boolean isValid = data != null && data.size() > 0
                && MapUtils.getIgnoreCase(data, "url") != null;

        if (!isValid) logger.error("Can't handle action '{}' with data '{}'"
                , getIdentifier(), data);
        return isValid;
    }

    /** {@inheritDoc} */
    @Override
    public boolean handle(@NonNull Map<String, String> data)
    {
        if (canHandle(data))
        {
            String url = MapUtils.getIgnoreCase(data, "url");
            String context = MapUtils.getIgnoreCase(data, "context");
            // Without a context the page goes to Section.DEFAULT; with one, Section.fromLabel
            // alone decides which Section is used.
            Section section = Section.DEFAULT;
            if (context != null)
            {
                section = Section.fromLabel(context);
            }

            // Logged before posting, so the log shows the raw context string rather than the
            // resolved Section.
            logger.debug("Going to open '{}' with context '{}'", url, context);
            eventBus.post(new SectionTextArg(url, section));
            return true;
        }
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public ActionType getActionType()
    {
        return ActionType.EXTERNAL_LINK;
    }

    /** {@inheritDoc} */
    @Override
    @NonNull
    public String getIdentifier()
    {
        return "openExternalWebpage";
    }

}
