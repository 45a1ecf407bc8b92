/*
 * A selection source that turns a list of program view models, gathered for its required and
 * optional option keys, into one HoodVentingOptionViewModel. Callers build it through the static
 * create method, which hands both key lists to BaseSelectionSource. The combine method, which the
 * base class declares, wraps whatever source list it receives.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood.adapter;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.modules.homeappliance.controladapter.BaseSelectionSource;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.SelectionSource;
import com.telvivel.welvirix.app.modules.homeappliance.hood.HoodVentingOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel;

import java.util.List;

public class HoodMcpCombiner extends BaseSelectionSource {

   protected HoodMcpCombiner( ResourceHelper resourceHelper, HomeApplianceViewModel viewModel,
                              List<String> requiredOptions, List<String> optionalOptions) {
      super(resourceHelper, viewModel, requiredOptions, optionalOptions);
   }

   /**
    * Returns the instance typed as SelectionSource, so callers such as HoodDataSourceCombiners can
    * put it straight into a list of sources.
    */
   public static SelectionSource create(ResourceHelper resourceHelper, HomeApplianceViewModel viewModel,
                                        List<String> requiredOptions, List<String> optionalOptions) {
      return new HoodMcpCombiner(resourceHelper, viewModel, requiredOptions, optionalOptions);
   }

   @Nullable
   @Override
   protected ProgramViewModel combine(List<ProgramViewModel> sources) {

      return new HoodVentingOptionViewModel(resources, appliance, sources);
   }
}
