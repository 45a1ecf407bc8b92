/*
 * Builds two checkboxes in a vertical layout and connects them to a registration view model
 * through one binder. setViewModel first drops every earlier binding, so calling it again, or with
 * null, leaves no box driven by a previous model.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.installation.registration.RegistrationViewModel;

import bindings.BindingMode;
import view.binding.ButtonBinder;
import view.binding.CheckBoxBinding;

/**
 * The registration's permission choices: app tracking and, where the country shows it, the
 * marketing permission, each a checkbox bound both ways to the registration view model.
 */
public class CustomerPermissionView extends LinearLayout {

    private final ButtonBinder binder = new ButtonBinder();
    private final CheckBox trackingCheckBox;
    private final CheckBox marketingCheckBox;

    public CustomerPermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        trackingCheckBox = new CheckBox(context);
        trackingCheckBox.setText(R.string.register_dataprivacy_app_tracking_title);
        marketingCheckBox = new CheckBox(context);
        marketingCheckBox.setText(R.string.register_permissions_title);
        addView(trackingCheckBox);
        addView(marketingCheckBox);
    }

    public void setViewModel(RegistrationViewModel viewModel) {
        binder.unsubscribeAll();
        if (viewModel != null) {
            // Both boxes are bound two-way, so ticking a box writes back into the model's stream
            // and a change in the model re-ticks the box.
            binder.bindTwoWay(CheckBoxBinding.bindChecked(trackingCheckBox), viewModel.getTrackingEnabled(), BindingMode.TWO_WAY);
            binder.bindTwoWay(CheckBoxBinding.bindChecked(marketingCheckBox), viewModel.observeEnabledState(), BindingMode.TWO_WAY);
            // The marketing box becomes GONE rather than invisible when the stream emits false, so
            // it takes no space in the layout.
            binder.bind(viewModel.getMarketingVisibleStream(), visible -> marketingCheckBox.setVisibility(visible ? VISIBLE : GONE));
        }
    }
}
