/*
 * Base class for service toasts. After the parent inflates the toast, it looks up the key visual,
 * the description label and the external link button that subclasses fill in. onStop clears the
 * key visual, so subclasses load their image in onStart. handleClick records a click under the
 * view model's tracking name, and subclasses call it first before their own navigation.
 */
package com.telvivel.welvirix.app.modules.content.service.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.service.ServiceModule;
import com.telvivel.welvirix.app.modules.content.service.ServiceViewModel;
import com.telvivel.welvirix.app.modules.fragment.ToastFragment;
import com.telvivel.welvirix.app.widgets.KeyVisual;
import com.telvivel.welvirix.app.widgets.buttons.ExternalLinkButton;

public abstract class ServiceToastFragment
        extends ToastFragment<ServiceModule, ServiceViewModel> {
    protected KeyVisual keyVisual;
    protected TextView descriptionLabel;
    protected ExternalLinkButton externalLinkButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        keyVisual = (KeyVisual)result.findViewById(R.id.service_toast_fragment_keyvisual);
        descriptionLabel = (TextView)result.findViewById(R.id.service_toast_fragment_text_label);
        externalLinkButton = (ExternalLinkButton)result.findViewById(R.id.service_toast_fragment_external_link);

        return result;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing here is why each start has to set the image again.
        keyVisual.clear();
    }

    @Override
    public void handleClick() {
        String trackingName = trackingManager.getTrackingName(getViewModel());
        // Clicks are tracked only when the view model has a tracking name.
        if (trackingName != null) {
            trackingManager.trackClick(trackingName);
        }
    }

    @Override
    protected int getContentViewStubId() {
        // This layout supplies the three views looked up in onCreateView.
        return R.layout.service_toast_fragment;
    }
}
