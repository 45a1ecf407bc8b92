/*
 * Shows a stopwatch icon with an elapsed-time label. The label is visible, and the view and icon
 * selected, only while the text is non-empty and the view is enabled; refreshLabel recomputes this
 * whenever the text or the enabled state changes. A disabled view is also dimmed to 40% opacity.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

public class StopWatchIndicator extends RelativeLayout {
    private ImageView icon;
    private TextView label;
    private String elapsedTimeText = "";

    protected ResourceHelper resourceHelper = AppContainer.getInstance().getResourceHelper();

    public StopWatchIndicator(Context context) {
        super(context);
        initViews();
    }

    public StopWatchIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StopWatchIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.widgets_stop_watch_indicator, this);
        icon = (ImageView) findViewById(R.id.widgets_stop_watch_indicator_image_view);
        label = (TextView) findViewById(R.id.widgets_stop_watch_indicator_text_view);

        // Every instance gets this same fixed id.
        setId(R.id.key_visual_indicator_stop_watch);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setSelected(boolean selected) {
        // Selection is mirrored onto the icon, so its selected-state drawable follows the label
        // state.
        super.setSelected(selected);
        icon.setSelected(selected);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        icon.setEnabled(enabled);
        label.setEnabled(enabled);
        // refreshLabel runs afterwards because label visibility depends on the new enabled state.
        setAlpha(enabled ? 1.0f : 0.4f);
        refreshLabel();
    }

    public void setElapsedTimeText(String elapsedTimeText) {
        // Unchanged text skips the refresh.
        if (!this.elapsedTimeText.equals(elapsedTimeText)) {
            this.elapsedTimeText = elapsedTimeText;
            refreshLabel();
        }
    }

    private void refreshLabel() {
        if (!"".equals(elapsedTimeText) && isEnabled()) {
            label.setText(elapsedTimeText);
            label.setVisibility(VISIBLE);
            // setSelected also marks the icon selected.
            setSelected(true);
        } else {
            label.setText("");
            label.setVisibility(GONE);
            setSelected(false);
        }
    }

    /**
     * Expects a color resource id rather than a color value, because it is resolved through
     * resourceHelper.
     */
    public void setColor(int color) {
        label.setTextColor(resourceHelper.getColor(color));
        DrawableUtils.tintDrawable(icon.getDrawable(), resourceHelper.getColor(color));
    }

    /**
     * Only toggles visibility; the text and selection stay, and the next refreshLabel overrides
     * this.
     */
    public void setActive(boolean active) {
        label.setVisibility(active ? VISIBLE : GONE);
    }

    public void setIcon(Drawable drawable) {
        // The icon is always tinted with the light1 color resource; setColor can retint it
        // afterwards.
        icon.setImageDrawable(DrawableUtils.tintDrawable(drawable, resourceHelper.getColor(R.color.light1)));
    }

    public String getElapsedTime() {
        return elapsedTimeText;
    }
}
