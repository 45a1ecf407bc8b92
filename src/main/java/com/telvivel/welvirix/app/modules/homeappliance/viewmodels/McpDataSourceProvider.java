package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.welvirix.app.widgets.controls.McpOptionsContract;
import com.welvirix.app.widgets.controls.SelectableItem;
import com.welvirix.app.widgets.controls.McpDataSource;
import com.welvirix.app.widgets.controls.McpViewModel;

import java.util.List;

import rx.Observable;

/**
 * This interface provides methods to get the program data source, the option data sources
 * and the options data source for a list of selectable items.
 */
public interface McpDataSourceProvider {

    /**
     * Returns the observable of the program data source of the current appliance.
     *
     * @return the observable of the program data source.
     */
    Observable<McpOptionsContract> getProgramsDataSource();

    /**
     * Returns the observable of the list of option data sources of the current appliance.
     *
     * @return the observable of the list of data sources.
     */
    Observable<List<McpDataSource>> getOptionDataSources();

    /**
     * Returns the options data source for the given items.
     *
     * @param selectableItems The items, either of the selection widget or the list in the overlay.
     * @return The options data source for the given items.
     */
    McpViewModel getMcpOptionsDataSource(List<SelectableItem<? extends McpDataSource>> selectableItems);
}
