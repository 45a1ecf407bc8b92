/*
 * Hood settings content with a single group, the carbon filter type key plus the pairing key, and
 * no titles.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood.fragment;

import com.telvivel.welvirix.app.modules.homeappliance.binding.SettingsGenericContentFragment;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;

public class HoodSettingsGroups extends SettingsGenericContentFragment {

   @Override
   public String[] getTitles() {
      return new String[0];
   }

   @Override
   public List<String[]> getGroups() {
      // The list starts empty because no arrays are passed, and the add below relies on the
      // returned list accepting elements.
      List<String[]> groups = CollectionUtils.listOf(new String[0][]);

      groups.add(new String[] { "Cooking.Hood.Setting.CarbonFilterType", "pairHomeApplianceKey" });

      return groups;
   }

}
