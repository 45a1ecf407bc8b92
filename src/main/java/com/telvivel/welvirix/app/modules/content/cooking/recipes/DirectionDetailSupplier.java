package com.telvivel.welvirix.app.modules.content.cooking.recipes;

import com.telvivel.welvirix.app.model.dao.RecipeStep;

import rx.b_2;
import rx.d.n;

/**
 * Supplies the step's text observable on demand, so it is only created when the cache has no entry
 * yet.
 */
final class DirectionDetailSupplier implements n<b_2<String>> {

    private final RecipeStep direction;

    private DirectionDetailSupplier(RecipeStep direction) {
        this.direction = direction;
    }

    /**
     * Factory used as the cache's creator; each call makes a new supplier bound to the given step.
     */
    static n<b_2<String>> of(RecipeStep direction) {
        return new DirectionDetailSupplier(direction);
    }

    @Override
    public b_2<String> call() {
        return direction.getTextObservable();
    }
}
