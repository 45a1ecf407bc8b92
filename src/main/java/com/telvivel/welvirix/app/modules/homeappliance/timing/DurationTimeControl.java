/*
 * Adapts two option providers, the finish-in-relative counter and the duration model, into one
 * time option with a duration section and a time section. Almost every counter, label, icon and
 * finish-time member forwards to the finish-in-relative control, while duration values and
 * duration text come from the duration model. The section the user picked is held in
 * durationSection, written through getSection and read back through getSelectedSection.
 * getSelectedSection corrects that pick against the UI-enabled flags of both controls. getItems
 * supplies the two section entries under the same ids that the section logic compares against.
 */
package com.telvivel.welvirix.app.modules.homeappliance.timing;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;
import reactive.bindings.property.ValueConsumer;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CompositeOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.services.units.UnitFormatter2;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.CounterDataSource;
import com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel;
import com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel.DurationModel;
import com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel.TimeOptionModel;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

public class DurationTimeControl extends CompositeOptionViewModel implements TimeOptionModel {

    /**
     * Taken from the first provider whose identifier is the finish-in-relative option and cast to
     * CounterDataSource, so a provider of another type under that identifier fails the cast in the
     * constructor; every time, counter and label member below forwards to it.
     */
    private final CounterDataSource finishInRelativeControl;
    /**
     * Taken from the first provider whose identifier is the duration option and cast to
     * DurationModel; it supplies the duration stream and the duration section's enabled and
     * available flags.
     */
    private final DurationModel durationControl;
    // Only propagates a new section when it differs from the current one.
    private final ObservableValue<String> durationSection = new BaseObservable<String>("SECTION_ID_DURATION") {
        @Override
        public void set(String value) {
            // Routes every plain set through the equality check, so writing the same id twice does
            // not notify observers a second time.
            setIfChanged(value);
        }

        public void setIfChanged(String newValue) {
            String value = get();
            // Treats two nulls as equal and compares by equals otherwise, so a null current value
            // followed by a non-null new value still gets stored.
            if ((newValue == null && value == null) || (value != null && value.equals(newValue))) {
                return;
            }
            super.set(newValue);
        }
    };

    private final UnitFormatter2 unitContext;

    public DurationTimeControl(ResourceHelper resourceHelper, HomeApplianceViewModel hav, List<ProgramViewModel> optionProviders) {
        super(resourceHelper, hav, optionProviders);
        // Both lookups scan the same provider list that is handed to the superclass, matching on
        // each provider's identifier string.
        finishInRelativeControl = ((CounterDataSource)CollectionUtils.findFirst(optionProviders, p -> "BSH.Common.Option.FinishInRelative".equals(p.getIdentifier())));
        durationControl = ((DurationModel)CollectionUtils.findFirst(optionProviders, p -> "BSH.Common.Option.Duration".equals(p.getIdentifier())));
        unitContext = hav.getHomeApplianceModuleUnitContext();
    }

    @Override
    public ValueConsumer<String> getSection() {
        return durationSection;
    }

    @Nullable
    @Override
    public String getPropertyKey() {
        return null;
    }

    @Override
    public DurationModel getDurationModel() {
        return durationControl;
    }

    @Override
    public boolean isFinishTimeVisible() {
        return finishInRelativeControl.isFinishTimeVisible();
    }

    @Override
    public boolean isFinishTimeEditable() {
        return finishInRelativeControl.isFinishTimeEditable();
    }

    @Override
    public boolean isFinishTimeRelative() {
        return finishInRelativeControl.isFinishTimeRelative();
    }

    @Override
    public Observable<Calendar> getFinishTime() {
        return finishInRelativeControl.getFinishTime();
    }

    @Override
    public Observable<Integer> getDurationValue() {
        return durationControl.getDuration();
    }

    @Override
    public Observable<String> observeOffsetText() {
        // Formats each emitted duration through the unit context and wraps the result in the
        // approximate-duration string, so the text updates whenever the duration model emits.
        return durationControl.getDuration().map(d -> resourceHelper.getFormattedString(R.string.content_program_duration_approximately, unitContext.formatDuration(d, false)));
    }

    @Override
    public Observable<String> observeStartTime() {
        // Start is finish time plus the counter's time minus the duration, all in seconds: a
        // finish time of 12:00, a time of 3600 and a duration of 5400 give 12:00 + 60 min − 90 min
        // = 11:30; the long factor keeps the millisecond product out of int overflow.
        return Observable.combineLatest(getFinishTime(), getTime(), getDurationValue(), (now, time, offset) -> {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(now.getTimeInMillis() + time * 1000L - offset * 1000L);
                    return resourceHelper.getFormattedString(R.string.content_program_duration_approximately, resourceHelper.formatTime(cal));
                });
    }

    @Override
    public Observable<String> observeHint() {
        // The hint is the same approximate-duration text as the offset, so both change together.
        return observeOffsetText();
    }

    @Override
    public Observable<String> observeEndTime() {
        return finishInRelativeControl.observeEndTime();
    }

    @Override
    public Observable<String> getFinishTimeHint() {
        return finishInRelativeControl.getFinishTimeHint();
    }

    @Override
    public Observable<Drawable> observeStartIcon() {
        return finishInRelativeControl.observeStartIcon();
    }

    @Override
    public Observable<Drawable> observeEndIcon() {
        return finishInRelativeControl.observeEndIcon();
    }

    @Override
    public Observable<Boolean> isHighlighted() {
        return finishInRelativeControl.isHighlighted();
    }

    @Override
    public Observable<String> getTitle3() {
        return finishInRelativeControl.getTitle3();
    }

    @Override
    public Observable<String> getSubtitle() {
        return finishInRelativeControl.getSubtitle();
    }

    @Override
    public Observable<String> getDescription3() {
        return finishInRelativeControl.getDescription3();
    }

    @Override
    public Observable<Boolean> isSelected() {
        return finishInRelativeControl.isSelected();
    }

    @Override
    public Observable<Boolean> isEnabled() {
        return finishInRelativeControl.isEnabled();
    }

    @Override
    public void setEditable(boolean b) {
        finishInRelativeControl.setEditable(b);
    }

    @Override
    public String getPrefixText() {
        return finishInRelativeControl.getPrefixText();
    }

    @Override
    public String getSuffixText() {
        return finishInRelativeControl.getSuffixText();
    }

    /**
     * The counter's time in seconds comes from the finish-in-relative control, and
     * observeStartTime combines it with the duration model's value.
     */
    @Override
    public Observable<Integer> getTime() {
        return finishInRelativeControl.getTime();
    }

    @Override
    public void setDurationValue(Integer value) {
        // Setting a value goes to the finish-in-relative counter, not to the duration model whose
        // value getDurationValue reports.
        finishInRelativeControl.setDurationValue(value);
    }

    @Override
    public Observable<Integer> observeMaximum() {
        return finishInRelativeControl.observeMaximum();
    }

    @Override
    public Observable<Integer> observeStep() {
        return finishInRelativeControl.observeStep();
    }

    @Override
    public Observable<Integer> observeDefaultValue() {
        return finishInRelativeControl.observeDefaultValue();
    }

    @Override
    public  Observable<Integer> observeMinimum() {
        return finishInRelativeControl.observeMinimum();
    }

    @Override
    public Integer getDefaultNumber() {
        return finishInRelativeControl.getDefaultNumber();
    }

    @Override
    public Integer getStepNumber() {
        return finishInRelativeControl.getStepNumber();
    }

    @Override
    public Integer getMaximumNumber() {
        return finishInRelativeControl.getMaximumNumber();
    }

    @Override
    public Integer getMinimumNumber() {
        return finishInRelativeControl.getMinimumNumber();
    }

    @Override
    public Observable<?> observeUnit() {
        return finishInRelativeControl.observeUnit();
    }

    @Override
    public Observable<List<String>> observeValueLabels() {
        return finishInRelativeControl.observeValueLabels();
    }

    @Override
    public Observable<Integer> observeSelectedIndex() {
        return finishInRelativeControl.observeSelectedIndex();
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {
        finishInRelativeControl.setSelectedIndex(selectedIndex);
    }

    @Override
    public Observable<String> observeFormattedText() {
        return finishInRelativeControl.observeFormattedText();
    }

    @Override
    public boolean isMultiValued() {
        return finishInRelativeControl.isMultiValued();
    }

    @Override
    public List<TaskFilterItem> getItems() {
        // Builds one entry per section, using the same ids as durationSection and
        // getSelectedSection, each with its own control's UI-enabled and availability flags.
        List<TaskFilterItem> list = CollectionUtils.listOf();
        list.add(new TaskFilterItem("SECTION_ID_DURATION", resourceHelper.getString(R.string.multicontrolpanel_time_complexview_duration_header_label),
                durationControl.isUiEnabled(), durationControl.isAvailable()));
        list.add(new TaskFilterItem("SECTION_ID_TIME", resourceHelper.getString(R.string.multicontrolpanel_complexview_time_header_label),
                finishInRelativeControl.isUiEnabled(), finishInRelativeControl.isAvailable()));
        return list;
    }

    // Keeps the stored section while it is usable, otherwise falls back to the usable one.
    @Override
    public Observable<String> getSelectedSection() {
        return Observable.combineLatest(
                finishInRelativeControl.isUiEnabled(),
                durationControl.isUiEnabled(),
                durationSection.observe(),
                (timeUiEnabled, durationUiEnabled, selectedSection) -> {
                    // With both sections disabled, the duration section is reported, whatever is
                    // stored.
                    if (!timeUiEnabled && !durationUiEnabled) {
                        return "SECTION_ID_DURATION";
                    }

                    // For example, stored time with time disabled and duration enabled resolves to
                    // duration; the stored value itself is left unchanged, so it comes back into
                    // effect once time is enabled again.
                    if (selectedSection.equals("SECTION_ID_TIME") && !timeUiEnabled) {
                        return "SECTION_ID_DURATION";
                    }

                    // Time is reported when duration is selected but disabled. Otherwise the
                    // stored section is kept.
                    if (selectedSection.equals("SECTION_ID_DURATION") && !durationUiEnabled) {
                        return "SECTION_ID_TIME";
                    }

                    return selectedSection;
                });
    }

    @Override
    public Observable<Boolean> getControlVisible() {
        // Visibility combines the availability streams of both controls through Observables.all.
        return Observables.all(finishInRelativeControl.isAvailable(), durationControl.isAvailable());
    }

    @NonNull
    @Override
    public ReadOnlyValue<List<String>> zenraRioKeywords() {
        // Returns a new value wrapping an empty list on each call.
        return BaseObservable.create(CollectionUtils.listOf());
    }
}
