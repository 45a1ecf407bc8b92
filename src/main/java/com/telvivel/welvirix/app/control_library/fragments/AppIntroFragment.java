/*
 * Inflates a screen with two buttons and wires each one to launch an activity through that
 * activity's own createIntent factory. A normal tap on the demo button passes false to
 * DemoModeLoadingActivity.createIntent and a long press passes true. The app intro button has only
 * a tap action.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.BaseFragment;
import com.telvivel.welvirix.app.app_intro.activities.AppIntroActivity;
import com.telvivel.welvirix.app.demo_mode.DemoModeLoadingActivity;

public class AppIntroFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.control_library_app_intro_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button openAppIntroButton = (Button) view.findViewById(R.id.control_library_open_app_intro_button);
        Button openNewDemoModeButton = (Button) view.findViewById(R.id.control_library_open_new_demo_mode_button);

        openAppIntroButton.setOnClickListener(v -> startActivity(AppIntroActivity.createIntent(getContext())));
        openNewDemoModeButton.setOnClickListener(v -> startActivity(DemoModeLoadingActivity.createIntent(getContext(), false)));
        // Returning true consumes the long press, so the demo button's tap handler does not fire
        // as well.
        openNewDemoModeButton.setOnLongClickListener(v -> {
            startActivity(DemoModeLoadingActivity.createIntent(getContext(), true));
            return true;
        });
    }
}
