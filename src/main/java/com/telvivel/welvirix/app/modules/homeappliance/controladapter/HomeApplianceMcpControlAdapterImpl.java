/*
 * Turns the rx streams of program, option and command data sources from McpDataSources into widget
 * items. getItemType maps each data source to an item class, createMcpItem builds that item
 * reflectively, and configureItem binds the data source to it. Each stream keeps the items it
 * built last in closure state, so a later emission reuses any item whose class still matches.
 * Option emissions first pass through the SelectionSource combiners, whose produced sources are
 * tracked in combinedDataSources and shut down on the next emission or on unsubscribe. Option-type
 * items are folded into one McpOptionsItem, and the top-level list is sorted by rank.
 */
package com.telvivel.welvirix.app.modules.homeappliance.controladapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.McpDataSources;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.OptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.PropertyViewModel;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.Exceptions;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SortComparators;
import com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel;
import com.telvivel.welvirix.app.widgets.mcp.CleaningRobotFilterView;
import com.telvivel.welvirix.app.widgets.mcp.AreaListItem;
import com.telvivel.welvirix.app.widgets.mcp.CheckBoxItemModel;
import com.telvivel.welvirix.app.widgets.mcp.CheckBoxItem;
import com.telvivel.welvirix.app.widgets.mcp.CircularSliderModel;
import com.telvivel.welvirix.app.widgets.mcp.CircularSliderItem;
import com.telvivel.welvirix.app.widgets.mcp.CommandButtonListViewModel;
import com.telvivel.welvirix.app.widgets.mcp.CommandButtonListExtension;
import com.telvivel.welvirix.app.widgets.mcp.CoreTemperatureItem;
import com.telvivel.welvirix.app.widgets.mcp.CustomProgramViewModel;
import com.telvivel.welvirix.app.widgets.mcp.CustomProgramExtension;
import com.telvivel.welvirix.app.widgets.mcp.McpItemViewModel;
import com.telvivel.welvirix.app.widgets.mcp.McpItemWidget;
import com.telvivel.welvirix.app.widgets.mcp.SelectableOptionsViewModel;
import com.telvivel.welvirix.app.widgets.mcp.ComplexEnumListItemPresenter;
import com.telvivel.welvirix.app.widgets.mcp.SelectorModel;
import com.telvivel.welvirix.app.widgets.mcp.CheckBoxSelectorItemPresenter;
import com.telvivel.welvirix.app.widgets.mcp.IconLabelModel;
import com.telvivel.welvirix.app.widgets.mcp.SimpleActiveItemPresenter;
import com.telvivel.welvirix.app.widgets.mcp.TemperatureSelectorModel;
import com.telvivel.welvirix.app.widgets.mcp.TemperatureItemPresenter;
import com.telvivel.welvirix.app.widgets.mcp.IconPickerItem;
import com.telvivel.welvirix.app.widgets.mcp.IconTextItemView;
import com.telvivel.welvirix.app.widgets.mcp.McpItem;
import com.telvivel.welvirix.app.widgets.mcp.SpannedItem;
import com.telvivel.welvirix.app.widgets.mcp.PickerGroupItem;
import com.telvivel.welvirix.app.widgets.mcp.McpOptionsItem;
import com.telvivel.welvirix.app.widgets.mcp.CleaningRobotMapViewModel;
import com.telvivel.welvirix.app.widgets.mcp.CleaningRobotMapItem;
import com.telvivel.welvirix.app.widgets.mcp.McpPropertyView;
import com.telvivel.welvirix.app.widgets.mcp.McpPropertyPresenter;
import com.telvivel.welvirix.app.widgets.mcp.TemperatureModel;
import com.telvivel.welvirix.app.widgets.mcp.TemperatureItemRenderer;
import com.telvivel.welvirix.app.widgets.mcp.ComplexTemperatureModel;
import com.telvivel.welvirix.app.widgets.mcp.McpCheckBoxItem;
import com.telvivel.welvirix.app.widgets.mcp.CounterDataSource;
import com.telvivel.welvirix.app.widgets.mcp.TimeItemPresenter;
import com.telvivel.welvirix.app.widgets.mcp.McpTimeModel;
import com.telvivel.welvirix.app.widgets.mcp.McpTimePickerItem;
import com.telvivel.welvirix.app.widgets.mcp.McpWeightModel;
import com.telvivel.welvirix.app.widgets.mcp.McpWeightItem;
import com.telvivel.welvirix.app.widgets.mcp.ProgramsWidget;
import com.telvivel.welvirix.app.widgets.mcp.CoreTemperatureViewModel;
import com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel.DoubleOptionTimeItemView;
import com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel.DurationItemView;
import com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel.DurationModel;
import com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel.MultiControlModel;
import com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel.MultiControlPanelView;
import com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel.TimeOptionModel;

import rx.Observable;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeApplianceMcpControlAdapterImpl implements ApplianceItemsProvider {

    /**
     * Map key under which getOptionsItemMap stores the single grouped options item; the key only
     * appears in that map, never on the items themselves.
     */
    public static final String OPTIONS_GROUP_KEY = "HomeApplianceMcpControlAdapterImpl.options_group_key";

    protected final Context context;
    protected final ResourceHelper resourceHelper;
    protected final McpDataSources viewModel;

    /**
     * Data sources built by combiners during the latest options emission, owned by this adapter
     * until clearCombinedDataSources shuts them down; as an instance field it is shared by every
     * Observable that getOptionsItems returns.
     */
    protected final List<ProgramViewModel> combinedDataSources = CollectionUtils.listOf();

    protected HomeApplianceMcpControlAdapterImpl(Context context, ResourceHelper resourceHelper, McpDataSources viewModel) {
        this.context = context;
        this.resourceHelper = resourceHelper;
        this.viewModel = viewModel;
    }

    /**
     * Needs the subclass to declare a (Context, ResourceHelper, McpDataSources) constructor;
     * getDeclaredConstructor also finds non-public ones, and any failure, including an exception
     * thrown inside that constructor, is wrapped in a RuntimeException.
     */
    public static <T extends ApplianceItemsProvider> T create(Class<T> acqApplianceControlAdapterClass, Context context, ResourceHelper resourceHelper, McpDataSources viewModel) {
        try {
            Constructor<T> constructor = acqApplianceControlAdapterClass.getDeclaredConstructor(Context.class, ResourceHelper.class, McpDataSources.class);
            return constructor.newInstance(context, resourceHelper, viewModel);
        } catch (Exception e) {
            throw new RuntimeException("HomeApplianceControlAdapter subclasses have to provide a public constructor taking a Context and a HomeApplianceMcpControlAdapterViewModel", e);
        }
    }


    @Override
    public Observable<ProgramsWidget> getProgramItem() {
        // One-element array so the lambdas can carry the current widget from one emission to the
        // next; it is created once per getProgramItem call and shared by that Observable's
        // subscribers.
        final ProgramsWidget[] currentItem = {null};
        return viewModel.getProgramsItemDataSource().map((ProgramViewModel programDataSource) -> {
            ProgramsWidget programWidget = null;
            // A null data source emits null but leaves currentItem untouched, so the stored widget
            // can be reused when a real source arrives again.
            if (programDataSource != null) {
                Class<? extends ProgramsWidget> programItem = getItemType(programDataSource);
                programWidget = currentItem[0];
                // When getItemType returns null (an OptionViewModel), the previous widget, or null
                // if there is none, is emitted again without being reconfigured.
                if (programItem != null) {
                    // The widget is kept only while its exact class matches; switching, for
                    // example, from a CustomProgramViewModel to a McpPropertyView source calls
                    // getUserData on the old widget and builds a new McpPropertyPresenter.
                    if (programWidget == null || programWidget.getClass() != programItem) {
                        if (programWidget != null) {
                            programWidget.getUserData();
                        }
                        programWidget = createMcpItem(programItem);
                    }
                    configureItem(programDataSource, programWidget);
                    currentItem[0] = programWidget;
                }
            }
            return programWidget;
        }).doOnUnsubscribe(() -> {
            // On unsubscribe the last widget gets getUserData and the reference is cleared, so a
            // later subscription starts without a widget.
            ProgramsWidget programWidget = currentItem[0];
            if (programWidget != null) {
                programWidget.getUserData();
                currentItem[0] = null;
            }
        });
    }

    @Override
    public final Observable<List<McpItem>> getOptionsItems() {
        // Items from the previous emission, kept between emissions; it holds both the top-level
        // results and the option items folded into the group, so option items can be reused as
        // well.
        final List<McpItem> previousItemsSaved = CollectionUtils.listOf();
        return viewModel.getOptionItemDataSources().map((List<ProgramViewModel> optionDataSources) -> {
            List<McpItem> allNewItems = new ArrayList<>();
            // A copy is worked on so that reused items can be removed from it, leaving only the
            // unused ones at the end.
            List<McpItem> previousItems = CollectionUtils.copyList(previousItemsSaved);

            // Combined sources from the previous emission are shut down before the combiners run
            // again.
            clearCombinedDataSources();

            List<SelectionSource> combinersSelected = getMcpDataSourceCombiners();
            // Each source is offered to the combiners in order, and any stops at the first that
            // accepts, so one combiner claims a source at most; unclaimed sources stay. With the
            // default empty combiner list, every source stays.
            List<ProgramViewModel> remainingDataSources = CollectionUtils.mapNotNull(optionDataSources, dataSource -> CollectionUtils.any(combinersSelected, dataSourceGrouper -> dataSourceGrouper.offer(dataSource)) ? null : dataSource);

            for (SelectionSource dataSourceGrouper : combinersSelected) {
                // A combined source from takeReady is both listed for an item and tracked for
                // shutdown; whatever drain returns is added uncombined.
                ProgramViewModel someDataSource = dataSourceGrouper.takeReady();
                if (someDataSource != null) {
                    remainingDataSources.add(someDataSource);
                    combinedDataSources.add(someDataSource);
                }
                remainingDataSources.addAll(dataSourceGrouper.drain());
            }

            //we try to reuse items for the same data source types, and always create new items for other data sources
            for (ProgramViewModel dataSource : remainingDataSources) {
                // Sources mapped to null produce no item; an unknown source type throws here, and
                // the exception surfaces through map as an error on the stream.
                Class<? extends McpItem> itemType = getItemType(dataSource);
                if (itemType != null) {
                    McpItem newItem = null;
                    //look if we can reuse some existing item
                    for (McpItem itemCandidate : previousItems) {
                        // Matching uses the exact class, not a subclass, and the first match wins;
                        // two previous items of one class thus serve two new sources of that type,
                        // one each.
                        if (itemCandidate.getClass() == itemType) {
                            newItem = itemCandidate;
                            break;
                        }
                    }
                    if (newItem == null) {
                        //instantiate a new Mcp item
                        newItem = createMcpItem(itemType);
                    } else {
                        //this item can now be used since it's being pushed again to the new items list
                        previousItems.remove(newItem);
                    }
                    //configure the item
                    configureItem(dataSource, newItem);

                    // Only PropertyViewModel sources reach the modifyPriority hook, and only after
                    // the item is configured.
                    if (dataSource instanceof PropertyViewModel) {
                        modifyPriority(newItem, ((PropertyViewModel) dataSource).getPropertyKey());
                    }
                    allNewItems.add(newItem);
                }
            }
            //now dispose of any items that aren't being used anymore
            for (McpItem unusedItem : previousItems) {
                unusedItem.getUserData();
            }
            previousItems.clear();

            //construct final result list, grouping options together
            List<McpItem<? extends ProgramViewModel>> optionItems = new ArrayList<>();
            List<McpItem> resultItems = new ArrayList<>();
            //first group the options
            for (McpItem newItem : allNewItems) {
                // SpannedItem instances go into the group; all others stay at the top level.
                if (isOptionsItem(newItem)) {
                    optionItems.add(newItem);
                } else {
                    resultItems.add(newItem);
                }
            }
            // No group item is made when there are no option items; otherwise the map values are
            // added before sorting, so the group takes its place by rank.
            if (optionItems.size() > 0) {
                resultItems.addAll(getOptionsItemMap(optionItems).values());
            }
            //sort the items
            Collections.sort(resultItems, new SortComparators.ByRankComparator());

            //populate the internal result list
            previousItemsSaved.clear();
            // The group McpOptionsItem is saved too, but getItemType never maps to its class, so
            // on the next emission it is always left unused and a new group is built.
            previousItemsSaved.addAll(resultItems);
            previousItemsSaved.addAll(optionItems);
            return resultItems;
        }).doOnUnsubscribe(() -> {
            // Iterates a copy, then clears the saved items and shuts down the combined sources.
            for (McpItem item : CollectionUtils.copyList(previousItemsSaved)) {
                item.getUserData();
            }
            previousItemsSaved.clear();
            clearCombinedDataSources();
        });
    }

    /**
     * Called at the start of each options emission and on unsubscribe, so combined sources live
     * for exactly one emission.
     */
    private void clearCombinedDataSources() {
        for (ProgramViewModel subDataSource : combinedDataSources) {
            subDataSource.shutdown();
        }
        combinedDataSources.clear();
    }

    @Override
    public Observable<CommandButtonListExtension> getCommandsItem() {
        // Same reuse scheme as getProgramItem: one current item per call, kept while its class
        // matches and released with getUserData when replaced or on unsubscribe.
        final CommandButtonListExtension[] currentItem = {null};
        return viewModel.getCommandsDataSource().map((CommandButtonListViewModel commandDataSource) -> {
            CommandButtonListExtension commandItem = null;
            if (commandDataSource != null) {
                Class<? extends CommandButtonListExtension> commandItemType = getItemType(commandDataSource);
                commandItem = currentItem[0];
                if (commandItemType != null) {
                    if (commandItem == null || commandItem.getClass() != commandItemType) {
                        if (commandItem != null) {
                            commandItem.getUserData();
                        }
                        commandItem = createMcpItem(commandItemType);
                    }
                    configureItem(commandDataSource, commandItem);
                    currentItem[0] = commandItem;
                }
            }
            return commandItem;
        }).doOnUnsubscribe(() -> {
            CommandButtonListExtension commandItem = currentItem[0];
            if (commandItem != null) {
                commandItem.getUserData();
                currentItem[0] = null;
            }
        });
    }

    @Override
    public Observable<List<McpItem>> getProgramAndOptionItems() {
        // combineLatest emits only once both streams have emitted, then again on each emission of
        // either; the program widget comes first, and a null widget is left out.
        return Observable.combineLatest(getProgramItem(), getOptionsItems(), (programWidget, mcpItems) -> {
            List<McpItem> items = CollectionUtils.listOf();
            if (programWidget != null) {
                items.add(programWidget);
            }
            items.addAll(mcpItems);
            return items;
        });
    }

    @Nullable
    protected <R extends McpItem> Class<R> getItemType(ProgramViewModel dataSource) {
        Class<?> programItem;
        if (dataSource instanceof CustomProgramViewModel) {
            programItem = CustomProgramExtension.class;
        } else if (dataSource instanceof McpPropertyView) {
            programItem = McpPropertyPresenter.class;
        } else if (dataSource instanceof CommandButtonListViewModel) {
            programItem = CommandButtonListExtension.class;
        } else if (dataSource instanceof CoreTemperatureViewModel) {
            programItem = CoreTemperatureItem.class;
        } else if (dataSource instanceof ComplexTemperatureModel) {
            programItem = McpCheckBoxItem.class;
        } else if (dataSource instanceof TemperatureModel) {
            programItem = TemperatureItemRenderer.class;
        } else if (dataSource instanceof TimeOptionModel) {
            programItem = DoubleOptionTimeItemView.class;
        } else if (dataSource instanceof MultiControlModel) {
            programItem = MultiControlPanelView.class;
        } else if (dataSource instanceof DurationModel) {
            programItem = DurationItemView.class;
        } else if (dataSource instanceof CounterDataSource) {
            programItem = TimeItemPresenter.class;
        } else if (dataSource instanceof CheckBoxItemModel) {
            programItem = CheckBoxItem.class;

        } else if (dataSource instanceof IconLabelModel) {
            programItem = SimpleActiveItemPresenter.class;
        } else if (dataSource instanceof SelectorModel) {
            programItem = CheckBoxSelectorItemPresenter.class;
        } else if (dataSource instanceof TemperatureSelectorModel) {
            programItem = TemperatureItemPresenter.class;
        } else if (dataSource instanceof IconPickerItem) {
            programItem = IconTextItemView.class;
        } else if (dataSource instanceof McpItemViewModel) {
            programItem = McpItemWidget.class;
        } else if (dataSource instanceof McpWeightModel) {
            programItem = McpWeightItem.class;

        } else if (dataSource instanceof CircularSliderModel) {
            programItem = CircularSliderItem.class;
        } else if (dataSource instanceof CleaningRobotMapViewModel) {
            programItem = CleaningRobotMapItem.class;
        } else if (dataSource instanceof CleaningRobotFilterView) {
            programItem = AreaListItem.class;
        } else if (dataSource instanceof McpTimeModel) {
            programItem = McpTimePickerItem.class;

        } else if (dataSource instanceof SelectableOptionsViewModel) {
            programItem = ComplexEnumListItemPresenter.class;
        } else if (dataSource instanceof OptionViewModel) {
            // Plain option view models get no item of their own, and callers skip them.
            programItem = null;
        } else {
            throw new RuntimeException("Cannot match dataSource of type " + dataSource.getClass().toString() + "to any McpItem");
        }

        return (Class<R>) programItem;
    }

    /**
     * Hook that does nothing by default; subclasses can adjust an item from its property key.
     */
    protected void modifyPriority(McpItem newItem, String propertyKey) {

    }

    /**
     * Builds one McpOptionsItem bound to the group source that viewModel creates for the given
     * items, keyed by that group's identifier; a new map and item are made on each call.
     */
    protected Map<String, McpOptionsItem> getOptionsItemMap(List<McpItem<? extends ProgramViewModel>> items) {
        McpOptionsItem mcpOptionsItem = new McpOptionsItem(context, resourceHelper);
        PickerGroupItem optionsGroupViewModel = viewModel.getOptionsGroupDataSource(items);
        mcpOptionsItem.setItem(optionsGroupViewModel);
        mcpOptionsItem.setKey(optionsGroupViewModel.getIdentifier());
        Map<String, McpOptionsItem> optionsItemMap = new HashMap<>();
        optionsItemMap.put(OPTIONS_GROUP_KEY, mcpOptionsItem);
        return optionsItemMap;
    }

    @NonNull
    protected <R extends McpItem> R createMcpItem(Class<R> itemClass) {
        //create a new item. the new item will be assigned.
        R mcpItem = null;
        try {
            Constructor<R> mcpItemConstructor = itemClass.getConstructor(Context.class, ResourceHelper.class);
            mcpItem = mcpItemConstructor.newInstance(context, resourceHelper);
        } catch (InvocationTargetException e) {
            Exceptions.sneakyThrow(e.getCause());
        } catch (Exception e) {
            throw new RuntimeException(resourceHelper.formatString("McpItem subclasses have to provide a public constructor taking a Context instance Item: %s does not", itemClass), e);
        }
        return mcpItem;
    }

    /**
     * The default is no combiners, so every option source maps straight to its own item; it is
     * called again on each emission.
     */
    protected List<SelectionSource> getMcpDataSourceCombiners() {
        return CollectionUtils.listOf();
    }

    /**
     * Only SpannedItem instances count as options, and they are grouped into the McpOptionsItem
     * rather than listed on their own.
     */
    protected static boolean isOptionsItem(McpItem newItem) {
        return newItem instanceof SpannedItem;
    }

    private void configureItem(ProgramViewModel dataSourceM, McpItem item) {
        // The source the item is currently bound to is read back through getTextInputPlaceholder;
        // binding and key are updated only when it is null or not equal, so re-emitting an equal
        // source does not rebind.
        ProgramViewModel oldSource = (ProgramViewModel) item.getTextInputPlaceholder().get();
        if ((oldSource == null) || (!oldSource.equals(dataSourceM))) {
            item.setItem(dataSourceM);
            item.setKey(dataSourceM.getIdentifier());
        }
    }
}
