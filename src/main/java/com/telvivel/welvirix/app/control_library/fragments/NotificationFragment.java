/*
 * Shows a notification widget inside a layout by giving the layout's NotificationView a
 * NotificationWidgetBase view model. The view model is built from the dao and resourceHelper
 * inherited from BaseFragment, the hosting activity, LOCAL scope, the current login state, and a
 * ModuleDependencies that acts on nothing. createDisconnectedData builds a separate warning
 * notification whose title and message come from string resources.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.BaseFragment;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.notification.Notification;
import com.telvivel.welvirix.app.notification.NotificationButton;
import com.telvivel.welvirix.app.notification.NotificationImpl;
import com.telvivel.welvirix.app.notification.NotificationOrigin;
import com.telvivel.welvirix.app.notification.NotificationSeverity;
import com.telvivel.welvirix.app.notification.NotificationSource;
import com.telvivel.welvirix.app.notification.NotificationVisibility;
import com.telvivel.welvirix.app.e.notificationwidget.NotificationWidget;
import com.telvivel.welvirix.app.e.notificationwidget.NotificationWidgetBase;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.widgets.NotificationView;

public class NotificationFragment extends BaseFragment {
	
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to container
		// itself; with true, inflate would return container instead of the inflated layout.
		return inflater.inflate(R.layout.control_library_notification_view_fragment, container, false);
	}
	
	
	@Override
	public void onViewCreated(final View view,
							  final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The layout must contain this id; if it doesn't, the lookup returns null and the next
		// line throws.
		NotificationView newNotificationView = view.findViewById(R.id.control_library_new_notification_view);
		newNotificationView.setViewModel(createViewModel());
	}
	
	
	/**
	 * Builds a fresh view model on each call; it runs from onViewCreated, where the fragment is
	 * attached, so getActivity() is not expected to be null here.
	 */
	private NotificationWidgetBase createViewModel() {
		return new NotificationWidgetBase(dao,
				resourceHelper,
				getActivity(),
				NotificationWidget.Scope.LOCAL,
				new ModuleDependencies() {
					@Override
					public boolean handleButton(@NonNull final NotificationButton uri) {
						return false;
					}
					
					@Override
					public boolean canHandleButton(@NonNull final NotificationButton uri) {
						return false;
					}
					
					@Override
					@Nullable
					public ActionHandler.ActionType getActionType(@NonNull final NotificationButton uri) {
						return ActionHandler.ActionType.COMMAND;
					}
					
					@Override
					public boolean openUri(@Nullable final Uri uri, final boolean isOptional) {
						return false;
					}
					
					@Override
					public boolean canOpenUri(@Nullable final Uri uri) {
						return false;
					}
					
					@Override
					public boolean handleUri(@Nullable final Uri uri) {
						return false;
					}
					
					// Registration calls do nothing, so handlers passed here are not kept or
					// called.
					@Override
					public void addActionHandler(final ActionHandler actionExecutorController) {
					
					}
					
					@Override
					public void removeActionHandler(final ActionHandler actionExecutorController) {
					
					}
				},
				AppContainer.getInstance().getLoginController().getLoginState());
	}
	
	
	/**
	 * Uses fixed key, source and identifier strings, WARNING severity, LOCAL visibility, an empty
	 * button list and APP origin.
	 */
	private Notification createDisconnectedData() {
		return NotificationImpl.create("key",
				NotificationSource.OTHER,
				"source",
				"identifier",
				resourceHelper.getString(R.string.cloud_disconnected_notification_title),
				resourceHelper.getString(R.string.cloud_disconnected_notification_message),
				NotificationSeverity.WARNING,
				NotificationVisibility.LOCAL,
				CollectionUtils.listOf(),
				resourceHelper,
				NotificationOrigin.APP);
	}
	
}
