/*
 * Offers the user the appliance diagnosis service. configureToast reads "haId" and "haVib" from
 * the toast parameters, and onSaveInstanceState and onViewCreated carry both values across
 * fragment recreation. When the view is created without an appliance id but with a VIB list, the
 * view model selects appliances from those VIBs, and the title and description are filled from
 * string resources. A click selects the diagnosis entry, selects the appliance by id when one is
 * known, and opens DetailsActivity with the view model's current content.
 */
package com.telvivel.welvirix.app.modules.content.service.fragments;

import android.os.Bundle;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.main.DetailsActivity;
import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.modules.content.service.ServiceViewModel;

import java.util.ArrayList;
import java.util.Map;

/**
 * Toast fragment for service diagnosis.
 */
public class DiagnosisToastFragment extends ServiceToastFragment {
    private static final String ID_KEY = "haIdentifier";
    private static final String VIB_KEY = "haVib";

    private String haIdentifier;
    private ArrayList<String> vibs;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved state exists only on recreation; on first creation the fields keep whatever
        // configureToast stored.
        if (savedInstanceState != null) {
            this.haIdentifier = savedInstanceState.getString(ID_KEY);
            this.vibs = savedInstanceState.getStringArrayList(VIB_KEY);
        }

        ServiceViewModel viewModel = getViewModel();

        // without an appliance id the appliances are selected by their VIBs
        if (viewModel != null && this.haIdentifier == null && this.vibs != null) {
            viewModel.selectApplianceFromIds(this.vibs);
        }

        // keyVisual and descriptionLabel are looked up in the parent's onCreateView, which runs
        // before this method.
        keyVisual.setTitle(resourceHelper.getString(R.string.service_diagnosis_title));
        descriptionLabel.setText(resourceHelper.getString(R.string.service_diagnosis_detail));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The image is set in onStart because the parent's onStop clears the key visual, so it
        // must be loaded again on each start.
        keyVisual.setImage(R.drawable.service_keyvisual_diagnosis);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Null fields are written as well, so restoring gives null back and the VIB path in
        // onViewCreated behaves the same after recreation.
        outState.putString(ID_KEY, this.haIdentifier);
        outState.putStringArrayList(VIB_KEY, this.vibs);
    }

    @Override
    public boolean configureToast(Map<String, Object> params) {
        this.haIdentifier = (String)params.get("haId");
        // An "haVib" value that is not an ArrayList fails here with a ClassCastException.
        this.vibs = (ArrayList<String>)params.get("haVib");

        // Always true, so this toast never rejects its parameters.
        return true;
    }

    @Override
    public void handleClick() {
        super.handleClick();

        ServiceViewModel viewModel = getViewModel();
        if (viewModel != null) {
            viewModel.setSelectedEntry(viewModel.getEntryByType(ContentItem.ContentType.APPLIANCE_DIAGNOSIS));
            if (this.haIdentifier != null)
                viewModel.selectApplianceById(haIdentifier);

            startActivity(DetailsActivity.createIntent(
                    getActivity(),
                    getModule(),
                    ContentItem.ContentType.APPLIANCE_DIAGNOSIS,
                    viewModel.getContent().get()
            ));
        }
    }
}
