/*
 * Draws a battery gauge whose inner fill covers a share of the width set by `level`, in percent,
 * cut to a battery shape taken from a mask bitmap. Setting `level` or the connected flag triggers
 * a redraw. Each `onDraw` clears an offscreen buffer the size of the mask, paints the fill
 * rectangle into it and keeps only the pixels under the mask. It then draws the buffer, the tinted
 * outline and, when connected, the connected icon, all centered in the view. The buffer and mask
 * are built once at construction, so the fill keeps the mask bitmap's pixel size whatever size the
 * view is measured to.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.AppStyleables;
import com.telvivel.welvirix.app.utils.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

public class BatteryStatusView extends View {

    private final ResourceHelper themeResolver = AppBootstrapper.getInstance().getAppVersionProvider();

    /**
     * Indicates current charge level in percent.
     */
    public final BaseProperty<Float> level = new ValueProperty<Float>(0f) {
        @Override
        public void set(Float value) {
            super.set(value);
            // Invalidates the outer view so each new level is redrawn. Values are not clamped
            // here: above 100 the fill rectangle runs past the buffer and is cut off at the bitmap
            // edge.
            BatteryStatusView.this.invalidate();
        }
    };

    /**
     * Used for the fill when not connected and as the tint of both icons. It is read from the
     * first styleable entry, with the theme's onPrimaryColor as fallback.
     */
    @ColorInt
    private int fillColor;

    private Bitmap outputBitmap;
    private Canvas outputCanvas;
    private Bitmap maskBitmap;
    private Drawable outlineIcon;
    private Drawable connectedIcon;
    private boolean connected;

    private final Paint fillPaint = new Paint();
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF clipRect = new RectF();
    private final PorterDuffXfermode maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    public BatteryStatusView(Context context) {
        super(context);
        initFromAttributes(null, null);
    }

    public BatteryStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs, null);
    }

    public BatteryStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs, defStyleAttr);
    }

    /**
     * When attrs is given it takes precedence and defStyleAttr is not consulted. Only with null
     * attrs is defStyleAttr passed to the overload that reads from a style resource. With neither,
     * the theme colour is used directly.
     */
    private void initFromAttributes(AttributeSet attrs, Integer defStyleAttr) {
        TypedArray attributes = null;
        if (attrs != null) {
            attributes = getContext().obtainStyledAttributes(attrs, AppStyleables.Styleables.BatteryStatusView);
        } else if (defStyleAttr != null) {
            attributes = getContext().obtainStyledAttributes(defStyleAttr, AppStyleables.Styleables.BatteryStatusView);
        }

        if (attributes != null) {
            fillColor = attributes.getColor(0, themeResolver.getThemeColor(R.attr.onPrimaryColor));
            // The TypedArray must be recycled once read, since it belongs to a shared pool.
            attributes.recycle();
        } else {
            fillColor = themeResolver.getThemeColor(R.attr.onPrimaryColor);
        }

        maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.battery_status_mask_icon);
        outlineIcon = themeResolver.getDrawableById(R.drawable.battery_status_outline_icon);
        outlineIcon = DrawableUtils.applyTintSafely(outlineIcon, fillColor);
        connectedIcon = themeResolver.getDrawableById(R.drawable.battery_status_connected_icon);
        connectedIcon = DrawableUtils.applyTintSafely(connectedIcon, fillColor);

        // offscreen buffer in which the fill is masked by the battery shape
        outputBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        outputCanvas = new Canvas(outputBitmap);
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // While connected the fill switches to the theme's primaryColor. The theme colour is
        // looked up again on every draw.
        fillPaint.setColor(connected ? themeResolver.getThemeColor(R.attr.primaryColor) : fillColor);

        // The buffer persists between frames. Without clearing it, a lower level would still show
        // the wider fill left from an earlier frame.
        outputCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

        // draw fill
        clipRect.set(0, 0, outputCanvas.getWidth() * (level.get() / 100), outputCanvas.getHeight());
        // Example: level 50 with a 40-px-wide mask gives a rectangle 40 * 0.5 = 20 px wide,
        // covering the left half. The division is floating point because `level` holds a Float.
        outputCanvas.drawRect(clipRect, fillPaint);

        // DST_IN keeps the existing fill only where the mask is opaque, weighted by the mask's
        // alpha, so the plain rectangle is trimmed to the battery shape.
        fillPaint.setXfermode(maskXfermode);
        outputCanvas.drawBitmap(maskBitmap, 0, 0, fillPaint);
        // `fillPaint` is reused every frame. Left set, the next frame's rectangle would be
        // composited DST_IN onto an empty buffer and nothing would appear.
        fillPaint.setXfermode(null);

        // Offsets the buffer's top-left corner by half the mask size from the view centre, so the
        // fill sits centred under the outline drawn next.
        canvas.drawBitmap(outputBitmap, getWidth() / 2f - (maskBitmap.getWidth() / 2f), getHeight() / 2f - (maskBitmap.getHeight() / 2f), iconPaint);

        // The outline is drawn after the fill so its strokes stay on top of it.
        drawCentered(outlineIcon, canvas);
        if (connected) {
            drawCentered(connectedIcon, canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int barWidth = 0;
        int barHeight = 0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        int desiredWidth = widthSize;
        int desiredHeight = heightSize;

        if (outlineIcon != null) {
            barWidth = outlineIcon.getIntrinsicWidth();
            barHeight = outlineIcon.getIntrinsicHeight();
        }

        // EXACTLY keeps the spec size. Example for AT_MOST 100 with a 24-px outline and 4+4
        // padding: min(100, 32) = 32. UNSPECIFIED gives max(suggested minimum, 32). With no
        // outline icon the bar size stays 0, so only padding counts.
        if (widthMode != MeasureSpec.EXACTLY) {
            if (widthMode == MeasureSpec.AT_MOST) {
                desiredWidth = Math.min(widthSize, barWidth + padding);
            } else {
                desiredWidth = Math.max(getSuggestedMinimumWidth(), barWidth + padding);
            }
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            if (heightMode == MeasureSpec.AT_MOST) {
                desiredHeight = Math.min(heightSize, barHeight + verticalPadding);
            } else {
                desiredHeight = Math.max(getSuggestedMinimumHeight(), barHeight + verticalPadding);
            }
        }

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    private void drawCentered(Drawable drawable, Canvas canvas) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        // Integer division. Example: view width 33 and icon width 24 give 16 - 12 = 4. Bounds are
        // reset on each call because the view size can change between draws.
        int left = (getWidth() / 2) - (width / 2);
        int top = (getHeight() / 2) - (height / 2);

        drawable.setBounds(left, top, left + width, top + height);

        drawable.draw(canvas);
    }
}
