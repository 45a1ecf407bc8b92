/*
 * Shows a contact dialog with a hotline number, an email address and a website link. Each onResume
 * records a screen view and looks up the email and phone entries among the logged-in account's
 * other assets by their extra key. It formats them with string resources, fills the views and
 * hides any that have no value. A tap records an analytics action with the shown value, then posts
 * an event on the shared event bus to open the email app, the dialer or the web page. The login
 * manager, event bus and trackers are fetched when the fragment is constructed.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.event_bus.OpenPhoneDialerEvent;
import com.telvivel.welvirix.app.event_bus.OpenWebPageEvent;
import com.telvivel.welvirix.app.event_bus.StartActivityEvent;
import com.telvivel.welvirix.app.login.LoginView;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.utils.AppSettingsProvider;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.buttons.ExternalLinkButton;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

public class SetupContactDataAlertView extends BaseAlertDialogFragment
{
    private final LoginView accountManager = AppBootstrapper.getInstance().getLoginManager();
    private final EventBus eventBus = AppBootstrapper.getInstance().getEventBus();

    private String emailAddress;
    private String phoneNumber;
    private String websiteUrl;

    private ExternalLinkButton contactLinkButton;
    private TextView emailText;
    private TextView phoneText;

    private final TrackStateUC screenTracker = KoinJavaComponent.get(TrackStateUC.class);
    private final TrackActionUC eventTracker = KoinJavaComponent.get(TrackActionUC.class);

    /**
     * Tries to open an email app if Email is clicked
     *
     * @param textView Selected text view
     */
    private void onEmailClicked(View textView)
    {
        final Map<String, String> eventData = new HashMap<>();
        // Both the tracked value and the intent use the formatted text built in onResume, not the
        // raw asset value.
        eventData.put("EMAIL", emailAddress);
        eventTracker.execute("Tap.Button.ContactPopUp.Email", eventData);
        final Intent emailIntent = AppSettingsProvider.createEmailIntent(new Intent(), emailAddress);
        eventBus.post(new StartActivityEvent(emailIntent));
    }

    /**
     * Tries to open an web browser if Website link is clicked
     *
     * @param textView Selected text view
     */
    private void onWebsiteClicked(View textView)
    {
        final Map<String, String> eventData = new HashMap<>();
        eventData.put("URL", websiteUrl);
        eventTracker.execute("Tap.Button.ContactPopUp.Website", eventData);
        eventBus.post(new OpenWebPageEvent(websiteUrl));
    }

    private static Boolean isEmailContact(OtherAsset it)
    {
        // Matches on the asset's extra key; calling equals on the literal means a null extra
        // doesn't throw.
        return "Service.WelviRix.Hotline.Email.Address".equals(it.getExtra());
    }

    private static Boolean isHotlineContact(OtherAsset it)
    {
        return "Service.WelviRix.Hotline.Phone.Number".equals(it.getExtra());
    }

    private void onPhoneClicked(View textView)
    {
        final Map<String, String> eventData = new HashMap<>();
        eventData.put("PHONE_NUMBER", phoneNumber);
        // The tap is tracked even without a number; only the dialer event requires one.
        eventTracker.execute("Tap.Button.ContactPopUp.Hotline", eventData);

        if (phoneNumber != null)
        {
            eventBus.post(new OpenPhoneDialerEvent(phoneNumber));
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        screenTracker.execute("Setup.ContactPopUp", null);

        // Without an account the fields keep their previous values, which start as null, so phone
        // and email are hidden and the link has no text.
        Account account = accountManager.getAccount();

        if (account != null)
        {
            final List<OtherAsset> otherAssetList = account.otherAssets();

            OtherAsset emailContact = CollectionUtils.find(otherAssetList, otherAsset -> isEmailContact(otherAsset));
            if (emailContact != null && emailContact.getValue() != null)
            {
                // emailAddress holds the formatted resource text, and onEmailClicked passes that
                // same text on.
                emailAddress = resources.getFormattedString(R.string.settings_app_settings_contact_information_email_description, emailContact.getValue());
            }

            OtherAsset hotlineContact = CollectionUtils.find(otherAssetList, otherAsset -> isHotlineContact(otherAsset));
            if (hotlineContact != null && hotlineContact.getValue() != null)
            {
                phoneNumber = resources.getFormattedString(R.string.settings_app_settings_contact_information_phone_description, hotlineContact.getValue());
            }

            // The website URL comes from resources, but is set only when an account exists.
            websiteUrl = resources.getString(R.string.content_socialshare_general_url);
        }

        // Listeners are set again on every resume, each replacing the previous one.
        phoneText.setText(phoneNumber);
        phoneText.setOnClickListener(view -> onPhoneClicked(view));
        emailText.setText(emailAddress);
        emailText.setOnClickListener(view -> onEmailClicked(view));
        contactLinkButton.setText(websiteUrl);
        contactLinkButton.setOnClickListener(view -> onWebsiteClicked(view));

        // Views without a value are hidden; the website button is never hidden here.
        if (phoneNumber != null)
        {
            phoneText.setVisibility(View.VISIBLE);
        }
        else
        {
            phoneText.setVisibility(View.GONE);
        }

        if (emailAddress != null)
        {
            emailText.setVisibility(View.VISIBLE);
        }
        else
        {
            emailText.setVisibility(View.GONE);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container)
    {
        final View contentView = inflater.inflate(R.layout.setup_contact_data_alert_view, container, false);

        // onResume uses these views, so they must be found before it runs.
        phoneText = contentView.findViewById(R.id.setup_contact_data_telephone);
        emailText = contentView.findViewById(R.id.setup_contact_data_email);
        contactLinkButton = contentView.findViewById(R.id.setup_contact_data_alert_view_external_link_button);

        return contentView;
    }

    @Override
    protected TextView findMessageView(final LayoutInflater inflater, final View dialogView)
    {
        // The message view is looked up in the whole dialog view, not in this content view.
        return dialogView.findViewById(R.id.setup_contact_data_alert_view_text_message);
    }

    public static class Builder extends BaseAlertDialogFragment.BaseAlertBuilder<SetupContactDataAlertView, SetupContactDataAlertView.Builder>
    {
        @Override
        SetupContactDataAlertView createAlert()
        {
            return new SetupContactDataAlertView();
        }
    }
}
