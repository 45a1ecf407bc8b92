/*
 * Shows a contact dialog with a hotline phone, a hotline email and a website link, and tracks each
 * tap before acting on it. createContentView inflates the layout and keeps the three views.
 * onResume then reloads the phone and email from the signed-in account's other assets, fills the
 * texts, wires the click handlers and hides the phone or email row when it has no value. The
 * handlers read the fields when tapped, so they use the values from the latest onResume. Dialing
 * goes through IntentUtils, while the email intent and the website URL are posted on the event
 * bus.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.params.SectionTextArg;
import com.telvivel.welvirix.app.login.LoginController;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.tracking.TrackingAction;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.IntentUtils;
import com.telvivel.welvirix.app.widgets.buttons.ExternalLinkButton;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactDataAlertView extends AlertViewFragment {

    private final LoginController accountService;
    private final EventBus eventBus;
    private final TrackingManager tracker;

    private TextView telephoneView;
    private TextView emailView;
    private ExternalLinkButton externalLinkButton;

    /**
     * Values shown in the dialog; they are rewritten on each onResume and read later by the click
     * handlers.
     */
    private String emailAddress;
    private String phoneNumber;
    private String websiteUrl;

    /**
     * Looks up the login controller, event bus and screen tracker once per instance from
     * AppContainer.
     */
    public ContactDataAlertView() {
        accountService = AppContainer.getInstance().getLoginController();
        eventBus = AppContainer.getInstance().getEventBus();
        tracker = AppContainer.getInstance().getScreenTracker();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup alertView) {
        final View view = inflater.inflate(R.layout.setup_contact_data_alert_view, alertView, false);
        // The child views are cached because onResume fills them again each time the dialog comes
        // back to the foreground.
        telephoneView = (TextView) view.findViewById(R.id.setup_contact_data_telephone);
        emailView = (TextView) view.findViewById(R.id.setup_contact_data_email);
        externalLinkButton = (ExternalLinkButton) view.findViewById(R.id.setup_contact_data_alert_view_external_link_button);
        return view;
    }

    @Override
    protected TextView findMessageView(LayoutInflater inflater, View contentView) {
        return (TextView) contentView.findViewById(R.id.setup_contact_data_alert_view_text_message);
    }

    @Override
    public void onResume() {
        super.onResume();
        tracker.trackState("Setup.ContactPopUp");
        // Cleared first so a phone or email from an earlier resume does not survive when the
        // account no longer has it or no one is signed in.
        emailAddress = null;
        phoneNumber = null;
        Account account = accountService.getUser();
        if (account != null) {
            List<OtherAsset> assets = account.otherAssets();
            // Matches by key; an asset with a null key matches nothing.
            OtherAsset emailAsset = CollectionUtils.find(assets, otherAsset -> "Service.WelviRix.Hotline.Email.Address".equals(otherAsset.getExtra()));
            // An asset found with a null value leaves the field null, which later hides its row.
            if (emailAsset != null && emailAsset.getValue() != null) {
                emailAddress = emailAsset.getValue();
            }
            OtherAsset phoneAsset = CollectionUtils.find(assets, otherAsset -> "Service.WelviRix.Hotline.Phone.Number".equals(otherAsset.getExtra()));
            if (phoneAsset != null && phoneAsset.getValue() != null) {
                phoneNumber = phoneAsset.getValue();
            }
            // Only set when an account exists; with no account, websiteUrl keeps whatever it held
            // before, which is null on the first show.
            websiteUrl = resourceProvider.getString(R.string.content_socialshare_general_url);
        }

        // A null number sets null text; the row is hidden further down in that case anyway.
        telephoneView.setText(phoneNumber == null ? null : resourceProvider.getFormattedString(R.string.settings_app_settings_contact_information_phone_description, phoneNumber));
        telephoneView.setOnClickListener(v -> {
            Map<String, String> trackingVariables = new HashMap<>();
            trackingVariables.put("PHONE_NUMBER", phoneNumber);
            tracker.trackAction(new TrackingAction("Tap.Button.ContactPopUp.Hotline", trackingVariables));
            // Dials with the field's current value; the row is visible, and so tappable, only when
            // phoneNumber is non-null.
            IntentUtils.dialNumber(this.getContext(), phoneNumber);
        });

        emailView.setText(emailAddress == null ? null : resourceProvider.getFormattedString(R.string.settings_app_settings_contact_information_email_description, emailAddress));
        emailView.setOnClickListener(v -> {
            Map<String, String> trackingVariables = new HashMap<>();
            trackingVariables.put("EMAIL", emailAddress);
            tracker.trackAction(new TrackingAction("Tap.Button.ContactPopUp.Email", trackingVariables));
            // Builds an ACTION_SEND intent addressed to emailAddress and posts it wrapped in a
            // NavigationArg instead of starting it directly.
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("plain/text");
            shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "subject");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "mail body");
            eventBus.post(new NavigationArg(shareIntent));
        });

        externalLinkButton.setText(websiteUrl);
        externalLinkButton.setOnClickListener(v -> {
            Map<String, String> trackingVariables = new HashMap<>();
            trackingVariables.put("URL", websiteUrl);
            tracker.trackAction(new TrackingAction("Tap.Button.ContactPopUp.Website", trackingVariables));
            // The website is handed off as a SectionTextArg event rather than opened here.
            eventBus.post(new SectionTextArg(websiteUrl));
        });

        // Visibility depends on the found values, so a phone row stays hidden unless an asset
        // was found.
        if (phoneNumber != null) {
            telephoneView.setVisibility(View.VISIBLE);
        } else {
            telephoneView.setVisibility(View.GONE);
        }
        if (emailAddress != null) {
            emailView.setVisibility(View.VISIBLE);
        } else {
            emailView.setVisibility(View.GONE);
        }
    }

    static public class ContactDataAlertViewBuilder extends Builder {

        @Override
        AlertViewFragment createAlert() {
            return create();
        }

        ContactDataAlertView create() {
            return new ContactDataAlertView();
        }
    }
}
