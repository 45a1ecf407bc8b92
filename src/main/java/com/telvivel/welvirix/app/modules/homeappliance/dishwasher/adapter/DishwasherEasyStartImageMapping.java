/*
 * Rewrites an EasyStart tableware key to its half-load variant when the enabled tags contain the
 * half-load tag, and otherwise hands the key back unchanged.
 */
package com.telvivel.welvirix.app.modules.homeappliance.dishwasher.adapter;

import com.telvivel.welvirix.app.modules.homeappliance.controladapter.StringResolver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DishwasherEasyStartImageMapping implements StringResolver {
    @Override
    public String resolve(String key, List<String> enabledTags) {
        // The lookup table is rebuilt on every call and stays empty unless the half-load tag is
        // present, so the result depends only on this call's arguments.
        Map<String, String> map = new HashMap<>();

        // enabledTags must not be null, because contains is called on it directly.
        if (enabledTags.contains("EasyStart.DishCare.Load.Half")) {
            // With half load enabled, tableware keys map to their half-load variants
            map.put("EasyStart.DishCare.Tableware.Mix", "EasyStart.DishCare.Tableware.Mix.Load.Half");
            map.put("EasyStart.DishCare.Tableware.Glas", "EasyStart.DishCare.Tableware.Glas.Load.Half");
            map.put("EasyStart.DishCare.Tableware.Nonsensitive", "EasyStart.DishCare.Tableware.Nonsensitive.Load.Half");
            map.put("EasyStart.DishCare.Tableware.Sensitive", "EasyStart.DishCare.Tableware.Sensitive.Load.Half");
            map.put("EasyStart.DishCare.Tableware.Pan", "EasyStart.DishCare.Tableware.Pan.Load.Half");
        }

        // Example: key "EasyStart.DishCare.Tableware.Pan" with the half-load tag returns
        // "EasyStart.DishCare.Tableware.Pan.Load.Half". Without the tag, or for a key not in the
        // table, the key itself is returned.
        if (map.get(key) != null) {
            return map.get(key);
        }
        return key;
    }
}
