/*
 * Builds the child menu entry for one service content item. Tips and manuals route to
 * FilterActivity, and every other content type routes to DetailsActivity. Both routes carry a
 * callback that marks this item as the selected entry. The callback looks up the module's view
 * model only when it runs.
 */
package com.telvivel.welvirix.app.main;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.model.ContentItem.ContentType;
import com.telvivel.welvirix.app.modules.content.service.ServiceModule;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

public class ServiceNavigationItem extends BaseContentNavigationItem<ServiceModule> {

    public ServiceNavigationItem(ResourceHelper resourceHelper, ContentItem appliance, ServiceModule content) {
        super(resourceHelper, appliance, content);
    }

    @Override
    public com.telvivel.welvirix.app.widgets.navigation_menu.NavigationArgs getDestination() {
        return ObjectUtils.containsEqual(this.appliance.getType(), ContentType.APPLIANCE_TIPS, ContentType.APPLIANCE_MANUALS)
               ? FilterActivity.createRoute(this.content, this.appliance, () -> this.content.getViewModel().setSelectedEntry(this.appliance), this.resourceHelper)
               : DetailsActivity.createRouteWithCallback(this.content,
                                                        () -> this.content.getViewModel().setSelectedEntry(this.appliance));
    }

    @Override
    public int getId() {
        // Every service entry returns this same parent menu id.
        return R.id.navigation_menu_parent_service;
    }
}
