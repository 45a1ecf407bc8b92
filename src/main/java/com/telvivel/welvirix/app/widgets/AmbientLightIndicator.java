/*
 * An ImageView for the ambient light indicator. On creation it gives itself a fixed key id and the
 * CENTER_INSIDE scale type, which shrinks a large image to fit but never enlarges it. When
 * disabled, it fades to 40% opacity.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telvivel.welvirix.android.release.R;

/**
 * Visual indicator for the ambient light.
 */
public class AmbientLightIndicator extends ImageView {
    public AmbientLightIndicator(Context context) {
        super(context);
        initialize();
    }

    public AmbientLightIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public AmbientLightIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * All three constructors run this, so the id and scale type apply however the view is created.
     * The fixed id replaces any id from XML.
     */
    private void initialize() {
        setId(R.id.key_visual_indicator_ambient_light);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Alpha applies to the whole view, so the image is dimmed along with its enabled state.
        super.setEnabled(enabled);

        // display enabled indicator: opaque if enabled; semitransparent if disabled
        setAlpha(enabled ? 1.0f : 0.4f);
    }
}
