/*
 * A text button with an indicator icon that shows whether some content is expanded. It starts
 * collapsed, showing the expand icon, and setExpanded switches to the collapse icon and back. The
 * state is only stored and shown here; it does not change on clicks.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.telvivel.welvirix.android.release.R;

public class ExpandButton extends TextButton {

    private boolean    expanded = false;
    private Drawable   collapseIcon;
    private Drawable   expandIcon;
    /**
     * Bound in bindViews during the base constructor, so it has no field initializer.
     */
    private ImageView indicatorView;

    public ExpandButton(Context context) {
        super(context);
        applyStyle();
    }

    public ExpandButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    public ExpandButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStyle();
    }

    /**
     * Runs after the base constructors, once indicatorView is bound, and loads both icons before
     * the expand icon is shown.
     */
    private void applyStyle() {
        this.expandIcon = this.resources.getDrawableById(R.drawable.button_expand_indicator_enabled);
        this.collapseIcon = this.resources.getDrawableById(R.drawable.button_close_indicator_enabled);
        setFontStyle(R.style.font_body);
        // The text colors come from the blue3 selector, so they follow the view's state.
        this.textView.setTextColor(ContextCompat.getColorStateList(this.getContext(), R.color.blue3_text_selector));
        this.indicatorView.setImageDrawable(expandIcon);
        setLines(1);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        this.indicatorView = findViewById(R.id.widgets_buttons_expand_button_toggle_icon);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widgets_buttons_expand_button;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void setExpanded(boolean expanded) {
        // Setting the current value again does nothing.
        if (this.expanded != expanded) {
            this.expanded = expanded;
            if (expanded) {
                this.indicatorView.setImageDrawable(collapseIcon);
            } else {
                this.indicatorView.setImageDrawable(expandIcon);
            }
        }
    }

}
