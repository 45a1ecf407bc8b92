/*
 * A compound row that inflates an icon, a text line, a progress label and a button into this
 * layout and keeps them in step with a progress state and a set of time values. The constructors
 * share one setup path that reads an optional toast-style flag from attributes, then applies the
 * unavailable state. Each time or progress setter stores its value and rebuilds the label, picking
 * in turn a percentage, a starts-in countdown, a remaining time or an elapsed time. Toast style
 * switches the colours of every child and makes state changes refresh only the label, without
 * touching visibility.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import androidx.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.progress.ProgressViewState;
import com.telvivel.welvirix.app.widgets.buttons.TextButton;

import java.text.DecimalFormat;

/**
 * ProgramView
 * <p/>
 * Displays a program icon, text, progress label and a button
 */

public class ProgramView extends RelativeLayout {

    /**
     * Sentinel meaning "not set" for the three time fields. The nullable setters map null to it,
     * and updateProgressLabel compares against it to choose what to show.
     */
    private final int initialValue = -1;
    /**
     * Taken from the AppContainer singleton when the view is constructed. It supplies the label's
     * format strings and the interval text.
     */
    private final ResourceHelper resources = AppContainer.getInstance().getResourceHelper();
    private ImageView iconView;
    private TextView textView;
    private TextView progressLabel;
    private TextButton button;
    private boolean indeterminate = false;
    /**
     * Stays null until initViews calls setState, so the label logic never sees a null state after
     * construction.
     */
    private ProgressViewState state;
    private boolean toastStyle = false;
    /**
     * Chooses the exact or the non-exact remaining-time format. Changing it does not rebuild the
     * label, so the new value only shows on the next label update.
     */
    private boolean exactTime = true;
    private int elapsedTime = -1;
    private int remainingTime = -1;
    private int startsIn = -1;
    private float progress;
    private boolean percentMode;

    public ProgramView(final Context context) {
        super(context);
        initViews(context, null, null);
    }

    public ProgramView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, null);
    }

    public ProgramView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs, defStyle);
    }

    /**
     * The layout must be inflated before the child lookups. Attributes take priority over
     * defStyle, which is passed here as a style resource. Index 0 of the styleable is read as the
     * toast-style flag, and it defaults to false.
     */
    private void initViews(final Context context, final AttributeSet attrs, final Integer defStyle) {
        inflate(context, R.layout.widgets_program_view, this);

        iconView = (ImageView) findViewById(R.id.widgets_program_view_icon);
        textView = (TextView) findViewById(R.id.widgets_program_view_text);
        progressLabel = (TextView) findViewById(R.id.widgets_progress_label);
        button = (TextButton) findViewById(R.id.widgets_program_view_button);
        TypedArray typedArray = null;

        if (attrs != null) {
            typedArray = getContext().obtainStyledAttributes(attrs, com.telvivel.welvirix.app.AppStyleables.Styleables.ProgramView);
        } else if (defStyle != null) {
            typedArray =
                getContext().obtainStyledAttributes(defStyle, com.telvivel.welvirix.app.AppStyleables.Styleables.ProgramView);
        }

        if (typedArray != null) {
            final boolean toastStyle = typedArray.getBoolean(0, false);
            setToastStyle(toastStyle);
        }

        if (typedArray != null) {
            // Recycling returns the attribute array for reuse, so nothing may read it after this
            // line.
            typedArray.recycle();
        }

        // In normal style this hides the whole view until a caller sets a real state. In toast
        // style it only hides the empty label.
        setState(ProgressViewState.PROGRESS_VIEW_STATE_UNAVAILABLE);
    }

    public void setProgramIcon(@DrawableRes final int iconResourceId) {
        iconView.setImageResource(iconResourceId);
        // A resource id of 0 clears the image and collapses the icon.
        iconView.setVisibility(iconResourceId == 0 ? GONE : VISIBLE);

        // This overload tints only in toast style, while the Drawable overload below always
        // applies one of the two tints.
        if (toastStyle && iconView.getDrawable() != null) {
            iconView.getDrawable().mutate().setColorFilter(getResources().getColor(R.color.light1), PorterDuff.Mode.SRC_IN);
        }
    }

    public void setProgramIcon(final Drawable drawable) {
        iconView.setImageDrawable(drawable);
        iconView.setVisibility(drawable == null ? GONE : VISIBLE);

        if (drawable != null) {
            if (toastStyle) {
                iconView.getDrawable().mutate().setColorFilter(getResources().getColor(R.color.light1), PorterDuff.Mode.SRC_IN);
            } else {
                iconView.getDrawable().mutate().setColorFilter(getResources().getColor(R.color.blue3), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    public void setProgramText(final String text) {
        textView.setText(text);
    }

    public void setButtonText(final String text) {
        button.setText(text);
    }

    public void setToastStyle(final boolean toastStyle) {
        this.toastStyle = toastStyle;

        if (toastStyle) {
            textView.setTextColor(getResources().getColor(R.color.light1));
            progressLabel.setTextColor(getResources().getColor(R.color.light1));

            if (iconView.getDrawable() != null) {
                // mutate() gives this drawable its own state, so the colour filter does not spread
                // to other drawables that share the same resource.
                iconView.getDrawable().mutate().setColorFilter(getResources().getColor(R.color.light1), PorterDuff.Mode.SRC_IN);
            }
            button.setTextColorStateList(R.color.light1_text_selector);

        } else {
            textView.setTextColor(getResources().getColor(R.color.blue3));
            progressLabel.setTextColor(getResources().getColor(R.color.blue3));
            if (iconView.getDrawable() != null) {
                iconView.getDrawable().mutate().setColorFilter(getResources().getColor(R.color.blue3), PorterDuff.Mode.SRC_IN);
            }

            button.setTextColorStateList(R.color.hcblue_text_selector);
        }
    }

    public void setRemainingTime(final Integer remainingTime) {
        // A null value becomes the sentinel, so the label treats the remaining time as cleared.
        this.remainingTime = remainingTime != null ? remainingTime : initialValue;
        updateProgressLabel();
    }

    public void setStartsIn(final int startsIn) {
        this.startsIn = startsIn;
        updateProgressLabel();
    }

    public void setProgress(final float progress) {
        this.progress = progress;
        updateProgressLabel();
    }

    public void setPercentMode(final boolean percentMode) {
        this.percentMode = percentMode;
        updateProgressLabel();
    }

    public void setState(final ProgressViewState state) {
        this.state = state;

        // The paused state is shown at half opacity. Every other state restores full opacity.
        setAlpha((state == ProgressViewState.PROGRESS_VIEW_STATE_PAUSED) ? 0.5f : 1.0f);

        switch (state) {
            case PROGRESS_VIEW_STATE_DELAYED:
                // The stored value is re-applied only to rebuild the label, because the starts-in
                // text needs the DELAYED state to be set first.
                setStartsIn(startsIn);
                break;
            default:
                break;
        }

        // In toast style the visibility never changes here. Otherwise FINISHED or ABORTING
        // collapses the children while the view keeps its space, and UNAVAILABLE collapses the
        // whole view.
        if (toastStyle) {
            updateProgressLabel();
        } else {
            setChildVisibility(state == ProgressViewState.PROGRESS_VIEW_STATE_FINISHED || state == ProgressViewState.PROGRESS_VIEW_STATE_ABORTING ?
                GONE : VISIBLE);
            setVisibility(state == ProgressViewState.PROGRESS_VIEW_STATE_UNAVAILABLE ? GONE : VISIBLE);
        }
    }

    public void setElapsedTime(final Integer elapsedTime) {
        this.elapsedTime = elapsedTime != null ? elapsedTime : initialValue;
        updateProgressLabel();
    }

    public void setIndeterminate(final boolean indeterminate) {
        this.indeterminate = indeterminate;
        updateProgressLabel();
    }

    private void updateProgressLabel() {
        // The label shows when any time is set or percent mode is on, unless the view is
        // indeterminate. For example, with all three times at -1 and percent mode off, it is
        // hidden.
        boolean progressLabelVisible = !(elapsedTime == initialValue && remainingTime == initialValue && startsIn == initialValue && !percentMode) &&
            !indeterminate;
        progressLabel.setVisibility(progressLabelVisible ? VISIBLE : GONE);

        if (progressLabelVisible) {
            if (percentMode) {
                String progressLabelFormat = resources.getString(R.string.progress_view_progress_label);
                // The pattern prints no fraction digits and rounds half-even. For example, a
                // progress of 0.375f gives 37.5, which is shown as "38".
                DecimalFormat percentFormat = new DecimalFormat("#");

                progressLabel.setText(resources.formatString(progressLabelFormat, percentFormat.format(progress * 100)));

            } else if (startsIn != initialValue && state == ProgressViewState.PROGRESS_VIEW_STATE_DELAYED) {
                // A starts-in value is used only while the state is DELAYED. In any other state
                // the code falls through to the remaining and elapsed branches.
                String startsInFormat =
                    resources.getFormattedString(R.string.content_program_starts_in_format, resources.formatTimeInterval((startsIn)));

                progressLabel.setText(startsInFormat);

            } else if (remainingTime != initialValue) {
                String remaingTimeFormat =
                    exactTime ? resources.getString(R.string.content_short_remaining_time_exact_format) :
                        resources.getString(R.string.content_short_remaining_time_notexact_format);

                progressLabel.setText(String.format(remaingTimeFormat, resources.formatTimeInterval(remainingTime)));
            } else if (elapsedTime != initialValue) {

                progressLabel.setText(String.format(resources.getString(R.string.content_short_elapsed_time_format), resources.formatTimeInterval(elapsedTime)));
            } else {
                // Reached when startsIn alone made the label visible but the state is not DELAYED.
                // For example, startsIn 30 in the PAUSED state with no other time set hides the
                // label.
                progressLabel.setVisibility(GONE);
            }
        }
    }

    private void setChildVisibility(final int visibility) {
        // The loop reaches every child of this layout, which are the views inflated in initViews.
        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).setVisibility(visibility);
        }
    }

    public void setExactTime(final boolean exactTime) {
        this.exactTime = exactTime;
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public boolean isToastStyle() {
        return toastStyle;
    }

    public boolean isExactTime() {
        return exactTime;
    }

    public TextButton getButton() {
        return button;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public int getStartsIn() {
        return startsIn;
    }

}
