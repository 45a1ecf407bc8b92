/*
 * Builds a settings-style dialog for editing one cleaning-robot map area, with three rows: a name
 * field, a delete button and a no-go toggle. The name and no-go rows read from and observe the
 * given Area, but a change is not written into it. Instead each change builds a new Area that
 * carries only groupId, rootFmfKey and the changed field, and sends it through mapApi, so the row
 * shows the new value only once the Area's own property updates. Deleting runs the caller's
 * confirmAction and then closes the dialog.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ButtonSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ValueSettingItemBase;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.Area;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.KeyboardType;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.PropertyFactory;
import rx.Observable;

public class CleaningRobotAreaEditViewModel extends SettingsDialog {

    private final Area area;
    private final CleaningRobotMapApi mapApi;
    /**
     * Supplied by the caller and run only from the delete row, so the actual removal of the area
     * happens outside this class.
     */
    private final Command confirmAction;

    public CleaningRobotAreaEditViewModel(
            ResourceHelper resourceHelper,
            EventBus eventBus,
            Area area,
            CleaningRobotMapApi mapApi,
            Command confirmAction) {
        super(resourceHelper, eventBus);
        this.area = area;
        this.mapApi = mapApi;
        this.confirmAction = confirmAction;
    }

    @Override
    protected Observable<List<SettingItemInfo>> createSettingItems() {
        // The order in this list is the order of rows in the dialog: name, then delete, then
        // no-go.
        return Observable.just(
                CollectionUtils.listOf(
                        createNameItem(),
                        createDeleteItem(),
                        createNoGoItem()
                )
        );
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getTitle() {
        return plain(Observable.just(resourceHelper.getString(R.string.cleaning_robot_edit_area_control_dialog_title)));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getDescription() {
        return plain(Observable.just(resourceHelper.getString(R.string.cleaning_robot_edit_area_control_dialog_description)));
    }

    @Override
    public int getBackgroundColor() {
        return resourceHelper.getColor(R.color.light1);
    }

    @NonNull
    @Override
    public Observable<String> getSubtitle() {
        // The dialog has no subtitle, so a single null is emitted.
        return Observable.just(null);
    }

    @NonNull
    @Override
    public Observable<Boolean> isEnabled() {
        return Observable.just(false);
    }

    @NonNull
    @Override
    public Observable<String> getCloseButtonTitle() {
        return Observable.just(resourceHelper.getString(R.string.cleaning_robot_edit_area_control_dialog_close_button_title));
    }

    @NonNull
    @Override
    public Observable<Boolean> isConfirmable() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Command getDismissAction() {
        // Closing by the dismiss control only calls onCloseRequested and sends nothing to the
        // robot.
        return new ActionCommand(() -> { onCloseRequested(); return null; });
    }

    @NonNull
    private SettingItemInfo createNameItem() {
        // The getter reads area.name at each call rather than a copy taken when the dialog opens.
        return new ValueSettingItemBase(
                null,
                Observable.just(resourceHelper.getString(R.string.cleaning_robot_edit_area_control_dialog_area_name_title)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                new PropertyFactory<String>(ValueGetter.wrap(area.name), (String s) -> {
                    // Only groupId, rootFmfKey and the new name are set, so the request identifies
                    // the area without resending its other fields.
                    Area change = new Area();
                    change.groupId = area.groupId;
                    change.rootFmfKey = area.rootFmfKey;
                    change.name.set(s);

                    mapApi.sendAreaName(change);
                }) {
                    @Override
                    public Observable<String> observe() {
                        // The row follows area.name, so the field updates whenever that property
                        // changes, not when the setter runs.
                        return area.name.observe();
                    }
                },
                KeyboardType.DEFAULT,
                Observable.just(true),
                Observable.just(null),
                R.id.cleaning_robot_area_dialog_change_area_name);
    }

    private SettingItemInfo createDeleteItem() {
        return new SettingItemBase(
                null,
                Observable.just(resourceHelper.getString(R.string.cleaning_robot_edit_area_control_dialog_delete_area_title)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                Observable.just(resourceHelper.getString(R.string.cleaning_robot_edit_area_control_dialog_delete_area_button_title)),
                new ActionCommand(() -> {
                    // confirmAction runs before the dialog closes, so the close happens only after
                    // execute has returned.
                    confirmAction.execute();
                    onCloseRequested();
                    return null;
                }),
                ButtonSettingItem.ItemStyle.TRANSPARENT,
                R.id.cleaning_robot_area_dialog_delete_area);
    }

    @NonNull
    private SettingItemInfo createNoGoItem() {
        return new BooleanValueSettingItem(
                null,
                Observable.just(resourceHelper.getString(R.string.cleaning_robot_edit_area_control_dialog_nogo_zone_title)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                new PropertyFactory<Boolean>(
                        () -> "ConsumerProducts.CleaningRobot.EnumType.AreaType.Restricted".equals(area.type.get()),
                        b -> {
                            Area change = new Area();
                            change.groupId = area.groupId;
                            change.rootFmfKey = area.rootFmfKey;
                            // Boolean.TRUE.equals treats null as false, so a null or false value
                            // sends ToBeCleaned and only true sends Restricted.
                            change.type.set(Boolean.TRUE.equals(b) ? "ConsumerProducts.CleaningRobot.EnumType.AreaType.Restricted"
                                    : "ConsumerProducts.CleaningRobot.EnumType.AreaType.ToBeCleaned");

                            mapApi.sendAreaType(change);
                        }) {
                    @Override
                    public Observable<Boolean> observe() {
                        // Each emitted area type is mapped to a Boolean by comparing it with the
                        // Restricted key, so the toggle follows type changes from outside the
                        // dialog.
                        return area.type.observe().map(EqualsFunction.create("ConsumerProducts.CleaningRobot.EnumType.AreaType.Restricted"));
                    }
                },
                R.id.cleaning_robot_area_dialog_area_toggle_no_go);
    }

    @Override
    public void shutdown() {
    }
}
