/*
 * Paints a two-by-two grid of solid square tiles in four theme colors, and switches to a second
 * set of theme colors while the drawable's state contains state_pressed. The constructor reads all
 * eight colors and the tile and gap sizes once. It builds the four fixed tile rectangles and
 * reports their combined edge as both intrinsic width and height. onStateChange replaces the
 * shared current-color fields only when the pressed flag actually flips. draw reads those fields
 * with one reused Paint, so the next redraw after a state change shows the new colors.
 */
package com.telvivel.welvirix.app.graphics;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;

/**
 * Draws four differently colored tiles whose colors change while this drawable is pressed.
 */
public class PressedColorTilesDrawable extends Drawable {

    /**
     * Reused for every tile; draw sets its color just before each rectangle, so each setColor must
     * stay directly before its drawRect.
     */
    private final Paint paint = new Paint();
    /**
     * Edge length of the whole grid: two tiles plus one gap, used for both intrinsic width and
     * height.
     */
    private final int tileSize;

    /**
     * Resting colors, restored as a group when the pressed state ends.
     */
    private final int primaryColor;
    private final int warningColor;
    private final int successColor;
    private final int neutralColor;
    /**
     * Colors shown while pressed; each one replaces the resting color of the same tile.
     */
    private final int primaryPressedColor;
    private final int warningPressedColor;
    private final int successPressedColor;
    private final int neutralPressedColor;

    /**
     * Tile bounds are fixed at construction and start at the canvas origin; draw does not offset
     * them by getBounds, so the grid is painted at the top-left.
     */
    private final Rect topLeftTile;
    private final Rect topRightTile;
    private final Rect bottomLeftTile;
    private final Rect bottomRightTile;

    /**
     * Colors that draw actually uses; they start as the resting colors and are swapped as a group
     * by onStateChange.
     */
    private int currentPrimaryColor;
    private int currentWarningColor;
    private int currentSuccessColor;
    private int currentNeutralColor;

    /**
     * Last seen pressed flag, compared with each new state set so that an unchanged state causes
     * no redraw.
     */
    private boolean pressed = false;

    public PressedColorTilesDrawable(ResourceHelper resourceHelper) {
        primaryColor = resourceHelper.getThemeColor(R.attr.primaryColor);
        currentPrimaryColor = primaryColor;

        warningColor = resourceHelper.getThemeColor(R.attr.warningColor);
        currentWarningColor = warningColor;

        successColor = resourceHelper.getThemeColor(R.attr.successColor);
        currentSuccessColor = successColor;

        neutralColor = resourceHelper.getThemeColor(R.attr.onBackgroundColor3);
        currentNeutralColor = neutralColor;

        primaryPressedColor = resourceHelper.getThemeColor(R.attr.primaryColorPressed);

        warningPressedColor = resourceHelper.getThemeColor(R.attr.warningColor);

        successPressedColor = resourceHelper.getThemeColor(R.attr.successColor);

        neutralPressedColor = resourceHelper.getThemeColor(R.attr.onBackgroundColor2);

        final int singleTileSize = resourceHelper.getDimension(R.dimen.windowed_view_tile_size);
        final int paddingSize = resourceHelper.getDimension(R.dimen.windowed_view_tile_paddding_size);

        // Example: with tiles of 20 and a gap of 4, tileSize is 44, the right column spans x 24 to
        // 44 and the bottom row spans y 24 to 44.
        tileSize = singleTileSize * 2 + paddingSize;

        topLeftTile = new Rect(0, 0, singleTileSize, singleTileSize);
        topRightTile = new Rect(singleTileSize + paddingSize, 0, singleTileSize + singleTileSize + paddingSize, singleTileSize);
        bottomLeftTile = new Rect(0, singleTileSize + paddingSize, singleTileSize, singleTileSize + paddingSize + singleTileSize);
        bottomRightTile = new Rect(singleTileSize + paddingSize, singleTileSize + paddingSize, singleTileSize + paddingSize + singleTileSize, singleTileSize + paddingSize + singleTileSize);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Paints the tiles in a fixed order, top-left, top-right, bottom-left, bottom-right, each
        // in its color from the current set.
        paint.setColor(currentPrimaryColor);
        canvas.drawRect(topLeftTile, paint);

        paint.setColor(currentWarningColor);
        canvas.drawRect(topRightTile, paint);

        paint.setColor(currentSuccessColor);
        canvas.drawRect(bottomLeftTile, paint);

        paint.setColor(currentNeutralColor);
        canvas.drawRect(bottomRightTile, paint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the gaps between tiles are never painted, so the area
        // behind them stays visible.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Both intrinsic sizes equal tileSize, so the drawable asks for a square area.
     */
    @Override
    public int getIntrinsicHeight() {
        return tileSize;
    }

    @Override
    public int getIntrinsicWidth() {
        return tileSize;
    }

    /**
     * Returning true makes the framework pass state changes to onStateChange; without it the
     * pressed colors would never appear.
     */
    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Scans the whole state set for state_pressed; an empty set counts as not pressed.
        boolean isNowPressed = false;
        for (int i = 0; i < state.length; i++) {
            if (state[i] == android.R.attr.state_pressed) {
                isNowPressed = true;
            }
        }
        // Returning false when nothing changed tells the caller that no redraw is needed.
        if (pressed == isNowPressed) {
            return false;
        }
        pressed = isNowPressed;
        if (isNowPressed) {
            currentPrimaryColor = primaryPressedColor;
            currentWarningColor = warningPressedColor;
            currentSuccessColor = successPressedColor;
            currentNeutralColor = neutralPressedColor;
        } else {
            currentPrimaryColor = primaryColor;
            currentWarningColor = warningColor;
            currentSuccessColor = successColor;
            currentNeutralColor = neutralColor;
        }
        // True tells the caller that the appearance changed and the drawable should be
        // invalidated.
        return true;
    }
}
