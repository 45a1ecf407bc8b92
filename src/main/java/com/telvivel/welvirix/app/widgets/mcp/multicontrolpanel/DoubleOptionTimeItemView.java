/*
 * Shows a time option item two ways: a compact row with start and end times and icons, and an
 * expanded tail where a segmented control switches between a duration picker and a time picker.
 * Model streams go through the shared subscriptions holder with the computation and main-thread
 * schedulers. The model's selected section drives both the control's selection and which picker is
 * visible. User picks in the control are written back into the model's section property.
 * createTailView reads item.get() while it builds, so an item must be set before it is called.
 */
package com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.SegmentedControl;
import com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel;
import com.telvivel.welvirix.app.widgets.mcp.CounterDataSource;
import com.telvivel.welvirix.app.widgets.mcp.NumericItemView;
import com.telvivel.welvirix.app.widgets.mcp.TimeItemPresenter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DoubleOptionTimeItemView extends NumericItemView<TimeOptionModel> {
    private static final Logger LOG = LoggerFactory.getLogger(DoubleOptionTimeItemView.class);

    public DoubleOptionTimeItemView(Context context, ResourceHelper resources) {
        super(context, resources);
        // The inherited index gets the same value MultiControlPanelView assigns; DurationItemView
        // assigns 950.
        index = 900;
    }

    @Override
    protected View createTailView() {
        View view = LayoutInflater.from(context).inflate(R.layout.mcp_double_option_item_complex, null);
        final ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.mcp_double_option_layout);

        // The nested DurationItemView renders the duration half. Each time the outer item emits,
        // it receives that item's duration sub-model, not the outer item itself.
        DurationItemView durationItemView = new DurationItemView(context, resources);
        subscriptions.bindScheduled(item.observe(), (TimeOptionModel timeOptionModel) -> durationItemView.setItem(timeOptionModel.getDurationModel()), Schedulers.computation(), AndroidSchedulers.mainThread());

        // The time half receives the whole TimeOptionModel through TimeItemBinder, so the model
        // instance must also implement TimerModel.
        TimeItemPresenter timeItemPresenter = new TimeItemPresenter(context, resources);
        subscriptions.bindScheduled(item.observe(), TimeItemBinder.create(timeItemPresenter), Schedulers.computation(), AndroidSchedulers.mainThread());

        final View durationPickerContainer = durationItemView.createTailView();
        final View timePickerContainer = timeItemPresenter.createTailView();
        // The duration picker starts visible and the time picker hidden until the model's first
        // section value arrives.
        timePickerContainer.setVisibility(View.GONE);

        viewGroup.addView(durationPickerContainer);
        viewGroup.addView(timePickerContainer);

        final SegmentedControl segmentedControl = (SegmentedControl) view.findViewById(R.id.mcp_double_option_segmented_control);

        int interitemSpacing = resources.getDimension(R.dimen.space_s);
        int selectedColor = resources.getColor(R.color.hc_blue);
        // Segment items are read once here, when the tail is built, from the item current at that
        // moment.
        segmentedControl.setItems(item.get().getItems(), selectedColor, interitemSpacing);
        // Model-to-control direction: each selected section from the model is set into the
        // control's selectedValue.
        subscriptions.bindScheduled(observeFlatMapped(TimeOptionModel::getSelectedSection), SegmentSelectionBinder.create(segmentedControl.selectedValue), Schedulers.computation(), AndroidSchedulers.mainThread());
        // The write-back target is fetched at each pick, so user picks go to the current item.
        subscriptions.bindScheduled(segmentedControl.selectedValue.observe(), (String section) -> item.get().getSection().set(section), Schedulers.computation(), AndroidSchedulers.mainThread());
        // A section id matching neither constant hides both pickers.
        subscriptions.bindScheduled(observeFlatMapped(TimeOptionModel::getSelectedSection), (String section) -> {
            timePickerContainer.setVisibility(TimeOptionModel.SECTION_TIME.equals(section) ? View.VISIBLE : View.GONE);
            durationPickerContainer.setVisibility(TimeOptionModel.SECTION_DURATION.equals(section) ? View.VISIBLE : View.GONE);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(observeFlatMapped(TimeOptionModel::getControlVisible), (Boolean value) -> {
            segmentedControl.setVisibility(value ? View.VISIBLE : View.GONE);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        return view;
    }

    @Override
    protected View createDefaultView() {
        View view = LayoutInflater.from(context).inflate(R.layout.mcp_time_item_simple, null);
        IconTextView startTimeTextView = (IconTextView) view.findViewById(R.id.mcp_time_item_simple_start_icon_text_view);
        IconTextView endTimeTextView = (IconTextView) view.findViewById(R.id.mcp_time_item_simple_end_icon_text_view);

        // Both rows use the same color and the same start_res text style.
        startTimeTextView.setTextColor(resources.getColor(R.color.blue2));
        int start_res = R.style.font_roboto_light_15;
        startTimeTextView.setTextFont(start_res);

        endTimeTextView.setTextColor(resources.getColor(R.color.blue2));
        endTimeTextView.setTextFont(start_res);

        int padding = resources.getDimension(R.dimen.space_m);
        // Padding is added only on tablets; other devices keep the layout's own padding.
        if (DeviceInfo.isTablet(context)) {
            view.setPadding(padding, padding, padding, padding);
        }

        // Dims the row to half opacity while the model reports the UI as disabled, and restores
        // full opacity when enabled.
        subscriptions.bindScheduled(observeFlatMapped(ProgramViewModel::isUiEnabled), (Boolean uiEnabled) -> view.setAlpha(uiEnabled ? 1.0F : 0.5F), Schedulers.computation(), AndroidSchedulers.mainThread());

        // These three use plain bind with onBackpressureBuffer before observeOn, so a burst of
        // counter values is buffered instead of failing on backpressure before it reaches the main
        // thread.
        subscriptions.bind(observeFlatMapped(CounterDataSource::observeStartTime).onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread()), StartTimeTextBinder.create(startTimeTextView));
        subscriptions.bind(observeFlatMapped(CounterDataSource::observeStartIcon).onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread()), StartTimeIconBinder.create(startTimeTextView));
        subscriptions.bind(observeFlatMapped(CounterDataSource::observeEndIcon).onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread()), EndTimeIconBinder.create(endTimeTextView));

        // startWith(null) on the finish time hint stream lets the combine below emit before that
        // source has produced a value of its own.
        Observable<String> endTime = observeFlatMapped(CounterDataSource::observeEndTime).distinctUntilChanged();
        Observable<String> endTimeSwapped = observeFlatMapped(CounterDataSource::getFinishTimeHint).startWith((String) null).distinctUntilChanged();
        // the end time text takes precedence over the plain end time value when present
        Observable endTimeText = Observable.combineLatest(endTime, endTimeSwapped, (a, b) -> b != null ? b : a);

        subscriptions.bindScheduled(endTimeText.observeOn(AndroidSchedulers.mainThread()), EndTimeTextBinder.create(endTimeTextView), Schedulers.computation(), AndroidSchedulers.mainThread());

        return view;
    }

    @Override
    protected View createBodyView() {
        // The body is a second, separate inflation of the default view, with its own set of
        // subscriptions.
        return createDefaultView();
    }

}
