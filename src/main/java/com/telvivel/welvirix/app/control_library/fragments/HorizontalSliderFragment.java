/*
 * Places an older Slider beside a newer one with shared controls so the two can be compared: a
 * seek bar sets both widths, a toggle enables or disables both, and each slider's value is shown
 * as a percentage label through a logging binding manager. A third slider, with dividers, is
 * driven by its own view model. All wiring happens once in onViewCreated, and the listeners
 * capture the local views and layout params.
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
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.ui2019.widgets.slider.DefaultSliderViewModel;
import com.telvivel.welvirix.app.ui2019.widgets.slider.StickyHorizontalSlider;
import com.telvivel.welvirix.app.widgets.Slider;

import androidx.annotation.NonNull;

import ui.bindings.BindingManager;

public class HorizontalSliderFragment extends BaseFragment2 {
    /**
     * Uses Float.toString formatting, so 42.5 becomes "42.5 %" and a whole value keeps ".0", as in
     * "50.0 %".
     */
    private static void showNewValue(final Slider newSlider, final Float value) {
        newSlider.setFormattedValue(value.toString() + " %");
    }

    /**
     * Formats exactly as showNewValue does.
     */
    private static void showOldValue(final Slider oldSlider, final Float value) {
        oldSlider.setFormattedValue(value.toString() + " %");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.control_library_horizontal_slider_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Slider oldSlider = view.findViewById(R.id.control_library_horizontal_slider_old);
        final Slider newSlider = view.findViewById(R.id.control_library_horizontal_slider_new);
        final View enabledToggle = view.findViewById(R.id.control_library_toggle_enabled_button);
        final SeekBar sizeSeekBar = view.findViewById(R.id.control_library_seekBar);
        final TextView sizeText = view.findViewById(R.id.control_library_size_text);
        final StickyHorizontalSlider dividerSlider = view.findViewById(R.id.control_library_horizontal_slider_with_dividers);

        // These layout params objects are changed in place below; requestLayout then makes the new
        // width take effect.
        final ViewGroup.LayoutParams layoutParamsOld = oldSlider.getLayoutParams();
        final ViewGroup.LayoutParams layoutParamsNew = newSlider.getLayoutParams();

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                // Each step is 10 dp, so progress 25 shows "width: 250dp" and sets both sliders to
                // 250 dp converted to pixels.
                final int width = 10 * progress;
                sizeText.setText("width: " + width + "dp");
                layoutParamsOld.width = resourceHelper.toPixels(width);
                layoutParamsNew.width = resourceHelper.toPixels(width);
                oldSlider.requestLayout();
                newSlider.requestLayout();
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
                //NOSONAR - nothing to do for now
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                //NOSONAR - nothing to do for now
            }
        });

        enabledToggle.setOnClickListener(new View.OnClickListener() {
            // Starts as true, so the first click disables both sliders and the next click enables
            // them again.
            boolean enabled = true;
            @Override
            public void onClick(final View v) {
                enabled = !enabled;

                oldSlider.setEnabled(enabled);
                newSlider.setEnabled(enabled);
            }
        });

        final BindingManager bindingManager = new LoggingBinder();

        // Only the end labels are set as fixed text here; the subscription below fills in the
        // value label.
        oldSlider.setFormattedMinimum("0 %");
        oldSlider.setFormattedMaximum("100 %");
        // Each emitted value rewrites this slider's own formatted label.
        bindingManager.subscribeBinding(oldSlider.observeValue(), value -> showOldValue(oldSlider, value));

        newSlider.setFormattedMinimum("0 %");
        newSlider.setFormattedMaximum("100 %");
        bindingManager.subscribeBinding(newSlider.observeValue(), value -> showNewValue(newSlider, value));

        // This text stays until the seek bar first reports progress, after which it reads "width:
        // …dp".
        sizeText.setText("size: MATCH_PARENT");

        // The view model is attached first; the maximum and then the value are set on the model,
        // which gives 5 out of 10.
        final DefaultSliderViewModel dividerSliderValue = new DefaultSliderViewModel();
        dividerSlider.setViewModel(dividerSliderValue);
        dividerSliderValue.setMax(10f);
        dividerSliderValue.setValue(5f);
    }
}
