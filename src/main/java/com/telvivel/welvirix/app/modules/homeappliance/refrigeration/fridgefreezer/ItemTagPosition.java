package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer;

import android.graphics.PointF;

import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels.ItemAdviceProvider;

import rx.Observable;
import rx.functions.Action0;

/**
 * A marker on a camera picture; the single picture's widget shows it as an ItemAdviceProvider.
 */
public interface ItemTagPosition extends ItemAdviceProvider {
    /**
     * Emits a drawable resource id, where 0 means no mark.
     */
    Observable<Integer> observeMarkIcon(); //ResId - drawable

    PointF getPosition();

    Action0 getClickAction();

    @Override
    default Observable<Integer> observeAdviceMarkId() {
        return observeMarkIcon();
    }

    @Override
    default Action0 getOnClickAction() {
        return getClickAction();
    }
}
