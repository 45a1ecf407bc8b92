/*
 * Builds an up-navigation button from a layout holding an arrow image and a settable left icon.
 * getLayoutResource names the layout, bindViews finds both images, setupStyle pads evenly and
 * tints the arrow, and setIcon swaps the left icon.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DrawableUtils;

public class NavigateUpButton extends Button {

    /**
     * Has no initialiser, so a value set by bindViews during the superclass constructor survives
     * this class's field initialisation.
     */
    private ImageView arrowIcon;
    private ImageView leftIcon;

    public NavigateUpButton(Context context) {
        super(context);
        setupStyle();
    }

    public NavigateUpButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupStyle();
    }

    public NavigateUpButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupStyle();
    }

    /**
     * Needs arrowIcon already bound by bindViews; it tints the arrow's current drawable light1.
     */
    protected void setupStyle() {
        int xsmallSpace = resources.getDimension(R.dimen.space_xs);
        setPadding(xsmallSpace, xsmallSpace, xsmallSpace, xsmallSpace);
        arrowIcon.setImageDrawable(DrawableUtils.tintDrawable(arrowIcon.getDrawable(), resources.getColor(R.color.light1)));
    }

    @Override
    protected void bindViews() {
        arrowIcon = (ImageView) findViewById(R.id.widgets_buttons_navigateupbutton_left_icon_arrow);
        leftIcon = (ImageView) findViewById(R.id.widgets_buttons_navigateupbutton_left_icon);
    }

    public void setIcon(@DrawableRes int icon) {
        Drawable drawable = resources.getDrawableById(icon);
        // A null drawable leaves the current icon; mutate keeps state changes on this icon from
        // reaching other users of the same drawable.
        if (drawable != null) {
            leftIcon.setImageDrawable(drawable.mutate());
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widgets_buttons_navigateup_button;
    }
}
