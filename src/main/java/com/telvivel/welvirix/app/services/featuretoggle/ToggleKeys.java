package com.telvivel.welvirix.app.services.featuretoggle;

import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;

/**
 * List and get explicit declared keys of feature toggles.
 */
public class ToggleKeys {

    /**
     * Return list of defined keys for feature toggles. By default these list only enabled feature toggles.
     *
     * @return keys of the feature toggles that are enabled by default
     */
    public static List<String> getKeys() {
        return CollectionUtils.listOf(
                FeatureToggles.THERMADOR_SUPPORT,
                FeatureToggles.REFRIGERATOR_SUPPORT,
                FeatureToggles.FREEZER_SUPPORT,
                FeatureToggles.WINE_COOLER_SUPPORT,
                FeatureToggles.WASHER_DRYER_SUPPORT,
                FeatureToggles.EXTENDED_NETWORK_SETTINGS,
                FeatureToggles.WEB_EXTENSION_SHOPPING_LIST,
                FeatureToggles.REFRIGERATION_OBJECT_RECOGNITION_SUPPORT,
                FeatureToggles.INVENTORY_LIST,
                FeatureToggles.EXTERNAL_ACTION_HANDLER,
                FeatureToggles.APP_INTRO,
                FeatureToggles.GAGGENAU_OVEN,
                FeatureToggles.EASY_REORDER_SERVICE,
                FeatureToggles.NEW_REGISTRATION,
                FeatureToggles.ENDPOINT_CHANGES,
                FeatureToggles.NEFF_SUPPORT
        );
    }
}
