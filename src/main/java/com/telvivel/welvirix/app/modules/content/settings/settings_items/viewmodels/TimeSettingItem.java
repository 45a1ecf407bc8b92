/*
 * Holds a java.sql.Time property as a settings row. The command posts a time-picker event seeded
 * with the stored hour and minute (or the current time when none is stored) and the 12/24-hour
 * setting, and the action writes the current time. The picker answers through onTimeSet, which
 * builds a Time with zero seconds. It then asks for confirmation when data exists for the key and
 * confirmation is enabled, and otherwise applies the time directly. getCommand and getAction
 * create a new state source on every call, each tied to isEnabled().
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import android.os.Handler;
import android.os.Looper;
import android.widget.TimePicker;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.event_bus.ShowTimePickerEvent;
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.DorleRiaData;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.GenericProperty;

import java.sql.Time;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import org.greenrobot.eventbus.EventBus;
import rx.Observable;

/**
 * View model of a setting item with a time picker control.
 *
 */
public class TimeSettingItem extends AbstractPropertySettingViewModel<Time> implements ButtonSettingViewModel {

	private final EventBus eventBus;

	public TimeSettingItem(final List<ValueItemViewModel> allItems, @NonNull final HomeApplianceViewModel homeAppliance,
			@NonNull final GenericProperty<Time> property, final ResourceHelper resourceHelper, final EventBus eventBus,
			@NonNull final Handler timerHandler) {
		// Shares the base's timer handler; the shorter constructor supplies one bound to the main
		// looper.
		super(allItems, homeAppliance, property, resourceHelper, timerHandler);
		this.eventBus = eventBus;
	}

	public TimeSettingItem(final List<ValueItemViewModel> allItems, @NonNull final HomeApplianceViewModel homeAppliance,
			@NonNull final GenericProperty<Time> property, final ResourceHelper resourceHelper,
			final EventBus eventBus) {
		this(allItems, homeAppliance, property, resourceHelper, eventBus, new Handler(Looper.getMainLooper()));
	}

	@Override
	protected boolean isConfirmationRequired() {
		return true;
	}

	@Override
	protected void publishValue(final Time value) {

	}

	private Observable openTimePicker() {
		// The item is marked changed as soon as the picker is requested, before any time is
		// chosen.
		changed = true;
		// Starts at the current instant and is overwritten only when a stored time exists.
		final Calendar calendar = new GregorianCalendar();
		final Time currentDateTime = property.value().get();
		if (currentDateTime != null) {
			calendar.setTime(currentDateTime);
		}
		// Only the hour of day and minute are handed to the picker, together with the 12/24-hour
		// flag and onTimeSet as the callback.
		eventBus.post(new ShowTimePickerEvent(this::onTimeSet, calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), valueConverter.is24HourFormat()));
		return Observable.empty();
	}

	private void onTimeSet(final TimePicker picker, final int hours, final int minutes) {

		// Seconds are always zero. Example: hours 7 and minutes 5 build the string "7:5:00", which
		// Time.valueOf reads as 07:05:00.
		final Time selectedTime = Time.valueOf(hours + ":" + minutes + ":00");
		// A confirmation dialog is shown only when data exists for this key and
		// confirmationEnabled is set; otherwise the time is applied directly.
		final DorleRiaData confirmationData = loadZenraRio(
				property.getKey());

		if (confirmationData != null && confirmationEnabled) {
			showConfirmationDialog(selectedTime, confirmationData);
		} else {
			applyValue(selectedTime);
		}
	}

	private String formatTime(final Time time) {
		// A null time leaves the row text empty.
		if (time != null) {
			final Calendar calendar = new GregorianCalendar();
			calendar.setTime(time);
			return valueConverter.formatTimeOfDay(calendar, true);
		} else {
			return "";
		}
	}

	private Observable setCurrentTime() {
		// The new Time carries the full current instant, including its seconds.
		applyValue(new Time(System.currentTimeMillis()));

		return Observable.empty();
	}

	@Override
	public Observable<String> getTitle3() {
		return getValueObservable().map(this::formatTime);
	}

	@Override
	public Observable<String> getTitle4() {
		return Observable.just(null);
	}

	@Override
	public Observable<Integer> getTitleResId2() {
		return Observable.just(R.style.font_button);
	}

	@Override
	public Observable<String> getSubtitle() {
		return Observable
				.just(valueConverter.getString(R.string.settings_appliance_time_refresh_button_text));
	}

	@Override
	public Observable<Integer> getIconResId2() {
		return Observable.just(R.attr.onBackgroundColor1);
	}

	@Override
	public ButtonType getButtonType2() {
		return ButtonType.TRANSPARENT;
	}

	@Override
	public PresenceStateSource getCommand() {
		// A fresh source is built per call, so callers holding an earlier instance keep a separate
		// object.
		return new ObservableStateSource(this::openTimePicker, isEnabled());
	}

	@Override
	public ButtonType getButtonType() {
		return ButtonType.ENUM;
	}

	@Override
	public PresenceStateSource getAction() {
		// Built per call like getCommand, and enabled by the same isEnabled() stream.
		return new ObservableStateSource(this::setCurrentTime, isEnabled());
	}

}
