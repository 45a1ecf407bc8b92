/*
 * Presents a numeric duration option as a picker list of labels and indexes. The constructor
 * rebuilds the value list whenever the value, minimum, maximum or step size changes. It also feeds
 * each value, with null turned into 0, back through setValue. getOptions2 formats the list lazily
 * with formatDuration. getSelectedIndex finds the current value in the list, and setSelectedIndex
 * writes back the value at a picked index.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.LazyConvertingList;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.duration.DurationModel;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import java.util.List;

import app.logging2.LoggerKt2;

import app.logging2.TaggedLogger;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.Observable;

public class TimeOffsetPickerViewModel extends NumericOptionViewModel<Integer> implements DurationModel {
    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(TimeOffsetPickerViewModel.class);

    /**
     * Holds the current picker entries; it starts empty until the four inputs have all emitted.
     */
    private final BaseProperty<List<Integer>> values = ValueProperty.create(CollectionUtils.listOf());

    public TimeOffsetPickerViewModel(@NonNull final ResourceHelper resourceHelper, final HomeApplianceViewModel viewModel, final OptionDescription desc) {
        super(resourceHelper, viewModel, desc);

        Observable<List<Integer>> valueList = Observable.combineLatest(getValue(), getMinimum(), getMaximum(), getStepSize(),
                (currentValue, minimum, maximum, stepSize) -> buildValueList(currentValue, minimum, maximum, stepSize));
        bindings.subscribeBinding(valueList, values::set);

        bindings.subscribeBinding(getValue(), this::setValue);
    }

    /**
     * Labels are built only when an entry is read, through formatValue.
     */
    private List toLabels(List values) {
        return new LazyConvertingList<>(values, this::formatValue);
    }

    private static Integer nullToZero(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * Gives -1 when the value is not in the list, for example before the list is first built.
     */
    private static Integer indexOfValue(Integer value, List values) {
        return values.indexOf(value);
    }

    // Keeps only full minutes; the current value is inserted in order if it lies between them
    private static List buildValueList(Integer currentValue, Integer minimum, Integer maximum, Integer stepSize) {
        int lastCreatedFullMinutesValue = 0;
        List valueList = CollectionUtils.listOf();

        for (int value = minimum; value <= maximum; value += stepSize) {
            if (value % 60 == 0) {
                if (currentValue > lastCreatedFullMinutesValue && currentValue < value) {
                    valueList.add(currentValue);
                }
                valueList.add(value);
                lastCreatedFullMinutesValue = value;
            }
        }
        if (currentValue > lastCreatedFullMinutesValue) {
            valueList.add(currentValue);
        }
        return valueList;
    }

    @Override
    protected Integer getDefaultValueConstant() {
        return 1;
    }

    @Override
    protected Integer getMaximumConstant() {
        // Computes to 2,678,400.
        return 31 * 24 * 3600;
    }

    @Override
    protected Integer getMinimumConstant() {
        return 0;
    }

    @Override
    protected String formatValue(Integer value) {
        return homeAppliance.getHomeApplianceModuleUnitContext().formatDuration(value);
    }

    @Override
    public Observable<List<String>> getOptions2() {
        // distinctUntilChanged skips rebuilding labels when a rebuilt list equals the previous
        // one.
        return values.observe().distinctUntilChanged().map(this::toLabels);
    }

    @Override
    public Observable<Integer> getValue() {
        // A missing option value is reported as 0, so index lookup and list building never get
        // null.
        return super.getValue().map(TimeOffsetPickerViewModel::nullToZero);
    }

    @Override
    public Observable<Integer> getSelectedIndex() {
        return Observable.combineLatest(getValue(), values.observe(), TimeOffsetPickerViewModel::indexOfValue);
    }

    @Override
    public void setSelectedIndex(int index) {
        try {
            // An index outside the list throws IndexOutOfBoundsException, which is logged, and the
            // value stays unchanged.
            setValue(values.get().get(index));
        } catch (final IndexOutOfBoundsException e) {
            LOG.verbose("Picker set value to invalid index");
        }
    }

    @Override
    public boolean isEditable() {
        return true;
    }
}
