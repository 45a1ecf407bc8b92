/*
 * Shows a dropdown list of PopupItems below an anchor view. Rendering, selection state and click
 * signals are handed to one FilterPopupAdapter, so items, colors and the selection carry over from
 * one show to the next. Each show() throws away any earlier window, builds a new window and list
 * view, binds the auto-dismiss click handler and places the popup. Whether the window closes
 * through dismiss() or by itself, its dismiss callback runs the caller's listener and then
 * dismiss(), which drops the window and ends the click binding.
 */
package com.telvivel.welvirix.app.widgets.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import androidx.annotation.ColorRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import reactive.bindings.event.Signal;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.ListView;

import view.binding.ButtonBinder;

import java.util.List;

public class FilterPopup {

    /**
     * Passed through resources.toPixels to get the padding for all four sides of the list.
     */
    private static final int DEFAULT_VALUE = 1;

    private final Context context;
    private final View anchor;
    private final int width;
    private final ResourceHelper resources;
    /**
     * Holds the auto-dismiss binding made by observeSelection; dismiss() unsubscribes it.
     */
    private final ButtonBinder subscriptions = new ButtonBinder();
    private FilterPopupAdapter adapter;
    private PopupWindow popupWindow;
    private com.telvivel.welvirix.app.widgets.ListView listView;
    /**
     * Read when a click happens, not when the popup is shown, so changing it also affects a popup
     * that is already showing.
     */
    private boolean autoDismiss = false;
    private PopupWindow.OnDismissListener dismissListener;

    public FilterPopup(Context context, View anchor, int width, ResourceHelper resources) {
        this.context = context;
        this.anchor = anchor;
        this.width = width;
        this.resources = resources;
        this.adapter = new FilterPopupAdapter(this.context, resources);
    }

    public void setAutoDismiss(boolean dismiss) {
        this.autoDismiss = dismiss;
    }

    public View getAnchor() {
        return anchor;
    }

    public void setNormalColor(@ColorRes int color) {
        adapter.setNormalColor(color);
    }

    public void setSelectedColor(@ColorRes int color) {
        adapter.setSelectedColor(color);
    }

    public ObservableValue<String> getSelectedValue() {
         return this.adapter.getSelectedValueObservable();
    }

    public Signal<PopupItem> getItemClicks() {
        return this.adapter.getItemClicks();
    }

    public boolean isShowing() {
        // False before the first show() and after dismiss(), because both leave popupWindow null.
        return (popupWindow != null) ? popupWindow.isShowing() : false;
    }

    public void show() {
        // If the old window is still showing, dismissing it fires its dismiss callback, which also
        // runs the caller's listener.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        // With a null anchor nothing is shown, but any earlier window has already been closed
        // above.
        if (anchor != null) {
            createPopupWindow();
            observeSelection();
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) { // on API 24 the popup is placed below the anchor by hand
                int [] location = new int[2];
                anchor.getLocationInWindow(location);
                // The anchor's top-left corner in window coordinates, plus its height, puts the
                // popup's top edge at the anchor's bottom. This path needs the context to be an
                // Activity, or the cast fails.
                popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, location[0], location[1] + anchor.getHeight());
            } else {
                popupWindow.showAsDropDown(anchor);
            }
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // Clearing the field and the subscriptions here matters because the window's own
            // dismiss callback also lands in this method.
            popupWindow = null;
            subscriptions.unsubscribeAll();
        }
    }

    public void setItems(List<PopupItem> items) {
        adapter.setItems(items);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    private void observeSelection() {
        if (adapter != null) {
            // The adapter fires itemClicks after it updates the selection, so the selected value
            // is already current when the popup closes.
            subscriptions.bind(adapter.getItemClicks(),
                               args -> { if (autoDismiss) { dismiss(); } });
        }
    }

    private PopupWindow createPopupWindow() {
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(width);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(listView);
        popupWindow.setBackgroundDrawable(null);

        // From API 23 the window is focusable and drops below the anchor instead of covering it;
        // older versions only allow touches outside it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popupWindow.setOverlapAnchor(false);
            popupWindow.setFocusable(true);
        } else {
            popupWindow.setOutsideTouchable(true);
        }

        // A fresh list view each time, bound to the same adapter, so the rows and selection from
        // earlier shows are kept.
        listView = createListView();
        popupWindow.setContentView(listView);

        // The caller's listener runs before the cleanup, while popupWindow is still set.
        popupWindow.setOnDismissListener(() -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            dismiss();
        });

        return popupWindow;
    }

    private ListView createListView() {
        int padding = resources.toPixels(DEFAULT_VALUE);

        listView = new ListView(context);
        listView.setAdapter(adapter);
        // Taps go to the adapter's onItemClick, which toggles the selection and fires the click
        // signal.
        listView.setOnItemClickListener(adapter);
        // A clear selector and no dividers leave all row highlighting to the colors the adapter
        // sets.
        listView.setSelector(R.color.clear);
        listView.setDividerHeight(0);
        listView.setClickable(true);
        listView.setPadding(padding, padding, padding, padding);
        listView.setBackgroundColor(resources.getColor(R.color.gray3));

        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                            ViewGroup.LayoutParams.WRAP_CONTENT));

        return listView;
    }
}
