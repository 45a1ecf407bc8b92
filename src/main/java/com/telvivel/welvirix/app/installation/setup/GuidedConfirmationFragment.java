/*
 * Shows a confirmation step whose title and numbered steps come from the presenter's guidance data
 * rather than fixed strings. showSteps fills the explanation container with one
 * HelpScreenStepExplanationItem per step, plus a hint row for any step that has info text. The
 * rest follows the same resume flow as the plain confirmation step: set up the host controls,
 * treat the host setup view as a GuidedConfirmationPresenter, and bind its state, running text,
 * spinner and icon streams. A separator is shown and hidden together with the progress area.
 */
package com.telvivel.welvirix.app.installation.setup;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.installation.HelpStepFragment;
import com.telvivel.welvirix.app.modules.content.views.ContentSeparatorView;
import com.telvivel.welvirix.app.services.rest.data.SetupGuidanceData;
import com.telvivel.welvirix.app.widgets.ActivitySpinner;
import com.telvivel.welvirix.app.widgets.HelpScreenStepExplanationItem;
import com.telvivel.welvirix.app.widgets.IconTextView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GuidedConfirmationFragment extends HelpStepFragment<SetupView> {

    private ActivitySpinner progressSpinner;
    private TextView runningText;
    private ImageView runningIcon;
    private LinearLayout progressContainer;
    private ContentSeparatorView separatorView;
    private GuidedConfirmationPresenter presenter;

    @Override
    @NonNull
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // we hide the explanationImage and dynamically add more advanced StepExplanationItem to show several steps with icons instead of a single image.
        explanationImage.setVisibility(View.GONE);

        // All five views come from the view returned by the base class, which is used here without
        // a null check.
        progressContainer = (LinearLayout) view.findViewById(R.id.setup_ha_confirmation_progress_container);
        runningText = (TextView) view.findViewById(R.id.setup_ha_confirmation_running_text);
        progressSpinner = (ActivitySpinner) view.findViewById(R.id.setup_ha_confirmation_running_activity_spinner);
        runningIcon = (ImageView) view.findViewById(R.id.setup_ha_confirmation_running_icon);
        separatorView = (ContentSeparatorView) view.findViewById(R.id.setup_ha_confirmation_separator_view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        trackingManager.trackScreen("Setup.SAP.HAConfirmation");

        host.setCloseVisible(false);
        host.setHeaderVisible(false);
        host.getToolbar().setTitle(resourceHelper.getString(R.string.setup_sap_headline_label));
        // Progress area and separator both start hidden and are shown together by the RUNNING,
        // ERROR and RESTART branches.
        progressContainer.setVisibility(View.GONE);
        separatorView.setVisibility(View.GONE);

        host.setFooterVisible(true);
        host.setFooterEnabled(true);
        host.setNextVisible(true);
        host.setCancelButtonVisible(false);
        host.setButtonBarVisible(true);
        host.setMenuVisible(false);
        host.setBackText(resourceHelper.getString(R.string.pairing_hapair_back_button));
        host.setBackVisible(true);
        host.setBackButtonEnabled(true);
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

        // A setup view of another type makes this cast throw ClassCastException; if it is null, no
        // state, progress or guidance binding is made.
        presenter = (GuidedConfirmationPresenter) host.getSetupView();
        if (presenter != null) {

            // Clears the running flag that the back and close handlers set when the user leaves.
            presenter.setRunning(false);

            progressSpinner.setSpinning(true);
            binder.bindScheduled(presenter.observeState(), state -> {
                switch (state) {

                    case BEFORE: {
                        host.setNextVisible(true);
                        // In BEFORE the Next button shows the continue label; prepare runs after
                        // the button has been wired to start.
                        host.setNextText(resourceHelper.getString(R.string.pairing_continue_button));
                        host.setNextClickListener((v) -> presenter.start());
                        presenter.prepare();
                        break;
                    }

                    case RUNNING: {
                        host.setNextVisible(false);
                        progressContainer.setVisibility(View.VISIBLE);
                        separatorView.setVisibility(View.VISIBLE);
                        break;
                    }

                    case SUCCESS: {
                        // SUCCESS advances the host without waiting for a tap.
                        host.nextStep();
                        break;
                    }

                    case ERROR: {
                        host.setNextVisible(true);
                        host.setNextText(resourceHelper.getString(R.string.setup_retry_button));
                        // Retry calls start again and keeps the progress area and separator
                        // visible.
                        host.setNextClickListener((v) -> {
                            trackingManager.trackEvent("Tap.Button.Repeat");

                            presenter.start();
                        });
                        progressContainer.setVisibility(View.VISIBLE);
                        separatorView.setVisibility(View.VISIBLE);
                        break;
                    }

                    case RESTART: {
                        host.setNextVisible(true);
                        host.setNextText(resourceHelper.getString(R.string.setup_homeappliance_confirmation_restart_setup));
                        host.setNextClickListener((v) -> {
                            trackingManager.trackEvent("Tap.Button.RestartSetup");

                            // Restart runs on the presenter before the host returns to step 0.
                            presenter.restart();

                            host.goToStep(0);
                        });
                        progressContainer.setVisibility(View.VISIBLE);
                        separatorView.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread());

            // Unlike the plain confirmation step, this one asks for running text with updateTimer
            // set to true.
            binder.bindScheduled(presenter.observeRunningText(true), runningText::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(presenter.observeSpinnerVisible2(), visible -> progressSpinner.setVisibility(visible ? View.VISIBLE : View.GONE), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(presenter.observeIconVisible(), visible -> runningIcon.setVisibility(visible ? View.VISIBLE : View.GONE), Schedulers.computation(), AndroidSchedulers.mainThread());

            // Each guidance emission replaces the title and every step view, because showSteps
            // clears the container first.
            binder.bindScheduled(presenter.getGuidance(), guidance -> {
                setTitle(guidance.getTitle());
                showSteps(guidance.getSteps());
            }, Schedulers.computation(), AndroidSchedulers.mainThread());
        }
    }

    @Override
    protected Class<SetupView> getActivityClass() {
        return SetupView.class;
    }

    /**
     * Rebuilds the explanation container from the given steps, parsing each step's text and
     * optional info as HTML and using its label as the item's icon text.
     */
    protected void showSteps(List<SetupGuidanceData.StepData> steps) {
        // Remove all previous Views before adding the steps
        LinearLayout container = explanationContainer;
        // This clearing step lets a later guidance emission replace the earlier rows instead of
        // adding to them.
        container.removeAllViews();

        // The same space_m margin is used above every later step row and above every hint row.
        int margin = resourceHelper.getDimension(R.dimen.space_m);

        for (SetupGuidanceData.StepData stepData : steps) {
            HelpScreenStepExplanationItem explanation = new HelpScreenStepExplanationItem(getContext());
            explanation.setDexcriptionText(Html.fromHtml(stepData.text));
            explanation.setIconText(stepData.label);

            // Adding a top margin to every item except the first one
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (steps.indexOf(stepData) != 0) {
                layoutParams.topMargin = margin;
            }

            // Rows are added in order, so a hint sits directly under its step: steps A (with info)
            // and B give A, A's hint, B.
            container.addView(explanation, layoutParams);

            // A step with null info gets no hint row; otherwise a hint-icon row in a light font
            // follows it.
            if (stepData.info != null) {
                IconTextView info = new IconTextView(getContext());
                info.setIcon(resourceHelper.getDrawableById(R.drawable.hint_icon));
                info.setText(Html.fromHtml(stepData.info));
                info.setTextFont(R.style.font_roboto_light_15);
                LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                infoLayoutParams.topMargin = margin;
                container.addView(info, infoLayoutParams);
            }
        }
    }

    @Override
    protected int getAdditionalLayoutId() {
        // Uses the same additional layout as the plain confirmation step, so the same progress
        // view ids are found.
        return R.layout.setup_ha_confirmation_step_fragment;
    }

}
