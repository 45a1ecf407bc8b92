/*
 * Builds the two views of a time-picking list item over an McpTimeModel: a compact text view that
 * shows the formatted time and dims when the UI is disabled, and an inflated tail view holding a
 * TimePicker and a description label. Every binding goes through subscriptions.bindScheduled with
 * the computation scheduler alongside the main-thread scheduler, so widget updates land on the
 * Android UI thread. asTimeValue adapts the model to the TimeValueViewModel the TimePicker
 * consumes. The picker can then read the time, write it back through the model's time subject and
 * follow its enabled state.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.TimePicker;
import com.telvivel.welvirix.app.widgets.viewmodel.TimeSource;
import com.telvivel.welvirix.app.widgets.viewmodels.TimeValueViewModel;

import java.util.Calendar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class McpTimePickerItem extends McpItemViewBase<McpTimeModel> {

    public McpTimePickerItem(Context context, ResourceHelper resources) {
        super(context, resources);
        index = 940;
    }

    @Override
    protected View createDefaultView() {
        final TextView view = new TextView(context);
        view.setTextColor(resources.getColor(R.color.blue2));

        int mediumSpacing = resources.getDimension(R.dimen.space_m);

        // Horizontal padding of the medium spacing is added only on tablets; on phones the text
        // has no side padding.
        if (DeviceInfo.isTablet(context)) {
            view.setPadding(mediumSpacing, 0, mediumSpacing, 0);
        }

        view.setTextAppearance(context, R.style.font_roboto_light_15);
        // Phones center the text only vertically, leaving it at the start edge; other devices
        // center it both ways.
        view.setGravity(DeviceInfo.isPhone(context) ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        // Two fixed lines with an end ellipsis keep the item's height the same however long the
        // formatted time is.
        view.setLines(2);

        view.setEllipsize(TextUtils.TruncateAt.END);

        subscriptions.bindScheduled(
                observeFlatMapped(ProgramViewModel::isUiEnabled),
                enabled -> {
                    // A disabled state is drawn at half opacity and is also passed to setEnabled
                    // on the view.
                    view.setAlpha(enabled ? 1f : 0.5f);
                    view.setEnabled(enabled);
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        subscriptions.bindScheduled(
                observeFlatMapped(TimeSource::getTime),
                time -> {
                    // A null time leaves the text shown before in place rather than clearing it.
                    if (time != null) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(time);
                        view.setText(resources.formatTime(calendar));
                    }
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );
        return view;
    }

    @Override
    protected View createTailView() {
        // Inflated without a parent, so the root element's layout params are not applied here.
        final View view = LayoutInflater.from(context).inflate(R.layout.mcp_time_picker_item_complex, null);

        TimePicker timePicker = (TimePicker) view.findViewById(R.id.mcp_time_picker_item_time_picker);
        final TextView descriptionLabel = (TextView) view.findViewById(R.id.mcp_time_picker_item_complex_description);

        // Each new item model, or null, is converted by asTimeValue and pushed into the picker's
        // view-model property, replacing what the picker was bound to before.
        subscriptions.bindScheduled(
                item.observe().map(McpTimePickerItem::asTimeValue),
                timePicker.timeViewModelObservable::set,
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        subscriptions.bindScheduled(
                observeSelected(ProgramViewModel::getDescription),
                descriptionLabel::setText,
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );
        return view;
    }

    /**
     * The picker's view of a time model: its time, its setter and its enabled state. A null model
     * stays null.
     */
    private static TimeValueViewModel asTimeValue(final McpTimeModel model) {
        return model == null ? null : new TimeValueViewModel() {
            @Override
            public rx.Observable<java.sql.Time> getValue() {
                return model.getTime();
            }

            @Override
            public rx.functions.Action1<java.sql.Time> getTimeSetter() {
                return model.getTimeSubject();
            }

            @Override
            public rx.Observable<Boolean> observeEnabled() {
                return model.getEnabled();
            }
        };
    }
}
