/*
 * Lets the user choose the logback log level from a picker and stores the choice in AppSettings.
 * observeValue follows the stored level and shows its name. The picker's options and its read-back
 * share one fixed list, so a selected index converts directly to a level.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;
import android.graphics.drawable.Drawable;

import ch.qos.logback.classic.Level;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.PickerAlertView;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class LogLevelSetting extends AbstractSettingCell implements SettingActionItem {
    private final int viewId = R.id.setting_logging_loglevel;
    private final EventBus eventBus;

    /**
     * Ordered from most verbose to off. Both the initial selection and the confirmed choice are
     * index positions into this list.
     */
    private final List<String> levels = CollectionUtils.listOf(
            Level.ALL.levelStr,
            Level.TRACE.levelStr,
            Level.DEBUG.levelStr,
            Level.INFO.levelStr,
            Level.WARN.levelStr,
            Level.ERROR.levelStr,
            Level.OFF.levelStr
    );

    public LogLevelSetting(Context context, ResourceHelper resources, EventBus eventBus) {
        super(context, resources);

        this.eventBus = eventBus;
    }

    @Override
    public Observable<String> observeValue() {
        return AppSettings.getLogLevel().observe().map((Level level) -> {
            return level.levelStr;
        });
    }

    public void reset() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void showPicker() {
        PickerAlertView.PickerAlertViewBuilder dialog = new PickerAlertView.PickerAlertViewBuilder()
                .optionList(levels)
                .selectedIndex(levels.indexOf(AppSettings.getLogLevel().get().levelStr));

        ButtonTapListener listener = (code, params) -> {
            // Only code 1, the confirming button, changes the setting.
            if (code == 1) {

                String level = levels.get(((PickerAlertView)params).getSelectedIndex());
                // The chosen name comes from the levels list, so Level.toLevel parses it back to
                // that exact level before it is stored.
                AppSettings.getLogLevel().set(Level.toLevel(level));
            }
        };

        eventBus.post(new DialogConfig(dialog, listener));
    }

    @Override
    public Drawable getIcon6() {
        return null;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return viewId;
    }
}
