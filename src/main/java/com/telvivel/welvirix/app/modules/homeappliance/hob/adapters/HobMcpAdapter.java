/*
 * Hob version of the MCP control adapter. It picks the widget class that renders each MCP data
 * source, and it registers one combiner that merges the power level and free-control pot position
 * sources into a single HobZoneOptionViewModel. getMcpDataSourceCombiners builds that combiner
 * through createCombiner and passes createZoneOptionSource as the merge function. When the
 * combiner runs, it hands its sources and the view model to that function.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hob.adapters;

import android.content.Context;

import com.telvivel.welvirix.app.modules.homeappliance.adapters.AbstractMcpDataSourceCombiner;
import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceMcpControlAdapterImpl;
import com.telvivel.welvirix.app.modules.homeappliance.adapters.McpDataSourceCombiner;
import com.telvivel.welvirix.app.modules.homeappliance.hob.viewmodels.HobZoneOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.McpDataSourceProvider;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.ImagePickerWidget;
import com.welvirix.app.widgets.controls.McpDataSource;
import com.welvirix.app.widgets.controls.McpEmptyViewModel;
import com.welvirix.app.widgets.controls.PickerItemViewModel;
import com.welvirix.app.widgets.controls.ProgramGroupsViewModel;
import com.welvirix.app.widgets.controls.SelectableItem;
import com.welvirix.app.widgets.controls.TemperaturePickerWidget;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func2;

public class HobMcpAdapter extends HomeApplianceMcpControlAdapterImpl {

	public HobMcpAdapter(Context context, ResourceHelper resourceHelper, McpDataSourceProvider mcpDataSourceProvider, Observable<ProgramGroupsViewModel> programGroupsViewModelObservable)
	{
		super(context, resourceHelper, mcpDataSourceProvider, programGroupsViewModelObservable);
	}

	// Merges the data sources of the given keys into a single data source
	private McpDataSourceCombiner createCombiner(List<String> validKeys, Func2<List<McpDataSource>, HomeApplianceViewModel, McpDataSource> combine) {
		// The adapter's viewModel is cast to HomeApplianceViewModel, so it must be one, or a
		// ClassCastException follows. The anonymous subclass turns the passed function into the
		// combine step, and an empty list goes in as the fourth argument.
		return new AbstractMcpDataSourceCombiner(resourceHelper, (HomeApplianceViewModel) viewModel, validKeys, Collections.emptyList()) {
			@Override
			protected McpDataSource combine(List<McpDataSource> sources) {
				return combine.call(sources, viewModel);
			}
		};
	}

	/**
	 * The raw list of the matched sources is wrapped, together with the appliance view model, in a
	 * new HobZoneOptionViewModel each time the combiner fires.
	 */
	private McpDataSource createZoneOptionSource(List dataSources, HomeApplianceViewModel applianceViewModel) {
		return new HobZoneOptionViewModel(resourceHelper, applianceViewModel, dataSources);
	}

	@Override
	protected Class<? extends SelectableItem> getItemType(McpDataSource dataSource) {
		// A picker is switched on its identifier, which must be non-null because a switch on a
		// null String throws NullPointerException. For example, a picker for the power level gets
		// TemperaturePickerWidget, while a picker for any key not listed falls back to the base
		// choice.
		if (dataSource instanceof PickerItemViewModel) {
			String identifier = dataSource.getIdentifier();
			switch (identifier) {
				case "Cooking.Hob.Option.PowerMoveModeValueFront":
				case "Cooking.Hob.Option.FryingSensorLevel":
				case "Cooking.Hob.Option.CookingSensorLevel":
				case "Cooking.Hob.Option.PowerMoveModeValueMiddle":
				case "Cooking.Hob.Option.PowerLevel":
				case "Cooking.Hob.Option.PowerMoveModeValueRear":
					return TemperaturePickerWidget.class;
				default:
					return super.getItemType(dataSource);
			}
		}
		// A McpEmptyViewModel source that is not a picker is shown with ImagePickerWidget. Every
		// other source uses the base mapping.
		if (dataSource instanceof McpEmptyViewModel) {
			return ImagePickerWidget.class;
		}
		return super.getItemType(dataSource);
	}

	@Override
	protected List<McpDataSourceCombiner> getMcpDataSourceCombiners() {
		// Exactly one combiner is returned, for the two keys listed.
		return CollectionUtils.listOf(
				createCombiner(
						CollectionUtils.listOf(
								"Cooking.Hob.Option.PowerLevel",
								"Cooking.Hob.Option.FreeControlModePotPosition"
						),    this::createZoneOptionSource
				)
		);
	}

}
