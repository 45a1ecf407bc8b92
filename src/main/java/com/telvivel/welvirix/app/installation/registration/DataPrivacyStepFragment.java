/*
 * Data-privacy acceptance step that shows the tracking checkbox and routes the next and left
 * buttons of the host. On next, it takes one of three paths. With a country override and terms
 * already accepted it just advances. With an override it sends the acceptance for the country,
 * then the tracking flag, and then clears the override and advances, offering abort or retry if
 * either request fails. Without an override it sends a single acceptance request and advances when
 * it completes.
 */
package com.telvivel.welvirix.app.installation.registration;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.core.util.Pair;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;

import org.jdeferred.DonePipe;

public class DataPrivacyStepFragment extends TextStepFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The override decides between the country and language variants of the step, and the step
        // is set before the base setup runs.
        setStep(getViewModel().getCountryOverridden().booleanValue() ? RegistrationStep.DPT_COUNTRY : RegistrationStep.DPT_LANGUAGE);
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(resourceHelper.getString(R.string.register_dataprivacy_title_label));
        acceptCheckBox.setText(resourceHelper.getString(R.string.register_dataprivacy_accept_button));
        trackingCheckBox.setVisibility(View.VISIBLE);
        trackingCheckBox.setText(resourceHelper.getString(R.string.register_dataprivacy_update_app_tracking_title));
        host.setNavigationRightText(resourceHelper.getString(R.string.register_dataprivacy_next_button));
        host.setNavigationRightClickListener(v -> onNextPressed());
        // The left button goes through host.abort, so the host decides between closing and logging
        // out.
        host.setNavigationLeftClickListener(v -> host.abort());
        host.setNextClickListener(v -> onNextPressed());
    }

    private void onNextPressed() {
        final RegistrationViewModel viewModel = getViewModel();
        if (viewModel != null) {

            // No request is sent here, because the acceptance was already recorded through the
            // marketing-visible flag.
            if (viewModel.getCountryOverridden() && getViewModel().getTosAccepted()) {
                host.nextStep();
            } else if (viewModel.getCountryOverridden()) {
                // The requests run in sequence: the tracking flag is sent only after the country
                // acceptance succeeds, and a failure in either reaches the single fail handler.
                restService
                        .requestStringInts(viewModel.getCountryCode(), viewModel.getTitleResId().get(), viewModel.getRetryCount().get())
                        .then((DonePipe<Object, Object, ServiceError, Float>) response -> {
                            return restService.requestWithPairs(new Pair<String, Object>("trackingEnabled", viewModel.getTrackingEnabled().get()));
                        })
                        .then(ignored -> {
                            // The override is cleared before advancing, so a later press takes the
                            // plain acceptance path.
                            viewModel.setCountryOverridden(false);
                            restService.fetchCurrent();
                            new Handler(Looper.getMainLooper()).post(() -> host.nextStep());
                        })
                        .fail(serviceError -> {
                            AlertViewFragment alert = new TextAlertDialog.Factory()
                                    .setTitle(resourceHelper.getString(R.string.register_tos_country_update_failed_alert_title))
                                    .setMessage(resourceHelper.getString(R.string.register_tos_country_update_failed_alert_message))
                                    .setButtonNames(new String[]{
                                            resourceHelper.getString(R.string.register_tos_country_update_failed_alert_abort),
                                            resourceHelper.getString(R.string.register_tos_country_update_failed_alert_retry)})
                                    .build();
                            // Index 0 is abort, which closes the activity and clears the override.
                            // Index 1 is retry, which runs the whole chain again from the first
                            // request.
                            alert.setButtonTapListener((index, dialog) -> {
                                if (index == 0) {
                                    getActivity().finish();
                                    viewModel.setCountryOverridden(false);
                                } else if (index == 1) {
                                    onNextPressed();
                                }
                            });

                            // The callback may not be on the main thread, so showing the dialog is
                            // posted there.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                alert.show(getFragmentManager(), "country change failed");
                            });
                        });
            } else {
                // This path sends -1 with the retry count and advances only when the request
                // completes.
                restService
                        .requestWithIntPair(-1, getViewModel().getRetryCount().get())
                        .then(iServiceNeeds -> {
                            new Handler(Looper.getMainLooper()).post(() -> host.nextStep());
                        });
            }

        }

    }
}
