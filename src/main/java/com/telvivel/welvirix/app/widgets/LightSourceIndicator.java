/*
 * A horizontal, centered row holding one icon whose drawable is wrapped in
 * SelectedStateColorDrawable with the hc_blue and light1 colors; the icon dims when the view is
 * disabled.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.graphics.SelectedStateColorDrawable;
import com.telvivel.welvirix.app.utils.ResourceHelper;

public class LightSourceIndicator extends LinearLayout {

    private ImageView iconView;
    protected ResourceHelper theme = AppContainer.getInstance().getResourceHelper();

    public LightSourceIndicator(Context context) {
        super(context);
        init();
    }

    public LightSourceIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LightSourceIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every instance sets the same fixed id, key_visual_indicator_light_source, after inflating
     * its layout.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.widgets_light_source_indicator, this);
        this.setOrientation(LinearLayout.HORIZONTAL);
        iconView = (ImageView) findViewById(R.id.widgets_light_source_indicator_image_view);
        setId(R.id.key_visual_indicator_light_source);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only the icon is dimmed, to 0.4 alpha, not the container.
        iconView.setAlpha(enabled ? 1.0f : 0.4f);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    /**
     * Each call builds a new state drawable from the given icon, replacing the previous one.
     */
    public void setIcon(Drawable icon) {
        StateListDrawable stateListDrawable = createStateDrawable(icon);
        iconView.setImageDrawable(stateListDrawable);
    }

    @NonNull
    private StateListDrawable createStateDrawable(Drawable icon) {
        // A new Drawable is created from the icon's constant state; a drawable whose
        // getConstantState returns null makes this throw.
        Drawable unpressedIcon = icon.getConstantState().newDrawable(getContext().getResources());
        return new SelectedStateColorDrawable(unpressedIcon,
                theme.getColor(R.color.hc_blue),
                theme.getColor(R.color.light1));
    }
}
