/*
 * Defines how step fragments drive the activity that hosts them. Fragments set labels, visibility,
 * enabled state and click handlers on the button bar and navigation bar, move through the flow
 * (next, skip, previous, jump, finish, abort), toggle a progress indicator and register back and
 * exit callbacks. StepsActivity implements every method, and its own rewiring on each step change
 * overrides handlers set by earlier fragments. Exit callbacks are keyed by fragment so that each
 * fragment can remove only its own.
 */
package com.telvivel.welvirix.app.installation;

import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.app.widgets.navigationbar.NavigationBar;

public interface StepsView {
    void setBackClickListener(View.OnClickListener clickListener);

    void setAdditionalInfoView(View view, ViewGroup.LayoutParams params);

    void removeExitCallback(BaseStepFragment stepFragment);

    void setBackText(String text);

    /**
     * A non-null callback takes over the back key entirely.
     */
    void setBackCallback(rx.functions.Action0 callback);

    void addExitCallback(rx.functions.Action0 callback, BaseStepFragment stepFragment);

    /**
     * Affects both next controls, unlike setNextButtonEnabled.
     */
    void setNextEnabled(boolean enabled);

    void goToStep(int index);

    void setInternalLinkClickListener(View.OnClickListener clickListener);

    void setInternalLinkText(String text);

    void setBackEnabled(boolean enabled);

    void setNextClickListener(View.OnClickListener clickListener);

    void setNextText(String text);

    void setBackVisible(boolean visible);

    NavigationBar getNavigationBar();

    void setNavigationLeftClickListener(View.OnClickListener clickListener);

    void setAdditionalInfoText(String text);

    void setInternalLinkVisible(boolean visible);

    void setNavigationRightClickListener(View.OnClickListener clickListener);

    void setNavigationTitle(String text);

    void setNextVisible(boolean visible);

    void setNavigationLeftText(String text);

    void setNavigationRightText(String text);

    void nextStep();

    void setNextButtonEnabled(boolean enabled);

    void setBackButtonEnabled(boolean enabled);

    void previousStep();

    /**
     * Advances by two steps and finishes the flow when that passes the end.
     */
    void skipStep();

    void finishSteps();

    void setInternalLinkEnabled(boolean enabled);

    void showProgress();

    void setButtonBarVisible(boolean visible);

    void hideProgress();

    void setAdditionalInfoVisible(boolean visible);

    void abort();

    void setCloseEnabled(boolean closeEnabled);

    void setNavigationLeftEnabled(boolean enabled);

    void setNavigationLeftVisible(boolean visible);

    void setNavigationRightEnabled(boolean enabled);

    void setNavigationRightVisible(boolean visible);
}
