/*
 * Builds the warranty page of the service details. It adds a heading whose text depends on whether
 * the information contains the warranty-extension link key, and an external link button that posts
 * the stored link when tapped. When there is no information map, the list is empty.
 */
package com.telvivel.welvirix.app.modules.content.service.views;

import android.content.Context;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.Section;
import com.telvivel.welvirix.app.params.SectionTextArg;
import com.telvivel.welvirix.app.modules.content.viewmodels.ContentElement;
import com.telvivel.welvirix.app.modules.content.viewmodels.ContentEntry;
import com.telvivel.welvirix.app.modules.content.views.ContentDescriptionView;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.widgets.buttons.ExternalLinkButton;

import java.util.List;
import java.util.Map;

public class ExtendWarrantyViewContainer extends ServiceDetailsViewContainer {
    public ExtendWarrantyViewContainer(Context context, Map<String, Object> arguments) {
        super(context, arguments);
    }

    @Override
    protected List<ContentElement> getDetails() {
        List<ContentElement> result = CollectionUtils.listOf();
        ContentEntry contentItem;

        if (homeApplianceInformation != null) {
            //head section content
            contentItem = new ContentEntry();
            contentItem.setViewClass(ContentDescriptionView.class);
            // Only the key's presence is tested, not its value: with the key present the heading
            // uses title1, and without it the heading uses title2.
            contentItem.setTitle(homeApplianceInformation.containsKey("Service.WarrantyExtension.Link") ?
                    resourceHelper.getString(R.string.service_warranty_title1) : resourceHelper.getString(R.string.service_warranty_title2));
            result.add(contentItem);
            //url button
            contentItem = new ContentEntry();
            contentItem.setViewClass(ExternalLinkButton.class);
            contentItem.setTag("Service.WarrantyExtension.Link");
            contentItem.setTitle(resourceHelper.getString(R.string.service_warranty_option1));
            // The URL is read when tapped and posted only when it has at least one character.
            contentItem.setAction(() -> {
                String url = (String) homeApplianceInformation.get("Service.WarrantyExtension.Link");
                if (url.length() > 0) {
                    eventBus.post(new SectionTextArg(url, Section.SERVICE));
                }
            });
            result.add(contentItem);
        }
        return result;
    }
}
