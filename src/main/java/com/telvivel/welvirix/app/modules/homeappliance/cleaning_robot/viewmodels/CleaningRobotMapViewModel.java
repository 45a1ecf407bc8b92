/*
 * Declares what a cleaning-robot map screen binds to: an edit-mode property, observable limits and
 * labels, a read-only saving flag, models for the map's styled icon buttons, a screen-mode switch
 * and back-navigation hooks. A caller hands over the web view wrapper and map API through
 * setupForDisplay and signals completion through mapLoaded. The interface fixes only the types and
 * signatures; all behaviour lives in implementations.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels;

import app.events.EventBus;
import app.presence.PresenceStateSource;
import app.properties.BaseProperty;
import app.properties.ReadableProperty;

import com.telvivel.welvirix.app.base.ViewModelLifecycle;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapApi;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.WebViewWrapper;
import com.telvivel.welvirix.app.widgets.buttons.StyledIconButtonModel;

import rx.Observable;

public interface CleaningRobotMapViewModel extends ViewModelLifecycle {
    BaseProperty<Boolean> isEditMode();

    Observable<Boolean> getFreeAreaAvailable();

    Observable<Boolean> isMaximumPointLimitReached();

    Observable<Integer> getPointsLimit();

    Observable<String> getProgressViewLabel();

    ReadableProperty<Boolean> mapSavingInProgress();

    StyledIconButtonModel getAddRemoveAreaEdgeButtonVM();

    StyledIconButtonModel getAddAreaButtonVM();

    StyledIconButtonModel getEditSaveMapButtonVM();

    StyledIconButtonModel getCenterMapButtonVM();

    StyledIconButtonModel getDetailsButtonVM();

    void setMapScreenMode(ScreenMode mode);

    Observable<String> getFullscreenTitle();

    /**
     * @return the maximum number of areas
     */
    int getAreasLimit();

    /**
     * Receives the web view wrapper and map API in one call, together with two flags: one chooses
     * whether the map opens in edit mode and the other whether fullscreen is temporary.
     */
    void setupForDisplay(WebViewWrapper webViewWrapper, CleaningRobotMapApi cleaningRobotMapApi, boolean startInEditMode, boolean temporaryInFullscreen);

    /**
     * Called once the map has finished loading.
     */
    void mapLoaded();

    PresenceStateSource getBackCommand();

    EventBus<Void> getGoBackEvent();

    /**
     * The three modes accepted by setMapScreenMode.
     */
    enum ScreenMode {
        NORMAL,
        MCP_OPTION,
        FULLSCREEN
    }
}
