/*
 * Expanded editor for an integer duration item. The model's minimum, maximum and time streams
 * configure both a ComplexDurationPicker and a TimePreselector, and the picker also takes the step
 * as its increment. Edits made in either widget are written back to the model as seconds through
 * setValue. Every binding goes through the shared subscriptions holder with the computation and
 * main-thread schedulers. The title row is bound only when the inflated layout contains it.
 */
package com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.ComplexDurationPicker;
import com.telvivel.welvirix.app.widgets.TimePreselector;
import com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel;
import com.telvivel.welvirix.app.widgets.mcp.NumericItem;
import com.telvivel.welvirix.app.widgets.mcp.NumericItemView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DurationItemView extends NumericItemView<DurationModel> {

    public DurationItemView(Context context, ResourceHelper resources) {
        super(context, resources);
        index = 950;
    }

    @Override
    protected View createTailView() {
        View view = LayoutInflater.from(context).inflate(R.layout.mcp_duration_item_complex, null);

        TextView title = (TextView) view.findViewById(R.id.mcp_duration_item_complex_view_title);//optional label information
        ComplexDurationPicker complexDurationPicker = (ComplexDurationPicker) view.findViewById(R.id.mcp_duration_item_complex_duration_picker);
        TimePreselector timePreSelector = (TimePreselector) view.findViewById(R.id.mcp_duration_item_complex_time_preselecter);

        // When the layout has no title view, findViewById returns null and no title binding is
        // made.
        if (title != null) {
            subscriptions.bindScheduled(observeSelected(ProgramViewModel::getTitle), DurationTitleTextBinder.create(title), Schedulers.computation(), AndroidSchedulers.mainThread());
        }
        // The value from observeMinimum is applied to both widgets as their minimum.
        subscriptions.bindScheduled(observeFlatMapped(NumericItem::observeMinimum), (Integer minimum) -> {
            complexDurationPicker.setDurationMinimum(minimum);
            timePreSelector.setDurationMinimum(minimum);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // The value from observeMaximum is applied to both widgets as their maximum.
        subscriptions.bindScheduled(observeFlatMapped(NumericItem::observeMaximum), (Integer maximum) -> {
            complexDurationPicker.setDurationMaximum(maximum);
            timePreSelector.setDurationMaximum(maximum);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // The step is set as the picker's increment.
        subscriptions.bindScheduled(observeFlatMapped(NumericItem::observeStep), DurationIncrementBinder.create(complexDurationPicker), Schedulers.computation(), AndroidSchedulers.mainThread());

        // The model's time in seconds sets both widgets. They are not linked to each other, so
        // they stay in step only through this stream.
        subscriptions.bindScheduled(observeFlatMapped(NumericItem::getTime), (Integer seconds) -> {
            complexDurationPicker.setDuration(seconds);
            timePreSelector.setDuration(seconds);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // Both listeners read item.get() at callback time, so edits go to the item current then,
        // not the one present when the tail was built.
        complexDurationPicker.setDurationChangedListener((complexDurationPicker1, durationInSeconds) -> item.get().setValue(durationInSeconds));
        timePreSelector.setListener((timeView, durationInSeconds) -> item.get().setValue(durationInSeconds));

        return view;
    }
}
