/*
 * Groups four text-input cells, for first name, surname, email and cell phone, into one settings
 * row. The constructor creates each child with its own view id and a maximum length. It then
 * subscribes to this cell's visible value so that every change is copied to all four children,
 * keeping them shown or hidden together. Callers reach the children through the getters and use a
 * separate visibility value that starts as View.GONE.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;
import android.view.View;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import org.greenrobot.eventbus.EventBus;

public class PersonalDataCell extends AbstractSettingCell {

	private final int containerId = R.id.setting_personal_container;
	private final TextInputSettingCell firstName;
	private final TextInputSettingCell surname;
	private final TextInputSettingCell email;
	private final TextInputSettingCell cellPhone;

	/**
	 * Starts as View.GONE. Nothing in this class changes it, so callers are the ones who set it.
	 */
	private final ObservableValue<Integer> visibility = BaseObservable.create(View.GONE);

	public ObservableValue<Integer> getVisibility() {
		return visibility;
	}

	public TextInputSettingCell getFirstName() {
		return firstName;
	}

	public TextInputSettingCell getSurname() {
		return surname;
	}

	public TextInputSettingCell getEmail() {
		return email;
	}

	public TextInputSettingCell getCellPhone() {
		return cellPhone;
	}

	public PersonalDataCell(Context context,
							ResourceHelper resources,
							EventBus eventBus) {

		super(context, resources);

		// Length limits are 40 characters for the names and the phone number, and 60 for email.
		firstName = new TextInputSettingCell(context, resources, R.id.setting_personal_data_firstname, true, false);
		firstName.setMaxLength(40);

		surname = new TextInputSettingCell(context, resources, R.id.setting_personal_data_surname, true, false);
		surname.setMaxLength(40);

		email = new TextInputSettingCell(context, resources, R.id.setting_personal_data_email, true, false);
		email.setMaxLength(60);

		cellPhone = new TextInputSettingCell(context, resources, R.id.setting_personal_cell_phone, true, false);
		cellPhone.setMaxLength(40);

		// Subscribed in the constructor rather than in bind(), so visibility is mirrored from
		// creation until release() drops the binding.
		disposables.bind(visible.observe(), isVisible -> {
			firstName.visible.set(isVisible);
			surname.visible.set(isVisible);
			email.visible.set(isVisible);
			cellPhone.visible.set(isVisible);
		});

	}

	@Override
	public int getLayoutId() {
		// Returns the same container id held in containerId.
		return R.id.setting_personal_container;
	}

}
