/*
 * Shows two ProgressView samples, one determinate and one in indeterminate mode, after inflating
 * their layout. Both are set running at 50 percent with the same elapsed value. This runs in
 * onResume, so the values are applied again each time the fragment returns to the foreground.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.BaseFragment;
import com.telvivel.welvirix.app.widgets.progress.ProgressView;
import com.telvivel.welvirix.app.widgets.progress.ProgressViewState;

public class ProgressFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.control_library_progressbar_view_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getView() is null if no view exists at this point, so the guard skips the setup instead
        // of throwing.
        View view = getView();
        if (view != null) {
            // Both progress views are looked up inside this container rather than the whole root.
            final ViewGroup progressView = view.findViewById(R.id.control_library_progressbar_view_fragment_view_container);
            final ProgressView progressBarView = progressView.findViewById(R.id.control_library_progressbar_view_fragment_view_progressbar);
            progressBarView.setState(ProgressViewState.PROGRESS_VIEW_STATE_RUNNING);
            // Half progress; the value is given in percent.
            progressBarView.setProgress(50);
            progressBarView.setElapsedTime(33);
            final ProgressView progressBarViewInd = progressView.findViewById(R.id.control_library_progressbar_view_fragment_view_progressbar_indeterminate);
            progressBarViewInd.setState(ProgressViewState.PROGRESS_VIEW_STATE_RUNNING);
            // Indeterminate mode is switched on after the running state is set; progress and
            // elapsed values are still given to it.
            progressBarViewInd.setIndeterminateModeActive(true);
            progressBarViewInd.setProgress(50);
            progressBarViewInd.setElapsedTime(33);
        }
    }
}
