package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.graphics.SelectedStateColorDrawable;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;

/**
 * Header button for the cup warmer: its icon is tinted by the selected state and dimmed to 40%
 * opacity when disabled.
 */
public class CupWarmer extends ImageView {

    protected ResourceHelper theme = AppContainer.getInstance().getResourceHelper();

    public CupWarmer(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    public CupWarmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1.0f : 0.4f);
    }

    public void setIcon(Drawable drawable) {
        if (drawable != null && drawable.getConstantState() != null) {
            // a copy, so the tint does not change the caller's drawable
            Drawable icon = drawable.getConstantState().newDrawable(getContext().getResources());
            setImageDrawable(new SelectedStateColorDrawable(icon, theme.getColor(R.color.hc_blue), theme.getColor(R.color.light1)));
        } else {
            setImageDrawable(drawable);
        }
    }
}
