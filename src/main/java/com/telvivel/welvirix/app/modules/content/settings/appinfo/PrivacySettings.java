/*
 * Builds the privacy section as a group header, a usage-tracking switch and a presentation-mode
 * switch, each switch backed by a local ObservableValue the UI toggles. The tracking value mirrors
 * the account's tracking flag, and when the user flips it away from the profile's value the new
 * value is sent through restService.requestWithPairs. The presentation-mode value mirrors
 * AppSettings, and flipping it posts a PIN dialog on the event bus; only the dialog's confirm path
 * writes AppSettings, while cancelling, dismissing or a wrong PIN resets the switch. Each
 * getSettingItems call adds its bindings to one binder, and shutdown releases all of them.
 */
package com.telvivel.welvirix.app.modules.content.settings.appinfo;

import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;
import static com.telvivel.welvirix.app.util.Observables.any;
import static reactive.bindings.property.BaseObservable.create;
import static rx.Observable.just;

import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.StringRes;
import androidx.core.util.Pair;
import android.text.TextUtils;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.ConfirmDialogs;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

import reactive.bindings.event.EventArgs;
import reactive.bindings.property.ObservableValue;
import view.binding.ButtonBinder;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;

public class PrivacySettings implements SettingsSource{
	private final Context context;
	/**
	 * Collects every subscription made by the create methods so shutdown can release them
	 * together.
	 */
	private final ButtonBinder subscriptions = new ButtonBinder();
	private final ResourceHelper resources;
	private final EventBus eventBus;
	private final ServiceApi restService;
	/**
	 * Seeded from AppSettings at construction; the switch writes here first, and AppSettings
	 * changes only after the PIN dialog confirms.
	 */
	private final ObservableValue<Boolean> presentationMode = create(AppSettings.getPresentationMode().get());
	/**
	 * Starts false until the binding in createTrackingItem copies in the account's flag; it is
	 * also the value the tracking switch writes to.
	 */
	private final ObservableValue<Boolean> trackingEnabled = create(false);
	private final ObservableValue<Account> userSettings;
	private final List<TaskFilterItem> items;

	
	public PrivacySettings(Context context, ResourceHelper resources, EventBus eventBus, ServiceApi restService, ObservableValue<Account> userSettings, List<TaskFilterItem> items){
		this.context = context;
		this.resources = resources;
		this.eventBus = eventBus;
		this.restService = restService;
		this.userSettings = userSettings;
		this.items = items;
	}

	@Override
	public Observable<List<SettingItemInfo>> getSettingItems() {
		// Both items are created before the group item because its enabled flag combines theirs,
		// and creating them also sets up their bindings.
		SettingItemInfo trackingItem = createTrackingItem();
		SettingItemInfo presentationItem = createPresentationModeItem();
		return just(
				listOf(
					createPrivacyGroupItem(any(trackingItem.getEnabled(), presentationItem.getEnabled())),
					trackingItem,
					presentationItem
						));
	}
	
	@Override
	public void shutdown(){
		subscriptions.unsubscribeAll();
	}
	
	private SettingItemInfo createPrivacyGroupItem(Observable<Boolean> enabled){
		return new InfoSettingItemImpl(items, resourceString(R.string.settings_app_settings_privacygroup_label), Observable.empty(), enabled);
	}

	private SettingItemInfo createTrackingItem(){
		// Copies the account's tracking flag into trackingEnabled, moving to the new account's
		// stream on change and to false when there is no account.
		subscriptions.bind(userSettings.observe().switchMap(a -> a != null ? a.observeUserTrackingEnabled() : just(false) ), SubjectSubscriber.subscriberFor(this.trackingEnabled));

		// Sends the changed tracking setting to the server when it differs from the profile
		subscriptions.bind(trackingEnabled, b -> {
			Account account = userSettings.get();
			User user = account != null ? account.user() : null;
			// Comparing with the profile value stops a write-back loop: when the binding above
			// copies the server value in, it matches user.getTrackingEnabled() and nothing is
			// sent. With no account or user the change stays local.
			if(user != null && b != user.getTrackingEnabled()){
				restService.requestWithPairs(new Pair<String, Object>("trackingEnabled", b));
			}
			});
		
		// The last flag observable is true only while an account exists and DemoModeController
		// reports it is not running; the switch edits trackingEnabled.
		return new BooleanValueSettingItem(items, resourceString(R.string.settings_information_dataprivacy_app_tracking_title), Observable.empty(), resourceString(R.string.settings_information_dataprivacy_app_tracking_description), just(true), userSettings.observe().map(a -> a != null && !DemoModeController.isRunning()), trackingEnabled, R.id.setting_privacy_and_usage_data_allow_tracking_of_usage_data);		
	}
	
	private SettingItemInfo createPresentationModeItem(){
		// Reads the stored setting instead of the event payload, so after any AppSettings change
		// elsewhere the local value takes the stored mode.
		subscriptions.bindSource(AppSettings.presentationModeChanges, (Action1<EventArgs<Boolean>>) a -> presentationMode.set(AppSettings.getPresentationMode().get()) );
		// Switching the presentation mode asks for the PIN first
		subscriptions.bind(presentationMode, b -> {
			// Only a user toggle gets here; each reset below sets the stored value back, which
			// then matches and opens no second dialog.
			if(b != AppSettings.getPresentationMode().get()){
				// Any dismissal resets the switch to the stored mode; after a confirmed change the
				// stored mode already equals b, so this reset changes nothing.
				DialogInterface.OnDismissListener dismissListener = (d) -> presentationMode.set(AppSettings.getPresentationMode().get());
				ButtonTapListener buttonTapListener;
				AlertViewFragment.Builder builder;
				// Mode is on: turning it off needs the PIN that was saved when it was turned on.
				if(AppSettings.getPresentationMode().get()){
					String message = resources.getString(R.string.settings_presentationmodedisablealert_message);
					builder = ConfirmDialogs.buildConfirmDialog(resources, resources.getString(R.string.presentation_mode_pin_title), resources.getString(R.string.presentation_mode_confirm_pin_label)).setMessage(message);
					// Button 0 keeps the current mode, button 1 applies the change
					buttonTapListener = (button,view) -> {
						if(button == 0){
							presentationMode.set(AppSettings.getPresentationMode().get());
						}else if(button == 1){
							// Only an exact text match applies the change; e.g. stored "1234" and
							// entered "1234 " keeps the mode on and resets the switch.
							if(TextUtils.equals(view.getTextInputText(), AppSettings.getPresentationModePin())){
								AppSettings.getPresentationMode().set(b);
							}else{
								presentationMode.set(AppSettings.getPresentationMode().get());
							}
						}
					};
				}else{
					// Mode is off: the text entered here becomes the PIN that later turning it off
					// is checked against.
					String message = resources.getString(R.string.settings_presentationmodeenablealert_message);
					builder = ConfirmDialogs.buildConfirmDialog(resources, context.getString(R.string.presentation_mode_pin_title), context.getString(R.string.presentation_mode_enter_pin_label)).setMessage(message);
					buttonTapListener = (button, view) -> {
						if(button == 0)
							presentationMode.set(AppSettings.getPresentationMode().get());
						else if(button == 1){
							AppSettings.setPresentationModePin(view.getTextInputText());
							AppSettings.getPresentationMode().set(b);
						}
					};
				}
				// The builder and both listeners travel as one DialogConfig to the event-bus
				// subscriber for that type.
				eventBus.post(new DialogConfig(builder, buttonTapListener, dismissListener));
			}
		});
		// Both flag observables are just(true); the switch edits presentationMode rather than
		// AppSettings, which is what lets the PIN dialog sit between them.
		return	new BooleanValueSettingItem(items, resourceString(R.string.settings_presentationmode_title), Observable.empty(), resourceString(R.string.settings_presentationmode_description), just(true), just(true), presentationMode, R.id.setting_privacy_and_usage_data_turn_on_presentation_mode);
	}
	
	private Observable<String> resourceString(@StringRes int id){
		return just(resources.getString(id));
	}
}
