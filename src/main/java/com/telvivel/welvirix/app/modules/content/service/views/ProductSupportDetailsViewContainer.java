/*
 * Builds the product support entries (careline phone, careline email and a brand app link) that
 * the inherited load() turns into views. getDetails() first adds this screen's three keys to the
 * inherited requiredKeys list. It returns nothing when there is no appliance map. Each entry
 * carries a view class, a tag that shouldDisplay checks against the map, and an action that
 * rereads the map when it is tapped. The phone tap is tracked before the number is dialled. The
 * email and website taps post a SectionTextArg on the event bus, unless the brand app is
 * installed, in which case the website tap launches it.
 */
package com.telvivel.welvirix.app.modules.content.service.views;

import android.content.Context;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.Section;
import com.telvivel.welvirix.app.params.SectionTextArg;
import com.telvivel.welvirix.app.tracking.TrackingAction;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.IntentUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.modules.content.viewmodels.ContentElement;
import com.telvivel.welvirix.app.modules.content.viewmodels.ContentEntry;
import com.telvivel.welvirix.app.modules.content.views.ContentDescriptionView;
import com.telvivel.welvirix.app.modules.content.views.ContentIconDescriptionView;
import com.telvivel.welvirix.app.modules.content.views.ContentIconInformationView;
import com.telvivel.welvirix.app.widgets.buttons.ExternalLinkButton;

import java.util.List;
import java.util.Map;

public class ProductSupportDetailsViewContainer extends ServiceDetailsViewContainer {

    public ProductSupportDetailsViewContainer(Context context, Map<String, Object> homeApplianceInformation) {
        super(context, homeApplianceInformation);
    }

    @Override
    protected List<ContentElement> getDetails() {
        List<ContentElement> contentElements = CollectionUtils.listOf();

        // These keys are appended to the inherited requiredKeys on every call, so the list grows
        // by three entries each time load() calls this method.
        List<String> productSupportDetailsRequiredKeys = CollectionUtils.listOf(
                "Service.Careline.Phone.Number",
                "Service.Careline.Email.Link",
                "Service.MyBrandApp.UrlHandler.Android"
        );
        requiredKeys.addAll(productSupportDetailsRequiredKeys);

        // Without an appliance map the list stays empty, so load() adds no entries after its
        // header views.
        if (homeApplianceInformation != null) {

            ContentEntry title = new ContentEntry();
            title.setViewClass(ContentDescriptionView.class);
            // The formatted variant is called with an empty argument array, so the resource text
            // is used without substitution.
            title.setTitle(resourceHelper.getFormattedString(R.string.service_diagnosis_product_support_title1, new Object[]{}));
            contentElements.add(title);

            ContentEntry subtitle = new ContentEntry();
            subtitle.setViewClass(ContentDescriptionView.class);
            subtitle.setTitle(resourceHelper.getString(R.string.service_diagnosis_product_support_title2));
            contentElements.add(subtitle);

            // Because this entry is tagged with the phone number key, shouldDisplay shows it only
            // when the map contains that key; it has no enabled callback to fall back on.
            final ContentEntry phoneNumber = new ContentEntry();
            phoneNumber.setViewClass(ContentIconInformationView.class);
            phoneNumber.setTag("Service.Careline.Phone.Number");
            phoneNumber.setTitle((String)homeApplianceInformation.get("Service.Careline.Phone.Number"));
            phoneNumber.setSubtitle((String)homeApplianceInformation.get("Service.Careline.Phone.OfficeHoursInfo"));
            phoneNumber.setIcon(resourceHelper.getDrawableById(R.drawable.service_phone_icon_content));
            // The number is read again from the map at tap time, not captured when the entry is
            // built; a null or empty value makes the tap do nothing, including no tracking.
            phoneNumber.setAction(() -> {
                String number = (String) homeApplianceInformation.get("Service.Careline.Phone.Number");
                if(number != null && !number.isEmpty()){
                    // The tap is tracked under the inherited PHONE_NUMBER property and
                    // Tap.Service.Phonenumber event before the dialler is opened.
                    Map<String, String> prop = MapUtils.mapOf(phoneNumberKey, number);
                    trackingManager.track(new TrackingAction(phoneTapEvent, prop));
                    IntentUtils.dialNumber(getContext(), number);
                }
            });
            contentElements.add(phoneNumber);

            final ContentEntry email = new ContentEntry();
            email.setViewClass(ContentIconDescriptionView.class);
            email.setTag("Service.Careline.Email.Link");
            email.setTitle(resourceHelper.getString(R.string.service_diagnosis_email_title));
            email.setIcon(resourceHelper.getDrawableById(R.drawable.service_mail_icon_content));
            // The email link is not opened here; it is posted on the event bus as a SectionTextArg
            // for the SERVICE section, and only when it is non-empty.
            email.setAction(() -> {
                String link = (String) homeApplianceInformation.get("Service.Careline.Email.Link");
                if(link != null && !link.isEmpty()) {
                    eventBus.post(new SectionTextArg(link, Section.SERVICE));
                }
            });
            contentElements.add(email);

            final ContentEntry website = new ContentEntry();
            website.setViewClass(ExternalLinkButton.class);
            // The tag is the website key, not the required Android handler key. When the map holds
            // a website link the button is always shown; otherwise the enabled callback below
            // decides.
            website.setTag("Service.MyBrandApp.Website.Link");

            // The install check at this point picks the button title only once, when the entries
            // are built, so the label can go stale if the app is installed or removed later.
            final String myBrandAppAndroidUri = (String) homeApplianceInformation.get("Service.MyBrandApp.UrlHandler.Android");
            if(IntentUtils.isPackageInstalled(getContext(),myBrandAppAndroidUri)) {
                website.setTitle(resourceHelper.getFormattedString(R.string.toast_my_brand_open, new Object[]{}));
            } else {
                website.setTitle(resourceHelper.getFormattedString(R.string.toast_my_brand_download, new Object[]{}));
            }
            // The enabled callback checks the install state again each time shouldDisplay asks,
            // e.g. a map without a website link shows the button only while the app is installed.
            website.setEnabled(()->{
                return IntentUtils.isPackageInstalled(getContext(),myBrandAppAndroidUri);
            });
            // The tap repeats the install check: an installed app is launched directly, otherwise
            // the website link is posted on the event bus without an emptiness check.
            website.setAction(()-> {
                boolean isAppInstalled = IntentUtils.isPackageInstalled(getContext(),myBrandAppAndroidUri);

                if(isAppInstalled) {
                    IntentUtils.launchApp(getContext(),myBrandAppAndroidUri);
                } else {
                    String link = (String) homeApplianceInformation.get("Service.MyBrandApp.Website.Link");
                    eventBus.post(new SectionTextArg(link, Section.SERVICE));
                }
            });
            contentElements.add(website);
        }
        return contentElements;
    }

}
