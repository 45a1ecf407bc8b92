/*
 * Presents one inventory item as a list row: its name as title, a relative expiry text as
 * subtitle, icon and badge colour from InventoryIcons, and two click actions. A left click opens
 * the item in a settings modal and a right click posts a sticky edit dialog; both then mark the
 * item as seen on the server unless its status already is seen. Visibility is plain row state that
 * starts as GONE.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.params.ModalArg;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.InventoryItemDialog;
import com.telvivel.welvirix.app.model.dao.InventoryItem;
import com.telvivel.welvirix.app.modal_views.ModalViewModel;
import com.telvivel.welvirix.app.modal_views.ModalViewModelSequence;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.ListRow;
import com.telvivel.welvirix.app.widgets.viewmodel.RowAction;

import java.util.List;

import org.joda.time.Days;
import org.joda.time.Months;
import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action0;

public class InventoryItemViewModel implements ListRow
{

    private final Context context;
    private final ResourceHelper applianceContext;
    private final EventBus eventBus;
    private DatabaseManager databaseManager;
    private final ServiceApi restService;
    private final ModuleDependencies resourceHelper;
    private final InventoryItem inventoryItem;

    /**
     * Starts as GONE until the list calls setVisibility.
     */
    private ListRow.RowVisibility visibility = ListRow.RowVisibility.GONE;

    public InventoryItemViewModel(final Context aContext, @NonNull final ResourceHelper aApplianceModuleContext,
                                    final EventBus eventBus,
                                    final DatabaseManager databaseManager,
                                    final ServiceApi aRestService,
                                    final ModuleDependencies aResourceHelper,
                                    @NonNull final InventoryItem aInventoryItem)
    {
        context = aContext;
        applianceContext = aApplianceModuleContext;
        this.eventBus = eventBus;
        this.databaseManager = databaseManager;
        restService    = aRestService;
        resourceHelper = aResourceHelper;
        inventoryItem = aInventoryItem;
    }

    @Override
    public Observable<String> getTitle()
    {
        return inventoryItem.getNameObservable();
    }

    @Override
    public Observable<String> getSubtitle()
    {
        return getExpiryText();
    }

    @Override
    public Observable<Drawable> getIcon()
    {
        return InventoryIcons.observeItemIcon(Application.getInstance(), applianceContext, inventoryItem);
    }

    @Override
    public List<RowAction> getActions() {
        // Returns an empty list, so the row offers no extra actions.
        return CollectionUtils.listOf();
    }

    @Override
    public Action0 getLeftClicks()
    {
        return createSettingsAction();
    }

    @Override
    public Action0 getRightClicks()
    {
        return createEditAction();
    }

    @Override
    public void setVisibility( final ListRow.RowVisibility rowVisibility )
    {
        visibility = rowVisibility;
    }

    @Override
    public ListRow.RowVisibility getVisibility()
    {
        return visibility;
    }

    @Override
    public Observable<Integer> getBadgeCount() {
        // The badge stream carries the item's colour value from InventoryIcons.
        return InventoryIcons.observeItemColor(applianceContext, inventoryItem);
    }

    private Observable<String> getExpiryText() {
        // A null expiration date gives a null subtitle.
        return inventoryItem.getExpirationDateObservable().map(aDate -> {

            String result = null;

            if (aDate != null) {
                // the expiration date is given in seconds
                org.joda.time.DateTime expiryDate = new org.joda.time.DateTime(aDate * 1000);
                org.joda.time.DateTime now = new org.joda.time.DateTime(System.currentTimeMillis());

                // Whole days and whole months from now until expiry, positive for the future and
                // negative for the past.
                int days = Days.daysBetween(now, expiryDate).getDays();
                int months = Months.monthsBetween(now, expiryDate).getMonths();

                // Months take precedence: 40 days ahead is 1 month and shows the months text, 10
                // days ahead shows 10 days, 10 days ago shows expired 10 days, and less than a
                // whole day either way shows today.
                if (months > 0) {
                    result = applianceContext.getQuantityStringFormatted(R.plurals.inventory_expires_months, months, months);
                } else {
                    if (days > 0) {
                        result = applianceContext.getQuantityStringFormatted(R.plurals.inventory_expires_days, days, days);
                    } else {
                        if (months < 0) {
                            months = Math.abs(months);
                            result = applianceContext.getQuantityStringFormatted(R.plurals.inventory_expired_months, months, months);
                        } else {
                            if (days < 0) {
                                days = Math.abs(days);
                                result = applianceContext.getQuantityStringFormatted(R.plurals.inventory_expired_days, days, days);
                            } else {
                                result = applianceContext.getString(R.string.inventory_expires_today);
                            }
                        }
                    }
                }
            }
            return result;
        });
    }

    @NonNull
    private Action0 createEditAction()
    {
        return () ->
        {
            // Posted sticky, so a subscriber that registers after the post still receives the
            // dialog.
            eventBus.postSticky( new ControlDialogRef(new InventoryItemDialog(applianceContext, eventBus,
                    restService, inventoryItem, resourceHelper, context, databaseManager)));
            markSeen();
        };
    }

    @NonNull
    private Action0 createSettingsAction()
    {
        return () ->
        {
            // Opens the item in the settings-module class of the same simple name as a one-element
            // modal sequence, with null as the last argument.
            eventBus.post( new ModalArg(new ModalViewModelSequence(CollectionUtils.listOf((ModalViewModel)new com.telvivel.welvirix.app.modal_views.settings.dialogs.InventoryItemViewModel(
                    context, applianceContext, eventBus, databaseManager, restService, inventoryItem, null))) ));
            markSeen();
        };
    }

    private void markSeen() {
        // Skips the request when the status already is seen; otherwise it sends a status-to-seen
        // map keyed by the item key.
        if (!ObjectUtils.isEqual(inventoryItem.getStatus(), InventoryKeys.seenValue)) {
            restService.requestStringMap(inventoryItem.getItemKey(), MapUtils.mapOf(
                    InventoryKeys.statusKey, InventoryKeys.seenValue));
        }
    }

}
