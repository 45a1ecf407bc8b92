/*
 * Shows selectable items as a vertical list of single-line text rows and reports clicks by key.
 * setItems reuses existing rows by position, removes surplus rows and creates missing ones,
 * storing each key in the row's tag, then reapplies the stored listener, selected keys and
 * disabled keys. setAnimationProgress slides the list sideways while fading it.
 */
package com.telvivel.welvirix.app.widgets.easy_start;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EasyStartListSelectionControl extends LinearLayout implements EasyStartSelectionControl {

    private static final Logger LOG = LoggerFactory.getLogger(EasyStartListSelectionControl.class);
    private final ResourceHelper displayResources = AppContainer.getInstance().getResourceHelper();
    /**
     * Field initialisers run after the LinearLayout constructor, so getContext() already returns
     * the context passed in.
     */
    private final Context context = getContext();

    private int itemHeight;
    private final List<TextView> itemViews = new ArrayList<>();
    private List<String> selectedKeys = new ArrayList<>();
    private List<String> disabledKeys = new ArrayList<>();
    private EasyStartSelectionListener itemClickListener;

    public EasyStartListSelectionControl(final Context context) {
        super(context);
        init();
    }

    public EasyStartListSelectionControl(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EasyStartListSelectionControl(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        itemHeight = displayResources.toPixels(2 + 6);
        setOrientation(VERTICAL);
    }

    @Override
    public void setItems(final Map<String, String> itemSet) {

        int itemCount = itemSet.size();
        // Surplus rows are removed from the end so the remaining indices stay valid; 5 rows and 3
        // entries remove rows 4 and then 3, and an empty map removes every row.
        for (int i = itemViews.size() - 1; i > itemCount - 1; i--) {
            removeView(itemViews.get(i));
            itemViews.remove(i);
        }

        int i = 0;
        for (String key : itemSet.keySet()) {

            TextView item = null;
            if (i < itemViews.size()) {
                item = itemViews.get(i);
            }

            if (item == null) {

                item = new TextView(context);
                item.setTextColor(displayResources.getColorStateList(R.color.easystart_selection_buttons_item_view_selector));
                item.setMaxLines(1);
                item.setEllipsize(TextUtils.TruncateAt.END);
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setTextAppearance(context, R.style.font_roboto_light_15);

                itemViews.add(item);
                // New rows fill the width and take the control_height dimension as their height.
                addView(item, LayoutParams.MATCH_PARENT, displayResources.getDimension(R.dimen.control_height));
            }

            // Reused rows get the new key and text, so each tag matches the row's current position
            // in the map.
            item.setTag(key);
            item.setText(itemSet.get(key));

            i++;
        }

        setItemClickListener(itemClickListener);
        setSelectedKeys(selectedKeys);
        setDisabledKeys(disabledKeys);
    }

    @Override
    public void setSelectedKeys(final List<String> selectedKeys) {
        this.selectedKeys = selectedKeys;
        for (TextView item : itemViews) {
            item.setSelected(selectedKeys.contains(item.getTag()));
        }
    }

    @Override
    public void setDisabledKeys(final List<String> disabledKeys) {

        this.disabledKeys = disabledKeys;

        for (TextView item : itemViews) {
            item.setEnabled(!disabledKeys.contains(item.getTag()));
        }
    }

    @Override
    public void setItemClickListener(final EasyStartSelectionListener itemClickListener) {

        this.itemClickListener = itemClickListener;
        if (itemClickListener != null) {
            for (TextView itemView : itemViews) {
                // The key is read from the tag at click time, so a reused row reports its current
                // key.
                itemView.setOnClickListener(v -> itemClickListener.onItemClicked((String) v.getTag()));
            }
        }
    }

    @Override
    public void setAnimationProgress(float progress) {

        if (progress < -1.0f) {
            LOG.warn("Invalid animation progress value: {} < -1. Will set progress to -1.", progress);
            progress = -1.0f;
        }

        if (progress > 1.0f) {
            LOG.warn("Invalid animation progress value: {} > 1. Will set progress to 1.", progress);
            progress = 1.0f;
        }

        // Positive progress moves the list left and negative right, by up to 1000 pixels, while it
        // fades with the magnitude; 0.25 gives translationX -250 and alpha 0.75.
        setTranslationX(1000.0f * progress * -1.0f);
        setAlpha(1.0f - Math.abs(progress));
    }

    /**
     * Always false, and the setter below ignores its argument, so row clicks notify the listener
     * at once.
     */
    @Override
    public boolean isItemAnimationEnabled() {
        return false;
    }

    @Override
    public void setItemAnimationEnabled(final boolean enabled) {

    }
}
