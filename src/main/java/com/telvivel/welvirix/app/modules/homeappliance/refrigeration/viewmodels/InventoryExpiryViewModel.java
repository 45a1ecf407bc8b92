/*
 * Presents one inventory item as a list row whose title, coloured circle, icon and relative expiry
 * text all come from observables on the item dao. A row click opens a settings modal, and the
 * context-menu action opens a control dialog; both go through the event bus. Both click paths pass
 * the same collaborators to the view they open and then mark the item as seen on the server. The
 * row has no progress and no tool buttons, and it keeps only the buttons state that the list sets
 * on it.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.InventoryItemDialogViewModel;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent;
import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.modal_views.settings.viewmodels.InventoryItemViewModel;
import com.telvivel.welvirix.app.model.dao.InventoryItem;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.progress.ProgressViewState;
import com.telvivel.welvirix.app.widgets.viewmodels.IconButtonViewModel;
import com.telvivel.welvirix.app.widgets.viewmodels.ListControlItemViewModel;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import analytics.AnalyticsDataProvider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Months;

import rx.Observable;
import rx.functions.Action0;

public class InventoryExpiryViewModel implements ListControlItemViewModel {
    private final RestClient restClient;
    private final InventoryItem dao;
    private final AnalyticsDataProvider userSettings;
    private final String applianceKey;
    private final Context context;
    private final EventBus eventBus;
    private final NotificationActionRouter actionManager;
    private final TrackActionUC trackAnalyticsUC;
    private final ResourceHelper resourceHelper;
    /**
     * Starts hidden and changes only through setButtonShowedState.
     */
    private ButtonsState buttonsState = ButtonsState.GONE;

    public InventoryExpiryViewModel(Context context, @NonNull ResourceHelper resourceHelper, EventBus eventBus, RestClient restClient, NotificationActionRouter actionManager, @NonNull InventoryItem dao, @NonNull TrackActionUC trackAnalyticsUC, @Nullable AnalyticsDataProvider userSettings, @Nullable String applianceKey) {
        this.context = context;
        this.resourceHelper = resourceHelper;
        this.eventBus = eventBus;
        this.restClient = restClient;
        this.actionManager = actionManager;
        this.dao = dao;
        this.trackAnalyticsUC = trackAnalyticsUC;
        this.userSettings = userSettings;
        this.applianceKey = applianceKey;
    }

    /**
     * Each emitted expiration date is formatted against the clock at that moment, so the text is
     * not refreshed while the date stays unchanged.
     */
    private Observable<String> createDescription() {
        return dao.getExpirationDateObservable().map(this::formatExpiry);
    }

    /**
     * The timestamp is in seconds, hence the factor of 1000. Months are checked before days:
     * expiring in 45 days gives the one-month text, 20 days gives the 20-days text, and 40 days
     * ago gives the expired-months text with 1. Anything less than one whole day away in either
     * direction gives the expires-today string, and a null timestamp yields null.
     */
    private String formatExpiry(Long l) {
        if (l != null) {
            final DateTime expiry = new DateTime(l * 1000);
            final DateTime now = new DateTime(System.currentTimeMillis());
            final int days = Days.daysBetween(now, expiry).getDays();
            final int months = Months.monthsBetween(now, expiry).getMonths();

            if (months > 0) {
                return resourceHelper.getQuantityStringFormatted(R.plurals.inventory_expires_months, months, months);
            } else if (days > 0) {
                return resourceHelper.getQuantityStringFormatted(R.plurals.inventory_expires_days, days, days);
            } else if (months < 0) {
                final int months1 = Math.abs(months);
                return resourceHelper.getQuantityStringFormatted(R.plurals.inventory_expired_months, months1, months1);
            } else if (days < 0) {
                final int days1 = Math.abs(days);
                return resourceHelper.getQuantityStringFormatted(R.plurals.inventory_expired_days, days1, days1);
            } else {
                return resourceHelper.getString(R.string.inventory_expires_today);
            }
        } else {
            return null;
        }
    }

    private void openControlDialog() {
        // postSticky keeps the event for a subscriber that registers later, whereas
        // openSettingsModal uses a plain post.
        eventBus.postSticky(new ShowControlDialogEvent(new InventoryItemDialogViewModel(resourceHelper, eventBus, restClient, dao, actionManager, context, trackAnalyticsUC, userSettings, applianceKey)));

        markSeen();
    }

    private void openSettingsModal() {
        // The modal sequence holds a single settings view for this item.
        eventBus.post(new ShowModalViewEvent(new ModalViewSequence(CollectionUtils.listOf(new ModalView[]{new InventoryItemViewModel(context, resourceHelper, eventBus, restClient, trackAnalyticsUC, userSettings, applianceKey, null, dao)}))));
        markSeen();
    }

    /**
     * Only a status other than "seen" triggers the REST update, which is keyed by the item's model
     * number.
     */
    private void markSeen() {
        if (!ObjectUtils.isEqual(dao.getStatus(), "seen")) {
            restClient.updateInventoryItem(dao.getModelNumber(), MapUtils2.mapOf("status", "seen"));
        }
    }

    @NonNull
    private Action0 createContextMenuAction() {
        return this::openControlDialog;
    }

    @NonNull
    private Action0 createItemClickAction() {
        return this::openSettingsModal;
    }

    @Override
    public ButtonsState getButtonShowedState() {
        return buttonsState;
    }

    @Override
    public void setButtonShowedState(ButtonsState state) {
        buttonsState = state;
    }

    @Override
    public String getItemId() {
        // The model number serves both as the row id and as the key of the seen update.
        return dao.getModelNumber();
    }

    @Override
    public Observable<ProgressViewState> getProgressState() {
        // Emits a single null progress state and completes.
        return Observable.just(null);
    }

    @Override
    public Observable<Integer> getCircleColor() {
        return InventoryItemIcons.observeItemColor(resourceHelper, dao);
    }

    @Override
    public Action0 getContextMenuClickAction() {
        return createContextMenuAction();
    }

    @Override
    public Observable<String> getDescription() {
        return createDescription();
    }

    @Override
    public Observable<Drawable> getIcon() {
        // Loads the icon with the application instance rather than the stored context.
        return InventoryItemIcons.observeItemIcon(Application.getInstance(), resourceHelper, dao);
    }

    @Override
    public Action0 getItemClickAction() {
        return createItemClickAction();
    }

    @Override
    public Observable<String> getTitle() {
        // The resource helper turns each emitted name into its display text.
        return dao.getNameObservable().map(n -> resourceHelper.getInventoryItemAllocationName(n));
    }

    @Override
    public List<IconButtonViewModel> getToolButtons() {
        return CollectionUtils.listOf(new IconButtonViewModel[0]);
    }

    @Override
    public Observable<Boolean> isProgressViewIndeterminateModeActive() {
        return Observable.just(false);
    }
}
