/*
 * Shows a numeric model as a Picker in the main view and as formatted text in the body. The
 * picker's labels, selected index, enabled state and show-only-current flag come from the latest
 * model through the shared subscriptions. A picked index is written back to the model with
 * setSelectedIndex. The body's text and opacity follow the same model.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.Picker;

import java.util.List;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NumericItemView<T extends NumericItem> extends McpItemViewBase<T> {
    public NumericItemView(Context context, ResourceHelper resources) {
        super(context, resources);
    }

    @Override
    protected View createDefaultView() {
        final Picker picker = new Picker(context);
        final int space = resources.getDimension(R.dimen.space_m);
        // Horizontal padding of space_m is added only on tablets.
        if (DeviceInfo.isTablet(context)) {
            picker.setPadding(space, 0, space, 0);
        }

        // isMultiValued is read once per model through observeSelected rather than as a stream,
        // and its result goes straight to setShowOnlyCurrentValue.
        subscriptions.bindScheduled(observeSelected(NumericItem::isMultiValued), PickerCurrentOnlyAction.of(picker), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeFlatMapped(ProgramViewModel::isUiEnabled), PickerUiEnabledAction.of(picker), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeFlatMapped(NumericItem::observeValueLabels), (Action1<Object>) o -> picker.setItems((List<String>) o), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeFlatMapped(NumericItem::observeSelectedIndex), (Action1<Object>) o -> picker.setSelectedIndex((Integer) o), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());

        // A picked index goes to whichever model is current when the pick happens, so a model must
        // be set before the picker is used.
        picker.setOnSelectedIndexListener(index -> item.get().setSelectedIndex(index));

        picker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                picker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        return picker;
    }

    @Override
    protected View createBodyView() {
        final TextView textView = new TextView(context);

        // Phones centre the text only vertically; other devices centre it in both directions.
        textView.setGravity(DeviceInfo.isPhone(context) ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        textView.setTextColor(resources.getColor(R.color.blue3));
        textView.setTextAppearance(context, R.style.font_roboto_light_15);

        // A disabled model dims the text to half opacity (0.5); an enabled one shows it at full
        // opacity (1.0).
        subscriptions.bindScheduled(observeFlatMapped(ProgramViewModel::isUiEnabled), (Action1<Boolean>) enabled -> textView.setAlpha(enabled ? 1f : 0.5f),
                Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeFlatMapped(NumericItem::observeFormattedText),
                (Action1<Object>) o -> textView.setText((String) o),
                Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());

        return textView;
    }
}
