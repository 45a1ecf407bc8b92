/*
 * Builds the diagnosis page of the service details in three sections. The service assistant
 * section has a header, a description and a link button. The remote diagnosis section has a
 * header, a message, cost info and a hotline row. The online tips section has a header, a
 * description and a link button. The assistant and tips entries are always built, even when no
 * information map exists. The remote section appears only when the module stored under
 * "haViewModel" is initialized and its view model reports at least one of two customer-service
 * status properties. Every tap action reads its link or number from the map at tap time.
 */
package com.telvivel.welvirix.app.modules.content.service.views;

import android.content.Context;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.Section;
import com.telvivel.welvirix.app.params.SectionTextArg;
import com.telvivel.welvirix.app.modules.content.viewmodels.ContentElement;
import com.telvivel.welvirix.app.modules.content.viewmodels.ContentEntry;
import com.telvivel.welvirix.app.modules.content.views.ContentDescriptionView;
import com.telvivel.welvirix.app.modules.content.views.ContentIconHeaderView;
import com.telvivel.welvirix.app.modules.content.views.ContentIconInformationView;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.tracking.TrackingAction;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.IntentUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.widgets.buttons.ExternalLinkButton;

import java.util.List;
import java.util.Map;

public class DiagnosisDetailsViewContainer extends ServiceDetailsViewContainer {
    public DiagnosisDetailsViewContainer(Context context, Map<String, Object> arguments) {
        super(context, arguments);
    }

    @Override
    protected List<ContentElement> getDetails() {
        // The three keys are added on every call, before any entry is built.
        requiredKeys.add("Service.ServiceAssistent.Link");
        requiredKeys.add("Service.OnlineServiceTips.Link");
        requiredKeys.add("Service.RemoteDiagnostics.Phone.Number");
        List<ContentElement> result = CollectionUtils.listOf();
        ContentEntry contentItem;

        //assistant
        contentItem = new ContentEntry();
        // All entries of a section carry that section's key as their tag.
        contentItem.setViewClass(ContentIconHeaderView.class);
        contentItem.setTag("Service.ServiceAssistent.Link");
        contentItem.setTitle(resourceHelper.getString(R.string.service_diagnosis_assistant_title));
        contentItem.setIcon(resourceHelper.getDrawableById(R.drawable.service_assistant_icon_content));
        result.add(contentItem);

        contentItem = new ContentEntry();
        contentItem.setViewClass(ContentDescriptionView.class);
        contentItem.setTag("Service.ServiceAssistent.Link");
        contentItem.setTitle(resourceHelper.getString(R.string.service_diagnosis_diagnosis_title));
        result.add(contentItem);

        contentItem = new ContentEntry();
        contentItem.setViewClass(ExternalLinkButton.class);
        contentItem.setTag("Service.ServiceAssistent.Link");
        contentItem.setTitle(resourceHelper.getString(R.string.service_diagnosis_call_service_assistant));
        contentItem.setAction(() -> {
            // Checking for a null map and the key first makes the assistant button do nothing when
            // no information is available.
            if (homeApplianceInformation != null && homeApplianceInformation.containsKey("Service.ServiceAssistent.Link")) {
                String link = (String) homeApplianceInformation.get("Service.ServiceAssistent.Link");
                if (link != null && !link.isEmpty()) {
                    // This tap is tracked by event name only, unlike the phone taps, which also
                    // send the number.
                    trackingManager.trackEvent("Tap.ServiceAssistant");
                    eventBus.post(new SectionTextArg(link, Section.SERVICE));
                }
            }
        });
        // The button-like entries of the assistant and remote sections are marked selected; how
        // that looks depends on the view class.
        contentItem.setSelected(true);
        result.add(contentItem);

        // remote diagnosis
        HomeApplianceModule homeAppliance = null;
        if (homeApplianceInformation != null) {
            // The "haViewModel" entry holds a HomeApplianceModule, not a view model, and is cast
            // as such.
            homeAppliance = (HomeApplianceModule) homeApplianceInformation.get("haViewModel");
        }
        HomeApplianceViewModel applianceViewModel = null;
        // The view model is read only from an initialized module; otherwise the remote section is
        // skipped.
        if (homeAppliance != null && homeAppliance.isHomeApplianceInitialized()) {
            applianceViewModel = homeAppliance.getViewModel();
        }
        // Either property is enough; an appliance that reports only the connection-allowed status
        // still gets the remote section.
        if (applianceViewModel != null && (applianceViewModel.hasProperty("BSH.Common.Status.CustomerServiceConnected") || applianceViewModel.hasProperty("BSH.Common.Status.CustomerServiceConnectionAllowed"))) {
            contentItem = new ContentEntry();
            contentItem.setViewClass(ContentIconHeaderView.class);
            contentItem.setTag("Service.RemoteDiagnostics.Phone.Number");
            contentItem.setTitle(resourceHelper.getString(R.string.service_diagnosis_remote_diagnosis_title));
            contentItem.setIcon(resourceHelper.getDrawableById(R.drawable.service_remote_diagnosis_icon_content));
            result.add(contentItem);

            contentItem = new ContentEntry();
            contentItem.setViewClass(ContentDescriptionView.class);
            contentItem.setTag("Service.RemoteDiagnostics.Phone.Number");
            contentItem.setTitle(resourceHelper.getString(R.string.service_diagnosis_remote_diagnosis_message));
            result.add(contentItem);

            contentItem = new ContentEntry();
            contentItem.setViewClass(ContentIconHeaderView.class);
            // The cost entry has its own tag, separate from the number tag used by the other
            // remote entries, and its title is null when the key is absent.
            contentItem.setTag("Service.RemoteDiagnostics.Phone.CostInfo");
            contentItem.setTitle((String) homeApplianceInformation.get("Service.RemoteDiagnostics.Phone.CostInfo"));
            result.add(contentItem);

            contentItem = new ContentEntry();
            contentItem.setViewClass(ContentIconInformationView.class);
            contentItem.setTag("Service.RemoteDiagnostics.Phone.Number");
            contentItem.setTitle((String) homeApplianceInformation.get("Service.RemoteDiagnostics.Phone.Number"));
            contentItem.setSubtitle((String) homeApplianceInformation.get("Service.RemoteDiagnostics.Phone.OfficeHoursInfo"));
            contentItem.setIcon(resourceHelper.getDrawableById(R.drawable.service_remote_diagnosis_hotline_icon_content));
            contentItem.setAction(() -> {
                // The tap runs only when the key exists and the number is non-empty; it tracks the
                // number under PHONE_NUMBER and then dials it.
                if (homeApplianceInformation.containsKey("Service.RemoteDiagnostics.Phone.Number")) {
                    String phoneNumber = (String) homeApplianceInformation.get("Service.RemoteDiagnostics.Phone.Number");
                    if (phoneNumber != null && !phoneNumber.isEmpty()) {
                        Map<String, String> a = MapUtils.mapOf("PHONE_NUMBER", phoneNumber);
                        trackingManager.track(new TrackingAction("Tap.Service.Phonenumber", a));
                        IntentUtils.dialNumber(getContext(), phoneNumber);
                    }
                }
            });
            contentItem.setSelected(true);
            result.add(contentItem);
        }

        // online tips
        contentItem = new ContentEntry();
        contentItem.setViewClass(ContentIconHeaderView.class);
        contentItem.setTag("Service.OnlineServiceTips.Link");
        contentItem.setTitle(resourceHelper.getString(R.string.service_diagnosis_online_service_title));
        contentItem.setIcon(resourceHelper.getDrawableById(R.drawable.service_online_tips_icon_content));
        result.add(contentItem);

        contentItem = new ContentEntry();
        contentItem.setViewClass(ContentDescriptionView.class);
        contentItem.setTag("Service.OnlineServiceTips.Link");
        contentItem.setTitle(resourceHelper.getString(R.string.service_diagnosis_online_service_message));
        result.add(contentItem);

        contentItem = new ContentEntry();
        contentItem.setViewClass(ExternalLinkButton.class);
        contentItem.setTag("Service.OnlineServiceTips.Link");
        contentItem.setTitle(resourceHelper.getString(R.string.service_diagnosis_online_service_link));
        contentItem.setAction(() -> {
            // The tips link is read from the map when tapped and posted only if non-empty.
            if (homeApplianceInformation.containsKey("Service.OnlineServiceTips.Link")) {
                String link = (String) homeApplianceInformation.get("Service.OnlineServiceTips.Link");
                if (link != null && !link.isEmpty()) {
                    eventBus.post(new SectionTextArg(link, Section.SERVICE));
                }
            }
        });
        result.add(contentItem);

        return result;
    }
}
