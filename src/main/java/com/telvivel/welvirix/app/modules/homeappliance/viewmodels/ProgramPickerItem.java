/*
 * Provides a duration picker over a numeric option whose entries are full-minute steps plus the
 * current value. The constructor combines value, minimum, maximum and step size into an entry list
 * and stores it in options through ProgramOptionsSetter. getOptions2 formats those entries for
 * display, the selected index is the current value's position among them, and setting an index
 * writes that entry's value back.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;

import androidx.annotation.NonNull;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.LazyConvertingList;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.duration.DurationModel;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class ProgramPickerItem extends NumericOptionViewModel<Integer> implements DurationModel {
	private static final Logger logger = LoggerFactory.getLogger(ProgramPickerItem.class);
	private final ObservableValue<List<Integer>> options = BaseObservable.create(listOf());

	@Override
	protected Integer getDefaultValueConstant() {
		return getStepValue();
	}

	@Override
	protected Integer getMaximumConstant() {
		return getMaximumValue();
	}

	@Override
	protected Integer getMinimumConstant() {
		return getMinimumValue();
	}

	public ProgramPickerItem(@NonNull ResourceHelper resourceHelper, TrackingManager trackingManager,
							 HomeApplianceViewModel unitViewModel,
							 OptionDescription description) {
		super(resourceHelper, unitViewModel, description);
		// Each change of value, bounds or step rebuilds the list; for example, min 0, max 180,
		// step 30 and selected 90 give [0, 60, 90, 120, 180], because 90 lies strictly between 60
		// and 120.
		Observable<List<Integer>> integerObservable = Observable.combineLatest(getValue(), getMinimum(), getMaximum(), getStepSize(),
				(selected, min, max, step) -> {
					List<Integer> integers = listOf();
					int previous = 0;
					// Offer full minutes only; a current value lying between two of them is kept as an entry
					for (int value = min; value <= max; value += step) {
						if (value % 60 == 0) {
							if (selected > previous && selected < value) {
								integers.add(selected);
							}
							integers.add(value);
							previous = value;
						}
					}
					return integers;
				});
		bindings.subscribeBinding(integerObservable,  ProgramOptionsSetter.of(options));
	}

	@Override
	public Observable<Integer> getValue() {
		// A missing value is treated as 0, so the entry list and the index lookup never see null.
		return super.getValue().map(actual -> actual == null ? 0 : actual);
	}

	protected Integer getMinimumValue() {
		return 0;
	}

	protected Integer getMaximumValue() {
		return 2678400;
	}

	protected Integer getStepValue() {
		return 1;
	}

	protected String formatValue(Integer value) {
		return homeAppliance.getHomeApplianceModuleUnitContext().formatDuration(value);
	}

	@Override
	public Observable<List<String>> getOptions2() {
		return options.observe().distinctUntilChanged().map(list -> new LazyConvertingList<>(list, this::formatValue));
	}

	public boolean isMultiValued() {
		return true;
	}

	@Override
	public Observable<Integer> getSelectedIndex() {
		// indexOf yields -1 when the current value is not among the entries.
		return Observable.combineLatest(getValue(), options.observe(), (current, list) -> list.indexOf(current));
	}

	@Override
	public void setSelectedIndex(int index) {
		// An index outside the current list only logs a warning and leaves the value unchanged.
		try {
			setValue(options.get().get(index));
		} catch (IndexOutOfBoundsException e) {
			logger.warn("Picker set value to invalid index");
		}
	}
}
