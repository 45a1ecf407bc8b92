/*
 * Host contract for setup steps. On top of StepsView it adds step display, validation, loading and
 * access to the current SetupBaseView. Its default methods translate the many button, header,
 * navigation and flow names used by the setup steps into a small set of StepsView calls, so a host
 * implements each behaviour once.
 */
package com.telvivel.welvirix.app.installation.setup;

import android.view.View;

import com.telvivel.welvirix.app.installation.BaseStepFragment;
import com.telvivel.welvirix.app.installation.StepDescriptor;
import com.telvivel.welvirix.app.installation.StepsView;
import com.telvivel.welvirix.app.widgets.navigationbar.NavigationBar;

public interface SetupView extends StepsView{

    void showStep(int step, StepDescriptor descriptor);

    boolean isValid();

    void setLoading(boolean loading);

    SetupBaseView getSetupView();

    void goToNextStep();

    // The setup steps call the host's buttons by these names: the primary button is the next
    // button, the secondary one the internal link, the footer the button bar, the header the
    // navigation bar and the cancel/close button its left button.
    default void setPrimaryButtonText(String text) { setNextText(text); }
    default void setPrimaryButtonEnabled(boolean enabled) { setNextEnabled(enabled); }
    default void setPrimaryButtonVisible(boolean visible) { setNextVisible(visible); }
    default void setPrimaryButtonListener(View.OnClickListener listener) { setNextClickListener(listener); }
    /**
     * Both primary listener setters and setNextListener register their listener through the same
     * setNextClickListener call.
     */
    default void setPrimaryButtonClickListener(View.OnClickListener listener) { setNextClickListener(listener); }
    // The steps host has no highlighted style and no skip button.
    default void setPrimaryButtonHighlighted(boolean highlighted) { }
    default void setSkipVisible(boolean visible) { }
    default void setSkipButtonVisible(boolean visible) { }
    /**
     * setContinueVisible and setNextButtonVisible are further names for the next button's
     * visibility.
     */
    default void setContinueVisible(boolean visible) { setNextVisible(visible); }
    default void setNextButtonVisible(boolean visible) { setNextVisible(visible); }
    default void setNextListener(View.OnClickListener listener) { setNextClickListener(listener); }
    /**
     * The secondary, alternative and secondary-button visibility calls all go to the internal
     * link.
     */
    default void setSecondaryVisible(boolean visible) { setInternalLinkVisible(visible); }
    default void setSecondaryButtonVisible(boolean visible) { setInternalLinkVisible(visible); }
    default void setAlternativeVisible(boolean visible) { setInternalLinkVisible(visible); }
    default void setSecondaryButtonText(String text) { setInternalLinkText(text); }
    default void setSecondaryButtonEnabled(boolean enabled) { setInternalLinkEnabled(enabled); }
    default void setSecondaryButtonListener(View.OnClickListener listener) { setInternalLinkClickListener(listener); }
    default void setSecondaryButtonClickListener(View.OnClickListener listener) { setInternalLinkClickListener(listener); }
    default void setHelpVisible(boolean visible) { setAdditionalInfoVisible(visible); }
    /**
     * One visibility flag is split into the host's separate showProgress and hideProgress calls.
     */
    default void setProgressVisible(boolean visible) { if (visible) showProgress(); else hideProgress(); }
    default void setFooterVisible(boolean visible) { setButtonBarVisible(visible); }
    /**
     * One flag drives two buttons: false disables both next and back, and true enables both,
     * regardless of what either was set to before.
     */
    default void setFooterEnabled(boolean enabled) { setNextEnabled(enabled); setBackEnabled(enabled); }
    /**
     * Hiding uses GONE, so the navigation bar also gives up its layout space; showing sets it back
     * to VISIBLE.
     */
    default void setHeaderVisible(boolean visible) { getNavigationBar().setVisibility(visible ? View.VISIBLE : View.GONE); }
    default void setTitle(String title) { setNavigationTitle(title); }
    default NavigationBar getToolbar() { return getNavigationBar(); }
    default NavigationBar getTitleBar() { return getNavigationBar(); }
    default void setMenuVisible(boolean visible) { setNavigationRightVisible(visible); }
    default void setCancelButtonVisible(boolean visible) { setNavigationLeftVisible(visible); }
    default void setCloseVisible(boolean visible) { setNavigationLeftVisible(visible); }
    default void setCancelButtonClickListener(View.OnClickListener listener) { setNavigationLeftClickListener(listener); }
    default void setCloseListener(View.OnClickListener listener) { setNavigationLeftClickListener(listener); }
    /**
     * The exit callback is registered together with the step fragment passed in, not with this
     * host.
     */
    default void setOnCloseAction(rx.functions.Action0 action, BaseStepFragment stepFragment) { addExitCallback(action, stepFragment); }
    /**
     * The cancel, back and back-pressed actions all go to the single setBackCallback call.
     */
    default void setCancelAction(rx.functions.Action0 action) { setBackCallback(action); }
    default void setBackAction(rx.functions.Action0 action) { setBackCallback(action); }
    default void setBackPressedAction(rx.functions.Action0 action) { setBackCallback(action); }
    default void setBackListener(View.OnClickListener listener) { setBackClickListener(listener); }
    default void setBackButtonVisible(boolean visible) { setBackVisible(visible); }
    default void setBackAllowed(boolean allowed) { setBackEnabled(allowed); }
    /**
     * goNext, goNextStep and showNextStep advance one step; skipNextStep goes through skipStep,
     * and showStepIndex jumps to an index through goToStep.
     */
    default void goNext() { nextStep(); }
    default void goNextStep() { nextStep(); }
    default void showNextStep() { nextStep(); }
    default void skipNextStep() { skipStep(); }
    default void showStepIndex(int index) { goToStep(index); }
    // The settings step follows the synchronization step; the update step comes after it.
    default void showSettingsStep() { nextStep(); }
    default void showUpdateStep() { skipStep(); }
    /**
     * finishSetup and complete both end the step flow through finishSteps.
     */
    default void finishSetup() { finishSteps(); }
    default void complete() { finishSteps(); }
    // A setup started from a discovered appliance ends on cancel instead of going back to the start.
    default boolean shouldFinishOnCancel() { return isValid(); }
}
