/*
 * Inflates a layout of progress widgets and sets them up in onResume. Two ProgressView widgets are
 * set to running with fixed progress and elapsed values, one of them in indeterminate mode.
 * Rounded ProgressBars are given fixed values from empty to full. Two further bars are driven by
 * AnimationDrawables whose fades and start happen here. Because this is in onResume, every resume
 * resets the values and starts the animations again.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.BaseFragment2;
import com.telvivel.welvirix.app.widgets.progress.ProgressView;
import com.telvivel.welvirix.app.widgets.progress.ProgressViewState;

public class ProgressBarFragment extends BaseFragment2 {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.control_library_progressbar_view_fragment, container, false);
    }

    /**
     * Setup runs here rather than in onCreateView. When getView() gives null, nothing is configured.
     */
    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        if (view != null) {
            // Every later lookup goes through this container, so all of these ids must sit inside
            // it in the layout.
            ViewGroup progressBarViewContainer = view.findViewById(R.id.control_library_progressbar_view_fragment_view_container);
            ProgressView view1 = progressBarViewContainer.findViewById(R.id.control_library_progressbar_view_fragment_view_progressbar);
            view1.setState(ProgressViewState.PROGRESS_VIEW_STATE_RUNNING);
            view1.setProgress(50);
            view1.setElapsedTime(33);
            ProgressView view2 = progressBarViewContainer.findViewById(R.id.control_library_progressbar_view_fragment_view_progressbar_indeterminate);
            view2.setState(ProgressViewState.PROGRESS_VIEW_STATE_RUNNING);
            // Indeterminate mode is turned on, yet progress and elapsed time are still set to the
            // same values as the first view.
            view2.setIndeterminateModeActive(true);
            view2.setProgress(50);
            view2.setElapsedTime(33);

            ProgressBar noProgressView = progressBarViewContainer.findViewById(R.id.control_library_progressbar_view_fragment_view_progressbar_roundedProgressBar_no_progress);
            // ProgressBar clamps progress to its range, which is 0 to 100 unless the layout sets
            // another max. So the values 0, 3, 30, 75 and 100 read as percentages of the bar.
            noProgressView.setProgress(0);

            ProgressBar littleProgressView = progressBarViewContainer.findViewById(R.id.control_library_progressbar_view_fragment_view_progressbar_roundedProgressBar_little_progress);
            littleProgressView.setProgress(3);

            ProgressBar progress1View = progressBarViewContainer.findViewById(R.id.control_library_progressbar_view_fragment_view_progressbar_roundedProgressBar_progress1);
            progress1View.setProgress(30);
            ProgressBar progress2View = progressBarViewContainer.findViewById(R.id.control_library_progressbar_view_fragment_view_progressbar_roundedProgressBar_progress2);
            progress2View.setProgress(75);

            ProgressBar finishedProgressView = progressBarViewContainer.findViewById(R.id.control_library_progressbar_view_fragment_view_progressbar_roundedProgressBar_finished);
            finishedProgressView.setProgress(100);

            ProgressBar intermediateProgressView = progressBarViewContainer.findViewById(R.id.control_library_progressbar_view_fragment_view_progressbar_roundedProgressBar_intermediate);
            intermediateProgressView.setBackground(resourceHelper.getDrawableById(R.drawable.progressbar_background_animation));
            // The cast needs the layout's indeterminate drawable to be an AnimationDrawable; any
            // other drawable type throws ClassCastException here.
            Drawable drawable = intermediateProgressView.getIndeterminateDrawable();
            AnimationDrawable animatedProgress = (AnimationDrawable) drawable;
            // The fade durations are in milliseconds: each frame fades in over 10 ms and out over
            // 150 ms.
            animatedProgress.setEnterFadeDuration(10);
            animatedProgress.setExitFadeDuration(150);
            animatedProgress.start();
            intermediateProgressView.setIndeterminate(true);

            ProgressBar approximateProgressView = progressBarViewContainer.findViewById(R.id.control_library_progressbar_view_fragment_view_progressbar_roundedProgressBar_approximate);
            approximateProgressView.setBackground(resourceHelper.getDrawableById(R.drawable.progressbar_background_animation));
            // Reading back the background just set means the cast depends on
            // progressbar_background_animation being an AnimationDrawable.
            Drawable backgroundDrawable = approximateProgressView.getBackground();
            AnimationDrawable animatedBackground = (AnimationDrawable) backgroundDrawable;
            // This bar uses slower fades than the indeterminate one: 20 ms in and 300 ms out.
            animatedBackground.setEnterFadeDuration(20);
            animatedBackground.setExitFadeDuration(300);
            animatedBackground.start();
            // This sets the same drawable instance that is already the background.
            approximateProgressView.setBackground(animatedBackground);
            approximateProgressView.setProgress(30);
        }
    }
}
