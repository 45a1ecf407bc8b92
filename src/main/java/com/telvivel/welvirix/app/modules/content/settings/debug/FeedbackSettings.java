/*
 * Supplies the feedback section of the debug settings page: a header row and a button whose
 * command posts a NoArg event on the shared EventBus. getSettingItems builds both rows fresh and
 * emits them together once. The section holds no subscriptions, so shutdown does nothing.
 */
package com.telvivel.welvirix.app.modules.content.settings.debug;

import android.graphics.drawable.Drawable;
import reactive.bindings.command.ActionCommand;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.NoArg;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.Observable;

public class FeedbackSettings implements SettingsSource {

    private final ResourceHelper resourceHelper;
    /**
     * Filter tags applied to both rows; DebugSettingsPage passes the all-settings filter plus the
     * feedback filter.
     */
    private final List<TaskFilterItem> filters;

    private final EventBus eventBus;

    public FeedbackSettings(final ResourceHelper resourceHelper,
                            final List<TaskFilterItem> filters,
                            final EventBus eventBus) {
        this.resourceHelper = resourceHelper;
        this.filters = filters;
        this.eventBus = eventBus;
    }

    @Override
    public Observable<List<SettingItemInfo>> getSettingItems() {
        // Header first, then the button; the list is emitted once and the Observable completes.
        List<SettingItemInfo> settingItems = CollectionUtils.listOf(createFeedbackHeader(), createSendFeedbackButton());
        return Observable.just(settingItems);
    }

    @Override
    public void shutdown() {
    }

    private SettingItemInfo createFeedbackHeader() {
        Observable<String> headline = Observable.just(
                resourceHelper.getString(R.string.settings_app_settings_feedbackgroup_label));
        Observable<Drawable> description = Observable.just(null);
        return new InfoSettingItemImpl(filters, headline, description, Observable.just(true));
    }

    private SettingItem2 createSendFeedbackButton() {
        // EventBus routes by event class, so the press reaches subscribers registered for NoArg;
        // returning Observable.empty() finishes the command without a result value.
        ActionCommand feedbackCommand = new ActionCommand(() -> {
            eventBus.post(new NoArg());
            return Observable.empty();
        });
        Observable<String> headline = Observable.just(
                resourceHelper.getString(R.string.settings_debugging_new_feedback_label));
        // The row has no description drawable and no support link; both are single null emissions
        // rather than empty streams.
        Observable<Drawable> description = Observable.just(null);
        Observable<String> supportInfoUrl = Observable.just(null);
        // Active and enabled are constant true and never change while the row exists.
        Observable<Boolean> active = Observable.just(true);
        Observable<Boolean> enabled = Observable.just(true);
        Observable<String> label = Observable.just(resourceHelper.getString(R.string.settings_app_settings_sendfeedback_label));

        // Same argument layout as the ControlLibrarySettings button, except that here the headline
        // is a real string instead of an empty one.
        return new SettingItemBase(filters,
                headline,
                description,
                supportInfoUrl,
                active,
                enabled,
                label,
                feedbackCommand,
                SettingItem2.ItemStyle.TRANSPARENT_HC_BLUE,
                R.id.setting_feedback_send_feedback);
    }

}
