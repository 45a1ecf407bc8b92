/*
 * Declares everything an appliance overview screen binds to. It has four groups: the appliance
 * status, the key visual (image, error overlay, spinner, state icon, video and status text), the
 * progress widget (visibility, arrow, mode, value, times and state), and a multiple-status area
 * with a program label, its icon and a button. Each value except the button's command is a stream,
 * so an implementation can push changes and the view only re-renders what changes.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.app.widgets.progress.ProgressViewState;
import android.graphics.drawable.Drawable;
import androidx.core.util.Pair;

import reactive.bindings.command.Command;

import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceStatus;
import com.telvivel.welvirix.app.widgets.progress.ProgressView;

import rx.Observable;

public interface OverviewBindings {

    /**
     * The status stream sits outside the groups below; each group's visibility flags come from
     * their own separate streams.
     */
    Observable<HomeApplianceStatus> getHomeApplianceStatus();

    /**
     * STV Bindings
     */

    Observable<Pair<String, Integer>> getKeyVisualOverviewImage();

    Observable<Boolean> getKeyVisualOverviewShowErrorOverlay();

    Observable<Boolean> getKeyVisualOverviewShowSpinner();

    Observable<Boolean> getKeyVisualOverviewSpinnerIconVisible();

    Observable<Boolean> getKeyVisualOverviewShowIcon();

    Observable<Integer> getKeyVisualOverviewStateIconID();

    Observable<String> getKeyVisualOverviewVideo();

    Observable<String> getKeyVisualOverviewStatusText();


    /**
     * Widget-Progress
     */
    Observable<Boolean> isOverviewProgressViewVisible();

    Observable<Boolean> getOverviewArrowImageVisible();

    Observable<Boolean> isOverviewProgressViewIndeterminateModeActive();

    Observable<String> getOverviewProgressViewIndeterminateRightLabel();

    Observable<Double> getOverviewProgressViewProgress();

    Observable<Boolean> isOverviewProgressViewInPercentMode();

    Observable<Integer> getOverviewProgressViewElapsedTime();

    Observable<Integer> getOverviewProgressViewRemainingTime();

    Observable<Integer> getOverviewProgressViewStartsIn();

    Observable<Boolean> isOverviewProgressViewExactTime();

    Observable<ProgressViewState> getOverviewProgressViewState();

    /**
     *  Multiple Status View
     */
    Observable<Boolean> isOverviewMultipleStatusViewVisible();

    Observable<Boolean> getOverviewStatusLabelVisible();

    Observable<String> getOverviewProgramViewText();

    Observable<Boolean> isOverviewProgramViewVisible();

    Observable<Boolean> isOverviewProgramViewButtonVisible();

    /**
     * Unlike every other member, this returns a Command object rather than a stream, so the view
     * binds it directly instead of subscribing for updates.
     */
    Command getOverviewProgramViewButtonCommand();

    Observable<Drawable> getOverviewProgramViewIcon();
}
