/*
 * Turns category and keyword strings into display text: each method normalises its input, picks a
 * resource name in a switch, and resolves that name through ResourceHelper.getStringByName.
 * mapCategoryToLocal keeps dotted subcategories distinct from their parent, while
 * mapKeywordToLocal turns dots into underscores before matching. Names not listed in a switch fall
 * back to a pattern filled with the normalised input by ResourceHelper.formatString.
 */
package com.telvivel.welvirix.app.services.rest.data;

import com.telvivel.welvirix.app.utils.ResourceHelper;

public class CookingKeyToLocalMapping implements KeyToLocalsMapping {

    private final ResourceHelper resourceHelper;

    public CookingKeyToLocalMapping(ResourceHelper resourceHelper) {
        this.resourceHelper = resourceHelper;
    }

    /**
     * The input must not be null, because replace is called on it first; String.replace removes
     * every occurrence of "method.", so "method.bake.sweet" becomes "bake.sweet" and matches that
     * case rather than "bake".
     */
    @Override
    public String mapCategoryToLocal(String category) {
        category = category.replace("method.", "");
        String localsKey;
        // Several source categories share one resource name (starter and salad, poultry and meat,
        // and others), while dotted subcategories such as "bake.sweet" and "bake.tasty" have names
        // of their own, separate from plain "bake".
        switch (category) {
            case "bake":
                localsKey = "cooking_filter_list_souffle";
                break;
            case "soup":
                localsKey = "cooking_filter_list_soups";
                break;
            case "starter":
            case "salad":
                localsKey = "cooking_filter_list_starter_and_salad";
                break;
            case "vegetarian":
            case "vegetable":
                localsKey = "cooking_filter_list_vegetarian";
                break;
            case "sidedish":
                localsKey = "cooking_filter_list_side_dish";
                break;
            case "poultry":
            case "meat":
                localsKey = "cooking_filter_list_meat_and_poultry";
                break;
            case "pasta":
            case "sidedish.rice":
                localsKey = "cooking_filter_list_pasta_and_rice";
                break;
            case "dessert":
            case "sweet":
                localsKey = "cooking_filter_list_desserts_and_sweets";
                break;
            case "sidedish.sauce":
                localsKey = "cooking_filter_list_sauce";
                break;
            case "bake.sweet":
                localsKey = "cooking_filter_list_sweetcakes";
                break;
            case "bake.tasty":
                localsKey = "cooking_filter_list_heartypastries";
                break;
            case "preserve":
                localsKey = "cooking_filter_list_preserves";
                break;
            case "beverage":
                localsKey = "cooking_filter_list_beverages";
                break;
            case "knowledge.coffee":
                localsKey = "cooking_help_filter_list_coffeetip";
                break;
            case "knowledge.cooking":
                localsKey = "cooking_help_filter_list_cookingtip";
                break;
            case "vegetable.herb":
                localsKey = "cooking_help_filter_list_herbtip";
                break;
            case "vegetable.spice":
                localsKey = "cooking_help_filter_list_spicetip";
                break;
            // Categories not listed here are filled into the "cooking_filter_list_%s" pattern, so
            // the key follows the category's own spelling and needs a resource named to match.
            default:
                localsKey = resourceHelper.formatString("cooking_filter_list_%s", category);
                break;
        }
        // Every branch ends with a resource name, so this is the single lookup point; what an
        // unknown name yields depends on getStringByName.
        return resourceHelper.getStringByName(localsKey);
    }

    /**
     * The input must not be null; unlike mapCategoryToLocal, no "method." prefix is removed here.
     */
    @Override
    public String mapKeywordToLocal(String category) {
        // Dots become underscores first, so an input like "bake.sweet" arrives as "bake_sweet" and
        // can never match a dotted case; the fallback key is then built with underscores too.
        category = category.replace(".","_");
        String localsKey;
        // Most cases fill the category into the "keyword_" pattern; "savourypastry", "potato" and
        // "preserve" instead use fixed names whose spelling differs from the category.
        switch (category) {
            case "savourypastry":
                localsKey = "cooking_filter_list_savourypastries";
                break;
            case "fruit":
                localsKey = resourceHelper.formatString("cooking_filter_list_keyword_%s", category);
                break;
            case "soup":
                localsKey = resourceHelper.formatString("cooking_filter_list_keyword_%s", category);
                break;
            case "starter":
                localsKey = resourceHelper.formatString("cooking_filter_list_keyword_%s", category);
                break;
            case "vegetarian":
                localsKey = resourceHelper.formatString("cooking_filter_list_keyword_%s", category);
                break;
            case "fish":
                localsKey = resourceHelper.formatString("cooking_filter_list_keyword_%s", category);
                break;
            case "potato":
                localsKey = "cooking_filter_list_potatoe";
                break;
            case "sauce":
                localsKey = resourceHelper.formatString("cooking_filter_list_keyword_%s", category);
                break;
            case "egg":
                localsKey = resourceHelper.formatString("cooking_filter_list_keyword_%s", category);
                break;
            case "poultry":
                localsKey = resourceHelper.formatString("cooking_filter_list_keyword_%s", category);
                break;
            case "dessert":
                localsKey = resourceHelper.formatString("cooking_filter_list_keyword_%s", category);
                break;
            case "preserve":
                localsKey = "cooking_filter_list_keyword_preserves";
                break;

            // Keywords not listed here use the plain category pattern without "keyword_", the same
            // pattern as mapCategoryToLocal's fallback.
            default:
                localsKey = resourceHelper.formatString("cooking_filter_list_%s", category);
                break;
        }
        return resourceHelper.getStringByName(localsKey);
    }
}
