/*
 * Suggests a brand's own app, and the toast is shown only when that app is not installed.
 * configureToast finds the appliance module by "haId" or, if that is missing, by the "haBrand"
 * key. It then reads the website link, the Android URL handler package and the key visual image
 * from the appliance's feature values. The four string fields are saved and restored across
 * recreation. onViewCreated builds the title and the external link button, onStart loads the
 * image, and a click opens diagnosis details the same way DiagnosisToastFragment does.
 */
package com.telvivel.welvirix.app.modules.content.service.fragments;

import android.os.Bundle;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.params.SectionTextArg;
import com.telvivel.welvirix.app.main.DetailsActivity;
import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.util.ZenraRioUtils;
import com.telvivel.welvirix.app.util.IntentUtils;
import com.telvivel.welvirix.app.util.StringUtils;

import java.util.Map;

/**
 * Toast fragment for service my brand.
 */
public class MyBrandToastFragment extends ServiceToastFragment {
    private static final String ID_KEY = "haIdentifier";
    private static final String BRAND_KEY = "brand";
    private static final String WEBSITE_LINK_KEY = "websiteLink";
    private static final String KEY_VISUAL_URL_KEY = "keyVisualImageURL";

    private String haIdentifier;
    private String brand;
    private String websiteLink;
    private String keyVisualImageUrl;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            this.haIdentifier = savedInstanceState.getString(ID_KEY);
            this.brand = savedInstanceState.getString(BRAND_KEY);
            this.websiteLink = savedInstanceState.getString(WEBSITE_LINK_KEY);
            this.keyVisualImageUrl = savedInstanceState.getString(KEY_VISUAL_URL_KEY);
        }

        // The brand appears capitalized in the title; the description label is hidden because this
        // toast shows no body text.
        keyVisual.setTitle(resourceHelper.getFormattedString(R.string.toast_my_brand_title, StringUtils.capitalize(this.brand)));
        descriptionLabel.setVisibility(View.GONE);
        // The button is only made visible and wired when a link exists; otherwise it keeps its
        // layout state.
        if (this.websiteLink != null) {
            externalLinkButton.setVisibility(View.VISIBLE);
            externalLinkButton.setText(resourceHelper.getFormattedString(R.string.toast_my_brand_download, StringUtils.capitalize(this.brand)));
            // A click does not open the link directly; it posts a SectionTextArg with the link on
            // the event bus for a subscriber to handle.
            externalLinkButton.setOnClickListener(view1 -> {
                eventBus.post(new SectionTextArg(this.websiteLink));
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        keyVisual.setImage(keyVisualImageUrl);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(ID_KEY, this.haIdentifier);
        outState.putString(BRAND_KEY, this.brand);
        outState.putString(WEBSITE_LINK_KEY, this.websiteLink);
        outState.putString(KEY_VISUAL_URL_KEY, this.keyVisualImageUrl);
    }

    @Override
    public boolean configureToast(Map<String, Object> params) {
        ModuleManager moduleManager = AppContainer.getInstance().getModuleManager();
        HomeApplianceModule applianceModule = null;
        this.haIdentifier = (String)params.get("haId");
        // The parameter brand is only a default: when the id resolves to a module, the appliance's
        // own brand replaces it.
        this.brand = (String)params.get("haBrand");

        if (this.haIdentifier != null) {
            // look up the appliance by its id
            applianceModule = moduleManager.getApplianceModuleById(this.haIdentifier);
            if (applianceModule != null) {
                this.brand = applianceModule.getHomePrilaBex().getBrand();
            }
        } else {
            // use the brand instead
            this.brand = (String)params.get("haBrand");
            // Without an id, the brand string is used as the module lookup key.
            applianceModule = moduleManager.getApplianceModuleByKey(this.brand);
            if (applianceModule != null) {
                this.haIdentifier = applianceModule.getHomePrilaBex().getCategory();
            }
        }

        if (applianceModule != null) {
            // All three values below come from this map, so a value that is missing from the
            // appliance's features arrives as null.
            Map<String, String> featureValues = ZenraRioUtils.buildFeatureValueMap(applianceModule.getHomePrilaBex(), resourceHelper);

            String urlHandler = featureValues.get("Service.MyBrandApp.UrlHandler.Android");
            this.websiteLink = featureValues.get("Service.MyBrandApp.Website.Link");
            this.keyVisualImageUrl = featureValues.get("Service.MyBrandApp.Image");
            // Example: link "x", handler package "p" not installed gives true; if "p" is
            // installed, or the handler or link is null or empty, the toast is not shown.
            if (this.websiteLink != null && !this.websiteLink.isEmpty() &&
                    urlHandler != null && !IntentUtils.isPackageInstalled(Application.getInstance(), urlHandler)) {
                return true;
            }
        }

        // Also reached when no appliance module was found by id or by brand.
        return false;
    }

    @Override
    public void handleClick() {
        super.handleClick();

        // As in DiagnosisToastFragment, nothing opens without a view model.
        if (getViewModel() == null) {
            return;
        }
        // The diagnosis entry must be selected before DetailsActivity is opened, because the
        // details screen picks its container from the selected entry's type.
        getViewModel().setSelectedEntry(getViewModel().getEntryByType(ContentItem.ContentType.APPLIANCE_DIAGNOSIS));
        if (this.haIdentifier != null)
            getViewModel().selectApplianceById(this.haIdentifier);

        // The intent carries the view model's content as it is at click time.
        startActivity(DetailsActivity.createIntent(getActivity(), getModule(), ContentItem.ContentType.APPLIANCE_DIAGNOSIS, getViewModel().getContent().get()));
    }
}
