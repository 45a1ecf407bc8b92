/*
 * Settings row that shows an integer counter, starting at 0, and edits it through a count picker
 * dialog. showPicker() posts a DialogConfig that carries the picker builder, pre-filled with the
 * current value, together with a button listener. When the confirming button is tapped with a
 * changed count, the listener stores the count locally and then sends it with the appliance's
 * device code through requestStringFlagInt. observeValue() renders the counter as plain text for
 * the row.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;
import android.graphics.drawable.Drawable;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.model.dao.HomePrilaBex;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.PickerCountAlertView;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class TabCounterCell extends AbstractSettingCell implements SettingActionItem {

	/**
	 * Supplied by the creator, so one class can back different row layouts.
	 */
	protected final int layoutId;

	private final ObservableValue<Integer> value = BaseObservable.create(0);
	private final EventBus eventBus;
	private final HomePrilaBex appliance;
	private final ServiceApi restService;

	public ObservableValue<Integer> getValue() {
		return value;
	}


	public TabCounterCell(Context context,
                          ResourceHelper resources,
						  int layoutId,
						  EventBus eventBus,
						  HomePrilaBex appliance,
						  ServiceApi restService) {
		super(context, resources);
		this.layoutId = layoutId;
		this.eventBus = eventBus;
		this.appliance = appliance;
		this.restService = restService;
	}

	@Override
	public Drawable getIcon6() {
		return null;
	}

	public int getLayoutId() {
		return layoutId;
	}

	@Override
	public Observable<String> observeValue() {
		// String.valueOf turns each count into its digits; for example, 3 becomes "3".
		return value.observe().map(String::valueOf);
	}

	@Override
	public void showPicker() {
		// Index 0 is cancel and index 1 is OK, which matches the listener's check for which == 1.
		String[] buttonNames = new String[] {
				resources.getString(R.string.settings_adrs_threshold_cell_dialog_cancel),
				resources.getString(R.string.settings_adrs_threshold_cell_dialog_ok)
		};

		// withCount pre-fills the picker with the current value; for example, a stored 5 opens the
		// picker at 5.
		PickerCountAlertView.PickerCountAlertViewBuilder alert = (PickerCountAlertView.PickerCountAlertViewBuilder) new PickerCountAlertView.PickerCountAlertViewBuilder()
				.withCount(value.get())
				.setTitle(resources.getString(R.string.settings_appliance_tabcounter_cell_title))
				.setMessage(resources.getString(R.string.settings_appliance_tabcounter_cell_description))
				.setButtonNames(buttonNames);

		ButtonTapListener listener = (which, dialog) -> {
			PickerCountAlertView view = (PickerCountAlertView) dialog;

			int newValue = view.getCount();
			// Button index 1 is the confirming button
			if(which == 1 && newValue != value.get()) {
				// The local value is set before the request is sent, and the request's result is
				// not awaited here.
				value.set(newValue);
				restService.requestStringFlagInt(appliance.getDeviceCode(), true, newValue);
			}
		};

		// The dialog is displayed by the event bus subscriber that handles DialogConfig.
		eventBus.post(new DialogConfig(alert, listener));
	}

	@Override
	public boolean isChecked() {
		return false;
	}

	@Override
	public void onResume() {

	}

	@Override
	public boolean isClickable() {
		return false;
	}
}
