package com.telvivel.welvirix.app.modules.content.cooking.recipes;

import bindings.core.commands.Command;

import rx.b_2;

/**
 * Observable state and commands for the recipe search screen.
 */
public interface CookingSearchState {

    b_2<Boolean> isFilterVisible();

    b_2<Boolean> isSearchVisible();

    Command searchText();

    Command categoryFilter();

    b_2<Boolean> isFeatureVisible();

    Command featureFilter();

    Command keywordFilter();

    Command ingredientFilter();

    b_2<String> titleText();

    b_2<Boolean> isLoading();
}
