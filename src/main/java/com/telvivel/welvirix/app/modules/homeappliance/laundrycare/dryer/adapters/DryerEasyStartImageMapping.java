/*
 * Maps an easy-start key to the key of the image to show, depending on whether the appliance
 * reports the personal full-load key. With that key present, textile keys collapse to one
 * half-load dryer key and the three material keys get half-load variants. Without it, the material
 * keys get color variants. Any key left unmapped comes back unchanged. The lookup map is rebuilt
 * on each call.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.adapters;

import com.telvivel.welvirix.app.modules.homeappliance.adapters.StringResolver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DryerEasyStartImageMapping implements StringResolver {
    @Override
    public String resolve(String key, List<String> homeApplianceKeys) {

        Map<String, String> easyStartKeysMapping = new HashMap<>();
        if (homeApplianceKeys.contains("EasyStart.LaundryCare.Personal.FullLoad")) {
            // A substring test, so any key containing the textile prefix, such as one with an
            // extra suffix, returns the same half-load key. This only happens in the full-load
            // branch; without full load, textile keys fall through unchanged.
            if (key.contains("EasyStart.LaundryCare.Textile")) {
                return "EasyStart.LaundryCare.Dryer.Textile.Halfload";
            } else {
                easyStartKeysMapping.put("EasyStart.LaundryCare.Material.Sensitive",
                        "EasyStart.LaundryCare.Material.Sensitive.Halfload");

                easyStartKeysMapping.put("EasyStart.LaundryCare.Material.Normal",
                        "EasyStart.LaundryCare.Material.Normal.Halfload");

                easyStartKeysMapping.put("EasyStart.LaundryCare.Material.Tough",
                        "EasyStart.LaundryCare.Material.Tough.Halfload");
            }
        } else {
            easyStartKeysMapping.put("EasyStart.LaundryCare.Material.Sensitive",
                    "EasyStart.LaundryCare.Material.Sensitive.Color");

            easyStartKeysMapping.put("EasyStart.LaundryCare.Material.Normal",
                    "EasyStart.LaundryCare.Material.Normal.Color");

            easyStartKeysMapping.put("EasyStart.LaundryCare.Material.Tough",
                    "EasyStart.LaundryCare.Material.Tough.Color");
        }

        // Exact-key lookup. For example, Material.Normal without full load gives
        // Material.Normal.Color, with full load it gives Material.Normal.Halfload, and an unknown
        // key is returned as passed.
        if (easyStartKeysMapping.get(key) != null) {
            return easyStartKeysMapping.get(key);
        }

        return key;
    }
}
