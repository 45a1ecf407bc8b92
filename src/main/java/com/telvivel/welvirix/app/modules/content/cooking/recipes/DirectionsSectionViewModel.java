/*
 * Contract for a directions section that is a ContentEvent and streams the list of its direction
 * row view models.
 */
package com.telvivel.welvirix.app.modules.content.cooking.recipes;

import com.telvivel.welvirix.app.modules.content.viewmodels.ContentEvent;

import java.util.List;

import rx.Observable;

public interface DirectionsSectionViewModel extends ContentEvent {

    Observable<List<DirectionItemViewModel>> getDirections();
}
