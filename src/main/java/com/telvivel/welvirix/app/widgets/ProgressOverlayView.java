/*
 * Creates a full-size overlay, GONE until a caller shows it, that shows a spinning ActivitySpinner
 * and a text label on an underlay-coloured background. While visible it consumes every touch, so
 * views below it get none.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.utils.ResourceHelper;

public class ProgressOverlayView extends LinearLayout {

    private final ResourceHelper theme = AppBootstrapper.getInstance().getResourceHelper();

    private TextView labelView;

    public ProgressOverlayView(Context context) {
        super(context);
        initialize();
    }

    public ProgressOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ProgressOverlayView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        View.inflate(getContext(), R.layout.widgets_modal_view_progress_view, this);

        ((ActivitySpinner) findViewById(R.id.modal_view_progress_view_spinner)).setSpinning(true);
        labelView = findViewById(R.id.modal_view_progress_view_text);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(theme.getThemeColor(R.attr.underlayColor));
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true claims each touch sequence, keeping taps from reaching the views behind
        // the overlay.
        return true;
    }

    public void setProgressLabel(@Nullable String text) {
        // Passing null clears the label.
        labelView.setText(text);
    }
}
