/*
 * Maps an easy start value to a dryer-specific value, depending on whether the selected values
 * include the full load entry. Values with no mapping pass through unchanged.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundry.dryer.adapters;

import com.telvivel.welvirix.app.modules.homeappliance.controladapter.StringResolver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DryerEasyStartMapping implements StringResolver {

    @Override
    public String resolve(String value, List<String> values) {
        // The lookup table is rebuilt on every call, with Halfload targets when values contains
        // the full load entry and Color targets otherwise.
        Map<String, String> mapping = new HashMap<>();
        if (values.contains("EasyStart.LaundryCare.Personal.FullLoad")) {
            // This is a substring test, so any value containing the textile prefix maps to the
            // textile half-load value; a null value throws here.
            if (value.contains("EasyStart.LaundryCare.Textile")) {
                return "EasyStart.LaundryCare.Dryer.Textile.Halfload";
            }
            mapping.put("EasyStart.LaundryCare.Material.Sensitive", "EasyStart.LaundryCare.Material.Sensitive.Halfload");
            mapping.put("EasyStart.LaundryCare.Material.Normal", "EasyStart.LaundryCare.Material.Normal.Halfload");
            mapping.put("EasyStart.LaundryCare.Material.Tough", "EasyStart.LaundryCare.Material.Tough.Halfload");
        } else {
            mapping.put("EasyStart.LaundryCare.Material.Sensitive", "EasyStart.LaundryCare.Material.Sensitive.Color");
            mapping.put("EasyStart.LaundryCare.Material.Normal", "EasyStart.LaundryCare.Material.Normal.Color");
            mapping.put("EasyStart.LaundryCare.Material.Tough", "EasyStart.LaundryCare.Material.Tough.Color");
        }

        // For example, Material.Normal without the full load entry gives Material.Normal.Color. A
        // value not in the table, or a null value in the else branch, is returned as is.
        if (mapping.get(value) != null) {
            return mapping.get(value);
        }
        return value;
    }
}
