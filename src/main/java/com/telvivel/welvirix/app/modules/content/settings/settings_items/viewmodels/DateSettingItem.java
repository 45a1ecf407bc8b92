/*
 * Holds a Calendar-valued appliance property as a settings row with two controls: the command
 * opens a date-time picker through the event bus, and the action writes the current moment. The
 * picker starts from a copy of the stored value, or from now when the value is null, and never
 * earlier than a fixed floor date. The picker reports back through onDateSelected, which either
 * shows a confirmation dialog or applies the date directly. Both handlers set the inherited
 * changed flag before acting, and the row text shows the formatted value, or an empty string when
 * there is none.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.event_bus.ShowDateTimePickerEvent;
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.DorleRiaData;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.GenericProperty;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import org.greenrobot.eventbus.EventBus;
import rx.Observable;

/**
 * View model of a setting item with a date picker control.
 *
 */
public class DateSettingItem extends AbstractPropertySettingViewModel<Calendar> implements DateSettingItemViewModel {

	/**
	 * Earliest selectable date. It is passed to the picker as its lower bound and also used to
	 * clamp the starting value; it is built in the default time zone at midnight.
	 */
	private final GregorianCalendar minimumDate = new GregorianCalendar(2000, Calendar.JANUARY, 1);
	private final EventBus eventBus;
	private final PresenceStateSource action;
	private final PresenceStateSource command;

	public DateSettingItem(final List<ValueItemViewModel> allItems,
						   final HomeApplianceViewModel homeAppliance,
						   final GenericProperty<Calendar> property,
						   final ResourceHelper resourceHelper,
						   final EventBus eventBus,
						   @NonNull final Handler timerHandler) {
		super(allItems, homeAppliance, property, resourceHelper, timerHandler);
		this.eventBus = eventBus;
		// Both state sources are created once here, so getCommand and getAction return the same
		// instances on every call, and neither is tied to an enabled observable.
		command = new ObservableStateSource(this::openDatePicker);
		action = new ObservableStateSource(this::setCurrentDate);
	}

	public DateSettingItem(final List<ValueItemViewModel> allItems,
						   final HomeApplianceViewModel homeAppliance,
						   final GenericProperty<Calendar> property,
						   final ResourceHelper resourceHelper,
						   final EventBus eventBus) {
		// Defaults the timer handler to one bound to the main looper.
		this(allItems, homeAppliance, property, resourceHelper, eventBus, new Handler(Looper.getMainLooper()));
	}

	@Override
	protected boolean isConfirmationRequired() {
		return true;
	}

	@Override
	protected void publishValue(final Calendar value) {

	}

	private Observable openDatePicker() {
		changed = true;
		// Cloning lets the clamping and time zone change below work on a private copy instead of
		// the property's stored Calendar.
		final Calendar currentCalendar = property.value().get() != null ? (Calendar) Calendar.class.cast(property.value()
				.get()).clone() : GregorianCalendar.getInstance();
		// Example: a stored value in 1995 opens the picker at 1 Jan 2000 00:00 rather than at the
		// stored date.
		if (currentCalendar.getTimeInMillis() < minimumDate.getTimeInMillis()) {
			currentCalendar.setTimeInMillis(minimumDate.getTimeInMillis());
		}
		// Changing the zone keeps the instant but recomputes the fields, so the picker shows the
		// date and time as seen in the device's default zone.
		currentCalendar.setTimeZone(TimeZone.getDefault());
		showPicker(currentCalendar);
		// Completes at once without items; the chosen date arrives later through the
		// onDateSelected callback.
		return Observable.empty();
	}

	private Observable setCurrentDate() {
		changed = true;
		// A new GregorianCalendar holds the current instant in the default zone and locale.
		applyValue(new GregorianCalendar());

		return Observable.empty();
	}

	private void onDateSelected(final Calendar clickedDate) {
		// A confirmation dialog is used only when data exists for this property key and
		// confirmationEnabled is set; otherwise the picked date is applied at once.
		final DorleRiaData confirmationData = loadZenraRio(
				property.getKey());

		if (confirmationData != null && confirmationEnabled) {
			showConfirmationDialog(clickedDate, confirmationData);
		} else {
			applyValue(clickedDate);
		}
	}

	private void showPicker(final Calendar calendar) {
		// onDateSelected is passed as the callback, so the picker's result flows back into this
		// item.
		eventBus.post(new ShowDateTimePickerEvent(calendar, minimumDate, this::onDateSelected, null));
	}

	@Override
	public Observable<String> getTitle4() {
		return Observable.just(null);
	}

	@Override
	public Observable<Integer> getTitleResId2() {
		return Observable.just(R.style.font_status);
	}

	@Override
	public Observable<String> getSubtitle() {
		return Observable
				.just(valueConverter.getString(R.string.settings_appliance_time_refresh_button_text));
	}

	/**
	 * A null value yields an empty string, so the row text stays blank until a value exists.
	 */
	private String formatValue(final Calendar currentDate) {
		if (currentDate != null) {
			return valueConverter.formatDateTimeWithComma(currentDate);
		} else {
			return "";
		}
	}

	@Override
	public Observable<String> getTitle3() {
		// Re-formats on every emission of the value stream.
		return getValueObservable().map(this::formatValue);
	}

	@Override
	public Observable<Integer> getIconResId2() {
		return Observable.just(R.attr.onBackgroundColor2);
	}

	@Override
	public ButtonType getButtonType2() {
		return ButtonType.TRANSPARENT;
	}

	@Override
	public PresenceStateSource getCommand() {
		return command;
	}

	@Override
	public ButtonType getButtonType() {
		return ButtonType.ENUM;
	}

	@Override
	public PresenceStateSource getAction() {
		return action;
	}
}
