/*
 * Represents one recognized object on a camera picture as a positioned, clickable marker.
 * observeMarkIcon maps the object's info list to an advice drawable id. As a side effect, it
 * remembers the chosen entry in currentEntry. The click action later builds a dialog view model
 * from that entry and posts it on the event bus, so the icon stream has to emit before a click for
 * the dialog to receive an entry. getPosition turns the object's boundary into coordinates
 * relative to the display size.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer;

import android.content.Context;
import android.graphics.PointF;
import androidx.annotation.DrawableRes;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import app.toggles.FeatureToggleChecker;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.MiriVelDialogViewModel2;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import org.koin.java.KoinJavaComponent;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.MiriVelAdvice;
import com.telvivel.welvirix.app.model.dao.MiriVelObject;
import com.telvivel.welvirix.app.model.dao.MiriVelObjectBoundary;
import com.telvivel.welvirix.app.model.dao.MiriVelObjectInfo;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SortComparators;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.Observable;
import rx.functions.Action0;

public class InventoryItemTag implements ItemTagPosition {

    private final Context context;
    private final ResourceHelper resourceHelper;
    private final EventBus eventBus;
    private final HomeAppliance2 dataSource;
    private final ServiceApi restClient;
    private final ModuleDependencies dialogHelper;
    private WeakReference<FridgeFreezerViewModel> viewRef;

    /**
     * Divisors that toPoint uses to turn boundary pixels into fractions of the display.
     */
    private final int displayWidth;
    private final int displayHeight;

    private final CameraImage itemDao;
    private final MiriVelObject itemModel;

    /**
     * Set only by pickCurrentEntryAdvice and read by the click action; it stays unchanged for a
     * null or empty list, and becomes null if the first sorted entry is null.
     */
    private MiriVelObjectInfo currentEntry;

    public InventoryItemTag(final CameraImage dao
            , final MiriVelObject object
            , final int displayWidth, final int displayHeight
            , final Context context
            , final ResourceHelper resourceHelper
            , final EventBus eventBus
            , final HomeAppliance2 dataSource
            , final ServiceApi restClient
            , final ModuleDependencies dialogHelper
            , final WeakReference<FridgeFreezerViewModel> view) {
        // Only the object is checked; the other arguments are stored as given.
        if (null == object) {
            throw new NullPointerException("object");
        }

        this.itemDao = dao;
        this.itemModel = object;

        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;

        this.context = context;
        this.resourceHelper = resourceHelper;
        this.eventBus = eventBus;
        this.dataSource = dataSource;
        this.restClient = restClient;
        this.dialogHelper = dialogHelper;
        this.viewRef = view;
    }

    @Override
    public Observable<Integer> observeMarkIcon() {
        // Each emission re-sorts the list and updates currentEntry before the icon id is emitted.
        return itemModel.getInfoListObservable().map(infoList -> pickCurrentEntryAdvice(infoList));
    }

    @Override
    public PointF getPosition() {
        final MiriVelObjectBoundary boundary = itemModel.getBoundary();
        // Null is returned when the boundary or either of its values is missing.
        return toPoint(boundary);
    }

    @Override
    public Action0 getClickAction() {
        return () -> {
            // The recognized object's dialog; it takes the newer fridge-freezer view model, which
            // this one is not, so it gets none.
            MiriVelDialogViewModel2 dialogVM = new MiriVelDialogViewModel2(context, itemDao, currentEntry, resourceHelper, eventBus
                    , dataSource, KoinJavaComponent.get(NotificationActionRouter.class), AppBootstrapper.getInstance().getRestClient(),
                    KoinJavaComponent.get(TrackActionUC.class), null, null, KoinJavaComponent.get(FeatureToggleChecker.class));

            // The view model reaches the screen only through whatever subscribes to
            // ControlDialogRef on this bus.
            eventBus.post(new ControlDialogRef(dialogVM));
        };
    }

    private PointF toPoint(final MiriVelObjectBoundary boundary) {
        if (boundary != null) {
            final Integer left = boundary.getMinValue();
            final Integer top = boundary.getMaxValue();

            if (left != null && top != null) {
                // Float division yields fractions, e.g. a min value of 540 on a display width of
                // 1080 gives 0.5; the min value is taken as x and the max value as y.
                final float vX = left.floatValue() / displayWidth;
                final float vY = top.floatValue() / displayHeight;

                return new PointF(vX, vY);
            }
        }

        return null;
    }

    @DrawableRes
    private int pickCurrentEntryAdvice(final List<MiriVelObjectInfo> infoList) {
        // 0 means no icon; it is returned for a null or empty list and for an entry without a
        // category or a title.
        int res = 0;

        if (infoList != null && !infoList.isEmpty()) {
            if (infoList.size() > 1) {
                // The list the stream emitted is sorted in place, and its first element under
                // ObjectInfoComparator becomes the current entry.
                Collections.sort(infoList, new SortComparators.ObjectInfoComparator());
            }
            currentEntry = infoList.get(0);
            if (currentEntry != null) {
                final MiriVelAdvice advice = currentEntry.getCategory();

                if (advice != null) {
                    final String adviceType = advice.getTitle();
                    if (adviceType != null) {
                        res = adviceToMarkIcon(adviceType);
                    }
                }
            }
        }

        return res;
    }

    @DrawableRes
    private int adviceToMarkIcon(final String adviceType) {

        if (null == adviceType) {
            throw new NullPointerException("adviceType");
        }

        // Lower-casing makes the match case-insensitive, e.g. "MoveToCompartment" selects the down
        // mark; unknown titles get the unknown mark.
        final String type = adviceType.toLowerCase();

        int res;
        switch(type) {
            case "outside":
                res = R.drawable.advice_remove_mark_icon;
                break;
            case "ok":
                res = R.drawable.advice_correct_mark_icon;
                break;
            case "movetocompartment":
                res = R.drawable.advice_down_mark_icon;
                break;
            default:
                res = R.drawable.advice_unknown_mark_icon;
        }

        return res;
    }

}
