/*
 * Read-only status cell for a Nest feature: title and description come from the feature name when
 * a feature is given, and the status stream emits one fixed active label. It supplies no command
 * and no status text and reports itself as neither enabled nor visible.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;

import reactive.bindings.command.Command;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.dao.NestFeature;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.Observable;

public class StatusCellViewModel extends AbstractSettingCell implements StatusCommandSetting {

    protected final int settingId;

    public StatusCellViewModel(Context context, ResourceHelper appCommon, int settingId, NestFeature feature) {
        super(context, appCommon);
        this.settingId = settingId;
        // A null feature leaves title and description at whatever AbstractSettingCell starts them
        // with.
        if(feature != null) {
            title.set(appCommon.getTitleByKey(feature.getName()));
            description.set(appCommon.getDescriptionByKey(feature.getName()));
        }

    }

    /**
     * Always the same active label, emitted once, regardless of the feature's state.
     */
    @Override
    public Observable<String> observeStatus() {
        return Observable.just(resources.getString(R.string.settings_nest_status_command_cell_active_title));
    }

    @Override
    public int getLayoutId() {
        return settingId;
    }

    @Override
    public String getStatusText() {
        return null;
    }

    @Override
    public Command getCommand() {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return false;
    }
}
