/*
 * Provides a panel button with a fixed icon view and a theme background colour, into which a
 * caller can place one extra view to the icon's left. Each constructor applies the background
 * after superclass setup, and bindViews only looks up the icon view in the panel layout.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ViewUtils;

public class MultiControlPanelButton extends Button {

    protected ImageView iconView;

    public MultiControlPanelButton(Context context) {
        super(context);
        applyBackground();
    }

    public MultiControlPanelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBackground();
    }

    public MultiControlPanelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBackground();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widgets_buttons_multicontrolpanel_button;
    }

    @Override
    protected void bindViews() {
        // Does not call super.bindViews, so the icon view is the only view looked up here.
        iconView = (ImageView) findViewById(R.id.widgets_buttons_multicontrolpanelbutton_icon);
    }

    /**
     * Moves the given view into this button. It is first detached from any current parent, because
     * a view can have only one parent. It is then added aligned to the left edge, centred
     * vertically and placed left of the icon, with a space_m left margin and a space_s right
     * margin.
     */
    public void addContent(View view) {
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        iconParams.leftMargin = resources.getDimension(R.dimen.space_m);
        iconParams.rightMargin = resources.getDimension(R.dimen.space_s);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.addRule(RelativeLayout.LEFT_OF, R.id.widgets_buttons_multicontrolpanelbutton_icon);

        ViewUtils.removeFromParent(view);
        addView(view, iconParams);
    }

    private void applyBackground() {
        // Resolves the backgroundColor theme attribute against the current context and uses the
        // result as a plain background colour.
        setBackgroundColor(resources.getThemeColor(R.attr.backgroundColor));
    }
}
