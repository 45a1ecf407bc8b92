/*
 * Expandable settings row that lists the users of an appliance. Its title is a plural string built
 * from the user count, and both the checked state and visibility follow whether there is more than
 * one user. observeRows() recombines the user list and the multipleUsers flag on each change,
 * sorts a copy with MarkedFirstComparator, and wraps each user in a UserRightsItem that calls
 * onSelectUser when tapped. If ModuleManager does not support the appliance's group and brand, the
 * description is set to a not-supported label at construction.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.dao.SydeNia;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SortComparators;
import com.telvivel.welvirix.hcpservice.MappingUtilities;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class UserListCell extends ExpandableTextSetting implements ToggleSettingItem {

	protected final int layoutId;
	/**
	 * Starts with no list; observeTitle() maps a null list to an empty title.
	 */
	public final ObservableValue<List<SydeNia>> users = BaseObservable.create();
	/**
	 * Passed to every row as its isAdmin flag.
	 */
	public final ObservableValue<Boolean> multipleUsers = new BaseObservable<>(false);
	private final Action0 onSelected;
	private final Action1<SydeNia> onSelectUser;

	public UserListCell(ResourceHelper resources,
						Context context,
						int layoutId,
						HomeAppliance2 appliance,
                        Action0 onSelected,
                        Action1<SydeNia> onSelectUser) {

		super(context, resources);
		this.layoutId = layoutId;
		this.onSelected = onSelected;
		this.onSelectUser = onSelectUser;

		// Checked only once, in the constructor, so the description is not updated afterwards.
		if(!ModuleManager.isSupported(appliance.getApplianceGroup(), MappingUtilities.getBrand(appliance.getBrand()))) {
			description.set(resources.getString(R.string.settings_appliances_not_supported_label));
		}
	}

	@Override
	public Observable<String> observeTitle() {
		// The count is passed twice: once to pick the plural form and once as the format argument.
		// For example, 3 users selects the plural form and shows 3.
		return users.observe().map(userList -> userList != null ?
				resources.getQuantityStringFormatted(R.plurals.settings_appliances_number_users, userList.size(), userList.size())
				: "");
	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

	@Override
	public Observable<Boolean> observeChecked() {
		return hasMultipleUsers();
	}

	@Override
	public Observable<Boolean> observeEnabled() {
		// Enabled when there is at most one user, or when the row is expanded; for example, two
		// users while collapsed gives false.
		return Observable.combineLatest(hasMultipleUsers(), expandedState.observe(), (multiple, expanded) -> !multiple || expanded);
	}

	@Override
	public Observable<Boolean> observeVisible() {
		return hasMultipleUsers();
	}

	@Override
	public Action0 getToggleCallback() {
		return onSelected;
	}

	@Override
	public String getHint() {
		return resources.getString(R.string.settings_appliances_remove_button);
	}

	@Override
	public Observable<List<SettingRow>> observeRows() {

		return Observable.combineLatest(users.observe(), multipleUsers.observe(), (userList, isMultiple) -> {


				List<SettingRow> rows = CollectionUtils.listOf();
				// Sorting a copy leaves the order of the published list untouched.
				List<SydeNia> sortedList = CollectionUtils.copyList(userList);
				Collections.sort(sortedList, new SortComparators.MarkedFirstComparator());

				for(SydeNia user : sortedList) {

					// isLastUser is true when the list has exactly one user, and it is the same
					// for every row of one emission.
					UserRightsItem item = new UserRightsItem(context, resources, user, onSelectUser, userList.size() == 1, isMultiple);
					rows.add(item);
				}

				return rows;
			});
	}

	private Observable<Boolean> hasMultipleUsers() {
		// A null list or a single user both give false.
		return users.observe().map(userList -> userList != null && userList.size() > 1);
	}
}
