/*
 * Sets up a demo screen where a seek bar resizes a view. The layout is inflated, the bar starts at
 * 20, and the size label is filled once by hand. After that, each progress change rewrites the
 * label and sets the view's width and height to ten times the progress, passed through
 * resourceHelper.toPixels.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.BaseFragment2;

import androidx.annotation.NonNull;

public class CircularSliderFragment extends BaseFragment2 {

    private void updateSizeLabel(int progress, SeekBar seekBar, TextView progress_text) {

        // Both numbers are scaled by ten to match the sizing in onProgressChanged. For example,
        // progress 20 with a max of 30 shows "200dp /300dp".
        progress_text.setText(10 * progress + "dp /" + 10 * seekBar.getMax() + "dp");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.control_library_circular_slider_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setEnabled(true);

        SeekBar seekBar = view.findViewById(R.id.control_library_seekBar);
        // The progress is set before the listener is attached, so onProgressChanged does not run
        // for this value. That is why the label is updated directly below, and why the view keeps
        // its layout size until the bar first changes.
        seekBar.setProgress(20);

        TextView progress_text = view.findViewById(R.id.control_library_progress_text);

        updateSizeLabel(seekBar.getProgress(), seekBar, progress_text);

        View button = view.findViewById(R.id.control_library_circular_slider);
        // The same LayoutParams instance is kept and changed in place on every progress change.
        final ViewGroup.LayoutParams params = button.getLayoutParams();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                progress = progresValue;
                updateSizeLabel(progress, seekBar, progress_text);

                // Progress 20 gives 200, which toPixels converts; width gets the same value, so
                // the view stays square.
                params.height = resourceHelper.toPixels(progress * 10);
                params.width = resourceHelper.toPixels(progress * 10);
                // Changing params alone does not trigger a new measure; requestLayout makes the
                // new size take effect.
                button.requestLayout();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // nop
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // nop
            }
        });
    }
}
