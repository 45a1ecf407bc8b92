/*
 * Dialog fragment that holds a duration with a minimum, maximum and increment, and mirrors them
 * into a ComplexDurationPicker once its view exists. Each setter stores its value and passes it to
 * the picker only if the picker has been created. createContentView and onPostShow push the stored
 * values again, so values set before the view existed still reach the picker. The picker writes
 * edits back into the duration field, and a tap on the accept button hands that value to the
 * DurationChangeListener. The duration and its range survive recreation through the saved instance
 * state.
 */
package com.telvivel.welvirix.app.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.buttons.TextButton;

/**
 * Alert that lets the user pick a duration in seconds, see {@link #setDuration(int)}.
 * The chosen duration is reported to the {@link DurationChangeListener} when the
 * positive button is tapped.
 */
public class DurationAlert extends AlertViewFragment {

    /**
     * Bundle keys under which onSaveInstanceState stores the current duration and its bounds, and
     * under which onCreate reads them back.
     */
    private static final String KEY_DURATION = "duration";
    private static final String KEY_DURATION_MINIMUM = "duration_minimum";
    private static final String KEY_DURATION_MAXIMUM = "duration_maximum";
    private DurationChangeListener listener;
    private ComplexDurationPicker picker;
    protected ResourceHelper resources = AppContainer.getInstance().getResourceHelper();
    /**
     * Defaults before any setter or saved state runs: the starting duration equals the minimum,
     * and the range runs from 60 to 86400.
     */
    private int duration = 60;
    private int minimumDuration = 60;
    private int maximumDuration = 86400;
    private int durationIncrement = 1;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Default labels are used only when the caller gave no button names. Decline comes first
        // and accept second, which is why the tap listener treats index 1 as accept.
        if (getArguments().getStringArray("button_names") == null) {
            getArguments().putStringArray("button_names", new String[]{
                    resources.getString(R.string.pickeralertview_decline_button),
                    resources.getString(R.string.pickeralertview_accept_button)});
        }
        super.onCreate(savedInstanceState);

        // Saved values replace the defaults and any values from setters, so a recreated alert
        // shows what the user last had.
        if (savedInstanceState != null) {
            duration = savedInstanceState.getInt(KEY_DURATION);
            minimumDuration = savedInstanceState.getInt(KEY_DURATION_MINIMUM);
            maximumDuration = savedInstanceState.getInt(KEY_DURATION_MAXIMUM);
        }

        // Button 1 is the accept button
        setButtonTapListener((button, alert) -> {
            // Only the accept button reports. It sends the field kept current by the picker
            // listener, not a value read from the picker at tap time.
            if (button == 1 && listener != null) {
                listener.onDurationChanged(DurationAlert.this, duration);
            }
        });
    }

    /**
     * Once the dialog is shown, the stored bounds are applied first and the duration last, so the
     * picker shows the latest field values.
     */
    @Override
    protected void onPostShow() {
        super.onPostShow();
        picker.setDurationMinimum(minimumDuration);
        picker.setDurationMaximum(maximumDuration);
        picker.setDuration(duration);
    }

    @Override
    protected View createContentView(final LayoutInflater inflater, final ViewGroup container) {
        View root = inflater.inflate(R.layout.duration_alert_view, container, false);
        picker = (ComplexDurationPicker) root.findViewById(R.id.duration_alert_view_duration_picker);
        // The lambda parameter shadows the field, so the write goes through DurationAlert.this.
        // This keeps getDuration and the accept callback in step with the picker.
        picker.setDurationChangedListener((p, duration) -> DurationAlert.this.duration = duration);
        // Pushes values that were given to the setters before the picker existed.
        applyToPicker();

        TextButton restoreButton = (TextButton) root.findViewById(R.id.duration_alert_view_restore_button);
        // Resets to the current minimum, which is 60 with the defaults, and updates the picker
        // through setDuration.
        restoreButton.setOnClickListener(v -> setDuration(minimumDuration));
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_DURATION, duration);
        outState.putInt(KEY_DURATION_MINIMUM, minimumDuration);
        outState.putInt(KEY_DURATION_MAXIMUM, maximumDuration);
    }

    public DurationChangeListener getListener() {
        return listener;
    }

    public void setListener(final DurationChangeListener listener) {
        this.listener = listener;
    }

    public int getDuration() {
        return duration;
    }

    public int getMinimumDuration() {
        return minimumDuration;
    }

    public int getMaximumDuration() {
        return maximumDuration;
    }

    public int getDurationIncrement() {
        return durationIncrement;
    }

    /**
     * Before createContentView has run, the value is only stored, and applyToPicker or onPostShow
     * applies it later.
     */
    public void setDuration(int duration) {
        this.duration = duration;
        if (picker != null) {
            picker.setDuration(duration);
        }
    }

    public void setMinimumDuration(int minimumDuration) {
        this.minimumDuration = minimumDuration;
        if (picker != null) {
            picker.setDurationMinimum(minimumDuration);
        }
    }

    public void setMaximumDuration(int maximumDuration) {
        this.maximumDuration = maximumDuration;
        if (picker != null) {
            picker.setDurationMaximum(maximumDuration);
        }
    }

    public void setDurationIncrement(int durationIncrement) {
        this.durationIncrement = durationIncrement;
        if (picker != null) {
            picker.setDurationIncrement(durationIncrement);
        }
    }

    /**
     * Applies minimum, maximum and increment before the duration. The null check makes it a no-op
     * until the view has been inflated.
     */
    private void applyToPicker() {
        if (picker != null) {
            picker.setDurationMinimum(minimumDuration);
            picker.setDurationMaximum(maximumDuration);
            picker.setDurationIncrement(durationIncrement);
            picker.setDuration(duration);
        }
    }

    /**
     * Listens for duration change
     */
    public interface DurationChangeListener {
        /**
         * Duration has been changed
         *
         * @param duration new duration value
         */
        void onDurationChanged(final DurationAlert alert, final int duration);
    }

    /**
     * Duration Alert Builder
     */
    public static class DurationAlertBuilder extends Builder {
        @Override
        AlertViewFragment createAlert() {
            return newAlert();
        }

        /**
         * Creates a plain DurationAlert; createAlert uses this for the builder.
         */
        DurationAlert newAlert() {
            return new DurationAlert();
        }
    }
}
