/*
 * Turns an ImageView into a two-state toggle: each click flips the active flag through setActive,
 * which swaps in the image set for the new state and reports the state to an optional listener.
 * Each state can be given a bitmap, a drawable or a resource id. Setting these only stores them;
 * the displayed image changes on the next setActive call.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ToggleImageView extends ImageView {
    public interface OnStateChangedListener {
        void onStateChanged(boolean active);
    }

    /**
     * False after construction, and this class applies no image until the first setActive call or
     * click.
     */
    private boolean active;

    private Drawable activeImageDrawable;
    private int activeImageResId;
    private Bitmap activeImageBitmap;

    private Drawable defaultImageDrawable;
    private int defaultImageResId;
    private Bitmap defaultImageBitmap;
    /**
     * Optional; setActive skips the callback while it is null.
     */
    private OnStateChangedListener stateListener;

    public ToggleImageView(Context context) {
        super(context);
        setupClickListener();
    }

    public ToggleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupClickListener();
    }

    public ToggleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupClickListener();
    }

    /**
     * Runs the image swap and the listener on every call, even when the new state equals the
     * current one.
     */
    public void setActive(boolean active) {
        this.active = active;

        if (active) {
            showActiveImage();
        } else {
            showDefaultImage();
        }

        if (stateListener != null) {
            stateListener.onStateChanged(active);
        }
    }

    private void setupClickListener() {
        // Installed by every constructor. A later setOnClickListener call from outside replaces
        // it, and the view then stops toggling on click.
        setOnClickListener(view -> setActive(!isActive()));
    }

    private void showActiveImage() {
        // A bitmap wins over a drawable, which wins over a resource id. A resource id of 0 counts
        // as unset, and with nothing set the current image stays as it is.
        if (activeImageBitmap != null) {
            setImageBitmap(activeImageBitmap);
        } else if (activeImageDrawable != null) {
            setImageDrawable(activeImageDrawable);
        } else if (activeImageResId != 0) {
            setImageResource(activeImageResId);
        }
    }

    private void showDefaultImage() {
        // Same precedence as showActiveImage, read from the default-state fields.
        if (defaultImageBitmap != null) {
            setImageBitmap(defaultImageBitmap);
        } else if (defaultImageDrawable != null) {
            setImageDrawable(defaultImageDrawable);
        } else if (defaultImageResId != 0) {
            setImageResource(defaultImageResId);
        }
    }

    public boolean isActive() {
        return active;
    }

    public int getActiveImageResId() {
        return activeImageResId;
    }

    public void setActiveImageResId(int activeImageResId) {
        this.activeImageResId = activeImageResId;
    }

    public Drawable getActiveImageDrawable() {
        return activeImageDrawable;
    }

    public void setActiveImageDrawable(Drawable activeImageDrawable) {
        this.activeImageDrawable = activeImageDrawable;
    }

    public Bitmap getActiveImageBitmap() {
        return activeImageBitmap;
    }

    public void setActiveImageBitmap(Bitmap activeImageBitmap) {
        this.activeImageBitmap = activeImageBitmap;
    }

    public int getDefaultImageResId() {
        return defaultImageResId;
    }

    public void setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
    }

    public Drawable getDefaultImageDrawable() {
        return defaultImageDrawable;
    }

    public void setDefaultImageDrawable(Drawable defaultImageDrawable) {
        this.defaultImageDrawable = defaultImageDrawable;
    }

    public Bitmap getDefaultImageBitmap() {
        return defaultImageBitmap;
    }

    public void setDefaultImageBitmap(Bitmap defaultImageBitmap) {
        this.defaultImageBitmap = defaultImageBitmap;
    }

    public void setStateListener(OnStateChangedListener stateListener) {
        this.stateListener = stateListener;
    }
}
