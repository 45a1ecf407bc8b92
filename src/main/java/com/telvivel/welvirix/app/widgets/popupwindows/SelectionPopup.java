/*
 * Shows a SelectableItem list in a PopupWindow below an anchor view and relays the adapter's
 * selection events and key property to callers. The adapter is created once in the constructor and
 * keeps items, colours and selection across shows. show builds a fresh PopupWindow and ListView
 * each time and subscribes to selection events, while dismiss hides the window, drops it and
 * unbinds those subscriptions. Setters for items, colours and listeners may be called before or
 * after show, since they go to the adapter or to fields read later. When dismissOnSelect is on, a
 * selection event closes the popup.
 */
package com.telvivel.welvirix.app.widgets.popupwindows;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.AttrRes;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.ListView;

import java.util.List;

import app.events.Event2;
import app.events.EventBus;

import app.properties.BaseProperty;

import app.bindings.android.ViewEnabledBinder;

public class SelectionPopup {
    private final Context context;
    private final View anchor;
    private final int width;

    /**
     * Holds the selection subscription made in show; dismiss unbinds all of it so a closed popup
     * stops reacting to selections.
     */
    private final ViewEnabledBinder subscriptions = new LoggingBinder();

    private final ResourceHelper resourceHelper;

    /**
     * Created once and reused for every window, so items and selection survive a dismiss followed
     * by show.
     */
    private SelectionAdapter adapter;
    private ListView listView;

    private PopupWindow popupWindow;
    private PopupWindow.OnDismissListener dismissListener;
    private boolean dismissOnSelect = false;
    
    /**
     * Padding around the list, converted to pixels by ResourceHelper.toPixels before use.
     */
    private static final int DEFAULT_PADDING = 1;
    
    public SelectionPopup(Context context, View anchor, int width, ResourceHelper resourceHelper) {
        this.context = context;
        this.anchor = anchor;
        this.width = width;
        this.resourceHelper = resourceHelper;

        adapter = new SelectionAdapter(context,resourceHelper);

    }
    
    private void observeSelection() {
        if (adapter != null) {
            // Routes the adapter's selection events to onSelectionChanged; the binding lasts until
            // subscriptions.unbindAll runs in dismiss.
            subscriptions.bindObservable(adapter.getSelectionSubject(),e -> onSelectionChanged(e));
        }
    }
    
    /**
     * Create the custom ListView. Uses the SelectionAdapter to create the views and populate the values.
     */
    private ListView createListView() {
        int padding = resourceHelper.toPixels(DEFAULT_PADDING);
        listView = new ListView(context);
        listView.setAdapter(adapter);
        // The adapter is also the click listener, so clicks reach its header-adjusting
        // onItemClick.
        listView.setOnItemClickListener(adapter);
        // A transparent selector and zero divider height leave row appearance to the adapter's
        // views.
        listView.setSelector(R.color.transparent);
        listView.setDividerHeight(0);
        listView.setClickable(true);        
        listView.setPadding(padding, padding, padding, padding);
        listView.setBackgroundColor(resourceHelper.getThemeColor(R.attr.onBackgroundColor3));
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return listView;
    }

    /**
     * Create the PopupWindow
     */
    private PopupWindow createPopupWindow() {
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(width);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(listView);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOverlapAnchor(false);

        // Focusable so the list receives input and key events while the window is shown.
        popupWindow.setFocusable(true);
        listView = createListView();
        popupWindow.setContentView(listView);
        // Any dismissal of the window runs onDismissed, which notifies the owner's listener and
        // then cleans up through dismiss.
        popupWindow.setOnDismissListener(() -> onDismissed());
        return popupWindow;
    }

    private void onSelectionChanged(Event2 e) {
        if (dismissOnSelect) {
            // Closes only when dismissOnSelect is set; otherwise the popup stays open after a
            // selection.
            dismiss();
        }
    }

    private void onDismissed() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        dismiss();
    }

    public void dismiss() {
        // Once popupWindow is null, further calls do nothing.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // Clearing the reference makes isShowing report false and lets show build a new
            // window.
            popupWindow = null;
            subscriptions.unbindAll();
        }
    }

    public View getAnchor() {
        return anchor;
    }

    public boolean isShowing() {
        // False before the first show and after dismiss, when no window exists.
        return popupWindow != null ? popupWindow.isShowing() : false;
    }
    
    public EventBus<SelectableItem> getSelectedItemObservable() {
        return adapter.getSelectionSubject();
    }

    public BaseProperty<String> getSelectedKeyObservable() {
        return adapter.getSelectedKeyState();
    }

    public void setNormalTextColor(@AttrRes int attrRef) {
        adapter.setNormalTextColor(attrRef);
    }

    public void setSelectedTextColor(@AttrRes int attrRef) {
        adapter.setSelectedTextColor(attrRef);
    }
    
    public void setItems(List<SelectableItem> items) {
        adapter.setItems(items);
    }
    
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * If set to true, perform a {@link #dismiss()} internally when a item was selected.
     */
    public void setDismissOnSelect(boolean dismissOnSelect) {
        this.dismissOnSelect = dismissOnSelect;
    }

    public void show() {
        // A window left from an earlier show is closed and dropped before a new one is built.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        // Without an anchor nothing is shown and no subscription is made.
        if (anchor != null) {
            createPopupWindow();
            observeSelection();
            
            // On API 24 the popup is positioned manually instead of as a drop-down
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                // The window goes at the anchor's window coordinates shifted down by its height;
                // example: an anchor at (40, 200) with height 60 puts the popup's top-left at (40,
                // 260) in the decor view.
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                // Using location, the PopupWindow will be displayed right under anchorView
                popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY,
                        location[0], location[1] + anchor.getHeight());
            } else {
                // Other releases use the standard drop-down placement below the anchor.
                popupWindow.showAsDropDown(anchor);
            }
        }
    }
    
}
