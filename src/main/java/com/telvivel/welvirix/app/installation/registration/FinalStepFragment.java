/*
 * Shows the last registration screen. It first summarises the data the user entered and offers to
 * submit it, then turns into a success screen once the view model reports that registration
 * succeeded. onCreateView captures the views, and onResume then binds three view-model streams
 * that write to them. The loading flag toggles the host's progress indicator, back button and
 * button bar. The success flag rewires the host's next and back buttons and swaps the texts. The
 * phone-visibility flag picks which format string fills the summary.
 */
package com.telvivel.welvirix.app.installation.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;

import rx.schedulers.Schedulers;

public class FinalStepFragment extends RegistrationStepFragment {
    /**
     * These views are looked up in onCreateView and are changed only from the subscriptions made
     * in onResume, which deliver on the Android main thread.
     */
    private ImageView mailImageView;
    private TextView welcomeTextView;
    private TextView titleView;
    private TextView userDataView;
    private TextView infoTextView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.registration_final_step_fragment, container, false);
        titleView = view.findViewById(R.id.registration_final_title);
        userDataView = view.findViewById(R.id.registration_final_user_data);
        infoTextView = view.findViewById(R.id.registration_final_info_text);
        mailImageView = view.findViewById(R.id.registration_final_image_mail);
        welcomeTextView = view.findViewById(R.id.registration_final_info_text_welcome);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a host or a view model no stream is bound, so the screen keeps its layout
        // defaults and the host buttons keep whatever the previous step set.
        if(host != null) {
            final RegistrationViewModel viewModel = getViewModel();
            if(viewModel != null) {
                // While loading, back and navigation are hidden so the user cannot leave
                // mid-submission; on finishing both are restored.
                binder.bindScheduled(viewModel.getRegistrationLoading().observe().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()), isRegistrationLoading -> {
                    if(isRegistrationLoading) {
                        host.showProgress();
                        host.setBackVisible(false);
                        host.setButtonBarVisible(false);
                    } else {
                        host.hideProgress();
                        host.setBackVisible(true);
                        host.setButtonBarVisible(true);
                        // Whenever loading ends, the summary and info text are shown again; only
                        // the success branch below hides the summary.
                        userDataView.setVisibility(View.VISIBLE);
                        infoTextView.setVisibility(View.VISIBLE);
                    }
                }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());

                // The success flag splits the screen into two modes. On success, next moves on,
                // back is hidden and cancel is disabled. Otherwise, next submits the registration
                // and back returns to the first step.
                binder.bindScheduled(viewModel.getRegistrationSuccessful().observe().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()), isRegistrationSuccessful -> {
                    if(isRegistrationSuccessful) {
                        host.setNextText(getString(R.string.register_finalstep_finish_button));
                        host.setNextText(resourceHelper.getString(R.string.register_finalstep_finish_button));
                        host.setNextEnabled(true);
                        // The button listener and the click listener are both set to the same
                        // action, so either path the host uses advances to the next step.
                        host.setNextButtonListener(e -> ((RegistrationStepsView)host).nextStep());
                        host.setNextClickListener(e -> ((RegistrationStepsView)host).nextStep());
                        host.setBackVisible(false);
                        // An empty back action replaces whatever back did before, so after success
                        // a back request does nothing here.
                        host.setBackAction(() -> {});
                        titleView.setText(getString(R.string.register_finalstep_title_success_label));
                        userDataView.setVisibility(View.GONE);
                        infoTextView.setText(getString(R.string.register_finalstep_userdata_success_label));
                        mailImageView.setVisibility(View.VISIBLE);
                        welcomeTextView.setVisibility(View.VISIBLE);
                        // Disabling cancel, together with the hidden back button, leaves next as
                        // the only way out once registration has succeeded.
                        host.setCancelEnabled(false);
                    } else {
                        host.setNextText(resourceHelper.getString(R.string.register_finalstep_next_button));
                        host.setNextText(resourceHelper.getString(R.string.register_finalstep_next_button));
                        host.setNextEnabled(true);
                        // Submitting causes the view model to emit new loading and success values,
                        // which the two subscriptions above turn into the progress state and then
                        // the success screen.
                        host.setNextButtonListener(e -> viewModel.submitRegistration());
                        host.setNextClickListener(e -> viewModel.submitRegistration());
                        host.setBackVisible(true);
                        host.setBackText(getString(R.string.register_finalstep_previous_button));
                        // goToStep(0) jumps to the first step so the user can edit the data shown
                        // in the summary.
                        host.setBackButtonListener(e -> ((RegistrationStepsView)host).goToStep(0));
                        titleView.setText(getString(R.string.register_finalstep_title_label));
                        userDataView.setVisibility(View.VISIBLE);
                        infoTextView.setText(getString(R.string.register_finalstep_info_label));
                    }
                }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
                // The format string is chosen again on each emission. Boolean.TRUE.equals treats a
                // null value like false, so the shorter format without the phone number is used.
                binder.bindScheduled(viewModel.isPhoneVisible() , isPhoneVisible -> {
                    if(Boolean.TRUE.equals(isPhoneVisible)) {
                        String phone = viewModel.getPhoneNumber().get();
                        String format = getString(R.string.register_finalstep_userdata_with_cellphone_format);
                        // The arguments go in this order: first name, last name, email, selected
                        // country and, in this branch only, the phone number as a fifth argument.
                        userDataView.setText(String.format(format, viewModel.getFirstName().get(), viewModel.getLastName().get(), viewModel.getEmail().get(), viewModel.getSelectedCountry(), phone));
                    } else {
                        String format = getString(R.string.register_finalstep_userdata_format);
                        userDataView.setText(String.format(format, viewModel.getFirstName().get(), viewModel.getLastName().get(), viewModel.getEmail().get(), viewModel.getSelectedCountry()));
                    }
                }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        }
    }
}
