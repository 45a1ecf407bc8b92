package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer;

import c.a.d.n;

import java.util.List;

/**
 * Exposes the state and actions of a contents screen as observable streams for view binding.
 */
public interface ContentsViewModel {

    rx.b_2<List<Long>> getTimestamps();

    /**
     * Positions are the first and last visible entries of the timestamp list.
     */
    void setRange(int firstVisiblePosition, int lastVisiblePosition);

    n<Long> getSelectedTimestamp();

    rx.b_2<Boolean> getLeftProgressVisible();

    rx.b_2<Boolean> getRightProgressVisible();

    rx.b_2<String> getLeftImage();

    rx.b_2<String> getRightImage();

    rx.b_2<String> getSelectedImage();

    void refresh();

    void start();

    void initialize();

    /**
     * Action run when the user asks to retry after a failure.
     */
    rx.d.b_2 getRetryAction();

    rx.b_2<rx.d.b_2> getLeftImageAction();

    rx.b_2<rx.d.b_2> getRightImageAction();

    rx.b_2<String> getMessage();

    rx.d.b_2 getPreviousAction();

    rx.d.b_2 getNextAction();

    rx.d.b_2 getCloseAction();

    rx.b_2<Integer> getState();

    rx.b_2<Boolean> getLeftImageVisible();

    rx.b_2<Boolean> getRightImageVisible();

    void shutdown();

    rx.b_2<Boolean> isConnected();

    rx.b_2<List<ItemTagPosition>> getLeftItemTags();

    rx.b_2<List<ItemTagPosition>> getRightItemTags();

    rx.b_2<List<ItemTagPosition>> getSelectedItemTags();

    void reset();

}
