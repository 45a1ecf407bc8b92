/*
 * Opens non-appliance assistants from notification actions by posting events: a
 * marketing-permission modal for registered accounts, or the registration screen for unregistered
 * ones. canHandle accepts any map whose assistant entry is one of the two known types, without
 * checking the map's size. handle then picks the private opener by a case-insensitive comparison.
 * Each opener decides from the account's registration state whether to post anything, yet handle
 * returns true for either known type even when nothing was posted.
 */
package com.telvivel.welvirix.app.notifications.action_handling;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent;
import com.telvivel.welvirix.app.event_bus.ShowRegistrationEvent;
import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.extensions.AccountExtensionsKt;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import permissions.MarketingPermissionViewModel;
import permissions.RegisterPermissionsViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Executor for notification actions of type assistant for non-appliance
 */
public class OpenAssistantActionHandler implements ActionHandler {

    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(OpenAssistantActionHandler.class);
    /**
     * Stored lowercased; canHandle lowercases the incoming value with Locale.ENGLISH before the
     * lookup, so "Registration" matches "registration".
     */
    private static final List<String> VALID_ASSISTANTS = CollectionUtils.listOf("marketingPermission".toLowerCase(), "registration".toLowerCase());

    /**
     * Context, resource helper and DAO manager only feed the view model built in
     * openMarketingPermissionModal; the tracking use cases feed it too, and trackStateUC also
     * records the assistant state directly.
     */
    @NonNull private final Context context;
    @NonNull private final EventBus eventBus;
    @NonNull private final ResourceHelper resourceHelper;
    @NonNull private final DaoManager daoManager;
    @NonNull private final RestClient restClient;
    /**
     * Its registration state decides which of the two assistants actually shows anything.
     */
    @NonNull private final Account account;
    @NonNull private final TrackPageUC trackPageUC;
    @NonNull private final TrackActionUC trackActionUC;
    @NonNull private final TrackStateUC trackStateUC;

    private OpenAssistantActionHandler(@NonNull Context context, @NonNull EventBus eventBus,
            @NonNull ResourceHelper resourceHelper, @NonNull DaoManager daoManager,
            @NonNull RestClient restClient, @NonNull Account account,
            @NonNull TrackPageUC trackPageUC, @NonNull TrackActionUC trackActionUC,
            @NonNull TrackStateUC trackStateUC) {
        this.context = context;
        this.eventBus = eventBus;
        this.resourceHelper = resourceHelper;
        this.daoManager = daoManager;
        this.restClient = restClient;
        this.account = account;
        this.trackPageUC = trackPageUC;
        this.trackActionUC = trackActionUC;
        this.trackStateUC = trackStateUC;
    }

    /**
     * Static factory and the only way to get an instance, since the constructor is private.
     */
    public static ActionHandler create(@NonNull Context context, @NonNull EventBus eventBus,
            @NonNull ResourceHelper resourceHelper, @NonNull DaoManager daoManager,
            @NonNull RestClient restClient, @NonNull Account account,
            @NonNull TrackPageUC trackPageUC, @NonNull TrackActionUC trackActionUC,
            @NonNull TrackStateUC trackStateUC) {
        return new OpenAssistantActionHandler(context, eventBus, resourceHelper, daoManager, restClient, account,
                trackPageUC, trackActionUC, trackStateUC);
    }

    private void openMarketingPermissionModal() {
        // The state is tracked before the registration check, so it is recorded even when no modal
        // is shown.
        trackStateUC.execute("Assistant.CustomerPermissions", null);
        LOG.verbose("Executing Action Handler to open ModalView for Marketing Permissions");
        // Only a registered account that has a user gets the modal; otherwise the method returns
        // without posting.
        if (AccountExtensionsKt.isRegistered(account)) {
            User accountOwner = account.user();
            if (accountOwner != null) {
                // The marketing view model gets a one-element list holding a
                // RegisterPermissionsViewModel as its modal views, along with the account's user,
                // the action tracker and the REST client.
                MarketingPermissionViewModel vm = new MarketingPermissionViewModel(
                        CollectionUtils.listOf(new ModalView[]{new RegisterPermissionsViewModel(context, resourceHelper, daoManager, trackPageUC, trackActionUC, trackStateUC, null)}),
                        accountOwner,
                        trackActionUC,
                        restClient
                );
                eventBus.post(new ShowModalViewEvent(vm));
            }
        }
    }

    private void openRegistrationModal() {
        LOG.verbose("Executing Action Handler to open ModalView for Registration");
        // Registration is offered only to accounts that are not yet registered; for registered
        // accounts nothing is posted.
        if (!AccountExtensionsKt.isRegistered(account)) {
            eventBus.post(new ShowRegistrationEvent());
        }
    }

    @Override
    public boolean handle(@NonNull Map<String, String> actionMap) {
        if (!canHandle(actionMap)) {
            return false;
        }

        String assistantType = MapUtils2.getIgnoreCase(actionMap, "assistant");
        if (assistantType == null)
            return false;


        // Matched case-insensitively, in line with the lowercased lookup in canHandle; true is
        // returned after either opener, whether or not it posted.
        if (assistantType.equalsIgnoreCase("marketingPermission")) {
            openMarketingPermissionModal();
            return true;
        } else if (assistantType.equalsIgnoreCase("registration")) {
            openRegistrationModal();
            return true;
        } else {
            return false;
        }
    }

    /**
     * @see ActionHandler#getActionType()
     */
    @Override
    public ActionType getActionType() {
        return ActionType.INTERNAL_LINK;
    }

    /**
     * Validating the action: {@link OpenAssistantActionHandler#handle(Map)}
     *
     * @see ActionHandler#canHandle(Map)
     */
    @Override
    public boolean canHandle(@NonNull Map<String, String> actionMap) {
        String assistantType = MapUtils2.getIgnoreCase(actionMap, "assistant");
        // Only the assistant entry is inspected, so extra entries in the map do not change the
        // result; e.g. a map with assistant "MarketingPermission" plus a url entry is accepted.
        return assistantType != null && VALID_ASSISTANTS.contains(assistantType.toLowerCase(Locale.ENGLISH));
    }

    @Override
    public String getIdentifier() {
        return "openAssistant";
    }

}
