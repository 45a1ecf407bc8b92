/*
 * Implements the app's client for the backend REST API. Most public methods build one RestRequest
 * from an HTTP method, a path template and parameters, then send it through buildUrl; where a
 * typed result is needed, they pipe the parsed response map through a ResponseMapper on a
 * background task. RestRequest prefixes each path with restBaseUrl and sets the vendor JSON and
 * language headers. In demo mode it answers demo endpoints from bundled assets, and it turns every
 * response into either the parsed map or a ServiceError. runSingleRequest uses pendingRequests and
 * queuedRequests, keyed by endpoint or id, to merge repeated calls. The current account is read
 * whenever a request is built; login and password change store tokens through saveToken, and
 * logout clears them.
 */
package com.telvivel.welvirix.app.services.rest;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import android.text.TextUtils;
import android.util.NoSuchPropertyException;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.BuildInfo;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.params.Param;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.AccountDao;
import com.telvivel.welvirix.app.model.dao.AmazonDashSettings;
import com.telvivel.welvirix.app.model.dao.SydeNia;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.model.dao.CameraImageHeader;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.DemoAccount;
import com.telvivel.welvirix.app.model.dao.GlobalAsset;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.InventoryItem;
import com.telvivel.welvirix.app.model.dao.NestAccount;
import com.telvivel.welvirix.app.model.dao.NestFeature;
import com.telvivel.welvirix.app.model.dao.NestHomeAppliance;
import com.telvivel.welvirix.app.model.dao.NestHousehold;
import com.telvivel.welvirix.app.model.dao.NestHouseholdAppliance;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.model.dao.Recipe;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.services.errors.HttpErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.http.CachedResponse;
import com.telvivel.welvirix.app.services.http.HttpRequest;
import com.telvivel.welvirix.app.services.http.Priority;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.localization.settings.BackendSelector;
import com.telvivel.welvirix.app.services.permissions.PermissionService;
import com.telvivel.welvirix.app.services.rest.mapping.AccountMapping;
import com.telvivel.welvirix.app.services.rest.mapping.AdrsPairingMapper;
import com.telvivel.welvirix.app.services.rest.mapping.AmazonDashSettingsMapper;
import com.telvivel.welvirix.app.services.rest.mapping.AmazonDashSettingsUrlMapping;
import com.telvivel.welvirix.app.services.rest.mapping.ApplianceAutoDownloadMapper;
import com.telvivel.welvirix.app.services.rest.mapping.ApplianceConfigurationListMapping;
import com.telvivel.welvirix.app.services.rest.mapping.HomeApplianceMapper2;
import com.telvivel.welvirix.app.services.rest.mapping.ApplianceFeatureListMapper;
import com.telvivel.welvirix.app.services.rest.mapping.CompatibilityMapper;
import com.telvivel.welvirix.app.services.rest.mapping.ContentMapper;
import com.telvivel.welvirix.app.services.rest.mapping.DdfMapper;
import com.telvivel.welvirix.app.services.rest.mapping.DemoAccountListMapper;
import com.telvivel.welvirix.app.services.rest.mapping.EasyReorderPairingMapper;
import com.telvivel.welvirix.app.services.rest.mapping.EasyReorderProductSelectionLinkMapper;
import com.telvivel.welvirix.app.services.rest.mapping.EasyReorderServiceShopLinkMapper;
import com.telvivel.welvirix.app.services.rest.mapping.EasyReorderSettingsLinkMapper;
import com.telvivel.welvirix.app.services.rest.mapping.EasyStartResponseMapper;
import com.telvivel.welvirix.app.services.rest.mapping.FirmwareUpdateDetailsMapper;
import com.telvivel.welvirix.app.services.rest.mapping.ItemListMapper;
import com.telvivel.welvirix.app.services.rest.mapping.MiriVelMapping;
import com.telvivel.welvirix.app.services.rest.mapping.MiriVelSettingsMapping;
import com.telvivel.welvirix.app.services.rest.mapping.GlobalAssetsMapper;
import com.telvivel.welvirix.app.services.rest.mapping.HomeApplianceMapper;
import com.telvivel.welvirix.app.services.rest.mapping.LegalDataMapper;
import com.telvivel.welvirix.app.services.rest.mapping.LegalResponseMapper;
import com.telvivel.welvirix.app.services.rest.mapping.NestPairingMapper;
import com.telvivel.welvirix.app.services.rest.mapping.HomeMapper;
import com.telvivel.welvirix.app.services.rest.mapping.OrderingPartnerListMapper;
import com.telvivel.welvirix.app.services.rest.mapping.OtherAssetsHomeApplianceMapping;
import com.telvivel.welvirix.app.services.rest.mapping.PinLockTimeMapping;
import com.telvivel.welvirix.app.services.rest.mapping.RecipeMapper;
import com.telvivel.welvirix.app.services.rest.mapping.ResetPasswordTimeMapping;
import com.telvivel.welvirix.app.services.rest.mapping.ResponseMapper;
import com.telvivel.welvirix.app.services.rest.mapping.RestErrorMapper;
import com.telvivel.welvirix.app.services.rest.mapping.SdkClientMapping;
import com.telvivel.welvirix.app.services.rest.mapping.SetupGuidanceMapping;
import com.telvivel.welvirix.app.services.rest.mapping.SmartDeviceResponseMapping;
import com.telvivel.welvirix.app.services.rest.mapping.ConnectionListMapping;
import com.telvivel.welvirix.app.services.rest.mapping.TokenMapping;
import com.telvivel.welvirix.app.services.rest.data.ADRSPairingData;
import com.telvivel.welvirix.app.services.rest.data.AmazonDashSettingsUrlData;
import com.telvivel.welvirix.app.services.rest.data.CompatibilityData;
import com.telvivel.welvirix.app.services.rest.data.DDFData;
import com.telvivel.welvirix.app.services.rest.data.EasyReorderServicePairingData;
import com.telvivel.welvirix.app.services.rest.data.EasyReorderServiceProductSelectionLinkData;
import com.telvivel.welvirix.app.services.rest.data.EasyReorderServiceSettingsLinkData;
import com.telvivel.welvirix.app.services.rest.data.EasyReorderServiceShopLinkData;
import com.telvivel.welvirix.app.services.rest.data.EasyStartResponse;
import com.telvivel.welvirix.app.services.rest.data.FirmwareUpdateTransactionDetails;
import com.telvivel.welvirix.app.services.rest.data.IntegratedServiceLegalResponse;
import com.telvivel.welvirix.app.services.rest.data.LegalData;
import com.telvivel.welvirix.app.services.rest.data.NestPairingData;
import com.telvivel.welvirix.app.services.rest.data.OAuthData;
import com.telvivel.welvirix.app.services.rest.data.OrderingPartner;
import com.telvivel.welvirix.app.services.rest.data.PinLockTimeData;
import com.telvivel.welvirix.app.services.rest.data.ResetPasswordTimeData;
import com.telvivel.welvirix.app.services.rest.data.RestError;
import com.telvivel.welvirix.app.services.rest.data.SetupGuidanceData;
import com.telvivel.welvirix.app.services.rest.data.SmartDeviceResponse;
import com.telvivel.welvirix.app.services.rest.data.TokenData;
import com.telvivel.welvirix.app.util.DataChecks;
import com.telvivel.welvirix.app.util.Deferreds;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.FileUtils;
import com.telvivel.welvirix.app.util.ObservableCounter;
import com.telvivel.welvirix.app.util.OtherAssets;
import com.telvivel.welvirix.app.util.RefrigeratorCameraPairs;
import com.telvivel.welvirix.app.util.RegistrationIntents;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;
import com.telvivel.welvirix.app.ui2019.oauth.OAuthHandlerImpl;
import org.greenrobot.eventbus.EventBus;
import org.jdeferred.Deferred;
import org.jdeferred.DeferredCallable;
import org.jdeferred.DoneCallback;
import org.jdeferred.DoneFilter;
import org.jdeferred.DonePipe;
import org.jdeferred.FailFilter;
import org.jdeferred.FailPipe;
import org.jdeferred.ProgressFilter;
import org.jdeferred.Promise;
import org.jdeferred.impl.DefaultDeferredManager;
import org.jdeferred.impl.DeferredObject;
import org.koin.java.KoinJavaComponent;
import org.jdeferred.multiple.MasterProgress;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;
import org.jdeferred.multiple.OneResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Func0;

import static com.telvivel.welvirix.app.services.errors.ErrorCode.BAD_MAPPING;
import static com.telvivel.welvirix.app.services.errors.ErrorCode.IO_EXCEPTION;
import static com.telvivel.welvirix.app.services.errors.ErrorCode.NOT_CONNECTED_TO_INTERNET;
import static com.telvivel.welvirix.app.services.errors.ErrorCode.NOT_FOR_LOGGED_IN_USER;
import static com.telvivel.welvirix.app.services.errors.ErrorCode.REQUEST_FORBIDDEN;
import static com.telvivel.welvirix.app.services.errors.ErrorCode.UNSUPPORTED_ENCODING;
import static com.telvivel.welvirix.app.services.errors.ServiceError.fromErrorCode;
import static com.telvivel.welvirix.app.services.errors.ServiceError.fromHcaDomain;
import static com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles.observeFeature;
import static com.telvivel.welvirix.app.util.CollectionUtils.filter;
import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;
import static com.telvivel.welvirix.app.util.CollectionUtils.map;
import static com.telvivel.welvirix.app.util.GsonFactory.createGson;
import static com.telvivel.welvirix.app.util.MapUtils.mapOf;
import static com.telvivel.welvirix.app.util.NetworkUtils2.isConnected;

/**
 * One instance carries the signed-in session's state: the current account and the two request
 * maps. fetchVoid empties the maps and drops the account when a logout completes.
 */
public class RestServiceImpl implements ServiceApi {

    private static final Logger LOGGER = LoggerFactory.getLogger(RestServiceImpl.class);

    /**
     * Placeholders are filled in order by newGetRequest's arguments, device code first and locale
     * second; for example ("A1", "loc") gives /staticContent/instructions/A1/loc.
     */
    private static final String INSTRUCTIONS_PATH = "/staticContent/instructions/%s/%s";
    private static final String ACCOUNT_DETAILS_PATH = "/account/details";
    private static final String ACCOUNT_CAMERA_PATH = "/account/camera";
    private static final String ACCOUNT_FEATURES_PATH = "/account/assets/features";
    private static final String ACCOUNT_OTHER_ASSETS_PATH = "/account/assets/otherAssets";
    private static final String ACCOUNT_CONTENT_META_PATH = "/account/content/meta";
    private static final String REQUEST_PIN_PATH = "/account/requestPin";
    private static final String CONFIRM_PIN_PATH = "/account/confirmPin";
    private static final String COMPATIBILITY_APP_PATH = "/compatibility/app";
    private static final String ERS_CONSUMABLES_PATH = "/integratedServices/ers/consumables";
    private static final String GLOBAL_ASSETS_PATH = "/assets/globalAssets";
    private static final String PUSH_CONFIGURATION_PATH = "/account/pushNotification/configuration";
    private static final String REDIRECT_URL_KEY = "redirectUrl";
    /**
     * Header that carries BuildInfo.EXTRA_CONFIG on the two file downloads in requestStringInt.
     */
    private static final String ACCESS_KEY_HEADER = "Access-Key";


    /**
     * Set by setCurrentAccount and nulled once logout finishes. Each newXRequest factory passes
     * the value current at that moment to the request, so a request built before a change keeps
     * the account it was built with.
     */
    private Account account;
    private final FileStorage fileStorage;

    private final Context context;
    private final Localization localization;
    private final ResourceHelper resourceHelper;
    private final DatabaseManager databaseManager;
    private final PermissionService permissionService;
    private final EventBus eventBus;

    /**
     * Holds the promise last started for each key given to runSingleRequest. Both maps are used
     * only under this object's lock: runSingleRequest is synchronized and fetchVoid clears them in
     * a synchronized block.
     */
    private final Map<String, Promise> pendingRequests = new HashMap<>();
    /**
     * Holds, per key, the follow-up promise chained behind the running one. Only one pending entry
     * per key is kept, so extra callers merge into it instead of stacking more requests.
     */
    private final Map<String, Promise> queuedRequests = new HashMap<>();

    /**
     * Starts as RUNNING. clearAll switches it to PAUSED while it pauses the shared HTTP executor,
     * and clearCache switches it back. Callers see it read-only through observeState.
     */
    private final ObservableValue<RunState> connectionState = new BaseObservable<>(RunState.RUNNING);
    /**
     * Counts content-meta loads in flight; observeFlag reports true while the count is above zero.
     */
    private final ObservableCounter loadingCounter = new ObservableCounter();

    /**
     * Only stores its collaborators. No request is made, and the account stays null until
     * setCurrentAccount is called.
     */
    public RestServiceImpl(FileStorage fileStorage, Context context, Localization localization,
                           ResourceHelper resourceHelper, DatabaseManager databaseManager, PermissionService permissionService, EventBus eventBus) {
        this.fileStorage = fileStorage;
        this.context = context;
        this.localization = localization;
        this.resourceHelper = resourceHelper;
        this.databaseManager = databaseManager;
        this.permissionService = permissionService;
        this.eventBus = eventBus;
    }

    @Override
    public void setCurrentAccount(Account account) {
        this.account = account;
    }

    @Override
    public void clearAll() {
        // Pausing the shared HttpRequest executor holds back HTTP work. Besides explicit calls,
        // executeInto and executeOnce call this when a response requires acceptance of terms.
        HttpRequest.pauseExecutor();
        connectionState.set(RunState.PAUSED);
    }

    @Override
    public void clearCache() {
        // Undoes clearAll. fetchVoid calls this before posting the logout, so the logout request
        // is not held by a paused executor.
        HttpRequest.resumeExecutor();
        connectionState.set(RunState.RUNNING);
    }

    @Override
    public ReadOnlyValue<RunState> observeState() {
        return connectionState;
    }

    @Override
    public Promise<NestPairingData, ServiceError, Float> fetchNestPairing() {
        // The response map goes to NestPairingMapper, with an empty NestPairingData as its
        // fallback.
        return newGetRequest("/integratedServices/nest/auth/params").buildUrl()
                .then((DonePipe<Object, NestPairingData, ServiceError, Float>) response -> mapResponse(new NestPairingMapper(), response, new NestPairingData()));
    }

    @Override
    public Promise<Object, ServiceError, Float> requestForString(String url) {
        // The argument is a path: RestRequest prefixes it with restBaseUrl. The promise yields the
        // parsed response map.
        return newGetRequest(url).buildUrl();
    }

    @Override
    public Promise<Object, ServiceError, Float> deleteString(String password) {
        // Uses the same unpair endpoint as fetchStringAPair; here the serviceKey selects the Nest
        // service and no serviceData is sent.
        return newPutRequest("/integratedServices/auth/unpair")
                .addParam("serviceKey", "IntegratedServices.Nest")
                .addParam("password", password)
                .buildUrl();
    }

    @Override
    public Promise<SetupGuidanceData, ServiceError, Float> requestStringPair(String deviceCode, String locale) {
        // Uses execute instead of buildUrl, so the mapper gets the raw CachedResponse rather than
        // a parsed map. The acceptance retry and the hcId and error checks of executeOnce do not
        // apply here.
        return newGetRequest(INSTRUCTIONS_PATH, deviceCode, locale).execute()
                .then((DonePipe<CachedResponse, SetupGuidanceData, ServiceError, Float>) response -> mapResponse(new SetupGuidanceMapping(), response, null));
    }

    @Override
    public Promise<Object, ServiceError, Float> requestForUserStringInts(User user, String password, int tosVersion, int dptVersion) {
        // Delegates with a null pin, which the pin check in the overload skips.
        return requestForUserStringsInts(user, password, null, tosVersion, dptVersion);
    }

    @Override
    public Promise<Object, ServiceError, Float> requestForUserStringsInts(User user, String password, String pin, int tosVersion, int dptVersion) {
        // The last three keys take their values from getEmailOptIn, getPushEnabled and
        // getCrashReportingEnabled in that order; a change to one of these getters changes the
        // backend field it feeds.
        RestRequest request = newPostRequest("/account/register")
                .addParam("firstname", user.getFirstName())
                .addParam("lastname", user.getLastName())
                .addParam("language", user.getLocale())
                .addParam("country", user.getCountry())
                .addParam("password", password)
                .addParam("tosVersionAccepted", tosVersion)
                .addParam("dptVersionAccepted", dptVersion)
                .addParam("trackingEnabled", user.getTrackingEnabled())
                .addParam("marketingPermission", user.getEmailOptIn())
                .addParam("dataCollection", user.getPushEnabled())
                .addParam("marketingNewsletter", user.getCrashReportingEnabled());

        // TextUtils.isEmpty treats null and "" alike, so a user with only a cellphone sends no
        // email key, and a pin goes out only when one was given.
        if (!TextUtils.isEmpty(user.getEmail())) request.addParam("email", user.getEmail());
        if (!TextUtils.isEmpty(user.getCellPhone())) request.addParam("cellphone", user.getCellPhone());
        if (!TextUtils.isEmpty(pin)) request.addParam("pin", pin);

        return request.buildUrl();
    }

    @Override
    public Promise<Object, ServiceError, Float> updateString(String password) {
        return newPutRequest("/account/deregister")
                .addParam("password", password)
                .buildUrl();
    }

    @Override
    public Promise<Object, ServiceError, Float> requestWithPairs(Pair<String, Object>... settings) {
        // The thread pool is turned off here, which, per executeInto, also disables the retry
        // after an acceptance error.
        RestRequest request = newPutRequest("/account/settings/user").setUseThreadPool(false);
        // With no pairs, no request is sent and the promise resolves with null at once. Null pairs
        // are skipped one by one, so an array of only nulls still sends a PUT with no parameters.
        if (settings.length > 0) {
            for (Pair<String, Object> setting : settings) {
                if (setting != null) {
                    request.addParam(setting.first, setting.second);
                }
            }
            return request.buildUrl();
        }

        return new DeferredObject<Object, ServiceError, Float>().resolve(null);
    }

    @Override
    public Promise<Object, ServiceError, Float> requestStringInts(String country, int tosVersion, int dptVersion) {
        RestRequest request = newPutRequest("/account/changeCountry").setUseThreadPool(false);
        // An empty country returns a promise already resolved with null and sends nothing; a null
        // country throws NullPointerException at this check.
        if (country.length() > 0) {
            request.addParam("tosVersionAccepted", tosVersion);
            request.addParam("dptVersionAccepted", dptVersion);
            request.addParam("country", country);
            return request.buildUrl();
        }
        return new DeferredObject<Object, ServiceError, Float>().resolve(null);
    }

    @Override
    public Promise<Account, ServiceError, Void> requestStringPairFlag(String username, final String password, final boolean persist) {
        // Login: sends the credentials, maps the tokens, and then finds or creates the local
        // Account row that holds them.
        final AccountDao dao = databaseManager.getDaoSession().getAccountDao();

        // Lowered with the English locale so the result does not depend on the device's locale
        // rules. The same lowered name is the fallback account key below.
        final String loweredUserName = username.toLowerCase(Locale.ENGLISH);

        RestRequest request = newPostRequest("/account/login")
                .addParam("password", password)
                .addParam("deviceId", DeviceInfo.getAndroidId(context));

        // persist chooses a permanent or a transient token lifetime.
        if (persist)
            request.addParam("tokenLifetime", "permanent");
        else
            request.addParam("tokenLifetime", "transient");

        // The feature toggle decides whether the lowered name is sent as loginId or as email.
        if (observeFeature(resourceHelper, "FeatureToggle.Endpoint.Changes").get()) {
            request.addParam("loginId", loweredUserName);
        } else {
            request.addParam("email", loweredUserName);
        }

        return request.buildUrl()
                .then((DonePipe) ((DonePipe<Object, TokenData, ServiceError, Float>) response -> mapResponse(new TokenMapping(), response, new TokenData())))
                .then((DoneFilter<TokenData, Account>) result -> {
                    // The hcId from the token response wins, and the lowered user name is used
                    // only without one. An existing row with that primary key is reused; otherwise
                    // a new Account gets the id as both its key and its account id.
                    String hcId = loweredUserName;
                    if (result.getHcId() != null) {
                        hcId = result.getHcId();
                    }
                    Account account = (Account) dao.queryBuilder().where(AccountDao.Properties.primaryKey.eq(hcId)).unique();
                    if (account == null) {
                        account = new Account();
                        account.setAccountKey(hcId);
                        account.setAccountId(hcId);
                    }
                    // saveToken stores the access and refresh tokens through the secure store
                    // before insertOrReplace writes the row with the new date.
                    account.setDate(new Date());
                    saveToken(account, result.getToken(), result.getRefreshToken());
                    dao.insertOrReplace(account);
                    return account;
                });
    }

    @Override
    public Promise<Object, ServiceError, Float> fetchVoid() {
        // Forgetting both maps makes the next runSingleRequest call start fresh instead of joining
        // a request from the old session.
        synchronized (this) {
            queuedRequests.clear();
            pendingRequests.clear();
        }
        clearCache();
        return newPostRequest("/account/logout")
                .buildUrl().always((state, resolved, rejected) -> {
                    // The always callback runs on success and on failure alike, so the stored
                    // token is cleared and the account dropped even when the server rejects the
                    // logout.
                    if (state != Promise.State.PENDING) {
                        saveToken(account, null);
                        account = null;
                    }
                });
    }

    @Override
    public Promise<Account, ServiceError, Float> fetchCurrent() {
        // Merged per ACCOUNT_DETAILS_PATH through runSingleRequest and sent at HIGH priority.
        // firstSubject fires with the mapped account before the filter hands it on to callers.
        return runSingleRequest(ACCOUNT_DETAILS_PATH, () ->
                newGetRequest(ACCOUNT_DETAILS_PATH)
                        .buildUrl(Priority.HIGH)
                        .then((DonePipe<Object, Account, ServiceError, Float>) response -> mapResponse(new AccountMapping(daoManager(), secureStore())::map, response, null))
                        .then((DoneFilter<Account, Account>) account -> {
                            LOGGER.debug("Account details changed.");
                            firstSubject.fire(RestServiceImpl.this, account);
                            return account;
                        }));
    }

    @Override
    public Promise<Object, ServiceError, Float> deleteStringPair(final String oldPassword, final String newPassword) {
        // Runs off the thread pool, so there is no acceptance retry. The new token replaces the
        // stored one through the two-argument saveToken, which passes a null refresh token.
        return newPutRequest("/account/changePassword")
                .addParam("oldPassword", oldPassword)
                .addParam("changedPassword", newPassword)
                .setUseThreadPool(false)
                .buildUrl()
                .then((DonePipe<Object, TokenData, ServiceError, Float>) response -> mapResponse(new TokenMapping(), response, new TokenData()))
                .then((DoneFilter<TokenData, Object>) result -> {
                    String token = result.getToken();
                    saveToken(account, token);
                    return result;
                });
    }

    @Override
    public Promise<Object, ServiceError, Float> fetchStringA(String userName) {
        // This variant identifies the user by hcId only and passes on the raw response map.
        return newPostRequest("/account/resetPassword")
                .addParam("hcId", userName)
                .buildUrl();
    }

    @Override
    public Promise<ResetPasswordTimeData, ServiceError, Float> updateStringPair(String loginId, String lastName) {
        // This variant posts to the same endpoint with loginId and lastName and maps the answer
        // into ResetPasswordTimeData.
        return newPostRequest("/account/resetPassword")
                .addParam("loginId", loginId)
                .addParam("lastName", lastName)
                .buildUrl().then((DonePipe<Object, ResetPasswordTimeData, ServiceError, Float>) response ->
                        mapResponse(new ResetPasswordTimeMapping(), response, new ResetPasswordTimeData()));
    }

    @Override
    public Promise<LegalData, ServiceError, Float> fetchLegalData(String endpoint) {
        // endpoint is a path relative to restBaseUrl. The request runs off the thread pool, so
        // there is no acceptance retry.
        return newGetRequest(endpoint)
                .setUseThreadPool(false)
                .buildUrl().then((DonePipe<Object, LegalData, ServiceError, Float>) response ->
                        mapResponse(new LegalDataMapper(), response, new LegalData()));
    }

    @Override
    public Promise<List<byte[]>, ServiceError, Float> requestStringInt(String ddfId, int ddfVersion) {
        // Runs in three stages: it fetches the DDF metadata, downloads the two files that metadata
        // names in parallel, and collects their bodies into a list.
        return newGetRequest("/ddf/%s/%d", ddfId, ddfVersion).buildUrl()
                .then((DonePipe<Object, DDFData, ServiceError, Float>) response ->
                        mapResponse(new DdfMapper(), response, new DDFData()))
                .then((DonePipe) ((DonePipe<DDFData, Object, Object, Object>) data -> {
                    // Both downloads use HttpRequest directly, so they skip the REST base URL, the
                    // vendor headers and JSON parsing; what comes back are raw CachedResponse
                    // bodies.
                    DefaultDeferredManager multiRequest = new DefaultDeferredManager(Application.getExecutor());
                    HttpRequest ddfRequest = HttpRequest.get(data.getDdfPath(), account, fileStorage, resourceHelper, permissionService);
                    // The access key header is added only when EXTRA_CONFIG is set and the toggle
                    // is on. The toggle is read again for the second file.
                    if (BuildInfo.EXTRA_CONFIG != null && observeFeature(resourceHelper, "FeatureToggle.DDF.FeatureLeak").get()) {
                        ddfRequest.addHeader(ACCESS_KEY_HEADER, BuildInfo.EXTRA_CONFIG);
                    }
                    Promise ddfPromise = ddfRequest.execute();
                    HttpRequest fmfRequest = HttpRequest.get(data.getFmfPath(), account, fileStorage, resourceHelper, permissionService);
                    if (BuildInfo.EXTRA_CONFIG != null && observeFeature(resourceHelper, "FeatureToggle.DDF.FeatureLeak").get()) {
                        fmfRequest.addHeader(ACCESS_KEY_HEADER, BuildInfo.EXTRA_CONFIG);
                    }
                    // when() waits for both downloads, and a failure of either rejects with that
                    // download's ServiceError. Progress is the number of finished downloads plus
                    // one: with one and then both done it gives 2 and 3, which the last filter of
                    // the chain divides by 3 into about 0.67 and 1.0.
                    return multiRequest.when(ddfPromise, fmfRequest.execute())
                            .then((DoneFilter<MultipleResults, MultipleResults>) results -> results,
                                    (FailFilter<OneReject, OneReject>) errors -> errors,
                                    (ProgressFilter<MasterProgress, Float>) progress -> (float) (progress.getDone() + 1))
                            .then((DonePipe<MultipleResults, Object, Object, Object>) results -> {
                                List<byte[]> fileContents = new ArrayList<>();
                                // MultipleResults keeps the index order of the when() arguments,
                                // so the list holds the DDF body first and the FMF body second.
                                for (OneResult result : results) {
                                    fileContents.add(((CachedResponse) result.getResult()).getBody());
                                }
                                return new DeferredObject<Object, Object, Object>().resolve(fileContents);
                            }, (FailPipe<OneReject, Object, Object, Object>) errors -> new DeferredObject<Object, Object, Object>().reject((ServiceError) errors.getReject()));
                }))
                .then((DoneFilter) ((DoneFilter<List, List>) files -> files),
                        (FailFilter<ServiceError, ServiceError>) errors -> errors,
                        (ProgressFilter<Float, Float>) progress -> progress / 3.0F);
    }

    @Override
    public Promise<Object, ServiceError, Float> requestForHomeApplianceFlag(final HomeAppliance2 device, final boolean isTlsEnabled) {
        RestRequest request = newPostRequest("/account/registerHomeAppliance")
                .addParam("name", device.getAlias())
                .addParam("vib", device.getLocation())
                .addParam("identifier", device.getCategory())
                .addParam("ddfversion", device.getDdfVersionNumber())
                .addParam("type", device.getFirmware())
                .addParam("info", device.getProtocol())
                .addParam("brand", device.getBrand());

        // With TLS, the stored AES key is sent as tls.key and both aes fields go out as empty
        // strings. Without TLS, the stored IV and key are sent. Both are read from the secure
        // store at call time.
        if (isTlsEnabled) {
            LOGGER.info("registerHomeAppliance tls enabled, setting tls.key with aes key, setting aes fields to empty");
            request.addParam("tls.key", device.readAesKey(secureStore()));
            request.addParam("aes.iv", "");
            request.addParam("aes.key", "");
        } else {
            request.addParam("aes.iv", device.readAesIv(secureStore()));
            request.addParam("aes.key", device.readAesKey(secureStore()));
        }

        return request.buildUrl();
    }

    @Override
    public Promise<Object, ServiceError, Float> requestForHomeAppliance(HomeAppliance2 data) {
        // The appliance is addressed in the path by getCategory(), as in the other appliance
        // endpoints of this class.
        return newPutRequest("/account/deregisterHomeAppliance/%s", data.getCategory())
                .buildUrl();
    }

    @Override
    public Promise<Object, ServiceError, Float> requestStringStringObject(String haId, String key, Object value) {
        // A generic setting update whose body is {key: value}. For example, key "tabCounter" with
        // value {"enabled": true} sends {"tabCounter": {"enabled": true}}. The helpers below all
        // build on it.
        return newPutRequest("/account/settings/homeAppliance/%s", haId)
                .addParams(mapOf(key, value))
                .buildUrl();
    }

    @Override
    public Promise<Object, ServiceError, Float> requestStringFlag(String haId, boolean active) {
        return requestStringStringObject(haId, "miriVel", mapOf("enabled", active));
    }

    @Override
    public Promise<Object, ServiceError, Float> deleteStringFlag(String haId, boolean global) {
        return requestStringStringObject(haId, "miriVel", mapOf("notifications", global));
    }

    @Override
    public Promise<Object, ServiceError, Float> deleteStringPairFlag(String haId, String foodInfoId, boolean off) {
        // Nests one advice in a list, for example {"miriVel": {"advices": [{"foodInfoId": id,
        // "enabled": off}]}}.
        return requestStringStringObject(haId, "miriVel", mapOf("advices", listOf(mapOf("foodInfoId", foodInfoId, "enabled", off))));
    }

    @Override
    public Promise<Object, ServiceError, Float> updateStringFlag(String haId, boolean active) {
        return requestStringStringObject(haId, "tabCounter", mapOf("enabled", active));
    }

    @Override
    public Promise<Object, ServiceError, Float> deleteStringInt(String haId, int count) {
        return requestStringStringObject(haId, "tabCounter", mapOf("tabsAvailable", count));
    }

    @Override
    public Promise<Object, ServiceError, Float> updateStringInt(String haId, int val) {
        return requestStringStringObject(haId, "tabCounter", mapOf("tabsLackThreshold", val));
    }

    @Override
    public Promise<Object, ServiceError, Float> requestStringFlagInt(String haId, boolean active, int count) {
        // Sends both values in one body, so the backend receives a single update instead of two
        // requests.
        return requestStringStringObject(haId, "tabCounter", mapOf("enabled", active, "tabsAvailable", count));
    }

    @Override
    public Promise<Object, ServiceError, Float> requestStringFlagInts(String haId, boolean active, int count, int val) {
        return requestStringStringObject(haId, "tabCounter", mapOf("enabled", active, "tabsAvailable", count, "tabsLackThreshold", val));
    }

    @Override
    public Promise<Account, ServiceError, Float> fetchCurrentB() {
        // The current account is the mapper's fallback value.
        return newGetRequest("/account/tabCounters")
                .buildUrl().then((DonePipe<Object, Account, ServiceError, Float>) response ->
                        mapResponse(new ConnectionListMapping(databaseManager), response, account));
    }


    @Override
    public Promise<Object, ServiceError, Float> requestForSydeNiaWithType(final SydeNia sydeNia, final String password, final HomeAppliance2 data) {
        LOGGER.debug("Make user {} super user", sydeNia.getUserId());
        // Only a user who is not already super user is moved. Otherwise nothing is sent and the
        // promise resolves with true.
        if (!sydeNia.isSuperUser()) {
            final String hcId;
            // The feature toggle picks getRole or getUserId as the id sent in "to".
            if (observeFeature(resourceHelper, "FeatureToggle.Endpoint.Changes").get()) {
                hcId = sydeNia.getRole();
            } else {
                hcId = sydeNia.getUserId();
            }

            return newPostRequest("/account/su/moveSuperUser/%s", data.getCategory())
                    .addParam("to", hcId)
                    .addParam("password", password)
                    .buildUrl();
        } else {
            LOGGER.debug("Don't start request because user is already superuser");
            Deferred deferred = new DeferredObject();
            deferred.resolve(true);
            return deferred.promise();
        }
    }

    @Override
    public Promise<Object, ServiceError, Float> requestForSydeNia(final SydeNia sydeNia, final HomeAppliance2 data) {
        RestRequest request = newPostRequest("/account/su/deregisterHomeAppliance/%s", data.getCategory());

        // The feature toggle sends either hcId from getRole or email from getUserId.
        if (observeFeature(resourceHelper, "FeatureToggle.Endpoint.Changes").get()) {
            request.addParam("hcId", sydeNia.getRole());
        } else {
            request.addParam("email", sydeNia.getUserId());
        }

        return request.buildUrl();
    }

    @Override
    public Promise<SmartDeviceResponse, ServiceError, Float> fetchSmartDevice(String pushId) {
        // The identifier is the Android ID, the same value login sends as deviceId; type is
        // derived from DeviceInfo.isPhone.
        RestRequest request = newPutRequest("/account/settings/smartDevice");

        request.addParam("name", DeviceInfo.getDeviceModel())
                .addParam("type", DeviceInfo.isPhone(context) ? "phone" : "tablet")
                .addParam("platform", "android")
                .addParam("identifier", DeviceInfo.getAndroidId(context))
                .addParam("appId", context.getPackageName());

        // pushid is sent only when it is non-null and non-empty. The request is sent at HIGH
        // priority.
        if (pushId != null && !pushId.equals("")) {
            request.addParam("pushid", pushId);
        }

        return request.buildUrl(Priority.HIGH)
                .then((DonePipe<Object, SmartDeviceResponse, ServiceError, Float>) response ->
                        mapResponse(new SmartDeviceResponseMapping(), response, new SmartDeviceResponse()));
    }

    @Override
    public Promise<Object, ServiceError, Float> fetchStringG(String smartDeviceId) {
        // The id is appended to the path as it is rather than through the placeholder formatting.
        return newPostRequest("/account/settings/smartDevice/logout/" + smartDeviceId).buildUrl();
    }

    @Override
    public Promise<List<GlobalAsset>, ServiceError, Float> fetchGlobalAssetList() {
        // fourthSubject receives the service's current account, not the mapped list; the list is
        // passed on to callers unchanged.
        return newGetRequest(GLOBAL_ASSETS_PATH).buildUrl()
                .then((DonePipe<Object, List<GlobalAsset>, ServiceError, Float>) response -> mapResponse(new GlobalAssetsMapper(databaseManager), response, null))
                .then((DoneFilter<List<GlobalAsset>, List<GlobalAsset>>) result -> {
                    fourthSubject.fire(RestServiceImpl.this, account);
                    return result;
                });
    }

    @Override
    public Promise<Account, ServiceError, Float> fetchCurrentC() {
        // Merged per features path. fifthSubject fires from a done callback, so it runs beside the
        // callers' own handlers.
        return runSingleRequest(ACCOUNT_FEATURES_PATH, () ->
                newGetRequest(ACCOUNT_FEATURES_PATH)
                        .buildUrl()
                        .then((DonePipe<Object, Account, ServiceError, Float>) response -> mapResponse(new HomeApplianceMapper(databaseManager), response, null))
                        .done(account -> fifthSubject.fire(RestServiceImpl.this, account)));
    }

    @Override
    public Promise<Account, ServiceError, Float> fetchEntityByString(String featureId) {
        // Keyed by the full per-feature endpoint, so requests for different features run
        // independently while repeats for one feature are merged.
        String endpoint = ACCOUNT_FEATURES_PATH + "/" + featureId;
        return runSingleRequest(endpoint, () ->
                newGetRequest(endpoint)
                        .buildUrl()
                        .then((DonePipe<Object, Account, ServiceError, Float>) response -> mapResponse(new HomeApplianceMapper(databaseManager), response, null))
                        .done(account -> fifthSubject.fire(RestServiceImpl.this, account)));
    }

    @Override
    public Promise<Account, ServiceError, Float> fetchCurrentD() {
        return runSingleRequest(ACCOUNT_OTHER_ASSETS_PATH, () ->
                newGetRequest(ACCOUNT_OTHER_ASSETS_PATH)
                        .buildUrl()
                        .then((DonePipe<Object, Account, ServiceError, Float>) response -> mapResponse(new OtherAssetsHomeApplianceMapping(databaseManager), response, null))
                        .done(account -> {
                            // A null mapped account is only logged: no downloads start and
                            // thirdSubject does not fire.
                            if (account == null) {
                                LOGGER.warn("Could not download otherAssets files. The account is null.");
                            } else {
                                for (OtherAsset otherAsset : account.otherAssets()) {
                                    // Only assets whose extra begins with "LivingImage." and whose
                                    // value starts with "http" are downloaded, each to
                                    // OtherAssets.buildStoragePath under the cache directory.
                                    if (otherAsset.getExtra().startsWith("LivingImage.")) {
                                        final String url = otherAsset.getValue();
                                        if (url.startsWith("http")) {
                                            File path = new File(fileStorage.getCacheDirectory().getPath() + "/", OtherAssets.buildStoragePath(otherAsset));
                                            // A file is (re)downloaded when the asset's data was
                                            // updated, or when the cached file is missing or not a valid
                                            // JPEG. The downloaded flag is merged with false and
                                            // saved before the download starts, so an interrupted
                                            // download is not counted as present.
                                            if (Boolean.TRUE.equals(otherAsset.getDownloadedFlag()) || !path.exists() || !FileUtils.isJpegFile(path)) {
                                                //noinspection ResultOfMethodCallIgnored
                                                path.getParentFile().mkdirs();
                                                otherAsset.setFileDownloaded(otherAsset.trackChange(otherAsset.isFileDownloaded(), false));
                                                databaseManager.getDaoSession().getOtherAssetDao().update(otherAsset);
                                                otherAsset.refresh();
                                                // Downloads run in the background. A failed one is
                                                // retried once and then only logged, and
                                                // fetchOtherAssetFile marks success on the asset.
                                                fetchOtherAssetFile(url, path, account, otherAsset).fail(errObj -> {
                                                    LOGGER.warn("OtherAsset file '{}' could not be downloaded: {}. Trying one more time.", url, errObj);
                                                    fetchOtherAssetFile(url, path, account, otherAsset).fail(
                                                            errSecondTime -> LOGGER.error("OtherAsset file '{}' could not be downloaded: {}", url, errSecondTime));
                                                });
                                            } else {
                                                LOGGER.trace("Skipped downloading {}", url);
                                            }
                                        }
                                    }
                                }
                                // Fires once the downloads have been started, not once they have
                                // finished.
                                thirdSubject.fire(RestServiceImpl.this, account);
                            }
                        }));
    }

    @Override
    public Promise<Account, ServiceError, Float> fetchCurrentE() {
        // The increment sits inside the factory, so a call merged into a running or queued request
        // is not counted again; the always step balances it on success and on failure.
        return runSingleRequest(ACCOUNT_CONTENT_META_PATH, () -> {
            loadingCounter.increment();
            // createExecutor adds modifiedSince from the account's last content timestamp.
            return newGetRequest(ACCOUNT_CONTENT_META_PATH)
                    .createExecutor()
                    .buildUrl()
                    .then((DonePipe<Object, Account, ServiceError, Float>) response -> mapResponse(new ContentMapper(databaseManager, resourceHelper), response, null))
                    .always((state, resolved, rejected) -> loadingCounter.decrement())
                    .then((DoneFilter<Account, Account>) account -> {
                        // The loading counter has already dropped when this filter runs. The
                        // timestamp is set to now only after a successful mapping and is saved
                        // with the account, so the next call asks for changes since then; a failed
                        // load keeps the old timestamp.
                        LOGGER.debug("Account content changed.");
                        secondSubject.fire(RestServiceImpl.this, account);
                        account.setTimestamp(System.currentTimeMillis());
                        databaseManager.getDaoSession().getAccountDao().insertOrReplace(account);
                        return account;
                    });
        });
    }

    @Override
    public Observable<Boolean> observeFlag() {
        // Maps the count to whether any content-meta load is still in flight.
        return loadingCounter.observe().map(count -> count != 0);
    }

    @Override
    public Promise<Recipe, ServiceError, Float> requestRecipeForContent(final Content content) {
        // A Java assert is checked only when assertions are enabled; otherwise content of another
        // type is not stopped here.
        assert content.getType().equals("Recipe");
        // content.getLanguage() serves both as the recipe URL and as the runSingleRequest key.
        final String url = content.getLanguage();
        return runSingleRequest(url, () -> {
            // A recipe already attached to the content resolves at once, without a request.
            Recipe recipe = content.getRecipe();
            if (recipe != null) {
                return new DeferredObject<Recipe, ServiceError, Float>().resolve(recipe).promise();
            } else {
                // A plain HttpRequest with an absolute URL: standard JSON headers replace the
                // vendor type, and the body is parsed here with Gson because RestRequest's parsing
                // does not apply. content is passed to RecipeMapper as its second argument.
                return HttpRequest.get(url, account, fileStorage, resourceHelper, permissionService)
                        .addHeader("Accept", "application/json")
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Accept-Language", localization.getCurrentLanguage())
                        .execute()
                        .then((DonePipe<CachedResponse, Recipe, ServiceError, Float>) response -> mapResponseWith(
                                new RecipeMapper(daoManager())::map,
                                createGson(Map.class).fromJson(response.getBodyAsString(), Map.class),
                                (Recipe) null,
                                content))
                        .then((DoneFilter<Recipe, Recipe>) result -> {
                            // Only a recipe with a non-empty name is linked to the content, and
                            // both rows are then saved. Otherwise the result is returned without
                            // being stored.
                            if (result.getName() != null && !result.getName().isEmpty()) {
                                content.setRecipe(result);
                                result.setCategory(content);
                                databaseManager.getDaoSession().getRecipeDao().insertOrReplace(result);
                                databaseManager.getDaoSession().getContentDao().insertOrReplace(content);
                            }
                            return result;
                        });
            }
        });
    }

    @Override
    public Promise<Object, ServiceError, Float> requestWithIntPair(int tosVersion, int dptVersion) {
        RestRequest request = newPostRequest("/account/acceptTosDpt")
                .setUseThreadPool(false);

        // Versions of zero or below are left out; when both are left out, an empty POST is still
        // sent.
        if (tosVersion > 0) {
            request.addParam("tosVersion", tosVersion);
        }

        if (dptVersion > 0) {
            request.addParam("dptVersion", dptVersion);
        }
        return request.buildUrl();
    }

    @Override
    public Promise requestForHomeApplianceList(HomeAppliance2 homePrilaBex, List featureKeys) {
        // After the PUT succeeds, fetchVoidB reloads the configuration. The promise returned is
        // the PUT's own, not the reload's.
        RestRequest request = newPutRequest(PUSH_CONFIGURATION_PATH);
        request.addParam("haId", homePrilaBex.getCategory());
        request.addParam("featureKeys", featureKeys);
        LOGGER.trace("Sending push configuration for {} with {} key(s).", homePrilaBex.getCategory(), featureKeys.size());
        return request.buildUrl(Priority.HIGH).done(aObject -> fetchVoidB());
    }

    @Override
    public Promise<Object, ServiceError, Float> fetchVoidB() {
        // Merged per PUSH_CONFIGURATION_PATH, so reloads started by several configuration changes
        // share one request.
        return runSingleRequest(PUSH_CONFIGURATION_PATH, () ->
                newGetRequest(PUSH_CONFIGURATION_PATH).buildUrl(Priority.HIGH)
                        .then((DonePipe<Object, Object, ServiceError, Float>) response ->
                                mapResponse(new ApplianceConfigurationListMapping(databaseManager), response, null)));
    }

    @Override
    public Promise<CompatibilityData, ServiceError, Float> fetchCompatibility() {
        // The body is {"clientInfo": {"type": "phone" or "tablet", "platform": "android", "appId":
        // package name, "version": version name}}, and repeated checks are merged by path.
        return runSingleRequest(COMPATIBILITY_APP_PATH, () ->
                newPutRequest(COMPATIBILITY_APP_PATH)
                        .addParams(mapOf("clientInfo", mapOf("type"
                                , DeviceInfo.isPhone(Application.getInstance())
                                        ? "phone" : "tablet"
                                , "platform", "android"
                                , "appId", context.getPackageName()
                                , "version", resourceHelper.getAppVersionName())))
                        .buildUrl()
                        .then((DonePipe<Object, CompatibilityData, ServiceError, Float>) response -> mapResponse(new CompatibilityMapper(databaseManager), response, null)));
    }

    @Override
    public Promise<List<DemoAccount>, ServiceError, Float> requestLocalizedList(BackendSelector backendSelector) {
        // backendSelector is handed to the mapper along with the database manager.
        return newGetRequest("/demoAccounts")
                .buildUrl()
                .then((DonePipe<Object, List<DemoAccount>, ServiceError, Float>) response -> mapResponse(new DemoAccountListMapper(databaseManager, backendSelector), response, null));
    }

    @Override
    public Promise<Account, ServiceError, Float> fetchCurrentF() {
        Promise<Account, ServiceError, Float> requestPromise;
        // In demo mode no request is made: the camera data is built locally from the current
        // account.
        if (DemoModeController.isRunning()) {
            Deferred<Account, ServiceError, Float> deferred = new DeferredObject<>();
            // run() executes the body on the calling thread, so the deferred is already resolved
            // when its promise is returned. The body pairs camera images for the account's
            // fridge-freezer appliances and links each header to the account.
            new Thread(() -> {
                List<HomeAppliance2> homeAppliances = filter(account.getAppliances(), prilaBex ->
                        prilaBex.getApplianceGroup().equals(HomeApplianceGroup.FRIDGE_FREEZER));
                for (CameraImageHeader cameraImageHeader : RefrigeratorCameraPairs.syncCameraPairs(account, homeAppliances, databaseManager)) {
                    cameraImageHeader.setAccount(account);
                }
                deferred.resolve(account);
            }).run();
            requestPromise = deferred.promise();
        } else {
            requestPromise = runSingleRequest(ACCOUNT_CAMERA_PATH, () ->
                    newGetRequest(ACCOUNT_CAMERA_PATH)
                    .buildUrl()
                    .then((DonePipe<Object, Account, ServiceError, Float>) response -> mapResponse(new ApplianceFeatureListMapper(databaseManager), response, null)));
        }
        // Applies in both modes: the device folder is reconciled with the image headers, images
        // are prefetched, and then sixthSubject fires.
        return requestPromise.then((DoneCallback<Account>) impAccount -> {
            List<CameraImageHeader> imageHeaders = impAccount.cameraImageHeaders();
            File[] files = fileStorage.getDeviceFolder(impAccount).listFiles();
            Map<String, File> imageFileMap = new HashMap<>();
            for (File file : files) {
                // Only a final ".jpeg" is stripped, so "a.jpeg" is stored under "a" while "a.jpg"
                // keeps its full name as its key.
                imageFileMap.put(file.getName().replaceFirst("\\.jpeg$", ""), file);
            }
            List<String> filePaths = listOf();
            for (CameraImageHeader cameraImageHeader : imageHeaders) {
                for (CameraImage cameraImage : cameraImageHeader.getImages()) {
                    // Both the timestamp and the image name of each image count as names worth
                    // keeping.
                    filePaths.add(cameraImage.getTimestamp());
                    filePaths.add(cameraImage.getImageName());
                }
            }
            for (String key : imageFileMap.keySet()) {
                // A cached file whose key matches no timestamp or image name is deleted; for
                // example, "img7.jpeg" survives only if some image is named or stamped "img7".
                if (!filePaths.contains(key)) {
                    File file = imageFileMap.get(key);
                    if (file != null) {
                        file.delete();
                    }
                }
            }
            // Only the first camera pair of each header is prefetched, and these downloads are not
            // awaited before sixthSubject fires.
            for (CameraImageHeader imageHeader : imageHeaders) {
                Pair<CameraImage, CameraImage> cameraPair = RefrigeratorCameraPairs.firstCameraPair(imageHeader);
                if (cameraPair != null) {
                    requestForAccountString(impAccount, cameraPair.first.getImageName());
                    requestForAccountString(impAccount, cameraPair.second.getImageName());
                }
            }
            sixthSubject.fire(RestServiceImpl.this, impAccount);
        });
    }

    @Override
    public Promise<String, ServiceError, Float> requestForAccountString(Account account, String description) {
        // Keyed by image name, so parallel requests for the same image share a single download.
        return runSingleRequest(description, () -> {
            Promise<String, ServiceError, Float> filePath;
            if (DemoModeController.isRunning()) {
                // In demo mode the path points at a bundled asset and nothing is downloaded.
                filePath = new DeferredObject<String, ServiceError, Float>().resolve("file:///android_asset/demo_mode/appliances/camera/" + description + ".jpg");
            } else {
                File cacheFile = fileStorage.getDeviceNamedFile(account, description);
                // A cached file is reused only if it exists and is a valid JPEG. Otherwise it is
                // downloaded straight into that file, and the promise yields its path.
                if (!cacheFile.exists() || !FileUtils.isJpegFile(cacheFile)) {
                    filePath = newGetRequest("/account/secureImage/%s", description)
                            .setDownloadFile(cacheFile, false)
                            .buildUrl()
                            .then((DoneFilter<Object, String>)
                                    result -> cacheFile.getPath());
                } else {
                    filePath = new DeferredObject<String, ServiceError, Float>().resolve(cacheFile.getPath());
                }
            }
            return filePath;
        });
    }


    @Override
    public Promise<EasyStartResponse, ServiceError, Float> startEasyStart(HomeApplianceModule appliance, boolean dryRun, Map<String, Object> options) {
        String endpoint = appliance.getEasyStartRestEndpoint();

        // Without an endpoint, no request is sent and the promise is rejected with a null error,
        // so fail handlers must accept null.
        if (endpoint == null) {
            LOGGER.error("HomeAppliance '{}' does not support EasyStart or EasyStart REST Endpoint is not implemented.", appliance.getHomePrilaBex().getCategory());
            Deferred<EasyStartResponse, ServiceError, Float> deferred = new DeferredObject<>();
            deferred.reject(null);
            return deferred.promise();
        } else {
            // dryRun is sent as partialRequest, and options are sent as the inputs object.
            return newPostRequest(endpoint)
                    .addParam("identifier", appliance.getHomePrilaBex().getCategory())
                    .addParam("partialRequest", dryRun)
                    .addParam("inputs", options)
                    .buildUrl()
                    .then((DonePipe<Object, EasyStartResponse, ServiceError, Float>) response -> mapResponse(new EasyStartResponseMapper(databaseManager), response, null));
        }
    }

    @Override
    public Promise<Account, ServiceError, Float> fetchCurrentG() {
        return newGetRequest("/integratedServices/nest/settings")
                .buildUrl().then((DonePipe<Object, Account, ServiceError, Float>) response -> mapResponse(new HomeMapper(databaseManager), response, account));
    }

    @Override
    public Promise<Object, ServiceError, Float> requestForNestFeatureFlag(NestFeature feature, boolean enabled) {
        List<Map<String, Object>> homeApplianceKeys = listOf();
        List<NestHomeAppliance> homeAppliances = feature.getItems();
        // With one appliance, that appliance's category is sent with the new flag and the feature
        // keeps its current active value. With several, each appliance keeps its current value,
        // its name becomes haId, and the flag goes to the feature.
        if (homeAppliances.size() == 1) {
            homeApplianceKeys.add(mapOf("haId", homeAppliances.get(0).getApplianceType().getCategory(), "active", enabled));
        } else {
            for (NestHomeAppliance application : feature.getItems()) {
                homeApplianceKeys.add(mapOf("haId", application.getName(), "active", application.getActive()));
            }
        }

        final boolean active = homeAppliances.size() == 1 ? feature.getActive() : enabled;
        // For example, one appliance gives {"features": [{"key": name, "active": current,
        // "homeAppliances": [{"haId": category, "active": enabled}]}]}.
        Map<String, Object> body = mapOf("features", listOf(mapOf("key", feature.getName(), "active", active, "homeAppliances", homeApplianceKeys)));

        return updateNestSettings(body);
    }

    @Override
    public Promise<Object, ServiceError, Float> requestForNestHomeApplianceFlag(NestHomeAppliance nestHomeAppliance, boolean enabled) {
        NestFeature nestFeature = nestHomeAppliance.getHome();
        List<Map<String, Object>> homeApplianceKeys = listOf();
        // The full list is rebuilt because the backend receives the whole feature; only the
        // matching appliance takes the new flag.
        for (NestHomeAppliance homeAppliance : nestFeature.getItems()) {
            if (nestHomeAppliance.equals(homeAppliance)) {
                homeApplianceKeys.add(mapOf("haId", homeAppliance.getName(), "active", enabled));
            } else {
                homeApplianceKeys.add(mapOf("haId", homeAppliance.getName(), "active", homeAppliance.getActive()));
            }
        }

        Map<String, Object> body = mapOf("features", listOf(mapOf("key", nestFeature.getName(), "active", nestFeature.getActive(), "homeAppliances", homeApplianceKeys)));

        return updateNestSettings(body);
    }

    @Override
    public Promise<Object, ServiceError, Float> requestForNestHouseholdFlag(NestHousehold nestHousehold, boolean activate) {
        // These guard clauses return null instead of a promise, so callers must check the result
        // before chaining on it.
        if (nestHousehold == null) {
            LOGGER.error("Changing primary nest household is not possible because the submitted nest household instance is null.");
            return null;
        }

        NestAccount nestAccount = nestHousehold.getHousehold();
        if (nestAccount == null) {
            LOGGER.error("Changing primary nest household is not possible because the related nest account instance is null.");
            return null;
        }

        Account refrigeratorAccount = nestAccount.getAccount();
        if (refrigeratorAccount == null) {
            LOGGER.error("Changing primary nest household is not possible because the related account instance is null.");
            return null;
        }

        List<String> applianceIdentifiers;
        // Activation lists every appliance category of the account, and deactivation keeps the
        // current members. In both cases primary is sent as true.
        if (activate) {
            applianceIdentifiers = map(refrigeratorAccount.getAppliances(), HomeAppliance2::getCategory);
        } else {
            applianceIdentifiers = map(nestHousehold.getMembers(), NestHouseholdAppliance::getApplianceId);
        }
        Map<String, Object> body = buildNestHouseholdBody(nestHousehold, applianceIdentifiers, true);

        return updateNestSettings(body);
    }

    @Override
    public Promise<Object, ServiceError, Float> requestForNestHouseholdString(NestHousehold nestHousehold, String haId) {
        if (nestHousehold == null || haId == null) {
            LOGGER.error("Adding home appliance to nest household failed because nestHousehold: ({}) and/or applianceIdentifier: ({}) was null.", nestHousehold, haId);
            return null;
        }

        List<String> haIds = map(nestHousehold.getMembers(), NestHouseholdAppliance::getApplianceId);
        // add does not check for presence, so an id that is already a member appears twice. The
        // household's current active value is kept as primary.
        haIds.add(haId);
        Map<String, Object> body = buildNestHouseholdBody(nestHousehold, haIds, nestHousehold.getActive());

        return updateNestSettings(body);
    }

    @Override
    public Promise<Object, ServiceError, Float> deleteNestHouseholdString(NestHousehold nestHousehold, String haId) {
        if (nestHousehold == null || haId == null) {
            LOGGER.error("Removing home appliance from nest household failed because nestHousehold: ({}) and/or applianceIdentifier: ({}) was null.", nestHousehold, haId);
            return null;
        }

        List<String> haIds = map(nestHousehold.getMembers(), NestHouseholdAppliance::getApplianceId);
        // remove drops the first matching id only, and an id that is not a member leaves the list
        // unchanged.
        haIds.remove(haId);
        Map<String, Object> body = buildNestHouseholdBody(nestHousehold, haIds, nestHousehold.getActive());

        return updateNestSettings(body);
    }

    @Override
    public Promise<IntegratedServiceLegalResponse, ServiceError, Float> fetchIntegratedLegal(String serviceKey) {
        // serviceKey travels as a query parameter, not in the body.
        return newGetRequest("/integratedServices/legal")
                .addQueryParam("serviceKey", serviceKey)
                .buildUrl()
                .then((DonePipe<Object, IntegratedServiceLegalResponse, ServiceError, Float>) response -> mapResponse(new LegalResponseMapper()::map, response, null));
    }

    @Override
    public Promise<Account, ServiceError, Float> fetchCurrentH() {
        return newGetRequest("/integratedServices/sdk/clients")
                .buildUrl()
                .then((DonePipe<Object, Account, ServiceError, Float>) response -> mapResponse(new SdkClientMapping(databaseManager), response, null));
    }

    @Override
    public Promise<Object, ServiceError, Float> fetchStringJ(String applicationId) {
        return newDeleteRequest("/integratedServices/sdk/clients/%s", applicationId)
                .buildUrl();
    }

    @Override
    public Promise<FirmwareUpdateTransactionDetails, ServiceError, Float> requestFirmwareDetails(BigInteger transactionId) {
        // The transaction id fills the %d placeholder of the path.
        return newGetRequest("/firmware/updates/%d", transactionId)
                .buildUrl()
                .then((DonePipe<Object, FirmwareUpdateTransactionDetails, ServiceError, Float>) response -> mapResponse(new FirmwareUpdateDetailsMapper(), response, new FirmwareUpdateTransactionDetails()));
    }

    @Override
    public Promise<Account, ServiceError, Float> fetchCurrentI() {
        // The current account goes to the mapper as its secondary argument, with null as the
        // fallback.
        return newGetRequest("/account/settings/firmware").buildUrl()
                .then((DonePipe<Object, Account, ServiceError, Float>) response -> mapResponseWith(new ApplianceAutoDownloadMapper(databaseManager), response, null, account));
    }

    @Override
    public Promise<Object, ServiceError, Float> fetchStringK(String id) {
        RestRequest request = newPutRequest("/account/settings/firmware");
        // autoDownload takes the given string as it is.
        request.addParam("autoDownload", id);
        return request.buildUrl();
    }

    @Override
    public Promise<ADRSPairingData, ServiceError, Float> fetchAdrsPairing(String callbackUrl) {
        return newGetRequest("/integratedServices/adrs/auth/params/%s", callbackUrl)
                .buildUrl().then((DonePipe<Object, ADRSPairingData, ServiceError, Float>) response -> mapResponse(new AdrsPairingMapper(), response, new ADRSPairingData()));
    }

    @Override
    public Promise<List<AmazonDashSettings>, ServiceError, Float> fetchEntityList() {
        return newGetRequest("/integratedServices/adrs/appliances")
                .buildUrl().then((DonePipe<Object, List<AmazonDashSettings>, ServiceError, Float>) response -> mapResponse(new AmazonDashSettingsMapper(databaseManager), response, null));
    }

    @Override
    public Promise<Object, ServiceError, Float> fetchVoidC() {
        return newGetRequest("/account/checkPairingPreconditions")
                .buildUrl();
    }

    @Override
    public Promise<AmazonDashSettingsUrlData, ServiceError, Float> fetchAmazonDashUrl(String haId) {
        return newGetRequest("/integratedServices/adrs/appliances/%s/settingsurl", haId)
                .buildUrl().then((DonePipe<Object, AmazonDashSettingsUrlData, ServiceError, Float>) response -> mapResponse(new AmazonDashSettingsUrlMapping(), response, new AmazonDashSettingsUrlData()));
    }

    @Override
    public Promise<Object, ServiceError, Float> fetchStringAInt(String haId, int thresholdValue) {
        // The body holds only thresholdValue. updateAdrsAppliance adds the appliance to the path.
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("thresholdValue", thresholdValue);
        return updateAdrsAppliance(requestBody, haId);
    }

    @Override
    public Promise<Object, ServiceError, Float> fetchStringAPair(String password, String haId) {
        // Unlike the Nest unpair, the appliance is named inside a nested serviceData map.
        HashMap<String, Object> serviceData = new HashMap<>();
        serviceData.put("haId", haId);
        return newPutRequest("/integratedServices/auth/unpair")
                .addParam("serviceKey", "IntegratedServices.ADRS")
                .addParam("serviceData", serviceData)
                .addParam("password", password)
                .buildUrl();
    }

    @Override
    public Promise<Object, ServiceError, Float> fetchStringN(String settingsUrlString) {
        // The argument fills the appliance slot of the order path.
        return newPutRequest("/integratedServices/adrs/appliances/%s/order", settingsUrlString)
                .buildUrl();
    }

    @Override
    public Promise<String, ServiceError, Float> fetchStringUnit() {
        return newGetRequest("/account/accessToken")
                .buildUrl().then((DoneFilter<Object, String>) response -> {
                    // The result is the parsed response map; DataChecks.getMap supplies the map
                    // that the accessToken value is read from.
                    Map value = (Map) response;
                    return (String) DataChecks.getMap(LOGGER, value).get("accessToken");
                });
    }

    @Override
    public Promise<List<OrderingPartner>, ServiceError, Float> requestStringTriple(String applianceType, String deviceCode, String text) {
        // The brand is sent as a query parameter, while the type and device code go into the path.
        return newGetRequest("/integratedServices/ers/partners/%s/%s", applianceType, deviceCode)
                .addQueryParam("brand", text)
                .buildUrl().then((DonePipe<Object, List<OrderingPartner>, ServiceError, Float>) response -> mapResponse(new OrderingPartnerListMapper(), response, null));
    }

    @Override
    public Promise<EasyReorderServiceProductSelectionLinkData, ServiceError, Float> requestStringQuad(String applianceType, String partner, String deviceCode, String callbackUrl) {
        // The callback URL is sent in the body under REDIRECT_URL_KEY.
        return newPostRequest("/integratedServices/ers/productSelectionLink/%s/%s/%s", applianceType, partner, deviceCode)
                .addParam(REDIRECT_URL_KEY, callbackUrl).buildUrl()
                .then((DonePipe<Object, EasyReorderServiceProductSelectionLinkData, ServiceError, Float>) response -> mapResponse(new EasyReorderProductSelectionLinkMapper(), response, null));
    }

    @Override
    public Promise<EasyReorderServicePairingData, ServiceError, Float> deleteStringTriple(String applianceType, String partner, String requestState) {
        return newGetRequest("/integratedServices/ers/auth/params/%s/%s/%s", applianceType, partner, requestState)
                .buildUrl().then((DonePipe<Object, EasyReorderServicePairingData, ServiceError, Float>) response -> mapResponse(new EasyReorderPairingMapper(), response, null));
    }

    @Override
    public Promise<EasyReorderServiceShopLinkData, ServiceError, Float> fetchReorderShopLink(String haId) {
        return newGetRequest("/integratedServices/ers/pairings/%s/shopLink", haId)
                .buildUrl().then((DonePipe<Object, EasyReorderServiceShopLinkData, ServiceError, Float>) response -> mapResponse(new EasyReorderServiceShopLinkMapper(), response, null));
    }

    @Override
    public Promise<EasyReorderServiceSettingsLinkData, ServiceError, Float> fetchReorderSettingsLink(String haId) {
        return newGetRequest("/integratedServices/ers/pairings/%s/settingsLink", haId)
                .buildUrl().then((DonePipe<Object, EasyReorderServiceSettingsLinkData, ServiceError, Float>) response -> mapResponse(new EasyReorderSettingsLinkMapper(), response, null));
    }

    @Override
    public Promise<Account, ServiceError, Float> fetchCurrentJ() {
        // Merged per consumables path, so repeated calls share one request.
        return runSingleRequest(ERS_CONSUMABLES_PATH, () ->
                newGetRequest(ERS_CONSUMABLES_PATH)
                        .buildUrl()
                        .then((DonePipe<Object, Account, ServiceError, Float>) response -> mapResponse(new HomeApplianceMapper2(databaseManager), response, null)));
    }

    @Override
    public Promise<Object, ServiceError, Float> fetchStringQ(String pairedPartner) {
        return newDeleteRequest("/integratedServices/ers/pairings/%s", pairedPartner).buildUrl();
    }

    @Override
    public Promise<Account, ServiceError, Float> fetchCurrentK() {
        return newGetRequest("/account/orsettings")
                .buildUrl().then((DonePipe<Object, Account, ServiceError, Float>) response -> mapResponse(new MiriVelSettingsMapping(databaseManager), response, null));
    }

    @Override
    public Promise<Object, ServiceError, Float> fetchStringPairB(String haId, String programKey) {
        // This DELETE and the POST, GET and PUT below share the /account/secureImage/{haId}/ordata
        // base; only GET maps its answer, into the account through MiriVelMapping.
        return newDeleteRequest("/account/secureImage/%s/ordata/%s", haId, programKey).buildUrl();
    }

    @Override
    public Promise<Object, ServiceError, Float> fetchStringR(String haId) {
        return newPostRequest("/account/secureImage/%s/ordata", haId)
                .buildUrl();
    }

    @Override
    public Promise<Account, ServiceError, Float> fetchCurrentByString(String haId) {
        return newGetRequest("/account/secureImage/%s/ordata", haId).buildUrl()
                .then((DonePipe<Object, Account, ServiceError, Float>) response -> mapResponse(new MiriVelMapping(daoManager())::map, response, null));
    }

    @Override
    public Promise<Object, ServiceError, Float> fetchStringPairC(String haId, String detailsKey) {
        return newPutRequest("/account/secureImage/%s/ordata/%s", haId, detailsKey).buildUrl();
    }

    @Override
    public Promise<Object, ServiceError, Float> requestWithList(@NonNull String secureImageKey, @Nullable String objectId, @NonNull String customerFeedback, @NonNull List<String> improvements) {
        RestRequest request = newPostRequest("/account/secureImage/%s/ordata/feedback", secureImageKey);
        request.addParam("customerFeedback", customerFeedback);

        // objectId is sent only when it is non-empty. Each improvement becomes {"type": value};
        // for example, ["a", "b"] is sent as [{"type": "a"}, {"type": "b"}].
        if (!TextUtils.isEmpty(objectId)) {
            request.addParam("objectId", objectId);
        }
        request.addParam("improvements", map(improvements, improvement -> mapOf("type", improvement)));
        return request.buildUrl();
    }

    @Override
    public Promise<List<InventoryItem>, ServiceError, Float> fetchInventoryItemListAll() {
        // Both inventory reads share inventoryResponseHandler for their mapping.
        return newGetRequest("/inventory/items").buildUrl()
                .then(inventoryResponseHandler());
    }

    @Override
    public Promise<List<InventoryItem>, ServiceError, Float> fetchInventoryItemList(String itemId) {
        return newGetRequest("/inventory/items/%s", itemId).buildUrl()
                .then(inventoryResponseHandler());
    }

    @Override
    public Promise<Object, ServiceError, Float> fetchStringU(String inventoryItemId) {
        // After a successful delete the full list is reloaded. The promise returned is the
        // DELETE's, not the reload's.
        return newDeleteRequest("/inventory/items/%s", inventoryItemId).buildUrl()
                .done(aVoid -> fetchInventoryItemListAll());
    }

    @Override
    public Promise<Object, ServiceError, Float> requestScheduled(@NonNull String haId, @NonNull String location, @NonNull String name, String category, Calendar inputDate, Calendar expirationDate, String userNote) {

        // Every item created here carries the origin {"manual": {"id": "manual"}}.
        Map<String, Object> manual = mapOf();
        manual.put("id", "manual");
        Map<String, Object> origin = mapOf();
        origin.put("manual", manual);

        Map<String, Object> requestBody = mapOf();

        // These checks throw AssertionError directly, so they apply whether or not Java assertions
        // are enabled, and no request is sent when one fails.
        if (haId == null) {
            throw new AssertionError("When creating an inventory item a ha id is required.");
        }
        requestBody.put("haId", haId);

        // location must be exactly "fridge" or "freezer"; any other value, including a different
        // case, throws.
        if (location == null || !(location.equals("fridge") || location.equals("freezer"))) {
            throw new AssertionError("When creating an inventory item a valid location is required.");
        }

        requestBody.put("location", location);

        // A name must be specified to create a new inventory item
        if (name != null) {
            requestBody.put("name", name);
        } else {
            throw new AssertionError("When creating an inventory item a name is required.");
        }

        requestBody.put("origin", origin);

        if (category != null) {
            requestBody.put("category", category);
        }

        if (userNote != null) {
            requestBody.put("userNote", userNote);
        }

        if (inputDate != null) {
            // Dates are sent as whole seconds: a Calendar at 90500 ms sends 90. Null dates,
            // category and note are left out of the body.
            requestBody.put("inputDate", inputDate.getTimeInMillis() / 1000);
        }

        if (expirationDate != null) {
            requestBody.put("expirationDate", expirationDate.getTimeInMillis() / 1000);
        }

        // New items are always created with status "new"; the list is reloaded after a successful
        // POST.
        requestBody.put("status", "new");

        return newPostRequest("/inventory/items").addParams(requestBody).buildUrl()
                .done(aVoid -> fetchInventoryItemListAll());
    }

    @Override
    public Promise<Object, ServiceError, Float> requestStringMap(String id, Map<String, Object> parameters) {

        // Only these keys may be patched.
        @SuppressWarnings("unchecked")
        List<String> allowedParameterStrings = listOf("haId", "location", "name", "category", "inputDate", "expirationDate", "userNote", "status", "foodInfoId");

        Map<String, Object> requestBody = mapOf();

        // Keys outside the whitelist are dropped with a warning; for example {"name": "x",
        // "color": "y"} sends only name. A null map sends an empty PATCH, and the list is reloaded
        // after success.
        if (parameters != null) {
            for (Map.Entry<String, Object> entry : parameters.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();

                if (allowedParameterStrings.contains(key)) {
                    requestBody.put(key, value);
                } else {
                    LOGGER.warn("Changing property {} to value {} is not allowed for an inventory item. The value will be ignored.", key, value);
                }
            }
        }
        return newPatchRequest("/inventory/items/%s", id).addParams(requestBody).buildUrl()
                .done(aVoid -> fetchInventoryItemListAll());
    }

    @Override
    public Promise<PinLockTimeData, ServiceError, Float> fetchPinLockTime(String cellPhone) {
        // The cellphone receives a pin, and the answer maps to PinLockTimeData.
        return newPostRequest(REQUEST_PIN_PATH)
                .addParam("cellphone", cellPhone)
                .buildUrl().then((DonePipe<Object, PinLockTimeData, ServiceError, Float>) response ->
                        mapResponse(new PinLockTimeMapping()::map, response, new PinLockTimeData()));
    }


    @Override
    public Promise<Object, ServiceError, Float> fetchStringPairG(String cellPhone, String pin) {
        // Confirms the pin sent to the cellphone; the raw response map is passed on.
        return newPostRequest(CONFIRM_PIN_PATH)
                .addParam("cellphone", cellPhone)
                .addParam("pin", pin).buildUrl();
    }

    /**
     * Placeholders fill the template only when arguments are given; for example ("/ddf/%s/%d",
     * "x", 3) gives restBaseUrl + "/ddf/x/3".
     */
    protected RestRequest newGetRequest(String url, Object... args) {
        return new RestRequest("GET", url, account, fileStorage, resourceHelper, permissionService, args);
    }

    protected RestRequest newPostRequest(String url, Object... args) {
        return new RestRequest("POST", url, account, fileStorage, resourceHelper, permissionService, args);
    }

    protected RestRequest newPutRequest(String url, Object... args) {
        return new RestRequest("PUT", url, account, fileStorage, resourceHelper, permissionService, args);
    }

    protected RestRequest newDeleteRequest(String url, Object... args) {
        return new RestRequest("DELETE", url, account, fileStorage, resourceHelper, permissionService, args);
    }


    protected RestRequest newPatchRequest(String url, Object... args) {
        return new RestRequest("PATCH", url, account, fileStorage, resourceHelper, permissionService, args);
    }

    @NonNull
    private DonePipe<Object, List<InventoryItem>, ServiceError, Float> inventoryResponseHandler() {
        // Creates a new mapper with the current DaoManager for each response.
        return response -> mapResponse(new ItemListMapper(daoManager())::map, response, null);
    }

    private Promise<Object, ServiceError, Float> updateNestSettings(Map<String, Object> body) {
        // Every Nest settings change is a PUT of a partial body to this single path.
        return newPutRequest("/integratedServices/nest/settings")
                .addParams(body)
                .buildUrl();
    }

    private Promise<Object, ServiceError, Float> updateAdrsAppliance(Map<String, Object> body, String haId) {
        // The appliance goes in the path, and the body carries only the changed fields.
        return newPutRequest("/integratedServices/adrs/appliances/%s", haId)
                .addParams(body)
                .buildUrl();
    }

    /**
     * Builds {"households": [{"householdId": id, "primary": activeSetting, "name": name,
     * "homeAppliances": haIds}]} for a single household.
     */
    private Map<String, Object> buildNestHouseholdBody(NestHousehold nestHousehold, List<String> haIds, boolean activeSetting) {

        List<Map<String, Object>> householdList = listOf();

        Map<String, Object> household = mapOf(
                "householdId", nestHousehold.getHouseholdId(),
                "primary", activeSetting,
                "name", nestHousehold.getName(),
                "homeAppliances", haIds);

        householdList.add(household);

        return mapOf("households", householdList);
    }

    private static DaoManager daoManager() {
        // Looked up on every call, not cached in a field.
        return AppBootstrapper.getInstance().getDatabase();
    }

    private static SecureKeyValueStore secureStore() {
        // Resolved from Koin on every call.
        return KoinJavaComponent.get(SecureKeyValueStore.class);
    }

    public static void saveToken(Account account, String token) {
        // Passes a null refresh token, so no refresh token is stored alongside the access token.
        saveToken(account, token, null);
    }

    /**
     * The tokens of the account's password login, kept as the account's OAuth state (a token
     * response of the login endpoint), so every reader of the account's login tokens sees them: the
     * REST client's bearer tokens need the refresh token beside the access token.
     */
    public static void saveToken(Account account, String token, String refreshToken) {
        AuthState authState = null;
        // A null token leaves the state null, and saving it clears the account's stored login.
        if (token != null) {
            // The login URL serves as both the authorization and the token endpoint of the
            // configuration, with grant type password.
            Uri login = Uri.parse(restBaseUrl.get() + "/account/login");
            TokenRequest request = new TokenRequest.Builder(new AuthorizationServiceConfiguration(login, login), OAuthHandlerImpl.CLIENT_ID)
                    .setGrantType("password").build();
            authState = new AuthState();
            // update receives the response and a null exception, so the state takes the bearer
            // access token and any refresh token.
            authState.update(new TokenResponse.Builder(request).setTokenType("Bearer").setAccessToken(token).setRefreshToken(refreshToken).build(), null);
        }
        account.saveAuthState(authState, secureStore());
    }

    /** The answer's "data", or the whole answer without one. */
    private static Object data(Object body) {
        return body instanceof Map && ((Map) body).containsKey("data") ? ((Map) body).get("data") : body;
    }

    private <T, S> Promise<T, ServiceError, Float> mapResponse(ResponseMapper<T, S> mapper, Object body, T fallback) {
        // Passes no secondary argument to the mapper.
        return mapResponseWith(mapper, body, fallback, null);
    }

    private <T, S> Promise<T, ServiceError, Float> mapResponseWith(final ResponseMapper<T, S> mapper, final Object body, final T fallback, final S secondaryMapper) {
        // The mapper runs on a background task. An exception is logged, and a BAD_MAPPING
        // ServiceError takes the result's place through an unchecked cast.
        return Deferreds.runAsync(() -> {
            T result;
            try {
                LOGGER.trace("started {}", mapper.getClass().getSimpleName());
                result = mapper.map(body, secondaryMapper);
                LOGGER.trace("done {}", mapper.getClass().getSimpleName());
            } catch (Exception e) {
                LOGGER.error("Mapping Failed {}", e.getMessage());
                result = (T) fromErrorCode(BAD_MAPPING, resourceHelper);
            }
            return result;
        });
    }


    /**
     * Trace for one key: the first call starts A and stores it as pending. A second call during A
     * queues B to start after A succeeds and returns A. A third call during A returns A and does
     * not queue again. Once A is done, a call returns B while B is pending, and only after B is
     * done does a call start a new request.
     */
    private synchronized <T> Promise<T, ServiceError, Float> runSingleRequest(String id, Func0<Promise<T, ServiceError, Float>> factory) {
        Promise<T, ServiceError, Float> result;
        // Check if a request for the endpoint is already running
        Promise pendingPromise = pendingRequests.get(id);
        if (pendingPromise == null || !pendingPromise.isPending()) {
            // No request running -> check if a request for the endpoint is already queued
            Promise queuedPromise = queuedRequests.get(id);
            // A queued request that has started still sits in queuedRequests while the finished
            // one stays in pendingRequests, so it is found here.
            if (queuedPromise == null || !queuedPromise.isPending()) {
                // Nothing queued -> start the request and remember it as running
                result = factory.call();
                pendingRequests.put(id, result);
            } else {
                // A queued request is still pending -> return it
                return queuedPromise;
            }
        } else {
            // A request is running -> queue one new request to start after it has completed
            if (!queuedRequests.containsKey(id) || queuedRequests.get(id) == null || !queuedRequests.get(id).isPending()) {
                // The DonePipe runs only if the running request succeeds; if it fails, the queued
                // promise fails with it and no new request starts.
                result = pendingPromise.then((DonePipe<T, T, ServiceError, Float>) nested -> {
                            LOGGER.trace("Previous task is finished, starting new request to {}", id);
                            return factory.call();
                        }
                );
                queuedRequests.put(id, result);
            }
            // Callers get the running promise, not the queued follow-up, even when this call
            // created the follow-up.
            return pendingPromise;
        }
        return result;
    }

    private Promise<CachedResponse, ServiceError, Float> fetchOtherAssetFile(final String url, File path, Account account, OtherAsset otherAsset) {
        // Downloads at LOW priority straight into the target file, and on success sets the
        // downloaded flag to true, saves it and refreshes the asset.
        return HttpRequest.get(url, account, fileStorage, resourceHelper, permissionService)
                .setDownloadFile(path, false)
                .executeAt(Priority.LOW)
                .done(result -> {
                            otherAsset.setFileDownloaded(otherAsset.trackChange(otherAsset.isFileDownloaded(), true));
                            databaseManager.getDaoSession().getOtherAssetDao().update(otherAsset);
                            otherAsset.refresh();
                        }
                );
    }

    /**
     * Adds the REST layer on top of HttpRequest: base URL, vendor headers, OAuth data from the
     * account, demo-mode answers, the acceptance retry and response parsing.
     */
    public class RestRequest extends HttpRequest<RestRequest> {

        /**
         * Keeps the unformatted path template, which demo mode looks up in demoEndpoints.
         */
        private String endpoint = "";

        public RestRequest(String method, String url, Account account, FileStorage fileStorage, ResourceHelper resourceHelper, PermissionService permissionService, Object... placeholders) {
            // The full URL is restBaseUrl plus the path, formatted through resourceHelper only
            // when placeholders are given; for example "/a/%s" with "b" becomes restBaseUrl +
            // "/a/b".
            super(method, restBaseUrl.get() + (placeholders.length > 0 ? resourceHelper.formatString(url, placeholders) : url), account, AppBootstrapper.getInstance().getFileManager(), resourceHelper, secureStore(), eventBus);
            this.endpoint = url;
            addHeader("Accept", "application/vnd.bsh.hca.v1+json");
            addHeader("Content-Type", "application/vnd.bsh.hca.v1+json");
            addHeader("Accept-Language", localization.getCurrentLanguage());
        }

        @Nullable
        @Override
        protected OAuthData getOAuthData() {
            // With no account or no stored auth state, the request carries no OAuth data.
            AuthState authState = account != null ? account.getAuthState(dataStore) : null;
            return authState == null ? null : new OAuthData(authState, AppBootstrapper.getInstance().getOAuthHandler());
        }

        public RestRequest createExecutor() {
            // Sends the account timestamp in seconds; for example, 1234567 ms is sent as "1234".
            // Without an account or timestamp, everything is requested.
            if (account != null && account.getTimestamp() != null) {
                // prepare version and send within 'modifiedSince' parameter
                addQueryParam("modifiedSince", Long.valueOf(account.getTimestamp() / 1000).toString());
            }
            return this;
        }

        @Override
        public Promise<CachedResponse, ServiceError, Float> execute() {
            // Requests that name no priority run at MEDIUM.
            return executeAt(Priority.MEDIUM);
        }

        @Override
        public Promise<CachedResponse, ServiceError, Float> executeAt(Priority priority) {
            // Demo mode answers only endpoints whose template is registered as a demo endpoint;
            // all other endpoints still go to the network.
            if (DemoModeController.isRunning() && DemoModeController.isDemoEndpoint(endpoint)) {
                final String assetName = DemoModeController.demoEndpoints.get(endpoint);
                if (!TextUtils.isEmpty(assetName)) {

                    return new DefaultDeferredManager(Application.getExecutor())
                            .when(new DeferredCallable() {
                                @Override
                                public CachedResponse call() throws Exception {
                                    byte[] demoResponseBytes = resourceHelper.readAssetBytes(assetName);

                                    if (demoResponseBytes == null) {
                                        LOGGER.error("Failed to read demo json asset");
                                        // An unreadable asset becomes a 500 response with an empty
                                        // body and no headers.
                                        return CachedResponse.create(500, new HashMap<>(), null, new byte[0], null);
                                    }

                                    // The vendor content type makes executeOnce parse the asset
                                    // just like a server answer.
                                    return CachedResponse.create(200, mapOf("Content-Type", listOf("application/vnd.bsh.hca.v1+json")), downloadFile, demoResponseBytes, null);
                                }
                            })
                            .then((DoneFilter) ((DoneFilter<Object, Object>) result -> result),
                                    (FailFilter<Throwable, ServiceError>) errors -> fromErrorCode(IO_EXCEPTION, resourceHelper));
                } else {
                    Deferred<CachedResponse, ServiceError, Float> result = new DeferredObject<>();
                    LOGGER.debug("Don't call REST Endpoint {} because it is not supported in Demo Mode.", baseUrl);
                    // A demo endpoint without an asset name is rejected with REQUEST_FORBIDDEN and
                    // sends nothing.
                    return result.reject(fromErrorCode(REQUEST_FORBIDDEN, resourceHelper));
                }
            } else {
                return super.executeAt(priority);
            }
        }

        public Promise<Object, ServiceError, Float> buildUrl() {
            return buildUrl(Priority.MEDIUM);
        }

        public Promise<Object, ServiceError, Float> buildUrl(Priority priority) {
            LOGGER.info("AppVersion: {}", resourceHelper.getAppVersionName());
            DeferredObject<Object, ServiceError, Float> deferred = new DeferredObject<>();
            // Every attempt reports into this one deferred, so callers hold a single promise
            // across retries.
            executeInto(deferred, priority);
            return deferred.promise();
        }

        /**
         * Retries by recursion into the same deferred when the error requires acceptance, so
         * callers see a single promise across attempts. A retry happens only when the thread pool
         * is in use. Otherwise the deferred is rejected with the error.
         */
        private void executeInto(final DeferredObject<Object, ServiceError, Float> deferred, final Priority priority) {
            Promise<Object, ServiceError, Float> urlPromise = executeOnce(priority);

            urlPromise.done(deferred::resolve)
                    .fail(errors -> {
                        if (RegistrationIntents.requiresAcceptance(errors)) {
                            // Pauses the executor before any retry, so the repeated attempt waits
                            // until clearCache resumes it.
                            clearAll();
                            if (isBackgroundExecution()) {
                                executeInto(deferred, priority);
                            } else {
                                deferred.reject(errors);
                            }
                        } else {
                            deferred.reject(errors);
                        }

                    })
                    .progress(deferred::notify);
        }

        private Promise<Object, ServiceError, Float> executeOnce(Priority priority) {
            return executeAt(priority)
                    .then(
                            (DoneFilter<CachedResponse, CachedResponse>) result -> result,
                            (FailFilter<ServiceError, ServiceError>) errors -> {
                                // An invalid token is reported on serviceSubject and passed on
                                // unchanged. Any other error becomes NOT_CONNECTED_TO_INTERNET
                                // when the device has no connection.
                                if (errors.getCode() == HttpErrorCode.AUTH_TOKEN_INVALID.getCode()) {
                                    serviceSubject.fire(RestRequest.this, errors);
                                } else if (!isConnected(context)) {
                                    // report a missing connection instead of the original error
                                    errors = fromErrorCode(NOT_CONNECTED_TO_INTERNET, resourceHelper);
                                }
                                return errors;
                            })
                    .then((DonePipe) ((DonePipe<CachedResponse, Object, Object, Object>) body -> {
                        return (Promise) Deferreds.runAsync(() -> {
                            Map<String, Object> resultMap = null;
                            try {
                                // The body is decoded as UTF-8; UnsupportedEncodingException turns
                                // into an UNSUPPORTED_ENCODING error.
                                String contentText = new String(body.getBody(), "UTF-8");

                                // Only the vendor JSON content type is parsed; for any other type
                                // resultMap stays null.
                                if (body.getHeader("Content-Type") != null && body.getHeader("Content-Type").contains("application/vnd.bsh.hca.v1+json")) {
                                    resultMap = createGson(Map.class).fromJson(contentText, Map.class);
                                }

                                // The X-HCA header value is stored in hcaHeaderValue whenever a
                                // response carries one.
                                if (body.getHeader("X-HCA") != null) {
                                    hcaHeaderValue.set(body.getHeader("X-HCA"));
                                }
                            } catch (UnsupportedEncodingException e) {
                                LOGGER.error(body.toString());
                                return fromErrorCode(UNSUPPORTED_ENCODING, resourceHelper);
                            }

                            if (resultMap != null) {
                                // A response naming an hcId other than the current session's is
                                // treated as belonging to another user. isSameHcId compares
                                // against the session's hcId, and it returns false when
                                // there is no session or no hcId.
                                if (resultMap.containsKey("hcId")) {
                                    String hcId = (String) resultMap.get("hcId");

                                    Boolean loggedInUser = isSameHcId(hcId);
                                    LOGGER.debug("Detected HC-ID: {} is same: {}", hcId, loggedInUser);

                                    if (!loggedInUser) {
                                        ServiceError error = fromErrorCode(NOT_FOR_LOGGED_IN_USER, resourceHelper);
                                        LOGGER.error("Returned 'hcID' is not for logged-in user: {}", error.getMessage());
                                        serviceSubject.fire(this, error);
                                        return error;
                                    }


                                }

                                // A domain error is mapped into a ServiceError, clears the
                                // executor when it requires acceptance, and may post a
                                // registration intent; if the error cannot be mapped, the result
                                // is BAD_MAPPING.
                                if (resultMap.containsKey("error")) {
                                    Object errorContent = resultMap.get("error");
                                    LOGGER.error("Request failed due to domain error: {}", errorContent);
                                    ServiceError error;
                                    try {
                                        RestError restError = new RestErrorMapper().map(errorContent, null);
                                        error = fromHcaDomain(restError.getErrorCode(), restError.getData(), resourceHelper);
                                        if (RegistrationIntents.requiresAcceptance(error)) {
                                            clearAll();
                                        }
                                        Param intent = RegistrationIntents.getRegistrationIntent(context, error);
                                        if (intent instanceof com.telvivel.welvirix.app.params.ServiceArg) {
                                            // Kept until a screen takes it: the login's first details
                                            // are refused while its main screen is still starting.
                                            eventBus.postSticky(intent);
                                        } else if (intent != null) {
                                            eventBus.post(intent);
                                        }
                                    } catch (NoSuchPropertyException e) {
                                        LOGGER.error("Could not create error from error response. {}", e.getMessage());
                                        error = fromErrorCode(BAD_MAPPING, resourceHelper);
                                    }
                                    return error;
                                } else if (resultMap.containsKey("data")) {
                                    LOGGER.info("Request extracted domain data.");
                                    return resultMap;
                                } else {
                                    // A parsed map with neither error nor data yields BAD_MAPPING.
                                    LOGGER.error("The data received from the server is not valid. Data: {}", resultMap);
                                    return fromErrorCode(BAD_MAPPING, resourceHelper);
                                }
                            }

                            // Reached when the body was not vendor JSON, so such requests yield
                            // null.
                            return null;
                        });
                    }));
        }

        private Boolean isSameHcId(String domainHcId) {
            if (account != null && domainHcId != null) {
                return domainHcId.equals(account.getAccountId());
            } else {
                return false;
            }
        }

    }
}
