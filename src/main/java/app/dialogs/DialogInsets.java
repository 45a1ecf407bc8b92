/*
 * Helpers that turn the Material alert dialog's background inset attributes into a pixel Rect and
 * wrap a background drawable in those insets. DialogBuilder calls createInsets in its constructor
 * and createInsetDrawable in create(); the class holds no state.
 */
package app.dialogs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.android.material.internal.ThemeEnforcement;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DialogInsets {

    private DialogInsets() {
    }

    /**
     * Each of the four insets comes from the styled attributes for attr and defStyleRes, falling
     * back to the library's matching default dimension when the theme leaves it unset.
     */
    @NonNull
    public static Rect createInsets(@NonNull Context context, @AttrRes int attr, int defStyleRes) {
        TypedArray attributes =
                ThemeEnforcement.obtainStyledAttributes(
                        context,
                        null,
                        com.google.android.material.R.styleable.MaterialAlertDialog,
                        attr,
                        defStyleRes);
        int insetLeft =
                attributes.getDimensionPixelSize(
                        com.google.android.material.R.styleable.MaterialAlertDialog_backgroundInsetStart,
                        context.getResources().getDimensionPixelSize(com.google.android.material.R.dimen.mtrl_alert_dialog_background_inset_start));
        int insetTop =
                attributes.getDimensionPixelSize(
                        com.google.android.material.R.styleable.MaterialAlertDialog_backgroundInsetTop,
                        context.getResources().getDimensionPixelSize(com.google.android.material.R.dimen.mtrl_alert_dialog_background_inset_top));
        int insetRight =
                attributes.getDimensionPixelSize(
                        com.google.android.material.R.styleable.MaterialAlertDialog_backgroundInsetEnd,
                        context.getResources().getDimensionPixelSize(com.google.android.material.R.dimen.mtrl_alert_dialog_background_inset_end));
        int insetBottom =
                attributes.getDimensionPixelSize(
                        com.google.android.material.R.styleable.MaterialAlertDialog_backgroundInsetBottom,
                        context.getResources().getDimensionPixelSize(com.google.android.material.R.dimen.mtrl_alert_dialog_background_inset_bottom));
        // The TypedArray is recycled once all four values are read, so it must not be touched
        // after this point.
        attributes.recycle();
        // The attributes are start and end while Rect is left and right: with start 24 and end 16
        // in a right-to-left layout the result is left 16, right 24.
        boolean isRtl = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // Horizontal insets swap sides in right-to-left layouts
        if (isRtl) {
            int swap = insetLeft;
            insetLeft = insetRight;
            insetRight = swap;
        }
        return new Rect(insetLeft, insetTop, insetRight, insetBottom);
    }

    /**
     * The values are copied into the InsetDrawable, so later edits to the Rect do not move an
     * existing background; a null background is passed through as is.
     */
    @NonNull
    public static InsetDrawable createInsetDrawable(@Nullable Drawable background, @NonNull Rect insets) {
        return new InsetDrawable(
                background, insets.left, insets.top, insets.right, insets.bottom);
    }
}
