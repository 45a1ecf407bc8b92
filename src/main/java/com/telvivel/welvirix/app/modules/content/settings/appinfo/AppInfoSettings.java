/*
 * Builds the app-information section of the settings screen as a header item, a contact item and a
 * version item, returned together in one emitted list. The contact text is rebuilt from the
 * current account's asset list, combining hotline email and phone assets into a region-specific
 * format string. The version text is recomputed from the account through moduleManager, and the
 * version item's copy command puts that text on the clipboard. The header's enabled flag is
 * derived from the two items below it, so those must be built first. No subscriptions are held
 * here, so shutdown has nothing to release.
 */
package com.telvivel.welvirix.app.modules.content.settings.appinfo;

import static com.telvivel.welvirix.app.util.Observables.any;
import static rx.Observable.just;

import android.content.ClipData;
import android.content.ClipboardManager;
import androidx.annotation.StringRes;
import android.text.TextUtils;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2.ItemStyle;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.DetailItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource;
import com.telvivel.welvirix.app.services.localization.settings.HubManager;
import com.telvivel.welvirix.app.services.localization.settings.RegionSettings;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.property.ObservableValue;

import rx.Observable;

public class AppInfoSettings implements SettingsSource {
	private final ResourceHelper resources;
	private final HubManager localization;
	private final ModuleManager moduleManager;
	private final ObservableValue<Account> userSettings;
	private final ClipboardManager clipboard;
	/**
	 * Shared task filter list, handed unchanged to every item this source builds.
	 */
	private final List<TaskFilterItem> items;

	public AppInfoSettings(ResourceHelper resources, HubManager localization, ModuleManager moduleManager, ObservableValue<Account> userSettings, ClipboardManager clipboard, List<TaskFilterItem> taskList) {
		this.resources = resources;
		this.localization = localization;
		this.moduleManager = moduleManager;
		this.userSettings = userSettings;
		this.clipboard = clipboard;
		this.items = taskList;
	}

	@Override
	public Observable<List<SettingItemInfo>> getSettingItems() {
		// Contact and version are created first so their enabled observables exist when the header
		// is built from them.
		List<SettingItemInfo> settingItems = CollectionUtils.listOf();
		settingItems.add(createContactItem());
		settingItems.add(createVersionItem());
		// The header is enabled as long as any of the items below it is enabled
		SettingItemInfo header = createHcInformationItem(any(CollectionUtils.map(settingItems, SettingItemInfo::getEnabled)));
		// Inserting at index 0 turns [contact, version] into [header, contact, version], putting
		// the header on top.
		settingItems.add(0, header);
		// The list itself is emitted only once; later changes reach the screen through each item's
		// own observables.
		return just(settingItems);
	}

	@Override
	public void shutdown() {
	}

	private SettingItemInfo createHcInformationItem(Observable<Boolean> enabled) {
		// Observable.empty() fills the drawable slot, so only the title and the derived enabled
		// flag vary for the header.
		return new InfoSettingItemImpl(items, resourceString(R.string.settings_app_hcinformation_title), Observable.empty(), enabled);
	}

	private SettingItemInfo createContactItem() {
        // switchMap drops the previous account's asset stream when the account changes; with no
        // account it still emits buildContactDescription(null) instead of emitting nothing.
        Observable<String> contact = userSettings.observe().switchMap(a -> a != null ? a.observeOtherAssets().map(this::buildContactDescription) : just(buildContactDescription(null)));

		// The subtitle is the contact text, and the last flag observable is true only while that
		// text is non-empty.
		return new DetailItem(items, resourceString(R.string.settings_app_settings_contact_information_title), Observable.empty(), contact,
				just(true), contact.map(contactDescription -> !TextUtils.isEmpty(contactDescription)), R.id.setting_home_connect_information_contact) {
			@Override
			public int getSubtitleStyle() {
				// Overrides the subtitle text style for this item only.
				return R.style.font_roboto_light_15;
			}

		};
	}

	/**
	 * Takes the account's asset list (null when there is no account) and fills the region's
	 * template with a phone fragment and an email fragment; each fragment is its own formatted
	 * string, or stays empty when the asset or its value is missing.
	 */
	private String buildContactDescription(List<OtherAsset> assets) {
		String emailAddress = "";

		// The hotline assets are matched by exact key, and only the first match is used.
		OtherAsset email = CollectionUtils.findFirst(assets, other -> "Service.WelviRix.Hotline.Email.Address".equals(other.getExtra()));

		if (email != null && email.getValue() != null) {
			emailAddress = resources.getFormattedString(R.string.settings_app_settings_contact_information_email_description, email.getValue());
		}

		String phoneNumber = "";

		OtherAsset phone = CollectionUtils.findFirst(assets, other -> "Service.WelviRix.Hotline.Phone.Number".equals(other.getExtra()));

		if (phone != null && phone.getValue() != null) {
			phoneNumber = resources.getFormattedString(R.string.settings_app_settings_contact_information_phone_description, phone.getValue());
		}

		// The region picks only the outer template; RGC, RNA and RTC each have their own string
		// and any other region falls to the default, while the fragments are built the same way
		// everywhere.
		RegionSettings region = localization.getRegion();
		int stringId;

		switch (region.getRegion()) {
			case RGC:
				stringId = R.string.settings_app_settings_contact_information_description_cn;
				break;
			case RNA:
				stringId = R.string.settings_app_settings_contact_information_description_na;
				break;
			case RTC:
				stringId = R.string.settings_app_settings_contact_information_description_ru;
				break;
			default:
				stringId = R.string.settings_app_settings_contact_information_description;
		}

		// Phone is passed before email, so every template must take its arguments in that order.
		return resources.getFormattedString(stringId, phoneNumber, emailAddress);
	}

	private SettingItemInfo createVersionItem() {
		String title = resources.getString(R.string.settings_app_settings_version_information_title);
		// Recomputes the version text when the account or ServiceApi.hcaHeaderValue emits; hcaHeaderValue only
		// triggers the update and its value is not used.
		Observable<String> version = Observable.combineLatest(userSettings.observe(), ServiceApi.hcaHeaderValue.observe(),
				(account, na) -> moduleManager.getVersionInfo(account));

		// Copies the version information to the clipboard
		ActionCommand command = new ActionCommand(() -> {
			// The copied text is computed afresh from the account at tap time, not taken from the
			// last emitted subtitle; the item title is used as the clip label.
			ClipData clip = ClipData.newPlainText(title, moduleManager.getVersionInfo(userSettings.get()));
			clipboard.setPrimaryClip(clip);

			// The clipboard write is synchronous, so the command returns an empty observable that
			// completes at once; the command is executable only while an account is present.
			return Observable.empty();

		}, userSettings.observe().map(a -> a != null));

		// The version observable fills the text slot after the drawable, and the copy-button
		// string is the label for the clipboard command.
		return new SettingItemBase(items, just(title), Observable.empty(), version, just(true), just(true), resourceString(R.string.settings_app_setting_copy_button), command, ItemStyle.TRANSPARENT_HC_BLUE, R.id.setting_home_connect_information_version_information) {

			@Override
			public int getSubtitleStyle() {
				return R.style.font_roboto_light_15;
			}
		};
	}

	private Observable<String> resourceString(@StringRes int id) {
		// The string is read once when the item is created, so a later resource change is not
		// picked up by this observable.
		return just(resources.getString(id));
	}
}
