/*
 * Accepts an openInternalWebpage link carrying a url and, optionally, a javaScriptInterface flag,
 * and posts a NavigateToDirectionEvent that opens the internal web view. canHandle fixes the
 * allowed shapes of the map; handle re-checks them, converts the flag to a boolean and builds the
 * navigation direction from the url and that flag.
 */
package com.telvivel.welvirix.app.actionhandler;

import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler;
import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType;
import android.content.Context;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.params.ModalArg;
import com.telvivel.welvirix.app.modal_views.ModalViewModel;
import com.telvivel.welvirix.app.modal_views.ModalViewModelSequence;
import com.telvivel.welvirix.app.NavGraphDirections;
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * ActionHandler that opens an internal webpage. 
 */
public class OpenInternalWebpageAction implements ActionHandler
{

    private final Context context;
    private final ResourceHelper resourceHelper;
    private final EventBus eventBus;

    /** Creates an instance of the OpenInternalWebpageAction. */
    public OpenInternalWebpageAction(Context context, ResourceHelper resourceHelper, EventBus eventBus){
        this.context = context;
        this.resourceHelper = resourceHelper;
        this.eventBus = eventBus;
    }

    /**
     * Creates an instance of the OpenInternalWebpageAction
     * @param context the ActivityContext
     * @param resourceHelper the ResourceHelper to access resources
     * @param eventBus the EventBus to trigger modals
     * @return an instance of the OpenInternalWebpageAction
     */
    public static ActionHandler create(Context context, ResourceHelper resourceHelper, EventBus eventBus){
        return new OpenInternalWebpageAction(context, resourceHelper, eventBus);
    }

    /** {@inheritDoc} */
    @Override
    public boolean canHandle(@NonNull Map<String, String> data)
    {
        if(data == null){
            return false;
        }
        // A single entry must be url; two entries must be exactly url and javaScriptInterface; any
        // other size, including an empty map, is rejected. For example, a map holding url and
        // context fails because its second key is not javaScriptInterface.
        if(data.size() == 1){
            return MapUtils.getIgnoreCase(data, "url") != null;
        }
        return data.size() == 2 && MapUtils.getIgnoreCase(data, "url") != null &&
                MapUtils.getIgnoreCase(data, "javaScriptInterface") != null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean handle(@NonNull Map<String, String> data)
    {
        if (canHandle(data))
        {
            String url = MapUtils.getIgnoreCase(data, "url");
            // Boolean.parseBoolean returns false for a missing value and true only for "true" in
            // any letter case, so a one-entry map gives false and javaScriptInterface=yes also
            // gives false.
            boolean jsInterface = Boolean.parseBoolean(MapUtils.getIgnoreCase(data, "javaScriptInterface"));
            eventBus.post(new NavigateToDirectionEvent(NavGraphDirections.NavDirectionFactory.navigateToInternalWebView(url, jsInterface, false, false)));
            return true;
        }
        return false;
    }

    /** {@inheritDoc} */
    @Override
    @NonNull
    public ActionType getActionType()
    {
        return ActionType.INTERNAL_LINK;
    }

    /** {@inheritDoc} */
    @Override
    @NonNull
    public String getIdentifier()
    {
        return "openInternalWebpage";
    }
}
