/*
 * Renders one hob cooking zone into its bounds purely from fields that the setters change, each
 * setter calling invalidateSelf so the host redraws. On each pass draw derives the stroke width,
 * the inset shape rectangle, the alpha and the colours, traces the shape path, then layers fill,
 * outline, the centred icon and up to three text lines. Null inputs fall back to defaults: round
 * shape, off state, false flags and labels on. The Drawable alpha reaches every paint at draw
 * time, while the colour filter is set on the fill and outline paints only.
 */
package com.telvivel.welvirix.app.widgets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CookingZone;

import java.util.Locale;

/**
 * Draws one cooking zone of a hob: its outline in the zone's shape, filled by its state (active,
 * residual heat, off, not in use), with an optional icon in the middle, a text above and below it
 * and the remaining time. A selected zone gets a thicker outline; a dimmed zone is drawn faded;
 * highlighted zones are drawn fully opaque. The Presenter*Binder actions set its values from the
 * zone's streams.
 */
public class HobZoneIndicatorDrawable extends Drawable {

    private static final int COLOR_ACTIVE = Color.rgb(0xE0, 0x4B, 0x2A);
    private static final int COLOR_RESIDUAL_HEAT = Color.rgb(0xF2, 0xA3, 0x8F);
    private static final int COLOR_OFF = Color.rgb(0xBD, 0xBD, 0xBD);
    private static final int COLOR_OUTLINE = Color.rgb(0x42, 0x42, 0x42);
    private static final int COLOR_SELECTED = Color.rgb(0x00, 0x6E, 0xB4);
    /**
     * Alpha applied on top of the drawable alpha for a dimmed zone: at full alpha 0xFF the layer
     * becomes 0x66, about 40% opacity.
     */
    private static final int DIMMED_ALPHA = 0x66;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shapeBounds = new RectF();

    private CookingZone.Shape shape = CookingZone.Shape.ROUND;
    private CookingZone.ZoneState state = CookingZone.ZoneState.OFF;
    private boolean selected;
    private boolean highlighted;
    private boolean dimmed;
    private boolean labelsEnabled = true;
    private Bitmap icon;
    private Integer time;
    private String topText;
    private String bottomText;
    /**
     * Drawable-level alpha from setAlpha; draw scales it into each paint instead of storing it in
     * the paints.
     */
    private int alpha = 0xFF;

    public HobZoneIndicatorDrawable() {
        fillPaint.setStyle(Paint.Style.FILL);
        outlinePaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setShape(CookingZone.Shape shape) {
        // Null falls back to ROUND, so shapePath never switches on a null shape.
        this.shape = shape != null ? shape : CookingZone.Shape.ROUND;
        invalidateSelf();
    }

    public CookingZone.Shape getShape() {
        return shape;
    }

    public void setState(CookingZone.ZoneState state) {
        this.state = state != null ? state : CookingZone.ZoneState.OFF;
        invalidateSelf();
    }

    public CookingZone.ZoneState getZoneState() {
        return state;
    }

    public void setSelected(Boolean selected) {
        // Boolean.TRUE.equals treats null as false, as do the highlighted and dimmed setters.
        this.selected = Boolean.TRUE.equals(selected);
        invalidateSelf();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setHighlighted(Boolean highlighted) {
        this.highlighted = Boolean.TRUE.equals(highlighted);
        invalidateSelf();
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setDimmed(Boolean dimmed) {
        this.dimmed = Boolean.TRUE.equals(dimmed);
        invalidateSelf();
    }

    public boolean isDimmed() {
        return dimmed;
    }

    public void setLabelsEnabled(Boolean labelsEnabled) {
        // Unlike the other flags, null keeps labels on; only an explicit FALSE hides them.
        this.labelsEnabled = !Boolean.FALSE.equals(labelsEnabled);
        invalidateSelf();
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
        invalidateSelf();
    }

    /** The remaining time in seconds; null or a negative value shows none. */
    public void setTime(Integer time) {
        this.time = time;
        invalidateSelf();
    }

    public void setTopText(String topText) {
        this.topText = topText;
        invalidateSelf();
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        // The outline is 1/32 of the shorter side, or 1/16 when selected, and never under 2 px: a
        // 96x64 zone gets 2 px, or 4 px when selected.
        float stroke = Math.max(2f, Math.min(bounds.width(), bounds.height()) / (selected ? 16f : 32f));
        shapeBounds.set(bounds);
        // The outline is stroked centred on the path, so insetting by the full stroke keeps it
        // inside the bounds.
        shapeBounds.inset(stroke, stroke);

        // Highlighting overrides dimming. Example: drawable alpha 200 on a dimmed zone gives 200 *
        // 102 / 255 = 80.
        int layerAlpha = dimmed && !highlighted ? alpha * DIMMED_ALPHA / 0xFF : alpha;
        fillPaint.setColor(fillColor());
        // A NOT_IN_USE zone gets a fully transparent fill, so only its outline shows; setAlpha
        // after setColor replaces the colour's own alpha.
        fillPaint.setAlpha(state == CookingZone.ZoneState.NOT_IN_USE ? 0 : layerAlpha);
        outlinePaint.setColor(selected ? COLOR_SELECTED : COLOR_OUTLINE);
        outlinePaint.setAlpha(layerAlpha);
        outlinePaint.setStrokeWidth(stroke);

        Path path = shapePath(shapeBounds);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, outlinePaint);

        if (icon != null) {
            // The icon square is a third of the shorter side of the inset shape and is centred in
            // it; the bitmap is stretched into it with no paint, so layerAlpha does not apply to
            // the icon.
            float size = Math.min(shapeBounds.width(), shapeBounds.height()) / 3f;
            RectF iconBounds = new RectF(shapeBounds.centerX() - size / 2, shapeBounds.centerY() - size / 2,
                    shapeBounds.centerX() + size / 2, shapeBounds.centerY() + size / 2);
            canvas.drawBitmap(icon, null, iconBounds, null);
        }

        // With labels off, only the shape and the icon are drawn; the time and both texts are
        // skipped.
        if (!labelsEnabled) {
            return;
        }
        textPaint.setAlpha(layerAlpha);
        // Text is a seventh of the shorter side and a line is 1.2 text sizes, so a 140 px shape
        // gets 20 px text on 24 px lines. The top text sits one line above centre, the time a
        // third of a text size below centre so its glyphs look centred, and the bottom text one
        // line below the time.
        textPaint.setTextSize(Math.min(shapeBounds.width(), shapeBounds.height()) / 7f);
        float lineHeight = textPaint.getTextSize() * 1.2f;
        if (topText != null) {
            canvas.drawText(topText, shapeBounds.centerX(), shapeBounds.centerY() - lineHeight, textPaint);
        }
        String timeText = formatTime(time);
        if (timeText != null) {
            canvas.drawText(timeText, shapeBounds.centerX(), shapeBounds.centerY() + textPaint.getTextSize() / 3f, textPaint);
        }
        if (bottomText != null) {
            canvas.drawText(bottomText, shapeBounds.centerX(), shapeBounds.centerY() + lineHeight + textPaint.getTextSize() / 3f, textPaint);
        }
    }

    private int fillColor() {
        // NOT_IN_USE_RESIDUAL_HEAT shares the residual heat colour; NOT_IN_USE falls to COLOR_OFF,
        // and draw then makes that fill transparent.
        switch (state) {
            case ACTIVE:
                return COLOR_ACTIVE;
            case RESIDUAL_HEAT:
            case NOT_IN_USE_RESIDUAL_HEAT:
                return COLOR_RESIDUAL_HEAT;
            default:
                return COLOR_OFF;
        }
    }

    private Path shapePath(RectF r) {
        Path path = new Path();
        switch (shape) {
            case RECTANGULAR:
                // The corner radius is an eighth of the shorter side.
                float corner = Math.min(r.width(), r.height()) / 8f;
                path.addRoundRect(r, corner, corner, Path.Direction.CW);
                break;
            case OCTAGONAL:
                // Cutting 29% of the width and height at each corner makes the octagon; in a
                // square, the straight top edge is 42% of the width.
                float dx = r.width() * 0.29f;
                float dy = r.height() * 0.29f;
                path.moveTo(r.left + dx, r.top);
                path.lineTo(r.right - dx, r.top);
                path.lineTo(r.right, r.top + dy);
                path.lineTo(r.right, r.bottom - dy);
                path.lineTo(r.right - dx, r.bottom);
                path.lineTo(r.left + dx, r.bottom);
                path.lineTo(r.left, r.bottom - dy);
                path.lineTo(r.left, r.top + dy);
                path.close();
                break;
            case OVAL:
                path.addOval(r, Path.Direction.CW);
                break;
            case ROUND:
            default:
                // ROUND draws a circle on the shorter side, centred, so a non-square rectangle
                // still gets a circle, whereas OVAL fills the whole rectangle.
                float radius = Math.min(r.width(), r.height()) / 2f;
                path.addCircle(r.centerX(), r.centerY(), radius, Path.Direction.CW);
                break;
        }
        return path;
    }

    /** h:mm:ss from an hour on, else m:ss; null for no time. */
    static String formatTime(Integer seconds) {
        if (seconds == null || seconds < 0) {
            return null;
        }
        // Example: 3725 s gives h 1, m 2, s 5 and shows 1:02:05, while 125 s shows 2:05.
        // Locale.ROOT keeps the digits ASCII.
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.ROOT, "%d:%02d", m, s);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        outlinePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as TRANSLUCENT because the shapes leave corners uncovered and the paints may
        // carry alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
