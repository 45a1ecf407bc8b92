/*
 * A LinkButton that answers getDrawableId with the internal link icon.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;

import com.telvivel.welvirix.android.release.R;

public class InternalLinkButton extends LinkButton {

    public InternalLinkButton(final Context context) {
        super(context);
    }

    public InternalLinkButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public InternalLinkButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Drawable resource id given to the LinkButton base class.
     */
    @Override
    protected int getDrawableId() {
        return R.drawable.internal_link_icon;
    }

}
