/*
 * Draws one cooking zone as a rotated shape made of stacked rings and fills. When the zone is
 * highlighted and ACTIVE or RESIDUAL_HEAT, it also draws upright content: an icon, a label, the
 * remaining time and a progress bar. layoutAt places the zone inside a parent rectangle and sets
 * the Drawable bounds, and each setter stores its value and invalidates once a shape exists. draw
 * paints the layers in a fixed order. drawZoneContent measures the content for a layout step and
 * tests whether it fits with isInsideBounds. If it does not fit, it retries with smaller steps.
 * The scratch objects are shared fields, so each use overwrites the previous result.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CookingCommonZoneViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.Pose2D;

import java.util.HashMap;
import java.util.Map;

/**
 * A drawable that draws a cooking surface zone.
 * The zone can be ROUND, OVAL, RECTANGULAR or OCTAGONAL shaped, and represents a certain state, highlighted, selected..
 */
public class CookingZoneDrawable extends Drawable {
    /**
     * Lengths are in the units that resources.toPixels converts, and each is scaled to pixels
     * where it is used, either in the constructor or during drawing.
     */
    private static final int RING_STROKE_THIN = 2;
    private static final int RING_STROKE_THICK = 4;
    private static final int DIVIDER_STROKE_WIDTH = 2;
    private static final int PROGRESS_STROKE_WIDTH = 1;
    private static final int CORNER_RADIUS = 7;
    /**
     * Full 8-bit alpha, stored by setAlphaFraction when it is given a fraction above 1.
     */
    private static final int OPAQUE_ALPHA = 255;
    private static final int SPACING_UNIT = 4;

    /**
     * Number of text size variants tried for each content layout step before
     * falling back to the next, smaller layout step.
     */
    private static final Map<Integer, Integer> ZONE_STEP_MAP = buildZoneStepMap();

    /**
     * Never null: it starts as OFF and setState maps null to OFF, which matters because draw
     * switches on it.
     */
    @NonNull
    private CookingCommonZoneViewModel.State state;
    private boolean dimmed;
    private boolean selected;
    private boolean highlighted;
    /**
     * Unrotated zone rectangle in parent coordinates, set by layoutAt. Ring geometry, hit tests
     * and the content centre all derive from it, while getBounds() holds the axis-aligned box of
     * its rotated form.
     */
    private final RectF bounds = new RectF();
    private CookingCommonZoneViewModel.Shape shape;
    /**
     * Rotation taken from the layout pose; draw rotates the canvas by its negative rounded value,
     * and isPointInside rotates points by the unrounded value to map them back.
     */
    private double angleDegrees;
    /**
     * Reused by octagonPath, so each call overwrites the path returned by the previous call.
     */
    private final Path octagonPath = new Path();
    /**
     * Scratch pair that isPointInside writes and reads within a single call.
     */
    private final float[] mappedPoint = new float[2];
    /**
     * Ring and fill paints are set up once in the constructor. Which one draw uses depends on
     * state, highlighted, selected and dimmed.
     */
    private final Paint outerRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint idleRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activeRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint residualHeatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Text paints copy size and typeface from text appearance styles; configurePaints hands them
     * to paintSet for each layout step.
     */
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint statusTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint captionTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One instance, rewritten by configurePaints on every layout attempt in drawZoneContent.
     */
    private final ZonePaints paintSet = new ZonePaints();
    /**
     * Scratch rect for text measurement. drawZoneContent fills it first for the time text and then
     * for the label, so time values must be read before the label is measured.
     */
    private final Rect textBounds = new Rect();
    /**
     * Both margins come from space_s. isInsideBounds pads the content box by one of them, chosen
     * by shape.
     */
    private int horizontalMargin = 0;
    private int verticalMargin = 0;
    /**
     * Gap between icon and label, on each side of the divider, and above the progress bar.
     */
    private int itemSpacing = 0;
    /**
     * Corners of the padded content box that isInsideBounds hit-tests; reused across calls.
     */
    private final PointF hitPointTop = new PointF();
    private final PointF hitPointBottom = new PointF();
    private boolean focused;
    private boolean useCustomBitmap;
    private Bitmap icon;
    private String timeText;
    private String labelText;
    private Bitmap customBitmap;
    /**
     * Kept in [0, 1] by setProgress; 0 hides the progress bar.
     */
    private float progress = 0.0f;
    /**
     * Range 0..255 once setAlphaFraction has run, and 0 before that. draw copies it into
     * dimRingPaint on every frame.
     */
    private int alpha;
    private String contentDescription;
    private final ResourceHelper resources;

    /**
     * Resolves sizes and colours once and configures every paint. The Context is used only to
     * build throwaway TextViews, whose text appearance supplies text size and typeface for the
     * text paints.
     */
    public CookingZoneDrawable(Context context, ResourceHelper resourceHelper) {
        this.state = CookingCommonZoneViewModel.State.OFF;
        resources = resourceHelper;

        int dividerStroke = resources.toPixels(DIVIDER_STROKE_WIDTH);
        int strokeThin = resources.toPixels(RING_STROKE_THIN);
        int strokeThick = resources.toPixels(RING_STROKE_THICK);
        int progressStroke = resources.toPixels(PROGRESS_STROKE_WIDTH);

        int primaryColor = resourceHelper.getThemeColor(R.attr.primaryColor);
        int primaryNegativeColor = resourceHelper.getThemeColor(R.attr.errorColor);
        int primaryNegativeColorTransparent = resourceHelper.getThemeColor(R.attr.errorColor10);
        int grey = resourceHelper.getColor(R.color.medium_gray);
        int translucentWhite10 = resourceHelper.getColor(R.color.white_10_percent);
        int translucentWhite = resourceHelper.getColor(R.color.white_20_percent);
        int white = resourceHelper.getColor(R.color.white);
        int transparent = resourceHelper.getColor(R.color.transparent);

        // These views are never shown; they only turn style resources into concrete text size and
        // typeface values.
        TextView dummy = new TextView(context);
        TextView textDummy = new TextView(context);
        TextView captionDummy = new TextView(context);

        TextViewCompat.setTextAppearance(dummy, R.style.font_title2);
        TextViewCompat.setTextAppearance(textDummy, R.style.font_status);
        TextViewCompat.setTextAppearance(captionDummy, R.style.font_caption1);

        outerRingPaint.setStyle(Paint.Style.STROKE);
        outerRingPaint.setStrokeWidth(strokeThick);
        outerRingPaint.setColor(transparent);
        innerRingPaint.setStyle(Paint.Style.STROKE);
        innerRingPaint.setStrokeWidth(strokeThin);
        innerRingPaint.setColor(transparent);
        idleRingPaint.setStyle(Paint.Style.STROKE);
        idleRingPaint.setStrokeWidth(strokeThick);
        idleRingPaint.setColor(grey);
        activeRingPaint.setStyle(Paint.Style.STROKE);
        activeRingPaint.setStrokeWidth(strokeThin);
        activeRingPaint.setColor(primaryNegativeColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(primaryNegativeColorTransparent);
        residualHeatPaint.setStyle(Paint.Style.STROKE);
        residualHeatPaint.setStrokeWidth(strokeThin);
        residualHeatPaint.setColor(transparent);

        dimRingPaint.setStyle(Paint.Style.STROKE);
        dimRingPaint.setStrokeWidth(strokeThin);
        dimRingPaint.setColor(primaryNegativeColor);
        // The alpha field is still 0 at this point; draw sets this paint's alpha again from the
        // current field each time it runs.
        dimRingPaint.setAlpha(alpha);
        offFillPaint.setStyle(Paint.Style.FILL);
        offFillPaint.setColor(translucentWhite);

        selectedRingPaint.setStyle(Paint.Style.STROKE);
        selectedRingPaint.setStrokeWidth(strokeThick);
        selectedRingPaint.setColor(primaryColor);

        horizontalMargin = resourceHelper.getDimension(R.dimen.space_s);
        verticalMargin = resourceHelper.getDimension(R.dimen.space_s);
        itemSpacing = resourceHelper.getDimension(R.dimen.space_xs);
        dividerPaint.setStrokeWidth(dividerStroke);
        dividerPaint.setColor(white);

        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        progressPaint.setStrokeWidth(progressStroke);
        progressPaint.setColor(primaryColor);

        progressTrackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        progressTrackPaint.setStrokeWidth(progressStroke);
        progressTrackPaint.setColor(translucentWhite10);
        // SRC_IN keeps each bitmap's alpha mask and replaces its colours with white, so icons
        // drawn with this paint come out as white silhouettes.
        bitmapPaint.setColorFilter(new PorterDuffColorFilter(white, PorterDuff.Mode.SRC_IN));
        titlePaint.setColor(white);
        titlePaint.setTextSize(dummy.getTextSize());
        titlePaint.setTypeface(dummy.getTypeface());
        titlePaint.setTextAlign(Paint.Align.CENTER);
        statusTextPaint.setColor(white);
        statusTextPaint.setTextSize(textDummy.getTextSize());
        statusTextPaint.setTypeface(textDummy.getTypeface());
        statusTextPaint.setTextAlign(Paint.Align.CENTER);
        captionTextPaint.setColor(white);
        captionTextPaint.setTextSize(captionDummy.getTextSize());
        captionTextPaint.setTypeface(captionDummy.getTypeface());
        captionTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Maps a layout step to its number of text size variants. For content that never fits,
     * drawZoneContent tries (3,1), then (2,1), then (1,1), (1,2) and (1,3), and stops at step 0
     * after five failed fits.
     */
    private static Map<Integer, Integer> buildZoneStepMap() {
        Map<Integer, Integer> map = new HashMap<>();
        map.put(3, 1);
        map.put(2, 1);
        map.put(1, 3);
        return map;
    }

    /**
     * ROUND draws a rounded rect with the roundness radius; callers pass half the height, which
     * yields a circle or stadium. RECTANGULAR uses the rounderness corner radius instead. A null
     * shape would throw in the switch, so draw returns early before any call can reach here
     * without a shape.
     */
    private void drawShape(CookingCommonZoneViewModel.Shape shape, Canvas c, RectF shapeRect, Paint stroke, float roundness, float rounderness) {
        switch (shape) {
            case ROUND:
                c.drawRoundRect(shapeRect, roundness, roundness, stroke);
                break;
            case OVAL:
                c.drawOval(shapeRect, stroke);
                break;
            case OCTAGONAL:
                c.drawPath(octagonPath(shapeRect), stroke);
                break;
            case RECTANGULAR:
                c.drawRoundRect(shapeRect, rounderness, rounderness, stroke);
                break;
        }
    }

    /**
     * Starts content layout at the richest step, 3 (icon, label and time), with the first text
     * size variant.
     */
    private void drawZone(Canvas canvas, Pose2D pose2D) {
        drawZoneContent(canvas, pose2D, 3, 1);
    }

    /**
     * Measures the time text, label and icon for one layout step and builds an item box from them.
     * isInsideBounds then decides whether the box fits inside the zone. If it fits, the content is
     * drawn centred at the pose. If not, the method recurses with the next text size variant or
     * the next smaller step.
     */
    private void drawZoneContent(Canvas canvas, Pose2D pose2D, int candidateZoneStep, int zoneStep) {
        // Step 0 means every layout was tried and none fit, so no content is drawn.
        if (candidateZoneStep == 0) {
            return;
        }

        configurePaints(candidateZoneStep, zoneStep, shape, paintSet);

        Paint textPaint = paintSet.getLabelPaint();
        Paint statusPaint = paintSet.getTextPaint();

        boolean textVisible = !TextUtils.isEmpty(timeText);
        float textHeight = 0.0f;
        float textWidth = 0.0f;

        if (timeText != null && statusPaint != null) {
            statusPaint.getTextBounds(timeText, 0, timeText.length(), textBounds);
        }
        if (textVisible) {
            // Row height is the glyph height plus the extent below the baseline, taken from the
            // time text bounds before they are overwritten.
            textHeight = textBounds.height() + textBounds.bottom;
        }
        if (textVisible) {
            // Width is measured from the drawing origin to the right edge of the glyphs.
            textWidth = textBounds.right;
        }

        boolean progressVisible = progress > 0.0f;
        float labelWidth = 0.0f;
        float labelHeight = 0.0f;

        boolean labelVisible = paintSet.shouldShowLabel(labelText);

        // Overwrites the time text bounds in textBounds. textHeight and textWidth have already
        // been read, so the label values below come from this measurement.
        if (labelText != null) {
            textPaint.getTextBounds(labelText, 0, labelText.length(), textBounds);
        }
        if (labelVisible) {
            labelWidth = textBounds.right;
        }
        if (labelVisible) {
            labelHeight = textBounds.height() + textBounds.bottom;
        }

        // The top-row icon needs an icon-enabled step (3). The inline icon needs step 2 on a
        // RECTANGULAR zone with no time text.
        boolean showIcon = icon != null && paintSet.isIconVisible();
        boolean iconInlineShown = icon != null && paintSet.isIconOnly(textVisible);

        float iconHeight = showIcon ? icon.getHeight() : 0.0f;
        float iconWidth = showIcon ? icon.getWidth() : 0.0f;
        float iconInlineHeight = iconInlineShown ? icon.getHeight() : 0.0f;
        float iconInlineWidth = iconInlineShown ? icon.getWidth() : 0.0f;

        // Height of the divider band: the stroke plus itemSpacing above and below it.
        float contentHeight = dividerPaint.getStrokeWidth() + 2 * itemSpacing;
        // Example: icon 24 px, label 40 px, itemSpacing 4 gives 24 + 4 + 40 = 68. The spacing is
        // added only when both icon and label show.
        float contentWidth = iconWidth + (showIcon && labelVisible ? 1 : 0) * itemSpacing + labelWidth;

        float iconLabelHeight = Math.max(iconHeight, labelHeight);
        boolean iconLabelVisible = paintSet.hasExtraRow() && iconLabelHeight > 0.0f;

        float inlineContentWidth = Math.max(textWidth, iconInlineWidth);
        float inlineContentHeight = Math.max(textHeight, iconInlineHeight);

        // A divider separates the icon and label row from the time or inline icon row, only when
        // both rows have content.
        float divider = iconLabelVisible && (textVisible || iconInlineShown) ? 1.0f : 0.0f;

        float itemWidth = Math.max(contentWidth, inlineContentWidth);
        float singleRowHeight = textVisible ? inlineContentHeight : iconLabelHeight;
        // With an extra row, an icon of 24, divider stroke 2, spacing 4 and time text height 16
        // give 24 + 10 + 16 = 50. Without an extra row, the height is a single row.
        float itemHeight = paintSet.hasExtraRow() ? iconLabelHeight + contentHeight * divider + inlineContentHeight : singleRowHeight;

        // Shadows the field of the same name. This space_m value insets the divider and progress
        // bar from the zone's width.
        float horizontalMargin = resources.getDimension(R.dimen.space_m);

        // Fit is tested against the zone outline at the pose. On failure the else branch chooses
        // the next variant or step.
        if (isInsideBounds(pose2D, itemWidth, itemHeight)) {

            float centerX = pose2D.getX().floatValue();
            float centerY = pose2D.getY().floatValue();

            // Despite its name, this holds the width of the rotated zone's axis-aligned box; the
            // divider and progress bar span it minus the margin on each side.
            int bottom = getBounds().width();

            // A custom bitmap replaces all measured content and is simply centred, yet it is still
            // drawn only when the measured layout passed the fit test.
            if (useCustomBitmap) {
                if (customBitmap != null) {
                    float customBitmapLeft = centerX - customBitmap.getWidth() / 2.0f;
                    float customBitmapTop = centerY - customBitmap.getHeight() / 2.0f;
                    canvas.drawBitmap(customBitmap, customBitmapLeft, customBitmapTop, null);
                }
            } else {
                // Top-left of the centred item box; the icon and label are placed from here.
                float contentLeft = centerX - (contentWidth / 2.0f);
                float contentCentredTop = centerY - itemHeight / 2.0f;

                // The icon goes at the top-left when its row shows, or when there is no time text
                // and the icon passed the showIcon check.
                if (showIcon && iconLabelVisible || showIcon && !textVisible) {
                    canvas.drawBitmap(icon, contentLeft, contentCentredTop, bitmapPaint);
                }

                // The label is centred after the icon, because the paint is centre-aligned, with
                // its baseline at the row height. With a single row and time text present, it is
                // instead placed with its baseline at the bottom of the item box.
                if (labelVisible && iconLabelVisible || labelVisible && !textVisible) {
                    canvas.drawText(labelText, contentLeft + (showIcon ? iconWidth + itemSpacing : 0.0f) + labelWidth / 2.0f, contentCentredTop + labelHeight, textPaint);
                } else if (labelVisible) {
                    canvas.drawText(labelText, contentLeft + labelWidth / 2.0f, centerY + itemHeight / 2.0f, textPaint);
                }

                // A progress bar takes the place of the divider, so the line is drawn only when no
                // progress is shown.
                if (divider > 0.0f && !progressVisible) {
                    canvas.drawLine((centerX - bottom / 2.0f + horizontalMargin), contentCentredTop + iconLabelHeight + itemSpacing + (dividerPaint.getStrokeWidth() / 2.0f),
                            (centerX + bottom / 2.0f - horizontalMargin), contentCentredTop + iconLabelHeight + itemSpacing + (dividerPaint.getStrokeWidth() / 2.0f),
                            dividerPaint);
                }

                // The bar starts itemSpacing below the icon and label row, is 4 units tall, and
                // the time text goes beneath it.
                if (progressVisible && textVisible && iconLabelVisible) {
                    int progressHeight = resources.toPixels(4);
                    int progressTopMargin = itemSpacing;
                    int progressRadius = resources.toPixels(CORNER_RADIUS);

                    float progressTop = contentCentredTop + iconLabelHeight + progressTopMargin;
                    float progressBottom = progressTop + progressHeight;

                    // The time baseline sits one spacing plus one text height below the bar's
                    // bottom edge.
                    canvas.drawText(timeText, centerX, progressTopMargin + progressBottom + textHeight, statusPaint);

                    float progressLeft = centerX - bottom / 2.0f + horizontalMargin;
                    float progressRight = centerX + bottom / 2.0f - horizontalMargin;
                    float progressWidth = progressRight - progressLeft;
                    // Example: with a bar 200 px wide and progress 0.25, the filled part ends 50
                    // px from the left edge.
                    float curProgressRight = progressLeft + (progress * progressWidth);

                    canvas.drawRoundRect(progressLeft, progressTop, progressRight, progressBottom, progressRadius, progressRadius, progressTrackPaint);

                    // The gradient is rebuilt on every draw so that its full colour range spans
                    // only the filled part of the bar.
                    progressPaint.setShader(new LinearGradient(progressLeft, 0, curProgressRight, 0,
                            resources.getColor(R.color.medium_blue), resources.getColor(R.color.cyan), Shader.TileMode.CLAMP));
                    canvas.drawRoundRect(progressLeft, progressTop, curProgressRight, progressBottom, progressRadius, progressRadius, progressPaint);
                } else if (textVisible && divider > 0.0f) {
                    canvas.drawText(timeText, centerX, centerY + itemHeight / 2.0f, statusPaint);
                }
                // The inline icon is bottom-aligned and horizontally centred in the item box.
                if (iconInlineShown) {
                    canvas.drawBitmap(icon, centerX - iconInlineWidth / 2.0f, centerY + itemHeight / 2.0f - iconInlineHeight, bitmapPaint);
                }
            }
        } else {
            // While the current step has more text size variants left, the next variant is tried.
            // Otherwise the next smaller step is tried from its first variant.
            int largerZone = ZONE_STEP_MAP.get(candidateZoneStep);

            if (largerZone > zoneStep) {
                drawZoneContent(canvas, pose2D, candidateZoneStep, zoneStep + 1);
            } else {
                drawZoneContent(canvas, pose2D, candidateZoneStep - 1, 1);
            }
        }
    }

    /**
     * Corners are cut by a quarter of the shorter side; a 200 by 100 rect gets 25 px cuts. The
     * returned path is the shared field, so the next call replaces it.
     */
    private Path octagonPath(RectF r) {
        float c = Math.min(r.width(), r.height()) / 4.0f;
        octagonPath.reset();
        octagonPath.moveTo(r.left + c, r.top);
        octagonPath.lineTo(r.right - c, r.top);
        octagonPath.lineTo(r.right, r.top + c);
        octagonPath.lineTo(r.right, r.bottom - c);
        octagonPath.lineTo(r.right - c, r.bottom);
        octagonPath.lineTo(r.left + c, r.bottom);
        octagonPath.lineTo(r.left, r.bottom - c);
        octagonPath.lineTo(r.left, r.top + c);
        octagonPath.close();
        return octagonPath;
    }

    /**
     * Takes a count of seconds. 3725 gives 1 h 2 min 5 s, and 125 gives 2 min 5 s. Null, zero and
     * negative values give an empty string, which hides the time text.
     */
    private String formatRemainingTime(Integer remainingTime) {
        if (remainingTime != null) {
            int hours = remainingTime / 3600;
            int minutes = remainingTime / 60 - hours * 60;
            int seconds = remainingTime % 60;
            if (hours > 0) {
                return resources.getFormattedString(R.string.hob_zone_hours_minutes_seconds_label, hours, minutes, seconds);
            } else if (remainingTime > 0) {
                return resources.getFormattedString(R.string.hob_zone_minutes_seconds_label, minutes, seconds);
            }
        }
        return "";
    }

    /**
     * Before a shape is set, draw returns without drawing anything, so there is nothing to
     * repaint.
     */
    private void invalidateIfAttached() {
        if (hasShape()) {
            invalidateSelf();
        }
    }

    private boolean isActiveOrResidual() {
        return state == CookingCommonZoneViewModel.State.ACTIVE || state == CookingCommonZoneViewModel.State.RESIDUAL_HEAT;
    }

    public void setDimmed(boolean dimmed) {
        if (dimmed != this.dimmed) {
            this.dimmed = dimmed;
            invalidateIfAttached();
        }
    }

    public void setSelected(boolean selected) {
        if (selected != this.selected) {
            this.selected = selected;
            invalidateIfAttached();
        }
    }

    public void setContentDescription(String description) {
        this.contentDescription = description;
    }

    public void setShape(CookingCommonZoneViewModel.Shape shape) {
        this.shape = shape;
        invalidateIfAttached();
    }

    /**
     * The comparison runs before null is mapped, so passing null while the state is OFF still
     * reassigns OFF and invalidates.
     */
    public void setState(@Nullable CookingCommonZoneViewModel.State state) {
        if (state != this.state) {
            this.state = (state == null) ? CookingCommonZoneViewModel.State.OFF : state;
            invalidateIfAttached();
        }
    }

    public void setRemainingTime(Integer remainingTime) {
        this.timeText = formatRemainingTime(remainingTime);
        invalidateIfAttached();
    }

    /**
     * Rotates the point by the zone angle about the bounds centre, which undoes the canvas
     * rotation used in draw. The point is then tested against the unrotated bounds. OCTAGONAL is
     * tested with the ellipse, other shapes with the rectangle, and a null shape yields false.
     */
    boolean isPointInside(PointF point) {
        Matrix rotateMatrix = new Matrix();
        rotateMatrix.setRotate((float) angleDegrees, bounds.centerX(), bounds.centerY());

        mappedPoint[0] = point.x;
        mappedPoint[1] = point.y;
        rotateMatrix.mapPoints(mappedPoint);

        boolean inside = false;

        if (shape != null) {
            switch (shape) {
                case ROUND:
                case OVAL:
                case OCTAGONAL:
                    inside = isPointInEllipse(bounds, mappedPoint[0], mappedPoint[1]);
                    break;
                default:
                    inside = bounds.contains(mappedPoint[0], mappedPoint[1]);
                    break;
            }
        }
        return inside;
    }

    private boolean hasShape() {
        return this.shape != null;
    }

    /**
     * Pads the item box by the margin, then tests only its top-left and bottom-left corners. The
     * box and every tested outline are symmetric about the same centre, so the other two corners
     * are point reflections of these. The non-short-circuit & evaluates both checks.
     */
    private boolean isInsideBounds(Pose2D pose, float itemWidth, float itemHeight) {
        float margin = (shape == CookingCommonZoneViewModel.Shape.RECTANGULAR) ? verticalMargin : horizontalMargin;

        float halfWidth = (itemWidth / 2.0f) + margin;
        float halfHeight = (itemHeight / 2.0f) + margin;
        float contentLeft = pose.getX().floatValue() - halfWidth;
        float contentTop = pose.getY().floatValue() - halfHeight;
        float contentBottom = pose.getY().floatValue() + halfHeight;

        hitPointTop.set(contentLeft, contentTop);
        hitPointBottom.set(contentLeft, contentBottom);

        return isPointInside(hitPointTop) & isPointInside(hitPointBottom);
    }

    /**
     * Standard ellipse inequality with semi-axes a and b. It is strict, so points on the edge
     * count as outside. A zero-size bounds produces infinity or NaN, and the test is then false.
     */
    private boolean isPointInEllipse(RectF bounds, float x, float y) {
        float a = bounds.width() / 2.0f;
        float b = bounds.height() / 2.0f;
        return (float) (Math.pow(x - bounds.centerX(), 2) / Math.pow(a, 2)) + (float) (Math.pow(y - bounds.centerY(), 2) / Math.pow(b, 2)) < 1.0f;
    }

    /**
     * Step 3 shows an icon and label row above the time. Step 2 drops the top-row icon and allows
     * the inline icon on RECTANGULAR zones. Step 1 uses a single row with no icons and shrinks the
     * fonts as zoneStep goes from 1 to 3.
     */
    private void configurePaints(int candidateZoneStep, int zoneStep, CookingCommonZoneViewModel.Shape shape, ZonePaints paints) {
        switch (candidateZoneStep) {
            case 1:
                paints.setLabelEnabled(true);
                paints.setHasIcon(false);
                paints.setInlineIcon(false);
                paints.setExtraRow(false);
                switch (zoneStep) {
                    case 1:
                        paints.setTextPaint(statusTextPaint);
                        paints.setLabelPaint(titlePaint);
                        break;
                    case 2:
                        paints.setTextPaint(statusTextPaint);
                        paints.setLabelPaint(statusTextPaint);
                        break;
                    case 3:
                        paints.setTextPaint(captionTextPaint);
                        paints.setLabelPaint(captionTextPaint);
                        break;
                }
                break;
            case 2:
                paints.setLabelEnabled(true);
                paints.setHasIcon(false);
                paints.setInlineIcon(shape == CookingCommonZoneViewModel.Shape.RECTANGULAR);
                paints.setExtraRow(true);
                paints.setTextPaint(statusTextPaint);
                paints.setLabelPaint(titlePaint);
                break;
            case 3:
                paints.setLabelEnabled(true);
                paints.setHasIcon(true);
                paints.setInlineIcon(false);
                paints.setExtraRow(true);
                paints.setTextPaint(statusTextPaint);
                paints.setLabelPaint(titlePaint);
                break;
        }
    }

    public void setHighlighted(boolean highlighted) {
        if (highlighted != this.highlighted) {
            this.highlighted = highlighted;
            invalidateIfAttached();
        }
    }

    public void setFocused(boolean focused) {
        if (focused != this.focused) {
            this.focused = focused;
            invalidateIfAttached();
        }
    }

    /**
     * Layers are drawn under the zone rotation: the outer ring, then a state ring, then a fill if
     * highlighted. The upright content comes next, and the selection or idle ring goes on top.
     * Each inset moves inward by half a stroke, so adjacent strokes meet without overlapping.
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        if (!hasShape()) {
            return;
        }
        float outerHalfStroke;

        int roundness = resources.toPixels(CORNER_RADIUS);

        RectF animatedBounds = new RectF(bounds);

        // Half the rotated box height, used as the ROUND corner radius for the outer ring so it
        // reads as a circle or stadium.
        float animatedRoundness = (float) (getBounds().height() / 2.0);
        boolean boundsWidthAndHeightAboveZero = getBounds().height() > 0 && getBounds().width() > 0;
        float innerHalfStroke = (float) (innerRingPaint.getStrokeWidth() / 2.0);
        Pose2D pose2D = new Pose2D((double) animatedBounds.centerX(), (double) animatedBounds.centerY(), angleDegrees);
        final float centerX = pose2D.getX().floatValue();
        final float centerY = pose2D.getY().floatValue();
        canvas.save();
        // The canvas is rotated by the negative rounded angle about the zone centre; isPointInside
        // reverses this with a positive angle.
        canvas.rotate(-Math.round(pose2D.getAngle()), centerX, centerY);
        dimRingPaint.setAlpha(alpha);
        // Insets by half the outer stroke so the stroke stays inside the bounds, then by the other
        // half to reach its inner edge.
        if (boundsWidthAndHeightAboveZero) {
            outerHalfStroke = (float) (outerRingPaint.getStrokeWidth() / 2.0);
            animatedBounds.inset(outerHalfStroke, outerHalfStroke);
            drawShape(shape, canvas, animatedBounds, outerRingPaint, animatedRoundness, roundness);
            animatedBounds.inset(outerHalfStroke, outerHalfStroke);
        }
        if (boundsWidthAndHeightAboveZero) {
            animatedBounds.inset(innerHalfStroke, innerHalfStroke);
        }
        float roundnessCondition = (float) (animatedBounds.height() / 2.0f);
        // NOT_IN_USE_RESIDUAL_HEAT shares the residual heat ring. OFF and any other state get the
        // inner ring paint.
        switch (state) {
            case ACTIVE:
                drawShape(shape, canvas, animatedBounds, activeRingPaint, roundnessCondition, roundness);
                break;
            case NOT_IN_USE_RESIDUAL_HEAT:
            case RESIDUAL_HEAT:
                drawShape(shape, canvas, animatedBounds, residualHeatPaint, roundnessCondition, roundness);
                break;
            default:
                drawShape(shape, canvas, animatedBounds, innerRingPaint, roundnessCondition, roundness);
                break;
        }
        // The fill sits just inside the inner ring. OFF uses the translucent white fill, and the
        // heated states use the error-tinted fill.
        if (highlighted && boundsWidthAndHeightAboveZero) {
            animatedBounds.inset(innerHalfStroke, innerHalfStroke);
            float highlightedRoundness = (float) (animatedBounds.height() / 2.0f);
            if (state == CookingCommonZoneViewModel.State.OFF) {
                drawShape(shape, canvas, animatedBounds, offFillPaint, highlightedRoundness, roundness);
            } else if (state == CookingCommonZoneViewModel.State.ACTIVE || state == CookingCommonZoneViewModel.State.RESIDUAL_HEAT || state == CookingCommonZoneViewModel.State.NOT_IN_USE_RESIDUAL_HEAT) {
                drawShape(shape, canvas, animatedBounds, fillPaint, roundnessCondition, roundness);
            }
            // Zone content is drawn without the zone rotation
            canvas.restore();

            // Content appears only for ACTIVE and RESIDUAL_HEAT, not for NOT_IN_USE_RESIDUAL_HEAT,
            // and only while the zone is highlighted.
            if (isActiveOrResidual()) {
                drawZone(canvas, pose2D);
            }

            // Saves and rotates again so the final restore below stays balanced and the selection
            // ring is drawn rotated.
            canvas.save();
            canvas.rotate(-Math.round(pose2D.getAngle()), centerX, centerY);
        }
        // The outermost ring is drawn on the original bounds inset by half its stroke. Selected
        // wins over dimmed, and a dimmed zone that is not selected gets no ring.
        if (boundsWidthAndHeightAboveZero) {
            float halfStroke = (float) (selectedRingPaint.getStrokeWidth() / 2.0);
            RectF halfStrokeAdjusted = new RectF(bounds);
            halfStrokeAdjusted.inset(halfStroke, halfStroke);
            float highlightedRoundness = (float) (halfStrokeAdjusted.height() / 2.0f);
            // Corner radius for RECTANGULAR zones in this ring only; inner layers use
            // CORNER_RADIUS.
            float highlightedRounderness = resources.toPixels(11);
            if (selected) {
                drawShape(shape, canvas, halfStrokeAdjusted, selectedRingPaint, highlightedRoundness, highlightedRounderness);
            } else if (!dimmed) {
                drawShape(shape, canvas, halfStrokeAdjusted, idleRingPaint, highlightedRoundness, highlightedRounderness);
            }
        }
        canvas.restore();
    }

    /**
     * Alpha requests through the Drawable API change nothing; the alpha used in draw comes only
     * from setAlphaFraction.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    /**
     * Reports possible transparency, because rings and fills use transparent and translucent
     * colours.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void setCustomBitmap(Bitmap bitmap) {
        if (bitmap != this.customBitmap) {
            customBitmap = bitmap;
            invalidateIfAttached();
        }
    }

    /**
     * A fraction above 1 maps to 255, and other values are scaled and rounded, so 0.5 gives 128.
     * Values below 0 are not clamped.
     */
    public void setAlphaFraction(double alpha) {
        this.alpha = (alpha > 1.0) ? OPAQUE_ALPHA : (int) Math.round(alpha * 255.0);
        invalidateIfAttached();
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
        invalidateIfAttached();
    }

    public void setUseCustomBitmap(boolean use) {
        if (use != this.useCustomBitmap) {
            useCustomBitmap = use;
            invalidateIfAttached();
        }
    }

    public void setLabelText(String text) {
        this.labelText = text;
        invalidateIfAttached();
    }

    /**
     * Clamps to [0, 1], so 1.5 becomes 1. The change check runs on the unclamped value.
     */
    public void setProgress(float progress) {
        if (progress != this.progress) {
            this.progress = progress <= 0.0f ? 0.0f : progress > 1.0f ? 1.0f : progress;
            invalidateIfAttached();
        }
    }

    public CookingCommonZoneViewModel.State getZoneState() {
        return state;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isDimmed() {
        return dimmed;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Width and height are fractions of the parent size. The position is a fraction with y
     * measured up from the parent bottom. For a 1000 by 500 parent, size 0.2 by 0.2 at (0.5, 0.5)
     * gives bounds (400, 200, 600, 300). Rotating that by 90° sets the Drawable bounds to (450,
     * 150, 550, 350).
     */
    void layoutAt(Rect parentBounds, double width, double height, Pose2D position) {
        double bWidth = parentBounds.width() * width / 2d;
        double bHeight = parentBounds.height() * height / 2d;
        double positionX = position.getX() * parentBounds.width();
        double positionY = position.getY() * parentBounds.height();
        bounds.set(
                new RectF((float) (parentBounds.left + positionX - bWidth), (float) (parentBounds.bottom - positionY - bHeight), (float) (parentBounds.left + positionX + bWidth), (float) (parentBounds.bottom - positionY + bHeight)));
        angleDegrees = position.getAngle();
        Matrix matrix = new Matrix();
        // The Drawable bounds cover the rotated rectangle, truncated to int, so invalidation and
        // layout include the whole turned shape.
        matrix.setRotate(-Math.round(position.getAngle()), bounds.centerX(), bounds.centerY());
        RectF offsetBounds = new RectF();
        matrix.mapRect(offsetBounds, bounds);
        setBounds(new Rect((int) offsetBounds.left, (int) offsetBounds.top, (int) offsetBounds.right, (int) offsetBounds.bottom));
        invalidateIfAttached();
    }

    /**
     * Per-step layout choices set by configurePaints: the label and time paints, whether the label
     * and icons may show, and whether a second row exists.
     */
    public static class ZonePaints {
        private Paint labelPaint;
        private Paint textPaint;
        private boolean labelEnabled;
        private boolean hasIcon;
        private boolean inlineIcon;
        private boolean extraRow;

        public Paint getLabelPaint() {
            return labelPaint;
        }

        public Paint getTextPaint() {
            return textPaint;
        }

        public boolean isIconVisible() {
            return hasIcon;
        }

        /**
         * The inline icon takes the time text's place, so it shows only when there is no time
         * text.
         */
        boolean isIconOnly(boolean textVisible) {
            return !textVisible && inlineIcon;
        }

        /**
         * The label needs non-empty text, and the current step must allow labels.
         */
        boolean shouldShowLabel(String label) {
            return !TextUtils.isEmpty(label) && labelEnabled;
        }

        public boolean hasExtraRow() {
            return extraRow;
        }

        public void setHasIcon(boolean hasIcon) {
            this.hasIcon = hasIcon;
        }

        public void setInlineIcon(boolean inlineIcon) {
            this.inlineIcon = inlineIcon;
        }

        public void setExtraRow(boolean extraRow) {
            this.extraRow = extraRow;
        }

        public void setLabelPaint(Paint paint) {
            this.labelPaint = paint;
        }

        public void setLabelEnabled(boolean labelEnabled) {
            this.labelEnabled = labelEnabled;
        }

        public void setTextPaint(Paint textPaint) {
            this.textPaint = textPaint;
        }
    }
}
