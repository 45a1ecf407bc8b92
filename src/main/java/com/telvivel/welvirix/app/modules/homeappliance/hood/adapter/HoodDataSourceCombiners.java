/*
 * Supplies the hood's control adapter with a single selection source that merges the venting-level
 * option with the intensive-level and boost options into one combined entry. The base adapter
 * receives the context, resource helper and data sources through the constructor and calls
 * getMcpDataSourceCombiners to get the combiner list.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood.adapter;

import android.content.Context;

import com.telvivel.welvirix.app.modules.homeappliance.controladapter.HomeApplianceMcpControlAdapterImpl;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.SelectionSource;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.McpDataSources;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

public class HoodDataSourceCombiners extends HomeApplianceMcpControlAdapterImpl{
   public HoodDataSourceCombiners(Context context, ResourceHelper resourceHelper, McpDataSources dataSources) {
      super(context, resourceHelper, dataSources);
   }

   @Override
   protected List<SelectionSource> getMcpDataSourceCombiners() {
      // The first key list passed is the required options and the second the optional ones,
      // matching the parameter order of HoodMcpCombiner.create.
      return CollectionUtils.<SelectionSource> listOf(
            HoodMcpCombiner.create(resourceHelper, (HomeApplianceViewModel) viewModel, CollectionUtils.listOf("Cooking.Common.Option.Hood.VentingLevel"), CollectionUtils.listOf("Cooking.Common.Option.Hood.IntensiveLevel", "Cooking.Common.Option.Hood.Boost"))
      );
   }
}
