/*
 * Draws a dimmed layer over the whole view with a clear square hole in the middle, outlined by a
 * thin stroke, to frame a QR code. onSizeChanged fits the hole to the view: the shorter side minus
 * space_m on each side, centred. onDraw paints the fill, erases the hole and then strokes its
 * edge.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.utils.ResourceHelper;

public class QrOverlayView extends View {

    private final ResourceHelper theme = AppBootstrapper.getInstance().getResourceHelper();

    private Paint fillPaint;
    private Paint strokePaint;
    private PorterDuffXfermode srcOverMode;
    private PorterDuffXfermode clearMode;
    private Rect holeRect;

    public QrOverlayView(Context context) {
        super(context);
        initialize();
    }

    public QrOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public QrOverlayView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        // The view draws into its own software layer, so the CLEAR rectangle erases only this
        // layer's pixels and the hole shows whatever lies behind the view.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        fillPaint = new Paint();
        fillPaint.setColor(theme.getThemeColor(R.attr.underlayColor));
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setColor(theme.getThemeColor(R.attr.onImageColor));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);

        srcOverMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // fillPaint is shared by both steps, so SRC_OVER is set again after the previous frame
        // left it in CLEAR mode.
        fillPaint.setXfermode(srcOverMode);
        canvas.drawPaint(fillPaint);

        fillPaint.setXfermode(clearMode);
        canvas.drawRect(holeRect, fillPaint);
        // The outline is drawn after the hole is cleared, so the erase does not remove it.
        canvas.drawRect(holeRect, strokePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example: w = 400, h = 600 and space_m = 16 give side 368, left 16, top 116, right 384
        // and bottom 484.
        final int side = (w < h ? w : h) -
                theme.getDimension(R.dimen.space_m) * 2;
        final int left = (w - side) / 2;
        final int top = (h - side) / 2;
        final int right = (w + side) / 2;
        final int bottom = (h + side) / 2;

        holeRect = new Rect(left, top, right, bottom);
    }
}
