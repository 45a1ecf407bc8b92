/*
 * Shows the status of an operation as a text label, an optional icon, and a busy spinner that can
 * be turned on. Callers register a text for each OperationState with setText and then call
 * setState. setState switches the icon and spinner only when the state actually changes, but it
 * always shows the text registered for the current state. The view starts in the UNDEFINED state,
 * with no icon and no text set.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.HashMap;

/**
 * A linear layout showing a label and a suitable image depending on the state.
 */
public class FeedbackView extends LinearLayout {
    /**
     * Text for each state. setText stores an empty string in place of null, and a state with no
     * entry makes setState show null.
     */
    private final HashMap<OperationState, String> texts = new HashMap<>();
    private ImageView icon;
    private TextView label;
    private ActivitySpinner spinner;
    private ResourceHelper resources = AppContainer.getInstance().getResourceHelper();
    private OperationState state;
    /**
     * Read only inside setState, so changing it takes effect at the next real state change.
     */
    private boolean showBusyIndicator = false;

    public FeedbackView(final Context context) {
        super(context);
        this.state = OperationState.UNDEFINED;
        initViews();
    }

    public FeedbackView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.state = OperationState.UNDEFINED;
        initViews();
    }

    public FeedbackView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.state = OperationState.UNDEFINED;
        initViews();
    }

    private void initViews() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.widgets_operation_feedback_view, this);
        // Replaces any layout params set before this point with wrap-content in both directions.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(HORIZONTAL);
        icon = (ImageView) findViewById(R.id.widgets_feedback_view_image_view);
        label = (TextView) findViewById(R.id.widgets_feedback_view_text_view);
        spinner = (ActivitySpinner) findViewById(R.id.widgets_feedback_view_activity_spinner);
    }

    public void setShowBusyIndicator(final boolean show) {
        this.showBusyIndicator = show;
    }

    public void setState(final OperationState state) {
        // Setting the same state again skips the spinner and icon updates but still refreshes the
        // label below.
        if (this.state != state) {
            this.state = state;

            // The spinner turns only for RUNNING, and only when the busy indicator is enabled.
            spinner.setSpinning(this.state == OperationState.RUNNING && showBusyIndicator);

            switch (this.state) {
                case SUCCEEDED:
                    icon.setImageDrawable(resources.getDrawableById(R.drawable.check_mark_icon));
                    icon.setVisibility(VISIBLE);
                    break;
                case FAILED:
                    icon.setImageDrawable(resources.getDrawableById(R.drawable.error_mark_icon));
                    icon.setVisibility(VISIBLE);
                    break;
                // Every state other than SUCCEEDED and FAILED, including RUNNING and UNDEFINED,
                // clears the icon and removes it from layout.
                default:
                    icon.setImageDrawable(null);
                    icon.setVisibility(GONE);
                    break;
            }
        }
        label.setText(texts.get(state));
    }

    public void setText(final String label, final OperationState state) {
        texts.put(state, label == null ? "" : label);
        // The label changes right away only if the text is for the current state. Texts for other
        // states are shown when setState switches to them.
        if (this.state == state) {
            this.label.setText(label);
        }
    }
}
