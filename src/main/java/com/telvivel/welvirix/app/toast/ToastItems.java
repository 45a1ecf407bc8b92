/*
 * Builds the queries that make up a laundry appliance's toast. Each public factory wraps its one
 * key and value in a query through item, and every query is aimed at the same module and settings
 * repository. Only the map's key and value differ between items.
 */
package com.telvivel.welvirix.app.toast;

import com.telvivel.welvirix.app.modules.homeappliance.laundry.LaundryModule;
import com.telvivel.welvirix.app.modules.homeappliance.laundry.settings.SettingsRepositoryBase;
import com.telvivel.welvirix.app.search.SearchQuery;
import com.telvivel.welvirix.app.util.MapUtils;

/**
 * The items of a laundry appliance's toast: each asks the laundry module for its toast, carrying
 * the one thing the item shows.
 */
public final class ToastItems {

    /**
     * Only the static factories are used; no instance is ever created.
     */
    private ToastItems() {
    }

    /**
     * The two icon items carry a null value, so they are told apart by their key alone.
     */
    public static SearchQuery defaultIcon() {
        return item("icon", null);
    }

    public static SearchQuery applianceIcon() {
        return item("applianceIcon", null);
    }

    public static SearchQuery titleItem(String title) {
        return item("title", title);
    }

    public static SearchQuery brandItem(String brand) {
        return item("brand", brand);
    }

    public static SearchQuery labelItem(String label) {
        return item("label", label);
    }

    public static SearchQuery subtitleItem(String subtitle) {
        return item("subtitle", subtitle);
    }

    public static SearchQuery brandLogoItem(String brand) {
        return item("brandLogo", brand);
    }

    public static SearchQuery typeItem(String type) {
        return item("type", type);
    }

    public static SearchQuery nameItem(String name) {
        return item("name", name);
    }

    /**
     * Every item is a SearchQuery for LaundryModule and SettingsRepositoryBase, and its map has
     * exactly one entry mapping key to value.
     */
    private static SearchQuery item(String key, Object value) {
        return new SearchQuery(LaundryModule.class, SettingsRepositoryBase.class, MapUtils.mapOf(key, value));
    }
}
