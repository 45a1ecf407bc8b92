/*
 * Joins category filtering and row supply into one contract with initialize and shutdown lifecycle
 * calls.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer;

import com.telvivel.welvirix.app.widgets.category_and_filter.CategoryFilterViewModel;
import com.telvivel.welvirix.app.widgets.viewmodel.RowSource;

public interface InventoryView extends CategoryFilterViewModel, RowSource {

    void initialize();

    void shutdown();

}
