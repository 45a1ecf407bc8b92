/*
 * Shows child-lock status as a centered horizontal row of a label and an icon inflated from a
 * layout. Selection switches the label between the active and inactive child-lock strings, and
 * disabling greys the label and dims the icon. Icons passed in are wrapped in a two-colour state
 * drawable.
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

public class ChildLockIndicator extends LinearLayout {

    protected ResourceHelper resourceHelper = AppContainer.getInstance().getResourceHelper();

    private TextView label;
    private ImageView iconView;

    public ChildLockIndicator(Context context) {
        super(context);
        initViews();
    }

    public ChildLockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChildLockIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.widgets_child_lock_indicator, this);
        setOrientation(LinearLayout.HORIZONTAL);

        label = (TextView) findViewById(R.id.widgets_child_lock_indicator_text_view);
        iconView = (ImageView) findViewById(R.id.widgets_child_lock_indicator_image_view);

        // Runs after the super constructor has read any XML id, so every instance ends up with
        // this same fixed id.
        setId(R.id.key_visual_indicator_child_lock);
        setGravity(Gravity.CENTER);
    }

    /**
     * ViewGroup does not pass the enabled flag to its children, so the label is set directly and
     * the icon is dimmed to 40% opacity instead.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        label.setEnabled(enabled);
        iconView.setAlpha(enabled ? 1f : 0.4f);
    }

    /**
     * The superclass call also marks the children selected, so the icon's state drawable switches
     * along with the label text.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        label.setText(resourceHelper.getString(selected ? R.string.appliance_childlock_active : R.string.appliance_childlock));
    }

    public void setIcon(Drawable drawable) {
        StateListDrawable stateListDrawable = createSelectorDrawable(drawable);
        iconView.setImageDrawable(stateListDrawable);
    }

    /**
     * The drawable must expose a constant state; a new instance is built from it with this view's
     * resources and wrapped with the two colours.
     */
    @NonNull
    private StateListDrawable createSelectorDrawable(Drawable drawable) {
        Drawable constantState = drawable.getConstantState().newDrawable(getContext().getResources());

        return new SelectedStateColorDrawable(constantState,
                resourceHelper.getColor(R.color.hc_blue),
                resourceHelper.getColor(R.color.light1)
        );
    }
}
