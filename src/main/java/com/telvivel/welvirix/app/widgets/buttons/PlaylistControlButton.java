package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DeviceInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Button with an image, and on tablets also a text label and a spacer view; the label-only members
 * do nothing or fail on phones, where labelView stays null.
 */
public class PlaylistControlButton extends com.telvivel.welvirix.app.widgets.buttons.Button {

    private static final Logger LOG = LoggerFactory.getLogger(PlaylistControlButton.class);

    /**
     * Animation duration in milliseconds.
     */
    private static final int DEFAULT_DURATION = 300;

    private View spaceView;
    protected TextView labelView;
    private ImageView imageView;

    public PlaylistControlButton(Context context) {
        super(context);
    }

    public PlaylistControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaylistControlButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // On tablets, a button whose height wraps its content sets the spacer's weight to 0 before
        // measuring; the weight is never put back.
        if (DeviceInfo.isTablet(getContext())) {
            // Drop the space view's weight when the button height wraps its content
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // The cast requires the spacer to sit inside a LinearLayout.
                LinearLayout.LayoutParams spaceParams = (LinearLayout.LayoutParams) spaceView.getLayoutParams();
                if (spaceParams != null && spaceParams.weight != 0f) {
                    spaceParams.weight = 0f;
                }
            }
        }
        // This must come last so the changed weight is used in this measure pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        imageView.setEnabled(enabled);

        // labelView exists only on tablets.
        if (DeviceInfo.isTablet(getContext())) {
            labelView.setEnabled(enabled);
        }
    }

    @Override
    protected void bindViews() {
        // The spacer and label are looked up only on tablets, so they stay null on phones.
        imageView = (ImageView) findViewById(R.id.widgets_playlist_control_button_image);
        if (DeviceInfo.isTablet(getContext())) {
            // The spacer is found under this id as it stands.
            spaceView = findViewById(R.id.widwidgets_playlist_control_button_space_view);
            labelView = (TextView) findViewById(R.id.widgets_playlist_control_button_label);
        }
    }

    @Override
    protected void applyAttributes(TypedArray attr) {
        super.applyAttributes(attr);
        // Attribute indexes: 6 is the font style, 5 the text, 3 the image; a missing resource id
        // gives 0, and setFontStyle ignores 0.
        setFontStyle(attr.getResourceId(6, 0));
        setText(attr.getString(5));
        setImage(attr.getResourceId(3, 0));
    }

    /**
     * This accesses labelView without a null check, so it needs a tablet label view.
     */
    protected void setTextColor(@ColorRes int color) {
        if (color != 0) {
            labelView.setTextColor(resources.getColor(color));
        }
    }

    /**
     * Zero means no color and leaves the label as it is.
     */
    public void setTextColorStateList(@ColorRes int color) {
        if (color != 0) {
            labelView.setTextColor(resources.getColorStateList(color));
        }
    }

    public void setTextColorStateList(ColorStateList list) {
        if (list != null) {
            labelView.setTextColor(list);
        }
    }

    public void setText(String text) {
		// Null text is ignored, and so is any text on phones, where there is no label.
		if ((labelView != null) && (text != null)) {
            labelView.setText(text);
		}
    }

    public String getText() {
        // This accesses labelView without a null check, so it needs a tablet label view.
        return labelView.getText().toString();
    }

    public void setFontStyle(@StyleRes int style) {
        if (style != 0 && labelView != null) {
            labelView.setTextAppearance(getContext(), style);
        }
    }

    /**
     * Defines the opacity of the label text value. {@code alpha} values range from 0 to 1, with 0 being completely
     * transparent and 1 being opaque.
     * <p>
     * This change will be applied instantly, without animation.
     * 
     * @param alpha
     *            defines the opacity of the label text value
     */
    public void setTextAlpha(float alpha) {
        setTextAlpha(alpha, false);
    }

    /**
     * Defines the opacity of the label text value. {@code alpha} values range from 0 to 1, with 0 being completely
     * transparent and 1 being opaque.
     * <p>
     * Use default animation duration. {@link PlaylistControlButton#DEFAULT_DURATION}
     * 
     * @param alpha
     *            defines the opacity of the label text value
     * @param animated
     *            if the change should be animated or not
     */
    public void setTextAlpha(float alpha, boolean animated) {
        setTextAlpha(alpha, animated, DEFAULT_DURATION);
    }

    /**
     * Defines the opacity of the label text value. {@code alpha} values range from 0 to 1, with 0 being completely
     * transparent and 1 being opaque.
     * 
     * @param alpha
     *            defines the opacity of the label text value
     * @param animated
     *            if the change should be animated or not
     * @param duration
     *            defines the animation duration
     */
    public void setTextAlpha(float alpha, boolean animated, int duration) {
		if (labelView != null) {
            if (animated) {
                // The animated path starts from the label's current alpha and ends at the new one.
                labelView.animate().alpha(alpha).setDuration(duration).start();
            } else {
                labelView.setAlpha(alpha);
            }
        }
    }

    public void setImage(@DrawableRes int drawable) {
        // The drawable from this resource goes straight into the image view.
        setImage(resources.getDrawableById(drawable));
    }

    public void setImage(Drawable image) {
		if (imageView != null) {
            imageView.setImageDrawable(image);
        }
    }

    /**
     * Changes the button image scale. The image will be scaled according to {@code scale} factor with the original size
     * of the {@code button}.
     * 
     * @param scale
     *            defines the scale factor to be applied
     */
    public void setImageScale(float scale) {
        setImageScale(scale, false);
    }

    /**
     * Changes the button image scale. The image will be scaled according to {@code scale} factor with the original size
     * of the {@code button}.<br>
     * Apply an animation for xAxis and yAxis value change. <br>
     * Use default animation duration. {@link PlaylistControlButton#DEFAULT_DURATION}
     * 
     * @param scale
     *            defines the scale factor to be applied
     * @param animated
     *            if the change should be animated or not
     */
    public void setImageScale(float scale, boolean animated) {
        setImageScale(scale, animated, DEFAULT_DURATION);
    }

    /**
     * Changes the button image scale. The image will be scaled according to {@code scale} factor with the original size
     * of the {@code button}.<br>
     * Apply an animation for xAxis and yAxis value change.
     * 
     * @param scale
     *            defines the scale factor to be applied
     * @param animated
     *            if the change should be animated or not
     * @param duration
     *            defines the animation duration
     */
    public void setImageScale(float scale, boolean animated, int duration) {
		if (imageView != null) {
            if (animated) {
				// Both axes get the same factor; 1 is the original size.
				imageView.animate().setDuration(duration).scaleX(scale).scaleY(scale).start();
            } else {
				imageView.setScaleX(scale);
				imageView.setScaleY(scale);
            }

        }
    }

    /**
     * Returns the scale factor applied to the image.
     * 
     * @return the scale factor applied to the image, or -1 if there is no image view
     */
    public float getImageScale() {
		if (imageView != null) {
            // X and Y scale are always set together here, so the X scale stands for both.
            return imageView.getScaleX();
        }
        return -1;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widgets_playlist_control_button;
    }

}
