/*
 * Supplies a mark image id, a relative position and a click action for one detected item.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels;

import android.graphics.PointF;

import rx.Observable;
import rx.functions.Action0;

public interface ItemAdviceProvider {
    Observable<Integer> observeAdviceMarkId();
    PointF getPosition();
    Action0 getOnClickAction();
}
