/*
 * Shows an alarm icon with a countdown label and reflects the alarm's state through selection and
 * transparency. Each constructor fetches the ResourceHelper from the AppContainer singleton before
 * initialize inflates the layout, because later label formatting and icon tinting read it.
 * setRemainingTime turns a number of seconds into a formatted label, shows or hides that label and
 * sets the selected state. setSelected and setEnabled push their state down to the icon and label
 * so that their state-dependent looks follow.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.graphics.SelectedStateColorDrawable;
import com.telvivel.welvirix.app.utils.ResourceHelper;

/**
 * Visual indicator for displaying an alarm clock with remaining time.
 */
public class AlarmIndicator extends RelativeLayout {
    protected ResourceHelper resourceHelper;
    /**
     * Holds the last value given to setRemainingTime, in seconds. It starts at 0, so a first call
     * with 0 changes nothing.
     */
    private int remainingTime;

    private ImageView icon;
    private TextView label;

    public AlarmIndicator(Context context) {
        super(context);
        resourceHelper = AppContainer.getInstance().getResourceHelper();
        initialize();
    }

    public AlarmIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        resourceHelper = AppContainer.getInstance().getResourceHelper();
        initialize();
    }

    public AlarmIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resourceHelper = AppContainer.getInstance().getResourceHelper();
        initialize();
    }

    private void initialize() {
        LayoutInflater.from(getContext()).inflate(R.layout.widgets_alarm_indicator, this);
        icon = (ImageView) findViewById(R.id.widgets_alarm_indicator_image_view);
        label = (TextView) findViewById(R.id.widgets_alarm_indicator_text_view);

        // Assigns a fixed key id that overrides any id given in XML, so the indicator can always
        // be looked up under this key.
        setId(R.id.key_visual_indicator_alarm);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Forwarding selection lets the icon's SelectedStateColorDrawable and the label switch to
        // their selected look together with the container.
        icon.setSelected(selected);
        label.setSelected(selected);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The children need their own calls because the parent's enabled state does not propagate
        // to them automatically.
        super.setEnabled(enabled);
        icon.setEnabled(enabled);
        label.setEnabled(enabled);

        // display enabled indicator: opaque if the alarm clock is enabled; semitransparent if disabled
        setAlpha(enabled ? 1.0f : 0.4f);
    }

    public void setRemainingTime(int how) {
        // Skips all work when the value is unchanged, so repeated updates with the same number of
        // seconds neither reformat the label nor touch the selected state.
        if (remainingTime != how) {
            remainingTime = how;
            // Zero means no countdown. The label is cleared and removed from the layout with GONE,
            // and the indicator is deselected, which also deselects the icon and label.
            if (how == 0) {
                label.setText("");
                label.setVisibility(GONE);
                setSelected(false);
            } else {
                // Splits the seconds into hours, minutes and seconds. For example, 3725 gives 1, 2
                // and 5, while 125 gives 0, 2 and 5.
                int hours = how / 3600;
                how -= hours * 3600;
                int mins = how / 60;
                how -= mins * 60;
                int secs = how;
                // The format string that includes hours is chosen only when at least one full hour
                // remains. Otherwise only minutes and seconds are passed.
                String s = hours > 0 ?
                        resourceHelper.getFormattedString(R.string.oven_alarm_time_with_hours_label, new Object[]{hours, mins, secs}) :
                        resourceHelper.getFormattedString(R.string.oven_alarm_time_without_hours_label, new Object[]{mins, secs});
                label.setText(s);
                label.setVisibility(VISIBLE);
                // The selected state marks an active countdown, and through setSelected it also
                // switches the icon to its selected color.
                setSelected(true);
            }
        }
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    /**
     * Wraps the given drawable in a state list, so the icon's color follows the selected state
     * that setRemainingTime sets.
     */
    public void setIcon(Drawable icon) {
        StateListDrawable iconStateDrawable = buildStateIcon(icon);
        this.icon.setImageDrawable(iconStateDrawable);
    }

    /**
     * Builds a new drawable instance from the icon's constant state, so tinting it does not change
     * other views that share the same source drawable. hc_blue and light1 are supplied as the two
     * state colors.
     */
    @NonNull
    private StateListDrawable buildStateIcon(Drawable icon) {
        return new SelectedStateColorDrawable(
                icon.getConstantState().newDrawable(getContext().getResources()),
                resourceHelper.getColor(R.color.hc_blue),
                resourceHelper.getColor(R.color.light1));
    }
}
