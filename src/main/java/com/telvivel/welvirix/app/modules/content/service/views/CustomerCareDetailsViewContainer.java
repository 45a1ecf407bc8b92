/*
 * Builds the customer-care page of the service details from appliance information. It contains a
 * heading, a hotline title and a phone row that dials on tap, an email row that posts its link,
 * and a shop-locator text with a button that posts the locator link. Each row other than the
 * heading is tagged with the information key it depends on. The four keys are added to the
 * inherited requiredKeys on every call, even when the information map is null and the returned
 * list is empty. Each tap action reads its value from the map again and does nothing when that
 * value is null or empty.
 */
package com.telvivel.welvirix.app.modules.content.service.views;

import android.content.Context;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.Section;
import com.telvivel.welvirix.app.params.SectionTextArg;
import com.telvivel.welvirix.app.util.IntentUtils;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.modules.content.viewmodels.ContentElement;
import com.telvivel.welvirix.app.modules.content.viewmodels.ContentEntry;
import com.telvivel.welvirix.app.modules.content.views.ContentDescriptionView;
import com.telvivel.welvirix.app.modules.content.views.ContentIconDescriptionView;
import com.telvivel.welvirix.app.modules.content.views.ContentIconInformationView;
import com.telvivel.welvirix.app.tracking.TrackingAction;
import com.telvivel.welvirix.app.widgets.buttons.ExternalLinkButton;

import java.util.List;
import java.util.Map;

public class CustomerCareDetailsViewContainer extends ServiceDetailsViewContainer {

    public CustomerCareDetailsViewContainer(Context context, Map<String, Object> arguments) {
        super(context, arguments);
    }

    @Override
    protected List<ContentElement> getDetails() {
        List<ContentElement> result = CollectionUtils.listOf();

        ContentEntry contentItem;
        // This runs before the null check below, so the keys are registered even when no entries
        // are built.
        requiredKeys.addAll(CollectionUtils.listOf(
                "Service.Hotline.Phone.Number",
                "Service.Hotline.Phone.OfficeHoursInfo",
                "Service.ServiceShopLocator.Link",
                "Service.Hotline.Email.Link"
        ));

        if (homeApplianceInformation != null) {
            //head section content
            contentItem = new ContentEntry();
            contentItem.setViewClass(ContentDescriptionView.class);
            // The formatted-string variant is called without arguments here.
            contentItem.setTitle(resourceHelper.getFormattedString(R.string.service_diagnosis_customer_care_title1));
            result.add(contentItem);

            //phone number
            contentItem = new ContentEntry();
            contentItem.setViewClass(ContentDescriptionView.class);
            // This entry only shows the resource title; the number itself appears in the next
            // entry under the same tag.
            contentItem.setTag("Service.Hotline.Phone.Number");
            contentItem.setTitle(resourceHelper.getString(R.string.service_diagnosis_customer_care_title2));
            result.add(contentItem);

            //phone information view
            contentItem = new ContentEntry();
            contentItem.setViewClass(ContentIconInformationView.class);
            contentItem.setTag("Service.Hotline.Phone.Number");
            // Title and subtitle are read when the list is built and are null when their keys are
            // absent.
            contentItem.setTitle((String) homeApplianceInformation.get("Service.Hotline.Phone.Number"));
            contentItem.setSubtitle((String) homeApplianceInformation.get("Service.Hotline.Phone.OfficeHoursInfo"));
            contentItem.setIcon(resourceHelper.getDrawableById(R.drawable.service_phone_icon_content));
            contentItem.setAction(() -> {
                // The number is read again at tap time; it is tracked under PHONE_NUMBER and then
                // handed to IntentUtils to dial.
                final String phoneNumber = (String) homeApplianceInformation.get("Service.Hotline.Phone.Number");
                if (phoneNumber != null && !phoneNumber.isEmpty()) {
                    Map<String, String> a = MapUtils.mapOf("PHONE_NUMBER", phoneNumber);
                    trackingManager.track(new TrackingAction("Tap.Service.Phonenumber", a));
                    IntentUtils.dialNumber(getContext(), phoneNumber);
                }
            });
            result.add(contentItem);

            //email
            contentItem = new ContentEntry();
            contentItem.setViewClass(ContentIconDescriptionView.class);
            contentItem.setTag("Service.Hotline.Email.Link");
            contentItem.setTitle(resourceHelper.getString(R.string.service_diagnosis_email_title));
            contentItem.setIcon(resourceHelper.getDrawableById(R.drawable.service_mail_icon_content));
            contentItem.setAction(() -> {
                // The email value is posted as a SectionTextArg in the service section, the same
                // way the web links here are.
                String email = (String) homeApplianceInformation.get("Service.Hotline.Email.Link");
                if (email != null && !email.isEmpty())
                    eventBus.post(new SectionTextArg(email, Section.SERVICE));
            });
            result.add(contentItem);

            //content
            contentItem = new ContentEntry();
            contentItem.setViewClass(ContentDescriptionView.class);
            contentItem.setTag("Service.ServiceShopLocator.Link");
            contentItem.setTitle(resourceHelper.getString(R.string.service_diagnosis_customer_care_title3));
            result.add(contentItem);

            //goto shop locator
            contentItem = new ContentEntry();
            contentItem.setViewClass(ExternalLinkButton.class);
            contentItem.setTag("Service.ServiceShopLocator.Link");
            contentItem.setTitle(resourceHelper.getString(R.string.service_diagnosis_customer_care_shop_locater_title));
            contentItem.setAction(() -> {
                // The locator link is read when tapped and posted only if non-empty.
                String link = (String) homeApplianceInformation.get("Service.ServiceShopLocator.Link");
                if (link != null && !link.isEmpty())
                    eventBus.post(new SectionTextArg(link, Section.SERVICE));
            });
            result.add(contentItem);
        }
        return result;
    }
}
