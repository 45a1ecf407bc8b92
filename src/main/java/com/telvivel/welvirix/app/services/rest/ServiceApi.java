/*
 * Defines the contract the app uses for backend calls, where almost every operation is
 * asynchronous and returns a jdeferred Promise whose failure type is ServiceError. Interface
 * fields are static, so the state declared here is shared by every implementation. That state is
 * the hcaHeaderValue and restBaseUrl observables, where storing a new base URL first sets the
 * header value back to "N/A", plus one ServiceError signal and six Account signals. observeState
 * reports whether the implementation is running or paused. The default methods at the end give
 * named entry points that forward to existing fetch, delete and request methods.
 */
package com.telvivel.welvirix.app.services.rest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;
import reactive.bindings.event.Signal;

import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.AmazonDashSettings;
import com.telvivel.welvirix.app.model.dao.SydeNia;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.DemoAccount;
import com.telvivel.welvirix.app.model.dao.GlobalAsset;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.InventoryItem;
import com.telvivel.welvirix.app.model.dao.NestFeature;
import com.telvivel.welvirix.app.model.dao.NestHomeAppliance;
import com.telvivel.welvirix.app.model.dao.NestHousehold;
import com.telvivel.welvirix.app.model.dao.Recipe;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.localization.settings.BackendSelector;
import com.telvivel.welvirix.app.services.rest.data.ADRSPairingData;
import com.telvivel.welvirix.app.services.rest.data.AmazonDashSettingsUrlData;
import com.telvivel.welvirix.app.services.rest.data.CompatibilityData;
import com.telvivel.welvirix.app.services.rest.data.EasyReorderServicePairingData;
import com.telvivel.welvirix.app.services.rest.data.EasyReorderServiceProductSelectionLinkData;
import com.telvivel.welvirix.app.services.rest.data.EasyReorderServiceSettingsLinkData;
import com.telvivel.welvirix.app.services.rest.data.EasyReorderServiceShopLinkData;
import com.telvivel.welvirix.app.services.rest.data.EasyStartResponse;
import com.telvivel.welvirix.app.services.rest.data.FirmwareUpdateTransactionDetails;
import com.telvivel.welvirix.app.services.rest.data.IntegratedServiceLegalResponse;
import com.telvivel.welvirix.app.services.rest.data.LegalData;
import com.telvivel.welvirix.app.services.rest.data.NestPairingData;
import com.telvivel.welvirix.app.services.rest.data.OrderingPartner;
import com.telvivel.welvirix.app.services.rest.data.PinLockTimeData;
import com.telvivel.welvirix.app.services.rest.data.ResetPasswordTimeData;
import com.telvivel.welvirix.app.services.rest.data.SetupGuidanceData;
import com.telvivel.welvirix.app.services.rest.data.SmartDeviceResponse;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.jdeferred.Promise;

/**
 * @brief defines methods to interact with backend.
 */
public interface ServiceApi {
    /**
     * Interface constants are implicitly public static final, so these six string keys are fixed
     * values shared by every implementation and caller.
     */
    String FIRST_NAME = "firstname";
    String LAST_NAME = "lastname";
    String EMAIL = "email";
    String CELLPHONE = "cellphone";
    String NAME = "name";
    String TRACKING_ENABLED = "trackingEnabled";

    /**
     * A single static observable for all implementations; it starts as "N/A" and goes back to
     * "N/A" each time restBaseUrl is set.
     */
    ObservableValue<String> hcaHeaderValue = BaseObservable.create("N/A");
    // Resets hcaHeaderValue to "N/A" whenever a new value is set.
    ObservableValue<String> restBaseUrl = new BaseObservable<String>("") {
        @Override
        public void set(String newValue) {
            // The reset comes before the URL is stored, so once the new base URL is in place the
            // header no longer holds the value that belonged to the previous one.
            hcaHeaderValue.set("N/A");
            applyValue(newValue);
        }

        // Calls the inherited set directly; calling set from here would re-enter the override and
        // recurse.
        private void applyValue(String newValue) {
            super.set(newValue);
        }
    };

    /**
     * Static signals exist once for the whole interface rather than once per implementation
     * instance, so every emitter and subscriber shares the same channel; this one carries
     * ServiceError values.
     */
    Signal<ServiceError> serviceSubject = Signal.create();
    /**
     * Six Account signals, told apart only by field name and shared in the same way as
     * serviceSubject.
     */
    Signal<Account> firstSubject = Signal.create();
    Signal<Account> secondSubject = Signal.create();
    Signal<Account> thirdSubject = Signal.create();
    Signal<Account> fourthSubject = Signal.create();
    Signal<Account> fifthSubject = Signal.create();
    Signal<Account> sixthSubject = Signal.create();

    /**
     * Promise type arguments are result, failure and progress. Failure is ServiceError in every
     * typed declaration here, and progress is Float except in requestStringPairFlag, which reports
     * none (Void).
     */
    Promise<Object, ServiceError, Float> requestWithIntPair(int startupVersion, int appVersion);

    Promise<String, ServiceError, Float> requestForAccountString(Account entity, String token);

    Promise<Object, ServiceError, Float> requestForSydeNia(SydeNia sydeNia, HomeAppliance2 homePrilaBex);

    Promise<Object, ServiceError, Float> requestForSydeNiaWithType(SydeNia sydeNia, String type, HomeAppliance2 homePrilaBex);

    Promise<Recipe, ServiceError, Float> requestRecipeForContent(Content content);

    Promise<Object, ServiceError, Float> requestForHomeAppliance(HomeAppliance2 id);

    /**
     * Declared with a raw Promise and a raw List, so callers get no compile-time result or element
     * type and must cast whatever the promise resolves to.
     */
    Promise requestForHomeApplianceList(HomeAppliance2 homePrilaBex, List clList);

    Promise<Object, ServiceError, Float> requestForHomeApplianceFlag(HomeAppliance2 homePrilaBex, boolean value);

    Promise<Object, ServiceError, Float> requestForNestFeatureFlag(NestFeature nestFeature, boolean value);



    Promise<Object, ServiceError, Float> requestForNestHomeApplianceFlag(NestHomeAppliance entity, boolean id);

    Promise<Object, ServiceError, Float> requestForNestHouseholdString(NestHousehold entity, String topic);

    Promise<Object, ServiceError, Float> requestForNestHouseholdFlag(NestHousehold entity, boolean id);

    Promise<Object, ServiceError, Float> requestForUserStringInts(User entity, String type, int key, int subType);

    Promise<Object, ServiceError, Float> requestForUserStringsInts(User entity, String type, String ids, int key, int subType);

    Promise<EasyStartResponse, ServiceError, Float> startEasyStart(HomeApplianceModule module, boolean simulated, Map<String, Object> settingNvPair);

    Promise<List<DemoAccount>, ServiceError, Float> requestLocalizedList(BackendSelector BackendSelector);

    Promise<Object, ServiceError, Float> requestForString(String serialNo);

    Promise<List<byte[]>, ServiceError, Float> requestStringInt(String ACCOUNT_ID, int key);

    Promise<Object, ServiceError, Float> requestStringInts(String ACCOUNT_ID, int fromYear, int fromMonth);

    Promise<SetupGuidanceData, ServiceError, Float> requestStringPair(String deviceVersion, String BHTtype);

    Promise<Object, ServiceError, Float> requestStringStringObject(String deviceVersion, String toAppVersion, Object userConsent);

    Promise<List<OrderingPartner>, ServiceError, Float> requestStringTriple(String accountId, String applianceId, String newLanguage);

    Promise<EasyReorderServiceProductSelectionLinkData, ServiceError, Float> requestStringQuad(String deviceVersion, String BHTtype, String accountId, String applianceId);

    Promise<Object, ServiceError, Float> requestScheduled(@NonNull String type, @NonNull String serial, @NonNull String fgs, String entityUrl, Calendar from, Calendar to, String timezone);

    Promise<Object, ServiceError, Float> requestWithList(@NonNull String originTypeId, @Nullable String originId, @NonNull String range, @NonNull List<String> streamsList);

    Promise<Account, ServiceError, Void> requestStringPairFlag(String type, String key, boolean value);

    Promise<Object, ServiceError, Float> requestStringMap(String command, Map<String, Object> plainSettingsNvPair);

    Promise<Object, ServiceError, Float> requestStringFlag(String applianceId, boolean apId);

    Promise<Object, ServiceError, Float> requestStringFlagInt(String applianceId, boolean apId, int safePercentage);

    Promise<Object, ServiceError, Float> requestStringFlagInts(String applianceId, boolean apId, int pathIndex, int pathId);

    /**
     * The version is a BigInteger, so the signature accepts values beyond the range of long.
     */
    Promise<FirmwareUpdateTransactionDetails, ServiceError, Float> requestFirmwareDetails(BigInteger version);

    Promise<Object, ServiceError, Float> requestWithPairs(Pair<String, Object>... mVar);

    void clearAll();

    void setCurrentAccount(Account account);

    Promise<Object, ServiceError, Float> deleteNestHouseholdString(NestHousehold entity, String topic);

    Promise<Object, ServiceError, Float> deleteString(String serialNo);

    Promise<Object, ServiceError, Float> deleteStringInt(String serialNo, int id);

    Promise<Object, ServiceError, Float> deleteStringPair(String firstValue, String secondValue);

    Promise<EasyReorderServicePairingData, ServiceError, Float> deleteStringTriple(String accountId, String applianceId, String newLanguage);

    Promise<Object, ServiceError, Float> deleteStringPairFlag(String applianceId, String serialLanguage, boolean type);

    Promise<Object, ServiceError, Float> deleteStringFlag(String applianceId, boolean type);

    void clearCache();

    /**
     * This enumeration describes the "running" state of the {@link ServiceApi} implementation.
     */
    public enum RunState {
        /**
         * The implementation is running.
         */
        RUNNING,
        /**
         * The implementation is paused.
         */
        PAUSED
    }

    /**
     * @return A <code>ReadOnlyValue</code> on the run-state of the {@link ServiceApi}.
     */
    ReadOnlyValue<RunState> observeState();

    Promise<Object, ServiceError, Float> updateString(String newEmail);

    Promise<ResetPasswordTimeData, ServiceError, Float> updateStringPair(String firstValue, String secondValue);

    Promise<Object, ServiceError, Float> updateStringFlag(String applianceId, boolean serialLanguage);

    Promise<Object, ServiceError, Float> updateStringInt(String serialNo, int appliance);

    Promise<NestPairingData, ServiceError, Float> fetchNestPairing();

    Promise<Object, ServiceError, Float> fetchStringA(String email);

    Promise<Object, ServiceError, Float> fetchStringAPair(String firstLanguage, String secondLanguage);

    Promise<Object, ServiceError, Float> fetchStringAInt(String passwordChangeId, int numApplianceUsers);

    Promise<Object, ServiceError, Float> fetchVoid();

    Promise<LegalData, ServiceError, Float> fetchLegalData(String email);

    Promise<Object, ServiceError, Float> fetchStringPairB(String CA_CERTIFICATE_ID, String id);

    /**
     * fetchCurrent and the lettered variants B through K, eleven in all, take no arguments and
     * resolve to an Account; nothing in the signatures tells them apart, so each implementation
     * decides which backend call each one makes.
     */
    Promise<Account, ServiceError, Float> fetchCurrent();

    Promise<SmartDeviceResponse, ServiceError, Float> fetchSmartDevice(String deviceIdentificationNumber);

    Promise<Object, ServiceError, Float> fetchStringPairC(String apiVersion, String email);

    Promise<Account, ServiceError, Float> fetchCurrentB();

    Promise<Object, ServiceError, Float> fetchStringG(String email);

    Promise<Object, ServiceError, Float> fetchStringPairG(String firstValue, String secondValue);

    Promise<List<GlobalAsset>, ServiceError, Float> fetchGlobalAssetList();

    Promise<Account, ServiceError, Float> fetchEntityByString(String email);

    Promise<Account, ServiceError, Float> fetchCurrentC();

    Promise<IntegratedServiceLegalResponse, ServiceError, Float> fetchIntegratedLegal(String task);

    Promise<Account, ServiceError, Float> fetchCurrentD();

    Promise<Object, ServiceError, Float> fetchStringJ(String accountId);

    Promise<Account, ServiceError, Float> fetchCurrentE();

    Promise<Object, ServiceError, Float> fetchStringK(String email);

    Promise<ADRSPairingData, ServiceError, Float> fetchAdrsPairing(String subscriptionId);

    /**
     * Unlike the rest of the interface, this returns an RxJava Observable, named in full because
     * rx is not imported; subscribers use RxJava operators instead of promise callbacks.
     */
    rx.Observable<Boolean> observeFlag();

    Promise<Object, ServiceError, Float> fetchVoidB();

    Promise<AmazonDashSettingsUrlData, ServiceError, Float> fetchAmazonDashUrl(String email);

    Promise<CompatibilityData, ServiceError, Float> fetchCompatibility();

    Promise<Object, ServiceError, Float> fetchStringN(String email);

    Promise<Account, ServiceError, Float> fetchCurrentF();

    Promise<EasyReorderServiceShopLinkData, ServiceError, Float> fetchReorderShopLink(String email);

    Promise<Account, ServiceError, Float> fetchCurrentG();

    Promise<EasyReorderServiceSettingsLinkData, ServiceError, Float> fetchReorderSettingsLink(String email);

    Promise<Account, ServiceError, Float> fetchCurrentH();

    Promise<Object, ServiceError, Float> fetchStringQ(String email);

    Promise<Account, ServiceError, Float> fetchCurrentI();

    Promise<Object, ServiceError, Float> fetchStringR(String email);

    Promise<List<AmazonDashSettings>, ServiceError, Float> fetchEntityList();

    Promise<Account, ServiceError, Float> fetchCurrentByString(String email);

    Promise<Object, ServiceError, Float> fetchVoidC();

    /**
     * Takes a filter string; fetchInventoryItemListAll below resolves to the same element type and
     * takes no filter argument.
     */
    Promise<List<InventoryItem>, ServiceError, Float> fetchInventoryItemList(String filterCriteria);

    Promise<String, ServiceError, Float> fetchStringUnit();

    Promise<Object, ServiceError, Float> fetchStringU(String filterCriteria);

    Promise<Account, ServiceError, Float> fetchCurrentJ();

    Promise<PinLockTimeData, ServiceError, Float> fetchPinLockTime(String applianceId);

    Promise<Account, ServiceError, Float> fetchCurrentK();

    Promise<List<InventoryItem>, ServiceError, Float> fetchInventoryItemListAll();

    /** Sets the appliance's ADRS reorder threshold (PUT /integratedServices/adrs/appliances/{haId}). */
    default Promise<Object, ServiceError, Float> updateAdrsThreshold(String haId, Integer thresholdValue) {
        // Forwards haId and the threshold to fetchStringAInt in its passwordChangeId and
        // numApplianceUsers positions; the Integer is auto-unboxed to int, so a null
        // thresholdValue throws NullPointerException before any request is made.
        return fetchStringAInt(haId, thresholdValue);
    }

    /** Places an ADRS reorder for the appliance (PUT /integratedServices/adrs/appliances/{haId}/order). */
    default Promise<Object, ServiceError, Float> triggerAdrsReorder(String haId) {
        // Forwards haId as fetchStringN's email argument, so the request made is whatever the
        // implementation's fetchStringN does with that string.
        return fetchStringN(haId);
    }

    /** Sets the count of tablets left in the appliance's tab counter ("tabsAvailable"). */
    default Promise<Object, ServiceError, Float> updateRemainingTablets(String haId, Integer count) {
        // Forwards to deleteStringInt with haId as serialNo and count as id; count is
        // auto-unboxed, so a null count throws NullPointerException here.
        return deleteStringInt(haId, count);
    }

    /** The local path of the account's camera image, downloaded into the cache when missing. */
    default Promise<String, ServiceError, Float> fetchImage(Account account, String imageName) {
        // Forwards imageName as requestForAccountString's token argument; the promise's String
        // result is whatever that method resolves with.
        return requestForAccountString(account, imageName);
    }

    /** Same as fetchImage. */
    default Promise<String, ServiceError, Float> loadImage(Account account, String imageName) {
        // Goes through fetchImage rather than requestForAccountString, so an implementation that
        // overrides fetchImage changes this method too.
        return fetchImage(account, imageName);
    }
}
