/*
 * A full-size overlay holding an always-spinning ActivitySpinner and a text label, with the
 * children centred on a background colour taken from resources. It starts hidden, so a caller
 * makes it visible to show progress and sets the text with setProgressLabel. While visible it
 * consumes every touch, so views beneath it receive none.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.utils.ResourceHelper;

public class ModalViewProgressView extends LinearLayout {
    private TextView labelView;
    /**
     * Initialised at its declaration, which runs before the constructor bodies, so initialize can
     * already use it.
     */
    private final ResourceHelper resources = AppContainer.getInstance().getResourceHelper();

    public ModalViewProgressView(Context context) {
        super(context);
        initialize();
    }

    public ModalViewProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ModalViewProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        inflate(getContext(), R.layout.widgets_modal_view_progress_view, this);
        ActivitySpinner spinner = (ActivitySpinner) findViewById(R.id.modal_view_progress_view_spinner);
        // The spinner is started here and this class never stops it.
        spinner.setSpinning(true);

        this.labelView = (TextView) findViewById(R.id.modal_view_progress_view_text);

        // Layout params are set to match the parent in both directions so the overlay covers its
        // container.
        ModalViewProgressView.this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ModalViewProgressView.this.setBackgroundColor(resources.getColor(R.color.blue3_80_percent));
        ModalViewProgressView.this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        ModalViewProgressView.this.setOrientation(VERTICAL);

        // Hidden until a caller changes its visibility.
        ModalViewProgressView.this.setVisibility(GONE);
    }

    public void setProgressLabel(String progressLabel) {
        this.labelView.setText(progressLabel);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event consumes all touches that reach the overlay.
        return true;
    }
}
