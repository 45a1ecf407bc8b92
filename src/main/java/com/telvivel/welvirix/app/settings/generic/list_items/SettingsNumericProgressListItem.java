/*
 * Settings row that shows a percentage as a progress bar with a text label. On bind, a
 * NumericProgressViewModel's progress and color streams drive the bar and label, and other cells
 * get only the base binding. Only a context constructor exists, so this row cannot be inflated
 * from XML attributes.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import android.content.Context;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.settings.generic.items.NumericProgressViewModel;
import com.telvivel.welvirix.app.settings.generic.items.SettingCell;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.widgets.ProgressBar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows item showing a progressbar for a numeric value (0-100%). Using an appropriate view model (e.g {@link NumericProgressViewModel}).
 */
public class SettingsNumericProgressListItem extends SettingsGenericListItem {
    private ProgressBar progressBar;
    private TextView progressText;

    public SettingsNumericProgressListItem(final Context context) {
        super(context);
        initViews();
    }

    /**
     * Looks up the bar and label in the content layout; on phones the content is moved below the
     * title.
     */
    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.settings_numeric_progress_list_item_progressbar);
        progressText = (TextView) findViewById(R.id.settings_numeric_progress_list_item_text_view);

        if (DeviceInfo.isPhone(getContext())) {
            moveContentBelowText();
        }
    }

    @Override
    public void bind(SettingCell cell) {
        super.bind(cell);

        if (cell instanceof NumericProgressViewModel) {
            final NumericProgressViewModel model = (NumericProgressViewModel) cell;
            binder.bindScheduled(model.observeProgress(), num -> {
                // The model gives progress as 0 to 100 while the bar takes a fraction: 45 becomes
                // 0.45.
                final float progress = num.floatValue() / 100;

                progressBar.setProgress(progress);
                // The label uses the number's own string form, so 45 shows as "45%" and 45.5 as
                // "45.5%".
                progressText.setText(num + "%");
            }, Schedulers.computation(), AndroidSchedulers.mainThread());
            // The bar color follows the model's color stream, delivered through the same two
            // schedulers.
            binder.bindScheduled(model.observeProgressColor(), color -> progressBar.setProgressColor(color),
                         Schedulers.computation(), AndroidSchedulers.mainThread());
        }
    }

    @Override
    protected int getContentViewStubId() {
        return R.layout.settings_numeric_progress_list_item;
    }
}
