/*
 * Specialises the link button to show the share icon and to leave the text free of the automatic
 * one-line limit.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;

import com.telvivel.welvirix.android.release.R;

public class ShareButton extends LinkButton {

    public ShareButton(Context context) {
        super(context);
    }

    public ShareButton(Context context, AttributeSet attrs) {
        super (context, attrs);
    }

    public ShareButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super (context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isAutoSingleLine() {
        return false;
    }

    @Override
    protected int getDrawableId() {
        return R.drawable.share_icon_android;
    }
}
