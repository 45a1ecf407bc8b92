/*
 * Button that shows a single image: bindViews looks up the image view by id in the inflated
 * layout, and setDrawable replaces its drawable.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telvivel.welvirix.android.release.R;

public class DrawableButton extends Button {

    protected ImageView icon;

    public DrawableButton(Context context) {
        super(context);
    }

    public DrawableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void bindViews() {
        icon = (ImageView) findViewById(R.id.widgets_buttons_image_icon);
        // Any subclass that overrides getLayoutResource must keep an ImageView with this id, or
        // binding throws here instead of failing later in setDrawable.
        if (icon == null) {
            throw new NullPointerException("DrawableButton extending Button has not specified a ImageView with id: "
                    + "R" + "." + "id" + "." + "widgets_buttons_image_icon" + ".");
        }
    }

    public void setDrawable(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widgets_buttons_image_button;
    }
}
