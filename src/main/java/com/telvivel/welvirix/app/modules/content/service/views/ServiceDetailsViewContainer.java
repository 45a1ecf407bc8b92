/*
 * Serves as the shared base for the service detail screens: load() rebuilds the whole child list
 * from the current appliance map. On phones it first adds an intro text and an appliance header.
 * It then shows either a no-information message or the entries from the subclass's getDetails().
 * createDetailView maps each entry's view class to a concrete view and wires its action to the
 * click listener. shouldDisplay filters the entries by tag and enabled callback. Both the
 * constructor and setHomeApplianceInformation trigger load(), so the subclass's getDetails() runs
 * during construction and on every map change.
 */
package com.telvivel.welvirix.app.modules.content.service.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.modules.content.viewmodels.ContentElement;
import com.telvivel.welvirix.app.modules.content.viewmodels.ContentEntry;
import com.telvivel.welvirix.app.modules.content.views.ContentDescriptionLightView;
import com.telvivel.welvirix.app.modules.content.views.ContentDescriptionView;
import com.telvivel.welvirix.app.modules.content.views.ContentDetailsViewContainer;
import com.telvivel.welvirix.app.modules.content.views.ContentIconDescriptionView;
import com.telvivel.welvirix.app.modules.content.views.ContentIconHeaderView;
import com.telvivel.welvirix.app.modules.content.views.ContentIconInformationView;
import com.telvivel.welvirix.app.modules.content.views.ContentInformationView;
import com.telvivel.welvirix.app.modules.content.views.ContentSeparatorView;
import com.telvivel.welvirix.app.widgets.buttons.ExternalLinkButton;
import com.telvivel.welvirix.app.widgets.buttons.InternalLinkButton;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;

import java.util.List;
import java.util.Map;

public abstract class ServiceDetailsViewContainer extends ContentDetailsViewContainer {

    /**
     * These are map keys and tracking names. The first three are read by createApplianceView;
     * phoneNumberKey and phoneTapEvent are used by the product support subclass when it tracks
     * phone taps.
     */
    final String aliasKey = "alias";
    final String haGroupKey = "haGroup";
    final String applianceCountKey = "homeApplianceCount";
    final String phoneNumberKey = "PHONE_NUMBER";
    final String phoneTapEvent = "Tap.Service.Phonenumber";
    final String shopLinkKey = "Service.MyBrandApp.Website.Link";

    /**
     * load() runs here, inside the superclass constructor chain, so any subclass getDetails()
     * override executes before the subclass constructor body.
     */
    public ServiceDetailsViewContainer(Context context, Map<String, Object> homeApplianceInformation) {
        super(context, homeApplianceInformation);
        load();
    }

    @Override
    public void setHomeApplianceInformation(Map<String, Object> homeApplianceInformation){
        this.homeApplianceInformation = homeApplianceInformation;
        load();
    }

    @Override
    protected void load() {
        int space = resourceHelper.getDimension(R.dimen.space_s);
        int extraSpace = resourceHelper.getDimension(R.dimen.space_xl);

        // Clearing first keeps repeated load() calls from stacking duplicate views.
        removeAllViews();

        // This one params object is shared by every non-selected child, giving each a small bottom
        // margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = space;

        // The intro text and the appliance header are added only on phones. Their order puts them
        // above both the no-information message and the detail entries.
        if(DeviceInfo.isPhone(getContext())) {
            ContentDescriptionLightView applianceConnected = new ContentDescriptionLightView(getContext().getApplicationContext());
            applianceConnected.setText(resourceHelper.getString(R.string.service_diagnosis_choose_msg_iphone));
            addView(applianceConnected,layoutParams);
            addView(createApplianceView(homeApplianceInformation),layoutParams);
        }

        // hasRequiredInformation() is evaluated before getDetails() runs for this load. When it
        // fails, only the message is added and no entries are built.
        if (!hasRequiredInformation()) {
            ContentDescriptionView infoNotAvailable = new ContentDescriptionView(getContext().getApplicationContext());
            infoNotAvailable.setText(resourceHelper.getString(R.string.service_general_no_information_available));
            addView(infoNotAvailable,layoutParams);
            return;
        }
        List<ContentElement> contentElements = getDetails();
        // Only ContentEntry elements produce views; any other ContentElement in the list is
        // silently skipped.
        for (ContentElement contentElement : contentElements) {
            if (contentElement instanceof ContentEntry) {
                final ContentEntry contentItem = ((ContentEntry) contentElement);
                View detailView = createDetailView(contentElement);
                if (shouldDisplay(detailView, contentItem)) {
                    // A selected entry gets its own params with the larger bottom margin, so it is
                    // separated from the entry that follows.
                    if(contentItem.isSelected()) {
                        LinearLayout.LayoutParams selectedItemLayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        selectedItemLayoutParams.bottomMargin = extraSpace;
                        addView(detailView, selectedItemLayoutParams);
                    } else {
                        addView(detailView,layoutParams);
                    }
                }
            }
        }
    }


    @Override
    protected View createDetailView(ContentElement contentElement) {
        if (contentElement instanceof ContentEntry) {
            final ContentEntry contentItem = ((ContentEntry) contentElement);

            // isAssignableFrom is true when the entry's view class is the listed class or one of
            // its supertypes. The branches are tested in order and the first match wins.
            if (contentItem.getViewClass().isAssignableFrom(ContentDescriptionView.class)) {
                ContentDescriptionView contentDescriptionView = new ContentDescriptionView(getContext().getApplicationContext());
                contentDescriptionView.setText(contentItem.getTitle());
                return contentDescriptionView;
            } else if (contentItem.getViewClass().isAssignableFrom(ContentDescriptionLightView.class)) {
                ContentDescriptionLightView contentDescriptionLightView = new ContentDescriptionLightView(getContext().getApplicationContext());
                contentDescriptionLightView.setText(contentItem.getTitle());
                return contentDescriptionLightView;
            } else if (contentItem.getViewClass().isAssignableFrom(DiagnosisApplianceView.class)) {
                // This branch builds a fresh appliance header from the current map, not from the
                // entry's own fields.
                return createApplianceView(homeApplianceInformation);
            } else if (contentItem.getViewClass().isAssignableFrom(ContentInformationView.class)) {
                ContentInformationView contentInformationView = new ContentInformationView(getContext().getApplicationContext());
                contentInformationView.setText(contentItem.getTitle());
                contentInformationView.setDetailText(contentItem.getSubtitle());
                return contentInformationView;
            } else if (contentItem.getViewClass().isAssignableFrom(ExternalLinkButton.class)) {
                ExternalLinkButton externalLinkButton = new ExternalLinkButton(getContext().getApplicationContext());
                externalLinkButton.setText(contentItem.getTitle());
                // The action is looked up at click time, and a null action makes the click a
                // no-op. The same pattern is repeated for the other clickable view types below.
                externalLinkButton.setOnClickListener((v) -> {
                    if (contentItem.getAction() != null) {
                        contentItem.getAction().call();
                    }
                });
                return externalLinkButton;
            } else if (contentItem.getViewClass().isAssignableFrom(InternalLinkButton.class)) {
                InternalLinkButton internalLinkButton = new InternalLinkButton(getContext().getApplicationContext());
                internalLinkButton.setText(contentItem.getTitle());
                internalLinkButton.setOnClickListener((v) -> {
                    if (contentItem.getAction() != null) {
                        contentItem.getAction().call();
                    }
                });
                return internalLinkButton;
            } else if (contentItem.getViewClass().isAssignableFrom(ContentIconDescriptionView.class)) {
                ContentIconDescriptionView contentIconDescriptionView = new ContentIconDescriptionView(getContext().getApplicationContext());
                contentIconDescriptionView.setText(contentItem.getTitle());
                contentIconDescriptionView.setIcon(contentItem.getIcon());
                contentIconDescriptionView.setOnClickListener((v) -> {
                    if (contentItem.getAction() != null) {
                        contentItem.getAction().call();
                    }
                });
                return contentIconDescriptionView;
            } else if (contentItem.getViewClass().isAssignableFrom(ContentIconInformationView.class)) {
                ContentIconInformationView contentIconInformationView = new ContentIconInformationView(getContext().getApplicationContext());
                contentIconInformationView.setText(contentItem.getTitle());
                contentIconInformationView.setDetailText(contentItem.getSubtitle());
                contentIconInformationView.setIcon(contentItem.getIcon());
                contentIconInformationView.setOnClickListener((v) -> {
                    if (contentItem.getAction() != null) {
                        contentItem.getAction().call();
                    }
                });
                return contentIconInformationView;
            } else if (contentItem.getViewClass().isAssignableFrom(ShopContentView.class)) {
                ShopContentView shopContentView = new ShopContentView(getContext().getApplicationContext());
                shopContentView.setText(contentItem.getTitle());
                shopContentView.setDetailText(contentItem.getSubtitle());
                // For the shop view, the entry's content description serves as the image URL, its
                // hint as the link button text and its action as the link handler.
                shopContentView.setImageUrl(contentItem.getContentDescription());
                shopContentView.setExternalLinkText(contentItem.getHint());
                shopContentView.setExternalLinkLink(contentItem.getAction());
                return shopContentView;
            } else if (contentItem.getViewClass().isAssignableFrom(ContentSeparatorView.class)) {
                ContentSeparatorView separatorView = new ContentSeparatorView(getContext().getApplicationContext());
                // The minimum height comes from converting 1 unit through resourceHelper.toPixels,
                // which makes the separator a thin line.
                separatorView.setMinimumHeight(resourceHelper.toPixels(1));
                return separatorView;
            } else if (contentItem.getViewClass().isAssignableFrom(ContentIconHeaderView.class)) {
                ContentIconHeaderView iconHeaderView = new ContentIconHeaderView(getContext().getApplicationContext());
                iconHeaderView.setText(contentItem.getTitle());
                iconHeaderView.setIcon(contentItem.getIcon());
                return iconHeaderView;
            }
        }
        // A view class that matches no branch, or an element that is not a ContentEntry, yields
        // null, which shouldDisplay treats as hidden.
        return null;
    }

    // Tagged items are shown when the appliance information contains the tag; otherwise the
    // enabled callback decides, and without one only untagged items are shown.
    private boolean shouldDisplay(View detailView, ContentEntry contentItem) {
        if (detailView != null) {
            boolean hasTag = contentItem.getTag() != null && !contentItem.getTag().isEmpty();
            boolean hasEnabledCallback = contentItem.getEnabled() != null;
            boolean hasHomeAppliancInfo = homeApplianceInformation != null;
            // Example: an entry tagged with the phone number key is shown when the map has that
            // key. When the key is absent and the entry has no callback, the final step returns
            // false, because the entry is tagged.
            if(hasTag && hasHomeAppliancInfo && homeApplianceInformation.containsKey(contentItem.getTag())) {
                return true;
            } else if (hasEnabledCallback){
                // The callback's result is cast to Boolean, so it is consulted only when the tag
                // check above did not already decide.
                return (Boolean) contentItem.getEnabled().call();
            }
            return !hasTag;
        }
        return false;
    }


    /**
     * The parameter shadows the field of the same name; load() passes the field in.
     */
    private View createApplianceView(Map<String, Object> homeApplianceInformation) {
        DiagnosisApplianceView applianceView = new DiagnosisApplianceView(getContext().getApplicationContext());
        // With a null map the header is returned with no label, icon, click handling or
        // enabled-state change.
        if(homeApplianceInformation != null) {
            applianceView.setApplianceLabel((String) homeApplianceInformation.get(aliasKey));
            applianceView.setApplianceIcon(DrawableUtils.tintDrawable(resourceHelper.getApplianceIcon((HomeApplianceGroup) homeApplianceInformation.get(haGroupKey)), resourceHelper.getColor(R.color.blue3)));
            // Tapping the header notifies the inherited listener, if one is set.
            applianceView.setOnClickListener((v) -> {
                if (listener != null) {
                    listener.onChanged();
                }
            });
            // The header is enabled only when the appliance count exceeds one, e.g. 2 enables it
            // and 1 disables it.
            applianceView.setEnabled((Integer) homeApplianceInformation.get(applianceCountKey) > 1);
        }
        return applianceView;
    }

}
