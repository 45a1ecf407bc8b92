/*
 * Renders one alarm tab as a ComplexDurationPicker of fixed dp size, centered horizontally with
 * spacing above and below. Two-way binding connects it to its AlarmClockModel. The model is
 * registered as the picker's listener, so user edits go into the model's duration. The model's
 * maximum, minimum, increment and duration streams are bound to the picker's setters through the
 * inherited bindings. A duration change made by the user therefore flows back through getDuration
 * to setDuration.
 */
package com.telvivel.welvirix.app.control_dialogs.alarm_clock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.TabView;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.ComplexDurationPicker;

@SuppressLint("ViewConstructor")
public class AlarmClockTabView extends TabView<AlarmClockModel> {

    /**
     * Sizes are in dp and converted with theme.toPixels. For example, 300 dp becomes 600 px on a
     * screen with density 2.0.
     */
    private static final int PICKER_WIDTH_DP = 300;
    private static final int PICKER_HEIGHT_DP = 120;

    @Override
    @NonNull
    public View createContent() {

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(theme.toPixels(PICKER_WIDTH_DP), theme.toPixels(PICKER_HEIGHT_DP));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = theme.getDimension(R.dimen.space_m);
        layoutParams.bottomMargin = theme.getDimension(R.dimen.space_m);

        ComplexDurationPicker timerPicker = new ComplexDurationPicker(getContext());
        timerPicker.setLayoutParams(layoutParams);

        timerPicker.setBackground(theme.getDrawableById(R.drawable.button_border));

        // If there is no model, the picker is shown with its own defaults and is not bound or
        // listened to.
        if (model != null) {
            timerPicker.setDurationChangedListener(model);

            bindings.subscribeBinding(
                    model.getMaximumDuration(),
                    timerPicker::setDurationMaximum
            );

            // Subscribing to the minimum also stores each emitted value as the model's pending
            // duration, which a later commit uses.
            bindings.subscribeBinding(
                    model.getMinimumDuration(),
                    timerPicker::setDurationMinimum
            );

            bindings.subscribeBinding(
                    model.getDurationIncrement(),
                    timerPicker::setDurationIncrement
            );

            // The duration binding is subscribed last. When the sources emit as soon as they are
            // subscribed, the picker gets its bounds and step before the current value.
            bindings.subscribeBinding(
                    model.getDuration(),
                    timerPicker::setDuration
            );
        }

        return timerPicker;
    }

    public AlarmClockTabView(@Nullable Context context,
                             @NonNull ResourceHelper resourceService,
                             @NonNull AlarmClockModel model) {
        super(context, resourceService, model);
    }
}
