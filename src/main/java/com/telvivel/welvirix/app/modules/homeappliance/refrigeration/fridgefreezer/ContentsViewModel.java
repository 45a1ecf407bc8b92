/*
 * Declares what a camera contents screen binds to: read-only Observables for timestamps, images,
 * progress and visibility flags, item tag positions, messages, connection and state, plus Action0
 * commands for retry, paging, closing and image taps. getSelectedTimestamp returns an
 * ObservableValue, which a view can write as well as read. initialize, start, refresh, reset and
 * shutdown are lifecycle hooks whose required order is left to implementations. setRange takes the
 * first and last visible positions, and the processing flags report, per image, whether it is
 * still being processed.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer;

import reactive.bindings.property.ObservableValue;

import java.util.List;

public interface ContentsViewModel {

    rx.Observable<List<Long>> getTimestamps();

    void setRange(int firstVisiblePosition, int lastVisiblePosition);

    ObservableValue<Long> getSelectedTimestamp();

    rx.Observable<Boolean> getLeftProgressVisible();

    rx.Observable<Boolean> getRightProgressVisible();

    rx.Observable<String> getLeftImage();

    rx.Observable<String> getRightImage();

    rx.Observable<String> getSelectedImage();

    void refresh();

    void start();

    void initialize();

    rx.functions.Action0 getRetryAction();

    rx.Observable<rx.functions.Action0> getLeftImageAction();

    rx.Observable<rx.functions.Action0> getRightImageAction();

    rx.Observable<String> getMessage();

    rx.functions.Action0 getPreviousAction();

    rx.functions.Action0 getNextAction();

    rx.functions.Action0 getCloseAction();

    rx.Observable<Integer> getState();

    rx.Observable<Boolean> getLeftImageVisible();

    rx.Observable<Boolean> getRightImageVisible();

    void shutdown();

    rx.Observable<Boolean> isConnected();

    rx.Observable<List<ItemTagPosition>> getLeftItemTags();

    rx.Observable<List<ItemTagPosition>> getRightItemTags();

    rx.Observable<List<ItemTagPosition>> getSelectedItemTags();

    void reset();

    // The camera view's own members, which its implementation and the object-recognition view read.

    rx.Observable<Boolean> isFirstImageProcessing();

    rx.Observable<Boolean> isSecondImageProcessing();

    rx.Observable<Boolean> isSingleImageProcessing();

    /**
     * 0 for the interior camera, 1 for the door camera.
     */
    rx.Observable<Integer> getCameraLocationIndex();

    void switchToDoor();

    void switchToInterior();

    rx.functions.Action0 getRecognitionDialogAction();

    rx.Observable<String> getTitle();

    rx.functions.Action0 getOpenCurrentImageAction();

    rx.functions.Action0 getInteriorImageAction();

    rx.functions.Action0 getDoorImageAction();

}
