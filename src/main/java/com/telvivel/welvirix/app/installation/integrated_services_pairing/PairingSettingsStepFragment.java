package com.telvivel.welvirix.app.installation.integrated_services_pairing;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.installation.BaseStepFragment;
import com.telvivel.welvirix.app.login.LoginController;
import com.telvivel.welvirix.app.services.rest.ServiceApi;

/**
 * Last pairing step, where the user sets up the linked service. Subclasses inflate their own view,
 * set descriptionView, and choose the texts: infoLabelRes for the description and buttonLabelRes
 * for the right navigation button (0 keeps the current text).
 */
public abstract class PairingSettingsStepFragment<T extends PairingStepView> extends BaseStepFragment<T> {

    protected final ServiceApi restClient = AppContainer.getInstance().getRestService();
    protected final LoginController loginManager = AppContainer.getInstance().getLoginController();
    protected int buttonLabelRes;
    protected int infoLabelRes;
    @Nullable
    protected TextView descriptionView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (descriptionView != null && infoLabelRes != 0) {
            descriptionView.setText(resourceHelper.getString(infoLabelRes));
        }
        if (host != null && buttonLabelRes != 0) {
            host.setNavigationRightText(resourceHelper.getString(buttonLabelRes));
        }
    }
}
