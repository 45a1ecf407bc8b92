package com.telvivel.welvirix.app.modules.content.viewmodel;

import com.telvivel.welvirix.app.modules.content.viewmodels.ContentItemViewModel;

import rx.Observable;

/**
 * What a content region's view model offers its screens beyond the item callbacks: whether the
 * separator above the notification view shows, and the callbacks its content items are bound to.
 */
public interface ContentViewModel {

    /**
     * Emits true while the region has local notifications to show above its content.
     */
    Observable<Boolean> isNotificationViewSeparatorVisible();

    /**
     * The callbacks that the region's content items use for clicks, texts and filters.
     */
    ContentItemViewModel getContentCallbacks();
}
