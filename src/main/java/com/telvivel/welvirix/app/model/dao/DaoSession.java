package com.telvivel.welvirix.app.model.dao;

import java.util.Map;

import org.greenrobot.a.c_2;
import org.greenrobot.a.e.d;

/**
 * Holds the DAO configurations and the DAOs of all entities.
 */
public class DaoSession extends c_2 {

    private final org.greenrobot.a.f.a_2 accountDaoConfig;
    private final org.greenrobot.a.f.a_2 sydeNiaDaoConfig;
    private final org.greenrobot.a.f.a_2 brandDaoConfig;
    private final org.greenrobot.a.f.a_2 cameraImageDaoConfig;
    private final org.greenrobot.a.f.a_2 cameraImageHeaderDaoConfig;
    private final org.greenrobot.a.f.a_2 categoryDaoConfig;
    private final org.greenrobot.a.f.a_2 consumableDaoConfig;
    private final org.greenrobot.a.f.a_2 consumablePartnerDaoConfig;
    private final org.greenrobot.a.f.a_2 contentDaoConfig;
    private final org.greenrobot.a.f.a_2 contentKeywordDaoConfig;
    private final org.greenrobot.a.f.a_2 contentVibDaoConfig;
    private final org.greenrobot.a.f.a_2 demoAccountDaoConfig;
    private final org.greenrobot.a.f.a_2 dishwasherTabCounterDataDaoConfig;
    private final org.greenrobot.a.f.a_2 eNumberDaoConfig;
    private final org.greenrobot.a.f.a_2 zenraRioDaoConfig;
    private final org.greenrobot.a.f.a_2 zenraRioKeywordDaoConfig;
    private final org.greenrobot.a.f.a_2 featureKeyDaoConfig;
    private final org.greenrobot.a.f.a_2 globalAssetDaoConfig;
    private final org.greenrobot.a.f.a_2 homeApplianceComInformationDaoConfig;
    private final org.greenrobot.a.f.a_2 homePrilaBexDaoConfig;
    private final org.greenrobot.a.f.a_2 keywordDaoConfig;
    private final org.greenrobot.a.f.a_2 nestAccountDaoConfig;
    private final org.greenrobot.a.f.a_2 nestFeatureDaoConfig;
    private final org.greenrobot.a.f.a_2 nestHomeApplianceDaoConfig;
    private final org.greenrobot.a.f.a_2 nestHouseholdDaoConfig;
    private final org.greenrobot.a.f.a_2 nestHouseholdApplianceDaoConfig;
    private final org.greenrobot.a.f.a_2 otherAssetDaoConfig;
    private final org.greenrobot.a.f.a_2 playlistDaoConfig;
    private final org.greenrobot.a.f.a_2 playlistEntryDaoConfig;
    private final org.greenrobot.a.f.a_2 productTypeDaoConfig;
    private final org.greenrobot.a.f.a_2 pushConfigurationDaoConfig;
    private final org.greenrobot.a.f.a_2 pushKeyDaoConfig;
    private final org.greenrobot.a.f.a_2 recipeDaoConfig;
    private final org.greenrobot.a.f.a_2 recipeIngredientDaoConfig;
    private final org.greenrobot.a.f.a_2 recipeIngredientListDaoConfig;
    private final org.greenrobot.a.f.a_2 recipeStepDaoConfig;
    private final org.greenrobot.a.f.a_2 programInstructionDaoConfig;
    private final org.greenrobot.a.f.a_2 programInstructionVibDaoConfig;
    private final org.greenrobot.a.f.a_2 alternativeSettingDaoConfig;
    private final org.greenrobot.a.f.a_2 relatedKeywordDaoConfig;
    private final org.greenrobot.a.f.a_2 searchKeyDaoConfig;
    private final org.greenrobot.a.f.a_2 sdkClientDaoConfig;
    private final org.greenrobot.a.f.a_2 sdkClientScopeDaoConfig;
    private final org.greenrobot.a.f.a_2 smartDeviceDaoConfig;
    private final org.greenrobot.a.f.a_2 userDaoConfig;
    private final org.greenrobot.a.f.a_2 vibDaoConfig;
    private final org.greenrobot.a.f.a_2 amazonDashSettingsDaoConfig;
    private final org.greenrobot.a.f.a_2 miriVelSettingsDaoConfig;
    private final org.greenrobot.a.f.a_2 miriVelSettingsAdviceDaoConfig;
    private final org.greenrobot.a.f.a_2 miriVelObjectInfoDaoConfig;
    private final org.greenrobot.a.f.a_2 miriVelObjectBoundaryDaoConfig;
    private final org.greenrobot.a.f.a_2 miriVelObjectDaoConfig;
    private final org.greenrobot.a.f.a_2 miriVelDataDaoConfig;
    private final org.greenrobot.a.f.a_2 miriVelAdviceDaoConfig;
    private final org.greenrobot.a.f.a_2 inventoryItemDaoConfig;
    private final org.greenrobot.a.f.a_2 inventoryOriginsDaoConfig;
    private final org.greenrobot.a.f.a_2 inventoryRFIDOriginDaoConfig;
    private final org.greenrobot.a.f.a_2 inventoryManualOriginDaoConfig;

    private final AccountDao accountDao;
    private final SydeNiaDao sydeNiaDao;
    private final BrandDao brandDao;
    private final CameraImageDao cameraImageDao;
    private final CameraImageHeaderDao cameraImageHeaderDao;
    private final CategoryDao categoryDao;
    private final ConsumableDao consumableDao;
    private final ConsumablePartnerDao consumablePartnerDao;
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
    private final KeywordDao keywordDao;
    private final NestAccountDao nestAccountDao;
    private final NestFeatureDao nestFeatureDao;
    private final NestHomeApplianceDao nestHomeApplianceDao;
    private final NestHouseholdDao nestHouseholdDao;
    private final NestHouseholdApplianceDao nestHouseholdApplianceDao;
    private final OtherAssetDao otherAssetDao;
    private final PlaylistDao playlistDao;
    private final PlaylistEntryDao playlistEntryDao;
    private final ProductTypeDao productTypeDao;
    private final PushConfigurationDao pushConfigurationDao;
    private final PushKeyDao pushKeyDao;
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
    private final AmazonDashSettingsDao amazonDashSettingsDao;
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

    /**
     * Builds one DAO per entity from the given config map and registers each DAO under its entity
     * class. The map must hold an entry for every DAO class listed here; a missing key makes
     * Map.get return null and construction fails on the following a() call.
     */
    public DaoSession(org.greenrobot.a.d.a_2 db, d identityScopeType,
            Map<Class<? extends org.greenrobot.a.a_2<?, ?>>, org.greenrobot.a.f.a_2>
            daoConfigMap) {
        super(db);

        // Each config goes through the same two steps: the value returned by a() on the map entry
        // is kept, not the map entry itself, and the identity scope type is then applied to that
        // kept value. Every DAO below is built from these kept configs, so this block must finish
        // before any DAO is constructed.
        accountDaoConfig = daoConfigMap.get(AccountDao.class).a();
        accountDaoConfig.a(identityScopeType);

        sydeNiaDaoConfig = daoConfigMap.get(SydeNiaDao.class).a();
        sydeNiaDaoConfig.a(identityScopeType);

        brandDaoConfig = daoConfigMap.get(BrandDao.class).a();
        brandDaoConfig.a(identityScopeType);

        cameraImageDaoConfig = daoConfigMap.get(CameraImageDao.class).a();
        cameraImageDaoConfig.a(identityScopeType);

        cameraImageHeaderDaoConfig = daoConfigMap.get(CameraImageHeaderDao.class).a();
        cameraImageHeaderDaoConfig.a(identityScopeType);

        categoryDaoConfig = daoConfigMap.get(CategoryDao.class).a();
        categoryDaoConfig.a(identityScopeType);

        consumableDaoConfig = daoConfigMap.get(ConsumableDao.class).a();
        consumableDaoConfig.a(identityScopeType);

        consumablePartnerDaoConfig = daoConfigMap.get(ConsumablePartnerDao.class).a();
        consumablePartnerDaoConfig.a(identityScopeType);

        contentDaoConfig = daoConfigMap.get(ContentDao.class).a();
        contentDaoConfig.a(identityScopeType);

        contentKeywordDaoConfig = daoConfigMap.get(ContentKeywordDao.class).a();
        contentKeywordDaoConfig.a(identityScopeType);

        contentVibDaoConfig = daoConfigMap.get(ContentVibDao.class).a();
        contentVibDaoConfig.a(identityScopeType);

        demoAccountDaoConfig = daoConfigMap.get(DemoAccountDao.class).a();
        demoAccountDaoConfig.a(identityScopeType);

        dishwasherTabCounterDataDaoConfig = daoConfigMap.get(DishwasherTabCounterDataDao.class).a();
        dishwasherTabCounterDataDaoConfig.a(identityScopeType);

        eNumberDaoConfig = daoConfigMap.get(ENumberDao.class).a();
        eNumberDaoConfig.a(identityScopeType);

        zenraRioDaoConfig = daoConfigMap.get(ZenraRioDao.class).a();
        zenraRioDaoConfig.a(identityScopeType);

        zenraRioKeywordDaoConfig = daoConfigMap.get(ZenraRioKeywordDao.class).a();
        zenraRioKeywordDaoConfig.a(identityScopeType);

        featureKeyDaoConfig = daoConfigMap.get(FeatureKeyDao.class).a();
        featureKeyDaoConfig.a(identityScopeType);

        globalAssetDaoConfig = daoConfigMap.get(GlobalAssetDao.class).a();
        globalAssetDaoConfig.a(identityScopeType);

        homeApplianceComInformationDaoConfig = daoConfigMap.get(HomeApplianceComInformationDao.class).a();
        homeApplianceComInformationDaoConfig.a(identityScopeType);

        homePrilaBexDaoConfig = daoConfigMap.get(HomePrilaBexDao.class).a();
        homePrilaBexDaoConfig.a(identityScopeType);

        keywordDaoConfig = daoConfigMap.get(KeywordDao.class).a();
        keywordDaoConfig.a(identityScopeType);

        nestAccountDaoConfig = daoConfigMap.get(NestAccountDao.class).a();
        nestAccountDaoConfig.a(identityScopeType);

        nestFeatureDaoConfig = daoConfigMap.get(NestFeatureDao.class).a();
        nestFeatureDaoConfig.a(identityScopeType);

        nestHomeApplianceDaoConfig = daoConfigMap.get(NestHomeApplianceDao.class).a();
        nestHomeApplianceDaoConfig.a(identityScopeType);

        nestHouseholdDaoConfig = daoConfigMap.get(NestHouseholdDao.class).a();
        nestHouseholdDaoConfig.a(identityScopeType);

        nestHouseholdApplianceDaoConfig = daoConfigMap.get(NestHouseholdApplianceDao.class).a();
        nestHouseholdApplianceDaoConfig.a(identityScopeType);

        otherAssetDaoConfig = daoConfigMap.get(OtherAssetDao.class).a();
        otherAssetDaoConfig.a(identityScopeType);

        playlistDaoConfig = daoConfigMap.get(PlaylistDao.class).a();
        playlistDaoConfig.a(identityScopeType);

        playlistEntryDaoConfig = daoConfigMap.get(PlaylistEntryDao.class).a();
        playlistEntryDaoConfig.a(identityScopeType);

        productTypeDaoConfig = daoConfigMap.get(ProductTypeDao.class).a();
        productTypeDaoConfig.a(identityScopeType);

        pushConfigurationDaoConfig = daoConfigMap.get(PushConfigurationDao.class).a();
        pushConfigurationDaoConfig.a(identityScopeType);

        pushKeyDaoConfig = daoConfigMap.get(PushKeyDao.class).a();
        pushKeyDaoConfig.a(identityScopeType);

        recipeDaoConfig = daoConfigMap.get(RecipeDao.class).a();
        recipeDaoConfig.a(identityScopeType);

        recipeIngredientDaoConfig = daoConfigMap.get(RecipeIngredientDao.class).a();
        recipeIngredientDaoConfig.a(identityScopeType);

        recipeIngredientListDaoConfig = daoConfigMap.get(RecipeIngredientListDao.class).a();
        recipeIngredientListDaoConfig.a(identityScopeType);

        recipeStepDaoConfig = daoConfigMap.get(RecipeStepDao.class).a();
        recipeStepDaoConfig.a(identityScopeType);

        programInstructionDaoConfig = daoConfigMap.get(ProgramInstructionDao.class).a();
        programInstructionDaoConfig.a(identityScopeType);

        programInstructionVibDaoConfig = daoConfigMap.get(ProgramInstructionVibDao.class).a();
        programInstructionVibDaoConfig.a(identityScopeType);

        alternativeSettingDaoConfig = daoConfigMap.get(AlternativeSettingDao.class).a();
        alternativeSettingDaoConfig.a(identityScopeType);

        relatedKeywordDaoConfig = daoConfigMap.get(RelatedKeywordDao.class).a();
        relatedKeywordDaoConfig.a(identityScopeType);

        searchKeyDaoConfig = daoConfigMap.get(SearchKeyDao.class).a();
        searchKeyDaoConfig.a(identityScopeType);

        sdkClientDaoConfig = daoConfigMap.get(SDKClientDao.class).a();
        sdkClientDaoConfig.a(identityScopeType);

        sdkClientScopeDaoConfig = daoConfigMap.get(SDKClientScopeDao.class).a();
        sdkClientScopeDaoConfig.a(identityScopeType);

        smartDeviceDaoConfig = daoConfigMap.get(SmartDeviceDao.class).a();
        smartDeviceDaoConfig.a(identityScopeType);

        userDaoConfig = daoConfigMap.get(UserDao.class).a();
        userDaoConfig.a(identityScopeType);

        vibDaoConfig = daoConfigMap.get(VibDao.class).a();
        vibDaoConfig.a(identityScopeType);

        amazonDashSettingsDaoConfig = daoConfigMap.get(AmazonDashSettingsDao.class).a();
        amazonDashSettingsDaoConfig.a(identityScopeType);

        miriVelSettingsDaoConfig = daoConfigMap.get(MiriVelSettingsDao.class).a();
        miriVelSettingsDaoConfig.a(identityScopeType);

        miriVelSettingsAdviceDaoConfig = daoConfigMap.get(MiriVelSettingsAdviceDao.class).a();
        miriVelSettingsAdviceDaoConfig.a(identityScopeType);

        miriVelObjectInfoDaoConfig = daoConfigMap.get(MiriVelObjectInfoDao.class).a();
        miriVelObjectInfoDaoConfig.a(identityScopeType);

        miriVelObjectBoundaryDaoConfig = daoConfigMap.get(MiriVelObjectBoundaryDao.class).a();
        miriVelObjectBoundaryDaoConfig.a(identityScopeType);

        miriVelObjectDaoConfig = daoConfigMap.get(MiriVelObjectDao.class).a();
        miriVelObjectDaoConfig.a(identityScopeType);

        miriVelDataDaoConfig = daoConfigMap.get(MiriVelDataDao.class).a();
        miriVelDataDaoConfig.a(identityScopeType);

        miriVelAdviceDaoConfig = daoConfigMap.get(MiriVelAdviceDao.class).a();
        miriVelAdviceDaoConfig.a(identityScopeType);

        inventoryItemDaoConfig = daoConfigMap.get(InventoryItemDao.class).a();
        inventoryItemDaoConfig.a(identityScopeType);

        inventoryOriginsDaoConfig = daoConfigMap.get(InventoryOriginsDao.class).a();
        inventoryOriginsDaoConfig.a(identityScopeType);

        inventoryRFIDOriginDaoConfig = daoConfigMap.get(InventoryRFIDOriginDao.class).a();
        inventoryRFIDOriginDaoConfig.a(identityScopeType);

        inventoryManualOriginDaoConfig = daoConfigMap.get(InventoryManualOriginDao.class).a();
        inventoryManualOriginDaoConfig.a(identityScopeType);

        // Each DAO gets its own config plus this session. Adding an entity means touching five
        // places: the config field, the DAO field, the config block above, this list, and the
        // registration list below, plus clear() and a getter.
        accountDao = new AccountDao(accountDaoConfig, this);
        sydeNiaDao = new SydeNiaDao(sydeNiaDaoConfig, this);
        brandDao = new BrandDao(brandDaoConfig, this);
        cameraImageDao = new CameraImageDao(cameraImageDaoConfig, this);
        cameraImageHeaderDao = new CameraImageHeaderDao(cameraImageHeaderDaoConfig, this);
        categoryDao = new CategoryDao(categoryDaoConfig, this);
        consumableDao = new ConsumableDao(consumableDaoConfig, this);
        consumablePartnerDao = new ConsumablePartnerDao(consumablePartnerDaoConfig, this);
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
        homeApplianceComInformationDao = new HomeApplianceComInformationDao(homeApplianceComInformationDaoConfig, this);
        homePrilaBexDao = new HomePrilaBexDao(homePrilaBexDaoConfig, this);
        keywordDao = new KeywordDao(keywordDaoConfig, this);
        nestAccountDao = new NestAccountDao(nestAccountDaoConfig, this);
        nestFeatureDao = new NestFeatureDao(nestFeatureDaoConfig, this);
        nestHomeApplianceDao = new NestHomeApplianceDao(nestHomeApplianceDaoConfig, this);
        nestHouseholdDao = new NestHouseholdDao(nestHouseholdDaoConfig, this);
        nestHouseholdApplianceDao = new NestHouseholdApplianceDao(nestHouseholdApplianceDaoConfig, this);
        otherAssetDao = new OtherAssetDao(otherAssetDaoConfig, this);
        playlistDao = new PlaylistDao(playlistDaoConfig, this);
        playlistEntryDao = new PlaylistEntryDao(playlistEntryDaoConfig, this);
        productTypeDao = new ProductTypeDao(productTypeDaoConfig, this);
        pushConfigurationDao = new PushConfigurationDao(pushConfigurationDaoConfig, this);
        pushKeyDao = new PushKeyDao(pushKeyDaoConfig, this);
        recipeDao = new RecipeDao(recipeDaoConfig, this);
        recipeIngredientDao = new RecipeIngredientDao(recipeIngredientDaoConfig, this);
        recipeIngredientListDao = new RecipeIngredientListDao(recipeIngredientListDaoConfig, this);
        recipeStepDao = new RecipeStepDao(recipeStepDaoConfig, this);
        programInstructionDao = new ProgramInstructionDao(programInstructionDaoConfig, this);
        programInstructionVibDao = new ProgramInstructionVibDao(programInstructionVibDaoConfig, this);
        alternativeSettingDao = new AlternativeSettingDao(alternativeSettingDaoConfig, this);
        relatedKeywordDao = new RelatedKeywordDao(relatedKeywordDaoConfig, this);
        searchKeyDao = new SearchKeyDao(searchKeyDaoConfig, this);
        sdkClientDao = new SDKClientDao(sdkClientDaoConfig, this);
        sdkClientScopeDao = new SDKClientScopeDao(sdkClientScopeDaoConfig, this);
        smartDeviceDao = new SmartDeviceDao(smartDeviceDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        vibDao = new VibDao(vibDaoConfig, this);
        amazonDashSettingsDao = new AmazonDashSettingsDao(amazonDashSettingsDaoConfig, this);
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

        // Registers each DAO under its entity class. Several entity class names differ from their
        // DAO names, for example ZenraRioPrimary with zenraRioDao, Vibration with vibDao
        // and InventoryOrigin with inventoryOriginsDao. Keep these pairs as they are when
        // renaming.
        a(Account.class, accountDao);
        a(SydeNia.class, sydeNiaDao);
        a(Brand.class, brandDao);
        a(CameraImage.class, cameraImageDao);
        a(CameraImageHeader.class, cameraImageHeaderDao);
        a(Category.class, categoryDao);
        a(Consumable.class, consumableDao);
        a(ConsumablePartner.class, consumablePartnerDao);
        a(Content.class, contentDao);
        a(ContentKeyword.class, contentKeywordDao);
        a(ContentVib.class, contentVibDao);
        a(DemoAccount.class, demoAccountDao);
        a(DishwasherTabCounterData.class, dishwasherTabCounterDataDao);
        a(ENumber.class, eNumberDao);
        a(ZenraRioPrimary.class, zenraRioDao);
        a(ZenraRioKeyword.class, zenraRioKeywordDao);
        a(FeatureKey.class, featureKeyDao);
        a(GlobalAsset.class, globalAssetDao);
        a(HomeApplianceComInformation.class, homeApplianceComInformationDao);
        a(HomePrilaBex.class, homePrilaBexDao);
        a(Keyword.class, keywordDao);
        a(NestAccount.class, nestAccountDao);
        a(NestFeature.class, nestFeatureDao);
        a(NestHomeAppliance.class, nestHomeApplianceDao);
        a(NestHousehold.class, nestHouseholdDao);
        a(NestHouseholdAppliance.class, nestHouseholdApplianceDao);
        a(OtherAsset.class, otherAssetDao);
        a(Playlist.class, playlistDao);
        a(PlaylistEntry.class, playlistEntryDao);
        a(ProductType.class, productTypeDao);
        a(PushConfiguration.class, pushConfigurationDao);
        a(PushKey.class, pushKeyDao);
        a(Recipe.class, recipeDao);
        a(RecipeIngredient.class, recipeIngredientDao);
        a(RecipeIngredientList.class, recipeIngredientListDao);
        a(RecipeStep.class, recipeStepDao);
        a(ProgramInstruction.class, programInstructionDao);
        a(ProgramInstructionVib.class, programInstructionVibDao);
        a(AlternativeSetting.class, alternativeSettingDao);
        a(RelatedKeyword.class, relatedKeywordDao);
        a(SearchKey.class, searchKeyDao);
        a(SdkClient.class, sdkClientDao);
        a(SdkClientScope.class, sdkClientScopeDao);
        a(SmartDevice.class, smartDeviceDao);
        a(User.class, userDao);
        a(Vibration.class, vibDao);
        a(AmazonDashSettings.class, amazonDashSettingsDao);
        a(MiriVelSettings.class, miriVelSettingsDao);
        a(MiriVelSettingsAdvice.class, miriVelSettingsAdviceDao);
        a(MiriVelObjectInfo.class, miriVelObjectInfoDao);
        a(MiriVelObjectBoundary.class, miriVelObjectBoundaryDao);
        a(MiriVelObject.class, miriVelObjectDao);
        a(MiriVelData.class, miriVelDataDao);
        a(MiriVelAdvice.class, miriVelAdviceDao);
        a(InventoryItem.class, inventoryItemDao);
        a(InventoryOrigin.class, inventoryOriginsDao);
        a(InventoryRfidOrigin.class, inventoryRFIDOriginDao);
        a(InventoryManualOrigin.class, inventoryManualOriginDao);
    }
    
    /**
     * Calls c() on the config of every entity held by this session. A config that is added in the
     * constructor but left out here is skipped by this method.
     */
    public void clear() {
        accountDaoConfig.c();
        sydeNiaDaoConfig.c();
        brandDaoConfig.c();
        cameraImageDaoConfig.c();
        cameraImageHeaderDaoConfig.c();
        categoryDaoConfig.c();
        consumableDaoConfig.c();
        consumablePartnerDaoConfig.c();
        contentDaoConfig.c();
        contentKeywordDaoConfig.c();
        contentVibDaoConfig.c();
        demoAccountDaoConfig.c();
        dishwasherTabCounterDataDaoConfig.c();
        eNumberDaoConfig.c();
        zenraRioDaoConfig.c();
        zenraRioKeywordDaoConfig.c();
        featureKeyDaoConfig.c();
        globalAssetDaoConfig.c();
        homeApplianceComInformationDaoConfig.c();
        homePrilaBexDaoConfig.c();
        keywordDaoConfig.c();
        nestAccountDaoConfig.c();
        nestFeatureDaoConfig.c();
        nestHomeApplianceDaoConfig.c();
        nestHouseholdDaoConfig.c();
        nestHouseholdApplianceDaoConfig.c();
        otherAssetDaoConfig.c();
        playlistDaoConfig.c();
        playlistEntryDaoConfig.c();
        productTypeDaoConfig.c();
        pushConfigurationDaoConfig.c();
        pushKeyDaoConfig.c();
        recipeDaoConfig.c();
        recipeIngredientDaoConfig.c();
        recipeIngredientListDaoConfig.c();
        recipeStepDaoConfig.c();
        programInstructionDaoConfig.c();
        programInstructionVibDaoConfig.c();
        alternativeSettingDaoConfig.c();
        relatedKeywordDaoConfig.c();
        searchKeyDaoConfig.c();
        sdkClientDaoConfig.c();
        sdkClientScopeDaoConfig.c();
        smartDeviceDaoConfig.c();
        userDaoConfig.c();
        vibDaoConfig.c();
        amazonDashSettingsDaoConfig.c();
        miriVelSettingsDaoConfig.c();
        miriVelSettingsAdviceDaoConfig.c();
        miriVelObjectInfoDaoConfig.c();
        miriVelObjectBoundaryDaoConfig.c();
        miriVelObjectDaoConfig.c();
        miriVelDataDaoConfig.c();
        miriVelAdviceDaoConfig.c();
        inventoryItemDaoConfig.c();
        inventoryOriginsDaoConfig.c();
        inventoryRFIDOriginDaoConfig.c();
        inventoryManualOriginDaoConfig.c();
    }

    public AccountDao getAccountDao() {
        return accountDao;
    }

    public SydeNiaDao getSydeNiaDao() {
        return sydeNiaDao;
    }

    public BrandDao getBrandDao() {
        return brandDao;
    }

    public CameraImageDao getCameraImageDao() {
        return cameraImageDao;
    }

    public CameraImageHeaderDao getCameraImageHeaderDao() {
        return cameraImageHeaderDao;
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public ConsumableDao getConsumableDao() {
        return consumableDao;
    }

    public ConsumablePartnerDao getConsumablePartnerDao() {
        return consumablePartnerDao;
    }

    public ContentDao getContentDao() {
        return contentDao;
    }

    public ContentKeywordDao getContentKeywordDao() {
        return contentKeywordDao;
    }

    public ContentVibDao getContentVibDao() {
        return contentVibDao;
    }

    public DemoAccountDao getDemoAccountDao() {
        return demoAccountDao;
    }

    public DishwasherTabCounterDataDao getDishwasherTabCounterDataDao() {
        return dishwasherTabCounterDataDao;
    }

    public ENumberDao getENumberDao() {
        return eNumberDao;
    }

    public ZenraRioDao getZenraRioDao() {
        return zenraRioDao;
    }

    public ZenraRioKeywordDao getZenraRioKeywordDao() {
        return zenraRioKeywordDao;
    }

    public FeatureKeyDao getFeatureKeyDao() {
        return featureKeyDao;
    }

    public GlobalAssetDao getGlobalAssetDao() {
        return globalAssetDao;
    }

    public HomeApplianceComInformationDao getHomeApplianceComInformationDao() {
        return homeApplianceComInformationDao;
    }

    public HomePrilaBexDao getHomePrilaBexDao() {
        return homePrilaBexDao;
    }

    public KeywordDao getKeywordDao() {
        return keywordDao;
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

    public NestHouseholdDao getNestHouseholdDao() {
        return nestHouseholdDao;
    }

    public NestHouseholdApplianceDao getNestHouseholdApplianceDao() {
        return nestHouseholdApplianceDao;
    }

    public OtherAssetDao getOtherAssetDao() {
        return otherAssetDao;
    }

    public PlaylistDao getPlaylistDao() {
        return playlistDao;
    }

    public PlaylistEntryDao getPlaylistEntryDao() {
        return playlistEntryDao;
    }

    public ProductTypeDao getProductTypeDao() {
        return productTypeDao;
    }

    public PushConfigurationDao getPushConfigurationDao() {
        return pushConfigurationDao;
    }

    public PushKeyDao getPushKeyDao() {
        return pushKeyDao;
    }

    public RecipeDao getRecipeDao() {
        return recipeDao;
    }

    public RecipeIngredientDao getRecipeIngredientDao() {
        return recipeIngredientDao;
    }

    public RecipeIngredientListDao getRecipeIngredientListDao() {
        return recipeIngredientListDao;
    }

    public RecipeStepDao getRecipeStepDao() {
        return recipeStepDao;
    }

    public ProgramInstructionDao getProgramInstructionDao() {
        return programInstructionDao;
    }

    public ProgramInstructionVibDao getProgramInstructionVibDao() {
        return programInstructionVibDao;
    }

    public AlternativeSettingDao getAlternativeSettingDao() {
        return alternativeSettingDao;
    }

    public RelatedKeywordDao getRelatedKeywordDao() {
        return relatedKeywordDao;
    }

    public SearchKeyDao getSearchKeyDao() {
        return searchKeyDao;
    }

    public SDKClientDao getSDKClientDao() {
        return sdkClientDao;
    }

    public SDKClientScopeDao getSDKClientScopeDao() {
        return sdkClientScopeDao;
    }

    public SmartDeviceDao getSmartDeviceDao() {
        return smartDeviceDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public VibDao getVibDao() {
        return vibDao;
    }

    public AmazonDashSettingsDao getAmazonDashSettingsDao() {
        return amazonDashSettingsDao;
    }

    public MiriVelSettingsDao getMiriVelSettingsDao() {
        return miriVelSettingsDao;
    }

    public MiriVelSettingsAdviceDao getMiriVelSettingsAdviceDao() {
        return miriVelSettingsAdviceDao;
    }

    public MiriVelObjectInfoDao getMiriVelObjectInfoDao() {
        return miriVelObjectInfoDao;
    }

    public MiriVelObjectBoundaryDao getMiriVelObjectBoundaryDao() {
        return miriVelObjectBoundaryDao;
    }

    public MiriVelObjectDao getMiriVelObjectDao() {
        return miriVelObjectDao;
    }

    public MiriVelDataDao getMiriVelDataDao() {
        return miriVelDataDao;
    }

    public MiriVelAdviceDao getMiriVelAdviceDao() {
        return miriVelAdviceDao;
    }

    public InventoryItemDao getInventoryItemDao() {
        return inventoryItemDao;
    }

    public InventoryOriginsDao getInventoryOriginsDao() {
        return inventoryOriginsDao;
    }

    public InventoryRFIDOriginDao getInventoryRFIDOriginDao() {
        return inventoryRFIDOriginDao;
    }

    public InventoryManualOriginDao getInventoryManualOriginDao() {
        return inventoryManualOriginDao;
    }

}
