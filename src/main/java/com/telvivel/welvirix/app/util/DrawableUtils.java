/*
 * Drawable helpers that tint a drawable with a solid color, stack two drawables into a
 * LayerDrawable with the top one inset, and pick the status bar icon for a notification severity
 * through ResourceHelper. None of them keep state.
 */
package com.telvivel.welvirix.app.util;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.ColorInt;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.notification.NotificationSeverity;

public class DrawableUtils {

    public static Drawable tintDrawable(Drawable drawable, @ColorInt int colorInt) {
        if(drawable != null) {
            // On the main thread the tint is applied at once. From any other thread it is posted
            // to the main looper, so the drawable may still be untinted when it is returned.
            if(Looper.myLooper() == Looper.getMainLooper()) {
                // mutate() gives this drawable its own state, so the filter does not carry over to
                // other drawables loaded from the same resource. SRC_IN keeps the image's alpha
                // shape and fills it with colorInt.
                drawable.mutate().setColorFilter(colorInt, PorterDuff.Mode.SRC_IN);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> {
                    drawable.mutate().setColorFilter(colorInt, PorterDuff.Mode.SRC_IN);
                });
            }
        }
        return drawable;
    }

    public static Drawable layerDrawables(Drawable back, Drawable back2, int insetLeft, int insetTop) {
        return layerDrawablesWithInset(back, back2, insetLeft, insetTop, 0, 0);
    }

    public static Drawable layerDrawablesWithInset(Drawable back, Drawable back2, int insetLeft, int insetTop, int insetRight, int insetBottom) {
        Drawable[] layers = new Drawable[2];
        layers[0] = back;
        layers[1] = back2;
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        // Only layer 1, the second drawable, is inset. It is drawn over the first, with its bounds
        // shrunk by the given margins, while the first layer fills the whole area.
        layerDrawable.setLayerInset(1, insetLeft, insetTop, insetRight, insetBottom);
        return layerDrawable;
    }

    public static Drawable getStatusBarIcon(ResourceHelper appResources, NotificationSeverity severity) {
        Drawable statusBarSourceIcon;
        switch (severity) {
            case CRITICAL:
                statusBarSourceIcon = appResources.getDrawableById(R.drawable.alert_statusbar_icon);
                break;
            case INFO:
                statusBarSourceIcon =  appResources.getDrawableById(R.drawable.hint_statusbar_icon);
                break;
            case WARNING:
                statusBarSourceIcon =  appResources.getDrawableById(R.drawable.warning_statusbar_icon);
                break;
            default:
                // Any severity other than the three handled above gets an empty ColorDrawable
                // instead of null.
                statusBarSourceIcon = new ColorDrawable();
                break;
        }
        return statusBarSourceIcon;
    }
}
