package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.listeners.IndexListener;

import java.util.ArrayList;

/**
 * Implements the tab bar holding {@link MainTabBarItem}s.
 */
public class MainTabBar extends RelativeLayout {
    private final ResourceHelper theme = AppContainer.getInstance().getResourceHelper();
    private LinearLayout container;
    private final ArrayList<MainTabBarItem> items = new ArrayList<>();
    private IndexListener listener;
    /**
     * The index of the last position set through setSelectItem; clicks alone do not change it.
     */
    private int selectedItem;

    public MainTabBar(Context context) {
        super(context);
        init();
    }

    public MainTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.widgets_maintabbar, this);
        this.setBackgroundColor(getContext().getResources().getColor(R.color.blue3));

        container = (LinearLayout) findViewById(R.id.widgets_maintabbar_container);
    }
    /**
     * Returns the index of the selected tab
     *
     * @return selected tab index
     */
    public int getSelectedItem() {
        return selectedItem;
    }

    /**
     * Adds an tab item to the tab bar
     *
     * @param item tab item to be added to the bar
     */
    public void addItem(MainTabBarItem item) {
        if (item != null) {
            final LinearLayout.LayoutParams params;
            if (DeviceInfo.isPhone(getContext())) {
                // Take all space left on phone versions
                params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            } else {
                // Tablet versions take a fixed width
                params = new LinearLayout.LayoutParams(theme.toPixels(180), ViewGroup.LayoutParams.MATCH_PARENT);
            }
            params.setMargins(theme.toPixels(16), 0, theme.toPixels(16), 0);
            item.setLayoutParams(params);
            // The clicked index is looked up from the list rather than captured, so it stays
            // correct because items are only ever appended.
            item.setOnClickListener(v -> notifyItemClicked(items.indexOf(v)));
            items.add(item);
            container.addView(item);
        }
    }

    /**
     * Sets a listener which is called when a tab was pressed.
     *
     * @param indexListener to be notified by tab selections
     */
    public void setListener(IndexListener indexListener) {
        listener = indexListener;
    }

    /**
     * Notify that a tab was pressed
     *
     * @param index selected tab index
     */
    public void notifyItemClicked(int index) {
        if (listener != null) {
            listener.onIndexSelected(index);
        }
    }

    /**
     * Change animations while page scrolled
     *
     * @param position     position on page
     * @param rest         distance to target page
     */
    public void onPageScrolled(int position, float rest) {
        if (rest == 0) {
            // A scroll offset of exactly 0 means the page has settled, so that position becomes
            // the selection.
            setSelectItem(position);
        }

        if (position < items.size()){
            // Accent heights move across the two visible tabs, for example a rest of 0.3 gives 0.7
            // and 0.3, and the neighbours on either side are reset to 0.
            items.get(position).setAccentHeight(1 - rest);

            if (position + 1 < items.size()){
                items.get(position + 1).setAccentHeight(rest);
            }

            if (position - 1 >= 0){
                items.get(position - 1).setAccentHeight(0);
            }

            if (position + 2 < items.size()){
                items.get(position + 2).setAccentHeight(0);
            }
        }
    }

    public void setSelectItem(int position) {
        selectedItem = position;
        for (int i = 0; i < items.size(); i++) {
            MainTabBarItem item = items.get(i);
            item.setSelected(i == position);
            // Accent heights here are set to 100 for the selected tab, while onPageScrolled passes
            // fractions between 0 and 1.
            item.setAccentHeight(i == position ? 100 : 0);
        }
    }
}
