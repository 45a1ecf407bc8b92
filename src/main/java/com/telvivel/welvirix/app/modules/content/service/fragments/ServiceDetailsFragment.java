/*
 * Details tab for service content, with a tall key visual. The left container is device info
 * whenever the fragment is attached to an activity. The main container is chosen from the type of
 * the view model's selected entry and, for diagnosis and shop, from the section id held in the
 * view model's search input. Phones map one more diagnosis section, device info, than larger
 * screens do. Any combination that is not matched yields no container.
 */
package com.telvivel.welvirix.app.modules.content.service.fragments;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.modules.content.service.ServiceModule;
import com.telvivel.welvirix.app.modules.content.service.ServiceViewModel;
import com.telvivel.welvirix.app.modules.content.service.views.AccessoriesViewContainer;
import com.telvivel.welvirix.app.modules.content.service.views.CustomerCareDetailsViewContainer;
import com.telvivel.welvirix.app.modules.content.service.views.DeviceInfoDetailsViewContainer;
import com.telvivel.welvirix.app.modules.content.service.views.DiagnosisDetailsViewContainer;
import com.telvivel.welvirix.app.modules.content.service.views.ExtendWarrantyViewContainer;
import com.telvivel.welvirix.app.modules.content.service.views.ProductSupportDetailsViewContainer;
import com.telvivel.welvirix.app.modules.content.service.views.ShopViewContainer;
import com.telvivel.welvirix.app.modules.content.views.ContentDetailsViewContainer;
import com.telvivel.welvirix.app.modules.content.views2.ContentDetailsTabFragment;
import com.telvivel.welvirix.app.util.DeviceInfo;

import java.util.Map;

public class ServiceDetailsFragment extends ContentDetailsTabFragment<ServiceModule, ServiceViewModel> {

    @Override
    protected boolean isKeyVisualTall() {
        return true;
    }

    @Override
    protected ContentDetailsViewContainer createLeftContainer(Map<String, Object> data) {
        FragmentActivity activity = getActivity();
        // No container is built while the fragment is detached from its activity.
        return activity != null ? new DeviceInfoDetailsViewContainer(activity, data) : null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key visual may not exist yet, so the fallback video is reset only when it does.
        if (keyVisual != null) {
            keyVisual.setupFallbackVideo(null);
        }
    }

    @Override
    protected ContentDetailsViewContainer createMainContainer(Map<String, Object> data) {
        FragmentActivity activity = getActivity();
        ServiceViewModel viewModel = getViewModel();
        ContentItem.ContentType detailsType;

        if (activity != null && viewModel != null) {
            // A selected entry must be set before this point, which the toast fragments ensure
            // before they open DetailsActivity.
            detailsType = viewModel.getSelectedEntry().getType();
            if (detailsType == ContentItem.ContentType.APPLIANCE_DIAGNOSIS) {
                if (DeviceInfo.isPhone(activity)) {
                    // The search input must be non-null here, since a switch on a null String
                    // throws NullPointerException.
                    String sectionId = viewModel.getSearchInput().get();
                    // Example: a phone with input "Section.Id.CustomerCare" gets a
                    // CustomerCareDetailsViewContainer.
                    switch (sectionId) {
                        case "Section.Id.Diagnosis":
                            return new DiagnosisDetailsViewContainer(activity, data);

                        case "Section.Id.DeviceInfo":
                            return new DeviceInfoDetailsViewContainer(activity, data);

                        case "Section.Id.CustomerCare":
                            return new CustomerCareDetailsViewContainer(activity, data);

                        case "Section.Id.ProductSupport":
                            return new ProductSupportDetailsViewContainer(activity, data);
                    }
                } else {
                    String sectionId = viewModel.getSearchInput().get();
                    // Unlike on phones, "Section.Id.DeviceInfo" matches no case here and falls
                    // through to null.
                    switch (sectionId) {
                        case "Section.Id.Diagnosis":
                            return new DiagnosisDetailsViewContainer(activity, data);

                        case "Section.Id.CustomerCare":
                            return new CustomerCareDetailsViewContainer(activity, data);

                        case "Section.Id.ProductSupport":
                            return new ProductSupportDetailsViewContainer(activity, data);
                    }
                }
            } else if (detailsType == ContentItem.ContentType.WARRANTY) {
                // The warranty type ignores the section id.
                return new ExtendWarrantyViewContainer(activity, data);
            } else if (detailsType == ContentItem.ContentType.SHOP) {
                String sectionId = viewModel.getSearchInput().get();
                // Shop entries are split by section into the shop view and the accessories view.
                switch (sectionId) {
                    case "Section.Id.Shop":
                        return new ShopViewContainer(activity, data);

                    case "Section.Id.Accessories":
                        return new AccessoriesViewContainer(activity, data);
                }
            }
        }
        // Null covers other entry types, unmatched section ids, and a missing activity or view
        // model.
        return null;
    }
}
