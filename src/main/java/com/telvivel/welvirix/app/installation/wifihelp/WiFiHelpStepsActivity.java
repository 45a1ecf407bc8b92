/*
 * Hosts the three-step Wi-Fi help flow. The steps are the overview at index 0, the WPS help at 1
 * and the SAP help at 2. onCreate hides the breadcrumb, sets the headline and makes the left
 * navigation button finish the whole flow.
 */
package com.telvivel.welvirix.app.installation.wifihelp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.installation.StepDescriptor;
import com.telvivel.welvirix.app.installation.StepsActivity;

public class WiFiHelpStepsActivity extends StepsActivity {

    public static Intent createIntent(Context context) {
        // The order of these descriptors fixes the step indices, and the fragments' goToStep(0)
        // and goToStep(2) calls rely on those indices. All three steps share one headline string.
        return StepsActivity.createIntent(context, WiFiHelpStepsActivity.class,
                StepDescriptor.create(R.string.wifihelp_overview_headline_label, WiFiHelpOverviewFragment.class),
                StepDescriptor.create(R.string.wifihelp_overview_headline_label, WpsHelpFragment.class),
                StepDescriptor.create(R.string.wifihelp_overview_headline_label, SapHelpFragment.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because the inherited breadCrumb field can be null at this point.
        if (breadCrumb != null) {
            breadCrumb.setVisibility(View.GONE);
        }
        setNavigationTitle(resourceHelper.getString(R.string.wifihelp_overview_headline_label));
        setNavigationLeftText(resourceHelper.getString(R.string.navigationbar_user_options_abort_label));
        setNavigationLeftClickListener(v -> finish());
    }
}
