package com.telvivel.welvirix.app.notifications;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.btm_gateway.data.BtmBtState;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class WelviRixUris {
    /**
     * Action names and query keys share this block; some keys are all lowercase, such as
     * applianceid and targetappliance, while others are camelCase, so code that reads these URIs
     * must use the exact spelling given here.
     */
    public static final String ACKNOWLEDGE_EVENT = "acknowledgeEvent";
    public static final String APPLIANCE_ID_PARAM = "applianceid";
    public static final String ASSISTANT_PARAM = "assistant";
    public static final String BACK_LINK_PARAM = "backLink";
    public static final String BTM_BT_STATE_PARAM = "btmBtState";
    public static final String CATEGORIES_PARAM = "categories";
    public static final String CID_PARAM = "cid";
    public static final String CLEAN_NAVIGATION_HISTORY_PARAM = "clearNavigationHistory";
    public static final String CLEANING_ROBOT = "cleaningRobot";
    public static final String COMMAND_PARAM = "command";
    public static final String CONFIRM_NOTIFICATION = "confirmNotification";
    public static final String CONSUMABLE_TYPE_PARAM = "consumabletype";
    public static final String CONTENT_IDS_PARAM = "contentid";
    public static final String CONTENT_TYPES_PARAM = "contentTypes";
    public static final String CONTROL = "control";
    public static final String DETAILS_PARAM = "details";
    public static final String DISMISS_LOCAL = "dismissLocal";
    public static final String DISMISS_NOTIFICATION = "dismissNotification";
    public static final String DOWNLOAD_FIRMWARE_UPDATE = "downloadFirmwareUpdate";
    public static final String DEREGISTER_HOME_APPLIANCE = "deregisterHomeAppliance";
    public static final String EVENT_KEY_PARAM = "eventKey";
    public static final String EXECUTE_COMMAND = "executeCommand";
    public static final String EXECUTE_INTERNAL = "executeInternal";
    public static final String EXECUTION_ID_PARAM = "executionid";
    public static final String FAVORITE_ID_PARAM = "favoriteId";
    public static final String FAVORITE_PROGRAM = "favoriteProgram";
    public static final String FEATURE_KEYS_PARAM = "featureKeys";
    public static final String FIRMWARE_DOWNLOAD_STATUS = "firmwareDownloadStatus";
    public static final String FIRMWARE_INSTALLATION_STATUS = "firmwareInstallationStatus";
    public static final String FOOTER_HIDDEN_PARAM = "footerHidden";
    public static final String HA_ID_PARAM = "haId";
    public static final String HIDE_APPLIANCE_ONBOARDING = "hideApplianceOnboarding";
    public static final String IDENTIFIER_PARAM = "identifier";
    public static final String INSTALL_FIRMWARE_UPDATE = "installFirmwareUpdate";
    public static final String JAVA_SCRIPT_INTERFACE_PARAM = "javaScriptInterface";
    public static final String KEYWORDS_PARAM = "keywords";
    public static final String LANGUAGE_PARAM = "language";
    public static final String LOCATION_PARAM = "location";
    public static final String MAP_PARAM = "map";
    public static final String MARKETING_PERMISSION = "marketingPermission";
    public static final String NOTIFICATION_ID_PARAM = "notificationid";
    public static final String OPEN_ALEXA_APP = "openAlexaApp";
    public static final String OPEN_ALEXA_APP_TO_APP_LINKING = "openAlexaAppToAppLinking";
    public static final String OPEN_APPLIANCE = "openAppliance";
    public static final String OPEN_APPLIANCE_ONBOARDING = "openApplianceOnboarding";
    public static final String OPEN_ASSIST = "openAssist";
    public static final String OPEN_ASSISTANT = "openAssistant";
    public static final String OPEN_BTM_BT_STATE_REQUEST = "openBtmBtStateRequest";
    public static final String OPEN_CONTENT = "openContent";
    public static final String OPEN_CONTENT_SEARCH = "openContentSearch";
    public static final String OPEN_EXTERNAL_WEBPAGE = "openExternalWebpage";
    public static final String OPEN_HOME = "openHome";
    public static final String OPEN_INTEGRATED_SERVICES = "openIntegratedServices";
    public static final String OPEN_INTERNAL_WEBPAGE = "openInternalWebpage";
    public static final String OPEN_INVENTORY_LIST = "openInventoryList";
    public static final String OPEN_NOTIFICATION_CENTER = "openNotificationCenter";
    public static final String OPEN_PAIRING = "openPairing";
    public static final String OPEN_PDF = "openPDF";
    public static final String OPEN_PERSONAL_DATA = "openPersonalData";
    public static final String OPEN_PERMISSION_SETTINGS = "openPermissionSettings";
    public static final String OPEN_PROFILE = "openProfile";
    public static final String OPEN_QR_CODE = "openQrCode";
    public static final String OPEN_RECIPE = "openRecipe";
    public static final String OPEN_RECIPE_LIST = "openRecipeList";
    public static final String OPEN_SHOPPING_LIST = "openShoppingList";
    public static final String OPEN_TEASER_LIST = "openTeaserList";
    public static final String OPEN_UNTRUSTED_URLS_INTERNAL = "openUntrustedUrlsInternal";
    public static final String OPEN_USER_RECIPE_EDITOR = "openUserRecipeEditor";
    public static final String OPEN_USER_RECIPE_LIST = "openUserRecipeList";
    public static final String OPEN_ARTICLE = "openArticle";
    public static final String OPEN_PERSONALIZATION = "openPersonalization";
    public static final String OPEN_ZERO_WASTE_COOKING = "openZeroWasteCooking";
    public static final String OPEN_DISCOVER = "openDiscover";
    public static final String OPEN_DIGITAL_MARKETPLACE = "openDigitalMarketplace";
    public static final String PAIRING = "pairing";
    public static final String PARTNER_ID_PARAM = "partnerId";
    public static final String PATH_PARAM = "path";
    public static final String PLACEMENT_PARAM = "placement";
    public static final String PROGRAM_GROUP_PARAM = "programGroup";
    /**
     * Unmodifiable list of 24 action names, so any attempt to change it throws
     * UnsupportedOperationException; it does not hold every open action, and openExternalWebpage,
     * openPDF and openContentSearch, for example, are not in it.
     */
    public static final List<String> PRIMARY_OPEN_ACTIONS = Collections.unmodifiableList(CollectionUtils.listOf(new String[]{OPEN_APPLIANCE,
        OPEN_CONTENT,
        OPEN_PAIRING,
        OPEN_ALEXA_APP_TO_APP_LINKING,
        OPEN_SHOPPING_LIST,
        OPEN_ZERO_WASTE_COOKING,
        OPEN_RECIPE,
        OPEN_RECIPE_LIST,
        OPEN_USER_RECIPE_EDITOR,
        OPEN_USER_RECIPE_LIST,
        OPEN_QR_CODE,
        OPEN_PROFILE,
        OPEN_NOTIFICATION_CENTER,
        OPEN_ASSIST,
        OPEN_TEASER_LIST,
        OPEN_ASSISTANT,
        OPEN_HOME,
        OPEN_ARTICLE,
        OPEN_INTEGRATED_SERVICES,
        OPEN_INVENTORY_LIST,
        OPEN_DISCOVER,
        OPEN_DIGITAL_MARKETPLACE,
        OPEN_PERSONAL_DATA,
        OPEN_PERMISSION_SETTINGS}));
    /**
     * Six entries: five also appear in the primary list, and the sixth, favoriteProgram, is not an
     * open action name; it is wrapped unmodifiable like the list above.
     */
    public static final List<String> FAVORITE_OPEN_ACTIONS = Collections.unmodifiableList(CollectionUtils.listOf(new String[]{OPEN_APPLIANCE,
        OPEN_CONTENT,
        OPEN_PROFILE,
        OPEN_RECIPE,
        OPEN_DISCOVER,
        FAVORITE_PROGRAM}));
    public static final String QUERY_PARAM = "query";
    public static final String QUERY_TEXT_PARAM = "queryText";
    public static final String RECIPE_ID_PARAM = "recipeId";
    public static final String RECONNECT_HCA = "reconnecthca";
    public static final String REDIRECT_URI_PARAM = "redirect_uri";
    public static final String REGISTRATION = "registration";
    public static final String REJECT_EVENT = "rejectEvent";
    public static final String REMOTE_DIAGNOSTIC = "remoteDiagnostic";
    public static final String SAVE_PROGRAM_AS_FAVORITE = "saveProgramAsFavorite";
    /**
     * Every builder sets this scheme, and isWelviRixUri compares it with String.equals, so a URI
     * whose scheme is spelled with different letter case fails the check.
     */
    public static final String SCHEME = "welvirix";
    public static final String SEND_PROGRAM = "sendProgram";
    public static final String SETTINGS_PATH = "settings";
    public static final String SETTING_PARAM = "setting";
    public static final String SET_SETTINGS_VALUE = "setSettingsValue";
    public static final String SHARE = "share";
    public static final String SHOW_LOGIN_POPUP = "showLoginPopup";
    public static final String SKIP_DEMO_APPLIANCES = "skipDemoAppliances";
    public static final String SOURCE_ID_PARAM = "sourceId";
    public static final String STATISTICS = "statistics";
    public static final String TARGET_APPLIANCE_PARAM = "targetappliance";
    public static final String TARGET_PARAM = "target";
    public static final String TASK_PLANNING = "taskplanning";
    public static final String TEXT_PARAM = "text";
    public static final String UPDATE_DDF_AND_RELOAD_HOME_APPLIANCE = "updateDdfAndReloadHomeAppliance";
    public static final String URL_PARAM = "url";
    public static final String VALUE_PARAM = "value";
    public static final String VARIANT_ID_PARAM = "variantId";
    public static final String VIB_PARAM = "vib";
    public static final String PSEUDO_VIB_PARAM = "pseudoVib";
    public static final String URL_NULL_MESSAGE = "url must not be null";
    public static final String CONSUMABLE_NULL_MESSAGE = "consumableType and homeApplianceIdentifier must not be null";
    public static final String FEATURE_NULL_MESSAGE = "homeApplianceIdentifier and feature key must not be null";
    public static final String CAMERA = "camera";
    public static final String CONTEXT_DETAIL_PARAM = "contextDetail";
    public static final String CONTEXT_PARAM = "context";
    public static final String DETERGENT_DOSING = "detergentdosing";
    public static final String DIAGNOSIS = "diagnosis";
    public static final String EASYSTART = "easystart";
    public static final String FRIDGE_CONTENTS = "fridgecontents";
    public static final String ONLINE_SHOP = "onlineshop";
    public static final String OPEN_APPLIANCE_ASSISTANT = "openApplianceAssistant";
    public static final String PLAYLIST = "playlist";
    public static final String PROGRAM_ASSISTANT = "brivivia";
    public static final String PROGRAM_FEEDBACK = "programfeedback";
    public static final String VITO_VIDEOS = "vitovideos";

    /**
     * Throws so that even reflective instantiation fails; all members are static.
     */
    private WelviRixUris() {
        throw new IllegalStateException("Utility classes shall not be instantiated");
    }

    public static Uri acknowledgeEventUri(@NonNull String applianceId, @NonNull String eventKey) {
        return buildEventUri(ACKNOWLEDGE_EVENT, applianceId, eventKey);
    }

    /**
     * Writes the enum constant's name, so renaming a BtmBtState constant changes the value that
     * code parsing this URI must map back with valueOf.
     */
    public static Uri openBtmBtStateRequestUri(@NonNull BtmBtState btmBtState) {
        return new Uri.Builder().scheme(SCHEME)
            .authority(OPEN_BTM_BT_STATE_REQUEST)
            .appendQueryParameter(BTM_BT_STATE_PARAM, btmBtState.name())
            .build();
    }

    /**
     * A null value leaves the value key out entirely, while applianceid and setting are always
     * present, in that order.
     */
    public static Uri setSettingsValueUri(@NonNull String applianceId, @NonNull String setting, @Nullable String value) {
        Uri.Builder uriBuilder = new Uri.Builder().scheme(WelviRixUris.SCHEME)
            .authority(SET_SETTINGS_VALUE)
            .appendQueryParameter(APPLIANCE_ID_PARAM, applianceId)
            .appendQueryParameter(SETTING_PARAM, setting);
        if (value != null) {
            uriBuilder.appendQueryParameter(VALUE_PARAM, value);
        }
        return uriBuilder.build();
    }

    /**
     * The execution id is the only query parameter and goes under the executionid key.
     */
    public static Uri cleaningRobotUri(@NonNull String executionId) {
        return new Uri.Builder().scheme(WelviRixUris.SCHEME)
            .authority(WelviRixUris.CLEANING_ROBOT)
            .appendQueryParameter(EXECUTION_ID_PARAM, executionId)
            .build();
    }

    @NonNull
    public static Uri openUriWithParams(@NonNull String action, @Nullable Map<String, String> params) {
        Uri.Builder uriBuilder = new Uri.Builder().scheme(SCHEME).authority(action);
        if (params == null) {
            return uriBuilder.build();
        }
        // Iterate over a key-value map and append those to a uri as query parameters and
        // return the result uri.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return uriBuilder.build();
    }

    /**
     * A null id yields a URI with no applianceid parameter rather than failing.
     */
    public static Uri deregisterHomeApplianceUri(@Nullable String homeApplianceId) {
        Uri.Builder uriBuilder = new Uri.Builder().scheme(WelviRixUris.SCHEME)
            .authority(WelviRixUris.DEREGISTER_HOME_APPLIANCE);
        if (homeApplianceId != null) {
            uriBuilder.appendQueryParameter(WelviRixUris.APPLIANCE_ID_PARAM, homeApplianceId);
        }
        return uriBuilder.build();
    }

    /**
     * The id goes under the notificationid key, whereas executeInternalUri writes its argument
     * under executionid.
     */
    public static Uri dismissLocalUri(@NonNull String notificationId) {
        final Uri.Builder builder = new Uri.Builder().scheme(WelviRixUris.SCHEME)
            .authority(WelviRixUris.DISMISS_LOCAL)
            .appendQueryParameter(WelviRixUris.NOTIFICATION_ID_PARAM, notificationId);
        return builder.build();
    }

    /**
     * Used by the acknowledge and reject builders: the action goes in the authority, followed by
     * applianceid and then eventKey.
     */
    private static Uri buildEventUri(@NonNull String action, @NonNull String applianceId, @NonNull String eventKey) {
        return new Uri.Builder().scheme(SCHEME)
            .authority(action)
            .appendQueryParameter(APPLIANCE_ID_PARAM, applianceId)
            .appendQueryParameter(EVENT_KEY_PARAM, eventKey)
            .build();
    }

    /**
     * The optional value comes last, after applianceid and command, and is left out when null.
     */
    public static Uri executeCommandUri(@NonNull String applianceId, @NonNull String command, @Nullable String value) {
        final Uri.Builder uriBuilder = new Uri.Builder().scheme(SCHEME)
            .authority(EXECUTE_COMMAND)
            .appendQueryParameter(APPLIANCE_ID_PARAM, applianceId)
            .appendQueryParameter(COMMAND_PARAM, command);

        if (value != null) {
            uriBuilder.appendQueryParameter(VALUE_PARAM, value);
        }

        return uriBuilder.build();
    }

    /**
     * The argument is written under the executionid query key.
     */
    public static Uri executeInternalUri(@NonNull String notificationId) {
        final Uri.Builder builder = new Uri.Builder().scheme(SCHEME)
            .authority(EXECUTE_INTERNAL)
            .appendQueryParameter(EXECUTION_ID_PARAM, notificationId);
        return builder.build();
    }

    /**
     * Both ids are required and go under applianceid and favoriteId, with the favoriteProgram
     * action as authority.
     */
    public static Uri favoriteProgramUri(@NonNull String applianceId, @NonNull String favoriteId) {
        final Uri.Builder uriBuilder = new Uri.Builder().scheme(SCHEME)
            .authority(FAVORITE_PROGRAM)
            .appendQueryParameter(APPLIANCE_ID_PARAM, applianceId)
            .appendQueryParameter(FAVORITE_ID_PARAM, favoriteId);

        return uriBuilder.build();
    }

    /**
     * Appends both parameters without checking for null, unlike openApplianceWithContextUri, which
     * skips null ones; the target goes under the targetappliance key.
     */
    public static Uri openApplianceOnboardingUri(String applianceId, String targetAppliance) {
        final Uri.Builder builder = new Uri.Builder().scheme(SCHEME)
            .authority(OPEN_APPLIANCE_ONBOARDING)
            .appendQueryParameter(APPLIANCE_ID_PARAM, applianceId)
            .appendQueryParameter(TARGET_APPLIANCE_PARAM, targetAppliance);

        return builder.build();
    }

    /**
     * The assistant comes before applianceid in the query.
     */
    public static Uri openApplianceAssistantUri(@NonNull String assistant, @NonNull String applianceId) {
        final Uri.Builder builder = new Uri.Builder().scheme(SCHEME)
            .authority(OPEN_APPLIANCE_ASSISTANT)
            .appendQueryParameter(ASSISTANT_PARAM, assistant)
            .appendQueryParameter(APPLIANCE_ID_PARAM, applianceId);
        return builder.build();
    }

    /**
     * Delegates with a null contextDetail, so the result never carries that parameter.
     */
    public static Uri openApplianceUri(@Nullable String applianceId,
                                       @Nullable String target,
                                       @Nullable String context) {
        return openApplianceWithContextUri(applianceId, target, context, null);
    }

    public static Uri openApplianceWithContextUri(@Nullable String applianceId,
                                                  @Nullable String target,
                                                  @Nullable String context,
                                                  @Nullable String contextDetail) {
        Uri.Builder uriBuilder = new Uri.Builder().scheme(WelviRixUris.SCHEME)
            .authority(WelviRixUris.OPEN_APPLIANCE);

        if (applianceId != null) {
            uriBuilder.appendQueryParameter(WelviRixUris.APPLIANCE_ID_PARAM, applianceId);
        }
        if (target != null) {
            uriBuilder.appendQueryParameter(WelviRixUris.TARGET_APPLIANCE_PARAM, target);
        }
        if (context != null) {
            uriBuilder.appendQueryParameter(WelviRixUris.CONTEXT_PARAM, context);
        }
        if (contextDetail != null) {
            uriBuilder.appendQueryParameter(WelviRixUris.CONTEXT_DETAIL_PARAM, contextDetail);
        }

        return uriBuilder.build();
    }

    /**
     * Single assistant parameter, under the same key that openApplianceAssistantUri uses.
     */
    public static Uri openAssistantUri(@NonNull String assistant) {
        final Uri.Builder builder = new Uri.Builder().scheme(SCHEME)
            .authority(OPEN_ASSISTANT)
            .appendQueryParameter(ASSISTANT_PARAM, assistant);
        return builder.build();
    }

    public static Uri openHomeUri() {
        return new Uri.Builder().scheme(WelviRixUris.SCHEME).authority(WelviRixUris.OPEN_HOME).build();
    }

    /**
     * The address goes into the url query parameter, so Uri.Builder percent-encodes reserved
     * characters such as ? and & inside it instead of letting them merge into this URI's own
     * query.
     */
    public static Uri openExternalWebpageUri(@NonNull String url) {
        final Uri.Builder builder = new Uri.Builder().scheme(WelviRixUris.SCHEME)
            .authority(WelviRixUris.OPEN_EXTERNAL_WEBPAGE)
            .appendQueryParameter(WelviRixUris.URL_PARAM, url);

        return builder.build();
    }

    /**
     * Uses the same url key as the webpage and share builders; only the action differs.
     */
    public static Uri openPdfUri(@NonNull String url) {
        return new Uri.Builder().scheme(SCHEME).authority(OPEN_PDF).appendQueryParameter(URL_PARAM, url).build();
    }

    /**
     * The search text goes under the query key.
     */
    public static Uri openRecipeListUri(@NonNull String query) {
        return new Uri.Builder().scheme(SCHEME).authority(OPEN_RECIPE_LIST).appendQueryParameter(QUERY_PARAM, query)
            .build();
    }

    /**
     * Same parameters as acknowledgeEventUri, with the rejectEvent action.
     */
    public static Uri rejectEventUri(@NonNull String applianceId, @NonNull String eventKey) {
        return buildEventUri(REJECT_EVENT, applianceId, eventKey);
    }

    /**
     * The shared address goes under the url key and is encoded like the one in
     * openExternalWebpageUri.
     */
    public static Uri shareUri(@NonNull String url) {
        return new Uri.Builder().scheme(SCHEME).authority(SHARE).appendQueryParameter(URL_PARAM, url).build();
    }

    /**
     * As in deregisterHomeApplianceUri, a null appliance id just leaves the parameter out.
     */
    public static Uri updateDdfAndReloadHomeApplianceUri(@Nullable String applianceId) {
        Uri.Builder uriBuilder = new Uri.Builder().scheme(WelviRixUris.SCHEME)
            .authority(WelviRixUris.UPDATE_DDF_AND_RELOAD_HOME_APPLIANCE);
        if (applianceId != null) {
            uriBuilder.appendQueryParameter(WelviRixUris.APPLIANCE_ID_PARAM, applianceId);
        }
        return uriBuilder.build();
    }

    /**
     * The id has no null annotation and is appended without a check.
     */
    public static Uri hideApplianceOnboardingUri(String applianceId) {
        return new Uri.Builder().scheme(SCHEME)
            .authority(HIDE_APPLIANCE_ONBOARDING)
            .appendQueryParameter(APPLIANCE_ID_PARAM, applianceId)
            .build();
    }


    public static boolean isWelviRixUri(@Nullable Uri uri) {
        boolean result = false;
        if (uri != null) {
            final boolean correctScheme = SCHEME.equals(uri.getScheme());
            // An opaque URI such as welvirix:openHome has no host and is rejected.
            final boolean isUri = uri.getHost() != null;
            final boolean correctSchemaPart = uri.getUserInfo() == null &&
                (uri.getPath() == null || uri.getPath().length() == 0) && uri.getPort() == -1 &&
                uri.getFragment() == null;
            if (correctScheme && isUri && correctSchemaPart) {
                result = true;
            }
        }
        return result;
    }
}
