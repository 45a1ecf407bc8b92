/*
 * Builds a round button from a text button whose layout also holds an icon image and a fillable
 * circle. Styled attributes and view-model observables both feed the same setters for icon, icon
 * tint, border colour and fill colour. These setters use iconView and circleView, so bindViews
 * must have found both views before any of them runs. The icon tint is kept in a field so it can
 * be reapplied each time a new drawable arrives.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.ColorRes;
import androidx.core.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.component_views.FillableCircleView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RoundButton extends TextButton<RoundButtonModel> {

    /**
     * Null until a non-zero resource is set; updateIconTint reads it again whenever the drawable
     * changes.
     */
    private ColorStateList iconColorStateList;
    private ImageView iconView;
    private FillableCircleView circleView;

    public RoundButton(Context context) {
        super(context);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void applyAttributes(TypedArray a) {
        super.applyAttributes(a);
        // A missing attribute yields resource id 0. The border and icon-tint setters ignore 0, but
        // the fill setter passes it on unchanged.
        setDrawable(resources.getDrawableById(a.getResourceId(3, 0)));
        setBorderColorStateList(a.getResourceId(1, 0));
        setBackgroundColorStateList(a.getResourceId(0, 0));
        setIconColorStateList(a.getResourceId(4, 0));
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        iconView = (ImageView) findViewById(R.id.widgets_buttons_image_icon);

        // Stops at once with a named id when a subclass layout lacks the view, rather than failing
        // later inside a setter.
        if (iconView == null) {
            throw new NullPointerException("Button extending RoundButton has not specified a ImageView with id: " +
                    "R.id.widgets_buttons_image_icon.");
        }

        circleView = (FillableCircleView) findViewById(R.id.widgets_buttons_roundbutton_circle);
        if (circleView == null) {
            throw new NullPointerException("Button extending RoundButton has not specified a ImageView with id: " +
                    "R.id.widgets_buttons_roundbutton_circle.");
        }
    }

    @Override
    public void setText(String text) {
        super.setText(text);

        // Null or empty text makes the label GONE, so it takes no space, as on an icon-only
        // button.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void bindViewModel() {
        super.bindViewModel();

        // Without a view model no bindings are made and the attribute values stay in place.
        if (viewModel != null) {
            // Each value is computed on a background scheduler and delivered on the main thread. A
            // null value is skipped so the current colour stays.
            subscriptions.subscribeBindingOn(viewModel.getBackgroundColorStateList(), integer -> {
                if (integer != null) {
                    setBackgroundColorStateList(integer);
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread());

            subscriptions.subscribeBindingOn(viewModel.getBorderColorStateList(), integer -> {
                if (integer != null) {
                    setBorderColorStateList(integer);
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread());

            // Unlike the colour bindings, a null icon is passed through and clears the image.
            subscriptions.subscribeBindingOn(viewModel.getIcon(), this::setDrawable, Schedulers.computation(),
                    AndroidSchedulers.mainThread());

            subscriptions.subscribeBindingOn(viewModel.getIconColorStateList(), integer -> {
                if (integer != null) {
                    setIconColorStateList(integer);
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread());
        }
    }

    public void setDrawable(final Drawable drawable) {
        // The image is set before the tint is updated, so the tint is applied to the new drawable.
        iconView.setImageDrawable(drawable);
        updateIconTint();
    }

    public void setIconColorStateList(@ColorRes int colorStateList) {
        // A 0 id is ignored and the previous tint is kept.
        if (colorStateList != 0) {
            iconColorStateList = resources.getColorStateList(colorStateList);
            updateIconTint();
        }
    }

    public void setBorderColorStateList(@ColorRes int colorStateList) {
        if (colorStateList != 0) {
            circleView.setBorderColorStateList(colorStateList);
        }
    }

    @Override
    public void setBackgroundColorStateList(@ColorRes int colorStateList) {
        // Unlike the border setter, this passes 0 on to the circle unchecked.
        circleView.setFillColorStateList(colorStateList);
    }

    private void updateIconTint() {
        // The tint waits until both a drawable and colours exist, so whichever of the two arrives
        // second applies it.
        if (iconColorStateList != null && iconView.getDrawable() != null) {
            // API 21 and later can tint the view itself; older versions tint a wrapped copy of the
            // drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                iconView.setImageTintList(iconColorStateList);
            } else {
                // The wrapped drawable is tinted and set back on the view.
                final Drawable wrappedIcon = DrawableCompat.wrap(iconView.getDrawable());
                DrawableCompat.setTintList(wrappedIcon, iconColorStateList);
                iconView.setImageDrawable(wrappedIcon);
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        // This layout must contain both ids that bindViews looks up.
        return R.layout.widgets_buttons_round_button;
    }
}
