/*
 * Base for modal settings dialogs. Subclasses supply their rows through createSettingItems, and
 * getSettingItems passes that stream through SettingsFilter.enabledSettings before the view gets
 * it. It also sets the background color, and the hint stays hidden with no text.
 */
package com.telvivel.welvirix.app.modal_views.settings.dialogs;

import android.content.Context;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modal_views.AbstractModalViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SettingsFilter;

import java.util.List;

import rx.Observable;

public abstract class SettingsModal extends AbstractModalViewModel implements ApplianceSettingsViewModel {

    public SettingsModal(Context context, ResourceHelper resources) {
        super(context, resources);
    }

    @Override
    public int getBackgroundColor3() {
        return resources.getColor(R.color.light1);
    }

    @Override
    public Observable<List<SettingItemInfo>> getSettingItems() {
        return SettingsFilter.enabledSettings(createSettingItems());
    }

    @Override
    public Observable<Boolean> isHintShown() {
        return Observable.just(false);
    }

    @Override
    public Observable<String> getHintText() {
        return Observable.just(null);
    }

    /**
     * Invoked on every getSettingItems call, so a subclass that builds new rows there recreates
     * them each time it is asked.
     */
    protected abstract Observable<List<SettingItemInfo>> createSettingItems();
}
