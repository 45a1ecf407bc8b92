/*
 * Joins the filter bar and list control contracts, adding the initialize and shutdown calls that
 * frame the view model's life.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels;

import com.telvivel.welvirix.app.widgets.category_and_filter.CategoryAndFilterBarViewModel;
import com.telvivel.welvirix.app.widgets.viewmodels.ListControlViewModel;

public interface RefrigerationViewModel2 extends CategoryAndFilterBarViewModel, ListControlViewModel {

    void initialize();

    void shutdown();
}
