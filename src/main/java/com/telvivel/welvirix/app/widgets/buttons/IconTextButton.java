/*
 * A text button with an icon whose tint follows the text color state list, and an icon taken from
 * an IconTextButtonModel. The default text colors come from the hcblue selector, set after the
 * base constructors unless a tint was already set. Each new icon from the view model replaces the
 * image and gets the current tint again.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.telvivel.welvirix.android.release.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IconTextButton extends TextButton<IconTextButtonModel> {

    private boolean          multiLine = false;
    /**
     * Stays null until setTextColorStateList gets a non-zero id; applyDefaults only sets the
     * default colors while it is null.
     */
    private ColorStateList tintList;
    protected ImageView iconView;

    public IconTextButton(Context context) {
        super(context);
        applyDefaults();
    }

    public IconTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaults();
    }

    public IconTextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyDefaults();
    }

    /**
     * isSingleLine is protected, so subclasses can override it to skip forcing a single line.
     */
    private void applyDefaults() {
        if (this.tintList == null) {
            setTextColorStateList(R.color.hcblue_text_selector);
        }
        if (isSingleLine()) {
            setLines(1);
        }
    }

    /**
     * Tints only when both a tint list and a drawable are present.
     */
    private void applyIconTint() {
        if ((this.tintList != null) && (this.iconView.getDrawable() != null)) {
            this.iconView.setImageTintList(this.tintList);
        }
    }

    private void setDrawable(final Drawable drawable) {
        this.iconView.setImageDrawable(drawable);
        applyIconTint();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widgets_buttons_enum_icon_button;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        this.iconView = findViewById(R.id.widgets_buttons_enum_icon_button_icon);
    }

    /**
     * The base only reaches direct children, so the icon is pressed explicitly too; the null check
     * covers calls before bindViews has assigned it.
     */
    @Override
    public void setPressed(boolean isPressed) {
        super.setPressed(isPressed);

        if (this.iconView != null) {
            this.iconView.setPressed(isPressed);
        }
    }

    @Override
    protected void bindViewModel() {
        super.bindViewModel();
        // Added after the base bind, because the base first calls unbindAll, which would drop a
        // binding made earlier.
        this.subscriptions.subscribeBindingOn(this.viewModel.getIcon(), this::setDrawable, Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    protected Drawable getDrawable() {
        return this.iconView.getDrawable();
    }

    /**
     * Stores the same color state list as the icon tint, so the icon and text change color
     * together.
     */
    @Override
    public void setTextColorStateList(@ColorRes final int attr) {
        super.setTextColorStateList(attr);

        if (attr != 0) {
            this.tintList = ContextCompat.getColorStateList(getContext(), attr);

            applyIconTint();
        }
    }

    protected boolean isSingleLine() {
        return !this.multiLine;
    }

}
