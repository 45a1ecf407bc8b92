/*
 * Opens an in-app assistant named by the assistant parameter; the only supported one is the
 * marketing permission assistant, compared case-insensitively. handle records a tracking state,
 * then posts a ModalArg carrying a customer permission state built from the account's user, a
 * permission view model, the tracker and the REST service. The account is fixed when the handler
 * is created, so a handler made without an account or user accepts the link but shows nothing.
 */
package com.telvivel.welvirix.app.actionhandler;

import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler;
import android.content.Context;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.params.ModalArg;
import com.telvivel.welvirix.app.modal_views.customer_permissions.viewmodel.CustomerPermissionStateImpl;
import com.telvivel.welvirix.app.modal_views.customer_permissions.viewmodel.CustomerPermissionViewModelImpl;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenAssistantAction implements ActionHandler {

    private static final Logger LOG = LoggerFactory.getLogger(OpenAssistantAction.class);

    /**
     * Stored lowercased, and canHandle lowercases the incoming value before the lookup, so
     * marketingPermission, MARKETINGPERMISSION and marketingpermission all match.
     */
    private static final List<String> allowedAssistants = CollectionUtils.listOf(
            "marketingPermission".toLowerCase()
    );

    private final Context context;
    private final EventBus eventBus;
    private final ResourceHelper resourceHelper;
    private final DatabaseManager databaseManager;
    private final Account account;
    private final TrackingManager tracker;
    private final ServiceApi restService;

    private OpenAssistantAction(
            final Context context,
            final EventBus eventBus,
            final ResourceHelper resourceHelper,
            final DatabaseManager databaseManager,
            final ServiceApi restService,
            final Account account,
            final TrackingManager tracker
    ) {
        this.context = context;
        this.eventBus = eventBus;
        this.resourceHelper = resourceHelper;
        this.databaseManager = databaseManager;
        this.restService = restService;
        this.account = account;
        this.tracker = tracker;
    }

    public static ActionHandler create(
            final Context context,
            final EventBus eventBus,
            final ResourceHelper resourceHelper,
            final DatabaseManager databaseManager,
            final ServiceApi restService,
            final Account account,
            final TrackingManager tracker) {
        return new OpenAssistantAction(context, eventBus, resourceHelper, databaseManager, restService, account, tracker);
    }

    @Override
    public boolean canHandle(@NonNull final Map<String, String> params) {
        final String assistant = MapUtils.getIgnoreCase(params, "assistant");
        // Parameters other than assistant are ignored, and a missing assistant gives false.
        return assistant != null && allowedAssistants.contains(assistant.toLowerCase());
    }

    @Override
    public boolean handle(@NonNull final Map<String, String> params) {
        final String assistant = MapUtils.getIgnoreCase(params, "assistant");
        final String customerPermissions = "marketingPermission".toLowerCase();
        // This repeats the lowercase comparison instead of using the list, so this branch must
        // change together with allowedAssistants.
        if (assistant != null && customerPermissions.equals(assistant.toLowerCase())) {
            openCustomerPermissions();
            // True is returned as soon as the modal is requested, even if openCustomerPermissions
            // posts nothing because the account or user is null.
            return true;
        }

        return false;
    }

    @Override
    public String getIdentifier() {
        return "openAssistant";
    }

    @Override
    public ActionHandler.ActionType getActionType() {
        return ActionHandler.ActionType.INTERNAL_LINK;
    }

    private void openCustomerPermissions() {
        // Tracking happens before the account checks, so the state is recorded even when no modal
        // is shown.
        tracker.trackState("Assistant.CustomerPermissions");
        LOG.info("Tying to open ModalView for Customer Permission");

        if (account != null) {
            User profile = account.user();
            if (profile != null) {
                // The modal holds a single permission view model and takes the user profile,
                // tracker and REST service for its state.
                CustomerPermissionViewModelImpl viewModel = new CustomerPermissionViewModelImpl(context, resourceHelper, databaseManager);

                eventBus.post(new ModalArg(
                        new CustomerPermissionStateImpl(CollectionUtils.listOf(viewModel), profile, tracker, restService)
                ));
            }
        }
    }
}
