/*
 * Shows an appliance's details as one multi-line text under the title of a settings row. Each
 * constructor adds the text view after the base row is built. Binding an ApplianceInformation cell
 * subscribes to the cell's connection and backend streams. Every combined emission rebuilds the
 * whole text through describe, which reads the other values from the cell at that moment and adds
 * a line only for those that are non-empty. Cells of any other type get the base row only.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.settings.generic.items.ApplianceInformation;
import com.telvivel.welvirix.app.settings.generic.items.SettingCell;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Settings row for {@link ApplianceInformation}: below the title it lists the appliance's
 * connection, version, identification and network data, one "label: value" line each; lines
 * without a value are left out.
 */
public class SettingsHomeApplianceInformationListItem extends SettingsGenericListItem {

    /**
     * Created by initDetails and placed below the base row's text container; bindViewModel only
     * ever replaces its text.
     */
    private TextView detailsView;

    /**
     * Each constructor calls initDetails after super, because the layout rule needs the base row's
     * text container and margin helper, which must exist by then.
     */
    public SettingsHomeApplianceInformationListItem(Context context) {
        super(context);
        initDetails();
    }

    public SettingsHomeApplianceInformationListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDetails();
    }

    public SettingsHomeApplianceInformationListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDetails();
    }

    /**
     * Adds the details view once per instance, stretched to the row's width and sized to its text,
     * with a standard settings margin above it.
     */
    private void initDetails() {
        detailsView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Anchors the text under the title block by that view's id, so the rule works only if the
        // container has an id when this runs.
        params.addRule(BELOW, getTextViewContainer().getId());
        params.topMargin = resourceHelper.getDimension(R.dimen.settings_item_margin);
        addView(detailsView, params);
    }

    /**
     * No content stub: the details are a text below the title.
     */
    @Override
    protected int getContentViewStubId() {
        return 0;
    }

    @Override
    public void bindViewModel(SettingCell item) {
        // The base row is bound first, so its title and texts are set before the details
        // subscription starts.
        super.bindViewModel(item);
        // For any other cell type no subscription is made and detailsView keeps whatever text it
        // had.
        if (item instanceof ApplianceInformation) {
            final ApplianceInformation information = (ApplianceInformation) item;
            // The connection and backend lines change with the appliance's state; the rest is
            // read once per emission.
            binder.bind(Observable.combineLatest(information.observeConnectionText(), information.observeBackendStatus(),
                            (connection, backend) -> describe(information, connection, backend))
                            .observeOn(AndroidSchedulers.mainThread()),
                    text -> detailsView.setText(text));
        }
    }

    /**
     * The lines always appear in this fixed order, and missing values are skipped. For example, if
     * only the connection ("Connected") and the version ("1.2") are non-empty, the result is
     * "<connection label>: Connected\n<version label>: 1.2". If every value is empty, the result
     * is an empty string.
     */
    private String describe(ApplianceInformation information, String connection, String backend) {
        StringBuilder text = new StringBuilder();
        appendLine(text, R.string.settings_modules_applianceinformation_connectionstatus_label, connection);
        appendLine(text, R.string.settings_modules_applianceinformation_backend_connection_label, backend);
        appendLine(text, R.string.settings_modules_applianceinformation_version_label, information.getVersionText());
        appendLine(text, R.string.settings_modules_applianceinformation_serial_number_label, information.getSerialNumber());
        appendLine(text, R.string.settings_modules_applianceinformation_enumber_label, information.getENumber());
        appendLine(text, R.string.settings_modules_applianceinformation_fd_string_label, information.getFdNumber());
        appendLine(text, R.string.settings_modules_applianceinformation_ski_label, information.getShipSki());
        appendLine(text, R.string.settings_modules_applianceinformation_pin_label, information.getShipPin());
        appendLine(text, R.string.settings_modules_applianceinformation_macaddress_label, information.getMacAddress());
        appendLine(text, R.string.settings_modules_applianceinformation_ssid_label, information.getSsid());
        appendLine(text, R.string.settings_modules_applianceinformation_dhcpenabled_label, information.getDhcpText());
        appendLine(text, R.string.settings_modules_applianceinformation_ipaddress_label, information.getIpAddress());
        appendLine(text, R.string.settings_modules_applianceinformation_routingprefix_label, information.getPrefixSize());
        appendLine(text, R.string.settings_modules_applianceinformation_defaultgateway_label, information.getGatewayAddress());
        appendLine(text, R.string.settings_modules_applianceinformation_dnsserver_label, information.getDnsAddress());
        return text.toString();
    }

    /**
     * Skips the line when the value is null or empty, because TextUtils.isEmpty is true for both.
     */
    private void appendLine(StringBuilder text, int labelId, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // A newline goes before every line except the first, so the text never starts or ends with
        // a line break.
        if (text.length() > 0) {
            text.append('\n');
        }
        text.append(resourceHelper.getString(labelId)).append(": ").append(value);
    }
}
