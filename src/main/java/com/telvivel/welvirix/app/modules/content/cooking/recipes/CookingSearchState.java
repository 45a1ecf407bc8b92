/*
 * Contract for a recipe search screen's state: visibility and loading flags, a title stream, and
 * commands for search text and the category, feature, keyword and ingredient filters.
 */
package com.telvivel.welvirix.app.modules.content.cooking.recipes;

import reactive.bindings.command.Command;

import rx.Observable;

public interface CookingSearchState {

    Observable<Boolean> isFilterVisible();

    Observable<Boolean> isSearchVisible();

    Command searchText();

    Command categoryFilter();

    Observable<Boolean> isFeatureVisible();

    Command featureFilter();

    Command keywordFilter();

    Command ingredientFilter();

    Observable<String> titleText();

    Observable<Boolean> isLoading();
}
