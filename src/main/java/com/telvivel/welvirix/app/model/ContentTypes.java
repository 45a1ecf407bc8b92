/*
 * Names the raw content type strings and sorts them in two ways. Two fixed lists answer whether a
 * type counts as web content or as food content. toContentGroupType maps a raw string onto a
 * ContentGroup.Type, returning UNKNOWN for null or any unmatched value. Every comparison uses
 * String equality, so matching is exact and case-sensitive. A nested enum gives each kind of setup
 * instruction a dotted identifier string.
 */
package com.telvivel.welvirix.app.model;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;

public class ContentTypes {

    public static final String VIDEO_STREAM = "VideoStream";
    public static final String WEB_CONTENT = "WebContent";
    public static final String PDF_DOCUMENT = "PdfDocument";
    public static final String EXTERNAL_WEB_PAGE = "ExternalWebPage";
    public static final String DIAGNOSIS = "Diagnosis";
    public static final String SHOP = "Shop";
    public static final String WARRANTY = "Warranty";
    /**
     * DIAGNOSIS_TYPE, SHOP_TYPE and WARRANTY_TYPE hold the same strings as DIAGNOSIS, SHOP and
     * WARRANTY, so either name stands for the same value.
     */
    public static final String DIAGNOSIS_TYPE = "Diagnosis";
    public static final String SHOP_TYPE = "Shop";
    public static final String WARRANTY_TYPE = "Warranty";
    public static final String ONLY_META_CONTENT = "OnlyMetaContent";
    public static final String GUIDED_RECIPE_WEB_PAGE = "GuidedRecipeWebPage";
    public static final String RECIPE = "Recipe";
    public static final String COFFEE_TIP = "CoffeeTip";
    public static final String COOKING_TIP = "CookingTip";
    public static final String HERB_TIP = "HerbTip";
    public static final String SPICE_TIP = "SpiceTip";
    public static final String MISC_GROCERY = "MiscGrocery";
    public static final String FOOD_INFO = "FoodInfo";
    public static final String CLEANING_AND_CARE = "CleaningAndCare";
    public static final String FEATURE_DESCRIPTION = "FeatureDescription";
    public static final String FIRST_AID_ADVICE = "FirstAidAdvice";
    public static final String SERVICE_TIP = "ServiceTip";
    public static final String RECIPE_2 = "Recipe2";
    public static final String ACCESSORY = "Accessory";
    public static final String COMPARTMENT_INFO = "CompartmentInfo";
    public static final String SPECIAL_GROUP = "SpecialGroup";
    public static final String EXTERNAL_RECIPE = "ExternalRecipe";
    public static final String GUIDED_RECIPE = "GuidedRecipe";
    /**
     * A type may be in neither list; for example "Recipe2" counts as web content while "Recipe"
     * counts as food.
     */
    private static final List<String> WEB_CONTENT_TYPES = CollectionUtils.listOf(PDF_DOCUMENT, WEB_CONTENT, EXTERNAL_WEB_PAGE, VIDEO_STREAM, RECIPE_2, ONLY_META_CONTENT, GUIDED_RECIPE_WEB_PAGE);
    private static final List<String> FOOD_CONTENT_TYPES = CollectionUtils.listOf(ContentTypes.RECIPE, ContentTypes.COOKING_TIP, ContentTypes.HERB_TIP, ContentTypes.SPICE_TIP, ContentTypes.FOOD_INFO, ContentTypes.MISC_GROCERY, ContentTypes.COFFEE_TIP, EXTERNAL_RECIPE, GUIDED_RECIPE);


    /**
     * Indicates if the supplied content type is a food content.
     *
     * @param contentType The content type to check
     * @return Returns if the supplied content type is a food content element
     */
    public static boolean isFoodContentType(String contentType) {
        // Plain list membership, so "Recipe" is food content but "recipe" is not.
        return FOOD_CONTENT_TYPES.contains(contentType);
    }


    /**
     * Indicates if the supplied content type is a webcontent element.
     *
     * @param contentType The content type to check
     * @return Returns if the content type is webcontent.
     */
    public static boolean isWebContentType(final String contentType) {
        // Null returns false before the scan; otherwise the type counts as web content if any list
        // entry equals it.
        return contentType != null && CollectionUtils.any(WEB_CONTENT_TYPES, cType -> matches(contentType, cType));

    }

    /**
     * equals is called on the list entry, which is a non-null constant, so a null argument cannot
     * throw here.
     */
    private static Boolean matches(String contentType, String testType) {
        return testType.equals(contentType);
    }

    /**
     * Converts a type to a content group type.
     *
     * @param rawType The type to convert.
     * @return Returns the appropriate content group type.
     */
    public static ContentGroup.Type toContentGroupType(@Nullable final String rawType) {
        // Several raw strings map to one group type: "Accessory" and "Shop" give SHOP, "Recipe"
        // and "GuidedRecipe" give ONECOOKBOOK, and unlisted values such as "Recipe2" or
        // "ExternalRecipe" give UNKNOWN.
        final ContentGroup.Type result;

        // This check is needed because switching on a null String throws NullPointerException.
        if (rawType != null) {
            switch (rawType) {
                case WARRANTY:
                    result = ContentGroup.Type.WARRANTY;
                    break;

                case DIAGNOSIS:
                    result = ContentGroup.Type.APPLIANCE_DIAGNOSIS;
                    break;

                case SHOP:
                case ACCESSORY:
                    result = ContentGroup.Type.SHOP;
                    break;
                case SPICE_TIP:
                case HERB_TIP:
                case FOOD_INFO:
                case MISC_GROCERY:
                    result = ContentGroup.Type.MISC_GROCERY;
                    break;
                // Cooking and coffee tips become GOOD_TO_KNOW, which getGeneralType counts as
                // cooking; this method never returns the COOKING_TIP or COFFEE_TIP constants.
                case COOKING_TIP:
                case COFFEE_TIP:
                    result = ContentGroup.Type.GOOD_TO_KNOW;
                    break;
                case GUIDED_RECIPE:
                case RECIPE:
                    result = ContentGroup.Type.ONECOOKBOOK;
                    break;
                // All five appliance-care kinds collapse into APPLIANCE_TIPS, which getGeneralType
                // counts as service.
                case COMPARTMENT_INFO:
                case CLEANING_AND_CARE:
                case FIRST_AID_ADVICE:
                case SERVICE_TIP:
                case FEATURE_DESCRIPTION:
                    result = ContentGroup.Type.APPLIANCE_TIPS;
                    break;
                default:
                    result = ContentGroup.Type.UNKNOWN;
                    break;
            }
        } else {
            result = ContentGroup.Type.UNKNOWN;
        }

        return result;
    }

    /**
     * Different categories of setup instructions
     */
    public enum SetupInstructionCategory {

        /**
         * Each constant carries a dotted identifier returned by getIdentifier; the three wifi
         * variants share the setup.wifi prefix.
         */
        SAP("setup.wifi.sap"),

        WPS("setup.wifi.wps"),

        LAN("setup.lan"),

        BT("setup.bt"),

        PAIRING("setup.wifi.pairing");

        private final String identifier;


        SetupInstructionCategory(String identifier) {
            this.identifier = identifier;
        }

        public String getIdentifier() {
            return identifier;
        }
    }

}
