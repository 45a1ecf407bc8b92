/*
 * Child menu entry for one cooking content item. getDestination picks the route each time it is
 * called. A DetailsActivity route is used when the cooking view model has a fragment for the
 * item's type, and a FilterActivity route otherwise. Both routes carry a callback that marks this
 * item as the view model's selected entry.
 */
package com.telvivel.welvirix.app.main;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.modules.content.cooking.CookingModule;
import com.telvivel.welvirix.app.modules.content.cooking.CookingViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;

public class CookingNavigationItem extends BaseContentNavigationItem<CookingModule> {

    public CookingNavigationItem(ResourceHelper resourceHelper, ContentItem appliance, CookingModule content) {
        super(resourceHelper, appliance, content);
    }

    @Override
    public com.telvivel.welvirix.app.widgets.navigation_menu.NavigationArgs getDestination() {
        // The view model is fetched once here, and both callbacks capture this same instance.
        CookingViewModel viewModel = this.content.getViewModel();
        // For example, an item whose type has no fragment from getGustoFragment gives false, so
        // the FilterActivity branch is taken.
        boolean hasDetails = viewModel.getGustoFragment(this.appliance.getType()) != null;

        return hasDetails
                ? DetailsActivity.createRouteWithCallback(this.content, () -> viewModel.setSelectedEntry(this.appliance))
                : FilterActivity.createRoute(this.content, this.appliance, () -> viewModel.setSelectedEntry(this.appliance), this.resourceHelper);
    }

    @Override
    public int getId() {
        return R.id.navigation_menu_parent_cooking;
    }
}
