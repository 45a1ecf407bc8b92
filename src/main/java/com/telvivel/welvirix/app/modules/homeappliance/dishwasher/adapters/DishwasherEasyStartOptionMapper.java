/*
 * Rewrites easy-start tableware identifiers to their half-load variants, but only when the
 * appliance lists the half-load area as compatible. Any other input is returned unchanged. The
 * lookup map is rebuilt on every call, so the class keeps no state between calls.
 */
package com.telvivel.welvirix.app.modules.homeappliance.dishwasher.adapters;

import com.telvivel.welvirix.app.modules.homeappliance.adapters.StringResolver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DishwasherEasyStartOptionMapper implements StringResolver {
    @Override
    public String resolve(String stringToResolve, List<String> compatibleEasyStartAreas) {
        Map<String, String> easyStartOptionMap = new HashMap<>();
        // add new type specific mapping here
        if (compatibleEasyStartAreas.contains("EasyStart.DishCare.Load.Half")) {
            easyStartOptionMap.put("EasyStart.DishCare.Tableware.Mix", "EasyStart.DishCare.Tableware.Mix.Load.Half");
            easyStartOptionMap.put("EasyStart.DishCare.Tableware.Glas", "EasyStart.DishCare.Tableware.Glas.Load.Half");
            easyStartOptionMap.put("EasyStart.DishCare.Tableware.Nonsensitive", "EasyStart.DishCare.Tableware.Nonsensitive.Load.Half");
            easyStartOptionMap.put("EasyStart.DishCare.Tableware.Sensitive", "EasyStart.DishCare.Tableware.Sensitive.Load.Half");
            easyStartOptionMap.put("EasyStart.DishCare.Tableware.Pan", "EasyStart.DishCare.Tableware.Pan.Load.Half");
        }

        // For example, with "EasyStart.DishCare.Load.Half" present,
        // "EasyStart.DishCare.Tableware.Pan" becomes "EasyStart.DishCare.Tableware.Pan.Load.Half".
        // Without that area the map stays empty, so every input, including a null one, falls
        // through and is returned unchanged.
        if (easyStartOptionMap.get(stringToResolve) != null) {
            return easyStartOptionMap.get(stringToResolve);
        }

        return stringToResolve;
    }
}
