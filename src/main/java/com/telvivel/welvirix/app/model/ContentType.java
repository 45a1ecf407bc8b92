package com.telvivel.welvirix.app.model;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;

/** Translating content types names to different categories. */
public class ContentType {

    /** Type for diagnosis content. */
    public static final String DIAGNOSIS_KEY = "Diagnosis";

    /** Type for shop content. */
    public static final String SHOP_KEY = "Shop";

    /** Type for warranty content. */
    public static final String WARRANTY_KEY = "Warranty";

    //For web-like contents
    // ====================================================================

    public static final String RECIPE_2 = "Recipe2";

    /** Video stream type. */
    public static final String VIDEO_STREAM = "VideoStream";

    /** Web content representation. */
    public static final String WEB_CONTENT = "WebContent";

    /** PDF document type. */
    public static final String PDF_DOCUMENT = "PdfDocument";

    /** External web page type. */
    public static final String EXTERNAL_WEB_PAGE = "ExternalWebPage";


    //Further content types
    // ====================================================================

    /** Type for diagnosis content. */
    public static final String DIAGNOSIS = "Diagnosis";

    /** Type for shop content. */
    public static final String SHOP = "Shop";

    /** Type for warranty content. */
    public static final String WARRANTY = "Warranty";

    /** Type for only meta content. */
    public static final String ONLY_META_CONTENT = "OnlyMetaContent";

    /**
     * Values must match the type strings stored on content, because the checks below compare them
     * exactly.
     */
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

    public static final String MANUAL = "Manual";

    public static final String SERVICE_TIP = "ServiceTip";

    public static final String ACCESSORY = "Accessory";

    public static final String COMPARTMENT_INFO = "CompartmentInfo";

    public static final String SPECIAL_GROUP = "SpecialGroup";

    public static final String FOSS = "FOSS";

    public static final String EXTERNAL_RECIPE = "ExternalRecipe";

    private static final List<String> WEB_LIKE_TYPES = CollectionUtils.listOf(
            PDF_DOCUMENT, WEB_CONTENT, EXTERNAL_WEB_PAGE, VIDEO_STREAM, RECIPE_2,
            ONLY_META_CONTENT);

    /**
     * Checking if a type is a food one.
     * @param type the type
     * @return whether it is a food type or not
     */
    public static boolean isFoodType(final String type) {
        // The type must not be null, since equals is called on it.
        return type.equals(RECIPE)
                || type.equals(COOKING_TIP)
                || type.equals(HERB_TIP)
                || type.equals(SPICE_TIP)
                || type.equals(FOOD_INFO)
                || type.equals(MISC_GROCERY)
                || type.equals(COFFEE_TIP)
                || type.equals(EXTERNAL_RECIPE);
    }

    /**
     * Evaluating category of some content.
     * @param type the content type of a content
     * @return the corresponding category
     */
    public static ContentItem.ContentType toCategory(@Nullable final String type) {
        final ContentItem.ContentType category;

        if (type != null) {
            // A switch on a null String throws, so null is handled separately and maps to UNKNOWN.
            switch (type) {
                case MANUAL:
                    category = ContentItem.ContentType.APPLIANCE_MANUALS;
                    break;

                case SERVICE_TIP:
                case CLEANING_AND_CARE:
                case FEATURE_DESCRIPTION:
                case COMPARTMENT_INFO:
                case FIRST_AID_ADVICE:
                    category = ContentItem.ContentType.APPLIANCE_TIPS;
                    break;

                case DIAGNOSIS:
                    category = ContentItem.ContentType.APPLIANCE_DIAGNOSIS;
                    break;

                // The qualifier names this class's String constant, not a SHOP value of the enum
                // type.
                case ContentType.SHOP:
                case ACCESSORY:
                    category = ContentItem.ContentType.SHOP;
                    break;

                case ContentType.WARRANTY:
                    category = ContentItem.ContentType.WARRANTY;
                    break;

                case RECIPE:
                    category = ContentItem.ContentType.ONECOOKBOOK;
                    break;
            
                case COOKING_TIP:
                case COFFEE_TIP:
                    category = ContentItem.ContentType.GOOD_TO_KNOW;
                    break;
            
                case FOOD_INFO:
                case MISC_GROCERY:
                case SPICE_TIP:
                case HERB_TIP:
                    category = ContentItem.ContentType.MISC_GROCERY;
                    break;

                // Types not listed here, including the web-like types, map to UNKNOWN.
                default:
                    category = ContentItem.ContentType.UNKNOWN;
                    break;
            }
        } else {
            category = ContentItem.ContentType.UNKNOWN;
        }

        return category;
    }

    /**
     * Determining if a given content type is used to represent a web-like contents.
     * @param contentType the type
     * @return whether it is web-like or not
     */
    public static boolean isWebLike(final String contentType) {
        // Null returns false. Matching is exact and case-sensitive.
        return contentType != null
                && CollectionUtils.any(WEB_LIKE_TYPES, type -> type.equals(contentType));
    }

    /**
     * List of all food types.
     * @return list of food types
     */
    public static List<String> foodTypes() {
        // A new list is built on each call.
        return CollectionUtils.listOf(RECIPE, COFFEE_TIP, COOKING_TIP, HERB_TIP, SPICE_TIP,
                FOOD_INFO, MISC_GROCERY, EXTERNAL_RECIPE);
    }

    /**
     * List of all appliance types.
     * @return list of appliance types
     */
    public static List<String> applianceTypes() {
        // A new list is built on each call. DIAGNOSIS and WARRANTY are not in it.
        return CollectionUtils.listOf(CLEANING_AND_CARE, FEATURE_DESCRIPTION, FIRST_AID_ADVICE,
                MANUAL, SERVICE_TIP, ACCESSORY, COMPARTMENT_INFO);
    }
}
