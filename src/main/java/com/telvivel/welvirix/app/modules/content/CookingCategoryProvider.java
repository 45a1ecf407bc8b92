/*
 * Builds the filter items offered for a list of recipe contents, each a CategoryFilterItem pairing
 * a localized label with the keys it matches. Four ContentFilter entry points read categories or
 * keywords from the contents and keep only those in a fixed or constructor-supplied allow list.
 * They get the label from the shared CookingKeyToLocalMapping and drop any key whose label is
 * empty. The appliance variant also needs at least one initialized appliance whose view model has
 * the property listed for the keyword. localToKeys reads the keyword-to-property table in reverse.
 */
package com.telvivel.welvirix.app.modules.content;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.telvivel.welvirix.app.model.dao.Category;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.Keyword;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.services.rest.data.CookingKeyToLocalMapping;
import com.telvivel.welvirix.app.services.rest.data.KeyToLocalsMapping;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SortComparators;
import com.telvivel.welvirix.app.widgets.category_and_filter.CategoryFilterItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CookingCategoryProvider implements ContentFilter {
    private static final String STEAM_KEY = "steam";
    private static final String STEAM_ASSIST_KEY = "steamassist";
    private static final String MICROWAVE_KEY = "microwave";
    private static final String MICROWAVE_ASSIST_KEY = "microwaveassist";
    private static final String BAKING_SENSOR_KEY = "bakingsensor";
    private static final String MEAT_PROBE_KEY = "dallebex";
    private static final String SOUS_VIDE_KEY = "sousvide";
    private static final String FRYING_SENSOR_KEY = "fryingsensor";
    private static final String COOKING_SENSOR_KEY = "cookingsensor";
    private static final String GUIDED_PROGRAM_KEY = "guidedprogram";
    private static final String COFFEE_ASSIST_KEY = "coffeeassist";

    /**
     * Keyword values that filterByCategoryAndAppliances considers; each one also has an entry in
     * keyToOptionName.
     */
    private static final List<String> supportedKeys = CollectionUtils.listOf(
            STEAM_KEY,
            STEAM_ASSIST_KEY,
            MICROWAVE_KEY,
            MICROWAVE_ASSIST_KEY,
            BAKING_SENSOR_KEY,
            MEAT_PROBE_KEY,
            SOUS_VIDE_KEY,
            FRYING_SENSOR_KEY,
            COOKING_SENSOR_KEY,
            GUIDED_PROGRAM_KEY,
            COFFEE_ASSIST_KEY
    );

    /**
     * Category keys accepted by filterByRecipeTags; they keep their method. prefix in the built
     * item, unlike in buildMethodCategory.
     */
    private static final List<String> methodTags = CollectionUtils.listOf(
            "method.augratin",
            "method.baking",
            "method.blanching",
            "method.boiling",
            "method.braising",
            "method.deepfrying",
            "method.drying",
            "method.frying",
            "method.grilling",
            "method.marinate",
            "method.microwave",
            "method.pressurecooking",
            "method.roasting",
            "method.slowcooking",
            "method.steaming",
            "method.stewing"
    );

    // Appliance property a keyword needs on at least one appliance to be offered as filter
    private static final Map<String, String> keyToOptionName = MapUtils.mapOf(
            STEAM_KEY, "Cooking.Oven.Program.SteamModes.Steam",
            STEAM_ASSIST_KEY, "Cooking.Oven.Option.SteamAssistLevel",
            MICROWAVE_KEY, "Cooking.Oven.Program.Microwave.90Watt",
            MICROWAVE_ASSIST_KEY, "Cooking.Oven.Option.MicrowavePower",
            BAKING_SENSOR_KEY, "Cooking.Oven.Event.BakingSensorProgramAborted",
            MEAT_PROBE_KEY, "Cooking.Oven.Status.DallebexPlugged",
            SOUS_VIDE_KEY, "Cooking.Oven.Program.SteamModes.SousVide",
            FRYING_SENSOR_KEY, "Cooking.Hob.Option.FryingSensorLevel",
            COOKING_SENSOR_KEY, "Cooking.Hob.Option.CookingSensorLevel",
            GUIDED_PROGRAM_KEY, "ConsumerProducts.CookProcessor.Program.GuidedProgram",
            COFFEE_ASSIST_KEY, "ConsumerProducts.CoffeeMaker.Status.ProcessPhase"
    );

    /**
     * Turns category and keyword keys into display labels; an empty label makes every builder
     * below return null, so that key is left out.
     */
    private final KeyToLocalsMapping localMapping;

    /**
     * Category keys allowed in filterByCategory; the order of this list also sets the order of
     * that method's result.
     */
    private final List<String> allowedKeys;
    /**
     * Keywords counted by filterByRecipeFlags; any other keyword is ignored there.
     */
    private final List<String> keywords;


    /**
     * The lists are stored as references, not copied, so later changes made by the caller show up
     * in filtering.
     */
    CookingCategoryProvider(
            final ResourceHelper resourceHelper,
            final List<String> allowedFilters,
            final List<String> allowedKeywords) {
        localMapping = new CookingKeyToLocalMapping(resourceHelper);
        allowedKeys = allowedFilters;
        keywords = allowedKeywords;
    }

    @Override
    public List<CategoryFilterItem> filterByCategory(final List<Content> contents) {
        // A set, so a category shared by many recipes is labelled and built only once.
        Set<String> categoryKeys = new HashSet<>();

        for (final Content content : contents) {
            for (final Category category : filterAllowedOptions(content.getCategories())) {
                categoryKeys.add(category.getCategoryKey());
            }
        }

        Map<String, CategoryFilterItem> categoriesMap = new HashMap<>();
        for (String categoryKey : categoryKeys) {
            final String local = localMapping.mapCategoryToLocal(categoryKey);

            // buildMethodCategory may fold this key together with a related one, but the map still
            // holds the result under the original key.
            CategoryFilterItem categoryFilterItem = buildMethodCategory(categoryKey, local);

            if (categoryFilterItem != null) {
                categoriesMap.put(categoryKey, categoryFilterItem);
            }

        }

        List<CategoryFilterItem> filterItemList = new ArrayList<>();
        // Walking allowedKeys instead of the map gives a fixed order, e.g. allowedKeys [pasta,
        // meat] with only meat present yields just the meat item; an item equal to one already
        // added is skipped.
        for (final String categoryKey : allowedKeys) {
            if (categoriesMap.containsKey(categoryKey)) {
                CategoryFilterItem filterItem = categoriesMap.get(categoryKey);
                if (!filterItemList.contains(filterItem)){
                    filterItemList.add(filterItem);
                }
            }
        }

        return filterItemList;
    }

    @Override
    public List<CategoryFilterItem> filterByCategoryAndAppliances(final List<Content> contents, final List<? extends HomeApplianceModule> appliances) {
        // Without recipes or without appliances nothing can match, so an empty immutable list is
        // returned.
        if (CollectionUtils.isNullOrEmpty(contents) || CollectionUtils.isNullOrEmpty(appliances)) {
            return Collections.emptyList();
        }

        // Keywords are gathered in a HashSet, so duplicates collapse according to Keyword's equals
        // and hashCode.
        Set<Keyword> keywordTargets = new HashSet<>();
        for (final Content content : contents) {
            for (final Keyword keyword : content.getKeywords()) {
                if (supportedKeys.contains(keyword.getKeyword())) {
                    keywordTargets.add(keyword);
                }
            }
        }

        Set<CategoryFilterItem> categoriesList = new HashSet<>();
        for (final Keyword keyword : keywordTargets) {
            for (final HomeApplianceModule module : appliances) {
                // An appliance that is not initialized never contributes a filter.
                if (!module.isHomeApplianceInitialized()) {
                    continue;
                }

                final String keywordName = keyToOptionName.get(keyword.getKeyword());
                // A keyword qualifies once any initialized appliance reports its property, e.g.
                // steam needs Cooking.Oven.Program.SteamModes.Steam. A match on several appliances
                // builds the item again, and the set keeps one per equals.
                if (keywordName != null && module.getViewModel() != null && module.getViewModel().hasProperty(keywordName)) {
                    final String local = localMapping.mapKeywordToLocal(keyword.getKeyword());

                    CategoryFilterItem categoryFilterItem = buildKeywordCategory(keyword.getKeyword(), local);

                    if (categoryFilterItem != null) {
                        categoriesList.add(categoryFilterItem);
                    }
                }
            }
        }

        List<CategoryFilterItem> categoryList = new ArrayList<>(categoriesList);
        // The set has no order, so the result is sorted by label using the device's default
        // locale.
        Collections.sort(categoryList, new SortComparators.LocalizedLabelComparator(Locale.getDefault()));
        return categoryList;
    }

    @Override
    public List<CategoryFilterItem> filterByRecipeTags(final List<Content> contents) {
        if (CollectionUtils.isNullOrEmpty(contents)) {
            return Collections.emptyList();
        }
        final List<CategoryFilterItem> categoriesList = new ArrayList<>();

        // HashSet iteration order is not guaranteed, so the order of the returned items is not
        // stable either.
        Set<String> methodKeys = new HashSet<>();
        for (final Content content : contents) {
            for (final Category category : content.getCategories()) {
                if (methodTags.contains(category.getCategoryKey())) {
                    methodKeys.add(category.getCategoryKey());
                }
            }
        }

        for (final String methodKey : methodKeys) {
            // buildCategory looks up the label with the full key, including the method. prefix.
            CategoryFilterItem category = buildCategory(methodKey);

            if (category != null) {
                categoriesList.add(category);
            }
        }

        return categoriesList;
    }

    @Override
    public List<CategoryFilterItem> filterByRecipeFlags(final List<Content> contents) {
        List<CategoryFilterItem> categoryFilters = new ArrayList<>();
        Map<String, Integer> keyCount = new HashMap<>();
        List<String> keys = new ArrayList<>();

        // A null list yields an empty but mutable list.
        if (contents == null) {
            return categoryFilters;
        }

        for (final Content content : contents) {
            for (final Keyword keyword : content.getKeywords()) {
                final String contentKeyword = keyword.getKeyword();
                // keys records first-seen order while keyCount counts every occurrence, including
                // repeats within one recipe.
                if (keywords.contains(contentKeyword)) {
                    if (!keyCount.containsKey(contentKeyword)) {
                        keyCount.put(contentKeyword, 1);
                        keys.add(contentKeyword);
                    } else {
                        keyCount.put(contentKeyword, keyCount.get(contentKeyword) + 1);
                    }
                }
            }
        }

        // Most frequent keywords first
        Collections.sort(keys, (lhs, rhs) -> keyCount.get(rhs).compareTo(keyCount.get(lhs)));

        // Collections.sort is stable, so keywords with equal counts keep first-seen order: counts
        // a=1, b=3, c=1 give b, a, c.
        for (final String key : keys) {
            CategoryFilterItem categoryFilterItem = buildKeywordCategory(key, localMapping.mapKeywordToLocal(key));
            if (categoryFilterItem != null) {
                categoryFilters.add(categoryFilterItem);
            }
        }

        return categoryFilters;
    }

    /**
     * Maps appliance property names back to keyword keys, e.g.
     * Cooking.Hob.Option.FryingSensorLevel gives fryingsensor. Each value appears once in
     * keyToOptionName, so at most one entry matches; a name with no match makes the lambda return
     * null.
     */
    public static List<String> localToKeys(final List<String> localKeys) {
        return CollectionUtils.mapNotNull(localKeys, local -> {
            Map.Entry<String, String> entry = CollectionUtils.findFirst(keyToOptionName.entrySet(), keyOptionEntry -> keyOptionEntry.getValue().equals(local));
            if (entry != null) {
                return entry.getKey();
            }
            return null;
        });
    }

    /**
     * Keeps the categories whose key is in allowedKeys, in their original order.
     */
    private List<Category> filterAllowedOptions(final List<Category> categories) {
        ArrayList<Category> allowedCategories = new ArrayList<>();
        for (final Category category : categories) {
            String key = category.getCategoryKey();
            if (allowedKeys.contains(key)) {
                allowedCategories.add(category);
            }
        }
        return allowedCategories;
    }

    /**
     * Used for method tags; the item carries the unchanged key.
     */
    private CategoryFilterItem buildCategory(final String filterKey) {
        final String localName = localMapping.mapCategoryToLocal(filterKey);

        if (TextUtils.isEmpty(localName)) {
            return null;
        }

        return new CategoryFilterItem(localName,
                CollectionUtils.listOf(filterKey));
    }

    @Nullable
    private CategoryFilterItem buildMethodCategory(final String filterKey, final String localName) {

        if (TextUtils.isEmpty(localName)) {
            return null;
        }

        // Related categories are combined into a single filter
        final String finalKey = filterKey.replace("method.", "");
        final List<String> keys;
        // The method. prefix is stripped first, so method.poultry becomes poultry and yields keys
        // [meat, poultry], while method.baking becomes a one-key item [baking]. Keys without the
        // prefix pass through unchanged.
        switch (finalKey) {
            case "starter":
            case "salad":
                keys = CollectionUtils.listOf("starter", "salad");
                break;
            case "meat":
            case "poultry":
                keys = CollectionUtils.listOf("meat", "poultry");
                break;
            case "vegetarian":
            case "vegetable":
                keys = CollectionUtils.listOf("vegetarian", "vegetable");
                break;
            case "sidedish.rice":
            case "pasta":
                keys = CollectionUtils.listOf("sidedish.rice", "pasta");
                break;
            case "dessert":
            case "sweet":
                keys = CollectionUtils.listOf("dessert", "sweet");
                break;
            default:
                keys = CollectionUtils.listOf(finalKey);
                break;
        }

        // The label comes from the caller's lookup of the original key, so the two members of a
        // pair can get different labels.
        return new CategoryFilterItem(localName, keys);
    }

    @Nullable
    private CategoryFilterItem buildKeywordCategory(final String key, final String localName) {
        // A null or empty label means there is no translation, and every caller leaves the keyword
        // out.
        if (TextUtils.isEmpty(localName)) {
            return null;
        }
        return new CategoryFilterItem(localName, CollectionUtils.listOf(key));
    }
}
