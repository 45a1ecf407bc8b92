/*
 * Settings row that shows a statistics value as text next to the title. On bind, a
 * StatisticsSetting's display value is put into a status text view colored blue3. On phones, after
 * a layout change, the row checks whether the title and value fit on one line and moves the value
 * below the title if not.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.settings.generic.items.SettingCell;
import com.telvivel.welvirix.app.settings.generic.items.StatisticsSetting;
import com.telvivel.welvirix.app.util.DeviceInfo;

/**
 * Statistics list item of the settings menue. Uses {@link StatisticsSetting}.
 */
public class SettingsStatisticsListItem extends SettingsGenericListItem {

    private TextView statusText;

    public SettingsStatisticsListItem(final Context context) {
        super(context);
        initViews();
    }

    public SettingsStatisticsListItem(final Context context,final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SettingsStatisticsListItem(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // The status view comes from the content layout, so the base class must have inflated it
        // before this runs.
        statusText = (TextView) findViewById(R.id.settings_status_list_item_textView);
        statusText.setTextColor(resourceHelper.getColor(R.color.blue3));
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only when the bounds changed, so repeat layout passes with the same size do not run
        // the check again.
        if(changed) {
            if (DeviceInfo.isPhone(getContext())) {
                // Posted so fitsOnOneLine runs after the current layout pass, when the views have
                // their measured sizes.
                post(() -> {
                    if (!fitsOnOneLine()) {
                        moveContentBelowText();
                    }
                });
            }
        }
    }

    @Override
    public void bind(final SettingCell cell) {
        super.bind(cell);

        if (cell instanceof StatisticsSetting) {
            final StatisticsSetting setting = (StatisticsSetting) cell;

            // Bound without schedulers, so the text is set on whatever thread displayValue emits
            // from.
            binder.bind(setting.displayValue.observe(), text -> statusText.setText(text));
        }
    }

    @Override
    protected int getContentViewStubId() {
        return R.layout.settings_status_list_item;
    }
}
