/*
 * Builds SearchQuery objects, each pairing a module class with a toast fragment class and an
 * optional parameter map keyed by the KEY_ constants. Fixed queries are created directly.
 * Appliance queries look up modules in the shared ModuleManager and return null when none fits.
 * Content, service and cooking queries mostly differ only in the content-type list and the
 * keyword, vib or id parameters they add. queryForContent chains findMatchingAppliances,
 * findRecentAppliance and findApplianceIdentifier to choose an appliance for a recipe, then
 * delegates to queryByApplianceId.
 */
package com.telvivel.welvirix.app.search;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.Recipe;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.content.cooking.CookingModule;
import com.telvivel.welvirix.app.modules.content.cooking.fragments.CoffeeTipToast;
import com.telvivel.welvirix.app.modules.content.cooking.fragments.FoodInfoFragment;
import com.telvivel.welvirix.app.modules.content.cooking.fragments.HerbSpiceToast;
import com.telvivel.welvirix.app.modules.content.cooking.fragments.RandomRecipeFragment;
import com.telvivel.welvirix.app.modules.content.cooking.fragments.RecentRecipesToast;
import com.telvivel.welvirix.app.modules.content.service.ServiceModule;
import com.telvivel.welvirix.app.modules.content.service.fragments.DiagnosisToastFragment;
import com.telvivel.welvirix.app.modules.content.service.fragments.MyBrandToastFragment;
import com.telvivel.welvirix.app.modules.content.service.fragments.ServiceShopFragment;
import com.telvivel.welvirix.app.modules.content.views2.ContentToastFragment;
import com.telvivel.welvirix.app.modules.content.views2.StorageInfoFragment;
import com.telvivel.welvirix.app.modules.homeappliance.CommandDescriptions;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.CoffeeMakerModule;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.screens.CoffeeMakerToastFragment;
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher2.DishwasherModule;
import com.telvivel.welvirix.app.modules.homeappliance.settings.ProgramStatusView;
import com.telvivel.welvirix.app.modules.homeappliance.hob.HobModule;
import com.telvivel.welvirix.app.modules.homeappliance.hob.overview.HobToastFragment;
import com.telvivel.welvirix.app.modules.homeappliance.hood2.HoodModule;
import com.telvivel.welvirix.app.modules.homeappliance.hood.fragment.HoodStatusFragment;
import com.telvivel.welvirix.app.modules.homeappliance.laundry.washer.WasherModule;
import com.telvivel.welvirix.app.modules.homeappliance.washer.settings.WasherSettingsRepository;
import com.telvivel.welvirix.app.modules.homeappliance.hints.OvenModule;
import com.telvivel.welvirix.app.modules.homeappliance.settings2.StatusIndicatorPresenter;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fragments.RefrigerationStatusController;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer2.FridgeFreezerModule;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer.fragments.FridgeFreezerToastFragment;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;

import java.util.ArrayList;
import java.util.List;

public class SearchQueries {
	// Common keys used in query parameters
	public final static String KEY_HA_ID = "haId";
	/**
	 * KEY_HA_VIB holds a single vib string in queryByVibs but a whole list in contentQueryByVibs
	 * and contentQueryByVibsAlt, so code reading this key must accept both forms.
	 */
	public final static String KEY_HA_VIB = "haVib";
	public final static String KEY_HA_BRAND = "haBrand";
	public final static String KEY_CONTENT = "content";
	public final static String KEY_CONTENT_TYPES = "contentTypes";
	/**
	 * In this class KEY_VIBS is only ever set from a List value or from a null list passed in by
	 * the caller.
	 */
	public final static String KEY_VIBS = "vibs";
	public final static String KEY_FEATURE_KEYS = "featureKeys";
	public final static String KEY_HA_TYPES = "haTypes";
	public final static String KEY_KEYWORDS = "keywords";
	public final static String KEY_RELATED_CONTENT_IDENTIFIER = "relatedContentIdentifier";
	public final static String KEY_EXCLUDED_IDENTIFIER = "excludedIdentifier";
	
	private final static String COMMAND_DESCRIPTION_V1 = "commandDescriptionV1";
	private final static String PROGRAM = "program";
	private final static String FEATURE_KEY = "featureKey";
	
    /**
     * Fetched once, when the class is initialised, so AppContainer must already provide its
     * ModuleManager before any method here is first called. Every appliance lookup below shares
     * this one instance.
     */
    private final static ModuleManager applianceProvider = AppContainer.getInstance().getModuleManager();
    
    /**
     * Queries built with only two classes get the empty parameter map that SearchQuery creates by
     * default.
     */
    public static SearchQuery featureQuery() {
        return new SearchQuery(HoodModule.class, HoodStatusFragment.class);
    }
    
    /* appliance specific */
    public static SearchQuery applianceQuery() {
        return new SearchQuery(HobModule.class, HobToastFragment.class);
    }
    
    public static SearchQuery hoodQuery() {
        return new SearchQuery(OvenModule.class, StatusIndicatorPresenter.class);
    }

    public static SearchQuery ovenQuery() {
        return new SearchQuery(DishwasherModule.class, ProgramStatusView.class);
    }
    
    public static SearchQuery coffeeQuery() {
        return new SearchQuery(WasherModule.class, WasherSettingsRepository.class);
    }
    
    public static SearchQuery laundryQuery() {
        return new SearchQuery(CoffeeMakerModule.class, CoffeeMakerToastFragment.class);
    }
    
    public static SearchQuery refrigeratorQuery() {
        return new SearchQuery(FridgeFreezerModule.class, RefrigerationStatusController.class);
    }

    /**
     * Shares its module class with refrigeratorQuery and differs only in the fragment class.
     */
    public static SearchQuery refrigeratorItemQuery() {
        return new SearchQuery(FridgeFreezerModule.class, FridgeFreezerToastFragment.class);
    }
    
    /* user's appliances */
    public static SearchQuery queryByVibs(List<String> vibs) {
        // Module order decides the winner because the outer loop runs over modules. With module A
        // at location "x", module B at "y" and vibs ["y", "x"], A is returned with "x" even though
        // "y" comes first in vibs.
        for (HomeApplianceModule module : applianceProvider.getApplianceModules()) {
            for (String vib : vibs) {
                // Each module's location is compared with every vib. Only the first hit is used,
                // and the matched vib string becomes the single parameter.
                if (module.getHomePrilaBex().getLocation().equals(vib)) {
                    return new SearchQuery(module.getClass(), module.getToastFragmentClass(), MapUtils.<String, Object>mapOf(SearchQueries.KEY_HA_VIB, vib));
                }
            }
        }
        
        // Reached when vibs is empty or no module's location equals any vib, so callers must
        // handle null.
        return null;
    }
    
    public static SearchQuery queryByApplianceId(String deviceCode) {
        // A null id skips the lookup and falls through to null, as does an id with no module
        // behind it.
        if (deviceCode != null) {
            HomeApplianceModule module = applianceProvider.getApplianceModuleById(deviceCode);
            
            if (module != null) {
                // Only the id is stored, under KEY_HA_ID; the module is conveyed solely through
                // its class.
                return new SearchQuery(module.getClass(), module.getToastFragmentClass(), MapUtils.<String, Object>mapOf(SearchQueries.KEY_HA_ID, deviceCode));
            }
        }
        
        return null;
    }
    
    public static SearchQuery queryByApplianceIdAndVibs(String deviceCode, List<String> vibs) {
        if (deviceCode != null) {
            HomeApplianceModule module = applianceProvider.getApplianceModuleById(deviceCode);
            
            // Works like queryByApplianceId but also requires the module's location to appear in
            // vibs. vibs is read only after a module is found, and the vib itself is not stored.
            if (module != null && vibs.contains(module.getHomePrilaBex().getLocation())) {
                return new SearchQuery(module.getClass(), module.getToastFragmentClass(), MapUtils.<String, Object>mapOf(SearchQueries.KEY_HA_ID, deviceCode));
            }
        }
        
        return null;
    }
    
    /* content */
    public static SearchQuery contentQueryByVibAndKeywords(String vib, List<String> keywords) {
        // A null vib leaves the list empty rather than holding null, so contentQueryByKeywords
        // sends an empty vib list.
        List<String> vibs = new ArrayList<String>();
        
        if (vib != null) {
            vibs.add(vib);
        }
        
        // The content type is fixed to CompartmentInfo, whatever keywords are given.
        return new SearchQuery(ServiceModule.class, StorageInfoFragment.class, MapUtils.<String, Object>mapOf(
                SearchQueries.KEY_VIBS, vibs,
                SearchQueries.KEY_KEYWORDS, keywords,
                SearchQueries.KEY_CONTENT_TYPES, CollectionUtils.listOf("CompartmentInfo")));
    }
    
    public static SearchQuery contentQueryByKeywords(List<String> keywords) {
        return contentQueryByVibAndKeywords(null, keywords);
    }
    
    public static SearchQuery contentQueryByKeywordsAndRelated(List<String> keywords, String contentId) {
        // Unlike contentQueryByVibAndKeywords, this adds no KEY_VIBS entry; the related content id
        // goes under KEY_RELATED_CONTENT_IDENTIFIER instead.
        return new SearchQuery(ServiceModule.class, StorageInfoFragment.class, MapUtils.<String, Object>mapOf(       
                SearchQueries.KEY_RELATED_CONTENT_IDENTIFIER, contentId,
                SearchQueries.KEY_KEYWORDS, keywords,
                SearchQueries.KEY_CONTENT_TYPES, CollectionUtils.listOf("CompartmentInfo")));
    }
    
    public static SearchQuery contentQueryByVibsHaTypesContentTypes(List<String> vibs, List<String> haTypes, List<String> contentTypes) {
        // Shared builder for ContentToastFragment queries. Each serviceInfo, manual, accessory and
        // haType helper below routes through it and passes vibs, haTypes and content types as
        // given, null lists included.
        return new SearchQuery(ServiceModule.class, ContentToastFragment.class, MapUtils.<String, Object>mapOf(KEY_VIBS, vibs, KEY_HA_TYPES, haTypes, KEY_CONTENT_TYPES,
                contentTypes));
    }
    
    /**
     * Includes Manual among its five content types. serviceInfoQueryByVibs and
     * defaultServiceInfoQuery send only the other four.
     */
    public static SearchQuery serviceInfoQuery() {
        return contentQueryByVibsHaTypesContentTypes(null, null, CollectionUtils.listOf("CleaningAndCare", "FeatureDescription", "FirstAidAdvice", 
                "ServiceTip", "Manual"));
    }
    
    public static SearchQuery defaultServiceInfoQuery() {        
        // Passes a null vib list, not an empty one.
        return serviceInfoQueryByVibs(null);
    }
    
    public static SearchQuery serviceInfoQueryByVibs(List<String> vibs) {        
        return contentQueryByVibsHaTypesContentTypes(vibs, null, CollectionUtils.listOf("CleaningAndCare", "FeatureDescription", "FirstAidAdvice", 
                "ServiceTip"));
    }
    
    public static SearchQuery serviceInfoQueryByVib(String vib) {        
        // Wraps the single vib in a one-element list, so KEY_VIBS keeps its list form.
        return contentQueryByVibsHaTypesContentTypes(CollectionUtils.listOf(vib), null, CollectionUtils.listOf("CleaningAndCare", "FeatureDescription", 
                "FirstAidAdvice", "ServiceTip"));
    }
    
    public static SearchQuery manualQueryByVibs(List<String> vibs) {        
        // The manualQuery helpers use the four service types plus Manual, while the manualsQuery
        // helpers further down use Manual alone.
        return contentQueryByVibsHaTypesContentTypes(vibs, null, CollectionUtils.listOf("CleaningAndCare", "FeatureDescription", "FirstAidAdvice", 
                "ServiceTip", "Manual"));
    }
    
    public static SearchQuery manualQueryByVib(String vib) {        
        return contentQueryByVibsHaTypesContentTypes(CollectionUtils.listOf(vib), null, CollectionUtils.listOf("CleaningAndCare", "FeatureDescription", 
                "FirstAidAdvice", "ServiceTip", "Manual"));
    }
    
    public static SearchQuery manualQueryByApplianceId(String deviceCode) {   
        // Turns the appliance id into a vib by taking the module's location. An unknown id yields
        // null rather than an unfiltered query.
        HomeApplianceModule module = applianceProvider.getApplianceModuleById(deviceCode);
        
        if (module != null) {
            return contentQueryByVibsHaTypesContentTypes(CollectionUtils.listOf(module.getHomePrilaBex().getLocation()), null, CollectionUtils.listOf("CleaningAndCare", 
                    "FeatureDescription", "FirstAidAdvice", "ServiceTip", "Manual"));
        }
        
        return null;
    }
    
    public static SearchQuery manualQueryByHaTypes(List<String> haTypes) {        
        return contentQueryByVibsHaTypesContentTypes(null, haTypes, CollectionUtils.listOf("CleaningAndCare", "FeatureDescription", "FirstAidAdvice", 
                "ServiceTip", "Manual"));
    }
    
    public static SearchQuery manualQueryByHaType(String haType) {        
        return contentQueryByVibsHaTypesContentTypes(null, CollectionUtils.listOf(haType), CollectionUtils.listOf("CleaningAndCare", "FeatureDescription", 
                "FirstAidAdvice", "ServiceTip", "Manual"));
    }
    
    public static SearchQuery manualOnlyQuery() {        
        // Manual-only search with no vib restriction, done by delegating with a null vib list.
        return manualsQueryByVibs(null);
    }
    
    public static SearchQuery manualsQueryByVibs(List<String> vibs) {        
        return contentQueryByVibsHaTypesContentTypes(vibs, null, CollectionUtils.listOf("Manual"));
    }
    
    public static SearchQuery manualsQueryByVib(String vib) {        
        return contentQueryByVibsHaTypesContentTypes(CollectionUtils.listOf(vib), null, CollectionUtils.listOf("Manual"));
    }
    
    public static SearchQuery accessoryQueryByVib(String vib) {        
        return contentQueryByVibsHaTypesContentTypes(CollectionUtils.listOf(vib), null, CollectionUtils.listOf("Accessory"));
    }
    
    public static SearchQuery haTypeQuery(String haType) {
        return contentQueryByVibsHaTypesContentTypes(null, CollectionUtils.listOf(haType), CollectionUtils.listOf("haTypes"));
    }
    
    public static SearchQuery contentServiceQuery() {
        // The three DiagnosisToastFragment queries differ only in their parameters: none, an
        // appliance id under KEY_HA_ID, or a vib list under KEY_HA_VIB.
        return new SearchQuery(ServiceModule.class, DiagnosisToastFragment.class);
    }
    
    public static SearchQuery contentQueryByApplianceId(String deviceCode) {
        return new SearchQuery(ServiceModule.class, DiagnosisToastFragment.class, MapUtils.<String, Object>mapOf(KEY_HA_ID, deviceCode));
    }
    
    public static SearchQuery contentQueryByVibs(List<String> vibs) {
        return new SearchQuery(ServiceModule.class, DiagnosisToastFragment.class, MapUtils.<String, Object>mapOf(KEY_HA_VIB, vibs));
    }
    
    public static SearchQuery myBrandQueryByApplianceId(String deviceCode) {
        return new SearchQuery(ServiceModule.class, MyBrandToastFragment.class, MapUtils.<String, Object>mapOf(KEY_HA_ID, deviceCode));
    }
    
    public static SearchQuery defaultContentQuery() {
        // ServiceShopFragment follows the same pattern: no parameters, an appliance id, or a vib
        // list.
        return new SearchQuery(ServiceModule.class, ServiceShopFragment.class);
    }
    
    public static SearchQuery cookingQueryByApplianceId(String deviceCode) {
        return new SearchQuery(ServiceModule.class, ServiceShopFragment.class, MapUtils.<String, Object>mapOf(KEY_HA_ID, deviceCode));
    }
    
    public static SearchQuery contentQueryByVibsAlt(List<String> vibs) {
        return new SearchQuery(ServiceModule.class, ServiceShopFragment.class, MapUtils.<String, Object>mapOf(KEY_HA_VIB, vibs));
    }
    
    /* cooking */
    public static SearchQuery recipeQuery() {
        // Every RandomRecipeFragment query here sets the content type Recipe. The variants add
        // caller keywords, the fixed keyword coffee, or a vib list.
        return new SearchQuery(CookingModule.class, RandomRecipeFragment.class, MapUtils.<String, Object>mapOf(
                            SearchQueries.KEY_CONTENT_TYPES, CollectionUtils.listOf("Recipe")));
    }
    
    public static SearchQuery recipeQueryByKeywords(List<String> keywords) {
        return new SearchQuery(CookingModule.class, RandomRecipeFragment.class, MapUtils.<String, Object>mapOf(
                KEY_CONTENT_TYPES, CollectionUtils.listOf("Recipe"), 
                KEY_KEYWORDS, keywords));
    }
    
    public static SearchQuery coffeeRecipeQuery() {
        return new SearchQuery(CookingModule.class, RandomRecipeFragment.class, MapUtils.<String, Object>mapOf(
                KEY_CONTENT_TYPES, CollectionUtils.listOf("Recipe"), 
                KEY_KEYWORDS, CollectionUtils.listOf("coffee")));
    }

    public static SearchQuery cookingQuery() {
        // CoffeeTipToast queries set no content type, only optional keywords.
        return new SearchQuery(CookingModule.class, CoffeeTipToast.class);
    }
    
    public static SearchQuery cookingQueryByKeywords(List<String> keywords) {
        return new SearchQuery(CookingModule.class, CoffeeTipToast.class, MapUtils.<String, Object>mapOf(KEY_KEYWORDS, keywords));
    }
    
    public static SearchQuery cookingQueryByVibs(List<String> vibs) {
        // Puts its list under KEY_VIBS, unlike contentQueryByVibsAlt, which uses KEY_HA_VIB.
        return new SearchQuery(CookingModule.class, RandomRecipeFragment.class, MapUtils.<String, Object>mapOf(KEY_VIBS, vibs, KEY_CONTENT_TYPES, CollectionUtils.listOf("Recipe")));
    }
    
    public static SearchQuery cookingStepQuery() {
        return new SearchQuery(CookingModule.class, HerbSpiceToast.class);
    }
    
    public static SearchQuery queryForContentByCooking(Content content) {
        // Stores the Content object itself as the parameter value, not an identifier.
        return new SearchQuery(CookingModule.class, HerbSpiceToast.class, MapUtils.<String, Object>mapOf(
                SearchQueries.KEY_CONTENT, content));
    }
    
    public static SearchQuery cookingQueryByKeywordList(List<String> keywords) {
        return new SearchQuery(CookingModule.class, HerbSpiceToast.class, MapUtils.<String, Object>mapOf(
                KEY_KEYWORDS, keywords));
    }
    
    public static SearchQuery cookingCategoryQuery() {
        return new SearchQuery(CookingModule.class, RecentRecipesToast.class);
    }
    
    public static SearchQuery foodInfoQuery() {
        // FoodInfoFragment serves both FoodInfo and MiscGrocery queries; only the content-type
        // list tells them apart.
        return new SearchQuery(CookingModule.class, FoodInfoFragment.class, MapUtils.<String, Object>mapOf(
                SearchQueries.KEY_CONTENT_TYPES, CollectionUtils.listOf("FoodInfo")));
    }
    
    public static SearchQuery miscGroceryQuery() {
        return new SearchQuery(CookingModule.class, FoodInfoFragment.class, MapUtils.<String, Object>mapOf(
                SearchQueries.KEY_CONTENT_TYPES, CollectionUtils.listOf("MiscGrocery")));
    }
    
    public static SearchQuery miscGroceryQueryByKeywords(List<String> keywords) {
        return new SearchQuery(CookingModule.class, FoodInfoFragment.class, MapUtils.<String, Object>mapOf(
                SearchQueries.KEY_CONTENT_TYPES, CollectionUtils.listOf("MiscGrocery"),
                SearchQueries.KEY_KEYWORDS, keywords));
    }
    
    public static SearchQuery foodInfoQueryByKeywords(List<String> keywords) {
        return new SearchQuery(CookingModule.class, FoodInfoFragment.class, MapUtils.<String, Object>mapOf(
                SearchQueries.KEY_KEYWORDS, keywords,
                SearchQueries.KEY_CONTENT_TYPES, CollectionUtils.listOf("FoodInfo")));
    }
    
    public static SearchQuery queryForContent(Content content, HomeApplianceGroup group) {
        // A null identifier makes queryByApplianceId return null, so this returns null too. That
        // happens for missing content, a missing group or no matching appliance.
        String identifier = findApplianceIdentifier(content, group);
        
        return queryByApplianceId(identifier);
    }
    
    /**
     * Preference order is the group's recently used appliance among the matches, then the first
     * match, else null. The returned value is the module's category, which queryForContent then
     * passes on as the appliance id.
     */
    private static String findApplianceIdentifier(Content content, HomeApplianceGroup group) {
        if (content != null && group != null) {
            List<HomeApplianceModule> modules = findMatchingAppliances(content, group);

            // Searches only modules that passed the recipe filter, so a recently used appliance
            // that cannot run the recipe is never chosen.
            HomeApplianceModule module = findRecentAppliance(group, modules);
            
            if (module != null) {
                return module.getHomePrilaBex().getCategory();
            }
            
            // Fallback when no match equals the recent identifier. "First" follows the order in
            // which getApplianceModulesByGroup returned the modules.
            if (modules.size() >= 1) {
                return modules.get(0).getHomePrilaBex().getCategory();
            }
        }
        
        return null;
    }

    // Picks the module that was used most recently within the group
    private static HomeApplianceModule findRecentAppliance(final HomeApplianceGroup group, List<HomeApplianceModule> modules) {
        // A module matches when its category equals the identifier stored for this group in
        // HomeApplianceModule.recentlyUsedHomeApplianceIdentifiers.
        return CollectionUtils.findFirst(modules, module -> {
            HomeAppliance2 data = module.getHomePrilaBex();
            
            if (data != null) {
                return data.getCategory().equals(HomeApplianceModule.recentlyUsedHomeApplianceIdentifiers.get(group));
            }
            
            return null;
        });
    }

    // Modules of the group whose command descriptions support any program instruction of the content's recipe
    private static List<HomeApplianceModule> findMatchingAppliances(final Content content, final HomeApplianceGroup group) {
        // Null modules, modules without command descriptions and content without a recipe are all
        // rejected. So content with no recipe yields an empty list, and findApplianceIdentifier
        // then returns null.
        return CollectionUtils.filter(applianceProvider.getApplianceModulesByGroup(group), module -> {
            if (module != null) {
                CommandDescriptions descriptions = module.getCommandStringHandler();
                Recipe recipe = content.getRecipe();
                
                if (recipe != null && descriptions != null) {
                    // Nested any over steps and their program instructions. Suppose step 1 has no
                    // instructions and step 2 has one whose default value the descriptions
                    // contain: the module passes. A recipe with no steps makes the module fail.
                    return CollectionUtils.any(recipe.getSteps(), step -> CollectionUtils.any(step.getProgramInstructions(),
                            instruction -> descriptions.isPropertyPresent(instruction.getDefaultValue())));
                }
            }
            
            return false;
        });
    }
}
