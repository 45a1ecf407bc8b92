/*
 * Builds the debug section for screenshot mode: a header, an on/off toggle and two editable text
 * cells for a forename and a surname. Every cell works on AppSettings values directly: the toggle
 * on getScreenshotMode(), and each text cell on its own name setting. Each text cell receives that
 * setting both as its value and as a second argument. The list is created anew and emitted once
 * per getSettingItems call.
 */
package com.telvivel.welvirix.app.modules.content.settings.debug;

import android.graphics.drawable.Drawable;
import bindings.Binder;
import reactive.bindings.command.ActionCommand;
import view.binding.ButtonBinder;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.EditableSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.EditableSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.KeyboardType;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

import rx.Observable;

public class ScreenshotModeSettings implements SettingsSource
{
	private final ResourceHelper resources;
	private final List<TaskFilterItem> widgets;
	private final Binder subscriptions = new ButtonBinder();

	public ScreenshotModeSettings(ResourceHelper resources, List<TaskFilterItem> widgets)
	{
		this.resources = resources;
		this.widgets = widgets;
	}

	@Override
	public Observable<List<SettingItemInfo>> getSettingItems()
	{
		// Fixed order: header, toggle, forename, surname.
		return Observable
				.just(CollectionUtils.listOf(createHeaderItem(), createActiveItem(), createForenameItem(), createSurnameItem()));
	}

	@Override
	public void shutdown()
	{
		subscriptions.unsubscribeAll();
	}

	private SettingItemInfo createHeaderItem()
	{
		return new InfoSettingItemImpl(widgets,
				Observable.just(resources
						.getString(R.string.settings_screenshot_mode_header_label)),
				Observable.just((Drawable) null), Observable.just(true));
	}

	private BooleanValueItem createActiveItem()
	{
		// Toggle with no description line, bound to the screenshot-mode setting object itself.
		return new BooleanValueSettingItem(widgets,
				Observable.just(resources.getString(R.string.settings_screenshot_mode_active_label)), Observable.just((Drawable) null),
				Observable.just((String) null), Observable.just(true),
				Observable.just(true), AppSettings.getScreenshotMode(), R.id.setting_screenshot_mode_activate_screenshot_mode);
	}

	private EditableSettingItem createForenameItem()
	{
		// Runs from the cell's button; it reads the stored forename and returns an empty
		// observable, so the command completes at once.
		ActionCommand saveForenameCommand = new ActionCommand(() ->
		{
			AppSettings.getScreenshotForeName().get();
			return Observable.empty();
		});

		// The same AppSettings.getScreenshotForeName() object fills both value slots of the cell,
		// and the button caption reuses the account send-button string.
		return new EditableSettingItemImpl(widgets,
				Observable.just(resources.getString(R.string.settings_screenshot_mode_forename_label)),
				Observable.just((Drawable) null), Observable.just((String) null), Observable.just(true), Observable.just(true),
				AppSettings.getScreenshotForeName(),
				AppSettings.getScreenshotForeName(), KeyboardType.DEFAULT, Observable.just(true), Observable.just((String) null),
				Observable.just(resources.getString(R.string.settings_account_send_button_text)), saveForenameCommand,
				SettingItem2.ItemStyle.TRANSPARENT_HC_BLUE,
				R.id.setting_screenshot_mode_forename);
	}

	private EditableSettingItem createSurnameItem()
	{
		// Same shape as the forename command, reading the stored surname instead.
		ActionCommand saveSurnameCommand = new ActionCommand(() ->
		{
			AppSettings.getScreenshotSurName().get();
			return Observable.empty();
		});
		// As with the forename cell, the surname setting fills both value slots and the button
		// uses the account send-button caption in the TRANSPARENT_HC_BLUE style.
		return new EditableSettingItemImpl(widgets,
				Observable.just(resources.getString(R.string.settings_screenshot_mode_surname_label)),
				Observable.just((Drawable) null), Observable.just((String) null), Observable.just(true), Observable.just(true),
				AppSettings.getScreenshotSurName(),
				AppSettings.getScreenshotSurName(), KeyboardType.DEFAULT, Observable.just(true), Observable.just((String) null),
				Observable.just(resources.getString(R.string.settings_account_send_button_text)), saveSurnameCommand,
				SettingItem2.ItemStyle.TRANSPARENT_HC_BLUE,
				R.id.setting_screenshot_mode_surname);
	}

}
