/*
 * Third step of the Wi-Fi help flow, explaining the SAP connection method. It shows three numbered
 * items, and the second item opens the system Wi-Fi settings. onCreateView builds the explanation
 * list after the parent has created the view. onViewCreated then rewires the host's navigation so
 * that leaving this step returns straight to the overview. Each resume records the
 * "WiFiHelp.NoWPSInfo" tracking state.
 */
package com.telvivel.welvirix.app.installation.wifihelp;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.installation.ExplanationItem;
import com.telvivel.welvirix.app.installation.HelpStepFragment;
import com.telvivel.welvirix.app.installation.StepsActivity;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;

public class SapHelpFragment extends HelpStepFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        List<ExplanationItem> explanationItems = CollectionUtils.listOf();
        // Items without a link pass null for both the link label and the click handler. Only the
        // second item has a label and an action.
        explanationItems.add(new ExplanationItem(settings.getString(R.string.pairing_hapair_help_step1_text), "1", null, null));
        explanationItems.add(new ExplanationItem(settings.getString(R.string.pairing_hapair_help_step2_text), "2", settings.getString(R.string.pairing_hapair_help_homeconnectconnectionhelp_label), (clicked) -> openWifiSettings()));
        explanationItems.add(new ExplanationItem(settings.getString(R.string.pairing_hapair_help_step3_text), "3", null, null));
        setExplanations(explanationItems);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(settings.getString(R.string.sap_headline_label));
        setDescription(settings.getString(R.string.pairing_hapair_help_header_text));
        explanationImage.setImageDrawable(settings.getDrawableById(R.drawable.registration_sapmethod_grafic));

        host.setNavigationLeftVisible(true);
        host.setNavigationLeftEnabled(true);
        host.setNavigationLeftText(settings.getString(R.string.wifihelp_sapmethod_back_button));
        // Index 0 is the overview in WiFiHelpStepsActivity's step order, so this skips the WPS
        // step at index 1 instead of going back one step. The activity back callback set after the
        // button setup jumps to the same index.
        host.setNavigationLeftClickListener((clicked) -> host.goToStep(0));
        // Hides the right navigation, the button bar and its back and next buttons. The left
        // navigation button stays as the visible way out.
        host.setNavigationRightVisible(false);
        host.setButtonBarVisible(false);
        host.setBackVisible(false);
        host.setNextVisible(false);
        ((StepsActivity) getActivity()).setBackCallback(() -> host.goToStep(0));
    }

    @Override
    protected Class getActivityClass() {
        return WiFiHelpStepsActivity.class;
    }

    @Override
    public void onResume() {
        super.onResume();
        trackingManager.trackState("WiFiHelp.NoWPSInfo");
    }

    /**
     * Launches the system Wi-Fi settings screen as a separate activity, through the platform
     * settings action.
     */
    private void openWifiSettings() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
