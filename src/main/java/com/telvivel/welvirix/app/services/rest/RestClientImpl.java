/*
 * Turns the app's REST calls into HTTP requests on the cloud API and their JSON answers into the
 * app's data. Each call builds a RestRequest through a verb helper and url(). It then hands the
 * request to send, which parses the body, rejects an HCA error envelope and runs the call's
 * mapping. updateAccountPart adds the signed-in account as the mapping's target and flushes the
 * account's changes afterwards. Most file, image and device-description downloads skip send and
 * read raw bodies. The calls share the signed-in account, the cached language, the per-appliance
 * media types and the RUNNING or PAUSED state, which handleAcceptanceRequired and clearCache
 * switch along with HttpRequest's executor.
 */
package com.telvivel.welvirix.app.services.rest;

import android.text.TextUtils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import app.devsettings.DeveloperSettings;
import app.notification.category.NotificationCategoriesRequestDto;
import app.pridadex.settings.PridaDexReminderSettingsRequestDto;
import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;
import app.purchasedate.PurchaseDateRegisterRequestDto;
import service.ServiceInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvivel.welvirix.app.util.GsonFactory;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.ContentTypes;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.AppliancePurchaseDate;
import com.telvivel.welvirix.app.model.dao.BriviViaAppliance;
import com.telvivel.welvirix.app.model.dao.ConsumptionValuesPrimary;
import com.telvivel.welvirix.app.model.dao.DalnoMexWikiPlant;
import com.telvivel.welvirix.app.model.dao.DownloadableProgramsInfo;
import com.telvivel.welvirix.app.model.dao.FavoriteProgram;
import com.telvivel.welvirix.app.model.dao.GlobalAsset;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.ImageDetection;
import com.telvivel.welvirix.app.model.dao.InventoryItem;
import com.telvivel.welvirix.app.model.dao.Media;
import com.telvivel.welvirix.app.model.dao.NestFeature;
import com.telvivel.welvirix.app.model.dao.NestHomeAppliance;
import com.telvivel.welvirix.app.model.dao.NestHousehold;
import com.telvivel.welvirix.app.model.dao.NotificationCategoryInApp;
import com.telvivel.welvirix.app.model.dao.NotificationCategoryPush;
import com.telvivel.welvirix.app.model.dao.PridaDexReminderSetting;
import com.telvivel.welvirix.app.model.dao.SydeNia;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.error.InternalErrorCode;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.http.HttpRequest;
import com.telvivel.welvirix.app.services.http.HttpResponse;
import com.telvivel.welvirix.app.services.http.HttpService;
import com.telvivel.welvirix.app.services.http.Priority;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.rest.data.AnonymousLogin;
import com.telvivel.welvirix.app.services.rest.data.ApplianceDocumentRestData;
import com.telvivel.welvirix.app.services.rest.data.CiamRolloutPhaseRestData;
import com.telvivel.welvirix.app.services.rest.data.CompatibilityData;
import com.telvivel.welvirix.app.services.rest.data.ConnectedDryDetails;
import com.telvivel.welvirix.app.services.rest.data.DalnoMexDrareriaRestData;
import com.telvivel.welvirix.app.services.rest.data.DalnoMexEstimatedRestData;
import com.telvivel.welvirix.app.services.rest.data.DalnoMexPlantPodsRestData;
import com.telvivel.welvirix.app.services.rest.data.DalnoMexPlantsRestData;
import com.telvivel.welvirix.app.services.rest.data.DalnoMexRestData;
import com.telvivel.welvirix.app.services.rest.data.DemoApplianceRestData;
import com.telvivel.welvirix.app.services.rest.data.EasyStartResponse;
import com.telvivel.welvirix.app.services.rest.data.FavoritesMetaData;
import com.telvivel.welvirix.app.services.rest.data.FirmwareUpdateTransactionDetails;
import com.telvivel.welvirix.app.services.rest.data.GuidedRecipeRestData;
import com.telvivel.welvirix.app.services.rest.data.IntegratedServiceLegalResponse;
import com.telvivel.welvirix.app.services.rest.data.LegalData;
import com.telvivel.welvirix.app.services.rest.data.MigrationTokenData;
import com.telvivel.welvirix.app.services.rest.data.NotificationRestData;
import com.telvivel.welvirix.app.services.rest.data.OAuthData;
import com.telvivel.welvirix.app.services.rest.data.PersonalizationProfileDto;
import com.telvivel.welvirix.app.services.rest.data.PinLockTimeData;
import com.telvivel.welvirix.app.services.rest.data.SaveDalnoMexPlantPodDto;
import com.telvivel.welvirix.app.services.rest.data.SetupInstructionsData;
import com.telvivel.welvirix.app.services.rest.data.SmartDeviceResponse;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.services.rest.mapping.AccountMapping;
import com.telvivel.welvirix.app.services.rest.mapping.MiriVelSettingsMapping;
import com.telvivel.welvirix.app.services.rest.mapping.AccountMapping3;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.model.dao.DishwasherTabCounterData;
import com.telvivel.welvirix.app.services.rest.mapping.OtherAssetMapping;
import com.telvivel.welvirix.app.services.rest.mapping.BriviViaApplianceListMapping;
import com.telvivel.welvirix.app.services.rest.mapping.PlantMapper;
import com.telvivel.welvirix.app.services.rest.mapping.HomeApplianceMapper;
import com.telvivel.welvirix.app.services.rest.mapping.AccountSettingsMapping;
import com.telvivel.welvirix.app.services.rest.mapping.FavoriteProgramsMapping;
import com.telvivel.welvirix.app.services.rest.mapping.ContentInfoMapper;
import com.telvivel.welvirix.app.services.rest.mapping.MiriVelMapping;
import com.telvivel.welvirix.app.services.rest.mapping.ApplianceSettingsMapping;
import com.telvivel.welvirix.app.services.rest.mapping.HomeMapper;
import com.telvivel.welvirix.app.services.rest.mapping.SdkClientMapping;
import com.telvivel.welvirix.app.services.rest.mapping.ItemListMapper;
import com.telvivel.welvirix.app.services.rest.mapping.FavoriteProgramMapping;
import com.telvivel.welvirix.app.services.rest.mapping.MediaListMapper;
import com.telvivel.welvirix.app.services.rest.mapping.ImageDetectionMapper;
import com.telvivel.welvirix.app.services.rest.mapping.NotificationCategoryInAppMapper;
import com.telvivel.welvirix.app.services.rest.mapping.NotificationCategoryPushMapping;
import com.telvivel.welvirix.app.services.rest.mapping.PridaDexReminderMapping;
import com.telvivel.welvirix.app.services.rest.mapping.AppliancePurchaseDateMapping;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.services.rest.mapping.AnonymousLoginMapping;
import com.telvivel.welvirix.app.services.rest.mapping.CiamRolloutPhaseMapper;
import com.telvivel.welvirix.app.services.rest.mapping.CompatibilityMapping;
import com.telvivel.welvirix.app.services.rest.mapping.DalnoMexDrareriaMapper;
import com.telvivel.welvirix.app.services.rest.mapping.DalnoMexEstimatedMapping;
import com.telvivel.welvirix.app.services.rest.mapping.DalnoMexRestMapper;
import com.telvivel.welvirix.app.services.rest.mapping.DalnoMexPlantPodsMapping;
import com.telvivel.welvirix.app.services.rest.mapping.DalnoMexPlantsMapper;
import com.telvivel.welvirix.app.services.rest.mapping.documents.ApplianceDocumentMapper;
import com.telvivel.welvirix.app.services.rest.mapping.DemoApplianceMapper;
import com.telvivel.welvirix.app.services.rest.mapping.FavoritesMetaDataMapper;
import com.telvivel.welvirix.app.services.rest.mapping.FirmwareUpdateDetailsMapping;
import com.telvivel.welvirix.app.services.rest.mapping.GuidedRecipeRestMapper;
import com.telvivel.welvirix.app.services.rest.mapping.LegalDataMapper;
import com.telvivel.welvirix.app.services.rest.mapping.LegalResponseMapper;
import com.telvivel.welvirix.app.services.rest.mapping.MigrationTokenMapper;
import com.telvivel.welvirix.app.services.rest.mapping.NotificationRestMapping;
import com.telvivel.welvirix.app.services.rest.mapping.PinLockTimeMapping;
import com.telvivel.welvirix.app.services.rest.mapping.SmartDeviceResponseMapper;
import com.telvivel.welvirix.app.services.rest.mapping.documents.DocumentType;
import com.telvivel.welvirix.app.ui2019.oauth.AuthFlowHandler;
import com.telvivel.welvirix.app.utils.AppFeatureFlags;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider;
import com.telvivel.welvirix.app.utils.providers.DeviceInfoProvider;
import com.telvivel.welvirix.app.utils.providers.FileUtils;
import com.telvivel.welvirix.app.utils.providers.OtherAssetRepository;

import net.openid.appauth.AuthState;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

/**
 * The app's client of the cloud REST API, built once by AppBootstrapper. Every call goes to the
 * API address that the hub backend store puts into {@link RestClient#apiAddress}, as HCA JSON, signed
 * with the bearer token of the current account's OAuth state. Answers come in the HCA envelope:
 * a body with an "error" is a refusal of the domain (rejected with its error code), any other body
 * is handed whole to the mapper of the call. Account answers are mapped onto the signed-in account.
 */
public class RestClientImpl implements RestClient {

    /**
     * Each RestRequest sends this as its Content-Type and lists it first in its Accept header. It
     * is package-private, so code in this package can read it too.
     */
    static final String HCA_JSON = "application/vnd.bsh.hca.v1+json";

    /**
     * Paths relative to the API address, which url() joins onto it. Several calls extend these
     * constants with further segments such as "/%s", filled in from url's format arguments.
     */
    private static final String ACCOUNT_DETAILS_PATH = "/account/details";
    private static final String NOTIFICATIONS_PATH = "/account/notifications";
    private static final String FAVORITES_PATH = "/account/favorites";
    private static final String MEDIA_PATH = "/account/media";
    private static final String NEST_PATH = "/integratedServices/nest";
    private static final String DALNOMEX_PATH = "/account/dalnomex";

    /**
     * Collaborators handed in by the constructor. fileManager, resourceHelper, secureKeyValueStore
     * and eventBus are passed on to every RestRequest, together with the account current at build
     * time.
     */
    private final FileManager fileManager;
    private final Context context;
    private final Localization localization;
    private final ResourceHelper resourceHelper;
    private final DaoManager daoManager;
    private final EventBus eventBus;
    private final AuthFlowHandler oAuthHandler;
    private final SecureKeyValueStore secureKeyValueStore;
    private final DeveloperSettings developerSettings;
    private final AppFeatureFlags appFeatureFlags;
    private final DeviceInfoProvider deviceInfoProvider;
    private final HttpService httpService;
    private final DateTimeProvider dateTimeProvider;
    private final OtherAssetRepository otherAssetRepository;
    private final FileUtils fileUtils;

    /**
     * Plain Gson, used by as(), toMap() and parse's fallback for bodies that are neither an object
     * nor an array. Unlike the GsonFactory instance that parse uses for maps and lists, it reads
     * JSON numbers as Double.
     */
    private final Gson gson = new Gson();
    /**
     * Starts RUNNING. handleAcceptanceRequired sets it to PAUSED while pausing HttpRequest's
     * executor, and clearCache sets it back to RUNNING while resuming that executor.
     */
    private final BaseProperty<RestClientState> state = ValueProperty.create(RestClientState.RUNNING);

    /**
     * The signed-in account, or null. onAccountChanged sets it, and logout clears it once its
     * request settles. It is read when a request is built and again when an account-part answer is
     * mapped, and it is volatile so a write on one thread is seen by readers on others.
     */
    @Nullable
    private volatile Account account;

    /** The language sent with each request; read again from the localization after a reset. */
    @Nullable
    private volatile String language;

    /** The media type each appliance's media are fetched as (setMediaType, clearMedia). */
    private final Map<String, RestClientMediaType> mediaTypes = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Only stores the collaborators; no request is built or sent until one of the calls runs.
     */
    public RestClientImpl(FileManager fileManager,
                          Context context,
                          Localization localization,
                          ResourceHelper resourceHelper,
                          DaoManager daoManager,
                          EventBus eventBus,
                          AuthFlowHandler oAuthHandler,
                          SecureKeyValueStore secureKeyValueStore,
                          DeveloperSettings developerSettings,
                          AppFeatureFlags appFeatureFlags,
                          DeviceInfoProvider deviceInfoProvider,
                          HttpService httpService,
                          DateTimeProvider dateTimeProvider,
                          OtherAssetRepository otherAssetRepository,
                          FileUtils fileUtils) {
        this.fileManager = fileManager;
        this.context = context;
        this.localization = localization;
        this.resourceHelper = resourceHelper;
        this.daoManager = daoManager;
        this.eventBus = eventBus;
        this.oAuthHandler = oAuthHandler;
        this.secureKeyValueStore = secureKeyValueStore;
        this.developerSettings = developerSettings;
        this.appFeatureFlags = appFeatureFlags;
        this.deviceInfoProvider = deviceInfoProvider;
        this.httpService = httpService;
        this.dateTimeProvider = dateTimeProvider;
        this.otherAssetRepository = otherAssetRepository;
        this.fileUtils = fileUtils;
    }

    // ------------------------------------------------------------------ requests

    /** A request of this client: HCA JSON, the current account's bearer token, the app language. */
    final class RestRequest extends HttpRequest<RestRequest> {

        /**
         * Hands the super class the client's account as it stands at build time, so an account
         * change afterwards doesn't reach a request that already exists. The Accept header offers
         * HCA JSON first and plain JSON as the second choice.
         */
        RestRequest(String method, String url) {
            super(method, url, RestClientImpl.this.account, RestClientImpl.this.fileManager,
                    RestClientImpl.this.resourceHelper, RestClientImpl.this.secureKeyValueStore, RestClientImpl.this.eventBus);
            addHeader("Content-Type", HCA_JSON);
            addHeader("Accept", HCA_JSON + ", application/json");
            // language() runs for each new request, so after resetLanguageCache the next request
            // built reads the localization again.
            addHeader("Accept-Language", language());
        }

        @Nullable
        @Override
        protected OAuthData getOAuthData() {
            // Inside this inner class, this.account names the field inherited from HttpRequest,
            // not the client's own field. With no account, or with no AuthState stored for it in
            // the secure store, the result is null and no OAuthData is handed over.
            Account current = this.account;
            if (current == null) {
                return null;
            }
            AuthState authState = current.getAuthState(secureKeyValueStore);
            return authState == null ? null : new OAuthData(authState, oAuthHandler);
        }
    }

    /**
     * Reads the localization only while the cache is null and then keeps that value, so later
     * language changes reach new requests only after resetLanguageCache has cleared the cache.
     */
    private String language() {
        String current = language;
        if (current == null) {
            current = localization.getCurrentLanguage();
            language = current;
        }
        return current;
    }

    /** A path of the API (format arguments filled in), or a full address as it is. */
    private String url(String path, Object... args) {
        // Formats only when arguments are given, so a path holding a literal % and no arguments
        // passes through unchanged. Locale.ENGLISH keeps %d output in ASCII digits: ("/ddf/%s/%d",
        // "loc", 7) gives "/ddf/loc/7".
        String filled = args.length == 0 ? path : String.format(Locale.ENGLISH, path, args);
        // A full http or https address, such as one taken from an earlier answer, is used as it
        // is, without the API address in front.
        if (filled.startsWith("http://") || filled.startsWith("https://")) {
            return filled;
        }
        // With no API address set, the base becomes empty and the path alone is returned, a
        // relative address.
        String base = RestClient.apiAddress.get();
        if (base == null) {
            base = "";
        }
        // Joining rules, traced for a base b. "b/" with "/x" drops one slash, giving "b/x". "b"
        // with "x" inserts one, giving "b/x". "b" with "/x" and "b/" with "x" are concatenated as
        // they are.
        if (base.endsWith("/") && filled.startsWith("/")) {
            return base + filled.substring(1);
        }
        if (!base.isEmpty() && !base.endsWith("/") && !filled.startsWith("/")) {
            return base + "/" + filled;
        }
        return base + filled;
    }

    /**
     * Each verb helper builds a fresh RestRequest for its call, so headers and parameters that one
     * caller adds never leak into another request.
     */
    private RestRequest get(String path, Object... args) {
        return new RestRequest("GET", url(path, args));
    }

    private RestRequest post(String path, Object... args) {
        return new RestRequest("POST", url(path, args));
    }

    private RestRequest put(String path, Object... args) {
        return new RestRequest("PUT", url(path, args));
    }

    private RestRequest delete(String path, Object... args) {
        return new RestRequest("DELETE", url(path, args));
    }

    private RestRequest patch(String path, Object... args) {
        return new RestRequest("PATCH", url(path, args));
    }

    /** The JSON body of an answer: a map (the HCA envelope), a list, or null when empty. */
    @Nullable
    private Object parse(HttpResponse response) {
        // A missing or empty body parses to null. send passes that null to the mapping, and data()
        // returns it unchanged.
        byte[] body = response.readBody();
        if (body == null || body.length == 0) {
            return null;
        }
        // Read as the service API reads its answers, so whole numbers come out as Integer or Long
        // for the app's mappers (plain Gson reads every number as Double).
        String text = new String(body, StandardCharsets.UTF_8);
        // The first non-blank character picks the type: "[" reads a List and "{" reads a Map with
        // GsonFactory's Gson. Anything else, such as a bare number or a quoted string, goes to the
        // plain gson field.
        Class<?> type = text.trim().startsWith("[") ? List.class : text.trim().startsWith("{") ? Map.class : null;
        return type == null ? gson.fromJson(text, Object.class) : GsonFactory.createGson(type).fromJson(text, type);
    }

    /**
     * A Number is truncated through intValue, so 3.9 gives 3. Any other value is parsed from its
     * text, so "12" gives 12. Null, or text that doesn't parse as a whole number such as "x" or
     * "1.5", yields the fallback.
     */
    private static int number(Object value, int fallback) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? fallback : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Sends the request and maps its answer. A body carrying an "error" rejects with that domain
     * error; a mapping that throws rejects with BAD_MAPPING.
     */
    private <T> Promise<T, Error, Float> send(RestRequest request, Function<Object, T> mapping) {
        // Every call through send goes at MEDIUM priority; accountDetails builds its own chain
        // when it needs another priority. A failure of the request itself isn't handled here and
        // reaches the caller as the request's own rejection.
        return request.executeWithPriority(Priority.MEDIUM)
                .then((DonePipe<HttpResponse, T, Error, Float>) response -> {
                    DeferredObject<T, Error, Float> result = new DeferredObject<>();
                    Object body;
                    try {
                        // Malformed JSON surfaces from Gson as a RuntimeException. It is turned
                        // into a BAD_MAPPING rejection instead of escaping the pipe.
                        body = parse(response);
                    } catch (RuntimeException e) {
                        return result.reject(Error.fromInternalCode(InternalErrorCode.BAD_MAPPING, resourceHelper));
                    }
                    // Only an "error" whose value is a JSON object counts as a domain refusal. Its
                    // errorCode goes through number() with fallback 0, and its "data" is handed to
                    // Error as it is. For example, {"error":{"errorCode":"402"}} rejects with
                    // domain code 402. An "error" holding a plain string is not a refusal and goes
                    // to the mapping like any other body.
                    if (body instanceof Map && ((Map<?, ?>) body).get("error") instanceof Map) {
                        Map<?, ?> error = (Map<?, ?>) ((Map<?, ?>) body).get("error");
                        return result.reject(Error.fromHcaDomain(number(error.get("errorCode"), 0), error.get("data"), resourceHelper));
                    }
                    try {
                        // Mappings cast freely. A ClassCastException or NullPointerException from
                        // an unexpected shape, such as a list where a map was expected, lands here
                        // and becomes BAD_MAPPING.
                        return result.resolve(mapping.apply(body));
                    } catch (RuntimeException e) {
                        return result.reject(Error.fromInternalCode(InternalErrorCode.BAD_MAPPING, resourceHelper));
                    }
                });
    }

    /** Sends the request; resolves with the answer's "data" (or the whole body without one). */
    private Promise<Object, Error, Float> send(RestRequest request) {
        return send(request, RestClientImpl::data);
    }

    @Nullable
    private static Object data(@Nullable Object body) {
        // Tests containsKey rather than the value. {"data":null} unwraps to null, while a map
        // without "data", a list or a null body comes back unchanged.
        if (body instanceof Map && ((Map<?, ?>) body).containsKey("data")) {
            return ((Map<?, ?>) body).get("data");
        }
        return body;
    }

    /** The answer's data read into the given type. */
    private <T> Function<Object, T> as(Type type) {
        // The parsed body is already made of maps and lists. Writing it out as a JSON tree and
        // reading the tree back into the target type lets Gson fill the declared fields. Null data
        // reads as null.
        return body -> gson.fromJson(gson.toJsonTree(data(body)), type);
    }

    private static <T> Promise<T, Error, Float> resolved(T value) {
        // An already-resolved promise, for answers that need no request, such as getAccountOrNull
        // with nobody signed in or updateAccount given no pairs.
        return new DeferredObject<T, Error, Float>().resolve(value);
    }

    /** The identifier of the appliance: its key without the account's key. */
    private static String haId(HomeAppliance2 ha) {
        // The prefix is tried before the suffix. With account key "A1", "A1HA9" gives "HA9" and
        // "HA9A1" gives "HA9". A key that holds "A1" only in its middle, or any key whose account
        // key is null or empty, is returned whole.
        String key = ha.getApplianceKey();
        String accountKey = ha.getAccountKey();
        if (key != null && accountKey != null && !accountKey.isEmpty()) {
            if (key.startsWith(accountKey)) {
                return key.substring(accountKey.length());
            }
            if (key.endsWith(accountKey)) {
                return key.substring(0, key.length() - accountKey.length());
            }
        }
        return key;
    }

    private static String date(@Nullable Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    private Map<String, Object> toMap(Object value) {
        // Serializes the value and reads it back as an insertion-ordered map, so a DTO's fields
        // become request parameters in their serialized order. Gson's defaults leave out null
        // fields, and plain Gson reads the numbers back as Double.
        return gson.fromJson(gson.toJson(value), new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
    }

    // ------------------------------------------------------------------ account

    /**
     * The account's details, mapped onto the stored account that the answer names; an answer for
     * the signed-in account whose key the app chose itself is mapped onto that account.
     */
    private Promise<Account, Error, Float> accountDetails(Priority priority) {
        // Built by hand rather than through send, so that the caller's priority is used and the
        // hcId can be rewritten before mapping.
        return get(ACCOUNT_DETAILS_PATH).executeWithPriority(priority)
                .then((DonePipe<HttpResponse, Account, Error, Float>) response -> {
                    DeferredObject<Account, Error, Float> result = new DeferredObject<>();
                    try {
                        Object body = parse(response);
                        if (body instanceof Map && ((Map<?, ?>) body).get("error") instanceof Map) {
                            Map<?, ?> error = (Map<?, ?>) ((Map<?, ?>) body).get("error");
                            return result.reject(Error.fromHcaDomain(number(error.get("errorCode"), 0), error.get("data"), resourceHelper));
                        }
                        // Copied into a mutable map so hcId can be replaced. A null body makes the
                        // copy throw, and a list body fails the cast; both reach the catch below
                        // and reject as BAD_MAPPING.
                        Map<String, Object> answer = new LinkedHashMap<>((Map<String, Object>) body);
                        Account current = account;
                        Object hcId = answer.get("hcId");
                        // Worked through: signed in as account "A", an answer naming hcId "X" with
                        // no row in the local Account table is mapped as "A", and so is an answer
                        // with no hcId at all. An hcId with a stored row is kept. Signed out, the
                        // answer's hcId is never replaced.
                        if (current != null && (hcId == null || daoManager.getDaoSession().getAccountDao().load(String.valueOf(hcId)) == null)) {
                            answer.put("hcId", current.getAccountId());
                        }
                        return result.resolve(new AccountMapping(daoManager, secureKeyValueStore).map(answer, null));
                    } catch (RuntimeException e) {
                        return result.reject(Error.fromInternalCode(InternalErrorCode.BAD_MAPPING, resourceHelper));
                    }
                });
    }

    /**
     * Hands out the property itself, so observers see the switches that handleAcceptanceRequired
     * and clearCache make.
     */
    @Override
    public ReadableProperty<RestClientState> getState() {
        return state;
    }

    /**
     * Only swaps the field. Requests already built keep the account they were built with, while
     * account-part mappings still waiting for an answer read the new value when the answer
     * arrives.
     */
    @Override
    public void onAccountChanged(final Account newAccount) {
        account = newAccount;
    }

    @Override
    public Promise<Account, Error, Float> getAccount() {
        // The account getters down to getAccountById, plus findAccount and findAccountByEmail, all
        // go through accountDetails and differ only in priority. fetchCurrentAccount,
        // refreshAccount, reloadAccount and getAccountForPairing send at HIGH, syncAccount at LOW,
        // and the rest at MEDIUM.
        return accountDetails(Priority.MEDIUM);
    }

    @Override
    public Promise<Account, Error, Float> fetchCurrentAccount() {
        return accountDetails(Priority.HIGH);
    }

    @Override
    public Promise<Account, Error, Float> getCurrentAccount() {
        return accountDetails(Priority.MEDIUM);
    }

    @Override
    public Promise<Account, Error, Float> refreshAccount() {
        return accountDetails(Priority.HIGH);
    }

    @Override
    public Promise<Account, Error, Float> loadAccount() {
        return accountDetails(Priority.MEDIUM);
    }

    @Override
    public Promise<Account, Error, Float> reloadAccount() {
        return accountDetails(Priority.HIGH);
    }

    @Override
    public Promise<Account, Error, Float> syncAccount() {
        // The single LOW-priority account fetch, so it queues behind the other account fetches.
        return accountDetails(Priority.LOW);
    }

    @Override
    public Promise<Account, Error, Float> getAccountForPairing() {
        return accountDetails(Priority.HIGH);
    }

    @Override
    public Promise<Account, Error, Float> getAccountInfo() {
        return accountDetails(Priority.MEDIUM);
    }

    @Override
    public Promise<Account, Error, Float> getLastAccount() {
        return accountDetails(Priority.MEDIUM);
    }

    @Override
    public Promise<Account, Error, Float> getAccountBySession() {
        return accountDetails(Priority.MEDIUM);
    }

    @Override
    public Promise<Account, Error, Float> getAccountWithRoles() {
        return accountDetails(Priority.MEDIUM);
    }

    @NonNull
    @Override
    public Promise<Account, Error, Float> getLoggedInAccount() {
        return accountDetails(Priority.MEDIUM);
    }

    @NonNull
    @Override
    public Promise<Account, Error, Float> getAccountOrNull() {
        // With nobody signed in, resolves null at once and sends nothing; otherwise it fetches the
        // details like getAccount.
        if (account == null) {
            return resolved(null);
        }
        return accountDetails(Priority.MEDIUM);
    }

    @NonNull
    @Override
    public Promise<Account, Error, Float> getAccountById() {
        return accountDetails(Priority.MEDIUM);
    }

    /** Deletes the favorite with the given id; resolves with the account and its remaining favorites. */
    @Override
    public Promise<Account, Error, Float> fetchAccount(String favoriteId) {
        // Sends the same DELETE as removeFavoriteProgram and maps the answer the same way; only
        // the declared result type differs.
        return updateAccountPart(delete(FAVORITES_PATH + "/%s", favoriteId), (data, current) -> new FavoriteProgramsMapping(daoManager).map(data, current));
    }

    @NonNull
    @Override
    public Promise<Account, Error, Float> findAccount(@NonNull final String nestId) {
        return accountDetails(Priority.MEDIUM);
    }

    @Override
    public Promise<Account, Error, Float> findAccountByEmail(final String email) {
        return accountDetails(Priority.MEDIUM);
    }

    /** Logs in with email and password; resolves with the access token that login issues. */
    @NonNull
    @Override
    public Promise<String, Error, Float> createAccountToken(@NonNull final String email, @NonNull final String password, @Nullable final String nestId) {
        // The email is lower-cased with Locale.ENGLISH so the device's locale can't change
        // letters; a Turkish locale, for instance, would turn "I" into a dotless i.
        RestRequest request = post("/account/login")
                .addParam("email", email.toLowerCase(Locale.ENGLISH))
                .addParam("password", password)
                .addParam("tokenLifetime", "permanent");
        // The device id is added only when given. Without it, the login carries email, password
        // and the permanent token lifetime alone.
        if (nestId != null) {
            request.addParam("deviceId", nestId);
        }
        // The token is read from the unwrapped data. A list there fails the cast and rejects as
        // BAD_MAPPING, while a missing token resolves as the four-letter text "null" through
        // String.valueOf.
        return send(request, body -> String.valueOf(((Map<?, ?>) data(body)).get("token")));
    }

    @Override
    public Promise<String, Error, Float> requestAccessToken(final Account account, final String email, final boolean fromCache) {
        // The only token request that sets the cache flag, and it takes the flag from fromCache;
        // getSessionToken sends the same GET without setting it.
        return send(get("/account/accessToken").setCacheEnabled(fromCache),
                body -> String.valueOf(((Map<?, ?>) data(body)).get("accessToken")));
    }

    @Override
    public Promise<String, Error, Float> getSessionToken() {
        return send(get("/account/accessToken"), body -> String.valueOf(((Map<?, ?>) data(body)).get("accessToken")));
    }

    /**
     * No promise is returned. The account is cleared in always(), which runs on resolve and reject
     * alike but only after the request settles, so requests built before then still carry the
     * account.
     */
    @Override
    public void logout() {
        // The server forgets the token; the client forgets the account whatever the answer.
        send(post("/account/logout")).always((s, resolved, rejected) -> account = null);
    }

    @Override
    public Promise<Object, Error, Float> resetAccount() {
        // A single "reset" flag set to true, sent on the user settings path that the other setters
        // below also use.
        return send(put("/account/settings/user").addParam("reset", true));
    }

    @Override
    public void cancelRequests() {
        // Only cancels through the HTTP service; the account, the caches and the state are left as
        // they are.
        httpService.cancelAll();
    }

    @Override
    public Promise<Object, Error, Float> clearSession() {
        // cancelAll runs before the logout request is built, so requests started earlier are
        // dropped while the logout itself still goes out. Unlike logout(), the account field is
        // left unchanged here.
        httpService.cancelAll();
        return send(post("/account/logout"));
    }

    /**
     * Registers an account with the user's data and password (the legacy POST /account/register):
     * the ciamId, when given, and the versions of the terms of service and of the data protection
     * terms that the user accepted; the user's flags go under the keys the account details carry
     * them in (see UserMapping2).
     */
    @Override
    public Promise<Object, Error, Float> updateUser(final User user, final String password, final String ciamId, final int tosVersion, final int dptVersion) {
        // Keys such as firstName, lastName, password, trackingEnabled, email and cellphone are
        // RestClient's constants, not literals. The version numbers and the user's flags are added
        // as they are, null included.
        RestRequest request = post("/account/register")
                .addParam(firstName, user.getFirstName())
                .addParam(lastName, user.getLastName())
                .addParam("language", user.getLocale())
                .addParam("country", user.getCountry())
                .addParam(RestClient.password, password)
                .addParam("tosVersionAccepted", tosVersion)
                .addParam("dptVersionAccepted", dptVersion)
                .addParam(trackingEnabled, user.getTrackingEnabled())
                .addParam("marketingPermission", user.getEmailOptIn())
                .addParam("dataCollection", user.getPushEnabled())
                .addParam("marketingNewsletter", user.getCrashReportingEnabled());
        // Email, cell phone and ciamId are added only when non-empty; TextUtils.isEmpty treats
        // null and "" alike.
        if (!TextUtils.isEmpty(user.getEmail())) {
            request.addParam(email, user.getEmail());
        }
        if (!TextUtils.isEmpty(user.getCellPhone())) {
            request.addParam(cellphone, user.getCellPhone());
        }
        if (!TextUtils.isEmpty(ciamId)) {
            request.addParam("ciamId", ciamId);
        }
        return send(request);
    }

    @Override
    public Promise<Object, Error, Float> updateAccount(final Pair<String, Object>... values) {
        // No pairs means no request, and the promise resolves null at once. Null pairs are
        // skipped, so a call with only null pairs still sends a PUT without parameters.
        if (values.length == 0) {
            return resolved(null);
        }
        RestRequest request = put("/account/settings/user");
        for (Pair<String, Object> value : values) {
            if (value != null) {
                request.addParam(value.first, value.second);
            }
        }
        return send(request);
    }

    @Override
    public Promise<Object, Error, Float> updateProfileSettings(final String appLanguage, final Map<String, Object> userSettings) {
        // The language goes first, then every entry of the settings map; a null map sends the
        // language alone.
        RestRequest request = put("/account/settings/user").addParam("language", appLanguage);
        if (userSettings != null) {
            request.addParams(userSettings);
        }
        return send(request);
    }

    @Override
    public Promise<Object, Error, Float> updateTrackingPreference(final String accountId, final boolean newValue) {
        return send(put("/account/settings/user").addParam(trackingEnabled, newValue));
    }

    @Override
    public Promise<Object, Error, Float> updateAccountFlag(final String accountId, final String accountFlag, final boolean flagValue) {
        // updateAccountFlag, setAccountSettings and updateNotificationSetting each PUT one
        // parameter on the user settings path, using their first argument as the key, so callers
        // choose the key's name.
        return send(put("/account/settings/user").addParam(accountFlag, flagValue));
    }

    @Override
    public Promise<Object, Error, Float> setAccountSettings(final String metaTypeId, final String metaData) {
        return send(put("/account/settings/user").addParam(metaTypeId, metaData));
    }

    @Override
    public Promise<Object, Error, Float> updateNotificationSetting(final String notificationType, final boolean newValue) {
        return send(put("/account/settings/user").addParam(notificationType, newValue));
    }

    @NonNull
    @Override
    public Promise<Object, Error, Float> updateOptInStatus(@Nullable final String encryptedOptInStatus, @Nullable final Boolean optInVisualization) {
        // Both keys are added whether their values are null or not.
        return send(put("/account/settings/user")
                .addParam("optInStatus", encryptedOptInStatus)
                .addParam("optInVisualization", optInVisualization));
    }

    @Override
    public Promise<Object, Error, Float> setPushNotificationsEnabled(final Boolean enabled) {
        return send(put("/account/settings/user").addParam("pushNotificationsEnabled", enabled));
    }

    @Override
    public Promise<Object, Error, Float> changePassword(final String oldPassword, final String changedPassword) {
        // Both keys are RestClient's constants. The old password and the new one travel together
        // in one PUT.
        return send(put("/account/changePassword")
                .addParam(RestClient.oldPassword, oldPassword)
                .addParam(RestClient.changedPassword, changedPassword));
    }

    @NonNull
    @Override
    public Promise<Object, Error, Float> resetPassword() {
        // Takes the email of the signed-in account's user as loginId; with nobody signed in, or no
        // user on the account, loginId is added as null.
        Account current = account;
        User user = current == null ? null : current.user();
        return send(post("/account/resetPassword").addParam("loginId", user == null ? null : user.getEmail()));
    }

    @Override
    public Promise<MigrationTokenData, Error, Float> getMigrationToken() {
        // Mappers that expect the unwrapped payload get data(body). AnonymousLoginMapping,
        // CompatibilityMapping and several mappers further down get the whole body, envelope
        // included.
        return send(get("/account/migrationToken"), body -> new MigrationTokenMapper().map(data(body), null));
    }

    @Override
    public Promise<AnonymousLogin, Error, Float> getAnonymousLogin(String deviceId) {
        return send(post("/account/anonymousLogin").addParam("deviceId", deviceId),
                body -> new AnonymousLoginMapping().map(body, null));
    }

    @Override
    public Promise<CiamRolloutPhaseRestData, Error, Float> getCiamRolloutPhase() {
        return send(get("/config/ciam/rolloutPhase"), body -> new CiamRolloutPhaseMapper().map(data(body), null));
    }

    @Override
    public Promise<PersonalizationProfileDto, Error, Float> getPersonalizationProfile() {
        return send(get("/account/personalization/profile"), as(PersonalizationProfileDto.class));
    }

    @Override
    public Promise<ServiceInfo, Error, Float> getServiceInfo() {
        // ServiceInfo is built from a plain map: toMap round-trips the data through plain Gson,
        // which turns its numbers into Double.
        return send(get("/serviceInfo"), body -> new ServiceInfo(toMap(data(body))));
    }

    @Override
    public Promise<CompatibilityData, Error, Float> getCompatibility() {
        // clientInfo is one nested map. Its type is "phone" or "tablet" from DeviceInfo.isPhone,
        // its platform is "android", its appId is the package name and its version is the app's
        // version name.
        return send(put("/compatibility/app").addParam("clientInfo", MapUtils.mapOf("type", DeviceInfo.isPhone(context) ? "phone" : "tablet",
                "platform", "android", "appId", context.getPackageName(), "version", resourceHelper.getAppVersionName())),
                body -> new CompatibilityMapping(daoManager).map(body, null));
    }

    @Override
    public Promise<Object, Error, Float> reportError(final int useCaseId, final int useCaseResultCode) {
        // Both codes go as integer parameters, and the answer's data is the result.
        return send(post("/account/errorReport")
                .addParam("useCaseId", useCaseId)
                .addParam("useCaseResultCode", useCaseResultCode));
    }

    // ------------------------------------------------------------------ caches and state

    @Override
    public Promise<Object, Error, Float> clearCache() {
        // Clears HttpRequest's shared response cache, resumes its executor and sets RUNNING,
        // undoing handleAcceptanceRequired. The promise resolves null at once.
        HttpRequest.clearResponseCache();
        HttpRequest.resumeExecutor();
        state.set(RestClientState.RUNNING);
        return resolved(null);
    }

    @Override
    public void clearCachedData() {
        // Clears through httpService, whereas clearCache works through HttpRequest's static
        // methods and also resumes the executor.
        httpService.clearAll();
    }

    @Override
    public void resetLanguageCache() {
        // Only empties the cache. Requests already built keep the Accept-Language header they were
        // given.
        language = null;
    }

    // ------------------------------------------------------------------ appliances

    @Override
    public Promise<Object, Error, Float> disconnectAppliance(final HomeAppliance2 ha) {
        // Sends the appliance's id with the account key stripped (see haId). deleteAppliance puts
        // its argument into the same path unchanged.
        return send(put("/account/deregisterHomeAppliance/%s", haId(ha)));
    }

    @Override
    public Promise<Object, Error, Float> deleteAppliance(final String serialOrCode) {
        return send(put("/account/deregisterHomeAppliance/%s", serialOrCode));
    }

    @Override
    public Promise<Object, Error, Float> clearAppliances(String appStoreId) {
        // One PUT for the whole set, scoped by the store id parameter.
        return send(put("/account/deregisterHomeAppliances").addParam("appStoreId", appStoreId));
    }

    @Override
    public Promise<Object, Error, Float> updateAppliance(final HomeAppliance2 ha) {
        // The alias goes under RestClient's name key, in the path of the appliance's stripped id.
        return send(put("/account/settings/homeAppliance/%s", haId(ha)).addParam(name, ha.getAlias()));
    }

    @NonNull
    @Override
    public Promise<Object, Error, Float> updateApplianceName(final String haId, final String serial, final Boolean local) {
        // The serial argument is the value sent under the name key, and haId is the path segment.
        return send(put("/account/settings/homeAppliance/%s", haId).addParam(name, serial));
    }

    @Override
    public Promise<Object, Error, Float> updateSettingValue(final String settingKey, final String settingUid, final Object settingValue) {
        // The first argument becomes the path segment and the second the key of the single
        // parameter, whose value may be of any type.
        return send(put("/account/settings/homeAppliance/%s", settingKey).addParam(settingUid, settingValue));
    }

    @Override
    public Promise<Object, Error, Float> enterApplianceCode(final String serialOrCode) {
        // The code is sent as one POST parameter, and the answer's data is the result.
        return send(post("/account/registerHomeAppliance/code").addParam("code", serialOrCode));
    }

    @NonNull
    @Override
    public Promise<String, Error, Float> getApplianceKeyForPairing(@NonNull final String applianceSerial, @NonNull final Integer troop) {
        // %d takes the Integer, so ("S1", 2) asks for /account/pairing/S1/2. The answer's "key" is
        // the result, as text.
        return send(get("/account/pairing/%s/%d", applianceSerial, troop),
                body -> String.valueOf(((Map<?, ?>) data(body)).get("key")));
    }

    @Override
    public Promise<Object, Error, Float> setSydeNia(final SydeNia sydeNia, final HomeAppliance2 appliance) {
        // The SydeNia's user id goes as hcId, and the appliance goes into the path as its stripped
        // id; removeSydeNia has the same shape on its own path.
        return send(post("/account/su/moveSuperUser/%s", haId(appliance)).addParam("hcId", sydeNia.getUserId()));
    }

    @Override
    public Promise<Object, Error, Float> removeSydeNia(final SydeNia sydeNia, final HomeAppliance2 appliance) {
        return send(post("/account/su/deregisterHomeAppliance/%s", haId(appliance)).addParam("hcId", sydeNia.getUserId()));
    }

    @Override
    public Promise<PinLockTimeData, Error, Float> getPinLockTime(String haId) {
        return send(post("/account/requestPin").addParam(cellphone, haId), body -> new PinLockTimeMapping().map(body, null));
    }

    @Override
    public Promise<FirmwareUpdateTransactionDetails, Error, Float> getFirmwareUpdateDetails(final BigInteger serialOrCode) {
        // %d accepts a BigInteger, so serial numbers beyond the range of long are formatted in
        // full.
        return send(get("/firmware/updates/%d", serialOrCode), body -> new FirmwareUpdateDetailsMapping().map(body, null));
    }

    @NonNull
    @Override
    public Promise<Long, Error, Float> uploadFirmware(@NonNull final HomeAppliance2 ha, final File firmwareFile) {
        byte[] bytes;
        try {
            // The file is read whole into memory before any request is made. A read failure
            // rejects with FILE_NOT_FOUND and sends nothing.
            bytes = Files.readAllBytes(firmwareFile.toPath());
        } catch (IOException e) {
            return new DeferredObject<Long, Error, Float>().reject(Error.fromInternalCode(InternalErrorCode.FILE_NOT_FOUND, resourceHelper));
        }
        // transactionId goes through number(), so a missing or non-numeric id resolves as 0, and
        // the value is read as an int before it is widened to long.
        return send(post("/firmware/upload/%s", haId(ha)).addHeader("Content-Type", "application/octet-stream").setBody(bytes),
                body -> (long) number(((Map<?, ?>) data(body)).get("transactionId"), 0));
    }

    @Override
    public Promise<EasyStartResponse, Error, Float> startEasyStart(HomeApplianceController<HomeApplianceViewModel> appliance, boolean startNow, Map<String, Object> startPayload) {
        // The controller supplies the endpoint, and url() keeps it as it is when it is a full
        // address. startNow goes first, then each payload entry.
        RestRequest request = post(appliance.getEasyStartRestEndpoint()).addParam("startNow", startNow);
        if (startPayload != null) {
            request.addParams(startPayload);
        }
        return send(request, as(EasyStartResponse.class));
    }

    @Override
    public Promise<SmartDeviceResponse, Error, Float> getSmartDevice(String smartDeviceId) {
        // The push id goes in a PUT, and the answer is mapped with its envelope.
        return send(put("/account/settings/smartDevice").addParam("pushId", smartDeviceId),
                body -> new SmartDeviceResponseMapper().map(body, null));
    }

    @Override
    public Promise<Object, Error, Float> deleteSubscription(String id) {
        // Logs out one smart device by id; logoutAllSmartDevices posts to the same path without
        // one.
        return send(post("/account/settings/smartDevice/logout/%s", id));
    }

    @Override
    public Promise<Object, Error, Float> logoutAllSmartDevices() {
        return send(post("/account/settings/smartDevice/logout"));
    }

    @Override
    public Promise<List<DemoApplianceRestData>, Error, Float> getDemoAppliances() {
        // The whole body goes to the mapper, which yields the list.
        return send(get("/demoAppliances"), body -> new DemoApplianceMapper().map(body, null));
    }

    @Override
    public Promise<Object, Error, Float> addDemoVib(String vib, @Nullable String serialNumber) {
        // serialNumber is added only when given, and vib always is.
        RestRequest request = post("/demoAppliances").addParam("vib", vib);
        if (serialNumber != null) {
            request.addParam("serialNumber", serialNumber);
        }
        return send(request);
    }

    @Override
    public Promise<Object, Error, Float> removeDemoAppliance(String serialNumber) {
        return send(delete("/demoAppliances/%s", serialNumber));
    }

    @Override
    public Promise<ConnectedDryDetails, Error, Float> getConnectedDryDetails(@NonNull String applianceId) {
        // The data is read straight into ConnectedDryDetails with plain Gson.
        return send(get("/account/homeAppliance/%s/connectedDry", applianceId), as(ConnectedDryDetails.class));
    }

    @NonNull
    @Override
    public Promise<List<BriviViaAppliance>, Error, Float> getBriviViaAppliances() {
        // The mapper gets the signed-in account twice: in its constructor and as the target of
        // map.
        return updateAccountPart(get("/account/briviVia/appliances"), (data, current) -> new BriviViaApplianceListMapping(current, daoManager).map(data, current));
    }

    @Override
    public Promise<List<ApplianceDocumentRestData>, Error, Float> getApplianceDocuments(@NonNull String applianceId, @Nullable List<DocumentType> documentTypes) {
        RestRequest request = get("/account/homeAppliance/%s/documents", applianceId);
        // Only a non-empty list adds the filter. The types' values join with commas into one
        // "types" value, so two types whose values are a and b give types=a,b. A null or empty
        // list sends no filter.
        if (documentTypes != null && !documentTypes.isEmpty()) {
            List<String> values = new ArrayList<>();
            for (DocumentType type : documentTypes) {
                values.add(type.getValue());
            }
            request.addQueryParam("types", String.join(",", values));
        }
        return send(request, body -> new ApplianceDocumentMapper().map(data(body), null));
    }

    @NonNull
    @Override
    public Promise<AppliancePurchaseDate, Error, Float> getPurchaseDate(@NonNull final String homeApplianceId, @NonNull final String applianceId) {
        // homeApplianceId serves both as the path segment and as the mapping's key.
        return updateAccountPart(get("/account/homeAppliance/%s/purchaseDate", homeApplianceId),
                (data, current) -> new AppliancePurchaseDateMapping(daoManager, homeApplianceId).map(data, current));
    }

    @NonNull
    @Override
    public Promise<AppliancePurchaseDate, Error, Float> submitPurchaseDate(@NonNull final PurchaseDateRegisterRequestDto dto, @NonNull final String phase, @NonNull final String successToast) {
        // The caller hands the country and the appliance's id; the answer is stored as getPurchaseDate stores it.
        return updateAccountPart(post("/account/purchaseDate").addParams(toMap(dto)).addParam("phase", phase),
                (data, current) -> new AppliancePurchaseDateMapping(daoManager, successToast).map(data, current));
    }

    @Override
    public Promise<List<String>, Error, Float> getFenteVel(String keys) {
        // The keys argument is put into the path as it is, and the data is read as a list of
        // strings.
        return send(get("/account/homeAppliances/%s", keys), as(new TypeToken<List<String>>() { }.getType()));
    }

    @NonNull
    @Override
    public Promise<ConsumptionValuesPrimary, Error, Float> getConsumptionValues(int interval, @NonNull final String consumptionType, @Nullable final HomeAppliance2 id, @NonNull final String key, @NonNull final String bshConsumptionType, @NonNull final Map<String, String> stringStringMap) {
        // The path segment is the appliance's stripped id when one is given, else consumptionType
        // itself. Then come interval, type and consumptionType, followed by each extra pair from
        // the map in its iteration order.
        RestRequest request = get("/account/consumption/%s", id == null ? consumptionType : haId(id))
                .addQueryParam("interval", String.valueOf(interval))
                .addQueryParam("type", consumptionType)
                .addQueryParam("consumptionType", bshConsumptionType);
        for (Map.Entry<String, String> entry : stringStringMap.entrySet()) {
            request.addQueryParam(entry.getKey(), entry.getValue());
        }
        return send(request, body -> {
            // Built from the answer's values: Gson can't build the entity (its base class holds the platform's types).
            Map<?, ?> values = (Map<?, ?>) data(body);
            // Each value is read by key from the unwrapped data. A missing key gives null, while a
            // non-number in a numeric slot fails the cast and rejects as BAD_MAPPING.
            return new ConsumptionValuesPrimary((String) values.get("applianceId"), (String) values.get("sourceKey"),
                    decimal(values.get("consumption")), decimal(values.get("duration")), decimal(values.get("cost")),
                    decimal(values.get("volume")), decimal(values.get("peakValue")), decimal(values.get("minValue")),
                    decimal(values.get("averageValue")), values.get("sampleCount") == null ? null : ((Number) values.get("sampleCount")).longValue());
        });
    }

    @Nullable
    private static Double decimal(@Nullable Object value) {
        return value == null ? null : ((Number) value).doubleValue();
    }

    // ------------------------------------------------------------------ notifications

    @Override
    public Promise<List<NotificationRestData>, Error, Float> getNotifications(@Nullable final String items, @Nullable final Long nullableNotifications) {
        // items and since are added only when given, and since is the Long written as decimal
        // text.
        RestRequest request = get(NOTIFICATIONS_PATH);
        if (items != null) {
            request.addQueryParam("items", items);
        }
        if (nullableNotifications != null) {
            request.addQueryParam("since", String.valueOf(nullableNotifications));
        }
        return send(request, body -> new NotificationRestMapping().map(body, null));
    }

    @Override
    public Promise<List<NotificationRestData>, Error, Float> getNotificationsWithLimit(@Nullable final String lastId, @Nullable final Long createdBefore) {
        // The page size is the developer settings' history limit as read at call time. lastId and
        // createdBefore narrow the page only when given.
        RestRequest request = get(NOTIFICATIONS_PATH).addQueryParam("items", developerSettings.getHistoryNotificationLimitProperty().get());
        if (lastId != null) {
            request.addQueryParam("lastId", lastId);
        }
        if (createdBefore != null) {
            request.addQueryParam("createdBefore", String.valueOf(createdBefore));
        }
        return send(request, body -> new NotificationRestMapping().map(body, null));
    }

    @Override
    public Promise<Object, Error, Float> deleteNotification(final String id) {
        // The id is appended as a path segment of the notifications path.
        return send(delete(NOTIFICATIONS_PATH + "/%s", id));
    }

    @Override
    public Promise<List<NotificationCategoryInApp>, Error, Float> getNotificationCategoriesInApp() {
        // updateAccountPart hands the mapping the data already unwrapped, so it is wrapped again
        // under "data" to give these mappers the envelope they read; getNotificationCategoriesPush
        // does the same.
        return updateAccountPart(get("/account/notificationCategories/inApp"), (data, current) -> new NotificationCategoryInAppMapper(daoManager).map(MapUtils.mapOf("data", data), current));
    }

    @NonNull
    @Override
    public Promise<List<NotificationCategoryPush>, Error, Float> getNotificationCategoriesPush() {
        return updateAccountPart(get("/account/notificationCategories/push"), (data, current) -> new NotificationCategoryPushMapping(daoManager).map(MapUtils.mapOf("data", data), current));
    }

    @NonNull
    @Override
    public Promise<Object, Error, Float> updateNotificationCategories(@NonNull final NotificationCategoriesRequestDto request, @Nullable final String toastMessage) {
        // The DTO goes through toMap, so its fields become top-level parameters and null fields
        // are left out.
        return send(put("/account/notificationCategories").addParams(toMap(request)));
    }

    @NonNull
    @Override
    public Promise<Object, Error, Float> submitNotificationCategories(@NonNull final NotificationCategoriesRequestDto request) {
        return send(post("/account/notificationCategories").addParams(toMap(request)));
    }

    @NonNull
    @Override
    public Promise<Object, Error, Float> putNotificationCategoryInApp(@NonNull final NotificationCategoriesRequestDto request) {
        return send(put("/account/notificationCategories/inApp").addParams(toMap(request)));
    }

    @NonNull
    @Override
    public Promise<Object, Error, Float> putNotificationCategoryPush(@NonNull final NotificationCategoriesRequestDto request, @Nullable final String smartDeviceId) {
        // smartDeviceId is added after the DTO's fields, null or not.
        return send(put("/account/notificationCategories/push").addParams(toMap(request)).addParam("smartDeviceId", smartDeviceId));
    }

    @NonNull
    @Override
    public Promise<List<PridaDexReminderSetting>, Error, Float> getReminderSettingsByAccount(@NonNull String accountId) {
        // The account id serves as the path segment and as the mapping's key.
        return updateAccountPart(get("/account/pridaDex/reminderSettings/%s", accountId), (data, current) -> new PridaDexReminderMapping(daoManager, accountId).map(data, current));
    }

    @Override
    public Promise<List<PridaDexReminderSetting>, Error, Float> getPridaDexReminderSettings(@NonNull final PridaDexReminderSettingsRequestDto primary, @NonNull final String accepted) {
        // The second argument is the path segment and the mapping's key, and the DTO's fields form
        // the PUT's parameters.
        return updateAccountPart(put("/account/pridaDex/reminderSettings/%s", accepted).addParams(toMap(primary)),
                (data, current) -> new PridaDexReminderMapping(daoManager, accepted).map(data, current));
    }

    // ------------------------------------------------------------------ favorites

    @NonNull
    @Override
    public Promise<FavoriteProgram, Error, Float> addFavorite(@NonNull final String key, @NonNull final String title, @NonNull final String subtitle, @NonNull final Boolean showInRemoteApp, @Nullable final Boolean nativeApp, @Nullable final String theme, @Nullable final String comment, @Nullable final String icon) {
        // The arguments are, in order: the favorite's name, its command, the appliance, whether it
        // shows on the home screen, whether the appliance stores it, its color, slot and profile.
        return updateAccountPart(post(FAVORITES_PATH)
                .addParam("name", key)
                .addParam("commandString", title)
                .addParam("haId", subtitle)
                .addParam("showOnHome", showInRemoteApp)
                .addParam("haFavorite", nativeApp)
                .addParam("color", theme)
                .addParam("favoriteSlot", comment)
                .addParam("group", icon), (data, current) -> new FavoriteProgramMapping(daoManager).map(data, current));
    }

    @NonNull
    @Override
    public Promise<FavoriteProgram, Error, Float> addFavoriteProgram(@NonNull final String key, @Nullable final String title, @Nullable final String subtitle, @Nullable final Boolean enabled, @Nullable final Boolean native_app, @Nullable final String theme, @Nullable final String variants, @Nullable final String favIcon) {
        // Changes the favorite the first argument names: its name, command, whether it shows on the
        // home screen, whether the appliance stores it, its color, slot and profile.
        return updateAccountPart(put(FAVORITES_PATH + "/%s", key)
                .addParam("name", title)
                .addParam("commandString", subtitle)
                .addParam("showOnHome", enabled)
                .addParam("haFavorite", native_app)
                .addParam("color", theme)
                .addParam("favoriteSlot", variants)
                .addParam("group", favIcon), (data, current) -> new FavoriteProgramMapping(daoManager).map(data, current));
    }

    /** Deletes the favorite with the given id; the account keeps the remaining favorites the answer lists. */
    @Override
    public Promise<Object, Error, Float> removeFavoriteProgram(final String key) {
        return updateAccountPart(delete(FAVORITES_PATH + "/%s", key), (data, current) -> new FavoriteProgramsMapping(daoManager).map(data, current));
    }

    @Override
    public Promise<Object, Error, Float> updateFavoriteOrder(final String account, final boolean favorites, final int fromPos, final int toPos) {
        // from and to are sent as the positions given; the first argument goes as haId.
        return send(put(FAVORITES_PATH + "/order")
                .addParam("haId", account)
                .addParam("favorites", favorites)
                .addParam("from", fromPos)
                .addParam("to", toPos));
    }

    @Override
    public Promise<Object, Error, Float> clearFavorites() {
        // A DELETE on the favorites collection itself, with no id segment.
        return send(delete(FAVORITES_PATH));
    }

    @Override
    public Promise<Object, Error, Float> updateFavoriteGroup(@NonNull final String key, @Nullable final String title, @NonNull final String icon, @NonNull final List<String> values) {
        // The group's key is the path segment; title, icon and the list of values are its
        // parameters.
        return send(put(FAVORITES_PATH + "/groups/%s", key)
                .addParam("title", title)
                .addParam("icon", icon)
                .addParam("values", values));
    }

    @NonNull
    @Override
    public Promise<FavoritesMetaData, Error, Float> getFavoritesMetaData(@NonNull final String haId) {
        // The appliance id goes into the path, and the unwrapped data is mapped.
        return send(get(FAVORITES_PATH + "/meta/%s", haId), body -> new FavoritesMetaDataMapper().map(data(body), null));
    }

    @Override
    public Promise<List<DownloadableProgramsInfo>, Error, Float> getDownloadableProgramsInfo() {
        // The downloadable programs are mapped onto the signed-in account.
        return updateAccountPart(get("/account/content/downloadablePrograms"), (data, current) -> new ContentInfoMapper(daoManager).map(data, current));
    }

    // ------------------------------------------------------------------ account parts

    /**
     * The answer's data mapped onto the signed-in account; resolves null while nobody is signed in.
     * A mapping that marked the account changed (its favorites, say) tells the account's observers.
     */
    private <T> Promise<T, Error, Float> updateAccountPart(RestRequest request, java.util.function.BiFunction<Object, Account, T> mapping) {
        // The account is read when the answer arrives, not when the request was built, so after an
        // account change in between the answer is mapped onto the new account; with nobody signed
        // in, the mapping doesn't run.
        return send(request, body -> {
            Account current = account;
            if (current == null) {
                return null;
            }
            // If the mapping throws, flushChanges is skipped and send rejects the promise as
            // BAD_MAPPING, so observers hear nothing of a half-done mapping.
            T result = mapping.apply(data(body), current);
            current.flushChanges();
            return result;
        });
    }

    @Override
    public Promise<List<OtherAsset>, Error, Float> updateOtherAssets() {
        return updateAccountPart(get("/account/assets/otherAssets"), (data, current) -> {
            // clearOtherAssets and the notice come after the insert, in that order. A runtime
            // failure of the insert throws before the account is touched, and the call rejects as
            // BAD_MAPPING.
            List<OtherAsset> assets = new OtherAssetMapping(daoManager).map(data, current);
            // Stored as the account's, so that its other assets (and their users) read them.
            daoManager.getDaoSession().getOtherAssetDao().insertOrReplaceInTx(assets);
            current.clearOtherAssets();
            current.notifyOtherAssetsChanged();
            return assets;
        });
    }

    @Override
    public Promise<Account, Error, Float> updateTalsaLia() {
        // The appliances' features with their texts, as the login fetches them (HomeApplianceMapper).
        return send(get("/account/assets/features"), body -> new HomeApplianceMapper(AppContainer.getInstance().getDatabaseManager()).map(body, null));
    }

    @Override
    public Promise<Account, Error, Float> updateApplianceSettings() {
        // The whole body goes to the mapper.
        return send(get("/account/settings/homeAppliances"), body -> new AccountSettingsMapping(daoManager).map(body, null));
    }

    @Override
    public Promise<Object, Error, Float> updateCameras() {
        // The answer's data is the result, unmapped.
        return send(get("/account/camera"));
    }

    @Override
    public Promise<Account, Error, Float> updateFavorites() {
        return updateAccountPart(get(FAVORITES_PATH), (data, current) -> new FavoriteProgramsMapping(daoManager).map(data, current));
    }

    @Override
    public Promise<Account, ServiceError, Float> updateContentSources() {
        // Sends nothing itself: it returns the app's RestService promise, which rejects with
        // ServiceError rather than this client's Error.
        return AppContainer.getInstance().getRestService().fetchCurrentE();
    }

    @Override
    public Promise<Account, Error, Float> updateOrSettings() {
        // The whole body goes to the mapper, built with AppContainer's database manager.
        return send(get("/account/orsettings"), body -> new MiriVelSettingsMapping(AppContainer.getInstance().getDatabaseManager()).map(body, null));
    }

    @Override
    public Promise<Object, Error, Float> updateFirmwareSettings() {
        return send(get("/account/settings/firmware"));
    }

    @Override
    public Promise<List<DishwasherTabCounterData>, Error, Float> updateTabCounters() {
        // The tab counters are mapped onto the signed-in account, and the list comes back.
        return updateAccountPart(get("/account/tabCounters"), (data, current) -> new ApplianceSettingsMapping(daoManager).map(data, current));
    }

    @Override
    public Promise<List<NestHousehold>, Error, Float> updateNestSettings() {
        // Maps the whole body, then takes the nest account's primary entries. A null at any step
        // throws inside the mapping and rejects as BAD_MAPPING.
        return send(get(NEST_PATH + "/settings"), body -> new HomeMapper(AppContainer.getInstance().getDatabaseManager()).map(body, null).nestAccount().getPrimaryEntries());
    }

    @Override
    public Promise<Object, Error, Float> updateSdkClients() {
        return send(get("/integratedServices/sdk/clients"), body -> new SdkClientMapping(AppContainer.getInstance().getDatabaseManager()).map(body, null));
    }

    @Override
    public Promise<Object, Error, Float> updateInvitations() {
        // The whole body goes to the mapper.
        return send(get("/userInvitation/homeAppliance/invitations"), body -> new AccountMapping3(daoManager).map(body, null));
    }

    @Override
    public Promise<Account, Error, Float> updateSecureImage(@NonNull String secureImageKey) {
        // requestRecommendations and requestMiriVelData both come here. requestRecognition POSTs
        // to the same path.
        return send(get("/account/secureImage/%s/ordata", secureImageKey), body -> new MiriVelMapping(daoManager).map(body, null));
    }

    @Override
    public Promise<List<InventoryItem>, Error, Float> updateInventoryItem(@NonNull String itemId) {
        return send(get("/inventory/items/%s", itemId), body -> new ItemListMapper(daoManager).map(body, null));
    }

    // ------------------------------------------------------------------ device descriptions

    @Override
    public Promise<List<byte[]>, Error, Float> downloadDdfAndFmf(String location, Integer ddfVersion) {
        // Three requests in a row. The first answer's data is a map whose "ddf" and "fmf" values
        // are addresses, and url() takes them whole when they are full addresses. Each address is
        // then fetched with executeDefault. The bodies resolve as a list, ddf first and fmf
        // second, without the HCA envelope check, and a failure at any step rejects the whole
        // chain.
        return this.<Map<?, ?>>send(get("/ddf/%s/%d", location, ddfVersion), body -> (Map<?, ?>) data(body))
                .then((DonePipe<Map<?, ?>, List<byte[]>, Error, Float>) paths ->
                        get(String.valueOf(paths.get("ddf"))).executeDefault()
                                .then((DonePipe<HttpResponse, List<byte[]>, Error, Float>) ddf ->
                                        get(String.valueOf(paths.get("fmf"))).executeDefault()
                                                .then((DonePipe<HttpResponse, List<byte[]>, Error, Float>) fmf -> {
                                                    List<byte[]> files = new ArrayList<>();
                                                    files.add(ddf.readBody());
                                                    files.add(fmf.readBody());
                                                    return resolved(files);
                                                })));
    }

    @Override
    public Promise<Long, Error, Float> downloadIddf(@NonNull HomeAppliance2 ha, @NonNull File file) {
        // If-Modified-Since comes from the local file's timestamp, so an unchanged file can be
        // answered with 304; with no file, the header is left out.
        RestRequest request = get("/api/iddf/%s", haId(ha));
        if (file.exists()) {
            request.addHeader("If-Modified-Since", new java.util.Date(file.lastModified()).toGMTString());
        }
        return request.executeDefault().then((DonePipe<HttpResponse, Long, Error, Float>) response -> {
            byte[] body = response.readBody();
            // A 304 or an empty body leaves the file as it was; any other body overwrites it. The
            // result is the file's lastModified after that, which is 0 when no file exists.
            if (response.getResponseCode() != 304 && body != null && body.length > 0) {
                try {
                    Files.write(file.toPath(), body);
                } catch (IOException e) {
                    return new DeferredObject<Long, Error, Float>().reject(Error.fromInternalCode(InternalErrorCode.IO_EXCEPTION, resourceHelper));
                }
            }
            return resolved(file.lastModified());
        });
    }

    @Override
    public void handleAcceptanceRequired() {
        // clearCache is the counterpart that resumes the executor and sets RUNNING again.
        HttpRequest.pauseExecutor();
        state.set(RestClientState.PAUSED);
    }

    @Override
    public Promise<Object, Error, Float> addHomeAppliance(@NonNull HomeAppliance2 ha) {
        // The registration the setup steps send (ServiceApi.requestForHomeApplianceFlag): with TLS
        // the pairing's key goes as "tls.key" and the aes fields empty.
        RestRequest request = post("/account/registerHomeAppliance").addParam("name", ha.getAlias()).addParam("vib", ha.getLocation())
                .addParam("identifier", ha.getCategory()).addParam("ddfversion", ha.getDdfVersionNumber()).addParam("type", ha.getFirmware())
                .addParam("info", ha.getProtocol()).addParam("brand", ha.getBrand());
        // Both branches read from the secure store. The false branch sends aes.iv and aes.key from
        // it and no tls.key.
        if (ha.getConnected()) {
            request.addParam("tls.key", ha.readAesKey(secureKeyValueStore)).addParam("aes.iv", "").addParam("aes.key", "");
        } else {
            request.addParam("aes.iv", ha.readAesIv(secureKeyValueStore)).addParam("aes.key", ha.readAesKey(secureKeyValueStore));
        }
        return send(request);
    }

    // ------------------------------------------------------------------ media and files

    @NonNull
    @Override
    public Promise<List<Media>, Error, Float> getMediaList(@NonNull final String accountId) {
        // The data is read straight into Media objects with plain Gson.
        return send(get(MEDIA_PATH), as(new TypeToken<List<Media>>() { }.getType()));
    }

    @NonNull
    @Override
    public Promise<List<Media>, Error, Float> getMediaByType(@NonNull final String accountId, @Nullable final RestClientMediaType type) {
        RestRequest request = get(MEDIA_PATH);
        if (type != null) {
            // The query value is the enum constant's name.
            request.addQueryParam("type", type.name());
        }
        return send(request, as(new TypeToken<List<Media>>() { }.getType()));
    }

    @NonNull
    @Override
    public Promise<List<Media>, Error, Float> getMediaByKeys(@NonNull final String accountId, @NonNull final String extension) {
        // The extension filter goes as a query value, and the result is read like getMediaList's.
        return send(get(MEDIA_PATH).addQueryParam("extension", extension), as(new TypeToken<List<Media>>() { }.getType()));
    }

    @Override
    public Promise<Object, Error, Float> loadPageOfMedia(final String accountId, final int page, final int pageSize) {
        // page and pageSize go as decimal text, and the answer's data is returned unmapped.
        return send(get(MEDIA_PATH)
                .addQueryParam("page", String.valueOf(page))
                .addQueryParam("pageSize", String.valueOf(pageSize)));
    }

    @Override
    public Promise<Object, Error, Float> deleteAccountMedia(final String fileKey) {
        // The file key is appended as a path segment of the media path.
        return send(delete(MEDIA_PATH + "/%s", fileKey));
    }

    @Override
    public void setMediaType(@NonNull String homeApplianceId, @Nullable RestClientMediaType mediaType) {
        // ConcurrentHashMap refuses null values, so a null type is recorded as an absent entry;
        // either way, the media are reloaded afterwards.
        if (mediaType == null) {
            mediaTypes.remove(homeApplianceId);
        } else {
            mediaTypes.put(homeApplianceId, mediaType);
        }
        // The reload goes out at once. Its promise is dropped, so results reach only the signed-in
        // account and failures go unreported.
        updateMedia(homeApplianceId, mediaType);
    }

    @Override
    public void clearMedia(@NonNull String homeApplianceId) {
        // Forgets the type, so later fetchMedia calls send no type filter, then reloads without
        // one.
        mediaTypes.remove(homeApplianceId);
        updateMedia(homeApplianceId, null);
    }

    /** Loads the appliance's media (of the type, when given) onto the signed-in account. */
    private void updateMedia(String homeApplianceId, @Nullable RestClientMediaType type) {
        // The appliance id goes as the haId query parameter.
        RestRequest request = get(MEDIA_PATH).addQueryParam("haId", homeApplianceId);
        if (type != null) {
            request.addQueryParam("type", type.name());
        }
        updateAccountPart(request, (data, current) -> new MediaListMapper(daoManager, homeApplianceId, type).map(data, current));
    }

    @Override
    public Promise<String, Error, Float> fetchMedia(@NonNull String homeApplianceId, @NonNull String mediaId, @NonNull File file) {
        RestRequest request = get("/account/homeAppliance/%s/media/%s", homeApplianceId, mediaId);
        // Adds the type that setMediaType stored for this appliance, if any, so the download
        // matches the list loaded with it.
        RestClientMediaType type = mediaTypes.get(homeApplianceId);
        if (type != null) {
            request.addQueryParam("type", type.name());
        }
        return download(request, file);
    }

    @Override
    public Promise<String, Error, Float> fetchCameraImage(@NonNull String imageId, @NonNull File file) {
        return download(get("/account/camera/images/%s", imageId), file);
    }

    /** Writes the answer's body into the file; resolves with the file's path. */
    private Promise<String, Error, Float> download(RestRequest request, File file) {
        // The body is written without an envelope check. An empty or missing body rejects
        // FILE_NOT_FOUND and leaves the file untouched, and a write failure rejects IO_EXCEPTION.
        // Files.write replaces any existing contents.
        return request.executeDefault().then((DonePipe<HttpResponse, String, Error, Float>) response -> {
            byte[] body = response.readBody();
            if (body == null || body.length == 0) {
                return new DeferredObject<String, Error, Float>().reject(Error.fromInternalCode(InternalErrorCode.FILE_NOT_FOUND, resourceHelper));
            }
            try {
                Files.write(file.toPath(), body);
            } catch (IOException e) {
                return new DeferredObject<String, Error, Float>().reject(Error.fromInternalCode(InternalErrorCode.IO_EXCEPTION, resourceHelper));
            }
            return resolved(file.getPath());
        });
    }

    /**
     * Reads the whole file first and rejects FILE_NOT_FOUND without a request if that fails. It
     * then posts the raw bytes, and the "key" in the answer's data is the result, as text.
     */
    private Promise<String, Error, Float> upload(String path, File file) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return new DeferredObject<String, Error, Float>().reject(Error.fromInternalCode(InternalErrorCode.FILE_NOT_FOUND, resourceHelper));
        }
        return send(post(path).addHeader("Content-Type", "application/octet-stream").setBody(bytes),
                body -> String.valueOf(((Map<?, ?>) data(body)).get("key")));
    }

    @Override
    public Promise<String, Error, Float> uploadMediaFile(@NonNull final String fileName, @NonNull final String accountId, @NonNull final File thumbnailFile) {
        // The file name is joined on as it is, and upload passes no format arguments, so a % in
        // the name isn't formatted.
        return upload(MEDIA_PATH + "/" + fileName, thumbnailFile);
    }

    @Override
    public Promise<String, Error, Float> uploadFile(final String fileKeyToUpload, final File thumbnailFile) {
        // Same upload, under the account's files path, with the key appended unformatted.
        return upload("/account/files/" + fileKeyToUpload, thumbnailFile);
    }

    @NonNull
    @Override
    public Promise<Object, Error, Float> uploadImage(@NonNull byte[] image) {
        // Raw bytes with an octet-stream type; the answer's data is the result.
        return send(post("/account/images").addHeader("Content-Type", "application/octet-stream").setBody(image));
    }

    @Override
    public Promise<Object, Error, Float> sendLogsToELK(@NonNull byte[] rawBytes) {
        // The bytes are sent unchanged with a JSON content type.
        return send(post("/logs").addHeader("Content-Type", "application/json").setBody(rawBytes));
    }

    /** Loads the image at the address; the size asks the server for that width. */
    @Override
    public Promise<List<byte[]>, Error, Float> getImages(String imaurl, int size) {
        // size is added only when positive, so 0 or less fetches without it. A null body resolves
        // an empty list and any other body a one-element list, with no HCA envelope check.
        RestRequest request = get(imaurl);
        if (size > 0) {
            request.addQueryParam("size", String.valueOf(size));
        }
        return request.executeDefault().then((DonePipe<HttpResponse, List<byte[]>, Error, Float>) response -> {
            byte[] body = response.readBody();
            return resolved(body == null ? Collections.<byte[]>emptyList() : Collections.singletonList(body));
        });
    }

    @NonNull
    @Override
    public Promise<List<ImageDetection>, Error, Float> getImageDetections(@NonNull final String pairingKey, @NonNull final String accountId) {
        // The detection of one camera picture (the app asks by appliance and picture), stored on
        // the account, where the contents screen's markers read it.
        return updateAccountPart(get("/account/camera/%s/images/%s/detection", pairingKey, accountId),
                (data, current) -> new ImageDetectionMapper(daoManager, pairingKey).map(data, current));
    }

    // ------------------------------------------------------------------ content and legal

    @Override
    public Promise<SetupInstructionsData, Error, Float> getSetupInstructions(final String applianceType, final ContentTypes.SetupInstructionCategory kind) {
        // The kind's identifier is the second path segment, and the data is read straight into
        // SetupInstructionsData.
        return send(get("/staticContent/instructions/%s/%s", applianceType, kind.getIdentifier()), as(SetupInstructionsData.class));
    }

    @Override
    public Promise<List<InventoryItem>, Error, Float> getInventoryItems() {
        // getInventoryItems maps the whole body through ItemListMapper, while getInventoryItemsFor
        // reads the data straight into InventoryItem objects with plain Gson.
        return send(get("/inventory/items"), body -> new ItemListMapper(daoManager).map(body, null));
    }

    @Override
    public Promise<List<InventoryItem>, Error, Float> getInventoryItemsFor(final String applianceType) {
        return send(get("/inventory/items").addQueryParam("applianceType", applianceType), as(new TypeToken<List<InventoryItem>>() { }.getType()));
    }

    @NonNull
    @Override
    public Promise<GuidedRecipeRestData, Error, Float> getGuidedRecipe(@NonNull final String relativeUrl) {
        // The relative url goes without format arguments, so any % in it stays literal, and a full
        // address passes through url() unchanged.
        return send(get(relativeUrl), body -> new GuidedRecipeRestMapper().map(body, null));
    }

    @NonNull
    @Override
    public Promise<List<GlobalAsset>, Error, Float> getGlobalAssets() {
        return send(get("/assets/globalAssets"), as(new TypeToken<List<GlobalAsset>>() { }.getType()));
    }

    @Override
    public Promise<IntegratedServiceLegalResponse, Error, Float> getIntegratedServiceLegal(String countryCode) {
        // The country goes as a query parameter, and the whole body is mapped.
        return send(get("/integratedServices/legal").addQueryParam("country", countryCode), body -> new LegalResponseMapper().map(body, null));
    }

    @Override
    public Promise<LegalData, Error, Float> getLegalData(String wifiSsid) {
        // The acceptance's own calls run while an acceptance error holds the request pool (as its
        // PDF download does).
        return send(get(wifiSsid).setBackgroundExecution(false), body -> new LegalDataMapper().map(body, null));
    }

    // ------------------------------------------------------------------ nest

    @Override
    public Promise<Object, Error, Float> scanNest(final String nestId) {
        // The nest id is the last path segment; the answer's data is returned unmapped.
        return send(get(NEST_PATH + "/scan/%s", nestId));
    }

    @NonNull
    @Override
    public Promise<Object, Error, Float> registerNest(@NonNull final String nestId, @NonNull final Integer hwRevision) {
        // nestId and hwRevision are the only parameters of the registration.
        return send(post(NEST_PATH + "/register").addParam("nestId", nestId).addParam("hwRevision", hwRevision));
    }

    @Override
    public Promise<Object, Error, Float> linkAccount(@NonNull final String nestId, @NonNull final String serial) {
        return send(post(NEST_PATH + "/link").addParam("nestId", nestId).addParam("serial", serial));
    }

    @Override
    public Promise<Object, Error, Float> setNestHousehold(final NestHousehold household, final String name) {
        // The household's id is the path segment, and the second argument goes as the haId
        // parameter.
        return send(post(NEST_PATH + "/households/%s/homeAppliances", household.getHouseholdId()).addParam("haId", name));
    }

    @Override
    public Promise<Object, Error, Float> setNestHouseholdEnabled(final NestHousehold household, final boolean enabled) {
        // The flag is sent under the key "primary".
        return send(put(NEST_PATH + "/households/%s", household.getHouseholdId()).addParam("primary", enabled));
    }

    @Override
    public Promise<Object, Error, Float> renameNestHousehold(final NestHousehold household, final String name) {
        // Same PUT path as setNestHouseholdEnabled, with the name under RestClient's name key.
        return send(put(NEST_PATH + "/households/%s", household.getHouseholdId()).addParam(RestClient.name, name));
    }

    @Override
    public Promise<Object, Error, Float> setNestHomeActive(final NestHomeAppliance haName, final boolean enabled) {
        // setNestHomeActive and setNestFeatureActive both send the flag as "active", on the
        // appliance's or the feature's own path.
        return send(put(NEST_PATH + "/homeAppliances/%s", haName.getId()).addParam("active", enabled));
    }

    @Override
    public Promise<Object, Error, Float> setNestFeatureActive(final NestFeature nestFeature, final boolean enabled) {
        return send(put(NEST_PATH + "/features/%s", nestFeature.getFeatureKey()).addParam("active", enabled));
    }

    // ------------------------------------------------------------------ dalnomex

    @NonNull
    @Override
    public Promise<DalnoMexPlantsRestData, Error, Float> getDalnoMexPlants() {
        // DalnoMexPlantsMapper gets the account in its constructor and null as the target of map,
        // unlike most account-part mappings.
        return updateAccountPart(get(DALNOMEX_PATH + "/plants"), (data, current) -> new DalnoMexPlantsMapper(daoManager, current).map(data, null));
    }

    @NonNull
    @Override
    public Promise<DalnoMexRestData, Error, Float> getDalnoMexData(@NonNull String plantId, @NonNull String detailsLink) {
        // Both values are path segments, so ("p1", "d2") asks for the dalnomex path followed by
        // /p1/d2.
        return send(get(DALNOMEX_PATH + "/%s/%s", plantId, detailsLink), body -> new DalnoMexRestMapper().map(data(body), null));
    }

    @NonNull
    @Override
    public Promise<DalnoMexEstimatedRestData, Error, Float> getDalnoMexEstimate(@NonNull String plantId, @NonNull String detailsLink) {
        return send(get(DALNOMEX_PATH + "/%s/%s/estimate", plantId, detailsLink), body -> new DalnoMexEstimatedMapping().map(data(body), null));
    }

    @NonNull
    @Override
    public Promise<DalnoMexWikiPlant, Error, Float> getDalnoMexWikiPlant(@NonNull String imaurl) {
        // The wiki's mapper reads the page's numbers as plain Gson reads them (Double).
        return updateAccountPart(get(DALNOMEX_PATH + "/plants/%s", imaurl), (data, current) -> new PlantMapper(daoManager).map(this.<Object>as(Object.class).apply(data), current));
    }

    @NonNull
    @Override
    public Promise<DalnoMexPlantPodsRestData, Error, Float> saveDalnoMexPlantPods(@NonNull String netId, @NonNull List<SaveDalnoMexPlantPodDto> favorites) {
        // The pod list goes as a single "plantPods" parameter, and the answer is mapped as
        // getDalnoMexPlantPods maps its own, keyed by the same id.
        return updateAccountPart(put(DALNOMEX_PATH + "/%s/plantPods", netId).addParam("plantPods", favorites),
                (data, current) -> new DalnoMexPlantPodsMapping(daoManager, current, netId).map(data, null));
    }

    @NonNull
    @Override
    public Promise<DalnoMexPlantPodsRestData, Error, Float> getDalnoMexPlantPods(@NonNull String plantId) {
        return updateAccountPart(get(DALNOMEX_PATH + "/%s/plantPods", plantId),
                (data, current) -> new DalnoMexPlantPodsMapping(daoManager, current, plantId).map(data, null));
    }

    @NonNull
    @Override
    public Promise<Object, Error, Float> deleteDalnoMexPlant(@NonNull String deviceId) {
        // Deletes by id in the dalnomex path; deleteDalnoMexEntry uses its entries sub-path.
        return send(delete(DALNOMEX_PATH + "/%s", deviceId));
    }

    @Override
    public Promise<Object, Error, Float> deleteDalnoMexEntry(@NonNull String id) {
        return send(delete(DALNOMEX_PATH + "/entries/%s", id));
    }

    @NonNull
    @Override
    public Promise<DalnoMexDrareriaRestData, Error, Float> getDrareriaStatus(@NonNull final String plantId) {
        // Status and full data share one mapper; only the path differs.
        return send(get(DALNOMEX_PATH + "/%s/drareria/status", plantId), body -> new DalnoMexDrareriaMapper().map(data(body), null));
    }

    @NonNull
    @Override
    public Promise<DalnoMexDrareriaRestData, Error, Float> getDrareriaData(@NonNull final String plantId) {
        return send(get(DALNOMEX_PATH + "/%s/drareria", plantId), body -> new DalnoMexDrareriaMapper().map(data(body), null));
    }

    // ------------------------------------------------------------------ registration and legal

    @Override
    public Promise<Object, Error, Float> confirmPin(String cellphone, String pin) {
        // The phone number goes under RestClient's cellphone key, next to the pin.
        return send(post("/account/confirmPin")
                .addParam(RestClient.cellphone, cellphone)
                .addParam("pin", pin));
    }

    @Override
    public Promise<Object, Error, Float> acceptLegalAgreements(@Nullable Integer tosVersion, @Nullable Integer dptVersion) {
        // A version is added only when positive, so null, 0 or a negative value leaves it out; (3,
        // null) sends tosVersion=3 alone.
        RestRequest request = post("/account/acceptTosDpt").setBackgroundExecution(false);
        if (tosVersion != null && tosVersion > 0) {
            request.addParam("tosVersion", tosVersion);
        }
        if (dptVersion != null && dptVersion > 0) {
            request.addParam("dptVersion", dptVersion);
        }
        return send(request);
    }

    @Override
    public Promise<Object, Error, Float> updateLegalAgreements(String countryCode, Integer tosVersion, Integer dptVersion) {
        // All three values are added whether null or not, and the request is built with background
        // execution off, like acceptLegalAgreements.
        return send(put("/account/changeCountry").setBackgroundExecution(false)
                .addParam("country", countryCode)
                .addParam("tosVersionAccepted", tosVersion)
                .addParam("dptVersionAccepted", dptVersion));
    }

    @Override
    public Promise<Object, Error, Float> checkServerConnection() {
        // The answer's data is returned unmapped.
        return send(get("/account/checkPairingPreconditions"));
    }

    // ------------------------------------------------------------------ inventory

    /**
     * A new item, entered by hand: haId, a location of "fridge" or "freezer" and a name are
     * required; dates go as whole Unix seconds; optional values that are null are not sent.
     */
    @Override
    public Promise<Object, Error, Float> addInventoryItem(@NonNull String haId, @NonNull String location, @NonNull String name, String category, String foodInfoId, Calendar inputDate, Calendar expirationDate, String userNote) {
        // These checks throw AssertionError at the call, before any promise exists, so callers
        // meet them as exceptions rather than rejections. The location must equal "fridge" or
        // "freezer" exactly, case included.
        if (haId == null) {
            throw new AssertionError("When creating an inventory item a ha id is required.");
        }
        if (location == null || !(location.equals("fridge") || location.equals("freezer"))) {
            throw new AssertionError("When creating an inventory item a valid location is required.");
        }
        if (name == null) {
            throw new AssertionError("When creating an inventory item a name is required.");
        }
        // The origin nests as {"manual":{"id":"manual"}}, and the status is set to "new" at the
        // end.
        Map<String, Object> manual = new LinkedHashMap<>();
        manual.put("id", "manual");
        Map<String, Object> origin = new LinkedHashMap<>();
        origin.put("manual", manual);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("haId", haId);
        body.put("location", location);
        body.put("name", name);
        body.put("origin", origin);
        if (category != null) {
            body.put("category", category);
        }
        if (foodInfoId != null) {
            body.put("foodInfoId", foodInfoId);
        }
        if (userNote != null) {
            body.put("userNote", userNote);
        }
        if (inputDate != null) {
            // Milliseconds divided by 1000 truncate to whole seconds, so 90,999 ms gives 90.
            body.put("inputDate", inputDate.getTimeInMillis() / 1000);
        }
        if (expirationDate != null) {
            body.put("expirationDate", expirationDate.getTimeInMillis() / 1000);
        }
        body.put("status", "new");
        // done() starts a refresh of the item list only on success and returns the same promise,
        // so the caller's result neither waits for nor reflects the refresh.
        return send(post("/inventory/items").addParams(body)).done(ignored -> getInventoryItems());
    }

    @Override
    public Promise<Object, Error, Float> deleteInventoryItem(@NonNull String inventoryItemId) {
        // On success, refreshes the list the same way addInventoryItem does.
        return send(delete("/inventory/items/%s", inventoryItemId)).done(ignored -> getInventoryItems());
    }

    // ------------------------------------------------------------------ further calls

    @Override
    public Promise<Object, Error, Float> requestAnalysisForImage(@NonNull String imageId) {
        // A POST with no parameters; the answer's data is the result.
        return send(post("/account/camera/images/%s/analysis", imageId));
    }

    @Override
    public Promise<Object, Error, Float> setBeanTankToEmpty(@NonNull String haId, int tankPosition) {
        // %d formats the tank position, so ("H", 1) asks for the beanTanks/1/empty path of
        // appliance H.
        return send(put("/account/homeAppliance/%s/beanTanks/%d/empty", haId, tankPosition));
    }

    @Override
    public Promise<String, Error, Float> getSelectedBeanName(@NonNull String haId, int tankPosition) {
        // beanName is cast to String, so a missing name resolves null and a non-string value
        // rejects as BAD_MAPPING.
        return send(get("/account/homeAppliance/%s/beanTanks/%d", haId, tankPosition),
                body -> (String) ((Map<?, ?>) data(body)).get("beanName"));
    }

    @Override
    public Promise<Object, Error, Float> deleteMedia(@NonNull String homeApplianceId, @NonNull String mediaId) {
        return send(delete("/account/homeAppliance/%s/media/%s", homeApplianceId, mediaId));
    }

    @Override
    public Promise<String, Error, Float> downloadPreviewImage(@NonNull String homeApplianceId, @NonNull String mediaId, @NonNull String mediaType) {
        // Needs a signed-in account for its files directory; without one it rejects
        // ACTION_REQUIRES_LOGIN and sends nothing.
        Account current = account;
        if (current == null) {
            return new DeferredObject<String, Error, Float>().reject(Error.fromInternalCode(InternalErrorCode.ACTION_REQUIRES_LOGIN, resourceHelper));
        }
        // The extension is the text after the last "/" of the media type, so "image/jpeg" gives
        // "jpeg". A type without "/" is used whole, since lastIndexOf returns -1.
        File file = new File(fileManager.getAccountFilesDirectory(current), mediaId + "." + mediaType.substring(mediaType.lastIndexOf('/') + 1));
        return download(get("/account/homeAppliance/%s/media/%s", homeApplianceId, mediaId), file);
    }

    @Override
    public Promise<byte[], Error, Float> getBtmCertificates(boolean devCertificates) {
        // The flag picks the "dev" or "prod" segment, and the raw body resolves as it is, null
        // included, without the HCA envelope check.
        return get("/btm/certificates/%s", devCertificates ? "dev" : "prod").executeDefault()
                .then((DonePipe<HttpResponse, byte[], Error, Float>) response -> resolved(response.readBody()));
    }

    @Override
    public Promise<List<String>, Error, Float> getInstructionCategoriesForVib(@NonNull String vib) {
        return send(get("/staticContent/instructions/%s", vib), as(new TypeToken<List<String>>() { }.getType()));
    }

    @Override
    public Promise<Object, Error, Float> getOneTimePairingToken(@NonNull String haIdentifier) {
        // The whole parsed body, envelope included, is the result, not only its data.
        return send(post("/account/pairing/%s/oneTimeToken", haIdentifier), body -> body);
    }

    @Override
    public Promise<oauth.RestResponse, Error, Float> fetchRestResponse() {
        // The unwrapped data goes to TokenRequestMapper.
        return send(post("/integratedServices/google/auth/code"),
                body -> new com.telvivel.welvirix.app.services.rest.mapping.TokenRequestMapper().map(data(body), null));
    }

    @Override
    public Promise<Object, Error, Float> deleteAccount(@NonNull String password) {
        // The password goes under RestClient's password key in a PUT.
        return send(put("/account/deregister").addParam(RestClient.password, password));
    }

    @Override
    public Promise<Object, Error, Float> inviteUser(@NonNull String haId, @NonNull String email, @NonNull Boolean superUser) {
        // The email goes under RestClient's email key, beside haId and the superUser flag.
        return send(post("/userInvitation/homeAppliance/invitations")
                .addParam("haId", haId)
                .addParam(RestClient.email, email)
                .addParam("superUser", superUser));
    }

    @Override
    public Promise<Object, Error, Float> cancelInvitation(@NonNull String invitationId) {
        return send(delete("/userInvitation/homeAppliance/invitations/%s", invitationId));
    }

    @Override
    public Promise<Object, Error, Float> removeApplianceFromNestHousehold(@NonNull NestHousehold household, @NonNull String haId) {
        // Both the household's id and the appliance id are path segments.
        return send(delete(NEST_PATH + "/households/%s/homeAppliances/%s", household.getHouseholdId(), haId));
    }

    @Override
    public Promise<Object, Error, Float> disconnectNest() {
        return send(delete(NEST_PATH + "/link"));
    }

    @Override
    public Promise<Object, Error, Float> disconnect(@NonNull String clientId) {
        // The DELETE's answer is mapped through SdkClientMapping, as updateSdkClients maps its
        // GET.
        return send(delete("/integratedServices/sdk/clients/%s", clientId), body -> new SdkClientMapping(AppContainer.getInstance().getDatabaseManager()).map(body, null));
    }

    @Override
    public Promise<Object, Error, Float> setFirmwareUpdateGroup(@NonNull String updateGroup) {
        return send(put("/account/settings/firmware").addParam("updateGroup", updateGroup));
    }

    @Override
    public Promise<Object, Error, Float> updateAdviceEnabled(@NonNull String haId, @NonNull String foodInfoId, @NonNull Boolean enabled) {
        // Sends one nested value: {"miriVel":{"advices":[{"foodInfoId":...,"enabled":...}]}}, a
        // list with a single advice.
        return send(put("/account/settings/homeAppliance/%s", haId).addParam("miriVel",
                MapUtils.mapOf("advices", CollectionUtils.listOf(MapUtils.mapOf("foodInfoId", foodInfoId, "enabled", enabled)))));
    }

    @Override
    public Promise<Object, Error, Float> updateTabletCounter(@NonNull String haId, @NonNull Boolean enabled, int tabsAvailable, int tabsLackThreshold) {
        // tabCounter nests the three values, so (true, 12, 3) sends
        // {"enabled":true,"tabsAvailable":12,"tabsLackThreshold":3}.
        return send(put("/account/settings/homeAppliance/%s", haId).addParam("tabCounter",
                MapUtils.mapOf("enabled", enabled, "tabsAvailable", tabsAvailable, "tabsLackThreshold", tabsLackThreshold)));
    }

    @Override
    public Promise<Object, Error, Float> sendMiriVelFeedback(@NonNull String secureImageKey, @Nullable String objectId, @NonNull String customerFeedback, @NonNull List<String> improvements) {
        RestRequest request = post("/account/secureImage/%s/ordata/feedback", secureImageKey).addParam("customerFeedback", customerFeedback);
        // objectId is left out when null or empty.
        if (!TextUtils.isEmpty(objectId)) {
            request.addParam("objectId", objectId);
        }
        List<Object> types = new ArrayList<>();
        // Each improvement becomes an object, so ["a","b"] sends [{"type":"a"},{"type":"b"}]; an
        // empty list sends an empty array.
        for (String improvement : improvements) {
            types.add(MapUtils.mapOf("type", improvement));
        }
        return send(request.addParam("improvements", types));
    }

    @Override
    public Promise<Object, Error, Float> updateInventoryItem(@NonNull String itemId, @NonNull Map<String, Object> diff) {
        // A PATCH with each entry of the diff as a parameter; on success it refreshes the list
        // like addInventoryItem.
        return send(patch("/inventory/items/%s", itemId).addParams(diff))
                .done(ignored -> getInventoryItems());
    }

    @Override
    public Promise<Account, Error, Float> requestRecommendations(@NonNull String secureImageKey) {
        return updateSecureImage(secureImageKey);
    }

    @Override
    public Promise<Object, Error, Float> requestRecognition(@NonNull String secureImageKey) {
        // A POST on the path that updateSecureImage reads with GET; the answer's data is returned
        // unmapped.
        return send(post("/account/secureImage/%s/ordata", secureImageKey));
    }

    @Override
    public Promise<Account, Error, Float> requestMiriVelData(@NonNull String imageId) {
        return updateSecureImage(imageId);
    }

    @Override
    public Promise<String, Error, Float> getCameraImageUrl(@NonNull Account account, @NonNull String imageId, boolean demo) {
        // Demo mode resolves an address inside the app's bundled assets, named after the image id,
        // without touching disk or network.
        if (demo) {
            return resolved("file:///android_asset/demo_mode/appliances/camera/" + imageId + ".jpg");
        }
        File file = new File(fileManager.getAccountFilesDirectory(account), imageId + ".jpg");
        // A file already in the account's files directory is reused as it is. Otherwise
        // fetchCameraImage downloads the image into that same path and resolves with it once
        // written.
        return file.exists() ? resolved(file.getPath()) : fetchCameraImage(imageId, file);
    }
}
