/*
 * Builds the debug-logging section as a header, a log-level picker, switches for file and UDP
 * logging, editable IP and port fields with send buttons, and an item that opens the current log.
 * Most items bind straight to AppSettings observables, so edits land in the stored settings rather
 * than in this class. Commands talk to the UI through the event bus, posting a ControlDialogRef
 * for the level list and a NavigationArg for the log viewer. The IP and port send commands both
 * re-run LogConfigurator.configureRemoteLogging with the stored pair.
 */
package com.telvivel.welvirix.app.modules.content.settings.debug;

import android.graphics.drawable.Drawable;
import static reactive.bindings.property.BaseObservable.create;
import static rx.Observable.just;

import android.content.Intent;
import android.net.Uri;

import ch.qos.logback.classic.Level;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumListDialog;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.modules.content.settings.activities.DocumentInteractionActivity;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.CommandSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2.ItemStyle;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.EditableSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.EditableSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.services.logging.LogConfigurator;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.FileUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.KeyboardType;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.io.IOException;
import java.util.List;

import bindings.Binder;
import reactive.bindings.command.ActionCommand;
import view.binding.ButtonBinder;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class DebugLoggingSettings implements SettingsSource {

	private final Binder subscriptions = new ButtonBinder();
	private final ResourceHelper resources;
	private final List<TaskFilterItem> items;
	private final EventBus eventBus;
	/**
	 * Level names in picker order from ALL to OFF; a chosen name is turned back into a Level with
	 * Level.toLevel.
	 */
	private final List<String> logLevelNames = CollectionUtils.listOf(Level.ALL.levelStr, Level.TRACE.levelStr, Level.DEBUG.levelStr, Level.INFO.levelStr, Level.WARN.levelStr, Level.ERROR.levelStr, Level.OFF.levelStr);

	public DebugLoggingSettings(ResourceHelper resources, List<TaskFilterItem> items, EventBus eventBus){
		this.resources = resources;
		this.items = items;
		this.eventBus = eventBus;
	}

	@Override	
	public Observable<List<SettingItemInfo>> getSettingItems() {		
		// The list order is the display order: header, level, file, UDP, IP, port, current logs.
		return just(
				CollectionUtils.<SettingItemInfo>listOf(
						createDebugLoggingItem(),
						createLogLevelItem(),
						createLogFileItem(),
						createLogUdpItem(),
						createIpAddressItem(),
						createPortItem(),
						createCurrentLogsItem()
						)
			);
	}
	
	@Override
	public void shutdown(){
		subscriptions.unsubscribeAll();
	}
	
	private Observable<String> currentLogLevel(){
		// Maps the stored Level to its name, so the level item shows e.g. "DEBUG" and follows
		// later changes.
		return AppSettings.getLogLevel().observe().map(l -> l.levelStr);
	}
	
	private SettingItemInfo createDebugLoggingItem(){
		return new InfoSettingItemImpl(items, just(resources.getString(R.string.settings_debug_logging_label)), just((Drawable)null), just(true));
	}
	
	private SettingItemBase createLogLevelItem(){
		// Opens a list dialog for choosing the log level
		ActionCommand command = new ActionCommand(() -> {
			Func1<String, String> identity = s -> s;
			// The dialog's initial selection is the level at tap time; identity shows each entry
			// as its own name, and setter writes the chosen name back to AppSettings as a Level.
			Observable<String> currentSelection = just(AppSettings.getLogLevel().get().levelStr);
			Action1<String> setter = s -> AppSettings.getLogLevel().set(Level.toLevel(s));
			EnumListDialog listDialog = new EnumListDialog<>(resources, eventBus, just(resources.getString(R.string.settings_debug_logging_loglvl_label)), just((String)null), create(logLevelNames), identity, currentSelection, setter);
			// The dialog is handed over through the bus and the command completes at once without
			// waiting for a choice.
			eventBus.post(new ControlDialogRef(listDialog));
			return Observable.empty();
		});
		
		// currentLogLevel() fills the value slot shown for the ENUM style, so the displayed level
		// updates after the dialog sets it.
		return new SettingItemBase(items, just(resources.getString(R.string.settings_debug_logging_loglvl_label)), just((Drawable)null), just((String)null), just(true), just(true), currentLogLevel(), command, ItemStyle.ENUM, R.id.setting_logging_loglevel);
	}
	
	private BooleanValueItem createLogFileItem(){
		// Bound straight to AppSettings.getFileLoggingEnabled(), so flipping the switch writes the
		// stored setting with no further step here.
		return new BooleanValueSettingItem(items, just(resources.getString(R.string.settings_debug_logging_logfile)), just((Drawable)null), just((String)null), just(true), just(true), AppSettings.getFileLoggingEnabled(), R.id.setting_logging_log_to_file);
	}
	
	
	private BooleanValueItem createLogUdpItem() {
		return new BooleanValueSettingItem(items, just(resources.getString(R.string.settings_debug_logging_logudp)), just((Drawable)null), just((String)null), just(true), just(true), AppSettings.getUdpLoggingEnabled(), R.id.setting_logging_log_to_udp);
	}
	
	private EditableSettingItem createIpAddressItem(){
		ActionCommand command = new ActionCommand(()->{
			// Reads both stored values, so sending the IP also re-applies the current port.
			LogConfigurator.configureRemoteLogging(AppSettings.getUdpLoggingIp().get(),AppSettings.getUdpLoggingPort().get());
			return Observable.empty();
		});
		// AppSettings.getUdpLoggingIp() fills both value arguments, and the send command reads
		// that same value, so whatever it holds at tap time is what gets configured.
		return new EditableSettingItemImpl(items,
				just(resources.getString(R.string.settings_debug_logging_ip)),
				just((Drawable) null),
				just((String) null),
				just(true),
				just(true),
				AppSettings.getUdpLoggingIp(),
				AppSettings.getUdpLoggingIp(),
				KeyboardType.DEFAULT,
				just(true),
				just((String) null),
				just(resources.getString(R.string.settings_account_send_button_text)),
				command,
				ItemStyle.TRANSPARENT_HC_BLUE,
				R.id.setting_logging_ip_address);			
	}
	
	private EditableSettingItem createPortItem(){
		ActionCommand command = new ActionCommand(()->{
			// Same call as the IP command, so sending the port also re-applies the current IP.
			LogConfigurator.configureRemoteLogging(AppSettings.getUdpLoggingIp().get(),AppSettings.getUdpLoggingPort().get());
			return Observable.empty();
		});
		return new EditableSettingItemImpl(items,
				just(resources.getString(R.string.settings_debug_logging_port)),
				just((Drawable) null),
				just((String) null),
				just(true),
				just(true),
				AppSettings.getUdpLoggingPort(),
				AppSettings.getUdpLoggingPort(),
				KeyboardType.DEFAULT,
				just(true),
				just((String) null),
				just(resources.getString(R.string.settings_account_send_button_text)),
				command,
				ItemStyle.TRANSPARENT_HC_BLUE,
				R.id.setting_logging_port);			
	}
	
	private SettingItemBase createCurrentLogsItem(){
		// Writes the current log to a temporary file and opens it in the document viewer
		ActionCommand command = new ActionCommand(() -> {

			// The log text is read once at tap time, so the file is a snapshot and later log lines
			// are not in it.
			String logText = LogConfigurator.getLogText();
			
			// Stays Uri.EMPTY until the temp file is written; if writing fails the viewer is not
			// opened and the error is passed on.
			Uri contentUri = Uri.EMPTY; 
			try {
				// writeTempFile gets the application instance, the "tempLog" name, the ".txt"
				// extension and the text; Uri.fromFile turns the returned file into a file URI.
				contentUri = Uri.fromFile( FileUtils.writeTempFile(Application.getInstance(), "tempLog", ".txt", logText) );
			} catch (IOException e) {
				e.printStackTrace();
				return Observable.error(e);
			}
						
			// The viewer title reuses the item's title string.
			Intent intent = DocumentInteractionActivity.createFileIntent(Application.getInstance(), contentUri, resources.getString(R.string.settings_debug_current_logs_title), true);
			// Navigation is posted as a NavigationArg rather than started here, so this class
			// needs no Activity reference.
			eventBus.post(new NavigationArg(intent));
			return Observable.empty();
		});
		
		// The command string is the label for the button that runs the log-viewer command.
		return new SettingItemBase(items, 
				just(resources.getString(R.string.settings_debug_current_logs_title)), 
				just((Drawable)null), 
				just(resources.getString(R.string.settings_debug_current_logs_description)), 
				just(true), 
				just(true), 
				just(resources.getString(R.string.settings_debug_current_logs_command)), 
				command, 
				ItemStyle.TRANSPARENT_HC_BLUE, 
				R.id.setting_logging_current_logs);
	}
}
