/*
 * Vertical list that builds one SettingsIconTextButtonItem per SettingRow it is given. Setting a
 * new row list defers the rebuild to the view's message queue. The rebuild releases and removes
 * the old children, then adds fresh ones. Each new child takes the list's current enabled state,
 * and later enable changes reach every child.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.settings.generic.items.SettingRow;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

public class SettingsDetailListView extends LinearLayout {

    protected ResourceHelper resourceHelper = AppContainer.getInstance().getResourceHelper();

    /**
     * Starts empty, so a rebuild before any rows are set adds no children.
     */
    private List<SettingRow> iconTextButtonViewModels = CollectionUtils.listOf();

    public SettingsDetailListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public SettingsDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SettingsDetailListView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only direct children are updated, which are the row items added by refreshItems.
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    public void setIconTextButtonViewModels(List<SettingRow> models) {

        // Kept by reference; if several calls come before the queue runs, each posted rebuild uses
        // the latest list.
        iconTextButtonViewModels = models;

        this.post(this::refreshItems);
    }

    private void refreshItems() {
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);

            // Old items are released before they are detached by removeAllViews below.
            if (view instanceof SettingsIconTextButtonItem) {
                ((SettingsIconTextButtonItem) view).release();
            }
        }

        this.removeAllViews();

        for (SettingRow iconTextButtonViewModel : iconTextButtonViewModels) {
            SettingsIconTextButtonItem iconTextButtonItem = new SettingsIconTextButtonItem(getContext(), resourceHelper, iconTextButtonViewModel);
            int numberOfItems = iconTextButtonViewModels.size();
            iconTextButtonItem.setEnabled(isEnabled());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Example: one row on a tablet gets no top margin; two rows on a tablet each get one,
            // the first included; on a phone every row gets one.
            if (numberOfItems > 1 || DeviceInfo.isPhone(getContext())) {
                params.topMargin = resourceHelper.getDimension(R.dimen.settings_item_margin);
            }
            addView(iconTextButtonItem, params);
        }
    }
}
