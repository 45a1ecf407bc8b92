/*
 * Places an advice mark for one detected object on an appliance camera image and opens an advice
 * dialog when the mark is clicked. observeAdviceMarkId picks the top advice from each emitted info
 * list and stores it in firstAdvice, which showAdviceDialog later hands to the dialog view model.
 * The dialog therefore shows the advice chosen by the most recent emission, and it receives null
 * if no list has been processed before the click. getPosition converts the object's boundary into
 * fractions of the display size.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels;

import android.content.Context;
import android.graphics.PointF;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import analytics.AnalyticsDataProvider;

import annotations.Required;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.MiriVelDialogViewModel2;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.MiriVelAdvice;
import com.telvivel.welvirix.app.model.dao.MiriVelObject;
import com.telvivel.welvirix.app.model.dao.MiriVelObjectBoundary;
import com.telvivel.welvirix.app.model.dao.MiriVelObjectInfo;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.Comparators;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import app.toggles.FeatureToggleChecker;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

import rx.Observable;
import rx.functions.Action0;

public class ItemAdviceProviderImpl implements ItemAdviceProvider {

    private final CameraImage appliance;
    private final MiriVelObject itemDetail;
    private final int displayWidth;
    private final int displayHeight;

    private final Context context;
    private final ResourceHelper resourceHelper;
    private final EventBus eventBus;
    private final RestClient restClient;
    private final NotificationActionRouter notificationHandler;
    private final HomeAppliance2 inventory;

    private TrackActionUC analyticsUseCase;

    @Nullable
    private AnalyticsDataProvider trackingHelper;
    /**
     * Written by getTopAdviceMarkResId and read by showAdviceDialog. It stays null until the first
     * info list is mapped.
     */
    private MiriVelObjectInfo firstAdvice;
    /**
     * Passed through to the dialog view model without being dereferenced here.
     */
    private WeakReference<FridgeFreezerViewModel> ownerRef;

    /**
     * Fails with NullPointerException on a null object, after the two analytics fields have
     * already been set.
     */
    public ItemAdviceProviderImpl(CameraImage appliance, MiriVelObject item, int displayWidth, int displayHeight, Context context,
                                  ResourceHelper resourceHelper, EventBus eventBus, @Required HomeAppliance2 inventory, RestClient restClient,
                                  NotificationActionRouter notificationHandler, TrackActionUC analyticsUseCase, @Nullable AnalyticsDataProvider trackingHelper,
                                  WeakReference<FridgeFreezerViewModel> ownerRef) {
        this.analyticsUseCase = analyticsUseCase;
        this.trackingHelper = trackingHelper;
        if (item == null) {
            throw new NullPointerException("object");
        }
        this.appliance = appliance;
        this.itemDetail = item;
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.context = context;
        this.resourceHelper = resourceHelper;
        this.eventBus = eventBus;
        this.inventory = inventory;
        this.restClient = restClient;
        this.notificationHandler = notificationHandler;
        this.ownerRef = ownerRef;
    }

    /**
     * Compares the advice type case-insensitively, so "MoveToCompartment" matches. Unknown types
     * fall back to the unknown mark, and a null type throws.
     */
    @DrawableRes
    private int getAdviceMarkResId(String type) {
        if (type == null) {
            throw new NullPointerException("adviceType");
        }
        switch (type.toLowerCase()) {
            case "ok":
                return R.drawable.advice_correct_mark_icon;
            case "outside":
                return R.drawable.advice_remove_mark_icon;
            case "movetocompartment":
                return R.drawable.advice_down_mark_icon;
            case "none":
                return R.drawable.advice_unknown_mark_icon;
        }
        return R.drawable.advice_unknown_mark_icon;
    }

    /**
     * Sorts a copy of the list with FavoriteComparator, so the caller's list is not reordered. A
     * single entry needs no sort. Returns 0, meaning no drawable, for an empty or null list or
     * when the top entry has no advice title.
     */
    @DrawableRes
    private int getTopAdviceMarkResId(List<MiriVelObjectInfo> adviceList) {
        List<MiriVelObjectInfo> safeList = CollectionUtils.copyList(adviceList);
        if (safeList == null || safeList.isEmpty()) {
            return 0;
        }
        if (safeList.size() > 1) {
            Collections.sort(safeList, new Comparators.FavoriteComparator());
        }
        MiriVelObjectInfo topAdvice = safeList.get(0);
        // Stored before the null checks, so a null top entry also replaces any earlier advice.
        this.firstAdvice = topAdvice;
        if (topAdvice != null) {
            MiriVelAdvice advice = topAdvice.getCategory();
            if (advice != null) {
                String adviceType = advice.getTitle();
                if (adviceType != null) {
                    return getAdviceMarkResId(adviceType);
                }
            }
        }
        return 0;
    }

    /**
     * Uses the boundary's min value as x and its max value as y, each divided by the display size.
     * For example, 300 on a 1200 wide display gives 0.25. Returns null when the boundary or either
     * value is missing. A zero display size gives an infinite or NaN coordinate rather than an
     * exception, because the division is on floats.
     */
    private PointF toScreenPoint(MiriVelObjectBoundary boundary) {
        if (boundary != null) {
            Integer posX = boundary.getMinValue();
            Integer posY = boundary.getMaxValue();
            if (posX != null && posY != null) {
                float upscaledPosX = posX.floatValue() / displayWidth;
                float upscaledPosY = posY.floatValue() / displayHeight;
                return new PointF(upscaledPosX, upscaledPosY);
            }
        }
        return null;
    }

    @Override
    public Observable<Integer> observeAdviceMarkId() {
        // Each new info list re-selects the top advice, which also updates firstAdvice as a side
        // effect.
        return itemDetail.getInfoListObservable().map(adviceList -> getTopAdviceMarkResId(adviceList));
    }

    @Override
    public PointF getPosition() {
        return toScreenPoint(itemDetail.getBoundary());
    }

    /**
     * Builds the dialog view model from the latest firstAdvice, resolves FeatureToggleChecker
     * through Koin and posts the event on the bus for whoever shows control dialogs.
     */
    private void showAdviceDialog() {
        MiriVelDialogViewModel2 viewModel = new MiriVelDialogViewModel2(
                context,
                appliance,
                firstAdvice,
                resourceHelper,
                eventBus,
                inventory,
                notificationHandler,
                restClient,
                analyticsUseCase,
                trackingHelper,
                ownerRef,
                KoinJavaComponent.get(FeatureToggleChecker.class));
        eventBus.post(new ShowControlDialogEvent(viewModel));
    }

    @Override
    public Action0 getOnClickAction() {
        return () -> showAdviceDialog();
    }

}
