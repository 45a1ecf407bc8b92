/*
 * Measures like a normal ImageView, then sets its height to the measured width times ratio, so a
 * ratio of 0.5 on a view 300 pixels wide gives a height of 150. Every constructor calls init,
 * which sets the ratio to 1 and so makes a square.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ContentPreviewImageView extends ImageView {
    private float ratio;

    public ContentPreviewImageView(Context context) {
        super(context);
        init();
    }

    public ContentPreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContentPreviewImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        ratio = 1.0f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int size = (int) (getMeasuredWidth() * ratio);

        setMeasuredDimension(getMeasuredWidth(), size);
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * A new ratio takes effect at the next measure pass; this setter does not request one.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
