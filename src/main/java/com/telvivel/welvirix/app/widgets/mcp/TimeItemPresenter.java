/*
 * Presents a timer item in two forms: a compact start/end summary, and a detailed time line with
 * an energy manager checkbox, a description and start, duration and end values. Widgets are bound
 * to TimerModel, NumericItem and ProgramViewModel streams through subscriptions.bindScheduled with
 * the computation and main-thread schedulers. User input flows back through the current item's
 * setters, setTimeOffset and setEnergyManagerChecked. applyTimeState decides which of the start
 * and end values is editable and wires a click on it to showTimePicker. The date-time picker's
 * live bindings are held in two fields and released by clearSubscriptions when the picker is
 * confirmed or dismissed.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import view.binding.CheckBoxBinding;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.DateTimePicker;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.TimeLine;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TimeItemPresenter extends NumericItemView<TimerModel> {

    private static final Logger log = LoggerFactory.getLogger(TimeItemPresenter.class);

    /**
     * Bindings that keep the open picker's two calendars in step with the model. They stay null
     * until showTimePicker runs and become null again after clearSubscriptions.
     */
    private Subscription startSubscription;
    private Subscription endSubscription;

    public TimeItemPresenter(Context context, ResourceHelper resourceHelper) {
        super(context, resourceHelper);

        index = 650;
    }


    @Override
    protected View createDefaultView() {
        // inflate default view from layout file
        final View view = LayoutInflater.from(context).inflate(R.layout.mcp_time_item_simple, null);

        // Tablets pad the summary by space_m on the left and right only; phones get no padding.
        final int m = resources.getDimension(R.dimen.space_m);

        // if running on tablet, pad the whole element
        if (DeviceInfo.isTablet(context))
            view.setPadding(m, 0, m, 0);

        // get icon text views for start and end times
        final IconTextView startIconTextView = (IconTextView) view.findViewById(R.id.mcp_time_item_simple_start_icon_text_view);
        final IconTextView endIconTextView = (IconTextView) view.findViewById(R.id.mcp_time_item_simple_end_icon_text_view);

        // set text color and font for start icon text view
        startIconTextView.setTextColor(resources.getColor(R.color.blue3));
        startIconTextView.setTextFont(R.style.font_roboto_light_15);
        // Both sides allow two lines with ellipsizing, so long start or end texts stay within
        // their cell.
        startIconTextView.setTwoLine(true);
        startIconTextView.setEllipsize(true);

        // set text color and font for end icon text view
        endIconTextView.setTextColor(resources.getColor(R.color.blue3));
        endIconTextView.setTextFont(R.style.font_roboto_light_15);
        endIconTextView.setTwoLine(true);
        endIconTextView.setEllipsize(true);

        // fade view based on ui enabled state
        subscriptions.bindScheduled(observeFlatMapped(ProgramViewModel::isUiEnabled), enabled -> {
            // A disabled UI is shown at half opacity rather than hidden.
            view.setAlpha(enabled ? 1.0f : 0.5f);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // update start text
        subscriptions.bindScheduled(Observable.combineLatest(observeFlatMapped(TimerModel::observeStartText).distinctUntilChanged(), observeFlatMapped(TimerModel::observeStartTextOverride).distinctUntilChanged(), (text, overrideText) -> overrideText != null ? overrideText : text), IconTextViewTextSetter.create(startIconTextView), Schedulers.computation(), AndroidSchedulers.mainThread());
        // update start icon
        subscriptions.bindScheduled(observeFlatMapped(TimerModel::observeStartIcon).onBackpressureBuffer(), StartIconSetter.create(startIconTextView), Schedulers.computation(), AndroidSchedulers.mainThread());

        // update end icon
        subscriptions.bindScheduled(observeFlatMapped(TimerModel::observeEndIcon).onBackpressureBuffer(), EndIconSetter.create(endIconTextView), Schedulers.computation(), AndroidSchedulers.mainThread());
        // update end text
        subscriptions.bindScheduled(Observable.combineLatest(observeFlatMapped(TimerModel::observeEndText).distinctUntilChanged(), observeFlatMapped(TimerModel::observeEndTextOverride).distinctUntilChanged(), (text, overrideText) -> overrideText != null ? overrideText : text), IconTextViewTextSetter.create(endIconTextView), Schedulers.computation(), AndroidSchedulers.mainThread());

        // The start and end text bindings above show the override text whenever it is non-null and
        // the plain text otherwise. combineLatest emits nothing until both streams have produced a
        // value, and distinctUntilChanged keeps equal repeats from resetting the text.
        return view;
    }

    @Override
    protected View createBodyView() {
        // Builds a second, independent copy of the default view with its own bindings, so the body
        // and default views never share widgets.
        return createDefaultView();
    }


    @Override
    public View createTailView() {
        // inflate complex view from layout file
        final View view = LayoutInflater.from(context).inflate(R.layout.mcp_time_item_complex, null);

        // get check box and time line components
        final CheckBox energyManagerCheckBox = (CheckBox) view.findViewById(R.id.mcp_time_item_complex_energy_manager_checkbox);
        // The time line may be null only if the layout lacks it, and it is used unguarded below,
        // so the complex layout must always contain it.
        final TimeLine timeLine = (TimeLine) view.findViewById(R.id.mcp_time_item_complex_time_line);

        // get text views for start and end time
        final TextView labelStartTextView = (TextView) view.findViewById(R.id.mcp_time_item_complex_start_text_view);
        final TextView timeStartTextView = (TextView) view.findViewById(R.id.mcp_time_item_complex_start_value_text_view);
        final TextView durationTextView = (TextView) view.findViewById(R.id.mcp_time_item_complex_duration_value_text_view);
        final TextView labelEndTextView = (TextView) view.findViewById(R.id.mcp_time_item_complex_end_text_view);
        final TextView timeEndTextView = (TextView) view.findViewById(R.id.mcp_time_item_complex_end_value_text_view);

        // get description and header views
        final TextView descriptionTextView = (TextView) view.findViewById(R.id.mcp_time_item_complex_description);
        final View descriptionContainer = view.findViewById(R.id.mcp_time_item_complex_description_container);
        final TextView headerTextView = (TextView) view.findViewById(R.id.mcp_time_item_complex_header_text_view);
        // observe description changes and show it when present
        subscriptions.bindScheduled(observeSelected(ProgramViewModel::getDescription), text -> {
            // While the box is checked the energy manager binding below owns the description.
            if (energyManagerCheckBox.isChecked())
                return;
            descriptionTextView.setText(text);
            descriptionContainer.setVisibility(text != null ? View.VISIBLE : View.GONE);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // override description with the energy manager description while it is checked
        subscriptions.bindScheduled(Observable.combineLatest(
                        observeSelected(ProgramViewModel::getDescription),
                        observeFlatMapped(TimerModel::observeEnergyManagerChecked),
                        (description, supportsFlexEnd) -> supportsFlexEnd ? item.get().getEnergyManagerDescription() : description),
                text -> {
                    // The parameter named supportsFlexEnd carries the observeEnergyManagerChecked
                    // value. When it is true, the text is read from getEnergyManagerDescription at
                    // the moment of emission; otherwise the view-model description passes through.
                    // Together with the early return above, this binding owns the description
                    // while the box is checked.
                    descriptionTextView.setText(text);
                    descriptionContainer.setVisibility(text != null ? View.VISIBLE : View.GONE);
                }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // hide duration on the time line when the end is absolute
        subscriptions.bindScheduled(observeSelected(TimerModel::isAbsoluteEnd), absoluteEnd -> timeLine.getVague().set(!absoluteEnd), Schedulers.computation(), AndroidSchedulers.mainThread());

        // apply time state when the selectable side changes
        final TimeStateSetter timeStateSetter = new TimeStateSetter(this, timeLine, labelStartTextView, timeStartTextView, labelEndTextView, timeEndTextView);

        // TimeStateSetter receives this presenter and the same views that applyTimeState takes,
        // and it is bound to isStartTimeSelectable.
        subscriptions.bindScheduled(observeSelected(TimerModel::isStartTimeSelectable), timeStateSetter, Schedulers.computation(), AndroidSchedulers.mainThread());

        // update energy manager check box visibility
        subscriptions.bindScheduled(observeFlatMapped(TimerModel::observeEnergyManagerVisible), checked -> energyManagerCheckBox.setVisibility(checked ? View.VISIBLE : View.INVISIBLE), Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(observeSelected(TimerModel::getEnergyManagerText), CheckBoxTextSetter.create(energyManagerCheckBox), Schedulers.computation(), AndroidSchedulers.mainThread());

        // enable checkbox based on enabled status
        subscriptions.bindScheduled(observeFlatMapped(TimerModel::observeEnergyManagerEnabled), CheckBoxEnabledSetter.create(energyManagerCheckBox), Schedulers.computation(), AndroidSchedulers.mainThread());


        // Both this binding and the isAbsoluteEnd binding write vague, and whichever emits last
        // wins. Here vague is written only when the start time is not selectable, where a checked
        // box means a non-vague time line.
        subscriptions.bindScheduled(observeFlatMapped(TimerModel::observeEnergyManagerChecked), enabled -> {
            // set checked state of energy manager check box
            energyManagerCheckBox.setChecked(enabled);
            // update time lines show flex background property
            timeLine.getFlexStart().set(enabled);
            // update duration visibility unless the start time is selectable
            if (!item.get().isStartTimeSelectable())
                timeLine.getVague().set(!enabled);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // skip(1) drops the first value the checkbox stream emits, so only later checked changes
        // reach setEnergyManagerChecked.
        subscriptions.bindScheduled(CheckBoxBinding.bindChecked(energyManagerCheckBox).observe().skip(1), enabled -> item.get().setEnergyManagerChecked(enabled), Schedulers.computation(), AndroidSchedulers.mainThread());

        // findViewById returns null when the inflated layout has no header view, so the title is
        // bound only when the view exists.
        if (headerTextView != null)
            subscriptions.bindScheduled(observeSelected(ProgramViewModel::getTitle), HeaderTextSetter.create(headerTextView), Schedulers.computation(), AndroidSchedulers.mainThread());

        // Each numeric stream is widened to double for the time line. getTime sets the delta,
        // observeStep sets the maximum, and observeMaximum sets the minimum.
        subscriptions.bindScheduled(observeFlatMapped(NumericItem::getTime).onBackpressureBuffer(), time -> timeLine.getDelta().set((double) time), Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(observeFlatMapped(NumericItem::observeStep).onBackpressureBuffer(), step -> timeLine.getMaximum().set((double) step), Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(observeFlatMapped(NumericItem::observeMaximum).onBackpressureBuffer(), movingMax -> timeLine.getMinimum().set((double) movingMax), Schedulers.computation(), AndroidSchedulers.mainThread());

        // set duration based on duration value
        subscriptions.bindScheduled(observeFlatMapped(TimerModel::observeDuration).onBackpressureBuffer(), duration -> timeLine.getDuration().set((double) duration), Schedulers.computation(), AndroidSchedulers.mainThread());

        // The base time becomes the time line origin, from which the delta and duration are
        // measured.
        subscriptions.bindScheduled(observeFlatMapped(TimerModel::observeBaseTime).onBackpressureBuffer(), CalendarSetter.create(timeLine.getOrigin()), Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(observeFlatMapped(TimerModel::observeDurationText).onBackpressureBuffer(), DurationTextSetter.create(durationTextView), Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(observeFlatMapped(TimerModel::observeEndText).onBackpressureBuffer(), EndValueTextSetter.create(timeEndTextView), Schedulers.computation(), AndroidSchedulers.mainThread());

        // Every value the delta emits is written back as an int offset truncated toward zero, so
        // 90.7 becomes 90.
        subscriptions.bindScheduled(timeLine.getDelta().observe(), timeOffset -> item.get().setTimeOffset(timeOffset.intValue()), Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(observeFlatMapped(TimerModel::observeStartText).onBackpressureBuffer(), startValue -> {
            // A null start text hides the start label, and the value view shows the text as given.
            labelStartTextView.setVisibility(startValue == null ? View.GONE : View.VISIBLE);
            timeStartTextView.setText(startValue);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        return view;
    }

    /**
     * Called with selected true when the start is editable. In that case the start label and value
     * get the active colors (blue2 and hc_blue), the end goes gray4, and adjustStart is set true.
     * When selected is false, the colors and the click target swap to the end side.
     */
    final void applyTimeState(TimeLine timeLine, final TextView labelStartTextView, final TextView timeStartTextView, final TextView labelEndTextView, final TextView timeEndTextView, Boolean selected) {
        // forward/backward sign of time line
        timeLine.getAdjustStart().set(selected);
        // start label and start value color
        labelStartTextView.setTextColor(resources.getColor(selected ? R.color.blue2 : R.color.gray4));
        timeStartTextView.setTextColor(resources.getColor(selected ? R.color.hc_blue : R.color.gray4));
        // end label and end value color
        labelEndTextView.setTextColor(resources.getColor(selected ? R.color.gray4 : R.color.blue2));
        timeEndTextView.setTextColor(resources.getColor(selected ? R.color.gray4 : R.color.hc_blue));

        final TextView clicked = selected ? timeStartTextView : timeEndTextView;
        final TextView neglected = selected ? timeEndTextView : timeStartTextView;

        // set onClick listeners for start and end time text views
        clicked.setOnClickListener(clickedView -> showTimePicker());

        // Removing the other listener ensures that only the editable side opens the picker, even
        // after the selectable side flips.
        neglected.setOnClickListener(null);
    }

    private void showTimePicker() {
        // relative is true when the start, not the end, is editable, and it picks the formulas
        // used in both bindings below.
        final boolean relative = item.get().isStartTimeSelectable();
        final Calendar calendar = Calendar.getInstance();
        // The picker opens at the base time plus getTime seconds; a base of 08:00:00 with 5400
        // gives 09:30:00. Each toBlocking().first() waits on the calling thread for that stream's
        // first value.
        calendar.setTimeInMillis(item.get().observeBaseTime().toBlocking().first().getTimeInMillis() + item.get().getTime().toBlocking().first() * 1000);
        DateTimePicker picker = new DateTimePicker(context, calendar,
                (selectedEndTime) -> {
                    // The bindings are cleared first so the closing picker stops receiving
                    // calendars.
                    clearSubscriptions();
                    // Both instants are cut to whole seconds and then to whole minutes before
                    // subtracting, so the offset is in seconds and always a multiple of 60.
                    // Picking 09:45:40 against a base of 08:00:15 gives 09:45:00 − 08:00:00 =
                    // 6300.
                    double optimalStart = Math.floor(Math.floor(selectedEndTime.getTimeInMillis() / 1000L) / 60.0) * 60.0;
                    double currentStart = Math.floor(Math.floor(item.get().observeBaseTime().toBlocking().first().getTimeInMillis() / 1000L) / 60.0) * 60.0;
                    item.get().setTimeOffset((int) (optimalStart - currentStart));
                },
                () -> clearSubscriptions());

        // The first calendar is the base time plus observeMaximum seconds when relative, and the
        // base time plus observeMaximum plus the duration otherwise. With a base of 08:00, a value
        // of 600 and a duration of 1800, that gives 08:10 or 08:40. The result goes to the picker
        // through CalendarFirstSetter.
        startSubscription = subscriptions.bindScheduled(Observable.combineLatest(observeFlatMapped(TimerModel::observeBaseTime), observeFlatMapped(NumericItem::observeMaximum), observeFlatMapped(TimerModel::observeDuration), (baseStartTime, min, duration) -> {
            Calendar temp = Calendar.getInstance();
            if (relative) {
                temp.setTimeInMillis(baseStartTime.getTimeInMillis() + min * 1000L);
            } else {
                temp.setTimeInMillis(baseStartTime.getTimeInMillis() + (min + duration) * 1000L);
            }
            return temp;
        }).onBackpressureBuffer(), CalendarFirstSetter.create(picker), Schedulers.computation(), AndroidSchedulers.mainThread());

        // The second calendar is the base time plus observeStep minus the duration when relative,
        // and the base time plus observeStep otherwise. With a base of 08:00, 7200 and 1800, that
        // gives 09:30 or 10:00.
        endSubscription = subscriptions.bindScheduled(Observable.combineLatest(observeFlatMapped(TimerModel::observeBaseTime), observeFlatMapped(NumericItem::observeStep), observeFlatMapped(TimerModel::observeDuration),
                (baseStartTime, max, duration) -> {
                    Calendar temp = Calendar.getInstance();
                    if (relative) {
                        temp.setTimeInMillis(baseStartTime.getTimeInMillis() + (max - duration) * 1000L);
                    } else {
                        temp.setTimeInMillis(baseStartTime.getTimeInMillis() + max * 1000L);
                    }
                    return temp;
                }).onBackpressureBuffer(), CalendarSecondSetter.create(picker), Schedulers.computation(), AndroidSchedulers.mainThread());

        picker.show();
    }


    /**
     * Each binding is unsubscribed only if it is set and then nulled. This makes a second call,
     * such as dismissing after confirming, do nothing.
     */
    private void clearSubscriptions() {
        if (endSubscription != null) {
            subscriptions.unsubscribe(endSubscription);
            endSubscription = null;
        }
        if (startSubscription != null) {
            subscriptions.unsubscribe(startSubscription);
            startSubscription = null;
        }
    }
}
