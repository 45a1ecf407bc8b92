package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telvivel.welvirix.android.release.R;

/**
 * Visual indicator in the key visual header for a coffee maker's dual bean container; its image
 * comes from the appliance's playlist status.
 */
public class DualBeanContainerIndicator extends ImageView {
    public DualBeanContainerIndicator(Context context) {
        super(context);
        initialize();
    }

    public DualBeanContainerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public DualBeanContainerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        setId(R.id.key_visual_indicator_dual_bean_container);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    /**
     * Alpha 0.4 marks the disabled state, as for the other header indicators.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        setAlpha(enabled ? 1.0f : 0.4f);
    }
}
