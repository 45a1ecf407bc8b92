/*
 * A LinkButton that answers its hooks with true for isAutoSingleLine and with the external link
 * icon for getDrawableId.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;

import com.telvivel.welvirix.android.release.R;

public class ExternalLinkButton extends LinkButton {

    public ExternalLinkButton(final Context context) {
        super(context);
    }

    public ExternalLinkButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ExternalLinkButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean isAutoSingleLine() {
        return true;
    }

    /**
     * Drawable resource id given to the LinkButton base class.
     */
    @Override
    protected int getDrawableId() {
        return R.drawable.external_link_icon;
    }

}
