/*
 * Joins two option sources, the relative finish-time control and the duration control, into one
 * duration view model with a duration section and a time section. Almost every interface call
 * forwards to the finish-time control. The duration control supplies the duration value, its own
 * section item and the value and description text. The shown section is resolved from the user's
 * selection and both controls' UI-enabled streams. The label is the observed time shifted by the
 * finish value minus the duration. Both controls are found by identifier in the constructor, and
 * the methods that use them expect sources to contain both.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.viewmodels;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chart.EnergyPriceViewState;
import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;
import app.properties.WritableProperty;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.AbstractCompositeViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpDataSource;
import com.welvirix.app.widgets.controls.ProgramOptionsViewModel;
import com.telvivel.welvirix.app.widgets.mcp.duration.DurationModel;
import com.telvivel.welvirix.app.widgets.mcp.duration.DurationViewModel;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import rx.Observable;

import settings.EnergyPriceSettingViewState;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class DurationTimeViewModel extends AbstractCompositeViewModel implements DurationViewModel {
    /**
     * Section picked by the user, starting at the duration section. The override skips a value
     * equal to the current one, with null treated as equal to null, so repeated selections of the
     * same section never reach the base setter.
     */
    private final BaseProperty<String> selectedSection = new ValueProperty<String>("SECTION_ID_DURATION") {
        @Override
        public void set(String value) {
            String currentValue = get();
            if ((value == null && currentValue == null) || (currentValue != null && currentValue.equals(value))) {
                return;
            }
            super.set(value);
        }
    };

    private final ProgramOptionsViewModel timeControl;
    private final DurationModel durationControl;
    private final UnitFormatting unitContext;

    public DurationTimeViewModel(ResourceHelper resourceHelper, HomeApplianceViewModel homeAppliance, List<McpDataSource> sources) {
        super(resourceHelper, homeAppliance, sources);
        // Each source found by identifier is cast to the type this class needs, so a source of
        // another type makes the constructor throw ClassCastException.
        timeControl = (ProgramOptionsViewModel) CollectionUtils.find(sources, DurationTimeViewModel::isFinishInRelativeOption);
        durationControl = (DurationModel) CollectionUtils.find(sources, DurationTimeViewModel::isDurationOption);
        // Unit context used by formatApproximateDuration to render the duration value.
        unitContext = homeAppliance.getHomeApplianceModuleUnitContext();
    }

    /**
     * Returns SECTION_ID_TIME when time is enabled and the current section is either time, or
     * duration with duration disabled. Every other combination yields SECTION_ID_DURATION. Both flags are unboxed
     * and currentSectionId is dereferenced, so none may be null.
     */
    private static String resolveSectionId(Boolean isTimeEnabled, Boolean isDurationEnabled, String currentSectionId) {
        // Examples: time on, duration on, current DURATION gives DURATION; time on, duration off,
        // current DURATION gives TIME; time off, duration on, current TIME gives DURATION; both
        // off always gives DURATION.
        if ((isTimeEnabled.booleanValue() || isDurationEnabled.booleanValue())
                && ((currentSectionId.equals("SECTION_ID_TIME") && isTimeEnabled.booleanValue())
                || (currentSectionId.equals("SECTION_ID_DURATION") && !isDurationEnabled.booleanValue()))) {
            return "SECTION_ID_TIME";
        }
        return "SECTION_ID_DURATION";
    }

    /**
     * The duration value goes unchanged to the unit context's formatDuration, and the result is
     * placed in the approximately string.
     */
    private String formatApproximateDuration(Integer mmdd) {
        return resourceHelper.getFormattedString(R.string.content_program_duration_approximately, unitContext.formatDuration(mmdd));
    }

    /**
     * Computes time plus (seconds minus duration), both in seconds. They are multiplied by 1000L,
     * so the arithmetic is long and cannot overflow int. Example: time 10:00, seconds 7200,
     * duration 5400 gives 10:30 inside the approximately string. Neither Integer may be null,
     * since both are unboxed.
     */
    private String formatFinishTime(Calendar time, Integer seconds, Integer duration) {
        Calendar c = Calendar.getInstance();
        long delta = seconds * 1000L - duration * 1000L;
        c.setTimeInMillis(time.getTimeInMillis() + delta);
        return resourceHelper.getFormattedString(R.string.content_program_duration_approximately, resourceHelper.formatTime(c));
    }

    private static Boolean isFinishInRelativeOption(McpDataSource source) {
        return "BSH.Common.Option.FinishInRelative".equals(source.getIdentifier());
    }

    private static Boolean isDurationOption(McpDataSource source) {
        return "BSH.Common.Option.Duration".equals(source.getIdentifier());
    }

    @Override
    public WritableProperty<String> selectedSection() {
        return selectedSection;
    }

    @Override
    public Observable<Boolean> isControlVisible() {
        // The control is visible only while both the finish-time and the duration controls report
        // available.
        return ObservableUtils.allTrue(timeControl.isAvailable(), durationControl.isAvailable());
    }

    @NonNull
    @Override
    public Observable<EnergyPriceSettingViewState> observeProgram() {
        return timeControl.observeProgram();
    }

    @Override
    public Integer getMaxAllowed() {
        return timeControl.getMaxAllowed();
    }

    @Override
    public Integer getMaxValue() {
        return timeControl.getMaxValue();
    }

    @Override
    public List<ValueItemViewModel> getSectionItems() {
        List<ValueItemViewModel> sections = CollectionUtils.listOf();
        // The duration section is listed first and the time section second. Each item's enabled
        // and available streams come from its own control.
        sections.add(new ValueItemViewModel("SECTION_ID_DURATION", resourceHelper.getString(R.string.multicontrolpanel_time_complexview_duration_header_label), durationControl.isUiEnabled(), durationControl.isAvailable()));
        sections.add(new ValueItemViewModel("SECTION_ID_TIME", resourceHelper.getString(R.string.multicontrolpanel_complexview_time_header_label), timeControl.isUiEnabled(), timeControl.isAvailable()));
        return sections;
    }

    @Override
    public Observable<Boolean> observeEnabled() {
        return timeControl.observeEnabled();
    }

    @Override
    public boolean isActive() {
        return timeControl.isActive();
    }

    @Override
    public Observable<?> getSourceObservable() {
        return timeControl.getSourceObservable();
    }

    @Override
    public void setValue(Integer value) {
        timeControl.setValue(value);
    }

    @Override
    public void setActive(final boolean active) {
        timeControl.setActive(active);
    }

    @Override
    public Observable<String> observeTitle() {
        return timeControl.observeTitle();
    }

    @Override
    public boolean isLocked() {
        return timeControl.isLocked();
    }

    @Override
    public Observable<String> getSelectedSection() {
        // Re-evaluates resolveSectionId whenever either control's UI-enabled state or the user's
        // selection changes. combineLatest emits nothing until all three sources have emitted at
        // least once.
        return Observable.combineLatest(timeControl.isUiEnabled(), durationControl.isUiEnabled(), selectedSection.observe(), DurationTimeViewModel::resolveSectionId);
    }

    @Override
    public void setLocked(boolean locked) {
        timeControl.setLocked(locked);
    }

    @Override
    public DurationModel getDurationModel() {
        return durationControl;
    }

    @Override
    public Observable<List<String>> getOptions2() {
        return timeControl.getOptions2();
    }

    @Override
    public Observable<String> observeSubtitle() {
        return timeControl.observeSubtitle();
    }

    @Override
    public void refresh() {
        timeControl.refresh();
    }

    @Override
    public void setVisible(boolean visible) {
        timeControl.setVisible(visible);
    }

    @Override
    public Observable<String> observeDescription() {
        // The description is the approximate duration text from observeValue, not the finish-time
        // control's description.
        return observeValue();
    }

    @Override
    public Observable<String> observeLabel() {
        // The label combines the finish-time control's observed time and value with the duration
        // control's value through formatFinishTime.
        return Observable.combineLatest(observeTime(), getValue(), getDuration(), this::formatFinishTime);
    }

    @Override
    public Integer getMinAllowed() {
        return timeControl.getMinAllowed();
    }

    @NonNull
    @Override
    public ReadableProperty<List<String>> zenraRioKeywords() {
        // Returns a new empty keyword property on each call.
        return ValueProperty.create(CollectionUtils.listOf());
    }

    @NonNull
    @Override
    public Observable<EnergyPriceViewState> observeImage() {
        return timeControl.observeImage();
    }

    @Override
    public String getUnit() {
        return timeControl.getUnit();
    }

    @Override
    public Integer getMinValue() {
        return timeControl.getMinValue();
    }

    @Override
    public Observable<Integer> getDefaultValue() {
        return timeControl.getDefaultValue();
    }

    @Override
    public Observable<Integer> getDuration() {
        // The duration comes from the duration control, while getValue returns the finish-time
        // control's value.
        return durationControl.getValue();
    }

    @Nullable
    @Override
    public String getPropertyKey() {
        // Returns null because this combined model has no property key of its own.
        return null;
    }

    @Override
    public Observable<Integer> getStepSize() {
        return timeControl.getStepSize();
    }

    @Override
    public Observable<Integer> getValue() {
        return timeControl.getValue();
    }

    @Override
    public Observable<Calendar> observeTime() {
        return timeControl.observeTime();
    }

    @Override
    public boolean isDurationSet() {
        return timeControl.isDurationSet();
    }

    @Override
    public Observable<Integer> getSelectedIndex() {
        return timeControl.getSelectedIndex();
    }

    @Override
    public Observable<Integer> getMinimum() {
        return timeControl.getMinimum();
    }

    @NonNull
    @Override
    public Observable<Boolean> observeAvailable() {
        return timeControl.observeAvailable();
    }

    @Override
    public Observable<Integer> getMaximum() {
        return timeControl.getMaximum();
    }

    @Override
    public String getText() {
        return timeControl.getText();
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {
        timeControl.setSelectedIndex(selectedIndex);
    }

    @Override
    public void update() {
        timeControl.update();
    }

    @Override
    public Observable<String> observeName() {
        return timeControl.observeName();
    }

    @Override
    public Observable<Boolean> observeChecked() {
        return timeControl.observeChecked();
    }

    @Override
    public boolean isEditable() {
        return timeControl.isEditable();
    }

    @Override
    public Observable<Drawable> observeIconDrawable() {
        return timeControl.observeIconDrawable();
    }

    @Override
    public Observable<String> observeValue() {
        // The value text is the duration control's value formatted as an approximate duration,
        // recomputed on each emission.
        return durationControl.getValue().map(this::formatApproximateDuration);
    }

    @Override
    public Map<String, Object> getAttributes() {
        return timeControl.getAttributes();
    }

    @Override
    public Observable<String> getFormattedValue() {
        return timeControl.getFormattedValue();
    }

    @Override
    public Observable<Boolean> observeEditable() {
        return timeControl.observeEditable();
    }

    @Override
    public Observable<String> observeHint() {
        return timeControl.observeHint();
    }

    @Override
    public Observable<Drawable> observeBackground() {
        return timeControl.observeBackground();
    }

    @Override
    public Observable<String> observeError() {
        return timeControl.observeError();
    }
}
