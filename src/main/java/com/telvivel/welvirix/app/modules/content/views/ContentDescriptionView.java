/*
 * Text view that gives content descriptions the font_roboto_light_15 text appearance and the blue3
 * color, whichever of the three constructors creates it.
 */
package com.telvivel.welvirix.app.modules.content.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.utils.ResourceHelper;

public class ContentDescriptionView extends TextView {
    private ResourceHelper resourceHelper;

    public ContentDescriptionView(final Context context) {
        super(context);
        // This must be assigned before applyStyle, which reads it for the color, so each
        // constructor repeats the same pair of steps in this order.
        resourceHelper = AppContainer.getInstance().getResourceHelper();
        applyStyle();
    }

    public ContentDescriptionView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        resourceHelper = AppContainer.getInstance().getResourceHelper();
        applyStyle();
    }

    public ContentDescriptionView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resourceHelper = AppContainer.getInstance().getResourceHelper();
        applyStyle();
    }

    private void applyStyle() {
        // The appearance is applied before the color because a text appearance can carry its own
        // text color; setting blue3 afterwards makes blue3 win.
        setTextAppearance(getContext().getApplicationContext(), R.style.font_roboto_light_15);
        setTextColor(resourceHelper.getColor(R.color.blue3));
    }

}
