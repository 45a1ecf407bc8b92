/*
 * Drop-down menu shown in a focusable PopupWindow below an anchor view. addItem appends a row per
 * MenuItem to a vertical container, and a tap on the row reports the item id to the listener and
 * closes the popup. show sizes and places the window. setListener has to be called before any row
 * can be tapped, because the handler calls the listener directly.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.listeners.PositionListener;
import com.telvivel.welvirix.app.widgets.navigationbar.NavigationBarViews;

public class PopupMenu {
    private final LayoutInflater inflater;
    private final Context context;
    private final PopupWindow popupWindow;
    private final View anchor;
    private final LinearLayout container;
    private ResourceHelper resources;

    private PositionListener listener;

    public PopupMenu(Context context, View anchor, ResourceHelper resources) {
        this.anchor = anchor;
        this.context = context;
        this.popupWindow = new PopupWindow(context);
        this.resources = resources;
        popupWindow.setFocusable(true);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = (LinearLayout) inflater.inflate(R.layout.popup_container, null);
    }

    public void addItem(final MenuItem item) {
        View dropdownMenuItem = NavigationBarViews.createDemoExitButton(context);

        // Each row is full width and as tall as the control_height dimension.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resources.getDimension(R.dimen.control_height));
        container.addView(dropdownMenuItem, params);

        //setup listeners
        dropdownMenuItem.setOnClickListener(view -> {
            listener.onPositionChanged(item.getId());
            popupWindow.dismiss();
        });
    }

    public void show() {
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(container);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // Measured unconstrained so that containerWidth is the menu's natural width before the
        // window is sized.
        container.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int containerWidth = container.getMeasuredWidth();
        int buttonWidth = anchor.getMeasuredWidth();
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        // The window spans at least from the anchor's left edge to the screen's right edge: on a
        // 1080 px screen with the anchor at x 700, a 300 px container gives width 380 and x 700,
        // while a 500 px container gives width 500 and x 580, reaching left past the anchor.
        final int width = Math.max(containerWidth, screenWidth-location[0]);

        popupWindow.setWidth(width);

        int y = location[1] + anchor.getMeasuredHeight();
        // x = screenWidth - width puts the right edge on the screen's right edge, and y puts the
        // top just below the anchor.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, screenWidth - width, y);
    }

    public void setListener(PositionListener listener) {
        this.listener = listener;
    }

}
