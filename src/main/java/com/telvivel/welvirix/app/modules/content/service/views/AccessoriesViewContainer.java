/*
 * Builds the list of content entries for the accessories page of the service details. When
 * appliance information is present, it starts with a heading and then reads the "accessories"
 * list, sorting it in place by alias. The list yields either one no-items hint or one shop entry
 * per accessory. In both cases it then appends a separator, a text and a button for the general
 * accessory shop link, and all three carry the same tag. Without an "accessories" entry only the
 * heading is returned, and without any information the list is empty.
 */
package com.telvivel.welvirix.app.modules.content.service.views;

import android.content.Context;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.Section;
import com.telvivel.welvirix.app.params.SectionTextArg;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.modules.content.viewmodels.ContentElement;
import com.telvivel.welvirix.app.modules.content.viewmodels.ContentEntry;
import com.telvivel.welvirix.app.modules.content.views.ContentDescriptionLightView;
import com.telvivel.welvirix.app.modules.content.views.ContentDescriptionView;
import com.telvivel.welvirix.app.modules.content.views.ContentIconDescriptionView;
import com.telvivel.welvirix.app.modules.content.views.ContentSeparatorView;
import com.telvivel.welvirix.app.tracking.TrackingAction;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.SortComparators;
import com.telvivel.welvirix.app.widgets.buttons.ExternalLinkButton;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AccessoriesViewContainer extends ServiceDetailsViewContainer {
    public AccessoriesViewContainer(Context context, Map<String, Object> arguments) {
        super(context, arguments);
    }

    @Override
    protected List<ContentElement> getDetails() {
        // Returned empty when homeApplianceInformation is null.
        List<ContentElement> result = CollectionUtils.listOf();
        if (homeApplianceInformation != null) {
            //contentDescription
            ContentEntry contentItem = new ContentEntry();
            contentItem.setViewClass(ContentDescriptionView.class);
            contentItem.setTitle(resourceHelper.getString(R.string.service_shop_accessories_title_label));
            result.add(contentItem);
            //content
            List<Content> listItems = (List<Content>) homeApplianceInformation.get("accessories");
            if (listItems != null) {
                // Collections.sort reorders the list object stored in the map, so anyone reading
                // it from the map later sees the alias order.
                Collections.sort(listItems, new SortComparators.ByAliasComparator());
                if (listItems.isEmpty()) {
                    contentItem = new ContentEntry();
                    contentItem.setViewClass(ContentIconDescriptionView.class);
                    contentItem.setTitle(resourceHelper.getString(R.string.service_shop_accessories_no_items_title));
                    contentItem.setIcon(resourceHelper.getDrawableById(R.drawable.hint_icon));
                    result.add(contentItem);
                } else {
                    for (Content content : listItems) {
                        contentItem = new ContentEntry();
                        contentItem.setViewClass(ShopContentView.class);
                        // The image URL is stored in the entry's content description field.
                        contentItem.setContentDescription(content.getImageUrl());
                        contentItem.setTitle(content.getTitle());
                        contentItem.setSubtitle(content.getSummary());
                        contentItem.setHint(resourceHelper.getString(R.string.service_shop_accessories_toshop_button_title));
                        // Each lambda captures its own accessory, and the link is read from
                        // getLanguage when tapped; a null or empty value makes the tap do nothing.
                        contentItem.setAction(() -> {
                            final String link = content.getLanguage();
                            if (link != null && !link.isEmpty())
                                eventBus.post(new SectionTextArg(link, Section.SERVICE));
                        });
                        result.add(contentItem);
                    }
                }
                //separator
                contentItem = new ContentEntry();
                contentItem.setViewClass(ContentSeparatorView.class);
                contentItem.setTag("Service.OnlineShop.AccessoryAndSparePart.Link");
                result.add(contentItem);
                //other shop items
                contentItem = new ContentEntry();
                contentItem.setViewClass(ContentDescriptionLightView.class);
                contentItem.setTitle(resourceHelper.getString(R.string.service_shop_accessories_other_items_title));
                contentItem.setTag("Service.OnlineShop.AccessoryAndSparePart.Link");
                result.add(contentItem);
                //goto onlineshop
                contentItem = new ContentEntry();
                contentItem.setViewClass(ExternalLinkButton.class);
                contentItem.setTag("Service.OnlineShop.AccessoryAndSparePart.Link");
                contentItem.setTitle(resourceHelper.getString(R.string.service_shop_accessories_toshop_button_title));
                contentItem.setAction(() -> {
                    // The URL is looked up when tapped rather than when the list is built, so it
                    // reflects the map's contents at tap time.
                    String url = (String) homeApplianceInformation.get("Service.OnlineShop.AccessoryAndSparePart.Link");
                    if(url != null && !url.isEmpty()) {
                        // The tap is tracked with the URL under SHOP_URL before the link is
                        // posted.
                        Map<String, String> args = MapUtils.mapOf();
                        args.put("SHOP_URL", url);
                        trackingManager.track(new TrackingAction("Tap.Service.Shoplink", args));

                        eventBus.post(new SectionTextArg(url, Section.SERVICE));
                    }
                });
                result.add(contentItem);
            }
        }
        return result;
    }
}
