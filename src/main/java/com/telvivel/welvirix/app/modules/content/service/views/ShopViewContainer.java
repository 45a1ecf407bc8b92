/*
 * Builds the shop screen entries: a heading and three external link buttons, for accessories and
 * spare parts, cleaning and care, and other articles. Like the other service screens, it first
 * appends its required keys to the inherited requiredKeys list. When there is no appliance map it
 * returns an empty list. Each button is tagged with its own map key, so it is shown only when the
 * map contains that key. Tapping a button tracks the link as SHOP_URL under Tap.Service.Shoplink
 * and then posts it on the event bus for the SERVICE section.
 */
package com.telvivel.welvirix.app.modules.content.service.views;

import android.content.Context;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.Section;
import com.telvivel.welvirix.app.params.SectionTextArg;
import com.telvivel.welvirix.app.tracking.TrackingAction;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.modules.content.viewmodels.ContentElement;
import com.telvivel.welvirix.app.modules.content.viewmodels.ContentEntry;
import com.telvivel.welvirix.app.modules.content.views.ContentDescriptionView;
import com.telvivel.welvirix.app.widgets.buttons.ExternalLinkButton;

import java.util.List;
import java.util.Map;

public class ShopViewContainer extends ServiceDetailsViewContainer {

    public ShopViewContainer(Context context, Map<String, Object> homeApplianceInformation) {
        super(context, homeApplianceInformation);
    }

    @Override
    protected List<ContentElement> getDetails() {

        List<ContentElement> contentElements = CollectionUtils.listOf();

        // Only these two links are added to requiredKeys. The general shop link used by the third
        // button is not required; it only controls whether that button is shown.
        final List<String> shopRequiredKeys = CollectionUtils.listOf(
                "Service.OnlineShop.CleaningAndCare.Link",
                "Service.OnlineShop.AccessoryAndSparePart.Link"
        );
        requiredKeys.addAll(shopRequiredKeys);

        // Without an appliance map no entries are built, so load() shows nothing after its header
        // views.
        if (homeApplianceInformation != null) {
            ContentEntry contentDescriptionView = new ContentEntry();
            contentDescriptionView.setViewClass(ContentDescriptionView.class);
            contentDescriptionView.setTitle(resourceHelper.getString(R.string.service_shop_title1));
            contentElements.add(contentDescriptionView);

            final ContentEntry item = new ContentEntry();
            item.setViewClass(ExternalLinkButton.class);
            // The tag is this button's visibility test. It has no enabled callback, so it is
            // hidden whenever the map lacks this key.
            item.setTag("Service.OnlineShop.AccessoryAndSparePart.Link");
            item.setTitle(resourceHelper.getString(R.string.service_shop_option1));
            // The link is reread from the map at tap time; a null or empty value skips both the
            // tracking and the navigation.
            item.setAction(()-> {
                String link = (String)homeApplianceInformation.get("Service.OnlineShop.AccessoryAndSparePart.Link");
                if(link != null && !link.isEmpty()) {
                    Map properties = MapUtils.mapOf();
                    properties.put("SHOP_URL",link);
                    // All three buttons share the same event name, so the only thing that tells
                    // them apart in tracking is the SHOP_URL value.
                    TrackingAction trackingAction = new TrackingAction("Tap.Service.Shoplink", properties);
                    trackingManager.track(trackingAction);
                    eventBus.post(new SectionTextArg(link, Section.SERVICE));
                }
            });
            contentElements.add(item);

            final ContentEntry externalLinkButton = new ContentEntry();
            externalLinkButton.setViewClass(ExternalLinkButton.class);
            // This entry follows the same pattern as the accessory button, keyed to the cleaning
            // and care link.
            externalLinkButton.setTag("Service.OnlineShop.CleaningAndCare.Link");
            externalLinkButton.setTitle(resourceHelper.getString(R.string.service_shop_option2));
            externalLinkButton.setAction(()-> {
                String link = (String)homeApplianceInformation.get("Service.OnlineShop.CleaningAndCare.Link");
                if(link != null && !link.isEmpty()) {
                    Map properties = MapUtils.mapOf();
                    properties.put("SHOP_URL",link);
                    TrackingAction trackingAction = new TrackingAction("Tap.Service.Shoplink", properties);
                    trackingManager.track(trackingAction);
                    eventBus.post(new SectionTextArg(link, Section.SERVICE));
                }
            });
            contentElements.add(externalLinkButton);

            final ContentEntry otherArticlesButton = new ContentEntry();
            otherArticlesButton.setViewClass(ExternalLinkButton.class);
            // This tag is not among the required keys. The heading and the other buttons can
            // therefore appear while this button stays hidden.
            otherArticlesButton.setTag("Service.OnlineShop.Link");
            otherArticlesButton.setTitle(resourceHelper.getString(R.string.service_shop_other_articles_link_title));
            otherArticlesButton.setAction(()-> {
                String link = (String)homeApplianceInformation.get("Service.OnlineShop.Link");
                if(link != null && !link.isEmpty()) {
                    Map properties = MapUtils.mapOf();
                    properties.put("SHOP_URL",link);
                    TrackingAction trackingAction = new TrackingAction("Tap.Service.Shoplink", properties);
                    trackingManager.track(trackingAction);
                    eventBus.post(new SectionTextArg(link, Section.SERVICE));
                }
            });
            contentElements.add(otherArticlesButton);
        }
        return contentElements;
    }

}
