/*
 * Dialog that shows an optional message, an optional vibration message and an optional icon, all
 * taken from the fragment arguments that its builder fills. onCreate reads the three values from
 * the arguments, and createContentView sets each view only when its value is present. The values
 * are also written into the saved instance state. The base class's container inflation is
 * overridden to produce nothing.
 */
package com.telvivel.welvirix.app.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.utils.ResourceHelper;

/**
 * Dialog which shows home appliance related information
 */
public class HomeApplianceAlert extends AlertViewFragment {

    /**
     * Keys shared by the builder, which writes the arguments, and onCreate, which reads them; they
     * are also used for the saved state.
     */
    private static final String KEY_ICON = "ha_alert_icon";
    private static final String KEY_TEXT = "ha_alert_text";
    private static final String KEY_VIB_TEXT = "ha_alert_vib_text";
    private ImageView iconView;
    private TextView messageView;
    private TextView vibrationView;
    private Integer iconResId;
    private String message;
    private String vibrationMessage;
    /**
     * Used to turn the icon resource id into a drawable.
     */
    protected ResourceHelper resources = AppContainer.getInstance().getResourceHelper();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        message = getArguments().getString(KEY_TEXT);
        vibrationMessage = getArguments().getString(KEY_VIB_TEXT);
        // getInt returns 0 when no icon was given, and createContentView treats 0 as no icon. The
        // field is therefore never null after onCreate, so unboxing it while saving state is fine.
        iconResId = getArguments().getInt(KEY_ICON);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_ICON, iconResId);
        outState.putString(KEY_TEXT, message);
        outState.putString(KEY_VIB_TEXT, vibrationMessage);
    }

    @Override
    protected TextView findMessageView(LayoutInflater inflater, View dialog) {
        return (TextView) dialog.findViewById(R.id.homeappliance_alert_view_text_message);
    }

    @Override
    protected View createContentView(final LayoutInflater inflater, final ViewGroup container) {
        final View contentView = inflater.inflate(R.layout.homeappliance_pairing_alert_view, container, false);
        // A missing message leaves the text view with whatever its layout shows; the view is not
        // even looked up.
        if (message != null) {
            messageView = (TextView) contentView.findViewById(R.id.homeappliance_alert_view_text);
            messageView.setText(message);
        }

        if (vibrationMessage != null) {
            vibrationView = (TextView) contentView.findViewById(R.id.homeappliance_alert_view_vib_text);
            vibrationView.setText(vibrationMessage);
        }
        // An icon id of 0 means no icon.
        if (iconResId != null && iconResId != 0) {
            iconView = (ImageView) contentView.findViewById(R.id.homeappliance_alert_view_image);
            iconView.setImageDrawable(resources.getDrawableById(iconResId));
        }
        return contentView;
    }

    @Override
    protected View inflateIntoContainer(final LayoutInflater inflater, final View dialog,
                                        final int layout) {
        // Returns null instead of inflating the requested layout into the dialog.
        return null;
    }

    /**
     * The HomeApplianceAlertBuilder provides a convenient way to assemble
     * a HomeApplianceAlert.
     */
    public static class HomeApplianceAlertBuilder extends Builder {
        @Override
        AlertViewFragment createAlert() {
            return newAlert();
        }

        /**
         * Stores a drawable resource id that createContentView resolves through ResourceHelper.
         */
        public HomeApplianceAlertBuilder setIcon(final int icon) {
            arguments.putInt(KEY_ICON, icon);
            return this;
        }

        /**
         * Stores under the same key that onCreate reads into the main message of the content view.
         */
        public HomeApplianceAlertBuilder setMessage2(final String message) {
            arguments.putString(KEY_TEXT, message);
            return this;
        }

        public HomeApplianceAlertBuilder setVibrationMessage(final String vibrationMessage) {
            arguments.putString(KEY_VIB_TEXT, vibrationMessage);
            return this;
        }

        HomeApplianceAlert newAlert() {
            return new HomeApplianceAlert();
        }

    }
}
