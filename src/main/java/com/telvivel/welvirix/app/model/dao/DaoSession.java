/*
 * Builds and holds, for one database session, a greenDAO DAO for each entity. The public
 * constructor takes each entity's DaoConfig from the shared map and copies it. It gives each copy
 * the requested identity scope, creates the DAO on that copy with this session as owner, and
 * registers the DAO under its entity class, so the base session's generic entity methods can find
 * it. Each config field pairs with one DAO field, one registerDao call, one line in clear() and
 * one getter; these five places must change together when an entity is added or removed. clear()
 * empties the per-entity caches held by the configs, while the configs and DAOs themselves last as
 * long as the session.
 */
package com.telvivel.welvirix.app.model.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;

/**
 * Holds the DAO configurations and the DAOs of all entities.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each entity's DaoConfig, assigned only in the public constructor. Each
     * copy carries the table metadata its DAO reads and, depending on the identity scope type
     * passed in, the cache of entities already loaded for that table; that cache is what clear()
     * empties. After the protected constructor every one of these fields stays null.
     */
    private DaoConfig accountDaoConfig;
    private DaoConfig sydeNiaDaoConfig;
    private DaoConfig brandDaoConfig;
    private DaoConfig cameraImageDaoConfig;
    private DaoConfig cameraImageHeaderDaoConfig;
    private DaoConfig categoryDaoConfig;
    private DaoConfig consumableDaoConfig;
    private DaoConfig consumablePartnerDaoConfig;
    private DaoConfig contentDaoConfig;
    private DaoConfig contentKeywordDaoConfig;
    private DaoConfig contentVibDaoConfig;
    private DaoConfig demoAccountDaoConfig;
    private DaoConfig dishwasherTabCounterDataDaoConfig;
    private DaoConfig eNumberDaoConfig;
    private DaoConfig zenraRioDaoConfig;
    private DaoConfig zenraRioKeywordDaoConfig;
    private DaoConfig featureKeyDaoConfig;
    private DaoConfig globalAssetDaoConfig;
    private DaoConfig homeApplianceComInformationDaoConfig;
    private DaoConfig homePrilaBexDaoConfig;
    private DaoConfig keywordDaoConfig;
    private DaoConfig nestAccountDaoConfig;
    private DaoConfig nestFeatureDaoConfig;
    private DaoConfig nestHomeApplianceDaoConfig;
    private DaoConfig nestHouseholdDaoConfig;
    private DaoConfig nestHouseholdApplianceDaoConfig;
    private DaoConfig otherAssetDaoConfig;
    private DaoConfig playlistDaoConfig;
    private DaoConfig playlistEntryDaoConfig;
    private DaoConfig productTypeDaoConfig;
    private DaoConfig pushConfigurationDaoConfig;
    private DaoConfig pushKeyDaoConfig;
    private DaoConfig recipeDaoConfig;
    private DaoConfig recipeIngredientDaoConfig;
    private DaoConfig recipeIngredientListDaoConfig;
    private DaoConfig recipeStepDaoConfig;
    private DaoConfig programInstructionDaoConfig;
    private DaoConfig programInstructionVibDaoConfig;
    private DaoConfig alternativeSettingDaoConfig;
    private DaoConfig relatedKeywordDaoConfig;
    private DaoConfig searchKeyDaoConfig;
    private DaoConfig sdkClientDaoConfig;
    private DaoConfig sdkClientScopeDaoConfig;
    private DaoConfig smartDeviceDaoConfig;
    private DaoConfig userDaoConfig;
    private DaoConfig vibDaoConfig;
    private DaoConfig amazonDashSettingsDaoConfig;
    private DaoConfig miriVelSettingsDaoConfig;
    private DaoConfig miriVelSettingsAdviceDaoConfig;
    private DaoConfig miriVelObjectInfoDaoConfig;
    private DaoConfig miriVelObjectBoundaryDaoConfig;
    private DaoConfig miriVelObjectDaoConfig;
    private DaoConfig miriVelDataDaoConfig;
    private DaoConfig miriVelAdviceDaoConfig;
    private DaoConfig inventoryItemDaoConfig;
    private DaoConfig inventoryOriginsDaoConfig;
    private DaoConfig inventoryRFIDOriginDaoConfig;
    private DaoConfig inventoryManualOriginDaoConfig;

    /**
     * DAOs built from the configs above, each created exactly once in the public constructor and
     * given this session as its owner. The getters hand out these same instances for the whole
     * life of the session; nothing here rebuilds or replaces them.
     */
    private AccountDao accountDao;
    private SydeNiaDao sydeNiaDao;
    private BrandDao brandDao;
    private CameraImageDao cameraImageDao;
    private CameraImageHeaderDao cameraImageHeaderDao;
    private CategoryDao categoryDao;
    private ConsumableDao consumableDao;
    private ConsumablePartnerDao consumablePartnerDao;
    private ContentDao contentDao;
    private ContentKeywordDao contentKeywordDao;
    private ContentVibDao contentVibDao;
    private DemoAccountDao demoAccountDao;
    private DishwasherTabCounterDataDao dishwasherTabCounterDataDao;
    private ENumberDao eNumberDao;
    private ZenraRioDao zenraRioDao;
    private ZenraRioKeywordDao zenraRioKeywordDao;
    private FeatureKeyDao featureKeyDao;
    private GlobalAssetDao globalAssetDao;
    private HomeApplianceComInformationDao homeApplianceComInformationDao;
    private HomePrilaBexDao homePrilaBexDao;
    private KeywordDao keywordDao;
    private NestAccountDao nestAccountDao;
    private NestFeatureDao nestFeatureDao;
    private NestHomeApplianceDao nestHomeApplianceDao;
    private NestHouseholdDao nestHouseholdDao;
    private NestHouseholdApplianceDao nestHouseholdApplianceDao;
    private OtherAssetDao otherAssetDao;
    private PlaylistDao playlistDao;
    private PlaylistEntryDao playlistEntryDao;
    private ProductTypeDao productTypeDao;
    private PushConfigurationDao pushConfigurationDao;
    private PushKeyDao pushKeyDao;
    private RecipeDao recipeDao;
    private RecipeIngredientDao recipeIngredientDao;
    private RecipeIngredientListDao recipeIngredientListDao;
    private RecipeStepDao recipeStepDao;
    private ProgramInstructionDao programInstructionDao;
    private ProgramInstructionVibDao programInstructionVibDao;
    private AlternativeSettingDao alternativeSettingDao;
    private RelatedKeywordDao relatedKeywordDao;
    private SearchKeyDao searchKeyDao;
    private SDKClientDao sdkClientDao;
    private SDKClientScopeDao sdkClientScopeDao;
    private SmartDeviceDao smartDeviceDao;
    private UserDao userDao;
    private VibDao vibDao;
    private AmazonDashSettingsDao amazonDashSettingsDao;
    private MiriVelSettingsDao miriVelSettingsDao;
    private MiriVelSettingsAdviceDao miriVelSettingsAdviceDao;
    private MiriVelObjectInfoDao miriVelObjectInfoDao;
    private MiriVelObjectBoundaryDao miriVelObjectBoundaryDao;
    private MiriVelObjectDao miriVelObjectDao;
    private MiriVelDataDao miriVelDataDao;
    private MiriVelAdviceDao miriVelAdviceDao;
    private InventoryItemDao inventoryItemDao;
    private InventoryOriginsDao inventoryOriginsDao;
    private InventoryRFIDOriginDao inventoryRFIDOriginDao;
    private InventoryManualOriginDao inventoryManualOriginDao;

    /**
     * For a session subclass that clones, builds and registers its own configs and DAOs and
     * overrides the getters: only the database is set here.
     */
    protected DaoSession(Database db) {
        // super(db) stores the database in the base session, and nothing else happens: no config
        // is cloned and no DAO is built or registered. Every field of this class therefore stays
        // null, and any inherited method that reads these fields, clear() included, needs the
        // subclass to override it.
        super(db);
    }

    /**
     * Builds one DAO per entity from the given config map and registers each DAO under its entity
     * class. The map must hold an entry for every DAO class listed here; a missing key makes
     * Map.get return null and construction fails on the following clone() call.
     */
    public DaoSession(Database db, IdentityScopeType identityScopeType,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Java requires this call first; it gives the base session the database that its own
        // transaction helpers, such as runInTx, work on.
        super(db);

        // Each config goes through the same two steps: the value returned by clone() on the map entry
        // is kept, not the map entry itself, and the identity scope type is then applied to that
        // kept value. Every DAO below is built from these kept configs, so this block must finish
        // before any DAO is constructed.
        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        // Cloning keeps sessions apart. The identity scope lives in the config, so two sessions
        // that both used the map entry directly would share, and overwrite, one another's scope.
        // With a clone, each session built from the same map gets a config of its own.
        accountDaoConfig.initIdentityScope(identityScopeType);

        sydeNiaDaoConfig = daoConfigMap.get(SydeNiaDao.class).clone();
        // initIdentityScope sets the scope on this copy. With IdentityScopeType.None the copy
        // keeps no cache, and every load builds a fresh entity object. With Session it gets a new
        // empty cache keyed by primary key, so loading the same row twice in this session returns
        // the same object.
        sydeNiaDaoConfig.initIdentityScope(identityScopeType);

        brandDaoConfig = daoConfigMap.get(BrandDao.class).clone();
        brandDaoConfig.initIdentityScope(identityScopeType);

        cameraImageDaoConfig = daoConfigMap.get(CameraImageDao.class).clone();
        cameraImageDaoConfig.initIdentityScope(identityScopeType);

        cameraImageHeaderDaoConfig = daoConfigMap.get(CameraImageHeaderDao.class).clone();
        cameraImageHeaderDaoConfig.initIdentityScope(identityScopeType);

        categoryDaoConfig = daoConfigMap.get(CategoryDao.class).clone();
        categoryDaoConfig.initIdentityScope(identityScopeType);

        consumableDaoConfig = daoConfigMap.get(ConsumableDao.class).clone();
        consumableDaoConfig.initIdentityScope(identityScopeType);

        consumablePartnerDaoConfig = daoConfigMap.get(ConsumablePartnerDao.class).clone();
        consumablePartnerDaoConfig.initIdentityScope(identityScopeType);

        contentDaoConfig = daoConfigMap.get(ContentDao.class).clone();
        contentDaoConfig.initIdentityScope(identityScopeType);

        contentKeywordDaoConfig = daoConfigMap.get(ContentKeywordDao.class).clone();
        contentKeywordDaoConfig.initIdentityScope(identityScopeType);

        contentVibDaoConfig = daoConfigMap.get(ContentVibDao.class).clone();
        contentVibDaoConfig.initIdentityScope(identityScopeType);

        demoAccountDaoConfig = daoConfigMap.get(DemoAccountDao.class).clone();
        demoAccountDaoConfig.initIdentityScope(identityScopeType);

        dishwasherTabCounterDataDaoConfig = daoConfigMap.get(DishwasherTabCounterDataDao.class).clone();
        dishwasherTabCounterDataDaoConfig.initIdentityScope(identityScopeType);

        eNumberDaoConfig = daoConfigMap.get(ENumberDao.class).clone();
        eNumberDaoConfig.initIdentityScope(identityScopeType);

        zenraRioDaoConfig = daoConfigMap.get(ZenraRioDao.class).clone();
        zenraRioDaoConfig.initIdentityScope(identityScopeType);

        zenraRioKeywordDaoConfig = daoConfigMap.get(ZenraRioKeywordDao.class).clone();
        zenraRioKeywordDaoConfig.initIdentityScope(identityScopeType);

        featureKeyDaoConfig = daoConfigMap.get(FeatureKeyDao.class).clone();
        featureKeyDaoConfig.initIdentityScope(identityScopeType);

        globalAssetDaoConfig = daoConfigMap.get(GlobalAssetDao.class).clone();
        globalAssetDaoConfig.initIdentityScope(identityScopeType);

        homeApplianceComInformationDaoConfig = daoConfigMap.get(HomeApplianceComInformationDao.class).clone();
        homeApplianceComInformationDaoConfig.initIdentityScope(identityScopeType);

        // This config and the homePrilaBexDao built from it are the ones registered below for the
        // HomeAppliance2 entity class; the names differ, so search for both when changing either.
        homePrilaBexDaoConfig = daoConfigMap.get(HomePrilaBexDao.class).clone();
        homePrilaBexDaoConfig.initIdentityScope(identityScopeType);

        keywordDaoConfig = daoConfigMap.get(KeywordDao.class).clone();
        keywordDaoConfig.initIdentityScope(identityScopeType);

        nestAccountDaoConfig = daoConfigMap.get(NestAccountDao.class).clone();
        nestAccountDaoConfig.initIdentityScope(identityScopeType);

        nestFeatureDaoConfig = daoConfigMap.get(NestFeatureDao.class).clone();
        nestFeatureDaoConfig.initIdentityScope(identityScopeType);

        nestHomeApplianceDaoConfig = daoConfigMap.get(NestHomeApplianceDao.class).clone();
        nestHomeApplianceDaoConfig.initIdentityScope(identityScopeType);

        nestHouseholdDaoConfig = daoConfigMap.get(NestHouseholdDao.class).clone();
        nestHouseholdDaoConfig.initIdentityScope(identityScopeType);

        nestHouseholdApplianceDaoConfig = daoConfigMap.get(NestHouseholdApplianceDao.class).clone();
        nestHouseholdApplianceDaoConfig.initIdentityScope(identityScopeType);

        otherAssetDaoConfig = daoConfigMap.get(OtherAssetDao.class).clone();
        otherAssetDaoConfig.initIdentityScope(identityScopeType);

        playlistDaoConfig = daoConfigMap.get(PlaylistDao.class).clone();
        playlistDaoConfig.initIdentityScope(identityScopeType);

        playlistEntryDaoConfig = daoConfigMap.get(PlaylistEntryDao.class).clone();
        playlistEntryDaoConfig.initIdentityScope(identityScopeType);

        productTypeDaoConfig = daoConfigMap.get(ProductTypeDao.class).clone();
        productTypeDaoConfig.initIdentityScope(identityScopeType);

        pushConfigurationDaoConfig = daoConfigMap.get(PushConfigurationDao.class).clone();
        pushConfigurationDaoConfig.initIdentityScope(identityScopeType);

        pushKeyDaoConfig = daoConfigMap.get(PushKeyDao.class).clone();
        pushKeyDaoConfig.initIdentityScope(identityScopeType);

        recipeDaoConfig = daoConfigMap.get(RecipeDao.class).clone();
        recipeDaoConfig.initIdentityScope(identityScopeType);

        recipeIngredientDaoConfig = daoConfigMap.get(RecipeIngredientDao.class).clone();
        recipeIngredientDaoConfig.initIdentityScope(identityScopeType);

        recipeIngredientListDaoConfig = daoConfigMap.get(RecipeIngredientListDao.class).clone();
        recipeIngredientListDaoConfig.initIdentityScope(identityScopeType);

        recipeStepDaoConfig = daoConfigMap.get(RecipeStepDao.class).clone();
        recipeStepDaoConfig.initIdentityScope(identityScopeType);

        programInstructionDaoConfig = daoConfigMap.get(ProgramInstructionDao.class).clone();
        programInstructionDaoConfig.initIdentityScope(identityScopeType);

        programInstructionVibDaoConfig = daoConfigMap.get(ProgramInstructionVibDao.class).clone();
        programInstructionVibDaoConfig.initIdentityScope(identityScopeType);

        alternativeSettingDaoConfig = daoConfigMap.get(AlternativeSettingDao.class).clone();
        alternativeSettingDaoConfig.initIdentityScope(identityScopeType);

        relatedKeywordDaoConfig = daoConfigMap.get(RelatedKeywordDao.class).clone();
        relatedKeywordDaoConfig.initIdentityScope(identityScopeType);

        searchKeyDaoConfig = daoConfigMap.get(SearchKeyDao.class).clone();
        searchKeyDaoConfig.initIdentityScope(identityScopeType);

        // The map key here is SDKClientDao.class, while the field names use sdkClient and the
        // entity registered below is SdkClient. The lookup only matches a map keyed by this exact
        // class object.
        sdkClientDaoConfig = daoConfigMap.get(SDKClientDao.class).clone();
        sdkClientDaoConfig.initIdentityScope(identityScopeType);

        sdkClientScopeDaoConfig = daoConfigMap.get(SDKClientScopeDao.class).clone();
        sdkClientScopeDaoConfig.initIdentityScope(identityScopeType);

        smartDeviceDaoConfig = daoConfigMap.get(SmartDeviceDao.class).clone();
        smartDeviceDaoConfig.initIdentityScope(identityScopeType);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(identityScopeType);

        vibDaoConfig = daoConfigMap.get(VibDao.class).clone();
        vibDaoConfig.initIdentityScope(identityScopeType);

        amazonDashSettingsDaoConfig = daoConfigMap.get(AmazonDashSettingsDao.class).clone();
        amazonDashSettingsDaoConfig.initIdentityScope(identityScopeType);

        miriVelSettingsDaoConfig = daoConfigMap.get(MiriVelSettingsDao.class).clone();
        miriVelSettingsDaoConfig.initIdentityScope(identityScopeType);

        miriVelSettingsAdviceDaoConfig = daoConfigMap.get(MiriVelSettingsAdviceDao.class).clone();
        miriVelSettingsAdviceDaoConfig.initIdentityScope(identityScopeType);

        miriVelObjectInfoDaoConfig = daoConfigMap.get(MiriVelObjectInfoDao.class).clone();
        miriVelObjectInfoDaoConfig.initIdentityScope(identityScopeType);

        miriVelObjectBoundaryDaoConfig = daoConfigMap.get(MiriVelObjectBoundaryDao.class).clone();
        miriVelObjectBoundaryDaoConfig.initIdentityScope(identityScopeType);

        miriVelObjectDaoConfig = daoConfigMap.get(MiriVelObjectDao.class).clone();
        miriVelObjectDaoConfig.initIdentityScope(identityScopeType);

        miriVelDataDaoConfig = daoConfigMap.get(MiriVelDataDao.class).clone();
        miriVelDataDaoConfig.initIdentityScope(identityScopeType);

        miriVelAdviceDaoConfig = daoConfigMap.get(MiriVelAdviceDao.class).clone();
        miriVelAdviceDaoConfig.initIdentityScope(identityScopeType);

        inventoryItemDaoConfig = daoConfigMap.get(InventoryItemDao.class).clone();
        inventoryItemDaoConfig.initIdentityScope(identityScopeType);

        inventoryOriginsDaoConfig = daoConfigMap.get(InventoryOriginsDao.class).clone();
        inventoryOriginsDaoConfig.initIdentityScope(identityScopeType);

        inventoryRFIDOriginDaoConfig = daoConfigMap.get(InventoryRFIDOriginDao.class).clone();
        inventoryRFIDOriginDaoConfig.initIdentityScope(identityScopeType);

        inventoryManualOriginDaoConfig = daoConfigMap.get(InventoryManualOriginDao.class).clone();
        // Last config copy. A new entity's clone and initIdentityScope pair goes in this block as
        // well, so its scope is set before its DAO is constructed.
        inventoryManualOriginDaoConfig.initIdentityScope(identityScopeType);

        // Each DAO constructor reads its config's identity scope once and keeps it, which is why
        // the scopes above are initialised first. A scope set on a config after its DAO exists
        // would not be used by that DAO. Every DAO gets the per-session copy kept in the field,
        // never the shared map entry.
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
        // All DAOs exist before the registrations below, so each registerDao call receives a built
        // instance rather than a null field.
        inventoryManualOriginDao = new InventoryManualOriginDao(inventoryManualOriginDaoConfig, this);

        // Registers each DAO under its entity class. Several entity class names differ from their
        // DAO names, for example ZenraRioPrimary with zenraRioDao, Vibration with vibDao
        // and InventoryOrigin with inventoryOriginsDao. Keep these pairs as they are when
        // renaming.
        registerDao(Account.class, accountDao);
        // registerDao stores each pair in the base session's entity-to-DAO map. A second
        // registration for the same entity class would replace the first, and each class appears
        // once in this list. Its generic signature ties the class to the DAO's entity type, so a
        // mismatched pair fails to compile instead of failing at run time.
        registerDao(SydeNia.class, sydeNiaDao);
        registerDao(Brand.class, brandDao);
        registerDao(CameraImage.class, cameraImageDao);
        registerDao(CameraImageHeader.class, cameraImageHeaderDao);
        registerDao(Category.class, categoryDao);
        registerDao(Consumable.class, consumableDao);
        registerDao(ConsumablePartner.class, consumablePartnerDao);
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
        // HomeAppliance2 entities are routed to homePrilaBexDao by the session's generic entity
        // methods. A rename on either side has to keep this pair together.
        registerDao(HomeAppliance2.class, homePrilaBexDao);
        registerDao(Keyword.class, keywordDao);
        registerDao(NestAccount.class, nestAccountDao);
        registerDao(NestFeature.class, nestFeatureDao);
        registerDao(NestHomeAppliance.class, nestHomeApplianceDao);
        registerDao(NestHousehold.class, nestHouseholdDao);
        registerDao(NestHouseholdAppliance.class, nestHouseholdApplianceDao);
        registerDao(OtherAsset.class, otherAssetDao);
        registerDao(Playlist.class, playlistDao);
        registerDao(PlaylistEntry.class, playlistEntryDao);
        registerDao(ProductType.class, productTypeDao);
        registerDao(PushConfiguration.class, pushConfigurationDao);
        registerDao(PushKey.class, pushKeyDao);
        registerDao(Recipe.class, recipeDao);
        registerDao(RecipeIngredient.class, recipeIngredientDao);
        registerDao(RecipeIngredientList.class, recipeIngredientListDao);
        registerDao(RecipeStep.class, recipeStepDao);
        registerDao(ProgramInstruction.class, programInstructionDao);
        registerDao(ProgramInstructionVib.class, programInstructionVibDao);
        registerDao(AlternativeSetting.class, alternativeSettingDao);
        registerDao(RelatedKeyword.class, relatedKeywordDao);
        registerDao(SearchKey.class, searchKeyDao);
        // The entity class is spelled SdkClient, while the DAO type is SDKClientDao and the scope
        // entity just below is SDKClientScope. Each registration uses the class exactly as that
        // DAO's entity type is declared.
        registerDao(SdkClient.class, sdkClientDao);
        registerDao(SDKClientScope.class, sdkClientScopeDao);
        registerDao(SmartDevice.class, smartDeviceDao);
        registerDao(User.class, userDao);
        registerDao(Vib.class, vibDao);
        registerDao(AmazonDashSettings.class, amazonDashSettingsDao);
        registerDao(MiriVelSettings.class, miriVelSettingsDao);
        registerDao(MiriVelSettingsAdvice.class, miriVelSettingsAdviceDao);
        registerDao(MiriVelObjectInfo.class, miriVelObjectInfoDao);
        registerDao(MiriVelObjectBoundary.class, miriVelObjectBoundaryDao);
        registerDao(MiriVelObject.class, miriVelObjectDao);
        registerDao(MiriVelData.class, miriVelDataDao);
        registerDao(MiriVelAdvice.class, miriVelAdviceDao);
        registerDao(InventoryItem.class, inventoryItemDao);
        registerDao(InventoryOrigin.class, inventoryOriginsDao);
        registerDao(InventoryRFIDOrigin.class, inventoryRFIDOriginDao);
        registerDao(InventoryManualOrigin.class, inventoryManualOriginDao);
    }
    
    /**
     * Calls clearIdentityScope() on the config of every entity held by this session. A config that is added in the
     * constructor but left out here is skipped by this method.
     */
    public void clear() {
        // Each DAO holds the same scope object as its config, so clearing through the config
        // empties the cache the DAO uses. When the session was built with IdentityScopeType.None
        // there is no scope and each call does nothing. Example with Session scope: loading the
        // Account with key 5 twice before clear() gives one object. Loading it after clear() gives
        // a new object that is not the same reference as the earlier one, so objects held from
        // before clear() are no longer the ones later queries return.
        accountDaoConfig.clearIdentityScope();
        sydeNiaDaoConfig.clearIdentityScope();
        brandDaoConfig.clearIdentityScope();
        cameraImageDaoConfig.clearIdentityScope();
        cameraImageHeaderDaoConfig.clearIdentityScope();
        categoryDaoConfig.clearIdentityScope();
        consumableDaoConfig.clearIdentityScope();
        consumablePartnerDaoConfig.clearIdentityScope();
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
        keywordDaoConfig.clearIdentityScope();
        nestAccountDaoConfig.clearIdentityScope();
        nestFeatureDaoConfig.clearIdentityScope();
        nestHomeApplianceDaoConfig.clearIdentityScope();
        nestHouseholdDaoConfig.clearIdentityScope();
        nestHouseholdApplianceDaoConfig.clearIdentityScope();
        otherAssetDaoConfig.clearIdentityScope();
        playlistDaoConfig.clearIdentityScope();
        playlistEntryDaoConfig.clearIdentityScope();
        productTypeDaoConfig.clearIdentityScope();
        pushConfigurationDaoConfig.clearIdentityScope();
        pushKeyDaoConfig.clearIdentityScope();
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
        amazonDashSettingsDaoConfig.clearIdentityScope();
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
    }

    /**
     * Each getter returns the DAO built once in the public constructor, so repeated calls give the
     * same instance. After the protected constructor a getter returns null unless a subclass
     * overrides it.
     */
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

    /**
     * DemoAccountQueries uses this DAO both to look up Content rows by identifier and to store an
     * account's brands.
     */
    public ContentDao getContentDao() {
        return contentDao;
    }

    public ContentKeywordDao getContentKeywordDao() {
        return contentKeywordDao;
    }

    public ContentVibDao getContentVibDao() {
        return contentVibDao;
    }

    /**
     * DemoAccountQueries reaches demo account rows through this getter, for lookups by identifier,
     * by backend, and by downloaded flag.
     */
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

    /**
     * Returns the DAO registered for the HomeAppliance2 entity class; saveDemoAccount writes an
     * account's home appliances through it.
     */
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

    /**
     * The getter is spelled with upper-case SDK while the field is sdkClientDao; the DAO behind it
     * is the one registered for the SdkClient entity class.
     */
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

    /**
     * No getter exposes a config, so the identity scopes can be reached from outside only through
     * the DAOs and clear().
     */
    public InventoryManualOriginDao getInventoryManualOriginDao() {
        return inventoryManualOriginDao;
    }

}
