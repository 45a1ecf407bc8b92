/*
 * Adapts the generic appliance control adapter for coffee makers. It picks a widget class from the
 * type of each data source and pins two options to fixed positions. Every other case falls through
 * to the base class behaviour.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.adapters;

import android.content.Context;

import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceMcpControlAdapterImpl;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.McpDataSourceProvider;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.CleaningProgramWidget;
import com.welvirix.app.widgets.controls.CoffeeWorldWidget;
import com.welvirix.app.widgets.controls.McpDataSource;
import com.welvirix.app.widgets.controls.McpValueSource;
import com.welvirix.app.widgets.controls.ProgramDescriptionViewModel;
import com.welvirix.app.widgets.controls.ProgramGroupsViewModel;
import com.welvirix.app.widgets.controls.SelectableItem;

import rx.Observable;

public class CoffeeMakerItemAdapter extends HomeApplianceMcpControlAdapterImpl {

  public CoffeeMakerItemAdapter(final Context context, final ResourceHelper resourceHelper, final McpDataSourceProvider mcpDataSourceProvider, Observable<ProgramGroupsViewModel> programGroupsObservable) {
    super(context, resourceHelper, mcpDataSourceProvider, programGroupsObservable);
  }

  @Override
  protected Class<? extends SelectableItem> getItemType(final McpDataSource mcpDataSource) {
    // The ProgramDescriptionViewModel check runs first, so a source matching both types gets
    // CoffeeWorldWidget. Sources of neither type get the base class choice.
    if (mcpDataSource instanceof ProgramDescriptionViewModel) {
      return CoffeeWorldWidget.class;
    } else if (mcpDataSource instanceof McpValueSource){
      return CleaningProgramWidget.class;
    } else {
      return super.getItemType(mcpDataSource);
    }
  }

  @Override
  protected void modifyPriority(final SelectableItem selectableItem, final String uid) {
    if ("ConsumerProducts.CoffeeMaker.Option.BaseBeverage".equals(uid)) {
      // BaseBeverage is set to 999 and Cups to 970, so these two keep a fixed order relative to
      // each other. Every other uid keeps the base class priority.
      selectableItem.setPosition(999);
    } else if ("ConsumerProducts.CoffeeMaker.Option.Cups".equals(uid)) {
      selectableItem.setPosition(970);
    } else {
      super.modifyPriority(selectableItem, uid);
    }
  }
}
