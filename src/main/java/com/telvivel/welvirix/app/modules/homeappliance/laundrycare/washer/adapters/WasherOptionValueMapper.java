/*
 * Rewrites EasyStart material and dirtiness keys into colour-specific variants, chosen by which
 * colour key appears among the related keys. A lookup table is built for the detected colour and
 * the key is replaced if the table has it. Any other key, or any call without a recognised colour,
 * returns the key unchanged.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washer.adapters;

import com.telvivel.welvirix.app.modules.homeappliance.adapters.StringResolver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WasherOptionValueMapper implements StringResolver {

    @Override
    public String resolve(String key, List<String> relatedKeys) {
        // The table is rebuilt on every call and depends only on relatedKeys, so calls share no
        // state.
        Map<String, String> map = new HashMap<>();
        // The colour checks run in order Dark, Color, White, so if several colour keys are present
        // Dark wins, then Color. A null relatedKeys throws NullPointerException here.
        if (relatedKeys.contains("EasyStart.LaundryCare.Color.Dark")) {
            map.put("EasyStart.LaundryCare.Material.Normal", "EasyStart.LaundryCare.Material.Normal.Dark");
            map.put("EasyStart.LaundryCare.Material.Tough", "EasyStart.LaundryCare.Material.Tough.Dark");
            map.put("EasyStart.LaundryCare.Material.Sensitive", "EasyStart.LaundryCare.Material.Sensitive.Dark");
            map.put("EasyStart.LaundryCare.Dirtiness.Heavy", "EasyStart.LaundryCare.Dirtiness.Heavy.Dark");
            map.put("EasyStart.LaundryCare.Dirtiness.Light", "EasyStart.LaundryCare.Dirtiness.Light.Dark");
            map.put("EasyStart.LaundryCare.Dirtiness.Medium", "EasyStart.LaundryCare.Dirtiness.Medium.Dark");
        } else if (relatedKeys.contains("EasyStart.LaundryCare.Color.Color")) {
            map.put("EasyStart.LaundryCare.Material.Normal", "EasyStart.LaundryCare.Material.Normal.Color");
            map.put("EasyStart.LaundryCare.Material.Tough", "EasyStart.LaundryCare.Material.Tough.Color");
            map.put("EasyStart.LaundryCare.Material.Sensitive", "EasyStart.LaundryCare.Material.Sensitive.Color");
            // With Color selected, materials map to ".Color" variants but dirtiness levels map to
            // the ".Bright" variants, the same as with White.
            map.put("EasyStart.LaundryCare.Dirtiness.Heavy", "EasyStart.LaundryCare.Dirtiness.Heavy.Bright");
            map.put("EasyStart.LaundryCare.Dirtiness.Light", "EasyStart.LaundryCare.Dirtiness.Light.Bright");
            map.put("EasyStart.LaundryCare.Dirtiness.Medium", "EasyStart.LaundryCare.Dirtiness.Medium.Bright");
        } else if (relatedKeys.contains("EasyStart.LaundryCare.Color.White")) {
            map.put("EasyStart.LaundryCare.Material.Normal", "EasyStart.LaundryCare.Material.Normal.Bright");
            map.put("EasyStart.LaundryCare.Material.Tough", "EasyStart.LaundryCare.Material.Tough.Bright");
            map.put("EasyStart.LaundryCare.Material.Sensitive", "EasyStart.LaundryCare.Material.Sensitive.Bright");
            map.put("EasyStart.LaundryCare.Dirtiness.Heavy", "EasyStart.LaundryCare.Dirtiness.Heavy.Bright");
            map.put("EasyStart.LaundryCare.Dirtiness.Light", "EasyStart.LaundryCare.Dirtiness.Light.Bright");
            map.put("EasyStart.LaundryCare.Dirtiness.Medium", "EasyStart.LaundryCare.Dirtiness.Medium.Bright");
        }

        // Example: key "EasyStart.LaundryCare.Material.Tough" with relatedKeys containing
        // "EasyStart.LaundryCare.Color.White" gives "EasyStart.LaundryCare.Material.Tough.Bright".
        // With no colour key present, the table is empty and the key comes back unchanged. A null
        // key also comes back as null.
        return map.get(key) != null ? map.get(key) : key;
    }
}
