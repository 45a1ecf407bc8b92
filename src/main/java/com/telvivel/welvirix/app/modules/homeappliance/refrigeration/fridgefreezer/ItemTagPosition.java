package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer;

import android.graphics.PointF;

import rx.Observable;
import rx.functions.Action0;

public interface ItemTagPosition {
    /**
     * Emits a drawable resource id, where 0 means no mark.
     */
    Observable<Integer> observeMarkIcon(); //ResId - drawable

    PointF getPosition();

    Action0 getClickAction();
}
