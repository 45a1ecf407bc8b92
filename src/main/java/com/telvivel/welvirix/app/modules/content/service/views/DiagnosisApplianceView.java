/*
 * A row that shows an appliance icon, a label and a "..." marker on a bordered light background.
 * Disabling it hides the marker and switches to a borderless background.
 */
package com.telvivel.welvirix.app.modules.content.service.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;

public class DiagnosisApplianceView extends RelativeLayout {
    private final ImageView applianceImage;
    private final TextView applianceLabel;
    private final TextView dotsView;

    public DiagnosisApplianceView(Context context) {
        super(context);

        // The layout is inflated with this view as the parent, so the child views can be found on
        // it directly.
        inflate(context, R.layout.diagnosis_appliance_view, this);

        applianceImage = (ImageView) findViewById(R.id.diagnosis_appliance_view_image);
        applianceLabel = (TextView) findViewById(R.id.diagnosis_appliance_view_label);
        dotsView = (TextView) findViewById(R.id.diagnosis_appliance_view_dots);
        // The marker text is fixed and set only here.
        dotsView.setText("...");

        setBackgroundResource(R.drawable.button_background_light);
    }

    public void setApplianceIcon(Drawable applianceIcon) {
        applianceImage.setImageDrawable(applianceIcon);
    }

    public void setApplianceLabel(String applianceLabel) {
        this.applianceLabel.setText(applianceLabel);
    }

    /**
     * The enabled state matches the constructor's defaults, while the disabled state hides the
     * dots and drops the border.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        dotsView.setVisibility(enabled ? VISIBLE : GONE);
        setBackgroundResource(enabled ? R.drawable.button_background_light : R.drawable.button_background_light_no_border);
    }
}
