/*
 * Deprecated dialog for choosing a number from 0 to 100 on a scrolling Picker. The builder's count
 * goes into the arguments. onCreate takes the count from saved state when there is one, otherwise
 * from the arguments, and createContentView fills the picker and selects that count. Picker
 * changes update count, which getCount exposes and onSaveInstanceState preserves.
 */
package com.telvivel.welvirix.app.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;

@Deprecated
public class PickerCountAlertView extends RetainedAlertViewFragment {

    static public class PickerCountAlertViewBuilder extends AlertViewFragment.Builder {

        @Override
        AlertViewFragment createAlert() {
            return create();
        }

        PickerCountAlertView create() {
            PickerCountAlertView dialog = new PickerCountAlertView();
            dialog.setArguments(arguments);
            return dialog;
        }

        public PickerCountAlertViewBuilder withCount(Integer count) {
            // A null count leaves the key out; onCreate then reads 0, since Bundle.getInt defaults
            // to 0, and that replaces the field's initial 1.
            if (count != null) {
                arguments.putInt(KEY_PICKER_COUNT, count);
            }
            return this;
        }
    }
    private static final String KEY_PICKER_COUNT = "picker_count";
    private static final int MAX_PICKER_VALUE = 100;
    private Picker picker;

    private int count = 1;

    public int getCount() {
        return count;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Default decline and accept labels are added before super.onCreate, only when none were
        // given.
        if (getArguments().getStringArray("button_names") == null) {
            getArguments().putStringArray("button_names", new String[]{resourceProvider.getString(R.string.pickeralertview_decline_button), resourceProvider.getString(R.string.pickeralertview_accept_button)});
        }
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Saved state wins over the builder's argument, so the value the user picked survives
            // recreation.
            this.count = savedInstanceState.getInt(KEY_PICKER_COUNT);
        } else {
            this.count = getArguments().getInt(KEY_PICKER_COUNT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_PICKER_COUNT, this.count);
    }
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup alertView) {
        LinearLayout contentView = (LinearLayout) inflater.inflate(R.layout.adrs_picker_alert_view, alertView, false);
        picker = (Picker)contentView.findViewById(R.id.adrs_threshold_alert_view_picker);
        List<String> items = CollectionUtils.listOf();
        // 101 entries for 0 through 100, so an index equals the number it shows: count 5 selects
        // the entry at index 5, which is formatted with 5.
        for (int i = 0; i <= MAX_PICKER_VALUE; i++) {
            String text = resourceProvider.getFormattedString(R.string.dishwasher_detergenttablets_alert_picker_selectionmode, i);
            items.add(text);
        }
        picker.setItems(items);
        picker.setEnabled(true);
        picker.setSelectedIndex(this.count);
        setupPicker();
        return contentView;
    }

    @Override
    protected RelativeLayout.LayoutParams computeLayoutParams(View contentView, RelativeLayout.LayoutParams layoutParams) {
        super.computeLayoutParams(contentView, layoutParams);

        int height = layoutParams.height;

        // Caps tall dialogs: when the base height reaches toPixels(580), the content is remeasured
        // with AT_MOST bounds of that height and the current width, and its measured height
        // replaces the base value, so the dialog is at most that tall.
        int maxPixelHeight = resourceProvider.toPixels(580);
        if (height >= maxPixelHeight) {
            contentView.measure(View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(maxPixelHeight, View.MeasureSpec.AT_MOST));
            layoutParams.height = contentView.getMeasuredHeight();
        }
        return layoutParams;
    }

    private void setupPicker() {
        picker.setOnSelectedIndexListener(position -> {
            picker.requestFocus();
            // A row's position equals the chosen number, so it is stored as count directly.
            count = position;
        });
    }
}
