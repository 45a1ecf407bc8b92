/*
 * Turns an assistant action for one appliance into in-app navigation or a pairing start, each
 * delivered as an event posted on the EventBus. canHandle reads the assistant and applianceid
 * entries and requires exactly these two. It then accepts the action in either of two cases: a
 * module exists for the appliance and the type is a firmware or diagnostic assistant, or a
 * discovery result for the account has that id and the type is pairing. handle reruns canHandle,
 * then dispatches on the assistant value to one private method per assistant, which posts an event
 * and returns whether it did.
 */
package com.telvivel.welvirix.app.notifications.action_handling;

import com.telvivel.welvirix.app.NavGraphDirections;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent;
import com.telvivel.welvirix.app.event_bus.StartPairingEvent;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import app.modules.manager.HomeApplianceModuleManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Executor for notification actions of type assistant for appliances
 */
public class ApplianceAssistantActionHandler implements ActionHandler {

    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(ApplianceAssistantActionHandler.class);

    /**
     * Stored lowercased so canHandle can look up the incoming type after lowercasing it with
     * Locale.ENGLISH; e.g. "RemoteDiagnostic" becomes "remotediagnostic" and is found.
     */
    protected static final List<String> VALID_ASSISTANT_TYPES = CollectionUtils.listOf("downloadFirmwareUpdate".toLowerCase(),
            "installFirmwareUpdate".toLowerCase(), "firmwareDownloadStatus".toLowerCase(), "firmwareInstallationStatus".toLowerCase(), "remoteDiagnostic".toLowerCase());
    /**
     * Types accepted when the appliance is found among the account's discovery results rather than
     * through the module manager.
     */
    protected static final List<String> VALID_PAIRING_KEYS = CollectionUtils.listOf("pairing".toLowerCase());

    /**
     * Queried by appliance id in canHandle; a non-null module is what qualifies the firmware and
     * diagnostic assistants.
     */
    private final HomeApplianceModuleManager moduleManager;
    /**
     * Searched by appliance id for the account, both in canHandle and again in the pairing branch
     * of handle.
     */
    private final HomeApplianceDiscovery discovery;
    @NonNull
    private final Account account;
    private final EventBus eventBus;

    public ApplianceAssistantActionHandler(HomeApplianceModuleManager harmony, HomeApplianceDiscovery discovery,
            @NonNull Account account, EventBus eventBus) {
        this.moduleManager = harmony;
        this.discovery = discovery;
        this.account = account;
        this.eventBus = eventBus;
    }

    /**
     * Uses the requested id as the receiver of equals, so a candidate with a null identifier
     * simply yields false.
     */
    private static Boolean identifierEquals(final String id, HomeApplianceDiscoveryResult candidate) {
        return id.equals(candidate.getIdentifier());
    }

    /**
     * Uses the candidate's identifier as the receiver; this is the matcher for the pairing branch
     * of handle.
     */
    private static Boolean identifierMatches(final String id, HomeApplianceDiscoveryResult result) {
        return result.getIdentifier().equals(id);
    }

    /**
     * Debug trace of the calling thread; any exception is logged as a warning and swallowed, so
     * the navigation that follows still runs.
     */
    private void logThreadName() {
        try {
            Thread thread = Thread.currentThread();
            LOG.debug("logThreadName '{}'", thread.getName());
        } catch (Exception e) {
            LOG.logWarning("Exception in logThreadName", e);
        }
    }


    /**
     * Posts navigation to the firmware update screen with its flag set to true; without an
     * appliance id nothing is posted and false is returned.
     */
    private boolean showFirmwareUpdateStatus(@Nullable String haId) {
        LOG.debug("showFirmwareUpdateStatus");
        logThreadName();
        if (haId != null) {

            eventBus.post(new NavigateToDirectionEvent(NavGraphDirections.NavDirectionFactory.navigateToFirmwareUpdate(haId, true)));
            return true;
        }
        return false;
    }

    /**
     * showStatus is passed straight to the download navigation: handle passes false for
     * downloadFirmwareUpdate and true for firmwareDownloadStatus.
     */
    private boolean startDownloadFirmware(@Nullable String haId, boolean showStatus) {
        LOG.debug("startDownloadFirmware");
        logThreadName();

        if (haId != null) {

            eventBus.post(new NavigateToDirectionEvent(NavGraphDirections.NavDirectionFactory.navigateToFirmwareDownload(haId, showStatus)));
            return true;
        }
        return false;
    }

    /**
     * Same destination as showFirmwareUpdateStatus but with the flag false; that flag is the only
     * difference between installing and showing installation status.
     */
    private boolean startInstallFirmwareUpdate(@Nullable String haId) {
        LOG.debug("startInstallFirmwareUpdate");
        logThreadName();
        if (haId != null) {

            eventBus.post(new NavigateToDirectionEvent(NavGraphDirections.NavDirectionFactory.navigateToFirmwareUpdate(haId, false)));
            return true;
        }
        return false;
    }

    /**
     * Posts the discovery result exactly as handle found it and returns true once the event is
     * posted.
     */
    private boolean startPairing(HomeApplianceDiscoveryResult homeApplianceDiscoveryResult) {
        LOG.debug("startPairing");
        eventBus.post(new StartPairingEvent(homeApplianceDiscoveryResult));
        return true;
    }

    /**
     * Unlike the firmware methods, skips the thread log; a null id means nothing is posted and
     * false is returned.
     */
    private boolean startRemoteDiagnostics(@Nullable String haId) {
        LOG.debug("startRemoteDiagnostics");
        if (haId != null) {

            eventBus.post(new NavigateToDirectionEvent(NavGraphDirections.NavDirectionFactory.navigateToRemoteDiagnostics(haId)));
            return true;
        }
        return false;
    }

    @Override
    public boolean handle(@NonNull Map<String, String> actionMap) {
        LOG.debug("[ApplianceAssistantActionHandler::execute] Start");
        boolean result = false;

        if (canHandle(actionMap)) {
            String assistantType = MapUtils2.getIgnoreCase(actionMap, "assistant");
            String applianceIdentifier = MapUtils2.getIgnoreCase(actionMap, "applianceid");
            LOG.debug("[ApplianceAssistantActionHandler::execute] assistantType '{}' - applianceId '{}'", assistantType, applianceIdentifier);

            // The pairing branch repeats the lookup among the account's discovery results and
            // hands the matching result to startPairing.
            if ("pairing".equals(assistantType)) {
                HomeApplianceDiscoveryResult homeApplianceDiscoveryResult = CollectionUtils.find(discovery.getResultsForAccount(account), (candidate) ->
                        identifierMatches(
                                applianceIdentifier, candidate));
                result = startPairing(homeApplianceDiscoveryResult);
            } else if ("installFirmwareUpdate".equals(assistantType)) {
                result = startInstallFirmwareUpdate(applianceIdentifier);
            } else if ("remoteDiagnostic".equals(assistantType)) {
                result = startRemoteDiagnostics(applianceIdentifier);
            } else if ("downloadFirmwareUpdate".equals(assistantType)) {
                // Both download branches share startDownloadFirmware and differ only in
                // showStatus: false starts a download, true shows its status.
                result = startDownloadFirmware(applianceIdentifier, false);
            } else if ("firmwareDownloadStatus".equals(assistantType)) {
                result = startDownloadFirmware(applianceIdentifier, true);
            } else if ("firmwareInstallationStatus".equals(assistantType)) {
                // Installation status reuses the firmware update navigation with its flag true,
                // whereas installFirmwareUpdate passes false.
                result = showFirmwareUpdateStatus(applianceIdentifier);
            } else {
                LOG.debug("[ApplianceAssistantActionHandler::execute] assistantType '{}' not matching!", assistantType);
            }
        }

        LOG.debug("[ApplianceAssistantActionHandler::execute] Return '{}'", result);

        return result;
    }

    /**
     * @see ActionHandler#getActionType()
     */
    @Override
    public ActionType getActionType() {
        // Internal link because each branch of handle stays inside the app by posting navigation
        // or pairing events.
        return ActionType.INTERNAL_LINK;
    }

    /**
     * Validating the action: {@link ApplianceAssistantActionHandler#handle(Map)}
     *
     * @see ActionHandler#canHandle(Map)
     */
    @Override
    public boolean canHandle(@NonNull Map<String, String> actionMap) {
        LOG.debug("[ApplianceAssistantActionHandler::canHandle] Start");
        boolean result = false;

        String assistantType = MapUtils2.getIgnoreCase(actionMap, "assistant");

        String applianceIdentifier = MapUtils2.getIgnoreCase(actionMap, "applianceid");
        LOG.debug("[ApplianceAssistantActionHandler::canHandle] assistantType '{}' - applianceId '{}'", assistantType, applianceIdentifier);


        // If there are not exactly two data parts sent to the action handler it is invalid and the assistant cannot be executed
        if (actionMap.size() == 2 && assistantType != null && applianceIdentifier != null) {
            // Reached only with exactly the two expected entries; e.g. a map that also carries
            // notificationid has size three and is rejected before any lookup.
            HomeApplianceController homeApplianceModule = moduleManager.getModuleByHaId(applianceIdentifier);

            HomeApplianceDiscoveryResult unpairedHomeApplianceDiscoveryResult = CollectionUtils.find(discovery.getResultsForAccount(account)
                    , (candidate) -> identifierEquals(applianceIdentifier, candidate));

            // Module path: a module exists for the id and the lowercased type is one of
            // VALID_ASSISTANT_TYPES; e.g. "installFirmwareUpdate" with a known module passes.
            boolean homeApplianceFoundAndAssistantSupported =
                    homeApplianceModule != null && VALID_ASSISTANT_TYPES.contains(assistantType.toLowerCase(Locale.ENGLISH));
            // Discovery path: the appliance is among the account's discovery results and the type
            // is pairing; pairing is absent from VALID_ASSISTANT_TYPES, so it can pass only this
            // way.
            boolean unpairedHomeApplianceFoundAndValidKey =
                    unpairedHomeApplianceDiscoveryResult != null && VALID_PAIRING_KEYS.contains(assistantType.toLowerCase(Locale.ENGLISH));

            // Either path is enough; when both lookups fail, result stays false.
            result = homeApplianceFoundAndAssistantSupported || unpairedHomeApplianceFoundAndValidKey;

            LOG.debug("[ApplianceAssistantActionHandler::canHandle] 'homeApplianceModule' '{}' - " +
                    "'unpairedHomeApplianceDiscoveryResult' '{}' - 'validApplianceAssistantTypes' '{}' - 'validKeysForHaResult' '{}'",
                    homeApplianceModule, unpairedHomeApplianceDiscoveryResult, VALID_ASSISTANT_TYPES, VALID_PAIRING_KEYS);
        }

        LOG.debug("[ApplianceAssistantActionHandler::canHandle] Return '{}'", result);

        return result;
    }

    @Override
    public String getIdentifier() {
        return "openApplianceAssistant";
    }
}
