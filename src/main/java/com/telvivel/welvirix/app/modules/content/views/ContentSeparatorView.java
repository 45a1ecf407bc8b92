/*
 * A LinearLayout that, unless layout params are already set, sizes itself to the parent's full
 * width and a height of dimens.toPixels(2). Each of the three constructors calls initLayout after
 * super.
 */
package com.telvivel.welvirix.app.modules.content.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.utils.ResourceHelper;

public class ContentSeparatorView extends LinearLayout {
    /**
     * Field initializers run after the super constructor returns, so dimens is set before any
     * constructor body calls initLayout.
     */
    private final ResourceHelper dimens = AppBootstrapper.getInstance().getAppVersionProvider();

    public ContentSeparatorView(Context context) {
        super(context);
        initLayout();
    }

    protected void initLayout() {
        if (getLayoutParams() == null) {
            setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimens.toPixels(2)));
            requestLayout();
        }
    }

    public ContentSeparatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public ContentSeparatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }
}
