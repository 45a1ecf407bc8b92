/*
 * Second step of the Wi-Fi help flow, explaining the WPS connection method. It shows three
 * numbered items, and the second item links to a help page. onViewCreated sets the title and
 * image, sends the left navigation back one step to the overview, and makes the bar's back button
 * abort the flow. Each resume tracks "WiFiHelp.WPSInfo".
 */
package com.telvivel.welvirix.app.installation.wifihelp;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.SectionTextArg;
import com.telvivel.welvirix.app.installation.ExplanationItem;
import com.telvivel.welvirix.app.installation.HelpStepFragment;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;

public class WpsHelpFragment extends HelpStepFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        List<ExplanationItem> explanationItems = CollectionUtils.listOf();
        explanationItems.add(new ExplanationItem(settings.getString(R.string.wifihelp_wpsmethod_pushwifidescription_label), "1", null, null));
        // Only this item carries a link: its label opens the WPS help page through openWpsHelpUrl.
        explanationItems.add(new ExplanationItem(settings.getString(R.string.wifihelp_wpsmethod_pushwpstimeout_label), "2", settings.getString(R.string.wifihelp_wpsmethod_wpsinfo_label),
                (clicked) -> openWpsHelpUrl()));
        explanationItems.add(new ExplanationItem(settings.getString(R.string.wifihelp_wpsmethod_pushwpsrouterdescription_label), "3", null, null));
        setExplanations(explanationItems);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(settings.getString(R.string.wifihelp_wpsmethod_explanation_label));
        explanationImage.setImageDrawable(settings.getDrawableById(R.drawable.registration_wpsmethod_grafic));

        host.setNextVisible(false);
        host.setButtonBarVisible(true);
        host.setBackVisible(true);
        // This button is labelled for connecting with the app, and its click handler aborts the
        // help flow rather than stepping back.
        host.setBackText(settings.getString(R.string.wifihelp_wpsmethod_connectwithapp_button_label));
        host.setNavigationLeftVisible(true);
        host.setNavigationRightVisible(false);
        host.setNavigationLeftText(settings.getString(R.string.wifihelp_wpsmethod_back_button));
        host.setNavigationLeftClickListener((clicked) -> host.previousStep());
        host.setBackClickListener((clicked) -> host.abort());
    }

    @Override
    protected Class getActivityClass() {
        return WiFiHelpStepsActivity.class;
    }

    /**
     * Posts the localized help URL as a SectionTextArg on the event bus, the same event type
     * AppUpdateActivity posts for its store link. The fragment does not open the URL itself.
     */
    public void openWpsHelpUrl() {
        eventBus.post(new SectionTextArg(settings.getString(R.string.wifihelp_wpsmethod_help_url)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs each time the fragment returns to the foreground, so this state can be
        // tracked several times while the step is shown.
        trackingManager.trackState("WiFiHelp.WPSInfo");
    }
}
