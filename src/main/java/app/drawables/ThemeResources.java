/*
 * Static lookups for colour state lists and drawables by resource id, resolved against the given
 * context; drawables go through appcompat's restricted ResourceManagerInternal, hence the lint
 * suppression.
 */
package app.drawables;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

@SuppressLint("RestrictedAPI")
public final class ThemeResources
{

    private ThemeResources()
    {
    }

    public static ColorStateList getColorStateList(@NonNull Context context, @ColorRes int resId)
    {
        return ContextCompat.getColorStateList(context, resId);
    }

    /**
     * Can return null, as the annotation states, when the lookup yields no drawable.
     */
    @Nullable
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int resId)
    {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }
}
