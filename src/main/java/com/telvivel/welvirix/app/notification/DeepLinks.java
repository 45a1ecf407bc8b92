package com.telvivel.welvirix.app.notification;

import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.Collections;
import java.util.List;

/**
 * A factory for building deep links to screens or actions.
 * <p/>
 * Includes various URI parameter and host constants as well as methods to build deep link {@link Uri}s.
 */
public class DeepLinks {

    /**
     * isDeepLink compares this with String.equals, so the match is case-sensitive and a URI with
     * scheme "Welvirix" is rejected.
     */
    public static final String SCHEME = "welvirix";

    /**
     * Parameter names mix lowercase (applianceid) and camelCase (eventKey, contentTypes), and
     * Uri.getQueryParameter matches names exactly, so readers should use these constants rather
     * than retype the names.
     */
    public static final String APPLIANCE_ID_PARAM = "applianceid";
    public static final String EXECUTION_ID_PARAM = "executionid";
    public static final String COMMAND_PARAM = "command";
    public static final String VALUE_PARAM = "value";
    public static final String CONTEXT_PARAM = "context";
    public static final String TARGET_APPLIANCE_PARAM = "targetappliance";
    public static final String EVENT_KEY_PARAM = "eventKey";
    public static final String URL_PARAM = "url";
    public static final String ASSISTANT_PARAM = "assistant";
    public static final String NOTIFICATION_ID_PARAM = "notificationid";
    public static final String CONSUMABLE_TYPE_PARAM = "consumabletype";
    public static final String CONTENT_ID_PARAM = "contentid";
    public static final String CONTENT_TYPES_PARAM = "contentTypes";
    public static final String CATEGORIES_PARAM = "categories";
    public static final String FEATURE_KEYS_PARAM = "featureKeys";
    public static final String KEYWORDS_PARAM = "keywords";
    public static final String RELATED_KEYWORDS_PARAM = "relatedKeywords";
    public static final String QUERY_BINDING_OR_PARAM = "queryBindingOR";
    public static final String QUERY_TEXT_PARAM = "queryText";

    /**
     * Holds the same string as SETTINGS_CONTEXT, so the two cannot be told apart by value alone.
     */
    public static final String SETTINGS_AUTHORITY = "settings";

    /**
     * The builders below set these values as the URI authority, and a parsed link returns them
     * through Uri.getHost.
     */
    public static final String EXECUTE_COMMAND_HOST = "executeCommand";
    public static final String OPEN_APPLIANCE_HOST = "openAppliance";
    public static final String OPEN_APPLIANCE_ASSISTANT_HOST = "openApplianceAssistant";
    public static final String EXECUTE_INTERNAL_HOST = "executeInternal";
    public static final String DISMISS_LOCAL_HOST = "dismissLocal";
    public static final String OPEN_EXTERNAL_WEBPAGE_HOST = "openExternalWebpage";
    public static final String OPEN_INTERNAL_WEBPAGE_HOST = "openInternalWebpage";
    public static final String OPEN_PDF_HOST = "openPDF";
    public static final String CONFIRM_NOTIFICATION_HOST = "confirmNotification";
    public static final String DISMISS_NOTIFICATION_HOST = "dismissNotification";
    public static final String OPEN_CONTENT_HOST = "openContent";
    public static final String OPEN_CONTENT_SEARCH_HOST = "openContentSearch";
    public static final String RECONNECT_HCA_ACTION = "reconnecthca";
    public static final String SHARE_HOST = "share";
    public static final String JAVASCRIPT_INTERFACE_ACTION = "javaScriptInterface";
    public static final String DOWNLOAD_FIRMWARE_UPDATE_ACTION = "downloadFirmwareUpdate";
    public static final String INSTALL_FIRMWARE_UPDATE_ACTION = "installFirmwareUpdate";
    public static final String FIRMWARE_DOWNLOAD_STATUS_PARAM = "firmwareDownloadStatus";
    public static final String FIRMWARE_INSTALLATION_STATUS_PARAM = "firmwareInstallationStatus";
    public static final String OPEN_ASSISTANT_HOST = "openAssistant";
    public static final String OPEN_CONSUMABLE_ORDERING_HOST = "openConsumableOrdering";
    public static final String ACKNOWLEDGE_EVENT_HOST = "acknowledgeEvent";
    public static final String REJECT_EVENT_HOST = "rejectEvent";
    public static final String OPEN_SETTINGS_HOST = "openSettings";

    /**
     * Values for CONTEXT_PARAM; the page lists further down sort some of them into settings,
     * service and account groups.
     */
    public static final String DETAILS_CONTEXT = "details";
    public static final String SETTINGS_CONTEXT = "settings";
    public static final String REMOTE_DIAGNOSTIC_CONTEXT = "remoteDiagnostic";
    public static final String DIAGNOSIS_CONTEXT = "diagnosis";
    public static final String SHOP_CONTEXT = "shop";
    public static final String SERVICE_CONTEXT = "service";
    public static final String GUSTO_CONTEXT = "gusto";
    public static final String MARKETING_PERMISSION_CONTEXT = "marketingPermission";
    public static final String PAIRING_CONTEXT = "pairing";
    public static final String ACCESSORIES_CONTEXT = "accessories";
    public static final String ACCOUNT_CONTEXT = "account";
    public static final String INFORMATION_CONTEXT = "information";
    public static final String NOTIFICATIONS_CONTEXT = "notifications";

    /**
     * The setup, manage and order ordering builders pass these as CONTEXT_PARAM, while the
     * settings variant uses SETTINGS_CONTEXT instead.
     */
    public static final String SETUP_CONTEXT = "setup";
    public static final String MANAGE_CONTEXT = "manage";
    public static final String ORDER_CONTEXT = "order";

    /**
     * Wrapped in Collections.unmodifiableList, so add or remove on these lists throws
     * UnsupportedOperationException while contains checks on a parsed host work; the second list
     * adds OPEN_SETTINGS_HOST to the first.
     */
    public static final List<String> APPLIANCE_ACTIONS_LIST = Collections.unmodifiableList(CollectionUtils.listOf(OPEN_APPLIANCE_HOST, OPEN_CONTENT_HOST));
    public static final List<String> APPLIANCE_AND_SETTINGS_ACTIONS_LIST = Collections.unmodifiableList(CollectionUtils.listOf(OPEN_APPLIANCE_HOST,
            OPEN_CONTENT_HOST,
            OPEN_SETTINGS_HOST));

    /**
     * REMOTE_DIAGNOSTIC_CONTEXT, MARKETING_PERMISSION_CONTEXT, PAIRING_CONTEXT, SETUP_CONTEXT,
     * MANAGE_CONTEXT and ORDER_CONTEXT appear in none of the three page lists, so a membership
     * test on any of them returns false for each list.
     */
    public static final List<String> SETTINGS_PAGES = Collections.unmodifiableList(CollectionUtils.listOf(DETAILS_CONTEXT,
            SETTINGS_CONTEXT,
            DIAGNOSIS_CONTEXT,
            SHOP_CONTEXT,
            ACCESSORIES_CONTEXT));

    public static final List<String> SERVICE_PAGES = Collections.unmodifiableList(CollectionUtils.listOf(GUSTO_CONTEXT,
            SERVICE_CONTEXT));

    public static final List<String> ACCOUNT_PAGES = Collections.unmodifiableList(CollectionUtils.listOf(ACCOUNT_CONTEXT,
            INFORMATION_CONTEXT,
            NOTIFICATIONS_CONTEXT));


    public static boolean isDeepLink (@Nullable Uri uri) {
        boolean result = false;
        if (uri != null) {
            boolean schemeValid = SCHEME.equals(uri.getScheme());
            boolean hostValid = uri.getHost() != null;
            // TextUtils.isEmpty treats a null path and an empty path alike, so both pass.
            boolean withoutOtherStuff = uri.getUserInfo() == null
                    && TextUtils.isEmpty(uri.getPath())
                    && uri.getPort() == -1
                    && uri.getFragment() == null;
            result = schemeValid && hostValid && withoutOtherStuff;
        }
        return result;
    }


    public static Uri executeCommandUri (@NonNull String applianceId, @NonNull String command, @Nullable String value) {
        Uri.Builder builder = new Uri.Builder().scheme(SCHEME).authority(EXECUTE_COMMAND_HOST).appendQueryParameter(APPLIANCE_ID_PARAM, applianceId).appendQueryParameter(COMMAND_PARAM, command);
        if (value != null) {
            builder.appendQueryParameter(VALUE_PARAM, value);
        }
        return builder.build();
    }

    public static Uri openApplianceUri (@Nullable String applianceId, @NonNull String targetAppliance, @Nullable String context) {
        Uri.Builder builder = new Uri.Builder().scheme(SCHEME).authority(OPEN_APPLIANCE_HOST);
        if (applianceId != null) {
            builder.appendQueryParameter(APPLIANCE_ID_PARAM, applianceId);
        }
        builder.appendQueryParameter(TARGET_APPLIANCE_PARAM, targetAppliance);
        if (context != null) {
            builder.appendQueryParameter(CONTEXT_PARAM, context);
        }
        return builder.build();
    }

    /**
     * Unlike openAssistantUri, which uses another host and carries only the assistant, this link
     * also names the appliance, with assistant written first.
     */
    public static Uri openApplianceAssistantUri (@NonNull String assistant, @NonNull String applianceId) {
        return new Uri.Builder().scheme(SCHEME)
                .authority(OPEN_APPLIANCE_ASSISTANT_HOST)
                .appendQueryParameter(ASSISTANT_PARAM, assistant)
                .appendQueryParameter(APPLIANCE_ID_PARAM, applianceId)
                .build();
    }

    public static Uri executeInternalUri (@NonNull String executionId) {
        return new Uri.Builder().scheme(SCHEME).authority(EXECUTE_INTERNAL_HOST).appendQueryParameter(EXECUTION_ID_PARAM, executionId).build();
    }

    /**
     * shareUri, openExternalWebpageUri and openPdfUri differ only in host. Each one carries the
     * target as an encoded url parameter, so a URL with its own query string stays a single
     * parameter value.
     */
    public static Uri shareUri (@NonNull String url) {
        return new Uri.Builder().scheme(SCHEME).authority(SHARE_HOST).appendQueryParameter(URL_PARAM, url).build();
    }

    public static Uri openExternalWebpageUri (@NonNull String url) {
        return new Uri.Builder().scheme(SCHEME).authority(OPEN_EXTERNAL_WEBPAGE_HOST).appendQueryParameter(URL_PARAM, url).build();
    }

    public static Uri openPdfUri (@NonNull String url) {
        return new Uri.Builder().scheme(SCHEME).authority(OPEN_PDF_HOST).appendQueryParameter(URL_PARAM, url).build();
    }

    public static Uri dismissLocalUri (@NonNull String notificationId) {
        return new Uri.Builder().scheme(SCHEME).authority(DISMISS_LOCAL_HOST).appendQueryParameter(NOTIFICATION_ID_PARAM, notificationId).build();
    }

    public static Uri openAssistantUri (@NonNull String assistant) {
        return new Uri.Builder().scheme(SCHEME).authority(OPEN_ASSISTANT_HOST).appendQueryParameter(ASSISTANT_PARAM, assistant).build();
    }

    public static Uri openConsumableOrderingSettingsUri (@Nullable String applianceId) {
        Uri.Builder builder = new Uri.Builder()
                .scheme(SCHEME)
                .authority(OPEN_CONSUMABLE_ORDERING_HOST)
                .appendQueryParameter(CONTEXT_PARAM, SETTINGS_CONTEXT);
        if (!TextUtils.isEmpty(applianceId)) {
            builder.appendQueryParameter(APPLIANCE_ID_PARAM, applianceId);
        }
        return builder.build();
    }

    /**
     * The setup, manage and order links share one host and write the same three parameters in the
     * same order, so only the context value (setup, manage or order) tells them apart.
     */
    public static Uri openConsumableOrderingSetupUri (@NonNull String consumableType, @NonNull String applianceId) {
        return new Uri.Builder().scheme(SCHEME).authority(OPEN_CONSUMABLE_ORDERING_HOST)
                .appendQueryParameter(CONTEXT_PARAM, SETUP_CONTEXT)
                .appendQueryParameter(CONSUMABLE_TYPE_PARAM, consumableType)
                .appendQueryParameter(APPLIANCE_ID_PARAM, applianceId)
                .build();
    }

    public static Uri openConsumableOrderingManageUri (@NonNull String consumableType, @NonNull String applianceId) {
        return new Uri.Builder().scheme(SCHEME).authority(OPEN_CONSUMABLE_ORDERING_HOST)
                .appendQueryParameter(CONTEXT_PARAM, MANAGE_CONTEXT)
                .appendQueryParameter(CONSUMABLE_TYPE_PARAM, consumableType)
                .appendQueryParameter(APPLIANCE_ID_PARAM, applianceId)
                .build();
    }

    public static Uri openConsumableOrderingOrderUri (@NonNull String consumableType, @NonNull String applianceId) {
        return new Uri.Builder().scheme(SCHEME).authority(OPEN_CONSUMABLE_ORDERING_HOST)
                .appendQueryParameter(CONTEXT_PARAM, ORDER_CONTEXT)
                .appendQueryParameter(CONSUMABLE_TYPE_PARAM, consumableType)
                .appendQueryParameter(APPLIANCE_ID_PARAM, applianceId)
                .build();
    }

    /**
     * Acknowledge and reject links differ only in host; both go through buildEventUri, so they
     * carry applianceid and eventKey in the same order.
     */
    public static Uri acknowledgeEventUri (@NonNull String applianceId, @NonNull String eventKey) {
        return buildEventUri(ACKNOWLEDGE_EVENT_HOST, applianceId, eventKey);
    }

    public static Uri rejectEventUri (@NonNull String applianceId, @NonNull String eventKey) {
        return buildEventUri(REJECT_EVENT_HOST, applianceId, eventKey);
    }

    public static Uri openContentUri (@NonNull String contentId) {
        return new Uri.Builder().scheme(SCHEME).authority(OPEN_CONTENT_HOST).appendQueryParameter(CONTENT_ID_PARAM, contentId).build();
    }

    public static Uri openContentSearchUri (@NonNull List<String> contentTypes,
                                            @Nullable List<String> categories,
                                            @Nullable List<String> featureKeys,
                                            @Nullable List<String> keywords,
                                            @Nullable List<String> relatedKeywords,
                                            boolean isQueryBindingOr,
                                            @Nullable String queryText) {
        Uri.Builder builder = new Uri.Builder().scheme(SCHEME)
                .authority(OPEN_CONTENT_SEARCH_HOST);

        if (contentTypes != null && !contentTypes.isEmpty()) {
            // Elements are joined through their toString with no escaping, so an element that
            // itself contains a comma becomes two entries when the value is split on commas.
            builder.appendQueryParameter(CONTENT_TYPES_PARAM, TextUtils.join(",", contentTypes));
        }
        if (categories != null && !categories.isEmpty()) {
            builder.appendQueryParameter(CATEGORIES_PARAM, TextUtils.join(",", categories));
        }
        if (featureKeys != null && !featureKeys.isEmpty()) {
            builder.appendQueryParameter(FEATURE_KEYS_PARAM, TextUtils.join(",", featureKeys));
        }
        if (keywords != null && !keywords.isEmpty()) {
            builder.appendQueryParameter(KEYWORDS_PARAM, TextUtils.join(",", keywords));
        }
        if (relatedKeywords != null && !relatedKeywords.isEmpty()) {
            builder.appendQueryParameter(RELATED_KEYWORDS_PARAM, TextUtils.join(",", relatedKeywords));
        }
        // Joining a list of one element yields only that element's text, so the value is the
        // Boolean's string "true" or "false".
        builder.appendQueryParameter(QUERY_BINDING_OR_PARAM, TextUtils.join(",", CollectionUtils.listOf(isQueryBindingOr)));
        if (queryText != null && !queryText.isEmpty()) {
            builder.appendQueryParameter(QUERY_TEXT_PARAM, queryText);
        }
        return builder.build();

    }

    /**
     * hostName becomes the authority exactly as given; both public callers pass one of the event
     * host constants.
     */
    private static Uri buildEventUri (@NonNull String hostName, @NonNull String applianceId, @NonNull String eventKey) {
        return new Uri.Builder().scheme(SCHEME)
                .authority(hostName)
                .appendQueryParameter(APPLIANCE_ID_PARAM, applianceId)
                .appendQueryParameter(EVENT_KEY_PARAM, eventKey)
                .build();
    }

}
