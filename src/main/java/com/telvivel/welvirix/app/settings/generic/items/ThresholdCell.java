/*
 * Settings row for a threshold count, kept in step with the appliance's dash settings and edited
 * through a count picker dialog. bind() seeds the threshold from getDashSettings().getPosition(),
 * copies the supplied enabled stream onto the cell, and follows later position changes through
 * IntegerSetter. When a changed count is confirmed, the listener sends it with fetchStringAInt.
 * Once that completes, it calls fetchStringN if auto-save is on, the settings are ACTIVE and
 * POSSIBLE, and the available tab count is at or below the new threshold. Displayed values outside
 * 0 to 100 appear as an ellipsis label.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;
import android.graphics.drawable.Drawable;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.model.dao.AmazonDashSettings;
import com.telvivel.welvirix.app.model.dao.HomePrilaBex;
import com.telvivel.welvirix.app.model.enums.PlacementStatus;
import com.telvivel.welvirix.app.model.enums.RegistrationStatus;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.PickerCountAlertView;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class ThresholdCell extends AbstractSettingCell implements SettingActionItem {

	private static final Logger LOG = LoggerFactory.getLogger(ThresholdCell.class);

	protected final int layoutId;

	private final HomePrilaBex appliance;
	private final ServiceApi service;
	private final boolean autoSave;
	/**
	 * Subscribed in bind() and copied into the inherited enabled value.
	 */
	private final Observable<Boolean> enabledObservable;

	// Null values are ignored so the picker always has a count
	private final ObservableValue<Integer> threshold = new BaseObservable(0) {
		@Override
		public void set(Object object) {
			setNonNull((Integer)object);
		}

		// Because set() routes here, setting null keeps the previous value; for example, 40
		// followed by null stays 40.
		public void setNonNull(Integer value) {
			if(value != null) {
				super.set(value);
			}
		}
	};

	public ObservableValue<Integer> getThreshold() {
		return threshold;
	}

	private final EventBus eventBus;


	public ThresholdCell(Context context,
						 ResourceHelper resources,
						 int layoutId,
						 ServiceApi service,
						 EventBus eventBus,
						 HomePrilaBex appliance,
						 boolean autoSave,
						 Observable<Boolean> enabledObservable) {
		super(context, resources);
		this.appliance = appliance;
		this.service = service;
		this.layoutId = layoutId;
		this.eventBus = eventBus;
		this.autoSave = autoSave;
		this.enabledObservable = enabledObservable;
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
		// Values from 0 to 100 show as digits; for example, -1 or 101 show the ellipsis label
		// instead.
		return threshold.observe().map(value -> value != null && value >= 0 && value <= 100
				? String.valueOf(value)
				: resources.getString(R.string.button_ellipsis_label));
	}

	@Override
	public void showPicker() {
		String[] buttonNames = new String[] {
				resources.getString(R.string.settings_adrs_threshold_cell_dialog_cancel),
				resources.getString(R.string.settings_adrs_threshold_cell_dialog_ok)
		};

		// The picker opens at the current threshold.
		PickerCountAlertView.PickerCountAlertViewBuilder alert = (PickerCountAlertView.PickerCountAlertViewBuilder) new PickerCountAlertView.PickerCountAlertViewBuilder()
				.withCount(threshold.get())
				.setTitle(resources.getString(R.string.settings_adrs_threshold_cell_title))
				.setMessage(resources.getString(R.string.settings_adrs_threshold_cell_description))
				.setButtonNames(buttonNames);

		ButtonTapListener listener = (which, dialog) -> {
			PickerCountAlertView view = (PickerCountAlertView) dialog;

			int newValue = view.getCount();
			// Button index 1 is the confirming button
			if(which == 1 && newValue != threshold.get()) {

				// This listener sends the count but does not write threshold; the cell picks up
				// new values through the position binding set up in bind().
				service.fetchStringAInt(appliance.getDeviceCode(), newValue).done(value -> {
					AmazonDashSettings dashSettings = appliance.getDashSettings();
					if (dashSettings != null) {

						boolean isActive = dashSettings.getSettingType() == RegistrationStatus.ACTIVE &&
								dashSettings.getDeviceType() == PlacementStatus.POSSIBLE;

						int totalTabs = appliance.getTabCounter().getAvailableTabs();

						// Example: 3 available tabs with a new threshold of 5 gives true, while 6
						// tabs gives false.
						boolean shouldOrder = totalTabs <= newValue;

						// All three conditions must hold, and autoSave is fixed at construction.
						if(autoSave && shouldOrder && isActive) {
							service.fetchStringN(appliance.getDeviceCode());
						}
					}

				});
			}
		};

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

	@Override
	public void bind() {
		super.bind();
		// Without dash settings the threshold keeps its initial 0 and no position binding is made.
		AmazonDashSettings settings = appliance.getDashSettings();
		if(settings != null) {
			// Seeds the value immediately so the row has a number before the position stream
			// emits.
			getThreshold().set(settings.getPosition());
		}

		// The enabled state is bound whether or not dash settings exist.
		disposables.bind(enabledObservable, enabled -> getEnabled().set(enabled));
		if(settings != null) {
			disposables.bind(settings.getPositionObservable(), IntegerSetter.create(getThreshold()));
		}
	}
}
