/*
 * Text view for content descriptions that keeps the font style of ContentDescriptionView but shows
 * its text in gray3 instead of blue3.
 */
package com.telvivel.welvirix.app.modules.content.views;

import android.content.Context;
import android.util.AttributeSet;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.utils.ResourceHelper;

public class ContentDescriptionLightView extends ContentDescriptionView {

    private final ResourceHelper resourceHelper = AppContainer.getInstance().getResourceHelper();

    public ContentDescriptionLightView(final Context context) {
        super(context);
        applyStyle();
    }

    public ContentDescriptionLightView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    public ContentDescriptionLightView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle();
    }

    private void applyStyle() {
        // This runs after the parent constructor has already applied blue3, so this color replaces
        // it. resourceHelper is set by then because field initializers run right after super
        // returns.
        setTextColor(resourceHelper.getColor(R.color.gray3));
    }
}
