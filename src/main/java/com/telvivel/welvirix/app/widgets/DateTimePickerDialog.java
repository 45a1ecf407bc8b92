/*
 * Builds an AlertDialog that holds a DatePicker and, when time selection is on, a TimePicker below
 * it. The picked date and time go to a listener when the positive button is pressed. The
 * constructor seeds both pickers from the given calendar. Each picker change runs clampTime, which
 * rebuilds selectedDate from the pickers and pulls the time inside minDate/maxDate when the chosen
 * day is one of those limit days. setMinDate and setMaxDate keep the full limit for that clamp but
 * give the DatePicker only the day. Callers construct the dialog, may set limits and a date, then
 * call show.
 */
package com.telvivel.welvirix.app.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.CalendarUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateTimePickerDialog {

    /**
     * Current selection: the constructor argument when non-null, otherwise now. clampTime rebuilds
     * it from the pickers on every change.
     */
    private Calendar selectedDate = Calendar.getInstance();
    /**
     * Limits used only for clampTime's same-day time checks. The constructor resets them to the
     * widest range before any setter runs.
     */
    private Calendar minDate = Calendar.getInstance();
    private Calendar maxDate = Calendar.getInstance();

    @NonNull
    private final DatePicker datePicker;
    @Nullable
    private final android.widget.TimePicker timePicker;

    private final AlertDialog dialog;

    public DateTimePickerDialog(final Context context,
                                Calendar selectedDate,
                                final DateSelectedListener dateSelectedListener,
                                final CancelListener cancelListener,
                                final boolean enableTimeSelection,
                                final boolean showSpinner) {

        if(selectedDate != null) {
            this.selectedDate = selectedDate;
        }
        // Epoch and Long.MAX_VALUE milliseconds are only stored here and are not pushed to the
        // DatePicker. Only setMinDate and setMaxDate narrow the picker's own range.
        minDate.setTimeInMillis(0);
        maxDate.setTimeInMillis(Long.MAX_VALUE);

        final LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);

        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        // A spinner style is used when either showSpinner or time selection is requested. The
        // plain date style is used only when both are false.
        int datePickerStyle;
        if(showSpinner) {
            datePickerStyle = R.style.HCDatePickerStyleSpinner;
        } else if (enableTimeSelection) {
            datePickerStyle = R.style.HCDatePickerStyleSpinner;
        } else {
            datePickerStyle = R.style.HCDatePickerStyle;
        }

        datePicker = new DatePicker(context, null, 0, datePickerStyle);
        datePicker.setLayoutParams(params);
        // Calendar months are 0-based, matching what DatePicker.init expects. Every date change is
        // routed to onDateChanged.
        datePicker.init(this.selectedDate.get(Calendar.YEAR), this.selectedDate.get(Calendar.MONTH), this.selectedDate.get(Calendar.DAY_OF_MONTH), this::onDateChanged);

        container.addView(datePicker);

        if(enableTimeSelection) {
            timePicker = new android.widget.TimePicker(context, null, 0, R.style.HCTimePickerStyleSpinner);
            timePicker.setLayoutParams(params);

            // Follows the device's 12/24-hour setting rather than a fixed format.
            timePicker.setIs24HourView(DateFormat.is24HourFormat(context));
            timePicker.setCurrentHour(this.selectedDate.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(this.selectedDate.get(Calendar.MINUTE));
            timePicker.setOnTimeChangedListener(this::onTimeChanged);

            container.addView(timePicker);
        } else {
            // Without time selection every reader checks for null and uses hour 0, minute 0
            // instead.
            timePicker = null;
        }

        // The listeners are captured by the button lambdas, not stored as fields. Either may be
        // null; the handlers skip a null listener.
        dialog = new AlertDialog.Builder(context)
            .setView(container)
            .setPositiveButton(R.string.pickeralertview_accept_button, (dialogInterface, which) -> onPositiveClicked(dateSelectedListener, dialogInterface, which))
            .setNegativeButton(R.string.pickeralertview_decline_button, (dialogInterface, which) -> onNegativeClicked(cancelListener, dialogInterface, which))
            .create();
    }

    /**
     * Convenience form that never forces the spinner style (showSpinner false).
     */
    public DateTimePickerDialog(Context context, Calendar selectedDate, final DateSelectedListener dateSelectedListener, final CancelListener cancelListener, final boolean enableTimeSelection) {
        this(context, selectedDate, dateSelectedListener, cancelListener, enableTimeSelection, false);
    }

    /**
     * Rebuilds selectedDate first so the same-day checks use the pickers' current values. Only the
     * time is clamped; the day range is enforced by the DatePicker through setMinDate and
     * setMaxDate. Example with minDate today 14:30: picking 13:45 raises the hour to 14, then
     * minute 45 is at least 30, giving 14:45. Picking 14:10 keeps hour 14 and raises the minute,
     * giving 14:30.
     */
    private void clampTime() {
        updateSelectedDate();

        if(timePicker != null) {
            if (CalendarUtils.isSameDay(selectedDate, minDate)) {
                final int minHour = minDate.get(Calendar.HOUR_OF_DAY);
                final int minMinute = minDate.get(Calendar.MINUTE);

                if (timePicker.getCurrentHour() < minHour) {
                    timePicker.setCurrentHour(minHour);
                }

                // The minute is compared only when the hour equals the limit hour, which may be
                // the hour just raised above.
                if (timePicker.getCurrentHour() == minHour && timePicker.getCurrentMinute() < minMinute) {
                    timePicker.setCurrentMinute(minMinute);
                }

            } else if (CalendarUtils.isSameDay(selectedDate, maxDate)) {
                final int maxHour = maxDate.get(Calendar.HOUR_OF_DAY);
                final int maxMinute = maxDate.get(Calendar.MINUTE);

                if (timePicker.getCurrentHour() > maxHour) {
                    timePicker.setCurrentHour(maxHour);
                }

                if (timePicker.getCurrentHour() == maxHour && timePicker.getCurrentMinute() > maxMinute) {
                    timePicker.setCurrentMinute(maxMinute);
                }
            }

        }
    }

    /**
     * Seconds are set to 1, and hour and minute are 0 when there is no time picker.
     */
    private void updateSelectedDate() {
        final Calendar newCal = new GregorianCalendar();
        newCal.set(
            datePicker.getYear(),
            datePicker.getMonth(),
            datePicker.getDayOfMonth(),
            timePicker != null ? timePicker.getCurrentHour() : 0,
            timePicker != null ? timePicker.getCurrentMinute() : 0,
            1);

        selectedDate = newCal;
    }

    /**
     * Both change callbacks ignore their arguments and re-read the pickers inside clampTime.
     */
    private void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        clampTime();
    }

    private void onTimeChanged(android.widget.TimePicker timePicker, int hourOfDay, int minute) {
        clampTime();
    }

    /**
     * Builds the result straight from the pickers at click time, in the same way as
     * updateSelectedDate. It does not read selectedDate.
     */
    private void onPositiveClicked(final DateSelectedListener dateSelectedListener, final DialogInterface dialog, final int which) {
        final Calendar newCal = new GregorianCalendar();
        newCal.set(
            datePicker.getYear(),
            datePicker.getMonth(),
            datePicker.getDayOfMonth(),
            timePicker != null ? timePicker.getCurrentHour() : 0,
            timePicker != null ? timePicker.getCurrentMinute() : 0,
            1);

        if(dateSelectedListener != null) {
            dateSelectedListener.onSelected(newCal);
        }
    }

    private static void onNegativeClicked(final CancelListener cancelListener, final DialogInterface dialog, final int which) {
        if(cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    /**
     * The day goes to the DatePicker from the truncated calendar, while hour and minute are taken
     * from the untruncated argument.
     */
    public void setDate(final Calendar cal) {
        selectedDate = CalendarUtils.truncateToDay(cal);
        datePicker.updateDate(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));

        if(timePicker != null) {
            timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
        }
    }

    /**
     * The full calendar is kept for clampTime's hour and minute limits. The DatePicker receives
     * the day-truncated millis, and only when that day differs from its current maximum.
     */
    public synchronized void setMaxDate(Calendar cal) {
        this.maxDate = cal;
        cal = CalendarUtils.truncateToDay(cal);

        final Calendar dat = Calendar.getInstance();
        dat.setTimeInMillis(datePicker.getMaxDate());

        if(!CalendarUtils.isSameDay(cal, dat)) {
            datePicker.setMaxDate(cal.getTimeInMillis());
        }
    }

    /**
     * Mirror of setMaxDate for the lower limit: full value kept for clampTime, day-only value
     * given to the DatePicker when it changes.
     */
    public synchronized void setMinDate(Calendar cal) {
        this.minDate = cal;
        cal = CalendarUtils.truncateToDay(cal);

        final Calendar dat = Calendar.getInstance();
        dat.setTimeInMillis(datePicker.getMinDate());

        if(!CalendarUtils.isSameDay(cal, dat)) {
            datePicker.setMinDate(cal.getTimeInMillis());
        }
    }

    public void show() {
        dialog.show();
    }

    public interface DateSelectedListener {
        void onSelected(final Calendar date);
    }

    public interface CancelListener {
        void onCancel();
    }
}
