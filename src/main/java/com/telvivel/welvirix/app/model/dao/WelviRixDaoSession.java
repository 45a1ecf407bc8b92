/*
 * Builds one greenDAO session over a single Database and holds it for its whole life. For each DAO
 * it manages, it takes a template DaoConfig from a map keyed by DAO class, clones it, gives the
 * clone an identity scope of the requested type, and builds the DAO on that clone with this
 * session as its owner. Each DAO is then registered under an entity class, so the inherited
 * generic session calls can route an entity object or class to its DAO. Typed getters hand out the
 * same DAO instances directly. The identity scopes live in the configs, so clear and
 * clearIdentityScopes empty the caches by walking the configs rather than the DAOs.
 */
package com.telvivel.welvirix.app.model.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * All state is set once in the constructor and every field is final, so the DAOs, their configs
 * and the scope type chosen at construction stay fixed for the life of the instance. Switching to
 * another scope type or another database means building a new session, which can be seeded from
 * the same config map.
 */
public class WelviRixDaoSession extends DaoSession {

    /**
     * Per-session copies of the map's configs, one beside each DAO field further down. Each copy
     * holds the identity scope its DAO reads entities through, which is why clearIdentityScopes
     * works on these fields rather than on the DAOs. Adding an entity here takes four matching
     * steps: a config field, a clone-and-init pair in the constructor, the DAO construction with
     * its registration, and a clear call. Without the clear call, that entity's cached objects
     * would survive clear.
     */
    private final DaoConfig accountDaoConfig;
    private final DaoConfig sydeNiaDaoConfig;
    private final DaoConfig brandDaoConfig;
    private final DaoConfig cameraImageDaoConfig;
    private final DaoConfig cameraImageHeaderDaoConfig;
    private final DaoConfig categoryDaoConfig;

    private final DaoConfig contentDaoConfig;
    private final DaoConfig contentKeywordDaoConfig;
    private final DaoConfig contentVibDaoConfig;
    private final DaoConfig demoAccountDaoConfig;
    private final DaoConfig dishwasherTabCounterDataDaoConfig;
    private final DaoConfig eNumberDaoConfig;
    private final DaoConfig zenraRioDaoConfig;
    private final DaoConfig zenraRioKeywordDaoConfig;
    private final DaoConfig featureKeyDaoConfig;
    private final DaoConfig globalAssetDaoConfig;
    private final DaoConfig homeApplianceComInformationDaoConfig;
    private final DaoConfig homePrilaBexDaoConfig;
    private final DaoConfig homeApplianceInvitationDaoConfig;
    private final DaoConfig keywordDaoConfig;
    private final DaoConfig nestAccountDaoConfig;
    private final DaoConfig nestFeatureDaoConfig;
    private final DaoConfig nestHomeApplianceDaoConfig;
    private final DaoConfig nestHouseholdDaoConfig;
    private final DaoConfig nestHouseholdApplianceDaoConfig;
    private final DaoConfig otherAssetDaoConfig;
    private final DaoConfig consumableDaoConfig;
    private final DaoConfig consumablePartnerDaoConfig;
    private final DaoConfig pushConfigurationDaoConfig;
    private final DaoConfig pushKeyDaoConfig;
    private final DaoConfig amazonDashSettingsDaoConfig;
    private final DaoConfig playlistDaoConfig;
    private final DaoConfig playlistEntryDaoConfig;
    private final DaoConfig productTypeDaoConfig;
    private final DaoConfig recipeDaoConfig;
    private final DaoConfig recipeIngredientDaoConfig;
    private final DaoConfig recipeIngredientListDaoConfig;
    private final DaoConfig recipeStepDaoConfig;

    private final DaoConfig programInstructionDaoConfig;
    private final DaoConfig programInstructionVibDaoConfig;

    private final DaoConfig alternativeSettingDaoConfig;
    private final DaoConfig relatedKeywordDaoConfig;
    private final DaoConfig searchKeyDaoConfig;
    private final DaoConfig sdkClientDaoConfig;
    private final DaoConfig sdkClientScopeDaoConfig;
    private final DaoConfig smartDeviceDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig vibDaoConfig;
    private final DaoConfig miriVelSettingsDaoConfig;
    private final DaoConfig miriVelSettingsAdviceDaoConfig;
    private final DaoConfig miriVelObjectInfoDaoConfig;
    private final DaoConfig miriVelObjectBoundaryDaoConfig;
    private final DaoConfig miriVelObjectDaoConfig;
    private final DaoConfig miriVelDataDaoConfig;
    private final DaoConfig miriVelAdviceDaoConfig;
    private final DaoConfig inventoryItemDaoConfig;
    private final DaoConfig inventoryOriginsDaoConfig;
    private final DaoConfig inventoryRFIDOriginDaoConfig;
    private final DaoConfig inventoryManualOriginDaoConfig;

    private final DaoConfig lastUsedProgramDaoConfig;

    private final DaoConfig pushNotificationCategoryDaoConfig;
    private final DaoConfig favoriteProgramDaoConfig;
    private final DaoConfig eventLogDaoConfig;
    private final DaoConfig favoriteProgramBlacklistDaoConfig;
    private final DaoConfig favoriteProgramGroupDaoConfig;
    private final DaoConfig mediaDaoConfig;
    private final DaoConfig mediaMetaDataDaoConfig;
    private final DaoConfig mediaImageHashDaoConfig;
    private final DaoConfig downloadableProgramsInfoDaoConfig;

    private final DaoConfig consumptionValuesDaoConfig;
    private final DaoConfig briviViaApplianceDaoConfig;

    private final DaoConfig notificationCategoryInAppDaoConfig;

    private final DaoConfig notificationCategoryPushDaoConfig;

    private final DaoConfig dalnoMexPlantPodDaoConfig;

    private final DaoConfig dalnoMexPlantPhaseImageDaoConfig;

    private final DaoConfig dalnoMexPlantActualTipDaoConfig;

    private final DaoConfig dalnoMexPlantUpcomingTipDaoConfig;

    private final DaoConfig dalnoMexPlantDaoConfig;
    private final DaoConfig dalnoMexWikiPlantDaoConfig;
    private final DaoConfig dalnoMexWikiNutrientDaoConfig;
    private final DaoConfig dalnoMexWikiTipDaoConfig;
    private final DaoConfig dalnoMexWikiPlantNutrientDaoConfig;
    private final DaoConfig dalnoMexWikiPlantTipDaoConfig;
    private final DaoConfig appliancePurchaseDateDaoConfig;
    private final DaoConfig pridaDexReminderSettingsDaoConfig;
    private final DaoConfig imageDetectionDaoConfig;
    private final DaoConfig predictionBoxDaoConfig;

    /**
     * The DAOs handed out by the getters. Each one is built on the config field of the same stem
     * and is never replaced. A caller that keeps a DAO reference therefore holds the very object a
     * later getter call would return, with the same identity scope behind it.
     */
    private final AccountDao accountDao;
    private final SydeNiaDao sydeNiaDao;
    private final BrandDao brandDao;
    private final CameraImageDao cameraImageDao;
    private final CameraImageHeaderDao cameraImageHeaderDao;
    private final CategoryDao categoryDao;

    private final ContentDao contentDao;
    private final ContentKeywordDao contentKeywordDao;
    private final ContentVibDao contentVibDao;
    private final DemoAccountDao demoAccountDao;
    private final DishwasherTabCounterDataDao dishwasherTabCounterDataDao;
    private final ENumberDao eNumberDao;
    private final ZenraRioDao zenraRioDao;
    private final ZenraRioKeywordDao zenraRioKeywordDao;
    private final FeatureKeyDao featureKeyDao;
    private final GlobalAssetDao globalAssetDao;
    private final HomeApplianceComInformationDao homeApplianceComInformationDao;
    private final HomePrilaBexDao homePrilaBexDao;
    private final HomeApplianceInvitationDao homeApplianceInvitationDao;
    private final KeywordDao keywordDao;
    private final NestAccountDao nestAccountDao;
    private final NestFeatureDao nestFeatureDao;
    private final NestHomeApplianceDao nestHomeApplianceDao;
    private final NestHouseholdDao nestHouseholdDao;
    private final NestHouseholdApplianceDao nestHouseholdApplianceDao;
    private final OtherAssetDao otherAssetDao;
    private final ConsumableDao consumableDao;
    private final ConsumablePartnerDao consumablePartnerDao;
    private final PushConfigurationDao pushConfigurationDao;
    private final PushKeyDao pushKeyDao;
    private final AmazonDashSettingsDao amazonDashSettingsDao;
    private final PlaylistDao playlistDao;
    private final PlaylistEntryDao playlistEntryDao;
    private final ProductTypeDao productTypeDao;
    private final RecipeDao recipeDao;
    private final RecipeIngredientDao recipeIngredientDao;
    private final RecipeIngredientListDao recipeIngredientListDao;
    private final RecipeStepDao recipeStepDao;

    private final ProgramInstructionDao programInstructionDao;
    private final ProgramInstructionVibDao programInstructionVibDao;

    private final AlternativeSettingDao alternativeSettingDao;
    private final RelatedKeywordDao relatedKeywordDao;
    private final SearchKeyDao searchKeyDao;
    private final SDKClientDao sdkClientDao;
    private final SDKClientScopeDao sdkClientScopeDao;
    private final SmartDeviceDao smartDeviceDao;
    private final UserDao userDao;
    private final VibDao vibDao;
    private final MiriVelSettingsDao miriVelSettingsDao;
    private final MiriVelSettingsAdviceDao miriVelSettingsAdviceDao;
    private final MiriVelObjectInfoDao miriVelObjectInfoDao;
    private final MiriVelObjectBoundaryDao miriVelObjectBoundaryDao;
    private final MiriVelObjectDao miriVelObjectDao;
    private final MiriVelDataDao miriVelDataDao;
    private final MiriVelAdviceDao miriVelAdviceDao;
    private final InventoryItemDao inventoryItemDao;
    private final InventoryOriginsDao inventoryOriginsDao;
    private final InventoryRFIDOriginDao inventoryRFIDOriginDao;
    private final InventoryManualOriginDao inventoryManualOriginDao;
    private final LastUsedProgramDao lastUsedProgramDao;
    private final PushNotificationCategoryDao pushNotificationCategoryDao;
    private final FavoriteProgramDao favoriteProgramDao;
    private final EventLogDao eventLogDao;
    private final FavoriteProgramBlacklistDao favoriteProgramBlacklistDao;
    private final FavoriteProgramGroupDao favoriteProgramGroupDao;
    private final MediaDao mediaDao;
    private final MediaMetaDataDao mediaMetaDataDao;
    private final MediaImageHashDao mediaImageHashDao;
    private final DownloadableProgramsInfoDao downloadableProgramsInfoDao;

    private final ConsumptionValuesDao consumptionValuesDao;
    private final BriviViaApplianceDao briviViaApplianceDao;

    private final NotificationCategoryInAppDao notificationCategoryInAppDao;

    private final NotificationCategoryPushDao notificationCategoryPushDao;

    private final DalnoMexPlantPodDao dalnoMexPlantPodDao;

    private final DalnoMexPlantPhaseImageDao dalnoMexPlantPhaseImageDao;

    private final DalnoMexPlantActualTipDao dalnoMexPlantActualTipDao;

    private final DalnoMexPlantUpcomingTipDao dalnoMexPlantUpcomingTipDao;

    private final DalnoMexPlantDao dalnoMexPlantDao;
    private final DalnoMexWikiPlantDao dalnoMexWikiPlantDao;
    private final DalnoMexWikiNutrientDao dalnoMexWikiNutrientDao;
    private final DalnoMexWikiTipDao dalnoMexWikiTipDao;
    private final DalnoMexWikiPlantNutrientDao dalnoMexWikiPlantNutrientDao;
    private final DalnoMexWikiPlantTipDao dalnoMexWikiPlantTipDao;
    private final AppliancePurchaseDateDao appliancePurchaseDateDao;
    private final PridaDexReminderSettingsDao pridaDexReminderSettingsDao;
    private final ImageDetectionDao imageDetectionDao;
    private final PredictionBoxDao predictionBoxDao;

    /**
     * Expects daoConfigMap to hold an entry for each DAO class looked up below. A missing key
     * makes get return null, and the clone on that line then throws a NullPointerException, so no
     * session is produced. The map's entries are only read and cloned, never changed. One map can
     * seed several sessions, and type is applied in the same way to all of this session's configs.
     */
    public WelviRixDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?,
            ?>>, DaoConfig> daoConfigMap) {
        // Hands the database to the parent constructor before any config or DAO is built. No field
        // of this class keeps the Database itself; the configs taken from the map are what the
        // DAOs work with.
        super(db);

        // Cloning first means initIdentityScope acts on this session's own copy and leaves the
        // map's entry as it was. Sessions built from the same map therefore do not share the scope
        // created here, and objects cached by one session are not visible to another.
        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        // With IdentityScopeType.Session the config gets a cache keyed by primary key. For
        // example, two loads of the same Account row through accountDao return one Java object.
        // With IdentityScopeType.None no cache is created, and each load builds a new object from
        // the row.
        accountDaoConfig.initIdentityScope(type);

        // The same clone-then-init pair repeats for each config from here down. The order among
        // the pairs is free, but each pair must come before construction of the DAO built on that
        // config. A greenDAO DAO takes its identity scope from the config when it is constructed,
        // so a scope initialised later would not reach it.
        sydeNiaDaoConfig = daoConfigMap.get(SydeNiaDao.class).clone();
        sydeNiaDaoConfig.initIdentityScope(type);

        brandDaoConfig = daoConfigMap.get(BrandDao.class).clone();
        brandDaoConfig.initIdentityScope(type);

        cameraImageDaoConfig = daoConfigMap.get(CameraImageDao.class).clone();
        cameraImageDaoConfig.initIdentityScope(type);

        cameraImageHeaderDaoConfig = daoConfigMap.get(CameraImageHeaderDao.class).clone();
        cameraImageHeaderDaoConfig.initIdentityScope(type);

        categoryDaoConfig = daoConfigMap.get(CategoryDao.class).clone();
        categoryDaoConfig.initIdentityScope(type);

        contentDaoConfig = daoConfigMap.get(ContentDao.class).clone();
        contentDaoConfig.initIdentityScope(type);

        contentKeywordDaoConfig = daoConfigMap.get(ContentKeywordDao.class).clone();
        contentKeywordDaoConfig.initIdentityScope(type);

        contentVibDaoConfig = daoConfigMap.get(ContentVibDao.class).clone();
        contentVibDaoConfig.initIdentityScope(type);

        demoAccountDaoConfig = daoConfigMap.get(DemoAccountDao.class).clone();
        demoAccountDaoConfig.initIdentityScope(type);

        dishwasherTabCounterDataDaoConfig = daoConfigMap.get(DishwasherTabCounterDataDao.class).clone();
        dishwasherTabCounterDataDaoConfig.initIdentityScope(type);

        eNumberDaoConfig = daoConfigMap.get(ENumberDao.class).clone();
        eNumberDaoConfig.initIdentityScope(type);

        zenraRioDaoConfig = daoConfigMap.get(ZenraRioDao.class).clone();
        zenraRioDaoConfig.initIdentityScope(type);

        zenraRioKeywordDaoConfig = daoConfigMap.get(ZenraRioKeywordDao.class).clone();
        zenraRioKeywordDaoConfig.initIdentityScope(type);

        featureKeyDaoConfig = daoConfigMap.get(FeatureKeyDao.class).clone();
        featureKeyDaoConfig.initIdentityScope(type);

        globalAssetDaoConfig = daoConfigMap.get(GlobalAssetDao.class).clone();
        globalAssetDaoConfig.initIdentityScope(type);

        homeApplianceComInformationDaoConfig = daoConfigMap.get(HomeApplianceComInformationDao.class)
                .clone();
        homeApplianceComInformationDaoConfig.initIdentityScope(type);

        homePrilaBexDaoConfig = daoConfigMap.get(HomePrilaBexDao.class)
                .clone();
        homePrilaBexDaoConfig.initIdentityScope(type);

        homeApplianceInvitationDaoConfig = daoConfigMap.get(HomeApplianceInvitationDao.class)
                .clone();
        homeApplianceInvitationDaoConfig.initIdentityScope(type);

        keywordDaoConfig = daoConfigMap.get(KeywordDao.class).clone();
        keywordDaoConfig.initIdentityScope(type);

        nestAccountDaoConfig = daoConfigMap.get(NestAccountDao.class).clone();
        nestAccountDaoConfig.initIdentityScope(type);

        nestFeatureDaoConfig = daoConfigMap.get(NestFeatureDao.class).clone();
        nestFeatureDaoConfig.initIdentityScope(type);

        nestHomeApplianceDaoConfig = daoConfigMap.get(NestHomeApplianceDao.class).clone();
        nestHomeApplianceDaoConfig.initIdentityScope(type);

        nestHouseholdDaoConfig = daoConfigMap.get(NestHouseholdDao.class).clone();
        nestHouseholdDaoConfig.initIdentityScope(type);

        nestHouseholdApplianceDaoConfig = daoConfigMap.get(NestHouseholdApplianceDao.class).clone();
        nestHouseholdApplianceDaoConfig.initIdentityScope(type);

        otherAssetDaoConfig = daoConfigMap.get(OtherAssetDao.class).clone();
        otherAssetDaoConfig.initIdentityScope(type);

        consumableDaoConfig = daoConfigMap.get(ConsumableDao.class).clone();
        consumableDaoConfig.initIdentityScope(type);

        consumablePartnerDaoConfig = daoConfigMap.get(ConsumablePartnerDao.class).clone();
        consumablePartnerDaoConfig.initIdentityScope(type);

        pushConfigurationDaoConfig = daoConfigMap.get(PushConfigurationDao.class).clone();
        pushConfigurationDaoConfig.initIdentityScope(type);

        pushKeyDaoConfig = daoConfigMap.get(PushKeyDao.class).clone();
        pushKeyDaoConfig.initIdentityScope(type);

        amazonDashSettingsDaoConfig = daoConfigMap.get(AmazonDashSettingsDao.class).clone();
        amazonDashSettingsDaoConfig.initIdentityScope(type);

        playlistDaoConfig = daoConfigMap.get(PlaylistDao.class).clone();
        playlistDaoConfig.initIdentityScope(type);

        playlistEntryDaoConfig = daoConfigMap.get(PlaylistEntryDao.class).clone();
        playlistEntryDaoConfig.initIdentityScope(type);

        productTypeDaoConfig = daoConfigMap.get(ProductTypeDao.class).clone();
        productTypeDaoConfig.initIdentityScope(type);

        recipeDaoConfig = daoConfigMap.get(RecipeDao.class).clone();
        recipeDaoConfig.initIdentityScope(type);

        recipeIngredientDaoConfig = daoConfigMap.get(RecipeIngredientDao.class).clone();
        recipeIngredientDaoConfig.initIdentityScope(type);

        recipeIngredientListDaoConfig = daoConfigMap.get(RecipeIngredientListDao.class).clone();
        recipeIngredientListDaoConfig.initIdentityScope(type);

        recipeStepDaoConfig = daoConfigMap.get(RecipeStepDao.class).clone();
        recipeStepDaoConfig.initIdentityScope(type);

        // These lines keep the field order of the declarations above, and clearIdentityScopes
        // keeps the same order. A config left out of one of the three lists therefore shows up as
        // a gap when they are read side by side.
        programInstructionDaoConfig = daoConfigMap.get(ProgramInstructionDao.class).clone();
        programInstructionDaoConfig.initIdentityScope(type);

        programInstructionVibDaoConfig = daoConfigMap.get(ProgramInstructionVibDao.class).clone();
        programInstructionVibDaoConfig.initIdentityScope(type);

        alternativeSettingDaoConfig = daoConfigMap.get(AlternativeSettingDao.class).clone();
        alternativeSettingDaoConfig.initIdentityScope(type);

        relatedKeywordDaoConfig = daoConfigMap.get(RelatedKeywordDao.class).clone();
        relatedKeywordDaoConfig.initIdentityScope(type);

        searchKeyDaoConfig = daoConfigMap.get(SearchKeyDao.class).clone();
        searchKeyDaoConfig.initIdentityScope(type);

        sdkClientDaoConfig = daoConfigMap.get(SDKClientDao.class).clone();
        sdkClientDaoConfig.initIdentityScope(type);

        sdkClientScopeDaoConfig = daoConfigMap.get(SDKClientScopeDao.class).clone();
        sdkClientScopeDaoConfig.initIdentityScope(type);

        smartDeviceDaoConfig = daoConfigMap.get(SmartDeviceDao.class).clone();
        smartDeviceDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        vibDaoConfig = daoConfigMap.get(VibDao.class).clone();
        vibDaoConfig.initIdentityScope(type);

        miriVelSettingsDaoConfig = daoConfigMap.get(MiriVelSettingsDao.class).clone();
        miriVelSettingsDaoConfig.initIdentityScope(type);

        miriVelSettingsAdviceDaoConfig = daoConfigMap.get(MiriVelSettingsAdviceDao.class).clone();
        miriVelSettingsAdviceDaoConfig.initIdentityScope(type);

        miriVelObjectInfoDaoConfig = daoConfigMap.get(MiriVelObjectInfoDao.class).clone();
        miriVelObjectInfoDaoConfig.initIdentityScope(type);

        miriVelObjectBoundaryDaoConfig = daoConfigMap.get(MiriVelObjectBoundaryDao.class).clone();
        miriVelObjectBoundaryDaoConfig.initIdentityScope(type);

        miriVelObjectDaoConfig = daoConfigMap.get(MiriVelObjectDao.class).clone();
        miriVelObjectDaoConfig.initIdentityScope(type);

        miriVelDataDaoConfig = daoConfigMap.get(MiriVelDataDao.class).clone();
        miriVelDataDaoConfig.initIdentityScope(type);

        miriVelAdviceDaoConfig = daoConfigMap.get(MiriVelAdviceDao.class).clone();
        miriVelAdviceDaoConfig.initIdentityScope(type);

        inventoryItemDaoConfig = daoConfigMap.get(InventoryItemDao.class).clone();
        inventoryItemDaoConfig.initIdentityScope(type);

        inventoryOriginsDaoConfig = daoConfigMap.get(InventoryOriginsDao.class).clone();
        inventoryOriginsDaoConfig.initIdentityScope(type);

        inventoryRFIDOriginDaoConfig = daoConfigMap.get(InventoryRFIDOriginDao.class).clone();
        inventoryRFIDOriginDaoConfig.initIdentityScope(type);

        inventoryManualOriginDaoConfig = daoConfigMap.get(InventoryManualOriginDao.class).clone();
        inventoryManualOriginDaoConfig.initIdentityScope(type);

        lastUsedProgramDaoConfig = daoConfigMap.get(LastUsedProgramDao.class).clone();
        lastUsedProgramDaoConfig.initIdentityScope(type);

        pushNotificationCategoryDaoConfig = daoConfigMap.get(PushNotificationCategoryDao.class).clone();
        pushNotificationCategoryDaoConfig.initIdentityScope(type);

        favoriteProgramDaoConfig = daoConfigMap.get(FavoriteProgramDao.class).clone();
        favoriteProgramDaoConfig.initIdentityScope(type);

        eventLogDaoConfig = daoConfigMap.get(EventLogDao.class).clone();
        eventLogDaoConfig.initIdentityScope(type);

        favoriteProgramBlacklistDaoConfig = daoConfigMap.get(FavoriteProgramBlacklistDao.class).clone();
        favoriteProgramBlacklistDaoConfig.initIdentityScope(type);

        favoriteProgramGroupDaoConfig = daoConfigMap.get(FavoriteProgramGroupDao.class).clone();
        favoriteProgramGroupDaoConfig.initIdentityScope(type);

        mediaDaoConfig = daoConfigMap.get(MediaDao.class).clone();
        mediaDaoConfig.initIdentityScope(type);

        mediaMetaDataDaoConfig = daoConfigMap.get(MediaMetaDataDao.class).clone();
        mediaMetaDataDaoConfig.initIdentityScope(type);

        mediaImageHashDaoConfig = daoConfigMap.get(MediaImageHashDao.class).clone();
        mediaImageHashDaoConfig.initIdentityScope(type);

        downloadableProgramsInfoDaoConfig = daoConfigMap.get(DownloadableProgramsInfoDao.class).clone();
        downloadableProgramsInfoDaoConfig.initIdentityScope(type);

        consumptionValuesDaoConfig = daoConfigMap.get(ConsumptionValuesDao.class).clone();
        consumptionValuesDaoConfig.initIdentityScope(type);

        briviViaApplianceDaoConfig = daoConfigMap.get(BriviViaApplianceDao.class).clone();
        briviViaApplianceDaoConfig.initIdentityScope(type);

        notificationCategoryInAppDaoConfig = daoConfigMap.get(NotificationCategoryInAppDao.class).clone();
        notificationCategoryInAppDaoConfig.initIdentityScope(type);

        notificationCategoryPushDaoConfig = daoConfigMap.get(NotificationCategoryPushDao.class).clone();
        notificationCategoryPushDaoConfig.initIdentityScope(type);

        // The DalnoMex configs are set up in the order their fields were declared. No config here
        // depends on another one, so this order only serves reading and is not required for
        // correctness.
        dalnoMexPlantPodDaoConfig = daoConfigMap.get(DalnoMexPlantPodDao.class).clone();
        dalnoMexPlantPodDaoConfig.initIdentityScope(type);

        dalnoMexPlantPhaseImageDaoConfig = daoConfigMap.get(DalnoMexPlantPhaseImageDao.class).clone();
        dalnoMexPlantPhaseImageDaoConfig.initIdentityScope(type);

        dalnoMexPlantActualTipDaoConfig = daoConfigMap.get(DalnoMexPlantActualTipDao.class).clone();
        dalnoMexPlantActualTipDaoConfig.initIdentityScope(type);

        dalnoMexPlantUpcomingTipDaoConfig = daoConfigMap.get(DalnoMexPlantUpcomingTipDao.class).clone();
        dalnoMexPlantUpcomingTipDaoConfig.initIdentityScope(type);

        dalnoMexPlantDaoConfig = daoConfigMap.get(DalnoMexPlantDao.class).clone();
        dalnoMexPlantDaoConfig.initIdentityScope(type);

        dalnoMexWikiPlantDaoConfig = daoConfigMap.get(DalnoMexWikiPlantDao.class).clone();
        dalnoMexWikiPlantDaoConfig.initIdentityScope(type);

        dalnoMexWikiNutrientDaoConfig = daoConfigMap.get(DalnoMexWikiNutrientDao.class).clone();
        dalnoMexWikiNutrientDaoConfig.initIdentityScope(type);

        dalnoMexWikiTipDaoConfig = daoConfigMap.get(DalnoMexWikiTipDao.class).clone();
        dalnoMexWikiTipDaoConfig.initIdentityScope(type);

        dalnoMexWikiPlantNutrientDaoConfig = daoConfigMap.get(DalnoMexWikiPlantNutrientDao.class).clone();
        dalnoMexWikiPlantNutrientDaoConfig.initIdentityScope(type);

        dalnoMexWikiPlantTipDaoConfig = daoConfigMap.get(DalnoMexWikiPlantTipDao.class).clone();
        dalnoMexWikiPlantTipDaoConfig.initIdentityScope(type);

        appliancePurchaseDateDaoConfig = daoConfigMap.get(AppliancePurchaseDateDao.class).clone();
        appliancePurchaseDateDaoConfig.initIdentityScope(type);

        pridaDexReminderSettingsDaoConfig = daoConfigMap.get(PridaDexReminderSettingsDao.class).clone();
        pridaDexReminderSettingsDaoConfig.initIdentityScope(type);

        imageDetectionDaoConfig = daoConfigMap.get(ImageDetectionDao.class).clone();
        imageDetectionDaoConfig.initIdentityScope(type);

        // Last clone-and-init pair. The DAO constructions below rely on their configs being ready,
        // so no DAO construction may be moved above this point.
        predictionBoxDaoConfig = daoConfigMap.get(PredictionBoxDao.class).clone();
        predictionBoxDaoConfig.initIdentityScope(type);

        // Each DAO gets its cloned config and a reference to this session. The session is still
        // being built at this moment: the fields of DAOs constructed later in the list, such as
        // predictionBoxDao, are still null. A DAO constructor must therefore not reach other DAOs
        // through this session's getters.
        accountDao = new AccountDao(accountDaoConfig, this);
        sydeNiaDao = new SydeNiaDao(sydeNiaDaoConfig, this);
        brandDao = new BrandDao(brandDaoConfig, this);
        cameraImageDao = new CameraImageDao(cameraImageDaoConfig, this);
        cameraImageHeaderDao = new CameraImageHeaderDao(cameraImageHeaderDaoConfig, this);
        categoryDao = new CategoryDao(categoryDaoConfig, this);

        contentDao = new ContentDao(contentDaoConfig, this);
        contentKeywordDao = new ContentKeywordDao(contentKeywordDaoConfig, this);
        contentVibDao = new ContentVibDao(contentVibDaoConfig, this);
        demoAccountDao = new DemoAccountDao(demoAccountDaoConfig, this);
        dishwasherTabCounterDataDao = new DishwasherTabCounterDataDao(dishwasherTabCounterDataDaoConfig, this);
        eNumberDao = new ENumberDao(eNumberDaoConfig, this);
        zenraRioDao = new ZenraRioDao(zenraRioDaoConfig, this);
        zenraRioKeywordDao = new ZenraRioKeywordDao(zenraRioKeywordDaoConfig, this);
        featureKeyDao = new FeatureKeyDao(featureKeyDaoConfig, this);
        globalAssetDao = new GlobalAssetDao(globalAssetDaoConfig, this);
        // homeApplianceComInformationDao, homePrilaBexDao and homeApplianceInvitationDao are three
        // separate DAOs on three separate configs. Loading through one fills only its own cache
        // and leaves the caches of the other two untouched.
        homeApplianceComInformationDao = new HomeApplianceComInformationDao(homeApplianceComInformationDaoConfig, this);
        homePrilaBexDao = new HomePrilaBexDao(homePrilaBexDaoConfig, this);
        homeApplianceInvitationDao = new HomeApplianceInvitationDao(homeApplianceInvitationDaoConfig, this);
        keywordDao = new KeywordDao(keywordDaoConfig, this);
        nestAccountDao = new NestAccountDao(nestAccountDaoConfig, this);
        nestFeatureDao = new NestFeatureDao(nestFeatureDaoConfig, this);
        nestHomeApplianceDao = new NestHomeApplianceDao(nestHomeApplianceDaoConfig, this);
        nestHouseholdDao = new NestHouseholdDao(nestHouseholdDaoConfig, this);
        nestHouseholdApplianceDao = new NestHouseholdApplianceDao(nestHouseholdApplianceDaoConfig, this);
        otherAssetDao = new OtherAssetDao(otherAssetDaoConfig, this);
        consumableDao = new ConsumableDao(consumableDaoConfig, this);
        consumablePartnerDao = new ConsumablePartnerDao(consumablePartnerDaoConfig, this);
        pushConfigurationDao = new PushConfigurationDao(pushConfigurationDaoConfig, this);
        pushKeyDao = new PushKeyDao(pushKeyDaoConfig, this);
        amazonDashSettingsDao = new AmazonDashSettingsDao(amazonDashSettingsDaoConfig, this);
        playlistDao = new PlaylistDao(playlistDaoConfig, this);
        playlistEntryDao = new PlaylistEntryDao(playlistEntryDaoConfig, this);
        productTypeDao = new ProductTypeDao(productTypeDaoConfig, this);
        recipeDao = new RecipeDao(recipeDaoConfig, this);
        recipeIngredientDao = new RecipeIngredientDao(recipeIngredientDaoConfig, this);
        recipeIngredientListDao = new RecipeIngredientListDao(recipeIngredientListDaoConfig, this);
        recipeStepDao = new RecipeStepDao(recipeStepDaoConfig, this);

        programInstructionDao = new ProgramInstructionDao(programInstructionDaoConfig, this);
        programInstructionVibDao = new ProgramInstructionVibDao(programInstructionVibDaoConfig, this);

        alternativeSettingDao = new AlternativeSettingDao(alternativeSettingDaoConfig, this);
        relatedKeywordDao = new RelatedKeywordDao(relatedKeywordDaoConfig, this);
        searchKeyDao = new SearchKeyDao(searchKeyDaoConfig, this);
        // The field is spelled sdkClientDao, while the type is SDKClientDao and the getter is
        // getSDKClientDao. All three names refer to the one instance built on this line.
        sdkClientDao = new SDKClientDao(sdkClientDaoConfig, this);
        sdkClientScopeDao = new SDKClientScopeDao(sdkClientScopeDaoConfig, this);
        smartDeviceDao = new SmartDeviceDao(smartDeviceDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        vibDao = new VibDao(vibDaoConfig, this);
        miriVelSettingsDao = new MiriVelSettingsDao(miriVelSettingsDaoConfig, this);
        miriVelSettingsAdviceDao = new MiriVelSettingsAdviceDao(miriVelSettingsAdviceDaoConfig, this);
        miriVelObjectInfoDao = new MiriVelObjectInfoDao(miriVelObjectInfoDaoConfig, this);
        miriVelObjectBoundaryDao = new MiriVelObjectBoundaryDao(miriVelObjectBoundaryDaoConfig, this);
        miriVelObjectDao = new MiriVelObjectDao(miriVelObjectDaoConfig, this);
        miriVelDataDao = new MiriVelDataDao(miriVelDataDaoConfig, this);
        miriVelAdviceDao = new MiriVelAdviceDao(miriVelAdviceDaoConfig, this);
        inventoryItemDao = new InventoryItemDao(inventoryItemDaoConfig, this);
        inventoryOriginsDao = new InventoryOriginsDao(inventoryOriginsDaoConfig, this);
        inventoryRFIDOriginDao = new InventoryRFIDOriginDao(inventoryRFIDOriginDaoConfig, this);
        inventoryManualOriginDao = new InventoryManualOriginDao(inventoryManualOriginDaoConfig, this);
        lastUsedProgramDao = new LastUsedProgramDao(lastUsedProgramDaoConfig, this);
        pushNotificationCategoryDao = new PushNotificationCategoryDao(pushNotificationCategoryDaoConfig, this);
        favoriteProgramDao = new FavoriteProgramDao(favoriteProgramDaoConfig, this);
        eventLogDao = new EventLogDao(eventLogDaoConfig, this);
        favoriteProgramBlacklistDao = new FavoriteProgramBlacklistDao(favoriteProgramBlacklistDaoConfig, this);
        favoriteProgramGroupDao = new FavoriteProgramGroupDao(favoriteProgramGroupDaoConfig, this);
        mediaDao = new MediaDao(mediaDaoConfig, this);
        mediaMetaDataDao = new MediaMetaDataDao(mediaMetaDataDaoConfig, this);
        mediaImageHashDao = new MediaImageHashDao(mediaImageHashDaoConfig, this);
        downloadableProgramsInfoDao = new DownloadableProgramsInfoDao(downloadableProgramsInfoDaoConfig, this);
        consumptionValuesDao = new ConsumptionValuesDao(consumptionValuesDaoConfig, this);
        briviViaApplianceDao = new BriviViaApplianceDao(briviViaApplianceDaoConfig, this);
        notificationCategoryInAppDao = new NotificationCategoryInAppDao(notificationCategoryInAppDaoConfig, this);
        notificationCategoryPushDao = new NotificationCategoryPushDao(notificationCategoryPushDaoConfig, this);
        dalnoMexPlantPodDao = new DalnoMexPlantPodDao(dalnoMexPlantPodDaoConfig, this);
        dalnoMexPlantPhaseImageDao = new DalnoMexPlantPhaseImageDao(dalnoMexPlantPhaseImageDaoConfig, this);
        dalnoMexPlantActualTipDao = new DalnoMexPlantActualTipDao(dalnoMexPlantActualTipDaoConfig, this);
        dalnoMexPlantUpcomingTipDao = new DalnoMexPlantUpcomingTipDao(dalnoMexPlantUpcomingTipDaoConfig, this);
        dalnoMexPlantDao = new DalnoMexPlantDao(dalnoMexPlantDaoConfig, this);
        dalnoMexWikiPlantDao = new DalnoMexWikiPlantDao(dalnoMexWikiPlantDaoConfig, this);
        dalnoMexWikiNutrientDao = new DalnoMexWikiNutrientDao(dalnoMexWikiNutrientDaoConfig, this);
        dalnoMexWikiTipDao = new DalnoMexWikiTipDao(dalnoMexWikiTipDaoConfig, this);
        dalnoMexWikiPlantNutrientDao = new DalnoMexWikiPlantNutrientDao(dalnoMexWikiPlantNutrientDaoConfig, this);
        dalnoMexWikiPlantTipDao = new DalnoMexWikiPlantTipDao(dalnoMexWikiPlantTipDaoConfig, this);
        appliancePurchaseDateDao = new AppliancePurchaseDateDao(appliancePurchaseDateDaoConfig, this);
        pridaDexReminderSettingsDao = new PridaDexReminderSettingsDao(pridaDexReminderSettingsDaoConfig, this);
        imageDetectionDao = new ImageDetectionDao(imageDetectionDaoConfig, this);
        predictionBoxDao = new PredictionBoxDao(predictionBoxDaoConfig, this);

        // The inherited registerDao maps an entity class to its DAO. That mapping is what lets
        // greenDAO's generic session methods, such as insert, update, delete or load, find the
        // right DAO from an entity or its class. An entity class left out of these registrations
        // can still be used through its typed getter, but a generic call with it finds no DAO and
        // throws.
        registerDao(Account.class, accountDao);
        registerDao(SydeNia.class, sydeNiaDao);
        registerDao(Brand.class, brandDao);
        registerDao(CameraImage.class, cameraImageDao);
        registerDao(CameraImageHeader.class, cameraImageHeaderDao);
        registerDao(Category.class, categoryDao);

        registerDao(Content.class, contentDao);
        registerDao(ContentKeyword.class, contentKeywordDao);
        registerDao(ContentVib.class, contentVibDao);
        registerDao(DemoAccount.class, demoAccountDao);
        registerDao(DishwasherTabCounterData.class, dishwasherTabCounterDataDao);
        registerDao(ENumber.class, eNumberDao);
        registerDao(ZenraRio.class, zenraRioDao);
        registerDao(ZenraRioKeyword.class, zenraRioKeywordDao);
        registerDao(FeatureKey.class, featureKeyDao);
        registerDao(GlobalAsset.class, globalAssetDao);
        registerDao(HomeApplianceComInformation.class, homeApplianceComInformationDao);
        // The key here is HomeAppliance2, so generic session calls made with a HomeAppliance2
        // object are routed to homePrilaBexDao. Renaming either side has to keep this pair
        // matched, or those calls will no longer find a DAO.
        registerDao(HomeAppliance2.class, homePrilaBexDao);
        registerDao(HomeApplianceInvitation.class, homeApplianceInvitationDao);
        registerDao(Keyword.class, keywordDao);
        registerDao(NestAccount.class, nestAccountDao);
        registerDao(NestFeature.class, nestFeatureDao);
        registerDao(NestHomeAppliance.class, nestHomeApplianceDao);
        registerDao(NestHousehold.class, nestHouseholdDao);
        registerDao(NestHouseholdAppliance.class, nestHouseholdApplianceDao);
        registerDao(OtherAsset.class, otherAssetDao);
        registerDao(Consumable.class, consumableDao);
        registerDao(ConsumablePartner.class, consumablePartnerDao);
        registerDao(PushConfiguration.class, pushConfigurationDao);
        registerDao(PushKey.class, pushKeyDao);
        registerDao(AmazonDashSettings.class, amazonDashSettingsDao);
        registerDao(Playlist.class, playlistDao);
        registerDao(PlaylistEntry.class, playlistEntryDao);
        registerDao(ProductType.class, productTypeDao);
        registerDao(Recipe.class, recipeDao);
        registerDao(RecipeIngredient.class, recipeIngredientDao);
        registerDao(RecipeIngredientList.class, recipeIngredientListDao);
        registerDao(RecipeStep.class, recipeStepDao);

        registerDao(ProgramInstruction.class, programInstructionDao);
        registerDao(ProgramInstructionVib.class, programInstructionVibDao);

        registerDao(AlternativeSetting.class, alternativeSettingDao);
        registerDao(RelatedKeyword.class, relatedKeywordDao);
        registerDao(SearchKey.class, searchKeyDao);
        // The key is SdkClient, spelled differently from the SDKClientScope key on the next line
        // and from the SDKClientDao type. The generic calls match on the exact runtime class, so
        // only an SdkClient instance is routed to sdkClientDao.
        registerDao(SdkClient.class, sdkClientDao);
        registerDao(SDKClientScope.class, sdkClientScopeDao);
        registerDao(SmartDevice.class, smartDeviceDao);
        registerDao(User.class, userDao);
        registerDao(Vib.class, vibDao);
        registerDao(MiriVelSettings.class, miriVelSettingsDao);
        registerDao(MiriVelSettingsAdvice.class, miriVelSettingsAdviceDao);
        registerDao(MiriVelObjectInfo.class, miriVelObjectInfoDao);
        registerDao(MiriVelObjectBoundary.class, miriVelObjectBoundaryDao);
        registerDao(MiriVelObject.class, miriVelObjectDao);
        registerDao(MiriVelData.class, miriVelDataDao);
        registerDao(MiriVelAdvice.class, miriVelAdviceDao);
        registerDao(InventoryItem.class, inventoryItemDao);
        // InventoryOrigin, in the singular, is the key for inventoryOriginsDao, whose field, type
        // and getter all use the plural. An InventoryOrigin passed to a generic session call lands
        // on this DAO.
        registerDao(InventoryOrigin.class, inventoryOriginsDao);
        registerDao(InventoryRFIDOrigin.class, inventoryRFIDOriginDao);
        registerDao(InventoryManualOrigin.class, inventoryManualOriginDao);
        registerDao(LastUsedProgram.class, lastUsedProgramDao);
        registerDao(PushNotificationCategory.class, pushNotificationCategoryDao);
        registerDao(FavoriteProgram.class, favoriteProgramDao);
        registerDao(EventLog.class, eventLogDao);
        registerDao(FavoriteProgramBlacklist.class, favoriteProgramBlacklistDao);
        registerDao(FavoriteProgramGroup.class, favoriteProgramGroupDao);
        registerDao(Media.class, mediaDao);
        registerDao(MediaMetaData.class, mediaMetaDataDao);
        registerDao(MediaImageHash.class, mediaImageHashDao);
        registerDao(DownloadableProgramsInfo.class, downloadableProgramsInfoDao);
        // ConsumptionValuesPrimary is the key for consumptionValuesDao. Generic calls reach this
        // DAO only with a ConsumptionValuesPrimary object, even though the DAO's own name carries
        // no such suffix.
        registerDao(ConsumptionValuesPrimary.class, consumptionValuesDao);
        registerDao(BriviViaAppliance.class, briviViaApplianceDao);
        registerDao(NotificationCategoryInApp.class, notificationCategoryInAppDao);
        registerDao(NotificationCategoryPush.class, notificationCategoryPushDao);
        registerDao(DalnoMexPlantPod.class, dalnoMexPlantPodDao);
        registerDao(DalnoMexPlantPhaseImage.class, dalnoMexPlantPhaseImageDao);
        registerDao(DalnoMexPlantActualTip.class, dalnoMexPlantActualTipDao);
        registerDao(DalnoMexPlantUpcomingTip.class, dalnoMexPlantUpcomingTipDao);
        registerDao(DalnoMexPlant.class, dalnoMexPlantDao);
        registerDao(DalnoMexWikiPlant.class, dalnoMexWikiPlantDao);
        registerDao(DalnoMexWikiNutrient.class, dalnoMexWikiNutrientDao);
        registerDao(DalnoMexWikiTip.class, dalnoMexWikiTipDao);
        registerDao(DalnoMexWikiPlantNutrient.class, dalnoMexWikiPlantNutrientDao);
        registerDao(DalnoMexWikiPlantTip.class, dalnoMexWikiPlantTipDao);
        registerDao(AppliancePurchaseDate.class, appliancePurchaseDateDao);
        // PridaDexReminderSetting, in the singular, is the key for pridaDexReminderSettingsDao,
        // whose field, type and getter all use the plural Settings.
        registerDao(PridaDexReminderSetting.class, pridaDexReminderSettingsDao);
        registerDao(ImageDetection.class, imageDetectionDao);
        // Last registration. Once the constructor returns, all DAO fields are assigned, since Java
        // requires each final field to be set. From then on the getters never return null.
        registerDao(PredictionBox.class, predictionBoxDao);
    }

    /**
     * Returns the instance built in the constructor, the same object on every call. Getters in
     * this class are not grouped by name or by setup order, so they are best found by searching
     * for the name.
     */
    public CameraImageDao getCameraImageDao() {
        return cameraImageDao;
    }

    public ProgramInstructionDao getProgramInstructionDao() {
        return programInstructionDao;
    }

    public CameraImageHeaderDao getCameraImageHeaderDao() {
        return cameraImageHeaderDao;
    }

    public ProgramInstructionVibDao getProgramInstructionVibDao() {
        return programInstructionVibDao;
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public PushNotificationCategoryDao getPushNotificationCategoryDao() {
        return pushNotificationCategoryDao;
    }

    /**
     * The same DAO that generic calls reach with a ConsumptionValuesPrimary entity. Both paths
     * share one identity scope, so under IdentityScopeType.Session an object loaded through either
     * path is the same cached instance.
     */
    public ConsumptionValuesDao getConsumptionValuesDao() {
        return consumptionValuesDao;
    }

    public RecipeDao getRecipeDao() {
        return recipeDao;
    }

    public ContentDao getContentDao() {
        return contentDao;
    }

    public RecipeIngredientDao getRecipeIngredientDao() {
        return recipeIngredientDao;
    }

    public ContentKeywordDao getContentKeywordDao() {
        return contentKeywordDao;
    }

    public RecipeIngredientListDao getRecipeIngredientListDao() {
        return recipeIngredientListDao;
    }

    public ContentVibDao getContentVibDao() {
        return contentVibDao;
    }

    public RecipeStepDao getRecipeStepDao() {
        return recipeStepDao;
    }

    public DemoAccountDao getDemoAccountDao() {
        return demoAccountDao;
    }

    public RelatedKeywordDao getRelatedKeywordDao() {
        return relatedKeywordDao;
    }

    public DishwasherTabCounterDataDao getDishwasherTabCounterDataDao() {
        return dishwasherTabCounterDataDao;
    }

    /**
     * Returns sdkClientDao, the instance registered under SdkClient. The getter's spelling follows
     * the DAO type, not the field.
     */
    public SDKClientDao getSDKClientDao() {
        return sdkClientDao;
    }

    public DownloadableProgramsInfoDao getDownloadableProgramsInfoDao() {
        return downloadableProgramsInfoDao;
    }

    public SDKClientScopeDao getSDKClientScopeDao() {
        return sdkClientScopeDao;
    }

    public ENumberDao getENumberDao() {
        return eNumberDao;
    }

    public SearchKeyDao getSearchKeyDao() {
        return searchKeyDao;
    }

    public FavoriteProgramBlacklistDao getFavoriteProgramBlacklistDao() {
        return favoriteProgramBlacklistDao;
    }

    public SmartDeviceDao getSmartDeviceDao() {
        return smartDeviceDao;
    }

    public FavoriteProgramDao getFavoriteProgramDao() {
        return favoriteProgramDao;
    }

    public EventLogDao getEventLogDao() {
        return eventLogDao;
    }

    /**
     * Getters in this stretch alternate between unrelated DAOs. Each one returns its field
     * directly and never looks anything up in the registration table, so a DAO's registration key
     * has no effect on what these methods return.
     */
    public DalnoMexPlantActualTipDao getDalnoMexPlantActualTipDao() {
        return dalnoMexPlantActualTipDao;
    }

    public FavoriteProgramGroupDao getFavoriteProgramGroupDao() {
        return favoriteProgramGroupDao;
    }

    public DalnoMexPlantDao getDalnoMexPlantDao() {
        return dalnoMexPlantDao;
    }

    public ZenraRioDao getZenraRioDao() {
        return zenraRioDao;
    }

    public DalnoMexPlantPhaseImageDao getDalnoMexPlantPhaseImageDao() {
        return dalnoMexPlantPhaseImageDao;
    }

    public ZenraRioKeywordDao getZenraRioKeywordDao() {
        return zenraRioKeywordDao;
    }

    public DalnoMexPlantPodDao getDalnoMexPlantPodDao() {
        return dalnoMexPlantPodDao;
    }

    public FeatureKeyDao getFeatureKeyDao() {
        return featureKeyDao;
    }

    public DalnoMexPlantUpcomingTipDao getDalnoMexPlantUpcomingTipDao() {
        return dalnoMexPlantUpcomingTipDao;
    }

    public GlobalAssetDao getGlobalAssetDao() {
        return globalAssetDao;
    }

    public DalnoMexWikiNutrientDao getDalnoMexWikiNutrientDao() {
        return dalnoMexWikiNutrientDao;
    }

    public HomeApplianceComInformationDao getHomeApplianceComInformationDao() {
        return homeApplianceComInformationDao;
    }

    public DalnoMexWikiPlantDao getDalnoMexWikiPlantDao() {
        return dalnoMexWikiPlantDao;
    }

    /**
     * The same instance the generic calls reach with a HomeAppliance2 entity. A load through this
     * getter and a generic load of the same key through the session share one cache.
     */
    public HomePrilaBexDao getHomePrilaBexDao() {
        return homePrilaBexDao;
    }

    public DalnoMexWikiPlantNutrientDao getDalnoMexWikiPlantNutrientDao() {
        return dalnoMexWikiPlantNutrientDao;
    }

    public HomeApplianceInvitationDao getHomeApplianceInvitationDao() {
        return homeApplianceInvitationDao;
    }

    public DalnoMexWikiPlantTipDao getDalnoMexWikiPlantTipDao() {
        return dalnoMexWikiPlantTipDao;
    }

    public ImageDetectionDao getImageDetectionDao() {
        return imageDetectionDao;
    }

    public DalnoMexWikiTipDao getDalnoMexWikiTipDao() {
        return dalnoMexWikiTipDao;
    }

    public InventoryItemDao getInventoryItemDao() {
        return inventoryItemDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public InventoryManualOriginDao getInventoryManualOriginDao() {
        return inventoryManualOriginDao;
    }

    public VibDao getVibDao() {
        return vibDao;
    }

    /**
     * Returns the DAO registered under InventoryOrigin. Objects it loads are cached in the scope
     * of inventoryOriginsDaoConfig and are dropped from that cache by clearIdentityScopes.
     */
    public InventoryOriginsDao getInventoryOriginsDao() {
        return inventoryOriginsDao;
    }

    public InventoryRFIDOriginDao getInventoryRFIDOriginDao() {
        return inventoryRFIDOriginDao;
    }

    public KeywordDao getKeywordDao() {
        return keywordDao;
    }

    public LastUsedProgramDao getLastUsedProgramDao() {
        return lastUsedProgramDao;
    }

    public MediaDao getMediaDao() {
        return mediaDao;
    }

    public MediaImageHashDao getMediaImageHashDao() {
        return mediaImageHashDao;
    }

    public MediaMetaDataDao getMediaMetaDataDao() {
        return mediaMetaDataDao;
    }

    public NestAccountDao getNestAccountDao() {
        return nestAccountDao;
    }

    public NestFeatureDao getNestFeatureDao() {
        return nestFeatureDao;
    }

    public NestHomeApplianceDao getNestHomeApplianceDao() {
        return nestHomeApplianceDao;
    }

    public NestHouseholdApplianceDao getNestHouseholdApplianceDao() {
        return nestHouseholdApplianceDao;
    }

    public NestHouseholdDao getNestHouseholdDao() {
        return nestHouseholdDao;
    }

    /**
     * Returns the DAO registered under the singular PridaDexReminderSetting. Like the others, its
     * cache lives in its own config and is emptied together with the rest by clear.
     */
    public PridaDexReminderSettingsDao getPridaDexReminderSettingsDao() {
        return pridaDexReminderSettingsDao;
    }

    public NotificationCategoryInAppDao getNotificationCategoryInAppDao() {
        return notificationCategoryInAppDao;
    }

    public NotificationCategoryPushDao getNotificationCategoryPushDao() {
        return notificationCategoryPushDao;
    }

    public MiriVelAdviceDao getMiriVelAdviceDao() {
        return miriVelAdviceDao;
    }

    public MiriVelDataDao getMiriVelDataDao() {
        return miriVelDataDao;
    }

    public MiriVelObjectBoundaryDao getMiriVelObjectBoundaryDao() {
        return miriVelObjectBoundaryDao;
    }

    public MiriVelObjectDao getMiriVelObjectDao() {
        return miriVelObjectDao;
    }

    public MiriVelObjectInfoDao getMiriVelObjectInfoDao() {
        return miriVelObjectInfoDao;
    }

    public MiriVelSettingsAdviceDao getMiriVelSettingsAdviceDao() {
        return miriVelSettingsAdviceDao;
    }

    public MiriVelSettingsDao getMiriVelSettingsDao() {
        return miriVelSettingsDao;
    }

    /** The same as clearIdentityScopes, for callers that hold this session as a DaoSession. */
    @Override
    public void clear() {
        // Delegates rather than repeating the list, so a config added to clearIdentityScopes is
        // covered by clear as well, with no second list to keep in step.
        clearIdentityScopes();
    }

    /**
     * Empties the identity scope held by the configs listed below, so the next load of a row
     * builds a fresh object from the database instead of returning a cached one. For example, with
     * IdentityScopeType.Session, loading Account key 5, calling this, then loading key 5 again
     * yields two distinct objects. Objects callers already hold stay usable but are no longer the
     * ones the session hands out. Under IdentityScopeType.None a config has no scope and its call
     * does nothing. Database rows are not touched.
     */
    public void clearIdentityScopes() {
        // The calls are independent, and their order does not matter. Each config knows only its
        // own scope, so a config missing from this list would keep its cached objects across clear
        // while all the others are emptied.
        accountDaoConfig.clearIdentityScope();
        sydeNiaDaoConfig.clearIdentityScope();
        brandDaoConfig.clearIdentityScope();
        cameraImageDaoConfig.clearIdentityScope();
        cameraImageHeaderDaoConfig.clearIdentityScope();
        categoryDaoConfig.clearIdentityScope();

        contentDaoConfig.clearIdentityScope();
        contentKeywordDaoConfig.clearIdentityScope();
        contentVibDaoConfig.clearIdentityScope();
        demoAccountDaoConfig.clearIdentityScope();
        dishwasherTabCounterDataDaoConfig.clearIdentityScope();
        eNumberDaoConfig.clearIdentityScope();
        zenraRioDaoConfig.clearIdentityScope();
        zenraRioKeywordDaoConfig.clearIdentityScope();
        featureKeyDaoConfig.clearIdentityScope();
        globalAssetDaoConfig.clearIdentityScope();
        homeApplianceComInformationDaoConfig.clearIdentityScope();
        homePrilaBexDaoConfig.clearIdentityScope();
        homeApplianceInvitationDaoConfig.clearIdentityScope();
        keywordDaoConfig.clearIdentityScope();
        nestAccountDaoConfig.clearIdentityScope();
        nestFeatureDaoConfig.clearIdentityScope();
        nestHomeApplianceDaoConfig.clearIdentityScope();
        nestHouseholdDaoConfig.clearIdentityScope();
        nestHouseholdApplianceDaoConfig.clearIdentityScope();
        otherAssetDaoConfig.clearIdentityScope();
        consumableDaoConfig.clearIdentityScope();
        consumablePartnerDaoConfig.clearIdentityScope();
        pushConfigurationDaoConfig.clearIdentityScope();
        pushKeyDaoConfig.clearIdentityScope();
        amazonDashSettingsDaoConfig.clearIdentityScope();
        playlistDaoConfig.clearIdentityScope();
        playlistEntryDaoConfig.clearIdentityScope();
        productTypeDaoConfig.clearIdentityScope();
        recipeDaoConfig.clearIdentityScope();
        recipeIngredientDaoConfig.clearIdentityScope();
        recipeIngredientListDaoConfig.clearIdentityScope();
        recipeStepDaoConfig.clearIdentityScope();

        programInstructionDaoConfig.clearIdentityScope();
        programInstructionVibDaoConfig.clearIdentityScope();

        alternativeSettingDaoConfig.clearIdentityScope();
        relatedKeywordDaoConfig.clearIdentityScope();
        searchKeyDaoConfig.clearIdentityScope();
        sdkClientDaoConfig.clearIdentityScope();
        sdkClientScopeDaoConfig.clearIdentityScope();
        smartDeviceDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        vibDaoConfig.clearIdentityScope();
        miriVelSettingsDaoConfig.clearIdentityScope();
        miriVelSettingsAdviceDaoConfig.clearIdentityScope();
        miriVelObjectInfoDaoConfig.clearIdentityScope();
        miriVelObjectBoundaryDaoConfig.clearIdentityScope();
        miriVelObjectDaoConfig.clearIdentityScope();
        miriVelDataDaoConfig.clearIdentityScope();
        miriVelAdviceDaoConfig.clearIdentityScope();
        inventoryItemDaoConfig.clearIdentityScope();
        inventoryOriginsDaoConfig.clearIdentityScope();
        inventoryRFIDOriginDaoConfig.clearIdentityScope();
        inventoryManualOriginDaoConfig.clearIdentityScope();
        lastUsedProgramDaoConfig.clearIdentityScope();
        pushNotificationCategoryDaoConfig.clearIdentityScope();
        favoriteProgramDaoConfig.clearIdentityScope();
        eventLogDaoConfig.clearIdentityScope();
        favoriteProgramBlacklistDaoConfig.clearIdentityScope();
        favoriteProgramGroupDaoConfig.clearIdentityScope();
        mediaDaoConfig.clearIdentityScope();
        mediaMetaDataDaoConfig.clearIdentityScope();
        mediaImageHashDaoConfig.clearIdentityScope();
        downloadableProgramsInfoDaoConfig.clearIdentityScope();
        consumptionValuesDaoConfig.clearIdentityScope();
        briviViaApplianceDaoConfig.clearIdentityScope();
        notificationCategoryInAppDaoConfig.clearIdentityScope();
        notificationCategoryPushDaoConfig.clearIdentityScope();
        dalnoMexPlantPodDaoConfig.clearIdentityScope();
        dalnoMexPlantPhaseImageDaoConfig.clearIdentityScope();
        dalnoMexPlantActualTipDaoConfig.clearIdentityScope();
        dalnoMexPlantUpcomingTipDaoConfig.clearIdentityScope();
        dalnoMexPlantDaoConfig.clearIdentityScope();
        dalnoMexWikiPlantDaoConfig.clearIdentityScope();
        dalnoMexWikiNutrientDaoConfig.clearIdentityScope();
        dalnoMexWikiTipDaoConfig.clearIdentityScope();
        dalnoMexWikiPlantNutrientDaoConfig.clearIdentityScope();
        dalnoMexWikiPlantTipDaoConfig.clearIdentityScope();
        appliancePurchaseDateDaoConfig.clearIdentityScope();
        pridaDexReminderSettingsDaoConfig.clearIdentityScope();
        imageDetectionDaoConfig.clearIdentityScope();
        // Last scope cleared. Nothing here rebuilds the DAOs or replaces the configs, so the
        // session can be used again right after this call with the same DAO instances.
        predictionBoxDaoConfig.clearIdentityScope();
    }

    /**
     * The getters below return the same fixed instances as those above. The constructor has
     * assigned them all before any of these methods can be reached from outside.
     */
    public OtherAssetDao getOtherAssetDao() {
        return otherAssetDao;
    }

    public ConsumableDao getConsumableDao() {
        return consumableDao;
    }

    public ConsumablePartnerDao getConsumablePartnerDao() {
        return consumablePartnerDao;
    }

    public PushConfigurationDao getPushConfigurationDao() {
        return pushConfigurationDao;
    }

    public PushKeyDao getPushKeyDao() {
        return pushKeyDao;
    }

    public AmazonDashSettingsDao getAmazonDashSettingsDao() {
        return amazonDashSettingsDao;
    }

    /**
     * accountDao is the first config and DAO set up in the constructor but is handed out this far
     * down. Position in this file says nothing about setup order.
     */
    public AccountDao getAccountDao() {
        return accountDao;
    }

    public PlaylistDao getPlaylistDao() {
        return playlistDao;
    }

    public AlternativeSettingDao getAlternativeSettingDao() {
        return alternativeSettingDao;
    }

    public PlaylistEntryDao getPlaylistEntryDao() {
        return playlistEntryDao;
    }

    public AppliancePurchaseDateDao getAppliancePurchaseDateDao() {
        return appliancePurchaseDateDao;
    }

    /**
     * predictionBoxDao is the last DAO built in the constructor, so it is the one still null for
     * the longest stretch while the other DAOs are being constructed. After construction this
     * getter returns it like any other.
     */
    public PredictionBoxDao getPredictionBoxDao() {
        return predictionBoxDao;
    }

    public SydeNiaDao getSydeNiaDao() {
        return sydeNiaDao;
    }

    public ProductTypeDao getProductTypeDao() {
        return productTypeDao;
    }

    public BrandDao getBrandDao() {
        return brandDao;
    }

    /**
     * Last getter. briviViaApplianceDao is registered under BriviViaAppliance, and like the rest
     * it shares its identity scope with the generic session calls for that class.
     */
    public BriviViaApplianceDao getBriviViaApplianceDao() {
        return briviViaApplianceDao;
    }
}
