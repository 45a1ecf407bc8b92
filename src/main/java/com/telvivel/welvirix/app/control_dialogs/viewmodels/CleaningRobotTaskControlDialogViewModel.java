/*
 * Control dialog that shows one cleaning-robot task as a list of setting items: a status line from
 * the task's program hint, an edit button and a delete button. Title and description come from the
 * task view model. The left button gets a null label, and the right button only closes the dialog.
 * Edit and delete each run the matching command on the task and then close. Each button's state
 * source is given that command's canExecute stream. The item list is built freshly on each
 * createSettingItems call and emitted as one value.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.DescriptionItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.DescriptionItemViewModel2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotTaskViewModel;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.util.List;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;

import rx.Observable;

public class CleaningRobotTaskControlDialogViewModel extends SettingItemsControlDialogViewModel {

    /**
     * Supplies title, description, program hint and the edit and delete commands used throughout
     * this dialog.
     */
    private final CleaningRobotTaskViewModel task;

    public CleaningRobotTaskControlDialogViewModel(CleaningRobotTaskViewModel task, ResourceHelper resourceHelper, EventBus eventbus) {
        super(resourceHelper, eventbus);
        this.task = task;
    }

    @Override
    public int getBackgroundColor2() {
        return 0;
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftText() {
        // Emits a single null label for the left button, unlike the resource label used by the
        // list dialogs.
        return Observable.just(null);
    }

    @NonNull
    @Override
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getDescription() {
        return task.getDescription().map(StringAppValuePlain::createNullable);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getTitle() {
        return task.getTitle().map(StringAppValuePlain::createNullable);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightText() {
        return Observable.just(StringAppValueRes.of(R.string.controldialog_dismiss_button_title));
    }

    @NonNull
    @Override
    public PresenceStateSource getRightAction() {
        // The right button closes without touching the task.
        return new ObservableStateSource(this::dismiss);
    }

    /**
     * Closes the dialog and completes with no value.
     */
    private Observable dismiss() {
        close();
        return Observable.empty();
    }

    /**
     * Builds a transparent button item with no value items, the delete-dialog title and the small
     * delete icon. Its state source pairs deleteTask with the delete command's canExecute stream.
     */
    @NonNull
    private SettingButtonItemViewModel createDeleteButton() {
        return new SimpleButtonItemViewModel(CollectionUtils.listOf(new ValueItemViewModel[0]),
                Observable.just(theme.getString(R.string.appliance_cleaningrobot_task_delete_dialog_title)),
                Observable.just(theme.getDrawableById(R.drawable.delete_small_icon)),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                Observable.just(theme.getString(R.string.appliance_cleaningrobot_task_delete_dialog_delete_button)),
                new ObservableStateSource(this::deleteTask, task.getDeleteCommand().canExecute()),
                SettingButtonItemViewModel.ButtonType.TRANSPARENT, 0, null);
    }

    /**
     * Calls execute() on the task's delete command and then closes this dialog.
     */
    private Observable deleteTask() {
        // The command runs before close(), so it executes while the dialog is still open.
        task.getDeleteCommand().execute();
        close();
        return null;
    }

    @NonNull
    private SettingButtonItemViewModel createEditButton() {
        // Same structure as the delete button; the edit-button string fills both text slots, and
        // the rename icon is used.
        return new SimpleButtonItemViewModel(
                CollectionUtils.listOf(new ValueItemViewModel[0]),
                Observable.just(theme.getString(R.string.appliance_cleaningrobot_task_overview_edit_button)),
                Observable.just(theme.getDrawableById(R.drawable.rename_small_icon)),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                Observable.just(theme.getString(R.string.appliance_cleaningrobot_task_overview_edit_button)),
                new ObservableStateSource(this::editTask, task.getEditCommand().canExecute()),
                SettingButtonItemViewModel.ButtonType.TRANSPARENT, 0, null);
    }

    /**
     * Calls execute() on the task's edit command and then closes this dialog.
     */
    private Observable editTask() {
        // As with delete, the command executes before the dialog closes.
        task.getEditCommand().execute();
        close();
        return null;
    }

    @NonNull
    private DescriptionItemViewModel createStatusItem() {

        // Status row whose text follows the task's program hint stream. It uses the theme colour
        // onSurfaceColor1 and the font_status style.
        return new DescriptionItemViewModel2(
                CollectionUtils.listOf(new ValueItemViewModel[0]),
                task.getProgramHint(),
                Observable.just(true),
                Observable.just(true),
                Observable.just(null),
                Observable.just(theme.getThemeColor(R.attr.onSurfaceColor1)),
                Observable.just(R.style.font_status),
                0);
    }

    @NonNull
    @Override
    protected Observable<List<SettingItem2>> createSettingItems() {
        // List order is status, edit, delete; changing the order of the add calls changes the
        // order of the emitted items.
        List<SettingItem2> items = CollectionUtils.listOf(new SettingItem2[0]);
        items.add(createStatusItem());

        items.add(createEditButton());

        items.add(createDeleteButton());

        return Observable.just(items);
    }


    @Override
    public void shutdown() {

    }
}
