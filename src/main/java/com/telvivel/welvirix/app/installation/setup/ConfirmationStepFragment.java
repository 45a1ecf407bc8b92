/*
 * Shows the appliance confirmation step of setup: a title, a fixed image, three numbered
 * explanation items and a progress area with a spinner, an icon and running text. On each resume
 * it sets up the host's toolbar, footer and back controls. It then treats the host's setup view as
 * a ConfirmationPresenter and binds its state stream, so the Next button's text and action change
 * between BEFORE, RUNNING, SUCCESS, ERROR and RESTART. Each presenter stream is subscribed on the
 * computation scheduler and delivered on the main thread, where the views are changed.
 */
package com.telvivel.welvirix.app.installation.setup;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.installation.ExplanationItem;
import com.telvivel.welvirix.app.installation.HelpStepFragment;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.widgets.ActivitySpinner;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConfirmationStepFragment extends HelpStepFragment<SetupView> {

    private ActivitySpinner progressSpinner;
    private TextView runningText;
    private ImageView runningIcon;
    private LinearLayout progressContainer;

    private ConfirmationPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (view != null) {
            // Progress views are looked up inside the view built by the base class; onResume reads
            // these fields.
            progressContainer = (LinearLayout) view.findViewById(R.id.setup_ha_confirmation_progress_container);
            runningText = (TextView) view.findViewById(R.id.setup_ha_confirmation_running_text);
            progressSpinner = (ActivitySpinner) view.findViewById(R.id.setup_ha_confirmation_running_activity_spinner);
            runningIcon = (ImageView) view.findViewById(R.id.setup_ha_confirmation_running_icon);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        trackingManager.trackScreen("Setup.SAP.HAConfirmation");

        host.setCloseVisible(false);
        host.setHeaderVisible(false);
        host.getToolbar().setTitle(resourceHelper.getString(R.string.setup_sap_headline_label));
        setTitle(resourceHelper.getString(R.string.setup_homeappliance_confirmation_step_headline));
        explanationImage.setImageDrawable(resourceHelper.getDrawableById(R.drawable.registration_ha_confirmation_grafic));
        setExplanations(getSteps());
        // The progress area is hidden on every resume until the state stream reports RUNNING,
        // ERROR or RESTART.
        progressContainer.setVisibility(View.GONE);

        host.setFooterVisible(true);
        host.setFooterEnabled(true);
        host.setNextVisible(true);
        host.setCancelButtonVisible(false);
        host.setButtonBarVisible(true);
        host.setMenuVisible(false);
        host.setBackText(resourceHelper.getString(R.string.pairing_hapair_back_button));
        host.setBackVisible(true);
        host.setBackButtonEnabled(true);
        // Back, back press and close all call setRunning(true) on a bound presenter before leaving;
        // the handlers read the presenter field when they run.
        host.setBackClickListener(v -> {
            if (presenter != null) {
                presenter.setRunning(true);
            }
            host.previousStep();
        });
        host.setBackCallback(() -> {
            if (presenter != null) {
                presenter.setRunning(true);
            }
            host.previousStep();
        });
        host.setOnCloseAction(() -> {
            if (presenter != null) {
                presenter.setRunning(true);
            }
        }, this);

        // A setup view of another type makes this cast throw ClassCastException; a null one skips
        // every binding below, leaving only the footer set up above.
        presenter = (ConfirmationPresenter) host.getSetupView();
        if (presenter != null) {

            // Resuming sets the flag back to false, undoing the true that the back and close
            // handlers set on leaving.
            presenter.setRunning(false);

            progressSpinner.setSpinning(true);
            // Each state that is delivered re-configures the Next button, so the latest state
            // decides its text and click action.
            binder.bindScheduled(presenter.observeState(), state -> {
                switch (state) {

                    case BEFORE: {
                        host.setNextVisible(true);
                        host.setNextText(resourceHelper.getString(R.string.setup_homeappliance_confirmation_sap_started_button));
                        host.setNextClickListener((v) -> presenter.start());
                        // prepare runs each time BEFORE is delivered, after Next has been wired to
                        // start.
                        presenter.prepare();
                        break;
                    }

                    case RUNNING: {
                        host.setNextVisible(false);
                        progressContainer.setVisibility(View.VISIBLE);
                        break;
                    }

                    case SUCCESS: {
                        // SUCCESS moves the host straight on, without any button press.
                        host.nextStep();
                        break;
                    }

                    case ERROR: {
                        host.setNextVisible(true);
                        host.setNextText(resourceHelper.getString(R.string.setup_retry_button));
                        // After an error, Next becomes a retry that calls start again, and the
                        // progress area stays visible to show the outcome.
                        host.setNextClickListener((v) -> {
                            trackingManager.trackEvent("Tap.Button.Repeat");

                            presenter.start();
                        });
                        progressContainer.setVisibility(View.VISIBLE);
                        break;
                    }

                    case RESTART: {
                        host.setNextVisible(true);
                        host.setNextText(resourceHelper.getString(R.string.setup_homeappliance_confirmation_restart_setup));
                        host.setNextClickListener((v) -> {
                            trackingManager.trackEvent("Tap.Button.RestartSetup");

                            // The presenter is restarted before the host jumps back to step 0.
                            presenter.restart();
                            host.goToStep(0);
                        });
                        progressContainer.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread());

            // Passes false for updateTimer; the guided variant passes true.
            binder.bindScheduled(presenter.observeRunningText(false), runningText::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
            // The spinner was set spinning above; this stream only shows or hides it.
            binder.bindScheduled(presenter.observeSpinnerVisible2(), visible -> progressSpinner.setVisibility(visible ? View.VISIBLE : View.GONE), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(presenter.observeIconVisible(), visible -> runningIcon.setVisibility(visible ? View.VISIBLE : View.GONE), Schedulers.computation(), AndroidSchedulers.mainThread());
        }
    }

    @Override
    protected Class<SetupView> getActivityClass() {
        return SetupView.class;
    }

    /**
     * Builds the three numbered explanation items, labelled "1" to "3", by adding them one at a
     * time to the list that listOf returns for an empty array.
     */
    private List<ExplanationItem> getSteps() {
        List<ExplanationItem> result = CollectionUtils.listOf(new ExplanationItem[0]);

        result.add(new ExplanationItem(resourceHelper.getString(R.string.setup_homeappliance_confirmation_step_one), "1", null, null));
        result.add(new ExplanationItem(resourceHelper.getString(R.string.setup_homeappliance_confirmation_step_two), "2", null, null));
        result.add(new ExplanationItem(resourceHelper.getString(R.string.setup_homeappliance_confirmation_step_three), "3", null, null));

        return result;
    }

    @Override
    protected int getAdditionalLayoutId() {
        // Extra layout that holds the progress container, running text, spinner and icon looked up
        // in onCreateView.
        return R.layout.setup_ha_confirmation_step_fragment;
    }

}
