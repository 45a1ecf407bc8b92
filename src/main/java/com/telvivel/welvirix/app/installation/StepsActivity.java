/*
 * Runs a linear wizard. The launching Intent carries an ordered list of step descriptors, and each
 * step is shown by replacing the content container with a new instance of that step's fragment
 * class. stepIndex is the one cursor shared by the buttons, the back key, the breadcrumb and the
 * StepsView methods that step fragments call, and it is saved in the instance state so a recreated
 * activity keeps it. The back and next controls exist twice, in the button bar and in the
 * navigation bar, and showStep rewires both pairs to previous and next before each new fragment is
 * committed, so any listener a fragment sets lasts only until the next step is shown. Moving past
 * the last step runs onStepsFinished and finishes the activity, while moving back from the first
 * step aborts and runs the registered exit callbacks.
 */
package com.telvivel.welvirix.app.installation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.BaseActivity;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.widgets.ActivitySpinner;
import com.telvivel.welvirix.app.widgets.BreadCrumb;
import com.telvivel.welvirix.app.widgets.buttons.InternalLinkButton;
import com.telvivel.welvirix.app.widgets.buttons.NavigationBarButton;
import com.telvivel.welvirix.app.widgets.buttons.TextButton;
import com.telvivel.welvirix.app.widgets.buttons.TransparentButton;
import com.telvivel.welvirix.app.widgets.navigationbar.NavigationBar;
import com.telvivel.welvirix.app.widgets.navigationbar.NavigationBarViews;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class StepsActivity extends BaseActivity implements StepsView {
    /**
     * Intent key for the parcelable step list. onCreate reads the list with the literal "steps",
     * so that literal and this value must stay equal.
     */
    private static final String STEPS_EXTRA = "steps";

    /**
     * Bundle key under which the current index survives recreation.
     */
    private static final String STEP_INDEX_EXTRA = "stepIndex";

    /**
     * Optional Intent extra naming the step to jump to on first creation. It is ignored when the
     * value is not below the step count.
     */
    public static final String GOTO_STEP_EXTRA = "gotoStep";

    /**
     * Position in steps of the step on screen. showStep and goToStep write it, and the navigation
     * methods add to or subtract from it.
     */
    private int stepIndex = 0;

    /**
     * The positions in this list are what stepIndex and the breadcrumb highlight refer to.
     * Subclasses may insert entries, and later navigation follows the new order.
     */
    protected List<StepDescriptor> steps;

    /**
     * Every use is guarded, because the layout lookup may find no breadcrumb.
     */
    @Nullable
    protected BreadCrumb breadCrumb;

    protected RelativeLayout buttonBar;

    protected LinearLayout additionalInfoContainer;

    protected FrameLayout additionalInfoIcon;

    protected TextView additionalInfoText;

    private ActivitySpinner progressSpinner;

    /**
     * Only stored in this class; subclasses read it to decide whether the back key may close the
     * flow.
     */
    protected boolean closeEnabled = true;

    private TransparentButton backButton;

    private InternalLinkButton internalLinkButton;

    private TextButton nextButton;
    
    protected NavigationBar navigationBar;

    // Left navigation bar button
    private NavigationBarButton navigationLeftButton;

    // Right navigation bar button
    private NavigationBarButton navigationRightButton;

    /**
     * When set, it fully replaces the default back-key handling, even while backEnabled is false.
     */
    private rx.functions.Action0 backCallback = null;

    /**
     * Keyed by fragment, so each fragment holds at most one exit callback and adding again
     * replaces it. abort runs all of them.
     */
    private final Map<BaseStepFragment, rx.functions.Action0> exitCallbacks = new HashMap<>();

    /**
     * Gates only the default back-key path. setBackEnabled changes it together with both back
     * buttons.
     */
    private boolean backEnabled = true;

    private static final Logger LOG = LoggerFactory.getLogger(StepsActivity.class);
    
    public static Intent createIntent(Context context, Class<? extends StepsActivity> activityClass,
        StepDescriptor... steps) {
        // The varargs are copied into an ArrayList because putParcelableArrayListExtra takes that
        // type, which also makes the received list one that subclasses can insert into.
        ArrayList<StepDescriptor> list = new ArrayList<>(Arrays.asList(steps));
        Intent intent = new Intent(context, activityClass);
        intent.putParcelableArrayListExtra(STEPS_EXTRA, list);
        return intent;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.steps_activity);
        navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        breadCrumb = (BreadCrumb) findViewById(R.id.steps_activity_breadcrump);
        backButton = (TransparentButton) findViewById(R.id.steps_activity_back_button);
        internalLinkButton = (InternalLinkButton) findViewById(R.id.steps_activity_internal_link_button);
        nextButton = (TextButton) findViewById(R.id.steps_activity_forth_button);
        progressSpinner = (ActivitySpinner) findViewById(R.id.steps_activity_progress);
        buttonBar = (RelativeLayout) findViewById(R.id.steps_activity_button_bar);
        additionalInfoContainer = (LinearLayout) findViewById(R.id.steps_activity_additional_info_container);
        additionalInfoIcon = (FrameLayout) findViewById(R.id.steps_activity_additional_info_icon);
        additionalInfoText = (TextView) findViewById(R.id.steps_activity_additional_info_text);
        // The navigation buttons are created here, before bindClickListeners, which uses them
        // without null checks.
        navigationLeftButton = NavigationBarViews.createLeftButton(this);
        navigationBar.addLeftView(navigationLeftButton);
        navigationRightButton = NavigationBarViews.createRightButton(this);
        navigationBar.addRightView(navigationRightButton);

        ArrayList<StepDescriptor> list = getIntent().getParcelableArrayListExtra("steps");
        if (list != null) {
            steps = list;
        } else {
            // With no steps in the Intent the list is empty, and no step is shown below.
            steps = CollectionUtils.listOf();
        }

        // After recreation the saved index is restored, but no fragment transaction is made in
        // this method.
        stepIndex = savedInstanceState != null ? savedInstanceState.getInt(STEP_INDEX_EXTRA, 0) : 0;

        // Must come after the view lookups above, because it dereferences all four buttons.
        bindClickListeners();

        if (breadCrumb != null) {
            // Crumb i is the title of step i, and the current index is highlighted.
            updateBreadCrumbs();
            breadCrumb.highlightCrumb(stepIndex);
        }

        if (savedInstanceState == null) {
            if (steps.size() > 0) {
                showStep(0);
            }
        }

        // Read only on first create, so a restored step is kept after recreation. Negative
        // indexes are not rejected here.
        if (savedInstanceState == null && getIntent().hasExtra(GOTO_STEP_EXTRA)) {
            int index = getIntent().getIntExtra(GOTO_STEP_EXTRA, 0);

            // A valid goto index commits a second transaction over step 0, which was just shown.
            // For example, with 3 steps, gotoStep 2 shows step 0 and then step 2, while gotoStep 3
            // is ignored and step 0 stays.
            if (index < steps.size()) {
                showStep(index);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored before super so the index is part of the saved state.
        outState.putInt(STEP_INDEX_EXTRA, stepIndex);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Order of precedence: a back callback wins, then the backEnabled gate, then the default
        // move to the previous step.
        if (backCallback == null) {
            if (backEnabled) {
                goToPreviousStep();
            }
        } else {
            backCallback.call();
        }
    }

    public void goToPreviousStep() {
        if (stepIndex == 0) {
            // Back from the first step leaves the whole flow through abort, so exit callbacks run.
            abort();
        } else {
            showStep(stepIndex - 1);
        }
    }

    public void goToNextStep() {
        advanceSteps(1);
    }

    /**
     * Finishes once the target reaches or passes the last step plus one. Example: 4 steps, index
     * 2, advance 2 gives 4, so the flow finishes; from index 3 advance 2 gives 5, which also
     * finishes the flow.
     */
    public void advanceSteps(int numberOfSteps) {
        if (stepIndex + numberOfSteps >= steps.size()) {
            // The subclass hook runs before finish, while the activity is still open.
            onStepsFinished();
            finish();
        } else {
            showStep(stepIndex + numberOfSteps);
        }
    }

    protected void onStepsFinished() {
        // Do nothing, can be overridden by sub classes
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        // Sets both the bar button and the navigation right button. setNextButtonEnabled touches
        // only the bar button.
        nextButton.setEnabled(enabled);
        setNavigationRightEnabled(enabled);
    }

    @Override
    public void setBackEnabled(boolean enabled) {
        backButton.setEnabled(enabled);
        setNavigationLeftEnabled(enabled);
        // Unlike setBackButtonEnabled, this also gates the back key through backEnabled.
        backEnabled = enabled;
    }
    
    @Override
    public void setBackText(String text) {
        backButton.setText(text);
    }

    @Override
    public void setInternalLinkText(String text) {
        internalLinkButton.setText(text);
    }

    @Override
    public void setNextText(String text) {
        nextButton.setText(text);
    }

    @Override
    public void setBackVisible(boolean visible) {
        // INVISIBLE keeps the button's layout space, whereas the button bar and the additional
        // info use GONE.
        backButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setInternalLinkVisible(boolean visible) {
        internalLinkButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setNextVisible(boolean visible) {
        nextButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setNextButtonEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    public void setNextButtonContentDescription(String description) {
        nextButton.setContentDescription(description);
    }

    @Override
    public void setBackButtonEnabled(boolean enabled) {
        backButton.setEnabled(enabled);
    }

    @Override
    public void setInternalLinkEnabled(boolean enabled) {
        internalLinkButton.setEnabled(enabled);
    }

    @Override
    public void setButtonBarVisible(boolean visible) {
        buttonBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAdditionalInfoVisible(boolean visible) {
        additionalInfoContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAdditionalInfoView(View view, ViewGroup.LayoutParams params) {
        // Cleared first so the icon area holds only one view. Null params fall back to
        // wrap_content in both dimensions.
        additionalInfoIcon.removeAllViews();
        additionalInfoIcon.addView(view, params != null ? params : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setAdditionalInfoText(String text) {
        additionalInfoText.setText(text);
    }

    @Override
    public void goToStep(int index) {
        // Unlike advanceSteps, an index at or past the step count is ignored rather than finishing
        // the flow.
        if (index < steps.size()) {
            stepIndex = index;
            showStep(index);
        }
    }

    @Override
    public void setBackClickListener(View.OnClickListener clickListener) {
        backButton.setOnClickListener(clickListener);
    }

    @Override
    public void setInternalLinkClickListener(View.OnClickListener clickListener) {
        internalLinkButton.setOnClickListener(clickListener);
    }

    @Override
    public void setNextClickListener(View.OnClickListener clickListener) {
        nextButton.setOnClickListener(clickListener);
    }
    
    @Override
    public NavigationBar getNavigationBar() {
        return navigationBar;
    }

    @Override
    public void nextStep() {
        goToNextStep();
    }

    @Override
    public void skipStep() {
        // Moves ahead by two. With 3 steps, from index 0 it shows index 2, and from index 1 the
        // target of 3 finishes the flow.
        advanceSteps(2);
    }

    @Override
    public void previousStep() {
        goToPreviousStep();
    }

    @Override
    public void finishSteps() {
        // Finishes directly, without onStepsFinished and without running exit callbacks.
        finish();
    }

    @Override
    public void showProgress() {
        progressSpinner.setSpinning(true);
    }

    @Override
    public void hideProgress() {
        progressSpinner.setSpinning(false);
    }

    @Override
    public void abort() {
        // Each registered callback runs, in HashMap iteration order, before the activity finishes.
        for (rx.functions.Action0 callback : exitCallbacks.values())
        {
            callback.call();
        }
        finish();
    }

    @Override
    public void setCloseEnabled(boolean closeEnabled) {
        this.closeEnabled = closeEnabled;
    }

    @Override
    public void setBackCallback(rx.functions.Action0 callback) {
        backCallback = callback;
    }

    @Override
    public void addExitCallback(rx.functions.Action0 callback, BaseStepFragment stepFragment) {
        exitCallbacks.put(stepFragment, callback);
    }

    @Override
    public void removeExitCallback(BaseStepFragment stepFragment) {
        exitCallbacks.remove(stepFragment);
    }

    @Override
    public void setNavigationTitle(String text) {
        // The navigation views are created in onCreate, so these guards matter only for calls made
        // before that point.
        if (navigationBar != null) {
            navigationBar.setTitle(text);
        }
    }

    @Override
    public void setNavigationLeftText(String text) {
        if (navigationLeftButton != null) {
            navigationLeftButton.setText(text);
        }
    }

    @Override
    public void setNavigationLeftEnabled(boolean enabled) {
        if (navigationLeftButton != null) {
            navigationLeftButton.setEnabled(enabled);
        }
    }

    @Override
    public void setNavigationLeftVisible(boolean visible) {
        if (navigationLeftButton != null) {
            navigationLeftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setNavigationLeftClickListener(View.OnClickListener clickListener) {
        if (navigationLeftButton != null) {
            navigationLeftButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public void setNavigationRightText(String text) {
        if (navigationRightButton != null) {
            navigationRightButton.setText(text);
        }
    }

    @Override
    public void setNavigationRightEnabled(boolean enabled) {
        if (navigationRightButton != null) {
            navigationRightButton.setEnabled(enabled);
        }
    }

    @Override
    public void setNavigationRightVisible(boolean visible) {
        if (navigationRightButton != null) {
            navigationRightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setNavigationRightClickListener(View.OnClickListener clickListener) {
        if (navigationRightButton != null) {
            navigationRightButton.setOnClickListener(clickListener);
        }
    }

    private void showStep(int index) {
        try {
            // The index is set before the fragment is built, so if instantiation fails the index
            // still points at the failed step. Failures are logged and not rethrown.
            stepIndex = index;
            bindClickListeners();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The fragment class is created reflectively, so it needs an accessible no-argument
            // constructor.
            transaction.replace(R.id.steps_activity_content, steps.get(stepIndex).getFragmentClass().newInstance());
            transaction.commit();

            if (breadCrumb != null) {
                breadCrumb.highlightCrumb(stepIndex);
            }

        } catch (Exception e) {
            // The log message is chosen by case: a valid index names its descriptor, an index past
            // the end reports out of bounds, and an empty list reports that no descriptors exist.
            int size = steps.size();
            if (size > 0 && stepIndex < size) {
                LOG.error("Failed to create step fragment {}: {}", steps.get(stepIndex), e.getMessage());
            } else if (size > 0) {
                LOG.error("Failed to create step fragment because the index is out of bounce: {}", e.getMessage());
            } else {
                LOG.error("Failed to create step fragment because there are no StepDescriptions: {}", e.getMessage());
            }
        }
    }

    private void updateBreadCrumbs() {
        if (breadCrumb != null) {
            String[] crumbs = new String[steps.size()];
            for (int i = 0; i < steps.size(); ++i) {
                // Titles are resolved through resourceHelper, one per step in list order.
                crumbs[i] = resourceHelper.getString(steps.get(i).getTitleResId());
            }

            breadCrumb.setCrumbs(crumbs);
        }
    }

    private void bindClickListeners() {
        // Rebound on every step change, which undoes listeners installed by the previous step's
        // fragment.
        nextButton.setOnClickListener(v -> goToNextStep());
        navigationRightButton.setOnClickListener(v -> goToNextStep());

        backButton.setOnClickListener(v -> goToPreviousStep());
        navigationLeftButton.setOnClickListener(v -> goToPreviousStep());
    }
}
