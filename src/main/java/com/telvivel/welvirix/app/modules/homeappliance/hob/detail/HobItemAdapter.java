/*
 * Adapts the hob's program view models for the generic control adapter by picking a widget class
 * per item and merging related options into single controls. getItemType overrides the item class
 * for certain option identifiers. getMcpDataSourceCombiners declares two key sets, and
 * createCombiner turns their view models into a StopwatchDurationControl and a LorveDex.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hob.detail;

import android.content.Context;

import com.telvivel.welvirix.app.modules.homeappliance.controladapter.BaseSelectionSource;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.HomeApplianceMcpControlAdapterImpl;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.SelectionSource;
import com.telvivel.welvirix.app.modules.homeappliance.hob2.LorveDex;
import com.telvivel.welvirix.app.modules.homeappliance.hob2.HobViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.hob2.StopwatchDurationControl;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.McpDataSources;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.CombinedProgramViewModel;
import com.telvivel.welvirix.app.widgets.mcp.IconPickerItem;
import com.telvivel.welvirix.app.widgets.mcp.McpItem;
import com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel;

import java.util.Collections;
import java.util.List;

import rx.functions.Func2;

public class HobItemAdapter extends HomeApplianceMcpControlAdapterImpl {

    public HobItemAdapter(Context context, ResourceHelper resourceHelper, McpDataSources dataSources) {
        super(context, resourceHelper, dataSources);
    }

    @Override
    protected Class<? extends McpItem> getItemType(ProgramViewModel programViewModel) {

        // The IconPickerItem check comes first, so an item that is also a CombinedProgramViewModel
        // never reaches the CombinedMcpItem branch. An IconPickerItem whose identifier matches no
        // case falls through to the inherited choice.
        if (programViewModel instanceof IconPickerItem) {
            switch (programViewModel.getIdentifier()) {
                // Power and sensor levels are shown as a SwitchItem instead of an icon picker.
                case "Cooking.Hob.Option.PowerLevel":
                case "Cooking.Hob.Option.FryingSensorLevel":
                case "Cooking.Hob.Option.CookingSensorLevel":
                    return com.telvivel.welvirix.app.widgets.mcp.SwitchItem.class;
                // The PowerMoveMode front, middle and rear values use a PickerItemView.
                case "Cooking.Hob.Option.PowerMoveModeValueRear":
                case "Cooking.Hob.Option.PowerMoveModeValueMiddle":
                case "Cooking.Hob.Option.PowerMoveModeValueFront":
                    return com.telvivel.welvirix.app.widgets.mcp.PickerItemView.class;
            }
        } else if(programViewModel instanceof CombinedProgramViewModel) {
            return com.telvivel.welvirix.app.widgets.mcp.CombinedMcpItem.class;
        }
        return super.getItemType(programViewModel);
    }

    @Override
    protected List<SelectionSource> getMcpDataSourceCombiners() {
        // The duration option and every key in HobViewModel.STOP_WATCH_OPTIONS are merged into one
        // StopwatchDurationControl.
        List<String> stopWatchValues = CollectionUtils.listOf("BSH.Common.Option.Duration");
        stopWatchValues = CollectionUtils.appendAll(stopWatchValues, HobViewModel.STOP_WATCH_OPTIONS);
        // PowerLevel and FreeControlModePotPosition are merged into a single LorveDex.
        List<String> regularPowerLevels = CollectionUtils.listOf("Cooking.Hob.Option.PowerLevel", "Cooking.Hob.Option.FreeControlModePotPosition");

        // Two combiners are returned, one per key set, and each builds its control from the
        // program view models it receives plus the appliance view model.
        return CollectionUtils.listOf(
                createCombiner(stopWatchValues, (programViewModels, homeApplianceViewModel) -> new StopwatchDurationControl(resourceHelper, homeApplianceViewModel, programViewModels)),
                createCombiner(regularPowerLevels, (programViewModels, homeApplianceViewModel) -> new LorveDex(resourceHelper, homeApplianceViewModel, programViewModels)));
    }


    /**
     * Wraps a combining function in an anonymous BaseSelectionSource over the given keys, with an
     * empty list as its last argument. The adapter's viewModel is cast to HomeApplianceViewModel
     * for that constructor.
     */
    private SelectionSource createCombiner(List<String> keys, Func2<List<ProgramViewModel>, HomeApplianceViewModel, ProgramViewModel> combinerFunction) {
        return new BaseSelectionSource(resourceHelper, (HomeApplianceViewModel) viewModel, keys, Collections.emptyList()) {
            @Override
            protected ProgramViewModel combine(List<ProgramViewModel> programViewModels) {
                // viewModel here is the field inherited from BaseSelectionSource
                return combinerFunction.call(programViewModels, viewModel);
            }
        };
    }
}
