/*
 * Shows an introductory help step listing four numbered general-information items, one of which
 * names the device as smartphone or tablet. onResume fills the inherited title, description and
 * item list, then configures the host: continue controls log a tap and advance, left navigation
 * goes back, and back aborts. It also marks the host's setup view as completed when one is
 * present.
 */
package com.telvivel.welvirix.app.installation.setup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.installation.ExplanationItem;
import com.telvivel.welvirix.app.installation.HelpStepFragment;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;

import java.util.List;

public class GeneralInformationFragment extends HelpStepFragment<SetupView> {

    @Override
    public void onResume() {
        super.onResume();
        this.trackingManager.trackScreen("Setup.GeneralInformation");

        host.setLoading(false);
        host.getNavigationBar().setTitle(settings.getString(R.string.pairing_headline_label));
        setTitle(settings.getString(R.string.setup_general_information_headline));
        setDescription(settings.getString(R.string.setup_general_information_subheadline));
        setExplanations(buildInfoItems());

        host.setNextVisible(true);
        host.setBackVisible(false);

        host.setNextText(settings.getString(R.string.pairing_continue_button));

        host.setButtonBarVisible(true);

        host.setNavigationLeftVisible(true);
        host.setNavigationRightVisible(true);
        host.setNavigationLeftText(settings.getString(R.string.pairing_hapair_back_button));
        host.setNavigationRightText(settings.getString(R.string.pairing_continue_button));
        // Both continue controls log the same Tap.Button.Next event before advancing.
        host.setNavigationRightClickListener(v -> {
            this.trackingManager.trackEvent("Tap.Button.Next");
            host.nextStep();
        });
        host.setNextClickListener(v -> {
            this.trackingManager.trackEvent("Tap.Button.Next");
            host.nextStep();
        });
        host.setNextEnabled(true);
        host.setBackEnabled(true);

        host.setNavigationLeftClickListener(v -> host.previousStep());
        host.setBackClickListener(v -> host.abort());
        host.setBackCallback(null);

        // getSetupView may return null, in which case nothing is marked completed.
        SetupBaseView setupView = host.getSetupView();
        if (setupView != null) {
            setupView.showCompleted();
        }
    }

    @Override
    protected Class<SetupView> getActivityClass() {
        return SetupView.class;
    }

    private List<ExplanationItem> buildInfoItems() {
        // Tablet wording is used whenever DeviceInfo.isPhone returns false.
        boolean isPhone = DeviceInfo.isPhone(getContext());
        String deviceTypeText = settings.getString(isPhone
                ? R.string.mobile_enddevice_type_smartphone
                : R.string.mobile_enddevice_type_tablet);
        List<ExplanationItem> infoItems = CollectionUtils.listOf();
        // Items receive the strings "1" to "4" in insertion order.
        infoItems.add(new ExplanationItem(settings.getString(R.string.setup_general_information_one), "1", null, null));
        infoItems.add(new ExplanationItem(settings.getString(R.string.setup_general_information_two), "2", null, null));
        // Only the third item is formatted, inserting the device-type word into its string.
        infoItems.add(new ExplanationItem(settings.getFormattedString(R.string.setup_general_information_three, deviceTypeText), "3", null, null));
        infoItems.add(new ExplanationItem(settings.getString(R.string.setup_general_information_four), "4", null, null));
        return infoItems;
    }
}
