/*
 * Contract for the list step: start and stop bracket the time the list is kept current.
 * Observables feed the title, message and emptiness, and fixed getters set up the host's buttons.
 * Edits to getAppliances are announced through getListChanged, and getSelectAction handles a
 * chosen entry.
 */
package com.telvivel.welvirix.app.installation.ha_2_ha;

import reactive.bindings.event.Signal;

import com.telvivel.welvirix.app.model.dao.HomeAppliance2;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public interface HomeApplianceSearchModel {
    void start();

    void stop();

    Observable<String> getTitle();

    String getBackText();

    boolean isBackVisible();

    boolean isNextVisible();

    String getExplanation();

    Observable<CharSequence> getMessage();

    Observable<Boolean> isListEmpty();

    Observable<Boolean> isListNotEmpty();

    boolean isSkipVisible();

    boolean isActionVisible();

    boolean isHelpVisible();

    String getHelpText();

    Action0 getBackAction();

    List<HomeAppliance2> getAppliances();

    Signal getListChanged();

    Action1<HomeAppliance2> getSelectAction();
}
