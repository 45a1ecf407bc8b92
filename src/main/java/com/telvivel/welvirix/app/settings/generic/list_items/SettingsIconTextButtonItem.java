package com.telvivel.welvirix.app.settings.generic.list_items;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.settings.generic.items.SettingRow;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconTextView;

import bindings.Binder;
import rx.android.schedulers.AndroidSchedulers;

/**
 * One row of a {@link SettingsDetailListView}: the row's icon and label on the left, its hint as
 * the button text on the right. Tapping the row runs the row's action while it is enabled; the
 * checked state shows as the row's selected state. {@link #release()} drops the bindings.
 */
public class SettingsIconTextButtonItem extends LinearLayout {

    private final SettingRow row;
    private final Binder binder = new Binder();
    private final IconTextView labelView;
    private final TextView buttonView;

    public SettingsIconTextButtonItem(Context context, ResourceHelper resourceHelper, SettingRow row) {
        super(context);
        this.row = row;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        labelView = new IconTextView(context);
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        buttonView = new TextView(context);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.setMarginStart(resourceHelper.getDimension(R.dimen.settings_item_margin));
        addView(buttonView, buttonParams);

        binder.bind(row.getIcon().observeOn(AndroidSchedulers.mainThread()), labelView::setIcon);
        binder.bind(row.getLabel().observeOn(AndroidSchedulers.mainThread()), labelView::setText);
        binder.bind(row.getHint().observeOn(AndroidSchedulers.mainThread()), buttonView::setText);
        binder.bind(row.observeChecked().observeOn(AndroidSchedulers.mainThread()), checked -> setSelected(Boolean.TRUE.equals(checked)));

        setOnClickListener(view -> {
            if (isEnabled() && row.getAction() != null) {
                row.getAction().call();
            }
        });
    }

    /**
     * The row is enabled only while both the list and the row itself allow it.
     */
    @Override
    public void setEnabled(boolean enabled) {
        final boolean rowEnabled = enabled && row.isEnabled();
        super.setEnabled(rowEnabled);
        labelView.setEnabled(rowEnabled);
        buttonView.setEnabled(rowEnabled);
    }

    public void release() {
        binder.unsubscribeAll();
    }
}
