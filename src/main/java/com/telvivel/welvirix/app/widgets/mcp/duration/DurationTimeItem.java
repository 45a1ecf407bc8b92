/*
 * Builds a two-section option item. A segmented control switches between a nested
 * DurationPickerItem and a TimeRangeControl, both fed from the same bound DurationViewModel. The
 * selected section flows both ways between model and control, and the section's string ID decides
 * which of the two views is shown. The compact default view, reused as the tertiary view, shows
 * the value, icon, background icon and a title-or-hint text. Every binding is registered on this
 * item's bindings, including those of the nested picker, whose model is swapped whenever this
 * item's model changes.
 */
package com.telvivel.welvirix.app.widgets.mcp.duration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.SegmentedControl;
import com.welvirix.app.widgets.controls.McpDataSource;
import com.welvirix.app.widgets.controls.McpPickerWidget;
import com.welvirix.app.widgets.controls.ProgramOptionsViewModel;
import com.welvirix.app.widgets.controls.TimeRangeControl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DurationTimeItem extends McpPickerWidget<DurationViewModel> {
    public DurationTimeItem(Context context, ResourceHelper resources) {
        super(context, resources);
        index = 900;
    }

    @Override
    protected View createSecondaryView2() {
        View v = LayoutInflater.from(context).inflate(R.layout.mcp_double_option_item_complex, null);

        ViewGroup optionLayout = v.findViewById(R.id.mcp_double_option_layout);

        // The nested picker is rebound to the duration sub-model each time a new DurationViewModel
        // is bound here, so it follows model replacement instead of keeping the first one.
        DurationPickerItem dura = new DurationPickerItem(context, resources);
        bindings.subscribeBindingOn(modelSubject.observe(),
                model -> dura.bind(model.getDurationModel()),
                Schedulers.computation(),
                AndroidSchedulers.mainThread());

        // The time control is bound to the whole DurationViewModel, not to a sub-model.
        TimeRangeControl time = new TimeRangeControl(context, resources);
        bindings.subscribeBindingOn(modelSubject.observe(),
                time::bind,
                Schedulers.computation(),
                AndroidSchedulers.mainThread());

        // The nested item's secondary view is created directly, so its widget bindings live on the
        // nested item while this item supplies its model.
        View durationView = dura.createSecondaryView2();
        View timeView = time.createSecondaryView();
        // The time view starts hidden; the section binding below sets the final visibility once a
        // section arrives. With any section other than the two IDs, both views stay hidden.
        timeView.setVisibility(View.GONE);
        optionLayout.addView(durationView);
        optionLayout.addView(timeView);

        SegmentedControl control = v.findViewById(R.id.mcp_double_option_segmented_control);
        // The items are read once from the model bound when this view is built, mapping each
        // section item's name and value text to a TaskFilterItem. Binding a different model later
        // does not rebuild them.
        control.setItems(com.telvivel.welvirix.app.utils.CollectionUtils.map(modelSubject.get().getSectionItems(), item -> new com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem(item.getName(), item.getValueText())), resources.getThemeColor(R.attr.primaryColor), resources.getDimension(R.dimen.space_s));

        // This is the model-to-control direction; the next binding carries taps back.
        bindings.subscribeBindingOn(observeNestedValue(DurationViewModel::getSelectedSection),
                control.selectedValue::set,
                Schedulers.computation(),
                AndroidSchedulers.mainThread());

        // Control to model: a tap writes back to the selectedSection property of the model present
        // at the time of the tap.
        bindings.subscribeBindingOn(control.selectedValue.observe(),
                value -> modelSubject.get().selectedSection().set(value),
                Schedulers.computation(),
                AndroidSchedulers.mainThread());

        // The literals equal DurationViewModel's TIME_SECTION_ID and DURATION_SECTION_ID. For
        // example, "SECTION_ID_TIME" shows the time view and hides the duration view. A null
        // section matches neither, so both are hidden.
        bindings.subscribeBindingOn(observeNestedValue(DurationViewModel::getSelectedSection),
                section -> {
                    timeView.setVisibility(("SECTION_ID_TIME".equals(section)? View.VISIBLE : View.GONE));
                    durationView.setVisibility(("SECTION_ID_DURATION".equals(section)? View.VISIBLE : View.GONE));
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread());

        // Hides the segmented control itself; the two section views are unaffected.
        bindings.subscribeBindingOn(observeNestedValue(DurationViewModel::isControlVisible),
                enabled -> control.setVisibility(enabled? View.VISIBLE: View.GONE),
                Schedulers.computation(),
                AndroidSchedulers.mainThread());
        return v;
    }

    @Override
    protected View createTertiaryView() {
        // The tertiary state reuses the compact default view unchanged.
        return createDefaultView();
    }

    @Override
    protected View createDefaultView() {
        View v = LayoutInflater.from(context).inflate(R.layout.mcp_time_item_simple, null);
        IconTextView startIconTextView = v.findViewById(R.id.mcp_time_item_simple_start_icon_text_view);
        IconTextView endIconTextView = v.findViewById(R.id.mcp_time_item_simple_end_icon_text_view);

        startIconTextView.setTextColor(resources.getThemeColor(R.attr.onBackgroundColor1));
        startIconTextView.setTextFont(R.style.font_body);
        endIconTextView.setTextColor(resources.getThemeColor(R.attr.onBackgroundColor1));
        endIconTextView.setTextFont(R.style.font_body);

        int padding = resources.getDimension(R.dimen.space_m);
        // Padding is added only when the device needs the legacy layout; otherwise the inflated
        // layout's own spacing stands.
        if (DeviceUtils.requiresLegacyLayout(context)) {
            v.setPadding(padding, padding, padding, padding);
        }

        // A disabled item stays visible but drawn at half opacity.
        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::isUiEnabled),
                enabled -> v.setAlpha(enabled? 1.0f: 0.5f),
                Schedulers.computation(),
                AndroidSchedulers.mainThread());

        // These streams are buffered and moved to the main thread explicitly, so values emitted
        // faster than the main thread applies them queue up instead of being dropped.
        bindings.subscribeBinding(observeNestedValue(ProgramOptionsViewModel::observeValue).onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread()),
                startIconTextView::setText);
        bindings.subscribeBinding(observeNestedValue(ProgramOptionsViewModel::observeIconDrawable).onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread()),
                startIconTextView::setIcon);

        // The background stream supplies the end icon. The end text comes from the combined stream
        // below, which emits only after both hint and title have emitted once. For example, hint
        // "x" with title null shows "x"; a later non-null title replaces it.
        bindings.subscribeBinding(observeNestedValue(ProgramOptionsViewModel::observeBackground).onBackpressureBuffer()
                        .observeOn(AndroidSchedulers.mainThread()),
                endIconTextView::setIcon);
        // the title wins over the hint when one is present
        bindings.subscribeBindingOn(Observable.combineLatest(observeNestedValue(ProgramOptionsViewModel::observeHint).distinctUntilChanged(),
                observeNestedValue(ProgramOptionsViewModel::observeTitle).distinctUntilChanged(), (hint, title) -> title != null? title: hint)
                        .observeOn(AndroidSchedulers.mainThread()),
        endIconTextView::setText, Schedulers.computation(), AndroidSchedulers.mainThread());

        return v;
    }
}
