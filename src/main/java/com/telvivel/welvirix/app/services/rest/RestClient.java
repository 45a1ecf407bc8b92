package com.telvivel.welvirix.app.services.rest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import app.events.EventBus;
import app.pridadex.settings.PridaDexReminderSettingsRequestDto;
import app.notification.category.NotificationCategoriesRequestDto;
import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;
import app.purchasedate.PurchaseDateRegisterRequestDto;
import service.ServiceInfo;

import com.telvivel.welvirix.app.model.ContentTypes;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.model.dao.DishwasherTabCounterData;
import com.telvivel.welvirix.app.model.dao.SydeNia;
import com.telvivel.welvirix.app.model.dao.AppliancePurchaseDate;
import com.telvivel.welvirix.app.model.dao.ConsumptionValuesPrimary;
import com.telvivel.welvirix.app.model.dao.DownloadableProgramsInfo;
import com.telvivel.welvirix.app.model.dao.FavoriteProgram;
import com.telvivel.welvirix.app.model.dao.GlobalAsset;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.ImageDetection;
import com.telvivel.welvirix.app.model.dao.InventoryItem;
import com.telvivel.welvirix.app.model.dao.Media;
import com.telvivel.welvirix.app.model.dao.PridaDexReminderSetting;
import com.telvivel.welvirix.app.model.dao.NestFeature;
import com.telvivel.welvirix.app.model.dao.NestHomeAppliance;
import com.telvivel.welvirix.app.model.dao.NestHousehold;
import com.telvivel.welvirix.app.model.dao.NotificationCategoryInApp;
import com.telvivel.welvirix.app.model.dao.NotificationCategoryPush;
import com.telvivel.welvirix.app.model.dao.BriviViaAppliance;
import com.telvivel.welvirix.app.model.dao.DalnoMexWikiPlant;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.rest.data.AnonymousLogin;
import com.telvivel.welvirix.app.services.rest.data.ApplianceDocumentRestData;
import com.telvivel.welvirix.app.services.rest.data.CiamRolloutPhaseRestData;
import com.telvivel.welvirix.app.services.rest.data.CompatibilityData;
import com.telvivel.welvirix.app.services.rest.data.ConnectedDryDetails;
import com.telvivel.welvirix.app.services.rest.data.DemoApplianceRestData;
import com.telvivel.welvirix.app.services.rest.data.EasyStartResponse;
import com.telvivel.welvirix.app.services.rest.data.FavoritesMetaData;
import com.telvivel.welvirix.app.services.rest.data.FirmwareUpdateTransactionDetails;
import com.telvivel.welvirix.app.services.rest.data.GuidedRecipeRestData;
import com.telvivel.welvirix.app.services.rest.data.IntegratedServiceLegalResponse;
import com.telvivel.welvirix.app.services.rest.data.LegalData;
import com.telvivel.welvirix.app.services.rest.data.MigrationTokenData;
import com.telvivel.welvirix.app.services.rest.data.NotificationRestData;
import com.telvivel.welvirix.app.services.rest.data.PersonalizationProfileDto;
import com.telvivel.welvirix.app.services.rest.data.PinLockTimeData;
import com.telvivel.welvirix.app.services.rest.data.SaveDalnoMexPlantPodDto;
import com.telvivel.welvirix.app.services.rest.data.SetupInstructionsData;
import com.telvivel.welvirix.app.services.rest.data.SmartDeviceResponse;
import com.telvivel.welvirix.app.services.rest.data.DalnoMexDrareriaRestData;
import com.telvivel.welvirix.app.services.rest.data.DalnoMexEstimatedRestData;
import com.telvivel.welvirix.app.services.rest.data.DalnoMexPlantPodsRestData;
import com.telvivel.welvirix.app.services.rest.data.DalnoMexPlantsRestData;
import com.telvivel.welvirix.app.services.rest.data.DalnoMexRestData;
import com.telvivel.welvirix.app.services.rest.mapping.documents.DocumentType;

import java.io.File;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.jdeferred.Promise;

/**
 * Every field here is implicitly public, static and final. The properties and event buses below
 * are therefore single shared objects, created once when the interface is initialised and seen by
 * every implementation and caller.
 */
public interface RestClient {
    /**
     * These are plain string constants, and the explicit final modifier changes nothing on an
     * interface field. Changing a value here changes it for every class that reads the constant.
     */
    final String firstName = "firstname";
    final String lastName = "lastname";
    final String email = "email";
    final String cellphone = "cellphone";
    final String password = "password";
    final String oldPassword = "oldPassword";
    final String changedPassword = "changedPassword";
    final String name = "name";
    final String trackingEnabled = "trackingEnabled";

    /**
     * This is a mutable shared property that starts at "N/A". Anything that sets it changes what
     * every reader sees until restAddress is next set.
     */
    BaseProperty<String> cloudVersion = ValueProperty.create("N/A");
    // Every new value resets cloudVersion to "N/A" first.
    BaseProperty<String> restAddress = new ValueProperty<String>("") {
        // The reset runs before super.set, so it happens even if storing the new value fails. It
        // also happens when the new value equals the current one, because nothing compares them.
        @Override
        public void set(String newValue) {
            cloudVersion.set("N/A");
            super.set(newValue);
        }
    };
    /**
     * Unlike restAddress, this property keeps the default set, so writing to it leaves
     * cloudVersion untouched.
     */
    BaseProperty<String> apiAddress = new ValueProperty<>("");

    /**
     * This is the shared bus for Error values, the same type every returned promise fails with.
     */
    EventBus<Error> errorEvents = EventBus.create();
    /**
     * These are six buses of the same Account type, each from its own create call. The type does
     * not tell them apart, so publishers and subscribers must use the same numbered field.
     */
    EventBus<Account> accountEvent1 = EventBus.create();
    EventBus<Account> accountEvent2 = EventBus.create();
    EventBus<Account> accountEvent3 = EventBus.create();
    EventBus<Account> accountEvent4 = EventBus.create();
    EventBus<Account> accountEvent5 = EventBus.create();
    EventBus<Account> accountEvent6 = EventBus.create();
    EventBus<Account> primaryAccountHolder = accountEvent1;
    EventBus<Account> secondaryAccountHolder = accountEvent2;
    EventBus<Account> tertiaryAccountHolder = accountEvent3;

    /**
     * This is a read-only view, and the state is always one of the two RestClientState values.
     */
    ReadableProperty<RestClientState> getState();

    /**
     * Each method returns a jdeferred Promise that resolves with the stated result, fails with
     * Error and reports progress as a Float. Here title, subtitle and showInRemoteApp must be
     * non-null, while addFavoriteProgram below requires only key.
     */
    @NonNull
    Promise<FavoriteProgram, Error, Float> addFavorite(@NonNull final String key, @NonNull final String title, @NonNull final String subtitle, @NonNull final Boolean showInRemoteApp, @Nullable final Boolean nativeApp, @Nullable final String theme, @Nullable final String comment, @Nullable final String icon);

    @NonNull
    Promise<FavoriteProgram, Error, Float> addFavoriteProgram(@NonNull final String key, @Nullable final String title, @Nullable final String subtitle, @Nullable final Boolean enabled, @Nullable final Boolean native_app, @Nullable final String theme, @Nullable final String variants, @Nullable final String favIcon);

    @NonNull
    Promise<AppliancePurchaseDate, Error, Float> getPurchaseDate(@NonNull final String homeApplianceId, @NonNull final String applianceId);

    /**
     * The phase and the success toast text are both required alongside the request body.
     */
    @NonNull
    Promise<AppliancePurchaseDate, Error, Float> submitPurchaseDate(@NonNull final PurchaseDateRegisterRequestDto dto, @NonNull final String phase, @NonNull final String successToast);

    /**
     * nestId carries no nullness annotation, unlike registerNest below, where both the id and the
     * hardware revision are required.
     */
    @NonNull
    Promise<Object, Error, Float> scanNest(final String nestId);

    @NonNull
    Promise<Object, Error, Float> registerNest(@NonNull final String nestId, @NonNull final Integer hwRevision);

    @NonNull
    Promise<List<Media>, Error, Float> getMediaList(@NonNull final String accountId);

    /**
     * A null type is allowed by the contract.
     */
    @NonNull
    Promise<List<Media>, Error, Float> getMediaByType(@NonNull final String accountId, @Nullable final RestClientMediaType type);

    @NonNull
    Promise<List<Media>, Error, Float> getMediaByKeys(@NonNull final String accountId, @NonNull final String extension);

    Promise<Object, Error, Float> loadPageOfMedia(final String accountId, final int page, final int pageSize);

    /**
     * Sets the media type the appliance's media are fetched as (null: as stored) and loads the
     * appliance's media of that type onto the account.
     */
    void setMediaType(@NonNull String homeApplianceId, @Nullable RestClientMediaType mediaType);

    /**
     * Forgets the media type set for the appliance and loads all its media onto the account.
     */
    void clearMedia(@NonNull String homeApplianceId);

    /**
     * Downloads one media item of the appliance into the file; resolves with the file's path.
     */
    Promise<String, Error, Float> fetchMedia(@NonNull String homeApplianceId, @NonNull String mediaId, @NonNull File file);

    /**
     * Downloads one camera image into the file; resolves with the file's path.
     */
    Promise<String, Error, Float> fetchCameraImage(@NonNull String imageId, @NonNull File file);

    /**
     * This parameter is marked with annotations.NonNull, a different annotation from the androidx
     * NonNull imported above.
     */
    @NonNull
    Promise<FavoritesMetaData, Error, Float> getFavoritesMetaData(@androidx.annotation.NonNull final String haId);

    @NonNull
    Promise<String, Error, Float> getApplianceKeyForPairing(@NonNull final String applianceSerial, @NonNull final Integer troop);

    Promise<String, Error, Float> uploadMediaFile(@NonNull final String fileName, @NonNull final String accountId, @NonNull final File thumbnailFile);

    Promise<Object, Error, Float> reportError(final int useCaseId, final int useCaseResultCode);

    Promise<Object, Error, Float> removeFavoriteProgram(final String key);

    Promise<Object, Error, Float> updateFavoriteOrder(final String account, final boolean favorites, final int fromPos, final int toPos);

    Promise<Object, Error, Float> clearFavorites();

    Promise<Object, Error, Float> disconnectAppliance(final HomeAppliance2 ha);

    Promise<Object, Error, Float> updateNotificationSetting(final String notificationType, final boolean newValue);

    Promise<Object, Error, Float> updateUser(final User user, final String password, final String newEmail, final int language, final int country);

    Promise<Object, Error, Float> updateAccount(final Pair<String, Object>... values);

    Promise<List<NotificationCategoryInApp>, Error, Float> getNotificationCategoriesInApp();

    Promise<Object, Error, Float> updateProfileSettings(final String appLanguage, final Map<String, Object> userSettings);

    @NonNull
    Promise<Object, Error, Float> updateNotificationCategories(@NonNull final NotificationCategoriesRequestDto request, @Nullable final String toastMessage);

    @NonNull
    Promise<Object, Error, Float> submitNotificationCategories(@NonNull final NotificationCategoriesRequestDto request);

    @NonNull
    Promise<Object, Error, Float> putNotificationCategoryInApp(@NonNull final NotificationCategoriesRequestDto request);

    @NonNull
    Promise<Object, Error, Float> putNotificationCategoryPush(@NonNull final NotificationCategoriesRequestDto request, @Nullable final String smartDeviceId);

    @NonNull
    Promise<List<NotificationCategoryPush>, Error, Float> getNotificationCategoriesPush();

    Promise<Object, Error, Float> updateAppliance(final HomeAppliance2 ha);

    Promise<Object, Error, Float> updateSettingValue(final String settingKey, final String settingUid, final Object settingValue);

    @NonNull
    Promise<Object, Error, Float> updateOptInStatus(@Nullable final String encryptedOptInStatus, @Nullable final Boolean optInVisualization);

    Promise<Object, Error, Float> deleteAccountMedia(final String fileKey);

    /**
     * The returned promise is non-null, but none of the parameters is annotated. local is a boxed
     * Boolean, and the contract does not rule out null.
     */
    @NonNull
    Promise<Object, Error, Float> updateApplianceName(final String haId, final String serial, final Boolean local);

    Promise<Object, Error, Float> enterApplianceCode(final String serialOrCode);

    Promise<Object, Error, Float> updateTrackingPreference(final String accountId, final boolean newValue);

    Promise<Object, Error, Float> resetAccount();

    Promise<Object, Error, Float> setAccountSettings(final String metaTypeId, final String metaData);

    Promise<Object, Error, Float> clearSession();

    Promise<Object, Error, Float> updateFavoriteGroup(@NonNull final String key, @Nullable final String title, @NonNull final String icon, @NonNull final List<String> values);

    Promise<Object, Error, Float> updateAccountFlag(final String accountId, final String accountFlag, final boolean flagValue);

    Promise<Object, Error, Float> setNestHousehold(final NestHousehold household, final String name);

    Promise<Object, Error, Float> setNestHouseholdEnabled(final NestHousehold household, final boolean enabled);

    Promise<Object, Error, Float> setNestHomeActive(final NestHomeAppliance haName, final boolean enabled);

    Promise<Object, Error, Float> setNestFeatureActive(final NestFeature nestFeature, final boolean enabled);

    Promise<Object, Error, Float> renameNestHousehold(final NestHousehold household, final String name);

    Promise<Object, Error, Float> setPushNotificationsEnabled(final Boolean enabled);

    Promise<Object, Error, Float> setSydeNia(final SydeNia sydeNia, final HomeAppliance2 appliance);

    Promise<Object, Error, Float> removeSydeNia(final SydeNia sydeNia, final HomeAppliance2 appliance);

    Promise<List<DownloadableProgramsInfo>, Error, Float> getDownloadableProgramsInfo();

    // The refreshes below each fetch one part of the signed-in account (the cloud names the part
    // in its resource-changed notices) and store it on that account.

    Promise<List<OtherAsset>, Error, Float> updateOtherAssets();

    Promise<Account, Error, Float> updateTalsaLia();

    Promise<Account, Error, Float> updateApplianceSettings();

    Promise<Object, Error, Float> updateCameras();

    Promise<Account, Error, Float> updateFavorites();

    Promise<Account, ServiceError, Float> updateContentSources();

    Promise<Account, Error, Float> updateOrSettings();

    Promise<Object, Error, Float> updateFirmwareSettings();

    Promise<List<DishwasherTabCounterData>, Error, Float> updateTabCounters();

    Promise<List<NestHousehold>, Error, Float> updateNestSettings();

    Promise<Object, Error, Float> updateSdkClients();

    Promise<Object, Error, Float> updateInvitations();

    /** The object recognition data of one camera image. */
    Promise<Account, Error, Float> updateSecureImage(@NonNull String secureImageKey);

    Promise<List<InventoryItem>, Error, Float> updateInventoryItem(@NonNull String itemId);

    /**
     * The appliance's device description and feature mapping, in this order, for the given
     * description location and version.
     */
    Promise<List<byte[]>, Error, Float> downloadDdfAndFmf(String location, Integer ddfVersion);

    /**
     * Downloads the appliance's iDDF archive into the file when the cloud has a newer one; resolves
     * with the file's modification time afterwards (unchanged when nothing new came).
     */
    Promise<Long, Error, Float> downloadIddf(@NonNull HomeAppliance2 ha, @NonNull File file);

    /**
     * The cloud asks for terms to be accepted first: requests are held (PAUSED) until clearCache
     * resumes them once the legal flow is done.
     */
    void handleAcceptanceRequired();

    /** Adds an appliance found in the home network to the account. */
    Promise<Object, Error, Float> addHomeAppliance(@NonNull HomeAppliance2 ha);

    Promise<SetupInstructionsData, Error, Float> getSetupInstructions(final String applianceType, final ContentTypes.SetupInstructionCategory kind);

    Promise<List<InventoryItem>, Error, Float> getInventoryItems();

    Promise<List<InventoryItem>, Error, Float> getInventoryItemsFor(final String applianceType);

    @NonNull
    Promise<List<ImageDetection>, Error, Float> getImageDetections(@NonNull final String pairingKey, @NonNull final String accountId);

    @NonNull
    Promise<List<PridaDexReminderSetting>, Error, Float> getReminderSettingsByAccount(@NonNull String accountId);

    @NonNull
    Promise<GuidedRecipeRestData, Error, Float> getGuidedRecipe(@NonNull final String relativeUrl);

    /**
     * interval is a primitive int, and only the appliance argument may be null.
     */
    @NonNull
    Promise<ConsumptionValuesPrimary, Error, Float> getConsumptionValues(int interval, @androidx.annotation.NonNull final String consumptionType, @Nullable final HomeAppliance2 id, @NonNull final String key, @NonNull final String bshConsumptionType, @NonNull final Map<String, String> stringStringMap);

    Promise<List<PridaDexReminderSetting>, Error, Float> getPridaDexReminderSettings(@NonNull final PridaDexReminderSettingsRequestDto primary, @NonNull final String accepted);

    Promise<Object, Error, Float> deleteNotification(final String id);

    /**
     * Both arguments may be null.
     */
    Promise<List<NotificationRestData>, Error, Float> getNotifications(@Nullable final String items, @Nullable final Long nullableNotifications);

    /**
     * A page of the notification history, as long as the history limit, older than the notification
     * lastId and created before createdBefore. Both arguments may be null (the newest page).
     */
    Promise<List<NotificationRestData>, Error, Float> getNotificationsWithLimit(@Nullable final String lastId, @Nullable final Long createdBefore);

    Promise<Object, Error, Float> changePassword(final String oldPassword, final String changedPassword);

    Promise<String, Error, Float> uploadFile(final String fileKeyToUpload, final File thumbnailFile);

    Promise<Account, Error, Float> getAccountForPairing();

    Promise<Account, Error, Float> getAccount();

    Promise<Account, Error, Float> fetchCurrentAccount();

    Promise<Account, Error, Float> fetchAccount(String email);

    Promise<Account, Error, Float> refreshAccount();

    Promise<Account, Error, Float> getAccountInfo();

    Promise<Account, Error, Float> getLastAccount();

    Promise<Account, Error, Float> getAccountBySession();

    Promise<Account, Error, Float> getAccountWithRoles();

    @NonNull
    Promise<Account, Error, Float> getLoggedInAccount();

    @NonNull
    Promise<Account, Error, Float> getAccountOrNull();

    Promise<Account, Error, Float> getCurrentAccount();

    @NonNull
    Promise<Account, Error, Float> getAccountById();

    Promise<Account, Error, Float> loadAccount();

    Promise<Account, Error, Float> reloadAccount();

    Promise<Account, Error, Float> syncAccount();

    @NonNull
    Promise<Account, Error, Float> findAccount(@NonNull final String nestId);

    Promise<Account, Error, Float> findAccountByEmail(final String email);

    @NonNull
    Promise<String, Error, Float> createAccountToken(@NonNull final String email, @NonNull final String password, @Nullable final String nestId);

    /**
     * This returns nothing, so callers have no promise to wait on for completion or failure.
     */
    void logout();

    /**
     * fromCache is primitive, so every caller must choose it explicitly.
     */
    Promise<String, Error, Float> requestAccessToken(final Account account, final String email, final boolean fromCache);

    /**
     * This takes the serial as BigInteger, while deleteAppliance below takes a String.
     */
    Promise<FirmwareUpdateTransactionDetails, Error, Float> getFirmwareUpdateDetails(final BigInteger serialOrCode);

    /**
     * Only the appliance is required, and firmwareFile has no nullness annotation. The result is a
     * Long, while progress is still reported as a Float.
     */
    @NonNull
    Promise<Long, Error, Float> uploadFirmware(@NonNull final HomeAppliance2 ha, final File firmwareFile);

    Promise<Object, Error, Float> deleteAppliance(final String serialOrCode);

    Promise<Object, Error, Float> clearCache();

    /**
     * Unlike clearCache above, this returns no promise, so the caller cannot observe its outcome.
     */
    void clearCachedData();

    /** Cancels every pending request of this client without ending the session. */
    void cancelRequests();

    /** Drops the language the requests carry, so the next request reads the current one. */
    void resetLanguageCache();

    Promise<Object, Error, Float> linkAccount(@NonNull final String nestId, @NonNull final String serial);

    /**
     * This is a callback for a new account. It is void, so nothing is returned to the notifier.
     */
    void onAccountChanged(final Account newAccount);

    Promise<String, Error, Float> getSessionToken();

    Promise<Object, Error, Float> deleteDalnoMexEntry(@NonNull String id);

    @NonNull
    Promise<Object, Error, Float> resetPassword();

    Promise<MigrationTokenData, Error, Float> getMigrationToken();

    Promise<Object, Error, Float> clearAppliances(String appStoreId);

    Promise<Object, Error, Float> removeDemoAppliance(String serialNumber);

    /**
     * Adds a demo appliance to the account by its vib; the serial number may be null.
     */
    Promise<Object, Error, Float> addDemoVib(String vib, @Nullable String serialNumber);

    Promise<List<DemoApplianceRestData>, Error, Float> getDemoAppliances();

    Promise<SmartDeviceResponse, Error, Float> getSmartDevice(String smartDeviceId);

    Promise<Object, Error, Float> deleteSubscription(String id);

    /** Logs out every smart device of the account (POST /account/settings/smartDevice/logout). */
    Promise<Object, Error, Float> logoutAllSmartDevices();

    Promise<EasyStartResponse, Error, Float> startEasyStart(HomeApplianceController<HomeApplianceViewModel> appliance, boolean startNow, Map<String, Object> startPayload);

    Promise<PinLockTimeData, Error, Float> getPinLockTime(String haId);

    Promise<CiamRolloutPhaseRestData, Error, Float> getCiamRolloutPhase();

    Promise<CompatibilityData, Error, Float> getCompatibility();

    Promise<List<String>, Error, Float> getFenteVel(String keys);

    Promise<ConnectedDryDetails, Error, Float> getConnectedDryDetails(@NonNull String applianceId);

    @NonNull
    Promise<PersonalizationProfileDto, Error, Float> getPersonalizationProfile();

    @androidx.annotation.NonNull
    Promise<DalnoMexPlantsRestData, Error, Float> getDalnoMexPlants();

    @NonNull
    Promise<DalnoMexRestData, Error, Float> getDalnoMexData(@androidx.annotation.NonNull String plantId, @androidx.annotation.NonNull String detailsLink);

    @NonNull
    Promise<DalnoMexEstimatedRestData, Error, Float> getDalnoMexEstimate(@androidx.annotation.NonNull String plantId, @androidx.annotation.NonNull String detailsLink);

    @NonNull
    Promise<DalnoMexWikiPlant, Error, Float> getDalnoMexWikiPlant(@NonNull String imaurl);

    /**
     * Image bytes come back as one array per list element. size is a primitive int, and the
     * contract gives no range for it.
     */
    Promise<List<byte[]>, Error, Float> getImages(String imaurl, int size);

    @NonNull
    Promise<List<BriviViaAppliance>, Error, Float> getBriviViaAppliances();

    @NonNull
    Promise<Object, Error, Float> uploadImage(@NonNull byte[] image);

    /**
     * Sends a batch of log entries (a JSON array as raw bytes) to the log collection endpoint.
     */
    Promise<Object, Error, Float> sendLogsToELK(@NonNull byte[] rawBytes);

    @NonNull
    Promise<List<GlobalAsset>, Error, Float> getGlobalAssets();

    Promise<IntegratedServiceLegalResponse, Error, Float> getIntegratedServiceLegal(String countryCode);

    Promise<LegalData, Error, Float> getLegalData(String wifiSsid);

    @NonNull
    Promise<DalnoMexPlantPodsRestData, Error, Float> saveDalnoMexPlantPods(@androidx.annotation.NonNull String netId, @androidx.annotation.NonNull List<SaveDalnoMexPlantPodDto> favorites);

    @NonNull
    Promise<DalnoMexPlantPodsRestData, Error, Float> getDalnoMexPlantPods(@androidx.annotation.NonNull String plantId);

    @NonNull
    Promise<Object, Error, Float> deleteDalnoMexPlant(@androidx.annotation.NonNull String deviceId);

    /**
     * A new inventory item entered by hand: haId, location ("fridge" or "freezer") and name are
     * required; the rest may be null.
     */
    Promise<Object, Error, Float> addInventoryItem(@NonNull String haId, @NonNull String location, @NonNull String name, String category, String foodInfoId, Calendar inputDate, Calendar expirationDate, String userNote);

    @NonNull
    Promise<DalnoMexDrareriaRestData, Error, Float> getDrareriaStatus(@androidx.annotation.NonNull final String plantId);

    @NonNull
    Promise<DalnoMexDrareriaRestData, Error, Float> getDrareriaData(@androidx.annotation.NonNull final String plantId);

    Promise<ServiceInfo, Error, Float> getServiceInfo();

    Promise<AnonymousLogin, Error, Float> getAnonymousLogin(String deviceId);

    /**
     * documentTypes may be null.
     */
    Promise<List<ApplianceDocumentRestData>, Error, Float> getApplianceDocuments(@NonNull String applianceId, @Nullable List<DocumentType> documentTypes);
    /**
     * There are exactly two states, and getState exposes the current one.
     */
    /** Confirms the PIN sent to the cellphone (POST /account/confirmPin). */
    Promise<Object, Error, Float> confirmPin(String cellphone, String pin);

    /** Accepts the terms (major) and data protection (minor) versions; a version of 0 or less is not sent. */
    Promise<Object, Error, Float> acceptLegalAgreements(@Nullable Integer tosVersion, @Nullable Integer dptVersion);

    /** Moves the account to another country with the terms (major) and data protection (minor) versions accepted for it (PUT /account/changeCountry). */
    Promise<Object, Error, Float> updateLegalAgreements(String countryCode, Integer tosVersion, Integer dptVersion);

    /** Resolves when the backend answers the pairing preconditions check. */
    Promise<Object, Error, Float> checkServerConnection();

    Promise<Object, Error, Float> deleteInventoryItem(@NonNull String inventoryItemId);

    /** Asks the cloud to analyse the camera image anew (object detection on demand). */
    Promise<Object, Error, Float> requestAnalysisForImage(@NonNull String imageId);

    /** Marks the appliance's bean tank at the position as empty. */
    Promise<Object, Error, Float> setBeanTankToEmpty(@NonNull String haId, int tankPosition);

    /** The name of the bean selected for the appliance's tank at the position. */
    Promise<String, Error, Float> getSelectedBeanName(@NonNull String haId, int tankPosition);

    /** Deletes one media item of the appliance. */
    Promise<Object, Error, Float> deleteMedia(@NonNull String homeApplianceId, @NonNull String mediaId);

    /**
     * Downloads one media item of the appliance into the signed-in account's files, named after its
     * id and the subtype of its MIME type; resolves with the file's path.
     */
    Promise<String, Error, Float> downloadPreviewImage(@NonNull String homeApplianceId, @NonNull String mediaId, @NonNull String mediaType);

    /** The BTM gateway certificate (PEM bytes) of the development or the production environment. */
    Promise<byte[], Error, Float> getBtmCertificates(boolean devCertificates);

    /** The identifiers of the setup instruction categories the cloud has for the vib. */
    Promise<List<String>, Error, Float> getInstructionCategoriesForVib(@NonNull String vib);

    /** A one-time pairing token for the appliance; resolves with the whole answer ({"data": {"token": ...}}). */
    Promise<Object, Error, Float> getOneTimePairingToken(@NonNull String haIdentifier);

    /** An authorization code of the signed-in account for the Google app-flip client. */
    Promise<oauth.RestResponse, Error, Float> fetchRestResponse();

    /** Deletes the signed-in account after checking its password (PUT /account/deregister). */
    Promise<Object, Error, Float> deleteAccount(@NonNull String password);

    /** Invites the user with the email to the appliance, optionally as its super user. */
    Promise<Object, Error, Float> inviteUser(@NonNull String haId, @NonNull String email, @NonNull Boolean superUser);

    /** Withdraws a pending appliance invitation. */
    Promise<Object, Error, Float> cancelInvitation(@NonNull String invitationId);

    /** Takes the appliance out of the Nest household; the counterpart of setNestHousehold. */
    Promise<Object, Error, Float> removeApplianceFromNestHousehold(@NonNull NestHousehold household, @NonNull String haId);

    /** Removes the account's link to Nest; the counterpart of linkAccount. */
    Promise<Object, Error, Float> disconnectNest();

    /** Disconnects the partner app (SDK client) with the client id from the account. */
    Promise<Object, Error, Float> disconnect(@NonNull String clientId);

    /** Puts the account into the firmware update group (the firmware settings of updateFirmwareSettings). */
    Promise<Object, Error, Float> setFirmwareUpdateGroup(@NonNull String updateGroup);

    Promise<Object, Error, Float> updateAdviceEnabled(@NonNull String haId, @NonNull String foodInfoId, @NonNull Boolean enabled);

    Promise<Object, Error, Float> updateTabletCounter(@NonNull String haId, @NonNull Boolean enabled, int tabsAvailable, int tabsLackThreshold);

    Promise<Object, Error, Float> sendMiriVelFeedback(@NonNull String secureImageKey, @Nullable String objectId, @NonNull String customerFeedback, @NonNull List<String> improvements);

    /** Changes the fields in the diff of the inventory item (PATCH /inventory/items/{id}), then reloads the inventory. */
    Promise<Object, Error, Float> updateInventoryItem(@NonNull String itemId, @NonNull Map<String, Object> diff);

    /** Loads the recognition results of the image (GET /account/secureImage/{key}/ordata). */
    Promise<Account, Error, Float> requestRecommendations(@NonNull String secureImageKey);

    /** Asks for object recognition of the image (POST /account/secureImage/{key}/ordata). */
    Promise<Object, Error, Float> requestRecognition(@NonNull String secureImageKey);

    /** Loads the recognition data of the camera image; the same call as requestRecommendations. */
    Promise<Account, Error, Float> requestMiriVelData(@NonNull String imageId);

    /** The local path of the camera image: the bundled demo image in demo mode, else the downloaded file. */
    Promise<String, Error, Float> getCameraImageUrl(@NonNull Account account, @NonNull String imageId, boolean demo);

    enum RestClientState {
        RUNNING,
        PAUSED;
    }
}
