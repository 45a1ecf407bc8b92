/*
 * Displays a progress bar with left and right labels for elapsed time, remaining time or percent,
 * plus a status label and a superior description label, all driven by a ProgressViewState.
 * setState is the central call: it sets visibility, alpha, status text and bar background for the
 * state. It then recomputes whether the long label formats fit on one line and refreshes the
 * labels. The time setters store seconds, with -1 meaning unset, skip identical values and refresh
 * the labels; percent mode replaces the time text with the bar's progress. Width changes re-run
 * the fit test after a post, and progressOnly hides the text labels and makes setText do nothing.
 */
package com.telvivel.welvirix.app.widgets.progress;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;

/**
 * This view shows a horizontal progress bar together with some text information.
 */
@Deprecated(since = "7.6.0")
public class ProgressView extends ConstraintLayout {

    /**
     * Marks a time field as not set; setters map a null argument to it, and the label code then
     * shows no time for that field.
     */
    private static final int UNSET_VALUE = -1;
    /**
     * Fixed sample interval passed to formatTimeInterval when measuring label widths in
     * fitsOnOneLine, so the result does not depend on the current times.
     */
    private static final int ONE_SECOND_MS = 1000;

    private ProgressBar progressBar;
    private TextView leftLabel;
    private TextView rightLabel;
    private TextView statusLabel;
    private TextView superiorLabel;

    private final ResourceHelper resourceHelper;
    
    /**
     * Text for the right label to use when in {@link #indeterminateMode}.
     */
    private String indeterminateRightText;

    /**
     * Null until initViews sets UNAVAILABLE, so that first setState call always passes its
     * equality check.
     */
    private ProgressViewState state;
    private boolean progressOnly = false;
    /**
     * Elapsed, remaining and starts-in times in seconds as passed to the setters; each stays
     * UNSET_VALUE until set.
     */
    private int elapsedTime = UNSET_VALUE;
    private int remainingTime = UNSET_VALUE;
    private int startsIn = UNSET_VALUE;
    /**
     * Chooses between the exact and non-exact remaining-time formats; exact by default.
     */
    private boolean exactTime = true;
    private boolean percentMode = false;
    private boolean indeterminateMode = false;
    /**
     * True when the long label formats fit side by side; selects long or short string resources in
     * the label updates.
     */
    private boolean wideLabels = false;

    /** Where the view is shown; its owner sets it once after inflating. */
    public enum Location {
        PROGRESS_VIEW_LOCATION_OTHER,
        PROGRESS_VIEW_LOCATION_TOAST,
        PROGRESS_VIEW_LOCATION_OVERVIEW
    }

    private Location location = Location.PROGRESS_VIEW_LOCATION_OTHER;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout-inflation constructors build their own ResourceHelper here; the last
        // constructor takes one from the caller instead.
        DeveloperSettings developerPreferences = new DeveloperSettings();
        resourceHelper = new ResourceHelper(context,developerPreferences, null, null);

        initViews();
    }
    
    /**
     * For callers that already have a ResourceHelper; the view is then built without XML
     * attributes.
     */
    public ProgressView(ResourceHelper resourceHelper, Context context) {
        super(context);
        this.resourceHelper = resourceHelper;

        initViews();
    }
    
    private void updateIndeterminateAnimation(boolean animated) {

        progressBar.setIndeterminate(animated);

        // The indeterminate drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        final AnimationDrawable drawable = (AnimationDrawable) progressBar.getIndeterminateDrawable();
        
        if (animated) {
            final int duration = resourceHelper.getIntegerResource(R.integer.progress_view_animation);

            // Fades in over a fifteenth of the configured duration and out over all of it; with a
            // resource value of 1500 that is 100 ms in and 1500 ms out.
            drawable.setEnterFadeDuration(duration / 15);
            drawable.setExitFadeDuration(duration);

            drawable.start();
        } else {
            drawable.stop();
        }
    }

    private void initViews() {
        final View itSelf = View.inflate(getContext(), R.layout.widgets_progress_view_deprecated, this);

        progressBar = itSelf.findViewById(R.id.widgets_progress_view_progress_bar);

        leftLabel = itSelf.findViewById(R.id.widgets_progress_view_left_label);

        rightLabel = itSelf.findViewById(R.id.widgets_progress_view_right_label);

        statusLabel = itSelf.findViewById(R.id.widgets_progress_view_status_label);

        superiorLabel = itSelf.findViewById(R.id.widgets_progress_view_superior_label);

        // Starts hidden: this first setState collapses the view and makes every child INVISIBLE.
        setState(ProgressViewState.PROGRESS_VIEW_STATE_UNAVAILABLE);
    }

    private boolean shouldShowLeftLabel() {
        // The left label shows only while RUNNING or PAUSED, and only when it has content: percent
        // mode or a set elapsed time.
        return (state == ProgressViewState.PROGRESS_VIEW_STATE_RUNNING || state == ProgressViewState.PROGRESS_VIEW_STATE_PAUSED) &&
                (percentMode || elapsedTime != UNSET_VALUE);
    }

    private void updateWideLayout() {
        boolean fitsOnOneLine = fitsOnOneLine();
        // Labels are rebuilt only when the fit result flips, not on every resize.
        if (fitsOnOneLine != wideLabels) {
            wideLabels = fitsOnOneLine;
            updateLabels();
        }
    }    
    
    private void updateLeftLabel() {
        if (percentMode) {
            // Percent mode shows the bar's progress through the progress label format in place of
            // elapsed time.
            leftLabel.setText(resourceHelper.formatString(resourceHelper.getString(R.string.progress_view_progress_label), getProgress()));
        }
        else {
            // With no elapsed time the earlier text stays, but shouldShowLeftLabel hides the label
            // in that case unless percent mode is on.
            if (elapsedTime != UNSET_VALUE) {
                leftLabel.setText( resourceHelper
                                   .formatString( resourceHelper.getString (wideLabels ? R.string.content_elapsed_time_format
                                                                                             : R.string.content_short_elapsed_time_format)
                                                , resourceHelper.formatTimeInterval(elapsedTime)));
            }
        }
        leftLabel.setVisibility(shouldShowLeftLabel() ? View.VISIBLE : View.GONE);
    }
    
    private void updateLabels() {
        updateLeftLabel();
        updateRightLabel();
    }
    
    private void updateRightLabel() {

        // With remaining time unset the right label is blanked, even in percent mode; otherwise
        // percent mode, then exactTime, select the format.
        if (remainingTime != UNSET_VALUE) {
            if (percentMode) {
                rightLabel.setText(resourceHelper.formatString(resourceHelper.getString(R.string.progress_view_progress_label),getProgress()));
            } else if (exactTime) {
                rightLabel.setText(resourceHelper.formatString(resourceHelper.getString(wideLabels ? R.string.content_remaining_time_exact_format
                        : R.string.content_short_remaining_time_exact_format), resourceHelper.formatTimeInterval(remainingTime)));
            } else {
                rightLabel.setText(resourceHelper.formatString(resourceHelper.getString(wideLabels ? R.string.content_remaining_time_notexact_format
                        : R.string.content_short_remaining_time_notexact_format), resourceHelper.formatTimeInterval(remainingTime)));
            }
        } else {
            rightLabel.setText("");
        }
    }

    private boolean fitsOnOneLine() {

        // Measures both long formats, filled with the sample interval, at each label's text size
        // and checks that they plus the space_m gap fit the view width; example: 120 px plus a 16
        // px gap plus 150 px fits a width of 300 but not 280.
        Paint paint = new Paint();

        final String elapsed = elapsedTime != UNSET_VALUE ? resourceHelper.getString(R.string.content_elapsed_time_format) : null;

        final String remaining = remainingTime != UNSET_VALUE
                ? (exactTime ? resourceHelper.getString(R.string.content_remaining_time_exact_format) : resourceHelper
                .getString(R.string.content_remaining_time_notexact_format)) : null;

        String elapsedFormatted = "";
        String remainingFormatted = "";

        if (elapsed != null) {
            elapsedFormatted = resourceHelper.formatString(elapsed, resourceHelper.formatTimeInterval(ONE_SECOND_MS));
        }

        if (remaining != null) {
            remainingFormatted = resourceHelper.formatString(remaining, resourceHelper.formatTimeInterval(ONE_SECOND_MS));
        }

        paint.setTextSize(leftLabel.getTextSize());
        float leftWidth = paint.measureText(elapsedFormatted);
        paint.setTextSize(rightLabel.getTextSize());
        float rightWidth = paint.measureText(remainingFormatted);
        // Before the first layout the width is 0, so any measured text fails the test and the
        // short formats are chosen.
        int width = getWidth();
        boolean fitsOnOneLine = leftWidth + resourceHelper.getDimension(R.dimen.space_m) + rightWidth <= width;

        return fitsOnOneLine;
    }

    private void setAnimatedProgressBackground(boolean animated) {
        if(animated) {
            // The paused background must be an AnimationDrawable for this cast; it uses the same
            // fade timing as the indeterminate animation.
            progressBar.setBackgroundResource(R.drawable.progressbar_background_animation);
            final AnimationDrawable drawable = (AnimationDrawable) progressBar.getBackground();
            final int duration = resourceHelper.getIntegerResource(R.integer.progress_view_animation);
            drawable.setEnterFadeDuration(duration / 15);
            drawable.setExitFadeDuration(duration);

            drawable.start();

        } else {
            progressBar.setBackgroundResource(R.drawable.progressbar_background_drawable);
        }
    }
    
    private void setChildVisibility(int visibility) {
        // With progressOnly set, a VISIBLE request leaves the children untouched; INVISIBLE or
        // GONE requests apply to every child.
        if (!progressOnly || visibility != VISIBLE) {
            for (int index = 0; index < getChildCount(); ++index) {
                getChildAt(index).setVisibility(visibility);
            }
        }
        if (visibility == View.VISIBLE) {
            // Becoming visible starts or stops the indeterminate animation to match the current
            // mode.
            updateIndeterminateAnimation(indeterminateMode);
        }
    }

    public void setIndeterminateRightLabel(String labelText) {
        // A null label is ignored and the earlier text kept; since setIndeterminateModeActive
        // passes the stored text, nothing changes there until one has been set.
        if (labelText != null) {
            indeterminateRightText = labelText;
            rightLabel.setVisibility(View.VISIBLE);
            rightLabel.setText(labelText);
            rightLabel.setTextColor(resourceHelper.getThemeColor(R.attr.onBackgroundColor2));
        }
    }

    public boolean isExactTime() {
        return exactTime;
    }

    public boolean isIndeterminateModeActive() {
        return indeterminateMode;
    }

    public boolean isPercentModeActive() {
        return percentMode;
    }

    public boolean isProgressOnly() {
        return progressOnly;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public int getStartsIn() {
        return startsIn;
    }

    public ProgressViewState getState() {
        return state;
    }
    
    /**
     * Reads back the superior label text; setState passes it to setText to refresh that label's
     * visibility.
     */
    public String getText() {
        return superiorLabel.getText().toString();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            // Posted so fitsOnOneLine reads the new width after layout; height-only changes are
            // ignored.
            post(() -> updateWideLayout());
        }
    }
    
    /**
     * Sets the given elapsed time.
     *
     * @param seconds the elapsed time, can be null to hide
     */
    public void setLocation(Location location) {
        this.location = location;
    }

    public void setElapsedTime(Integer seconds) {
        // A null argument maps to UNSET_VALUE, which stops elapsed time from being shown.
        int newElapsedTime = seconds != null ? seconds : UNSET_VALUE;

        if (elapsedTime == newElapsedTime) {
            return;
        }

        elapsedTime = newElapsedTime;
        updateLabels();
    }
    
    /**
     * Sets if the time is exact.
     *
     * @param exactTime <code>true</code> for exact time, <code>false</code> otherwise
     */
    public void setExactTime(boolean exactTime) {
        if (this.exactTime == exactTime) {
            return;
        }

        this.exactTime = exactTime;
        // Exact and non-exact formats differ in length, so the fit test is redone before the
        // labels are refreshed.
        wideLabels = fitsOnOneLine();
        updateLabels();
    }

    /**
     * Sets if the indeterminate mode is active.
     */
    public void setIndeterminateModeActive(boolean activate) {
        if (indeterminateMode == activate) {
            return;
        }

        indeterminateMode = activate;
        updateIndeterminateAnimation(activate);
        // Reapplies the stored right-label text, if any, after the mode change.
        setIndeterminateRightLabel(indeterminateRightText);
    }

    /**
     * Sets if percent mode is active.
     */
    public void setPercentModeActive(boolean activate) {
        if (percentMode == activate) {
            return;
        }

        percentMode = activate;
        updateLabels();
    }

    /**
     * Sets the progress value.
     */
    public void setProgress(int percent) {
        // Equal progress returns early; in percent mode a change also refreshes the labels that
        // show it.
        if (progressBar.getProgress() == percent) {
            return;
        }

        progressBar.setProgress(percent);
        // The content description carries the raw number for accessibility services.
        progressBar.setContentDescription(Integer.toString(percent));

        if (percentMode) {
            updateLabels();
        }
    }

    /**
     * When set to <code>true</code>(default is <code>false</code>), hides all text labels.
     */
    public void setProgressOnly(boolean progressOnly) {
        if (this.progressOnly == progressOnly) {
            return;
        }

        this.progressOnly = progressOnly;

        // Turning progressOnly on hides the four text labels at once; turning it off shows nothing
        // again until later setState or setText calls.
        if (progressOnly) {
            leftLabel.setVisibility(GONE);
            rightLabel.setVisibility(GONE);
            statusLabel.setVisibility(GONE);
            superiorLabel.setVisibility(GONE);
        }
    }

    /**
     * Sets the given remaining time.
     *
     * @param seconds the remaining time, can be null to hide
     */
    public void setRemainingTime(Integer seconds) {
        int newRemainingTime = seconds != null ? seconds : UNSET_VALUE;

        if (remainingTime == newRemainingTime) {
            return;
        }

        remainingTime = newRemainingTime;
        updateLabels();
    }

    /**
     * Sets when the current program starts.
     *
     * @param seconds time until the program starts
     */
    public void setStartsIn(int seconds) {
        if (startsIn == seconds) {
            return;
        }

        startsIn = seconds;

        // Status text updates at once only in DELAYED; otherwise the value is stored and used when
        // setState switches to DELAYED.
        if (state == ProgressViewState.PROGRESS_VIEW_STATE_DELAYED) {
            final String newText = resourceHelper.getFormattedString( R.string.content_program_starts_in_format
                                                                    , resourceHelper.formatTimeInterval(seconds));

            statusLabel.setText(seconds != UNSET_VALUE ? newText : "");
        }
    }

    /**
     * Sets the given progress view state.
     *
     * @param newState the new progress view state
     */
    public void setState(ProgressViewState newState) {
        // Same state returns early, so per-state setup such as status text runs once per
        // transition.
        if (state == newState) {
            return;
        }

        state = newState;
        // UNAVAILABLE collapses the whole view and makes the children INVISIBLE; any other state
        // shows it.
        setVisibility(newState != ProgressViewState.PROGRESS_VIEW_STATE_UNAVAILABLE ? View.VISIBLE : View.GONE);

        setChildVisibility(newState != ProgressViewState.PROGRESS_VIEW_STATE_UNAVAILABLE ? View.VISIBLE : View.INVISIBLE);
        // setChildVisibility may have shown an empty superior label, so the current text is passed
        // back through setText to hide it again if empty.
        setText(getText()); // Update visibility of description text.
        // PAUSED draws the whole view at half opacity.
        setAlpha(newState == ProgressViewState.PROGRESS_VIEW_STATE_PAUSED ? 0.5f : 1.0f);
        
        if (!progressOnly) {
            // Time labels are visible only while RUNNING or PAUSED, and the status label only in
            // DELAYED, ABORTING and FINISHED, coloured with the primary colour only for FINISHED;
            // updateLeftLabel below may still hide the left label.
            leftLabel.setVisibility(newState == ProgressViewState.PROGRESS_VIEW_STATE_RUNNING
                    || newState == ProgressViewState.PROGRESS_VIEW_STATE_PAUSED ? View.VISIBLE : View.INVISIBLE);
            rightLabel.setVisibility(leftLabel.getVisibility());
            statusLabel.setVisibility(newState == ProgressViewState.PROGRESS_VIEW_STATE_RUNNING
                    || newState == ProgressViewState.PROGRESS_VIEW_STATE_PAUSED
                    || newState == ProgressViewState.PROGRESS_VIEW_STATE_UNAVAILABLE ? View.INVISIBLE : View.VISIBLE);
            statusLabel.setTextColor(newState == ProgressViewState.PROGRESS_VIEW_STATE_FINISHED
                    ? resourceHelper.getThemeColor(R.attr.primaryColor) : resourceHelper.getThemeColor(R.attr.onBackgroundColor2));
        }

        // Change background of progressBar
        setAnimatedProgressBackground(newState == ProgressViewState.PROGRESS_VIEW_STATE_PAUSED); 

        switch (newState) {
            case PROGRESS_VIEW_STATE_DELAYED:
                // DELAYED shows the countdown when startsIn is set and sets the bar to 0 directly
                // on the ProgressBar.
                statusLabel.setText(startsIn != UNSET_VALUE ? resourceHelper.getFormattedString(R.string.content_program_starts_in_format,
                        resourceHelper.formatTimeInterval(startsIn)) : "");
                progressBar.setProgress(0);
                statusLabel.setGravity(Gravity.START);
                break;
            case PROGRESS_VIEW_STATE_FINISHED:
                statusLabel.setGravity(Gravity.END);
                statusLabel.setText(resourceHelper.getString(R.string.content_program_finished_label));
                break;
            case PROGRESS_VIEW_STATE_ABORTING:
                statusLabel.setGravity(Gravity.END);
                statusLabel.setText(resourceHelper.getString(R.string.content_program_aborting_label));
                break;
            case PROGRESS_VIEW_STATE_PAUSED:
                // PAUSED resets progress through setProgress, which also refreshes the labels in
                // percent mode.
                setProgress(0);
                break;
            case PROGRESS_VIEW_STATE_RUNNING:
                // Do nothing more.
                break;
            case PROGRESS_VIEW_STATE_UNAVAILABLE:
                // Do nothing more.
                break;
        }
        // Recomputes wideLabels from the current width and formats, then refreshes both labels so
        // each transition leaves the label text matching the stored times.
        wideLabels = fitsOnOneLine();
        updateLabels();
    }

    /**
     * Sets the superior description text.
     */
    public void setText(String text) {
        // In progressOnly mode the text is neither stored nor shown, so getText keeps returning
        // the label's earlier text.
        if (progressOnly) {
            return;
        }

        // Null or empty text collapses the superior label so it takes no space.
        final boolean textIsEmpty = text == null || text.equals("");
        superiorLabel.setVisibility(textIsEmpty ? GONE : View.VISIBLE);
        superiorLabel.setText(text);
    }
}
