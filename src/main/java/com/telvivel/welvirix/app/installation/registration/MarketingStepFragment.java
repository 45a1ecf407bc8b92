/*
 * Marketing-consent step. It binds a permission view to the shared registration view model and
 * decides what happens when next is pressed. If the user's country was overridden, the fragment
 * first sends the country and the legal versions to the server, then the tracking and marketing
 * flags, and advances only after both succeed. Otherwise it advances at once. A failure of either
 * request shows an alert: abort finishes the activity, and retry reruns the whole sequence. The
 * skip button hands the step to the host.
 */
package com.telvivel.welvirix.app.installation.registration;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.core.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.CustomerPermissionView;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;

import org.jdeferred.DonePipe;

public class MarketingStepFragment extends RegistrationStepFragment {

    /**
     * Taken from the AppContainer singleton when the fragment is constructed, so every call in
     * this fragment goes through that one service.
     */
    private final ServiceApi restService = AppContainer.getInstance().getRestService();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.registration_marketing_step_fragment, container, false);
        CustomerPermissionView permissionView = view.findViewById(R.id.registration_step_fragment_customer_permission);
        // getViewModel dereferences host, so the host has to be set before the view is created.
        permissionView.setViewModel(getViewModel());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both next listeners run syncPermissions, so either trigger path performs the same server
        // sync.
        host.setNextClickListener(view1 -> syncPermissions());
        host.setNextButtonListener(view1 -> syncPermissions());
        host.setSkipButtonListener(view1 -> host.skipStep());
    }

    @Override
    public void onResume() {
        super.onResume();
        if(host != null) {
            // This step has no input to validate, so next is enabled every time it resumes.
            host.setNextEnabled(true);
        }
    }

    private void syncPermissions() {
        RegistrationViewModel viewModel = getViewModel();
        if(viewModel != null) {
            // Server calls happen only when the country was overridden; the flag is cleared after
            // success or an abort, so a later next skips straight to the following step.
            if(viewModel.getCountryOverridden()) {
                // getTitleResId and getRetryCount hold the TOS and DPT versions that
                // TextStepFragment.fetchLegalData stores, so this request sends the country code
                // with both legal versions.
                restService.requestStringInts(viewModel.getCountryCode(), viewModel.getTitleResId().get(), viewModel.getRetryCount().get())
                        .then((DonePipe<Object, Object, ServiceError, Float>) o -> {
                            // Returning the second promise from the DonePipe makes the following
                            // then wait for it, so the flags are sent only after the country
                            // update succeeds.
                            return restService.requestWithPairs(new Pair[]{new Pair<>("trackingEnabled", viewModel.getTrackingEnabled().get()), new Pair<>("marketingPermission", viewModel.observeEnabledState().get())});
                        })
                        .then(o -> {
                            // The follow-up work is done here: the override is cleared and
                            // fetchCurrent is called. The step change is posted to the main looper
                            // because the promise callback is not guaranteed to run on the UI
                            // thread.
                            viewModel.setCountryOverridden(false);
                            restService.fetchCurrent();
                            new Handler(Looper.getMainLooper()).post(() -> host.nextStep());
                        })
                        .fail(e -> {
                            // Reached when either chained request fails; the alert offers abort at
                            // index 0 and retry at index 1.
                            final AlertViewFragment alertViewFragment = new TextAlertDialog.Factory()
                                    .setTitle(resourceHelper.getString(R.string.register_tos_country_update_failed_alert_title))
                                    .setMessage(resourceHelper.getString(R.string.register_tos_country_update_failed_alert_message))
                                    .setButtonNames(new String[]{
                                                    resourceHelper.getString(R.string.register_tos_country_update_failed_alert_abort),
                                                    resourceHelper.getString(R.string.register_tos_country_update_failed_alert_retry)
                                            }
                                    ).build();
                            alertViewFragment.setOnButtonTapListener((buttonIndex, tag) -> {
                                // Abort finishes the hosting activity and clears the override.
                                // Retry calls syncPermissions again, which restarts from the
                                // country request rather than from the request that failed.
                                if (buttonIndex == 0) {
                                    getActivity().finish();
                                    viewModel.setCountryOverridden(false);
                                } else if (buttonIndex == 1) {
                                    syncPermissions();
                                }
                            });
                            // The dialog is shown from the main looper for the same thread reason
                            // as the step change above.
                            new Handler(Looper.getMainLooper()).post(() -> alertViewFragment.showDialog(getFragmentManager(), "country change failed"));
                        });
            } else {
                host.nextStep();
            }
        }
    }
}
