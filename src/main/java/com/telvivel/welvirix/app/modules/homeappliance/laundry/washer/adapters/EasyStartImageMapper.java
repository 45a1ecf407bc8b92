/*
 * Maps an EasyStart material or dirtiness resource key to a colour-specific variant, chosen by
 * which colour key appears in the selected list. Keys outside those groups, and every key when no
 * colour is selected, pass through unchanged.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundry.washer.adapters;

import com.telvivel.welvirix.app.modules.homeappliance.controladapter.StringResolver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyStartImageMapper implements StringResolver {

    @Override
    public String resolve(String resource, List<String> selectedResourceList) {

        Map<String,String> replacementMap = new HashMap<>();

        // A null list throws here. An empty list, or one without any colour key, leaves the map
        // empty, so the resource comes back unchanged.
        if (selectedResourceList.contains("EasyStart.LaundryCare.Color.Dark")) {

            // use dark materials..
            replacementMap.put("EasyStart.LaundryCare.Material.Normal", "EasyStart.LaundryCare.Material.Normal.Dark");
            replacementMap.put("EasyStart.LaundryCare.Material.Tough", "EasyStart.LaundryCare.Material.Tough.Dark");
            replacementMap.put("EasyStart.LaundryCare.Material.Sensitive", "EasyStart.LaundryCare.Material.Sensitive.Dark");
            // also with dirtiness
            replacementMap.put("EasyStart.LaundryCare.Dirtiness.Heavy", "EasyStart.LaundryCare.Dirtiness.Heavy.Dark");
            replacementMap.put("EasyStart.LaundryCare.Dirtiness.Light", "EasyStart.LaundryCare.Dirtiness.Light.Dark");
            replacementMap.put("EasyStart.LaundryCare.Dirtiness.Medium", "EasyStart.LaundryCare.Dirtiness.Medium.Dark");

        } else if (selectedResourceList.contains("EasyStart.LaundryCare.Color.Color")) {

            // use colored materials..
            replacementMap.put("EasyStart.LaundryCare.Material.Normal", "EasyStart.LaundryCare.Material.Normal.Color");
            // Coloured laundry uses the .Color material images but shares the .Bright dirtiness
            // images with white laundry.
            replacementMap.put("EasyStart.LaundryCare.Material.Tough", "EasyStart.LaundryCare.Material.Tough.Color");
            replacementMap.put("EasyStart.LaundryCare.Material.Sensitive", "EasyStart.LaundryCare.Material.Sensitive.Color");
            // also with dirtiness
            replacementMap.put("EasyStart.LaundryCare.Dirtiness.Heavy", "EasyStart.LaundryCare.Dirtiness.Heavy.Bright");
            replacementMap.put("EasyStart.LaundryCare.Dirtiness.Light", "EasyStart.LaundryCare.Dirtiness.Light.Bright");
            replacementMap.put("EasyStart.LaundryCare.Dirtiness.Medium", "EasyStart.LaundryCare.Dirtiness.Medium.Bright");

        } else if (selectedResourceList.contains("EasyStart.LaundryCare.Color.White")) {

            // use bright materials..
            replacementMap.put("EasyStart.LaundryCare.Material.Normal", "EasyStart.LaundryCare.Material.Normal.Bright");
            replacementMap.put("EasyStart.LaundryCare.Material.Tough", "EasyStart.LaundryCare.Material.Tough.Bright");
            replacementMap.put("EasyStart.LaundryCare.Material.Sensitive", "EasyStart.LaundryCare.Material.Sensitive.Bright");
            // also with dirtiness
            replacementMap.put("EasyStart.LaundryCare.Dirtiness.Heavy", "EasyStart.LaundryCare.Dirtiness.Heavy.Bright");
            replacementMap.put("EasyStart.LaundryCare.Dirtiness.Light", "EasyStart.LaundryCare.Dirtiness.Light.Bright");
            replacementMap.put("EasyStart.LaundryCare.Dirtiness.Medium", "EasyStart.LaundryCare.Dirtiness.Medium.Bright");

        }

        // A resource with no entry falls through and is returned as given; this includes null,
        // since HashMap allows a null lookup. The map is local, so the two reads on a hit agree.
        if (replacementMap.get(resource) != null) {
            return replacementMap.get(resource);
        } else {
            return resource;
        }
    }
}
