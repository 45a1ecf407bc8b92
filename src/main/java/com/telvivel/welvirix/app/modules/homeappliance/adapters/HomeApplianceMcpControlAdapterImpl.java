/*
 * Builds and recycles the items of a mobile control panel from data sources that the view model
 * emits. getItemType() maps the runtime type of each data source to an item class, createMcpItem()
 * builds that class by reflection, and configureItem() binds the source to the item. On each
 * emission, getOptionsItems() runs the sources through the combiners and reuses items of the same
 * class from the previous emission. It refreshes items that are no longer used, folds
 * McpItemSource items into one grouped item and sorts the result by rank. The program and command
 * items each keep a single cached item. Combined sources are shut down when they are replaced and
 * on unsubscribe.
 */
package com.telvivel.welvirix.app.modules.homeappliance.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.viewmodels.FlexSprayMcpOptionDataSourceImpl;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BaseValueViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BasicOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.McpDataSourceProvider;
import com.telvivel.welvirix.app.utils.Comparators;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.ThrowableUtils;
import com.welvirix.app.widgets.controls.ElraTorMcpOptionItem;
import com.welvirix.app.widgets.controls.FlexSprayMcpOptionItem;
import com.welvirix.app.widgets.controls.McpEnumOptionDataSource;
import com.welvirix.app.widgets.controls.McpWeightItem;
import com.welvirix.app.widgets.controls.McpWeightPoundsItem;
import com.welvirix.app.widgets.controls.McpAreaSelectionView;
import com.welvirix.app.widgets.controls.McpOptionSelector;
import com.welvirix.app.widgets.controls.ComplexOptionsItem;
import com.welvirix.app.widgets.controls.McpProgramsItem;
import com.welvirix.app.widgets.controls.McpOptionsContract;
import com.telvivel.welvirix.app.widgets.mcp.browning_level.McpBrowningLevelItem;
import com.telvivel.welvirix.app.widgets.mcp.browning_level.BrowningLevelDataSource;
import com.welvirix.app.widgets.controls.McpOptionsPresenter;
import com.welvirix.app.widgets.controls.McpOptionsItemModel;
import com.welvirix.app.widgets.controls.TemperatureItemView;
import com.welvirix.app.widgets.controls.McpWeightPoundsDataSource;
import com.telvivel.welvirix.app.widgets.mcp.core_temperature.McpCoreTemperatureItem;
import com.telvivel.welvirix.app.widgets.mcp.core_temperature.McpCoreTemperatureV2Item;
import com.telvivel.welvirix.app.widgets.mcp.core_temperature.McpCoreTemperatureBinding;
import com.telvivel.welvirix.app.widgets.mcp.core_temperature.McpCoreTemperatureView;
import com.welvirix.app.widgets.controls.EnergyForecastControls;
import com.welvirix.app.widgets.controls.EnumListWidget;
import com.welvirix.app.widgets.controls.ProgramOptionsViewModel;
import com.telvivel.welvirix.app.widgets.mcp.duration.DurationTimeItem;
import com.telvivel.welvirix.app.widgets.mcp.duration.DurationPickerItem;
import com.telvivel.welvirix.app.widgets.mcp.duration.DurationViewModel;
import com.telvivel.welvirix.app.widgets.mcp.duration.DurationModel;
import com.welvirix.app.widgets.controls.ApplianceListViewModel;
import com.welvirix.app.widgets.controls.ProgramGroupsViewModel;
import com.welvirix.app.widgets.controls.SelectableItem;
import com.welvirix.app.widgets.controls.CheckBoxControl;
import com.welvirix.app.widgets.controls.TimeRangeControl;
import com.welvirix.app.widgets.controls.McpCommandButtonsWidget;
import com.welvirix.app.widgets.controls.McpItemViewModel;
import com.welvirix.app.widgets.controls.McpCustomProgramViewModel;
import com.welvirix.app.widgets.controls.McpEnumTemperatureWidget;
import com.welvirix.app.widgets.controls.McpCheckBoxWidget;
import com.welvirix.app.widgets.controls.McpCustomProgramWidget;
import com.welvirix.app.widgets.controls.McpProgramItem;
import com.welvirix.app.widgets.controls.McpValueContract;
import com.welvirix.app.widgets.controls.McpItemViewModel2;
import com.welvirix.app.widgets.controls.McpDataSource;
import com.welvirix.app.widgets.controls.ValueControlContract;
import com.welvirix.app.widgets.controls.McpEnumValueWidget;
import com.welvirix.app.widgets.controls.McpTimePickerWidget;
import com.welvirix.app.widgets.controls.McpViewModel;
import com.welvirix.app.widgets.controls.McpComplexSliderItem;
import com.welvirix.app.widgets.controls.McpOptionListViewModel;
import com.welvirix.app.widgets.controls.McpEnumOptionItem;
import com.welvirix.app.widgets.controls.McpIconTextItem;
import com.welvirix.app.widgets.controls.McpWeightDataSource;
import com.welvirix.app.widgets.controls.McpCleaningRobotMapItem;
import com.welvirix.app.widgets.controls.McpTitledIconItem;
import com.welvirix.app.widgets.controls.McpTemperaturePropertyItem;
import com.welvirix.app.widgets.controls.McpMapWidget;
import com.welvirix.app.widgets.controls.McpOptionsSource;
import com.welvirix.app.widgets.controls.MultiSelectable;
import com.welvirix.app.widgets.controls.McpItemSource;
import com.welvirix.app.widgets.controls.McpSimpleEnumWidget;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

import static com.telvivel.welvirix.app.utils.CollectionUtils.any;
import static com.telvivel.welvirix.app.utils.CollectionUtils.copyList;
import static com.telvivel.welvirix.app.utils.CollectionUtils.listOf;
import static com.telvivel.welvirix.app.utils.CollectionUtils.mapNonNull;

/**
 * Default implementation for controlling the mobile control panel for an HomeAppliance.
 */
public class HomeApplianceMcpControlAdapterImpl implements ControlPanelItemProvider {
    /**
     * The key under which getOptionsItemMap() stores the single grouped options item.
     */
    public static final String OPTIONS_GROUP_KEY = "HomeApplianceMcpControlAdapterImpl.options_group_key";
    protected final Context context;
    protected final ResourceHelper resourceHelper;

    protected final McpDataSourceProvider viewModel;
    /**
     * Holds the sources produced by combiners during the latest options emission. They are shut
     * down and dropped before each new emission and on unsubscribe.
     */
    protected final List<McpDataSource> combinedDataSources = listOf();

    protected final Observable<ProgramGroupsViewModel> commandsDataSourceObservable;

    /**
     * @param context    an android context instance for creating required McpItems e.g. using {@link #createMcpItem(Class)}
     * @param viewModel  the view's viewModel which is a model of live data for the desired view
     */
    public HomeApplianceMcpControlAdapterImpl(Context context, ResourceHelper resourceHelper, McpDataSourceProvider viewModel,
                                              Observable<ProgramGroupsViewModel> commandsDataSourceObservable) {
        this.context = context;
        this.resourceHelper = resourceHelper;
        this.viewModel = viewModel;
        this.commandsDataSourceObservable = commandsDataSourceObservable;
    }

    /**
     * Items that implement McpItemSource are not emitted by themselves. They are gathered into the
     * grouped options item.
     */
    protected static boolean isOptionsItem(SelectableItem item) {
        return item instanceof McpItemSource;
    }

    /**
     * These sources came from combiners and not straight from the view model, so the adapter ends
     * them here before forgetting them.
     */
    private void clearCombinedDataSources() {
        for (McpDataSource dataSource : combinedDataSources) {
            dataSource.shutdown();
        }
        combinedDataSources.clear();
    }

    @SuppressWarnings({"unchecked", "TryWithIdenticalCatches"})
    @NonNull
    protected <R extends SelectableItem> R createMcpItem(Class<R> klass) {
        try {
            return (R) klass.getConstructor(Context.class, ResourceHelper.class).newInstance(context, resourceHelper);
        }
        catch (InvocationTargetException e) {
            ThrowableUtils.rethrow(e.getCause());
        }
        catch (Exception e) {
            throw new RuntimeException(resourceHelper.formatString("McpItem subclasses have to provide a public constructor taking a Context instance Item: %s does not", klass), e);
        }

        return null;
    }

    /**
     * Binds and sets the filter only when the item has no model or a model that is not equal to
     * the new source. This avoids rebinding an item that already shows the same source.
     */
    private void configureItem(McpDataSource dataSource, SelectableItem item) {
        final McpDataSource currentDataSource = (McpDataSource) item.getModel().get();
        if (currentDataSource == null || !currentDataSource.equals(dataSource)) {
            item.bind(dataSource);
            item.setFilter2(dataSource.getIdentifier());
        }
    }

    @Override
    public Observable<McpCommandButtonsWidget> getCommandsItem() {
        // A one-element array keeps the last item across emissions, because the lambda can only
        // capture effectively final locals.
        final McpCommandButtonsWidget[] commandItem = new McpCommandButtonsWidget[] {null};

        return getCommandDataSource().map(dataSource -> {
            McpCommandButtonsWidget item = null;
            // A null data source emits null and leaves the cached item as it is.
            if (dataSource != null) {
                final Class<McpCommandButtonsWidget> klass = getItemType(dataSource);
                item = commandItem[0];
                if (klass != null) {
                    // When the required class changes, the old item is refreshed before a new item
                    // replaces it.
                    if (item == null || item.getClass() != klass) {
                        if (item != null) item.refresh();
                        item = createMcpItem(klass);
                    }
                    configureItem(dataSource, item);
                    commandItem[0] = item;
                }
            }
            return (McpCommandButtonsWidget) item;
        }).doOnUnsubscribe(() -> {
            if (commandItem[0] != null) {
                commandItem[0].refresh();
                commandItem[0] = null;
            }
        });
    }

    private Observable<ProgramGroupsViewModel> getCommandDataSource() {
        return commandsDataSourceObservable;
    }

    @Nullable
    @SuppressWarnings({"unchecked, rawtypes"})
    protected <R extends SelectableItem> Class<R> getItemType(McpDataSource dataSource) {
        Class<? extends SelectableItem> result = null;
        if (dataSource instanceof McpCustomProgramViewModel) {
            result = McpCustomProgramWidget.class;
        } else if (dataSource instanceof BrowningLevelDataSource) {
            result = McpBrowningLevelItem.class;
        } else if (dataSource instanceof McpOptionsContract) {
            result = McpOptionsPresenter.class;

        } else if (dataSource instanceof ProgramGroupsViewModel) {
            result = McpCommandButtonsWidget.class;
        } else if (dataSource instanceof McpCoreTemperatureBinding) {
            result = McpCoreTemperatureItem.class;
        } else if (dataSource instanceof McpCoreTemperatureView) {
            result = McpCoreTemperatureV2Item.class;
        } else if (dataSource instanceof McpOptionsItemModel) {
            result = CheckBoxControl.class;
        } else if (dataSource instanceof ApplianceListViewModel) {
            result = McpTemperaturePropertyItem.class;
        } else if (dataSource instanceof McpOptionsSource) {
            result = TemperatureItemView.class;
        } else if (dataSource instanceof DurationViewModel) {
            result = DurationTimeItem.class;
        } else if (dataSource instanceof DurationModel) {
            result = DurationPickerItem.class;
        } else if (dataSource instanceof ProgramOptionsViewModel) {
            result = TimeRangeControl.class;

        } else if (dataSource instanceof EnergyForecastControls) {
            result = McpCheckBoxWidget.class;
        } else if (dataSource instanceof McpTitledIconItem) {
            result = McpSimpleEnumWidget.class;
        } else if (dataSource instanceof McpEnumOptionDataSource) {
            result = McpEnumOptionItem.class;
        } else if (dataSource instanceof McpOptionSelector) {
            result = McpEnumTemperatureWidget.class;
        } else if (dataSource instanceof McpItemViewModel2) {
            result = McpIconTextItem.class;
        } else if (dataSource instanceof ValueControlContract) {
            result = McpEnumValueWidget.class;
        } else if (dataSource instanceof McpWeightDataSource) {
            result = McpWeightItem.class;
        } else if (dataSource instanceof McpWeightPoundsDataSource) {
            result = McpWeightPoundsItem.class;
        } else if (dataSource instanceof McpValueContract) {
            result = McpComplexSliderItem.class;

        } else if (dataSource instanceof McpCleaningRobotMapItem) {
            result = McpMapWidget.class;
        } else if (dataSource instanceof MultiSelectable) {
            result = McpAreaSelectionView.class;

        } else if (dataSource instanceof McpItemViewModel) {
            result = McpTimePickerWidget.class;
        } else if (dataSource instanceof McpOptionListViewModel) {
            result = EnumListWidget.class;
        } else if (dataSource instanceof FlexSprayMcpOptionDataSourceImpl) {
            result = FlexSprayMcpOptionItem.class;
        } else if (dataSource instanceof McpProgramsItem) {
            result = ElraTorMcpOptionItem.class;
        } else if (dataSource instanceof BasicOptionViewModel) {
            // no McpItem of its own for this data source
            result = null;
        } else {
            throw new RuntimeException("Cannot match dataSource of type " + dataSource.getClass().toString() + "to any McpItem");
        }

        return (Class) result;
    }

    /**
     * Subclasses override this to supply combiners. With the empty default, every source passes
     * through unchanged.
     */
    protected List<McpDataSourceCombiner> getMcpDataSourceCombiners() {
        // no combiners by default
        return listOf();
    }

    /**
     * Each call creates a new ComplexOptionsItem. It is bound to a single data source that the
     * view model builds from all the options items.
     */
    protected Map<String, ComplexOptionsItem> getOptionsItemMap(List<SelectableItem<? extends McpDataSource>> optionsItems) {
        // all options items are grouped into one item under OPTIONS_GROUP_KEY
        final ComplexOptionsItem optionsItem = new ComplexOptionsItem(context, resourceHelper);
        final McpViewModel dataSource = viewModel.getMcpOptionsDataSource(optionsItems);
        optionsItem.bind(dataSource);
        optionsItem.setFilter2(dataSource.getIdentifier());

        HashMap<String, ComplexOptionsItem> result = new HashMap<>();
        result.put(OPTIONS_GROUP_KEY, optionsItem);
        return result;
    }

    /**
     * A hook that does nothing by default. It is called only for BaseValueViewModel sources, with
     * their property key.
     */
    protected void modifyPriority(SelectableItem item, String propertyKey) {
    }

    /**
     * @return a list of display items for the view to be shown
     */
    @Override
    public final Observable<List<SelectableItem>> getOptionsItems() {
        // Lives for the whole subscription. It holds the items of the previous emission, which are
        // the candidates for reuse in the next one.
        final List<SelectableItem> itemsToBeReused = listOf();

        return viewModel.getOptionDataSources().map((dataSources) -> {
            List<SelectableItem> result = new ArrayList<>();
            // Starts as every previous item. Items claimed for reuse are taken out, and whatever
            // is left is refreshed further down.
            List<SelectableItem> sourcesToBeRemoved = copyList(itemsToBeReused);
            // Combined sources from the previous emission are shut down before the combiners run
            // again.
            clearCombinedDataSources();
            List<McpDataSourceCombiner> combiners = getMcpDataSourceCombiners();
            // Each source is offered to the combiners. A source that some combiner accepts is left
            // out of the working list, and the others keep their original order.
            List<McpDataSource> workingCopy = mapNonNull(dataSources, dataSource -> any(combiners, c -> c.accept(dataSource)) ? null : dataSource);
            // Each combiner adds at most one merged source, which the adapter now owns, followed
            // by its leftovers, all appended after the unclaimed sources. For example, a combiner
            // that includes [a, b] but received only a returns null from takeCombined(), and a
            // comes back through takeRemaining().
            for(McpDataSourceCombiner combiner : combiners) {
                McpDataSource combined = combiner.takeCombined();
                if (combined != null) {
                    workingCopy.add(combined);
                    combinedDataSources.add(combined);
                }
                workingCopy.addAll(combiner.takeRemaining());
            }

            for (McpDataSource dataSource : workingCopy) {
                // A null type means the source gets no item and is skipped.
                final Class<? extends SelectableItem> itemType = getItemType(dataSource);
                if (itemType != null) {
                    // reuse the first existing item of the same type
                    SelectableItem itemToBeReused = null;
                    // Only an exact class match is reused, so a subclass of itemType does not
                    // qualify.
                    for (SelectableItem candidate : sourcesToBeRemoved) {
                        if (candidate.getClass() == itemType) {
                            itemToBeReused = candidate;
                            break;
                        }
                    }

                    if (itemToBeReused == null) {
                        itemToBeReused = createMcpItem(itemType);
                    } else {
                        // Removing the claimed item keeps it from being reused twice in one
                        // emission and from being refreshed below.
                        sourcesToBeRemoved.remove(itemToBeReused);
                    }
                    configureItem(dataSource, itemToBeReused);
                    if (dataSource instanceof BaseValueViewModel) {
                        modifyPriority(itemToBeReused, ((BaseValueViewModel) dataSource).getPropertyKey());
                    }

                    result.add(itemToBeReused);
                }
            }

            // Previous items that nothing claimed are no longer shown, so they are refreshed here.
            for (SelectableItem itemToBeRemoved : sourcesToBeRemoved) {
                itemToBeRemoved.refresh();
            }

            // The list is emptied and reused to collect the items that will be emitted.
            sourcesToBeRemoved.clear();

            // A raw list, so that it can be passed to getOptionsItemMap's generic parameter.
            List optionsItems = new ArrayList<>();
            for (SelectableItem item : result) {
                if (isOptionsItem(item)) {
                    optionsItems.add((item));
                } else {
                    sourcesToBeRemoved.add(item);
                }
            }

            // The grouped item is built only when at least one options item exists.
            if (!optionsItems.isEmpty()) {
                sourcesToBeRemoved.addAll(this.getOptionsItemMap(optionsItems).values());
            }

            // Sorting uses the rank comparator and covers the grouped item together with the plain
            // items.
            Collections.sort(sourcesToBeRemoved, new Comparators.RankComparator());

            // The stored list includes the grouped options item and the options items, so the
            // next emission can reuse from them as well.
            itemsToBeReused.clear();
            itemsToBeReused.addAll(sourcesToBeRemoved);
            itemsToBeReused.addAll(optionsItems);

            // The emitted list holds the plain items and the grouped item, but not the separate
            // options items.
            return sourcesToBeRemoved;
        }).doOnUnsubscribe(() -> {
            for (SelectableItem item : copyList(itemsToBeReused)) {
                item.refresh();
            }
            itemsToBeReused.clear();

            clearCombinedDataSources();
        });
    }

    @Override
    public Observable<List<SelectableItem>> getProgramAndOptionItems() {
        // combineLatest emits only after both streams have emitted, and then again on every later
        // emission of either one. The program item comes first, and a null program item is left
        // out.
        return Observable.combineLatest(getProgramItem(), getOptionsItems(), (programItem, optionItems) -> {
            List<SelectableItem> result = listOf();
            if (programItem != null) {
                result.add(programItem);
            }
            result.addAll(optionItems);
            return result;
        });
    }

    @Override
    public Observable<McpProgramItem> getProgramItem() {
        // Uses the same single-item caching as getCommandsItem(), including the refresh when the
        // class changes and on unsubscribe.
        final McpProgramItem[] programItem = new McpProgramItem[] {null};

        return viewModel.getProgramsDataSource().map(dataSource -> {
            McpProgramItem item = null;
            if (dataSource != null) {
                final Class<? extends McpProgramItem> klass = getItemType(dataSource);
                item = programItem[0];
                if (klass != null) {
                    if (item == null || item.getClass() != klass) {
                        if (item != null) item.refresh();
                        item = createMcpItem(klass);
                    }
                    configureItem(dataSource, item);
                    programItem[0] = item;
                }
            }
            return item;
        }).doOnUnsubscribe(() -> {
            if (programItem[0] != null) {
                programItem[0].refresh();
                programItem[0] = null;
            }
        });
    }
}
