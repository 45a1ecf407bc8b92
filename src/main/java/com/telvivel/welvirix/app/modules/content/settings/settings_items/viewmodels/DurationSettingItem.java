/*
 * Shows a numeric property as a duration row whose command opens a duration picker dialog. The
 * dialog is rebuilt on every command run. It is seeded with the current value (0 when that value
 * is null), the inherited maximum, minimum and step size narrowed to int, and a title and
 * description looked up for the property key. applyValue serves as its result callback, and the
 * dialog is shown by posting a ShowControlDialogEvent. The row text renders the value as mm:ss, or
 * as hh:mm:ss once it reaches an hour.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.DurationPickerViewModel;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.util.List;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import org.greenrobot.eventbus.EventBus;
import rx.Observable;

/**
 * View model of a setting item with a duration picker control.
 */
public class DurationSettingItem extends NumericSettingItemViewModel implements SettingButtonItemViewModel {

	private final PresenceStateSource command;

	public DurationSettingItem(final List<ValueItemViewModel> allItems,
			final HomeApplianceViewModel homeAppliance,
			final GenericProperty<Number> property,
			final ResourceHelper resourceHelper,
			final EventBus eventBus) {
		super(allItems, homeAppliance, property, resourceHelper);
		// The command's enabled state follows isEnabled(), and the lambda captures the event bus
		// and resource helper for later dialogs.
		command = new ObservableStateSource(() -> openDurationDialog(eventBus, resourceHelper), isEnabled());
	}

	private Observable openDurationDialog(final EventBus eventBus, final ResourceHelper resourceHelper) {
		final Number value = getValue();
		// With no value yet, the picker starts at 0.
		final int startValue = value != null ? value.intValue() : 0;

		final DurationPickerViewModel durationPickerViewModel = new DurationPickerViewModel(resourceHelper,
				eventBus,
				getMaximum().map(Number::intValue),
				getMinimum().map(Number::intValue),
				getStepSize().map(Number::intValue),
				null,
				this::applyValue,
				Observable.just(StringAppValuePlain.createNullable(this.valueConverter
						.getTitleFromDao(property.getKey(), appliance.getHomePrilaBex()))),
				Observable.just(StringAppValuePlain.createNullable(this.valueConverter
						.getDescriptionFromDao(property.getKey(), appliance.getHomePrilaBex()))),
				Observable.just(StringAppValueRes.of(R.string.controldialog_dismiss_button_title)),
				Observable.just(StringAppValueRes.of(R.string.timealertview_revert_button_title)),
				Observable.just(StringAppValueRes.of(R.string.controldialog_done_button_title)),
				startValue);
		eventBus.post(new ShowControlDialogEvent(durationPickerViewModel));

		// Completes at once; the chosen duration reaches the property later through applyValue.
		return Observable.empty();
	}

	private String formatDuration(final Number duration) {
		if (duration != null) {
			final Integer durationTime = Integer.class.cast(duration);
			// The value is treated as seconds. Example: 3725 gives hours 1, minutes (3725 - 3600)
			// / 60 = 2 and seconds 3725 - 3600 - 120 = 5, shown as 01:02:05.
			final int hours = durationTime / 3600;
			final int minutes = (durationTime - 3600 * hours) / 60;
			final int seconds = durationTime - 3600 * hours - 60 * minutes;
			if (hours > 0) {
				return valueConverter.formatString("%1$02d:%2$02d:%3$02d", hours, minutes, seconds);
			} else {
				// Below one hour the hour field is dropped. Example: 125 gives minutes 2 and
				// seconds 5, shown as 02:05.
				return valueConverter.formatString("%1$02d:%2$02d", minutes, seconds);
			}
		} else {
			// A null duration leaves the row text empty.
			return "";
		}
	}

	@Override
	public Observable<String> getTitle3() {
		return getValueObservable().map(this::formatDuration);
	}

	@Override
	public ButtonType getButtonType() {
		return ButtonType.ENUM;
	}

	@Override
	public PresenceStateSource getCommand() {
		return command;
	}
}
