/*
 * Shows a horizontal row holding a label and an icon, both inflated from a layout. The enabled
 * state dims the icon and is passed to the label, while the selected state switches the label
 * between two strings. Icons passed in are copied and wrapped in a drawable that draws them in two
 * colors.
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
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.graphics.SelectedStateColorDrawable;
import com.telvivel.welvirix.app.utils.ResourceHelper;

/**
 * Displays an icon for ice dispenser indicator.
 */
public class IceDispenserIndicator extends LinearLayout {
    /**
     * Taken from the app-wide container. Field initializers run after the super constructor and
     * before initView, so every method below can use it.
     */
    protected ResourceHelper theme = AppContainer.getInstance().getResourceHelper();
    private TextView labelView;
    private ImageView iconView;


    public IceDispenserIndicator(Context context) {
        super(context);
        initView();
    }

    public IceDispenserIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IceDispenserIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with this as root adds the layout's children directly to this view. The two child
     * lookups must succeed before setEnabled, setSelected or setIcon runs, because those methods
     * use the children without a null check.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widgets_ice_dispenser_indicator, this);
        setOrientation(HORIZONTAL);
        labelView = (TextView) findViewById(R.id.widgets_ice_dispenser_indicator_text_view);
        iconView = (ImageView) findViewById(R.id.widgets_ice_dispenser_indicator_image_view);

        // This id replaces any id given in the XML attributes.
        setId(R.id.key_visual_indicator_ice_dispenser);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        labelView.setEnabled(enabled);
        // A disabled icon is drawn at 40% opacity.
        iconView.setAlpha(enabled ? 1f : 0.4f);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // A selected view shows the active string, and an unselected view shows the plain one.
        labelView.setText(selected ? theme.getString(R.string.appliance_childlock_active) : theme.getString(R.string.appliance_childlock));
    }

    public void setIcon(Drawable icn) {
        StateListDrawable tintedIcon = tintIcon(icn);
        iconView.setImageDrawable(tintedIcon);
    }

    @NonNull
    private StateListDrawable tintIcon(Drawable icn) {
        // create a copy of the drawable from its constant state before tinting it
        Drawable icon = icn.getConstantState().newDrawable(getContext().getResources());
        // icn must not be null and must return a constant state.
        return new SelectedStateColorDrawable(icon, theme.getColor(R.color.hc_blue), theme.getColor(R.color.light1));
    }
}
